/*
 * First registration step: checks a phone number, asks the server for an SMS code, then hands off
 * to RegistAc2. On success the username and returned smsid are saved to shared preferences, which
 * RegistAc2 reads. While the screen is open, an AMap client started in onCreate reports a
 * high-accuracy position every 20 seconds. Each good fix writes latitude, longitude, address, city
 * and a JSON position to preferences under z-prefixed keys. onDestroy stops and releases the
 * client.
 */
package com.qualevex.gl.activity.regist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.google.gson.Gson;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.registac1)
public class RegistAc1 extends BaseActivityf implements AMapLocationListener {
	@ViewInject(R.id.et_number)
	private TextView et_number;
	@ViewInject(R.id.btn_regist)
	private Button btn_regist;
	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.tv_agreement)
	private TextView tv_agreement;
	private String username;
	/**
	 * One builder serves both the agreement and wrong-number dialogs, so title, message and button
	 * are set again before each show.
	 */
	AlertDialog.Builder builder;
	/**
	 * Filled by onLocationChanged and copied to preferences on every successful fix.
	 */
	String address, city;
	Double lat, lng;
 

	/**
	 * Created and started in onCreate and stopped in onDestroy, so it reports for as long as this
	 * activity lives.
	 */
	public AMapLocationClient mlocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_z.setVisibility(View.VISIBLE);
		l_bz.setVisibility(View.VISIBLE);
		m_z.setText(R.string.regist);

		builder = new AlertDialog.Builder(this);

		// 初始化定位
		mlocationClient = new AMapLocationClient(this);
		// 初始化定位参数
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		// 设置定位监听
		mlocationClient.setLocationListener(this);
		// 设置定位模式为高精度模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(20000);
		// 设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		// 启动定位，定位请求在onDestroy()中停止
		mlocationClient.startLocation();

	}

	/**
	 * Routes the register button, the agreement link and the login link to their actions.
	 */
	@Event(value = { R.id.btn_regist, R.id.tv_agreement, R.id.l_bz }, type = View.OnClickListener.class)
	private void click(View v) {
		switch (v.getId()) {
		case R.id.btn_regist:
			checkPhone();
			break;
		case R.id.tv_agreement:
			builder.setTitle(R.string.user_license_agreement);
			// The same string resource is used for both the dialog title and its message.
			builder.setMessage(R.string.user_license_agreement);
			builder.setPositiveButton(R.string.sure, null);
			builder.show();
			break;
		case R.id.l_bz:
			Intent intent = new Intent(this, LoginAc.class);
			startActivity(intent);
			// Going to login closes this screen, so Back does not return here.
			finish();
			break;
		default:
			break;
		}
	}

	private void checkPhone() {
		// Leading and trailing spaces are trimmed before the phone-number check.
		username = et_number.getText().toString().trim();
		if (UtilsString.isTel(username)) {
			getRegistCode();
		} else {
			// Clears any title left on the shared builder by the agreement dialog.
			builder.setTitle(null);
			builder.setMessage(R.string.phone_wrong);
			builder.setPositiveButton(R.string.sure, null);
			builder.show();
		}
	}

	private void getRegistCode() {
		UtilsHttpData.getRegistCode(username,new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

			@Override
			public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
				if(result.getRes().getCode().equals("0")){
					UtilsSP.put(RegistAc1.this, "username", username);
					UtilsSP.put(RegistAc1.this, "smsid", result.getRes()
							.getData().getSmsid().toString());
					Intent intent = new Intent(RegistAc1.this, RegistAc2.class);
					startActivity(intent);
					// Finishing here makes RegistAc2's back link end the flow instead of returning
					// here.
					finish();
				}else{
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null results are ignored; a nonzero error code is only logged, and the stored values
		// stay as they were.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				amapLocation.getLocationType();// 获取当前定位结果来源
				lat = amapLocation.getLatitude();// 获取纬度
				lng = amapLocation.getLongitude();// 获取经度

				address = amapLocation.getAddress();
				city = amapLocation.getCity();// 城市信息

				// LinkedHashMap keeps lat before lng, so for 30.5 and 114.3 toJson gives
				// {"lat":"30.5","lng":"114.3"} with both values as strings.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("lat", lat + "");
				map.put("lng", lng + "");
				String pos = toJson(map);

				UtilsSP.put(this, "zlat", lat + "");
				UtilsSP.put(this, "zlng", lng + "");
				// Appending "" stores the text "null" if the SDK returns no address or city.
				UtilsSP.put(this, "zaddress", address + "");
				UtilsSP.put(this, "zcity", city + "");
				UtilsSP.put(this, "zpos", pos + "");

				LogUtil.i("Lat=" + lat + "" + "Lng=" + lng + "address="
						+ address + "city=" + city);
			} else {
				// 显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * Gson serializes the map's entries in iteration order into a JSON object.
	 */
	public static String toJson(Map map) {
		Gson gson = new Gson();
		return gson.toJson(map);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Updates stop before the client is destroyed, and the listener is no longer called after
		// that.
		mlocationClient.stopLocation();
		mlocationClient.onDestroy();
	}
}
