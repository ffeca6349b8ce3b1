/*
 * Collects a team's name, description and picture, where the picture comes from the camera or the
 * gallery. On submit it validates the form. Then, on a worker thread, it creates a public chat
 * group whose id becomes the team id. Next it registers the team with the server, and after that
 * it uploads the picture under its file name. After a successful upload it opens MainActivity and
 * finishes. The fields file and z_id carry state between these steps: file is set when the icon is
 * tapped or a gallery image is picked, and z_id is set once the group exists.
 */
package com.qualevex.gl.activity.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.callback.ossCallBack;
import com.qualevex.gl.help.GetInfo;
import com.qualevex.gl.util.UtilsView;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsImageOptions;
import com.qualevex.gl.util.UtilsOSS;
import com.qualevex.gl.util_string.AConstants;
import com.qualevex.gl.util_string.CharArray;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 战队创建
 */
@ContentView(R.layout.main_team_create2)
public class TeamCreateActivity extends BaseActivityf {
	@ViewInject(R.id.l_bz) private LinearLayout l_bz;
	@ViewInject(R.id.m_z) private TextView m_z;
	@ViewInject(R.id.main_corps_create2_et_name) private EditText main_corps_create2_et_name;
	@ViewInject(R.id.main_corps_create2_et_txt) private EditText main_corps_create2_et_txt;
	@ViewInject(R.id.main_corps_create2_iv_icon) private ImageView main_corps_create2_iv_icon;
	/**
	 * The picture used by the team: first the camera target, replaced by the real path after a
	 * gallery pick. Its getName() is both the icon name sent to the server and the upload key.
	 */
	private File file;
	/**
	 * type comes from the launching intent, name and des are read on submit, u_id from
	 * preferences, and z_id from the created group.
	 */
	private String type, name, des, u_id, z_id;
	private CharArray charArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		l_bz.setVisibility(View.VISIBLE);
		m_z.setVisibility(View.VISIBLE);
		m_z.setText(R.string.corps_apply);
		/* 接受上个页面的参数 */
		int index = getIntent().getIntExtra("index", 0);
		// The "index" extra, defaulting to 0, must be a valid position in CharArray.typeStr.
		type = CharArray.typeStr[index]; // 类型
		u_id = UtilsSP.getString(this, "_id", ""); // 用户id
	}

	@Event(type = View.OnClickListener.class, value = { R.id.l_bz,
			R.id.main_corps_create2_iv_icon, R.id.main_corps_create2_tv_commit,
			R.id.main_corps_create2_tv_cancle }) private void click(View v) {
		switch (v.getId()) {
		case R.id.main_corps_create2_iv_icon: // 照相相册
			// A fresh camera target is built on every tap, using z_id as it stands at that moment,
			// before any dialog choice is made.
			file = new File(Environment.getExternalStorageDirectory(), GetInfo.getSrcName(z_id));
			AlertDialog.Builder dialog = UtilsView.getListDialogBuilder(this, items, title, dialogListener);
			dialog.show();
			break;
		case R.id.main_corps_create2_tv_commit: // 提交
			data();
			break;
		case R.id.main_corps_create2_tv_cancle: // 清除
			// The inputs, preview and chosen picture are reset.
			file = null;
			main_corps_create2_et_name.setText("");
			main_corps_create2_et_txt.setText("");
			main_corps_create2_iv_icon.setImageResource(R.drawable.a_background);
			break;
		case R.id.l_bz:
			finish();
			break;
		}
	}

	private void data() {
		name = main_corps_create2_et_name.getText().toString();
		des = main_corps_create2_et_txt.getText().toString();
		// Checks run in order (name, description, picture) and only the first failure is reported;
		// nothing is sent until all pass.
		if (!UtilsString.stringNoNull(name)) {
			showToast("战队名不能为空");
		} else if (!UtilsString.stringNoNull(des)) {
			showToast("战队描述不能为空");
		} else if (file == null || !file.exists()) { // 点了图却没拍/没选时文件还不存在
			showToast("战队图片不能为空");
		} else {
			// Group creation is a blocking network call, so it runs off the main thread; creat is
			// then started from this same worker thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						// 创建公开群，此种群是大家都可以搜索的
						EMGroup group = EMGroupManager.getInstance().createPublicGroup(name,des,null,true);
						z_id = group.getGroupId();// 同groupid
						// The server record needs z_id, so it can only be sent once the group
						// exists.
						creat();
					} catch (EaseMobException e) {
						// On failure the error is only printed: no toast is shown and no server
						// request is made.
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/** 获取服务器验证 */
	protected void creat() {
		// The file name sent here matches the key used by sendIcon, which ties the stored picture
		// to the team record.
		UtilsHttpData.creatTeam(type, name, file.getName(), des, u_id, z_id,
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
					/** 网络请求的数据成功 */
					public void onSuccessData(
							CommonBean<ResBean<DataBean>> bean) {
						// The upload starts only after the server accepts the team, so a rejected
						// team uploads nothing.
						sendIcon();
					}
				});
	}

	/**
	 * 上传这张图
	 */
	private void sendIcon() {
		// Only the success path is overridden; on success the user goes to MainActivity and this
		// screen closes.
		UtilsOSS.upfile(this, file.getName(), file.getPath(),
				new ossCallBack() {
					@Override
					public void onSuccess(OSSRequest request, OSSResult result) {
						super.onSuccess(request, result);
						TeamCreateActivity.this.startActivity(new Intent(
								getApplication(), MainActivity.class));
						TeamCreateActivity.this.finish();
					}
				});
	}

	// 选择框标题
	private String title = "选择照片";
	/**
	 * The order matters: dialogListener maps which 0 to the camera and 1 to the gallery.
	 */
	private String items[] = new String[] { "拍照", "相册" };

	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				startCamera(dialog);// 启动拍照
				break;
			case 1:
				startPick(dialog);// 启动相册
				break;
			default:
				break;
			}
		}
	};

	/** 启动拍照 */
	protected void startCamera(DialogInterface dialog) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image into file, so request code PHOTO_CARMERA reads from file.getPath()
		// rather than from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, AConstants.PHOTO_CARMERA);
	}

	/** 启动相册 */
	protected void startPick(DialogInterface dialog) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// Request codes PHOTO_CARMERA and PHOTO_PICK must match the cases in onActivityResult.
		startActivityForResult(intent, AConstants.PHOTO_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result is ignored, so file may still name a camera target that was never
		// written; data() rejects that case.
		if (resultCode == RESULT_OK) {
			// The storage check applies to both request codes, including gallery picks.
			if (!UtilsView.hasSdcard()) {
				Toast.makeText(this, "SD卡不可用", 1000).show();
				return;
			}
			switch (requestCode) {
			case AConstants.PHOTO_CARMERA:
				// The bitmap is decoded with options built from the same file, so large photos are
				// reduced before display.
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(),
						UtilsImageOptions.compressOptions(file));
				// The old image is cleared first, then replaced by the decoded one.
				main_corps_create2_iv_icon.setImageBitmap(null);
				main_corps_create2_iv_icon.setImageBitmap(bitmap);
				break;
			case AConstants.PHOTO_PICK:
				// A pick result without data is skipped and leaves file unchanged.
				if (data != null)
					setPicToView(data.getData());
				break;
			}
		}
	}

	private void setPicToView(Uri data) {
		// Reads the gallery image's filesystem path from the "_data" column of the first row. A
		// null or empty cursor leaves file and the preview as they were.
		Cursor c = this.getContentResolver().query(data, null, null, null, null);
		if (c != null && c.moveToNext()) {
			String path = c.getString(c.getColumnIndex("_data"));
			file = new File(path);
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(),
					UtilsImageOptions.compressOptions(file));
			main_corps_create2_iv_icon.setImageBitmap(null);
			main_corps_create2_iv_icon.setImageBitmap(bitmap);
		}
		// The cursor is closed in both branches, including when it had no rows.
		if (c != null) {
			c.close();
		}
	}
}
