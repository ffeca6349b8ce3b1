/*
 * Runs a registration screen where the user picks exactly one of six logo tiles and then moves on.
 * xUtils inflates the layout, injects the views and sends clicks on the tiles and the two header
 * buttons to click. Each tile has a 0/1 flag and a blue or white background. choseImage holds the
 * chosen entry of CharArray.logoStr, or null when nothing is chosen. The next button saves that
 * entry with UtilsSP under the key maingame, opens RegistAc4 and closes this screen, while the
 * back button just closes it.
 */
package com.qualevex.gl.activity.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.util_string.CharArray;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.registac3)
public class RegistAc3 extends BaseActivityf {

	@ViewInject(R.id.rl_logo1)
	private RelativeLayout rl_logo1;
	@ViewInject(R.id.rl_logo2)
	private RelativeLayout rl_logo2;
	@ViewInject(R.id.rl_logo3)
	private RelativeLayout rl_logo3;
	@ViewInject(R.id.rl_logo4)
	private RelativeLayout rl_logo4;
	@ViewInject(R.id.rl_logo5)
	private RelativeLayout rl_logo5;
	@ViewInject(R.id.rl_logo6)
	private RelativeLayout rl_logo6;

	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.r_z)
	private TextView r_z;

	/**
	 * Holds the logoStr entry of the one highlighted tile, or null when none is highlighted; the
	 * next button reads it to decide whether it may proceed.
	 */
	String choseImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_z.setVisibility(View.VISIBLE);
		l_bz.setVisibility(View.VISIBLE);
		r_z.setVisibility(View.VISIBLE);

		m_z.setText(R.string.regist);
		r_z.setText(R.string.next);

	}

	// 判断是否选中
	int logo1Selected = 0;
	int logo2Selected = 0;
	int logo3Selected = 0;
	int logo4Selected = 0;
	int logo5Selected = 0;
	int logo6Selected = 0;

	/**
	 * Each logo case toggles its own flag, with 0 meaning a white tile and 1 a blue one, and the
	 * tile at position N maps to logoStr[N-1].
	 */
	@Event(value = { R.id.rl_logo1, R.id.l_bz, R.id.rl_logo2, R.id.rl_logo3, R.id.rl_logo4, R.id.rl_logo5, R.id.r_z, R.id.rl_logo6 })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.rl_logo1:

			if (logo1Selected == 0) {
				// setAllWhite must run before the flag is set to 1, because it zeroes every flag;
				// this keeps at most one tile selected. Example: with tile 2 chosen, tapping tile
				// 1 whitens tile 2 and clears logo2Selected, then sets logo1Selected and stores
				// logoStr[0] in choseImage.
				setAllWhite();

				logo1Selected = 1;

				rl_logo1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImage = CharArray.logoStr[0];
			} else if (logo1Selected == 1) {
				// A second tap on the highlighted tile undoes the choice, leaving no tile selected
				// and choseImage null, so next will refuse to continue.
				logo1Selected = 0;
				rl_logo1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImage = null;
			}

			break;
		case R.id.rl_logo2:
			if (logo2Selected == 0) {
				setAllWhite();

				logo2Selected = 1;

				rl_logo2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImage = CharArray.logoStr[1];
			} else if (logo2Selected == 1) {
				logo2Selected = 0;
				rl_logo2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImage = null;
			}
			break;
		case R.id.rl_logo3:
			if (logo3Selected == 0) {
				setAllWhite();

				logo3Selected = 1;

				rl_logo3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImage = CharArray.logoStr[2];
			} else if (logo3Selected == 1) {
				logo3Selected = 0;
				rl_logo3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImage = null;
			}
			break;
		case R.id.rl_logo4:
			if (logo4Selected == 0) {
				setAllWhite();

				logo4Selected = 1;

				rl_logo4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImage = CharArray.logoStr[3];
			} else if (logo4Selected == 1) {
				logo4Selected = 0;
				rl_logo4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImage = null;
			}
			break;
		case R.id.rl_logo5:
			if (logo5Selected == 0) {
				setAllWhite();

				logo5Selected = 1;

				rl_logo5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImage = CharArray.logoStr[4];
			} else if (logo5Selected == 1) {
				logo5Selected = 0;
				rl_logo5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImage = null;
			}
			break;
		case R.id.rl_logo6:
			if (logo6Selected == 0) {
				setAllWhite();

				logo6Selected = 1;

				rl_logo6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImage = CharArray.logoStr[5];
			} else if (logo6Selected == 1) {
				logo6Selected = 0;
				rl_logo6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImage = null;
			}
			break;
		case R.id.l_bz:
			finish();
			break;
		case R.id.r_z:
			// 提交选中哪个logo并跳转
			if (choseImage == null) {
				showToast("请选择一个最擅长的游戏");
			} else {
				// The choice is saved before the next screen starts, and finish removes this
				// screen so going back from RegistAc4 does not return here.
				UtilsSP.put(RegistAc3.this, "maingame", choseImage);
				startActivity(new Intent(RegistAc3.this, RegistAc4.class));
				finish();
			}

			break;
		}

	}

	/**
	 * Whitens all six tiles and zeroes all six flags so backgrounds and flags stay in step; it
	 * leaves choseImage alone, so callers must set or clear it themselves.
	 */
	private void setAllWhite() {
		rl_logo1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
		rl_logo2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
		rl_logo3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
		rl_logo4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
		rl_logo5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
		rl_logo6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));

		logo1Selected = 0;
		logo2Selected = 0;
		logo3Selected = 0;
		logo4Selected = 0;
		logo5Selected = 0;
		logo6Selected = 0;
	}
}
