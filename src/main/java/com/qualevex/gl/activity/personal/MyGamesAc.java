/*
 * Shows a user's main game and liked games as rows of logos built from CharArray's name and image
 * arrays, which line up by index. The user id comes from the "extra" intent string; when it equals
 * the saved "_id", every logo is shown and clickable, and a click sends the new main game or the
 * whole new liked set to the server. Local lists change and both rows are redrawn only after a "0"
 * reply. For other users only their chosen games are shown, read-only.
 */
package com.qualevex.gl.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util_string.CharArray;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户的游戏：主玩游戏和喜欢的游戏（用户id在"extra"里）。
 * 自己的页面显示全部六款，已选的为蓝底：点主玩一行设为主玩，点喜欢一行选中/取消
 */
@ContentView(R.layout.activity_my_games)
public class MyGamesAc extends BaseActivityf {
	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.my_games_ll_main)
	private LinearLayout my_games_ll_main;
	@ViewInject(R.id.my_games_ll_like)
	private LinearLayout my_games_ll_like;

	private String _id;
	private boolean self;
	// 游戏名取CharArray.logoStr里的值，与注册时保存的一致
	private List<String> mainGame = new ArrayList<String>();
	private List<String> likeGames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		l_bz.setVisibility(View.VISIBLE);
		m_z.setVisibility(View.VISIBLE);
		_id = getIntent().getStringExtra("extra");
		// Without "extra", _id is null and this equals call throws, so callers must pass the id.
		self = _id.equals(UtilsSP.getString(this, "_id", ""));
		m_z.setText(self ? "我的游戏" : "TA的游戏");
		data();
	}

	@Event(R.id.l_bz)
	private void click(View v) {
		finish();
	}

	private void data() {
		UtilsHttpData.getMyGames(_id, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
			@Override
			public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
				if (result.getRes().getCode().equals("0")) {
					DataBean data = result.getRes().getData();
					// Both lists are cleared before refilling, so a second load does not duplicate
					// entries; a null value leaves that list empty.
					mainGame.clear();
					if (data.getMaingame() != null) {
						mainGame.add(data.getMaingame());
					}
					likeGames.clear();
					if (data.getLikegame() != null) {
						likeGames.addAll(data.getLikegame());
					}
					show();
				} else {
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	/**
	 * Rebuilds both rows from scratch from the two lists.
	 */
	private void show() {
		showLogos(my_games_ll_main, mainGame, true);
		showLogos(my_games_ll_like, likeGames, false);
	}

	/**
	 * 别人的页面只显示已选的游戏；自己的页面显示全部并可点击
	 */
	private void showLogos(LinearLayout ll, List<String> chosen, final boolean main) {
		ll.removeAllViews();
		int size = getResources().getDimensionPixelSize(R.dimen.my_games_logo);
		// Walks logoStr by index so that logoDra[i] is the image for the same game.
		for (int i = 0; i < CharArray.logoStr.length; i++) {
			final String game = CharArray.logoStr[i];
			boolean isChosen = chosen.contains(game);
			// Example: on another user's page with one liked game, the liked row gets one blue
			// logo; on your own page every game is added, blue if chosen and white if not.
			if (!self && !isChosen) {
				continue;
			}
			ImageView iv = new ImageView(this);
			iv.setImageResource(CharArray.logoDra[i]);
			iv.setBackgroundResource(isChosen ? R.drawable.imageview_round_shape_blue
					: R.drawable.imageview_round_shape_white);
			if (self) {
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (main) {
							upMain(game);
						} else {
							upLike(game);
						}
					}
				});
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Example: a logo size of 80 px gives a 10 px gap on the right.
			params.rightMargin = size / 8;
			ll.addView(iv, params);
		}
	}

	private void upMain(final String game) {
		UtilsHttpData.upMainGame(_id, game, new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
				if (result.getRes().getCode().equals("0")) {
					// Local state and the saved "maingame" change only after success; a failed
					// request leaves the old choice shown.
					mainGame.clear();
					mainGame.add(game);
					UtilsSP.put(MyGamesAc.this, "maingame", game);
					show();
				} else {
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	/**
	 * 切换一款喜欢的游戏，按RegistAc4的格式（["Logo_1_0_0", ...]）上传全部喜欢的游戏
	 */
	private void upLike(String game) {
		// Built in logoStr order, so the upload is in catalog order whatever order the games were
		// clicked.
		final List<String> games = new ArrayList<String>();
		ArrayList<String> json = new ArrayList<String>();
		for (String s : CharArray.logoStr) {
			boolean liked = likeGames.contains(s);
			if (s.equals(game)) {
				// Only the clicked game is flipped. Example: with A and C liked, clicking C
				// uploads A alone, and clicking B uploads A, B and C.
				liked = !liked;
			}
			if (liked) {
				games.add(s);
				// Each name is quoted, and ArrayList.toString joins the items with ", " inside
				// brackets, which gives a JSON-style array; an empty set uploads [].
				json.add("\"" + s + "\"");
			}
		}
		UtilsHttpData.upLikeGame(_id, json.toString(), new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
			@Override
			public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
				if (result.getRes().getCode().equals("0")) {
					// The new list was computed before the request, so a second click before this
					// reply starts from the old likeGames.
					likeGames = games;
					show();
				} else {
					showToast(result.getRes().getDes());
				}
			}
		});
	}
}
