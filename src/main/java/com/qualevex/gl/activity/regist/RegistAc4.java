/*
 * Runs the registration step after RegistAc3, on the same layout, where the user may select any
 * number of the six logo tiles. xUtils injects the views and routes clicks to click, where each
 * tile toggles its own flag, background and slot in choseImageList. On next, an empty selection
 * shows a toast. Otherwise the chosen names are quoted and collected in tile order, and the list's
 * text form is saved with UtilsSP under likegame. The screen's state is then reset, RegistAc5 is
 * started and this screen finishes.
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

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.registac3)
public class RegistAc4 extends BaseActivityf {
	/**
	 * This screen reuses layout registac3, so this text view receives a different prompt in
	 * onCreate.
	 */
	@ViewInject(R.id.regist3_tv)
	private TextView regist3_tv;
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
	 * 各位置选中的logo，未选中为null
	 */
	private String[] choseImageList = new String[6];
	/**
	 * Scratch list that is filled only while submitting and is emptied again right after its text
	 * is saved.
	 */
	private ArrayList<String> choseList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_z.setVisibility(View.VISIBLE);
		l_bz.setVisibility(View.VISIBLE);
		r_z.setVisibility(View.VISIBLE);

		m_z.setText(R.string.regist);
		r_z.setText(R.string.next);

		regist3_tv.setText(R.string.love_play);
	}

	// 判断是否选中
	int logo1Selected = 0;
	int logo2Selected = 0;
	int logo3Selected = 0;
	int logo4Selected = 0;
	int logo5Selected = 0;
	int logo6Selected = 0;

	/**
	 * Unlike the single-choice screen, a tap never clears the other tiles, so any subset of the
	 * six can be selected; flag N and slot N-1 of choseImageList always change together.
	 */
	@Event(value = { R.id.rl_logo1, R.id.l_bz, R.id.rl_logo2, R.id.rl_logo3, R.id.rl_logo4, R.id.rl_logo5, R.id.r_z, R.id.rl_logo6 })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.rl_logo1:

			if (logo1Selected == 0) {
				logo1Selected = 1;

				rl_logo1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImageList[0] = CharArray.logoStr[0];
			} else if (logo1Selected == 1) {
				logo1Selected = 0;

				rl_logo1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImageList[0] = null;
			}

			break;
		case R.id.rl_logo2:
			if (logo2Selected == 0) {
				logo2Selected = 1;

				rl_logo2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImageList[1] = CharArray.logoStr[1];
			} else if (logo2Selected == 1) {
				logo2Selected = 0;

				rl_logo2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImageList[1] = null;
			}
			break;
		case R.id.rl_logo3:
			if (logo3Selected == 0) {
				logo3Selected = 1;

				rl_logo3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImageList[2] = CharArray.logoStr[2];
			} else if (logo3Selected == 1) {
				logo3Selected = 0;

				rl_logo3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImageList[2] = null;
			}
			break;
		case R.id.rl_logo4:
			if (logo4Selected == 0) {
				logo4Selected = 1;

				rl_logo4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImageList[3] = CharArray.logoStr[3];
			} else if (logo4Selected == 1) {
				logo4Selected = 0;

				rl_logo4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImageList[3] = null;
			}
			break;
		case R.id.rl_logo5:
			if (logo5Selected == 0) {
				logo5Selected = 1;

				rl_logo5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImageList[4] = CharArray.logoStr[4];
			} else if (logo5Selected == 1) {
				logo5Selected = 0;

				rl_logo5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImageList[4] = null;
			}
			break;
		case R.id.rl_logo6:
			if (logo6Selected == 0) {
				logo6Selected = 1;

				rl_logo6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
				choseImageList[5] = CharArray.logoStr[5];
			} else if (logo6Selected == 1) {
				logo6Selected = 0;

				rl_logo6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_white));
				choseImageList[5] = null;
			}
			break;
		case R.id.l_bz:

			finish();
			break;
		case R.id.r_z:
			// 提交选中哪个logo并跳转

			// 是否一个都没有选中
			boolean noneChosen = true;
			// Scans all six slots, and one non-null entry is enough to allow submitting.
			for (String chosenImage : choseImageList) {
				if (chosenImage != null) {
					noneChosen = false;
				}
			}
			if (noneChosen) {
				showToast("请选择几款您经常玩的游戏");
			} else {

				// Slots are read in index order, so the saved order follows tile order, not tap
				// order. With tiles 1 and 3 chosen, choseList holds "A" and "C" with their quotes,
				// where A and C are logoStr[0] and logoStr[2], and toString yields ["A", "C"].
				for (int i = 0; i < choseImageList.length; i++) {
					if (choseImageList[i] != null) {
						choseList.add("\"" + choseImageList[i] + "\"");
					}
					// Every slot is nulled, and setAllWhite below whitens the tiles, so the screen
					// holds no selection after submitting.
					choseImageList[i] = null;
				}
				// It also zeroes the six flags, so they match the emptied slots.
				setAllWhite();
				UtilsSP.put(RegistAc4.this, "likegame", choseList.toString());
				// Cleared after saving, so a later submit starts from an empty list instead of
				// adding to earlier names.
				choseList.clear();
				startActivity(new Intent(RegistAc4.this, RegistAc5.class));
				finish();
			}
			break;
		}

	}

	/**
	 * Resets only the tile backgrounds and flags. choseImageList is emptied separately by the
	 * caller's loop.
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
