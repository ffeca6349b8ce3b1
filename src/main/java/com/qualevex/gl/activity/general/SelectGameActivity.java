/*
 * Shows six game tiles and turns a tap into a zero-based game index. The "index" extra from the
 * caller decides what happens with that index. Value 1 opens TeamCreateActivity and keeps this
 * screen open. Values 3 and 4 open PublishInfoAc as a member or team post and close this screen.
 * Value 5 stores the index under "yongBingPosition", 6 under "zhanDuiPosition", and 2 or any other
 * value under "position". The stored values are strings, and this screen closes after storing.
 */
package com.qualevex.gl.activity.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.team.TeamCreateActivity;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.util_string.CharArray;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.registac3)
public class SelectGameActivity extends BaseActivityf {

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
    @ViewInject(R.id.l_bz_z)
    private TextView l_bz_z;
    @ViewInject(R.id.regist3_tv)
    private TextView regist3_tv;
    int logoSlot1 = 0;
    int logoSlot2 = 0;
    int logoSlot3 = 0;
    int logoSlot4 = 0;
    int logoSlot5 = 0;
    int logoSlot6 = 0;
    private CharArray charArray;
    /**
     * Caller's mode, read once in onCreate; a missing extra defaults to 0 and takes the final else
     * branch of choseGame.
     */
    private int index;
    public List<Integer> logoList = new ArrayList<Integer>();// 图标的ids集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l_bz.setVisibility(View.VISIBLE);
        l_bz_z.setText(R.string.my_corps);
        regist3_tv.setText(R.string.please_select_thevtype_of_game);

        index = getIntent().getIntExtra("index", 0);
    }

    /**
     * slot is the tapped slot, 1 to 6. Callers receive a zero-based game index, 0 to 5, which
     * PublishInfoAc uses to read CharArray.typeStr.
     */
    private void choseGame(int slot) {
        int position = slot - 1;
        Intent intent = new Intent();
        // Only this branch neither finishes nor stores a value, so going back from team creation
        // returns to this screen.
        if (index == 1) {
            // 战队创建
            intent.putExtra("index", position);
            intent.setClass(SelectGameActivity.this,
                    TeamCreateActivity.class);
            startActivity(intent);
        } else if (index == 2) {

            // Stored as a string, so tapping the third tile saves "2" under "position".
            UtilsSP.put(SelectGameActivity.this, "position",
                    position + "");
            finish();

        } else if(index == 3){

            // PublishInfoAc treats index 3 as a member post and index 4 as a team post, and reads
            // position to pick the game type.
            intent.putExtra("index", 3);
            intent.putExtra("position", position);
            intent.setClass(this,PublishInfoAc.class);
            startActivity(intent);
            finish();
        }else if(index == 4){
            // 战队
            intent.putExtra("index", 4);
            intent.putExtra("position", position);
            intent.setClass(this,PublishInfoAc.class);
            startActivity(intent);
            finish();
        }else if(index == 5) {

            // 发布招募栏目
            UtilsSP.put(this, "yongBingPosition", position + "");
            finish();
        } else if(index == 6) {
            // 发布战队栏目
            UtilsSP.put(this, "zhanDuiPosition", position + "");
            finish();
        } else {
            UtilsSP.put(this, "position", position + "");
            finish();

        }
    }

    @Event({R.id.l_bz, R.id.rl_logo1, R.id.rl_logo2, R.id.rl_logo3, R.id.rl_logo4, R.id.rl_logo5, R.id.rl_logo6})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.rl_logo1: // 游戏列表0
                // The tile is highlighted before choseGame runs. The highlight is only seen when
                // this screen stays open, as in mode 1, because no path here resets it.
                rl_logo1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
                choseGame(1);
                break;
            case R.id.rl_logo2: // 游戏列表1
                rl_logo2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
                choseGame(2);
                break;
            case R.id.rl_logo3: // 游戏列表2
                rl_logo3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
                choseGame(3);
                break;
            case R.id.rl_logo4: // 游戏列表3
                rl_logo4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
                choseGame(4);
                break;
            case R.id.rl_logo5: // 游戏列表4
                rl_logo5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
                choseGame(5);
                break;
            case R.id.rl_logo6: // 游戏列表5
                rl_logo6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_round_shape_blue));
                choseGame(6);
                break;
            case R.id.l_bz: // 返回
                finish();
                break;
            default:
                break;
        }
    }
}
