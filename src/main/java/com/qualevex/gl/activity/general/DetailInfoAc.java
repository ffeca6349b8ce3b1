/*
 * Shows one post passed in through the intent and lets the user follow its author (or delete it if
 * it is their own), like it, report it, and comment on or reply to its comments. onCreate fills
 * the static fields from the intent's DataBean and the logged-in user's values from UtilsSP, then
 * plData fires three server requests whose callbacks fill the follow state, the like state, and
 * the like-avatar grid and comment list. The strings guanzhu, dianzan and pinglun, plus
 * selectedIndex, carry state between those callbacks, the click handler, the row popup and the
 * send methods. Liking, commenting and replying each call plData again to refresh from the server.
 */
package com.qualevex.gl.activity.general;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.peldevo.gx_sdk.string.UtilsDate;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.adapter.DetailsPhotosAD;
import com.qualevex.gl.adapter.plAD;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.DataPlBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsLookImages;
import com.qualevex.gl.util.UtilsSetListViewHeight;
import com.qualevex.gl.util_string.AConstants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * DetailInfoAc.java : 详情页面。
 */
@ContentView(R.layout.general_detail_info)
@SuppressLint("NewApi")
public class DetailInfoAc extends BaseActivityf {

	@ViewInject(R.id.bar_biao_left1) // 返回按钮
	private TextView bar_biao_left1;
	@ViewInject(R.id.bar_biao_middle1) // 标题
	private TextView bar_biao_middle1;
	@ViewInject(R.id.bar_biao_right1) // 更多菜单按钮
	private ImageView bar_biao_right1;
	@ViewInject(R.id.general_detail_tv_name)
	private TextView general_detail_tv_name;
	@ViewInject(R.id.general_detail_tv_time)
	private TextView general_detail_tv_time;
	@ViewInject(R.id.general_detail_tv_city)
	private TextView general_detail_tv_city;
	@ViewInject(R.id.general_detail_iv_zan_number)
	private TextView general_detail_iv_zan_number;
	@ViewInject(R.id.general_detail_iv_game)
	private ImageView general_detail_iv_game;
	@ViewInject(R.id.general_detail_iv_icon)
	private ImageView general_detail_iv_icon;
	@ViewInject(R.id.general_detail_iv_src)
	private ImageView general_detail_iv_src;
	@ViewInject(R.id.general_detail_tv_txt)
	private TextView general_detail_tv_txt;
	@ViewInject(R.id.general_detail_image_guanzhu)
	private ImageView general_detail_image_guanzhu;
	@ViewInject(R.id.general_detail_image_dianzan)
	private ImageView general_detail_image_dianzan;
	@ViewInject(R.id.general_detail_gv_photos)
	private GridView general_detail_gv_photos;
	@ViewInject(R.id.general_detail_iv_zan_image)
	private ImageView general_detail_iv_zan_image;
	@ViewInject(R.id.general_detail_lv)
	private ListView general_detail_lv;
	@ViewInject(R.id.general_detail_btn_send)
	private Button general_detail_btn_send;
	@ViewInject(R.id.general_detail_et_pl)
	private EditText general_detail_et_pl;
	@ViewInject(R.id.fl_icon)
	private FrameLayout fl_icon;
	@ViewInject(R.id.general_detail_iv_sex)
	private ImageView general_detail_iv_sex;
	@ViewInject(R.id.general_detail_tv_guanzhu)
	private TextView general_detail_tv_guanzhu;
	@ViewInject(R.id.general_detail_tv_dianzan)
	private TextView general_detail_tv_dianzan;
	@ViewInject(R.id.general_detail_tv_pinglun_no)
	private TextView general_detail_tv_pinglun_no;

	private DetailsPhotosAD photosAD;

	private plAD plad;// 评论内容适配
	/**
	 * Set from the int extra "mark" (0 when absent, giving "0"); it is passed through to the
	 * praise, comment, report and delete requests.
	 */
	private String type;
	private DataBean dataBean;
	private DetailsPhotosAD ad;
	/**
	 * Both hold the server's "0" or "1" and are null until plData's callbacks return; the click
	 * handler compares constant-first, so a tap before then does nothing.
	 */
	private String guanzhu; // 是否关注
	private String dianzan; // 是否点赞

	private String _id; // 用户id
	private String icon; // 用户头像
	private String nick; // 昵称
	private String sex; // 性别
	/**
	 * Selects what the send button does: "0" for a comment on the post, "1" for a reply to a
	 * comment.
	 */
	private String pinglun = "0"; // 评论
	private PopupMenu popupMenu;
	/**
	 * Index into listPing of the comment row last tapped; read by the popup's report item and by
	 * sendReply.
	 */
	private int selectedIndex;

