/*
 * Collects a new user's nickname, avatar, sex and birth date on the last registration screen,
 * saves them to shared preferences, posts them with UtilsHttpData.upDate, then uploads the avatar
 * to OSS and opens the login screen. The avatar path runs camera() or album(), then
 * onActivityResult, compressImage and saveMyBitmap, which points the field file at a freshly
 * written PNG. That file's name is what initdata stores and sends and what sendIcon uploads. The
 * birth fields and age are set only in the date picker callback, so they stay 0 if no date is
 * picked, and sex stays 2 until a sex button is tapped.
 */
package com.qualevex.gl.activity.regist;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.peldevo.gx_sdk.dialog.UtilsDialog;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.callback.ossCallBack;
import com.qualevex.gl.customview.CircleImageView;
import com.qualevex.gl.help.GetInfo;
import com.qualevex.gl.util.UtilsComPressImage;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsOSS;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.registac5)
public class RegistAc5 extends BaseActivityf {

	@ViewInject(R.id.regist5_face)
	private CircleImageView regist5_face;
	@ViewInject(R.id.regist5_ll_nan)
	private ImageView regist5_ll_nan;
	@ViewInject(R.id.regist5_ll_nv)
	private ImageView regist5_ll_nv;
	@ViewInject(R.id.regist5_et_birthday)
	private EditText regist5_et_birthday;
	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.r_z)
	private TextView r_z;
	@ViewInject(R.id.regist5_et_nickname)
	private EditText regist5_et_nickname;
	/**
	 * Read once in onCreate from the "_id" preference, with an empty default; it names the default
	 * avatar file and identifies the user in upDate.
	 */
	private String _id;
	private File tempFile;
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/**
	 * Path the camera app is told to write to; onActivityResult reads it back for
	 * PHOTO_REQUEST_CAMERA, so it must still hold the value from the latest camera() call.
	 */
	private String imagePath;
	private String imagePath_resize;
	/**
	 * Starts as an external-storage file named by GetInfo.getSrcName(_id) and is replaced on every
	 * saveMyBitmap call, so it always names the most recently saved avatar.
	 */
	private File file;
	private File cameraFile;
	/**
	 * 2 until the user chooses; click sets 1 or 0, and the value is sent as a string.
	 */
	private int sex = 2;
	Drawable button_gray;
	Drawable button_yellow;
	@ViewInject(R.id.regist5_tv_nan)
	private ImageView regist5_tv_nan;
	@ViewInject(R.id.regist5_tv_nv)
	private ImageView regist5_tv_nv;
	private int biryear;
	private int birmonth;
	private int birday;
	@ViewInject(R.id.regist5_nickname_is_occupied)
	private TextView regist5_nickname_is_occupied;
	Bitmap avatarBitmap;
	private StringBuilder sb_imagePath = new StringBuilder();
	private int age;
	/**
	 * Current year, captured each time the date picker opens; age is computed from it.
	 */
	private int nowyear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_z.setVisibility(View.VISIBLE);
		l_bz.setVisibility(View.VISIBLE);
		r_z.setVisibility(View.VISIBLE);
		m_z.setText(R.string.regist);
		r_z.setText(R.string.finish);
		_id = UtilsSP.getString(this, "_id", "");
		// Must run after _id is read, because init builds the default file name from it.
		init();
	}

	private void init() {
		// Gives initdata a file name to check and send even if no photo is chosen; nothing is
		// written to this path here.
		file = new File(Environment.getExternalStorageDirectory(),
				GetInfo.getSrcName(_id));
		button_gray = getResources().getDrawable(R.drawable.button_gray);
		button_gray.setBounds(0, 0, button_gray.getMinimumWidth(),
				button_gray.getMinimumHeight());
		button_yellow = getResources().getDrawable(R.drawable.button_yellow);
		button_yellow.setBounds(0, 0, button_yellow.getMinimumWidth(),
				button_yellow.getMinimumHeight());
	}

	@Event({ R.id.regist5_face, R.id.r_z, R.id.regist5_et_birthday,
			R.id.regist5_ll_nan, R.id.regist5_ll_nv, R.id.l_bz,R.id.regist5_tv_nan,R.id.regist5_tv_nv })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.regist5_face:
			/**
			 * 上传头像
			 */
			UtilsDialog.createYesNoWarningDialog(this, 1, null, "请选择", "拍照",
					"相册", new UtilsDialog.EnterOrBackDialogListener() {

						@Override
						public void onWarningDialogOK(int which) {
							camera();
						}

						@Override
						public void onWarningDialogCancel(int which) {
							album();
						}
					}).show();
			break;
		case R.id.regist5_et_birthday:
			outCalendar();

			break;
		case R.id.regist5_ll_nan:
		case R.id.regist5_tv_nan:
			/**
			 * sex=1:男
			 */
			sex = 1;
			regist5_tv_nan.setBackgroundResource(R.drawable.button_yellow);
			regist5_tv_nv.setBackgroundResource(R.drawable.button_gray);

			break;
		case R.id.regist5_ll_nv:
		case R.id.regist5_tv_nv:
			/**
			 * sex=0:女
			 */
			sex = 0;
			regist5_tv_nan.setBackgroundResource(R.drawable.button_gray);
			regist5_tv_nv.setBackgroundResource(R.drawable.button_yellow);
			break;
		case R.id.l_bz:
			finish();
			break;
		case R.id.r_z:
			initdata();
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing happens, not even a toast, if the nickname or the file name is empty. The
	 * preferences are written before the request, so they persist even if the server rejects it.
	 * For sex 1 and a picked birth date in March on the 8th, "sex" is "1", "month" is "3" and
	 * "day" is "8". The loading dialog shown here is hidden either below on an error code or in
	 * sendIcon's callbacks.
	 */
	private void initdata() {
		String nickname = UtilsString.getString(regist5_et_nickname);
		if (UtilsString.stringNoNull(nickname)
				&& UtilsString.stringNoNull(file.getName())) {
			UtilsSP.put(this, "nick", nickname);
			UtilsSP.put(this, "icon", file.getName());
			UtilsSP.put(this, "sex", sex + "");
			UtilsSP.put(this, "age", age + "");
			UtilsSP.put(this, "year", biryear + "");
			UtilsSP.put(this, "month", birmonth + "");
			UtilsSP.put(this, "day", birday + "");
			com.qualevex.gl.util.UtilsDialog.showLoading(RegistAc5.this);
			UtilsHttpData.upDate(_id, nickname, file.getName(), sex + "",
					age + "", biryear + "", birmonth + "", birday + "",
					UtilsSP.getString(RegistAc5.this, "zpos", ""),
					UtilsSP.getString(RegistAc5.this, "maingame", ""),
					UtilsSP.getString(RegistAc5.this, "likegame", ""),
					new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

						@Override
						public void onSuccessData(
								CommonBean<ResArrayBean<DataBean>> response) {
							// A code of "0" means the profile was accepted; only then is the
							// avatar uploaded, otherwise the server's description is shown.
							if (response.getRes().getCode().equals("0")) {
								sendIcon();
							} else {
								com.qualevex.gl.util.UtilsDialog.hideLoading();
								showToast(response.getRes().getDes());
							}
						}
					});
		}
	}

	// 上传头像到OSS，成功后跳转登录页
	private void sendIcon() {
		// The OSS object key is file.getName(), the same name stored as "icon" and sent in upDate,
		// so the two must stay equal. The loading dialog from initdata is hidden when this upload
		// ends.
		UtilsOSS.upfile(RegistAc5.this, file.getName(), file.getPath(),
				new ossCallBack() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(OSSRequest request,
							OSSResult result) {
						// Finishing this screen after starting login means Back does not return to
						// registration.
						super.onSuccess(request, result);
						com.qualevex.gl.util.UtilsDialog.hideLoading();
						Intent intent = new Intent(RegistAc5.this,
								LoginAc.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onFailure(OSSRequest request,
							ClientException clientException,
							ServiceException serviceException) {
						super.onFailure(request, clientException, serviceException);
						// Only hides the loading dialog; the user stays on the screen, and tapping
						// finish again sends upDate again before retrying the upload.
						com.qualevex.gl.util.UtilsDialog.hideLoading();
					}
				});

	}

	// 以下是出生年月日的选择

	/**
	 * 日历控件/时间戳
	 */
	private void outCalendar() {
		// The listener captures c and reuses it to format the picked date.
		Calendar c = Calendar.getInstance();
		nowyear = c.get(Calendar.YEAR);
		// The picker opens on today's date.
		DatePickerDialog dialog = new DatePickerDialog(RegistAc5.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
			                              int monthOfYear, int dayOfMonth) {
						c.set(year, monthOfYear, dayOfMonth);
						// 设置时间内容
						regist5_et_birthday
								.setText(DateFormat.format("yyy-MM-dd", c));
						biryear = year;
						// DatePicker months count from 0, so a March pick arrives as 2 and is
						// stored as 3.
						birmonth = monthOfYear+1;
						birday = dayOfMonth;
						 // A plain year difference that ignores whether the birthday has passed: a
						 // birth year 10 below nowyear gives 10 even if the birthday is later this
						 // year.
						 age = nowyear-biryear;
						 showToast(age+"");

					}

				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	public void album() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The picked image comes back to onActivityResult under PHOTO_REQUEST_GALLERY.
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	public void camera() {
		// 开启相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted storage no EXTRA_OUTPUT is set, and onActivityResult then ignores the
		// camera result.
		if (hasSdcard()) {
			// A timestamp name gives each shot its own file under the GL directory.
			String time = System.currentTimeMillis() + "";
			imagePath = Environment.getExternalStorageDirectory() + "/GL/"
					+ time + ".jpeg";
			cameraFile = new File(imagePath);
			// The parent directory is created first so the camera app can write the file.
			if (!cameraFile.exists()) {
				File path = cameraFile.getParentFile();
				path.mkdirs();
			}
			Uri uri = Uri.fromFile(cameraFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}

		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	private boolean hasSdcard() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 相册
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// resultCode is not checked here; a null intent or a null Uri skips the update. The
			// Uri is resolved to a file path by UtilsComPressImage before compressing.
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				if (uri != null) {
					UtilsComPressImage utilsComPressImage = new UtilsComPressImage(
							this);
					tempFile = new File(
							utilsComPressImage.getRealPathFromURI(uri));
					compressImage(tempFile, regist5_face);
				}
			}

		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// Needs RESULT_OK and mounted storage, and reads the imagePath set by the last
			// camera() call.
			if (hasSdcard() && resultCode == RESULT_OK) {
				tempFile = new File(imagePath);
				compressImage(tempFile, regist5_face);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/* 调用压缩工具进行压缩处理 */
	public void compressImage(File source, ImageView imageView) {
		// Decodes a downsampled bitmap at the requested 480 by 640, keeps it in avatarBitmap,
		// shows it, then writes it out as the upload file.
		Bitmap bitmap = UtilsComPressImage.decodeSampledBitmapFromFile(
				source.getAbsolutePath(), 480, 640);
		avatarBitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		saveMyBitmap(bitmap);
	}

	/* 将图片存储到SD卡中 */
	public void saveMyBitmap(Bitmap mBitmap) {

		// Each save uses a new timestamped .png, so earlier picks leave their files behind and
		// file always names the latest one.
		String time = System.currentTimeMillis() + "";
		imagePath_resize = Environment.getExternalStorageDirectory() + "/GL/"
				+ time + ".png";
		sb_imagePath.append(imagePath_resize + ";");
		file = new File(imagePath_resize);

		if (!file.exists()) {
			File path = file.getParentFile();
			path.mkdirs();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// PNG is lossless, so the quality value of 100 has no effect.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {

			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