	/**
	 * pls holds every entry returned by getPl; listPing keeps only the type "1" entries and is
	 * rebuilt on each refresh, so row positions match it.
	 */
	List<DataBean> pls;
	List<DataBean> listPing;

	/**
	 * 0 when the logged-in user wrote the post (follow button acts as delete), 1 otherwise.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bar_biao_middle1.setText(R.string.pinglun);
		Intent intent = getIntent(); // 获取意图对象
		type = String.valueOf(intent.getIntExtra("mark", 0));
		// The extra must be present: every field below is read from it without a null check.
		dataBean = (DataBean) intent.getSerializableExtra("en"); // 获取意图对象传递的序列化对象

		general_detail_tv_name.setText(dataBean.getNick());
		general_detail_tv_time.setText(UtilsDate.getDateAgo(dataBean.getTime()));
		general_detail_tv_city.setText(dataBean.getCity());
		general_detail_iv_zan_number.setText(dataBean.getPraise());
		general_detail_tv_dianzan.setText(dataBean.getPraise());
		// 如果动态内容不为空，就显示内容
		if (!dataBean.getTxt().equals("")) {
			general_detail_tv_txt.setVisibility(View.VISIBLE);
			general_detail_tv_txt.setText(dataBean.getTxt());
		}
		general_detail_iv_game.setVisibility(View.INVISIBLE);
		GetSrcToView.getIcon(dataBean.getIcon(), general_detail_iv_icon);
		GetSrcToView.getPic(dataBean.getSrc(), general_detail_iv_src);
		// 全局的数据
		_id = UtilsSP.getString(DetailInfoAc.this, "_id", "");
		icon = UtilsSP.getString(DetailInfoAc.this, "icon", "");
		nick = UtilsSP.getString(DetailInfoAc.this, "nick", "");
		sex = UtilsSP.getString(DetailInfoAc.this, "sex", "");

		// 是自己的动态
		if (_id.equals(dataBean.getU_id())) {
			general_detail_image_guanzhu
					.setImageResource(R.drawable.shantie);
			general_detail_tv_guanzhu.setText("删除");
			flag = 0;
		} else {
			flag = 1;
		}
		plData();
		// The menu must exist before the first tap on the top-right button, which calls
		// popupMenu.show().
		initReportMenu();
		// 点击条目
		general_detail_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id becomes the index into listPing used by pop() and sendReply().
				selectedIndex = (int) id;
				pop();
			}
		});
	}

	/**
	 * 发送一些数据，然后返回关注和评论等信息的方法
	 */
	private void plData() {
		// Three independent requests; their callbacks may arrive in any order, and each touches
		// only its own views and state field.
		UtilsHttpData.getGuanZhu(dataBean.getU_id(), _id,
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResBean<DataBean>> response) {
						guanzhu = response.getRes().getData().getResult();
						// Any result other than "0" or "1" leaves the button's background
						// unchanged.
						if (guanzhu.equals("0")) {
							general_detail_image_guanzhu
									.setBackgroundResource(R.drawable.icon_unguanzhu);
						} else if (guanzhu.equals("1")) {
							general_detail_image_guanzhu
									.setBackgroundResource(R.drawable.icon_guanzhued);
						}
					}
				});

		UtilsHttpData.getIsPraise(dataBean.get_id(), _id, type,
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResBean<DataBean>> response) {
						dianzan = response.getRes().getData().getResult();
						if (dianzan.equals("0")) {
							general_detail_image_dianzan
									.setBackgroundResource(R.drawable.icon_undianzan);
						} else if (dianzan.equals("1")) {
							general_detail_image_dianzan
									.setBackgroundResource(R.drawable.icon_dianzaned);
						}

					}
				});

		UtilsHttpData.getPl(dataBean.get_id(), type,
				new IDataResultImpl<CommonBean<ResBean<DataPlBean<DataBean>>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResBean<DataPlBean<DataBean>>> response) {
						pls = response.getRes().getData().getPls();

						// Entries are split by type: for pls types "1", "0", "1", listPing gets
						// two comments and listZan gets one avatar.
						listPing = new ArrayList<DataBean>();
						List<String> listZan = new ArrayList<String>();
						for (int i = 0; i < pls.size(); i++) {
							if (pls.get(i).getType().equals("1")) {
								listPing.add(pls.get(i)); // 把加到评论里
							} else if (pls.get(i).getType().equals("0")) {
								listZan.add(pls.get(i).getIcon()); // 加到头像图片列表里
							}
						}

						// 处理点赞图片列表
						if (listZan.size() != 0) {
							general_detail_gv_photos
									.setVisibility(View.VISIBLE);
							ad = new DetailsPhotosAD(DetailInfoAc.this, listZan);
							general_detail_gv_photos.setAdapter(ad);
						}

						// 处理评论列表
						if (listPing.size() != 0) {
							plad = new plAD(getApplicationContext(), listPing);
							general_detail_lv.setAdapter(plad);
							UtilsSetListViewHeight
									.setListViewHeightBasedOnChildren(general_detail_lv);
							general_detail_tv_pinglun_no
									.setVisibility(View.GONE);
							general_detail_lv.setVisibility(View.VISIBLE);
						} else {
							general_detail_tv_pinglun_no
									.setVisibility(View.VISIBLE);
							general_detail_lv.setVisibility(View.GONE);
						}
					}
				});

	}

	@Event({ R.id.bar_biao_left1, R.id.bar_biao_right1,
			R.id.general_detail_image_dianzan,
			R.id.general_detail_image_guanzhu, R.id.general_detail_btn_send,
			R.id.general_detail_iv_src })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.bar_biao_left1: // 返回
			finish();
			break;

		case R.id.bar_biao_right1: // 三个点
			popupMenu.show();
			break;

		case R.id.general_detail_iv_src: // 点击查看大图
			// The full image address is the constant prefix plus the post's src, and index 0 opens
			// the only image given.
			new UtilsLookImages(this, AConstants.PIC_GET_URL
					+ dataBean.getSrc()).lookImage(0);
			break;

		case R.id.general_detail_image_guanzhu: // 关注
			if (flag == 1) {
				// 不是自己的动态
				if ("1".equals(guanzhu)) {
					showToast("您已关注");
				} else if ("0".equals(guanzhu)) {
					// Set to "1" before the server answers, so a second tap shows "already
					// followed"; guanzhu() later overwrites it with the server's result.
					guanzhu = "1";
					// The contact request runs off the UI thread, and its failure is only printed;
					// the follow request below goes ahead either way.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// 固定的好友申请理由
								EMContactManager.getInstance().addContact(
										dataBean.getU_id(), "加个好友呗");
							} catch (EaseMobException e) {
								e.printStackTrace();
							}
						}
					}).start();

					guanzhu();
				}
			} else {
				// 删除自己的动态
				deleteTie();
			}
			break;

		case R.id.general_detail_image_dianzan: // 点赞
			if ("1".equals(dianzan)) {
				showToast("您已点赞");
			} else if ("0".equals(dianzan)) {
				dianzan();
			}
			break;

		case R.id.general_detail_btn_send: // 发评论
			// Empty input shows a toast, and neither request is sent.
			if (general_detail_et_pl.getText().toString().length() > 0) {
				// pinglun "0" sends a plain comment. "1", set by the popup's reply item, replies
				// to the entry at selectedIndex; a sent reply sets it back to "0".
				if (pinglun.equals("0")) {
					sendPl();
				} else if (pinglun.equals("1")) {
					sendReply();
				}
			} else {
				showToast("内容不能为空");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new popup on every row tap, shown at the bottom of the screen, offering report,
	 * reply and cancel for the comment at selectedIndex.
	 */
	private void pop() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View popupView = inflater.inflate(R.layout.pop_detail_info, null);

		final PopupWindow pwPopupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwPopupWindow.setFocusable(true);
		// A background drawable is set so the popup can be dismissed by touching outside it; the
		// colour is a translucent black.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		pwPopupWindow.setBackgroundDrawable(dw);
		pwPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		pwPopupWindow.showAtLocation(
				(View) this.findViewById(R.id.general_detail_tv_dianzan),
				Gravity.BOTTOM, 0, 0);
		pwPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		TextView pop_detail_tv_jubao = popupView
				.findViewById(R.id.pop_detail_tv_jubao); // 举报
		pop_detail_tv_jubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Passes "1" here, where sendReport passes "0" when reporting the post itself.
				UtilsHttpData.upJuBao(listPing.get(selectedIndex).get_id(), _id,
						"1", type,
						new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

							@Override
							public void onSuccessData(
									CommonBean<ResArrayBean<DataBean>> response) {
								showToast("举报成功");
								pwPopupWindow.dismiss();
							}
						});
			}
		});

		TextView pop_detail_tv_pinglun = popupView
				.findViewById(R.id.pop_detail_tv_pinglun);
		pop_detail_tv_pinglun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Switches send into reply mode and moves focus to the input; the target stays the
				// comment at selectedIndex.
				pinglun = "1";
				pwPopupWindow.dismiss();
				general_detail_et_pl.setFocusable(true);
				general_detail_et_pl.setFocusableInTouchMode(true);
				general_detail_et_pl.requestFocus();
			}
		});

		TextView pop_detail_tv_quxiao = popupView
				.findViewById(R.id.pop_detail_tv_quxiao); // 取消
		pop_detail_tv_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pwPopupWindow.dismiss();
			}
		});

	}

	/**
	 * 删除一条动态
	 */
	private void deleteTie() {
		// On success the returned t_id is stored in shared preferences and the page closes; t_id +
		// "" turns a null id into the text "null".
		UtilsHttpData.deleteTie(type, _id, dataBean.get_id(),
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResBean<DataBean>> response) {
						String t_id = response.getRes().getData().getT_id();
						UtilsSP.put(DetailInfoAc.this, "t_id", t_id + "");
						finish();

					}
				});
	}

	/**
	 * 加关注
	 */
	private void guanzhu() {
		UtilsHttpData.upGuanZhu(dataBean.getU_id(), _id,
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResBean<DataBean>> response) {
						guanzhu = response.getRes().getData().getResult();
						if (guanzhu.equals("0")) {
							showToast("关注失败");
						} else if (guanzhu.equals("1")) {
							general_detail_image_guanzhu
									.setBackgroundResource(R.drawable.icon_guanzhued);
							showToast("关注成功");
						}
					}
				});
	}

	private void initReportMenu() {
		popupMenu = new PopupMenu(this, bar_biao_right1);
		// Item id 1 is the one the listener below matches to send the report.
		popupMenu.getMenu().add(Menu.NONE, 1, 0, "举报"); // 添加到菜单中
		// 菜单的点击事件
		popupMenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case 1:
							sendReport();
							break;
						default:
							break;
						}
						// Returning false tells PopupMenu the click was not consumed.
						return false;
					}
				});
	}

	/**
	 * 举报
	 */
	protected void sendReport() {
		// Reports the post itself, with "0" where the comment report in pop() uses "1".
		UtilsHttpData.upJuBao(dataBean.get_id(), _id, "0", type,
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> response) {
						showToast("举报成功");
					}
				});
	}

	/**
	 * 点赞
	 */
	private void dianzan() {
		UtilsHttpData.upPraise(type, dataBean.get_id(), _id,
				dataBean.getSrc(), icon, nick, sex,
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> response) {
						general_detail_image_dianzan
								.setBackgroundResource(R.drawable.icon_dianzaned);
						// The count shown is the intent's praise plus one, not a server value: "5"
						// becomes "6". parseInt throws if praise is not an integer.
						general_detail_iv_zan_number.setText((Integer
								.parseInt(dataBean.getPraise()) + 1) + "");
						general_detail_tv_dianzan.setText((Integer
						 .parseInt(dataBean.getPraise()) + 1)+"");
						// The refresh reloads dianzan from the server, so a later tap shows
						// "already liked".
						plData();
					}
				});
	}

	/**
	 * 发评论
	 */
	private void sendPl() {
		// A plain comment passes null for the target-comment id and sends the post's src.
		UtilsHttpData.upPingLun(
				type,
				dataBean.get_id(),
				_id,
				null,
				dataBean.getSrc(),
				icon,
				nick,
				sex,
				null,
				general_detail_et_pl.getText().toString(),
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> response) {
						// The input is cleared only after a successful send, so failed text stays
						// for another try.
						general_detail_et_pl.setText("");
						plData();
					}
				});
	}

	/**
	 * 回复
	 */
	private void sendReply() {
		UtilsHttpData.upPingLun(
				type,
				dataBean.get_id(),
				_id,
				listPing.get(selectedIndex).get_id(),
				listPing.get(selectedIndex).getIcon(),
				icon,
				nick,
				sex,
				null,
				"@" + listPing.get(selectedIndex).getNick() + "   :"
						+ general_detail_et_pl.getText().toString(),
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> response) {
						general_detail_et_pl.setText("");
						// Only a successful reply returns send to comment mode; after a failure
						// the next send is a reply again.
						pinglun = "0";
						plData();
					}
				});
	}
}
