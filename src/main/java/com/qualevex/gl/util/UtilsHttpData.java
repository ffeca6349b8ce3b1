/*
 * Wraps each server call the app makes as a static method that builds xUtils RequestParams, fills
 * in form fields, starts the request asynchronously and hands the parsed reply to the caller's
 * IDataResultImpl. Every method follows the same path: getRequestParams, inherited from
 * HttpUtilsBase, builds the params from a URL, and addBodyParameter sets the fields. Then
 * x.http().get or post sends the request, and an anonymous RequestCallBack forwards onSuccess to
 * callback.onSuccessData. Most URLs are AConstants.BASE_URL plus an endpoint constant, while a few
 * use a fixed address or a bare constant. The methods hold no state and return before the reply
 * arrives; getUserNickIcon alone also writes to HelpUser after success.
 */
package com.qualevex.gl.util;

import com.peldevo.gx_sdk_api.HttpUtilsBase;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.peldevo.gx_sdk_api.RequestCallBack;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.DataHFBean;
import com.qualevex.gl.bean.DataPlBean;
import com.qualevex.gl.bean.Res;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.bean.ad.AdBean;
import com.qualevex.gl.bean.base.baseEN;
import com.qualevex.gl.help.HelpUser;
import com.qualevex.gl.util_string.AConstants;
import com.qualevex.gl.util_string.CharArray;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发送http的请求工具类
 *
 */
public class UtilsHttpData extends HttpUtilsBase {
	//获取url服务
	public static void getBase(final IDataResultImpl<baseEN> callback) {
		// Uses a fixed full address rather than AConstants.BASE_URL, so it does not depend on the
		// base URL constant, and the reply is delivered typed as baseEN.
		RequestParams params = getRequestParams("http://www.app-host.example/download/server.php");
		// Only onSuccess is overridden here; other outcomes are left to RequestCallBack, which
		// receives the same callback through its constructor.
		x.http().get(params, new RequestCallBack<baseEN>(callback) {
			@Override
			public void onSuccess(baseEN result) {
				callback.onSuccessData(result);
			}
		});
	}
	//登录
	public static void login(String account, String pw, final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// Sent as POST, one of only four methods in this class that use POST (with login_push,
		// regist and modifyPw); every other method uses GET.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_login);
		params.addBodyParameter("account", account);
		params.addBodyParameter("pw", pw);
		// actype is fixed at "1"; login_push and regist send the same value, so all three calls
		// agree on it.
		params.addBodyParameter("actype", "1");
		x.http().post(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//登录带推送id
	public static void login_push(String account, String pw,String device_token,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// Same endpoint and the same three fields as login, plus devicetoken and devicetype, so
		// the push token travels in the login request itself.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_login);
		params.addBodyParameter("account", account);
		params.addBodyParameter("pw", pw);
		params.addBodyParameter("actype", "1");
		params.addBodyParameter("devicetoken", device_token);
		// devicetype is always "1" here, while the token comes from the caller.
		params.addBodyParameter("devicetype", "1");
		x.http().post(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//获取验证码 
	public static void getRegistCode(String tel,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// Only tel is sent, over GET; regist and modifyPw later take smsid and sms fields
		// alongside tel.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_sendsms);
		params.addBodyParameter("tel", tel);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//注册
	public static void regist(String tel,String smsid,String sms,String pw,
			 final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback){
		// Posts tel, smsid, sms and pw together in one request, with actype fixed at "1" as in
		// login; the reply carries a single DataBean.
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_register);
		params.addBodyParameter("tel", tel);
		params.addBodyParameter("smsid", smsid);
		params.addBodyParameter("sms", sms);
		params.addBodyParameter("pw", pw);
		params.addBodyParameter("actype", "1");
		x.http().post(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//忘记密码
	public static void forgetPw(String tel,
			 final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback){
		// Sends only tel over GET; unlike modifyPw it takes no code and no new password.
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_forgetpw);
		params.addBodyParameter("tel", tel);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//修改密码
	public static void modifyPw(String tel,String smsid,String sms,String pw,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		// Sends the same four fields as regist but no actype, and its reply is typed as
		// ResArrayBean rather than ResBean, so callers read an array-shaped result.
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_modifypw);
		params.addBodyParameter("tel", tel);
		params.addBodyParameter("smsid", smsid);
		params.addBodyParameter("sms", sms);
		params.addBodyParameter("pw", pw);
		x.http().post(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//信息修改
	public static void upDate(String _id,String nick ,String icon,String sex,String age,
			String year,String mon,String day,String pos,String maingame,String likegame,
		 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		// Every editable profile field goes out in one request; each argument is added under its
		// own field name exactly as the caller passes it.
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_update);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("nick", nick);
		params.addBodyParameter("icon", icon);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("age", age);
		params.addBodyParameter("year",year);
		params.addBodyParameter("mon", mon);
		params.addBodyParameter("day", day);
		params.addBodyParameter("pos", pos);
		params.addBodyParameter("maingame", maingame);
		params.addBodyParameter("likegame", likegame);
		// hidepos and volume are always sent as "0" here, so a profile edit through upDate does
		// not carry whatever values upSetting sent for those two fields.
		params.addBodyParameter("hidepos", "0");
		params.addBodyParameter("volume", "0");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//修改地理位置
	public static void upDateLoc(String _id,String lng,String lat,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		// Coordinates arrive as strings, so their format is the caller's choice; nothing is parsed
		// or checked before sending.
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_updateloc);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("lng", lng);
		params.addBodyParameter("lat", lat);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//更改用户头像
	public static void upDateHead(String _id,String icon,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		// Hits the same API_update endpoint as upDate but sends just _id and icon; upMyImage,
		// upBeiJingImage and upSetting use the same endpoint with their own field subsets.
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_update);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("icon", icon);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Fetches ads from a fixed full address outside AConstants.BASE_URL, adds no fields, and
	 * delivers the reply typed as AdBean.
	 */
	public static void getAd(final IDataResultImpl<AdBean> callback) {
		RequestParams params = getRequestParams("http://news.app-host.example/api/app/get_news");
		x.http().get(params, new RequestCallBack<AdBean>(callback) {
			@Override
			public void onSuccess(AdBean result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Uses API_zdoperate with optype "6", as loadTeam and searchTeam do, but sends the id under
	 * "_id" rather than "u_id" and adds no time or name.
	 */
	public static void tuiJianTeam(String _id,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("optype", "6");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Same optype "6" request as searchTeam, but carries a time field instead of a name; the time
	 * string is sent as given.
	 */
	public static void loadTeam(String u_id,String time,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("time", time);
		params.addBodyParameter("optype", "6");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * position indexes CharArray.typeStr to pick the type value, for example position 0 sends
	 * typeStr[0]. An index outside the array throws ArrayIndexOutOfBoundsException before the
	 * request is sent. This is the only call here with optype "8".
	 */
	public static void selectTeam(int position,String u_id,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("optype", "8");
		params.addBodyParameter("type", CharArray.typeStr[position]);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * optype "6" again, with the search text under "name"; tuiJianTeam, loadTeam and this method
	 * differ only in the extra fields they attach.
	 */
	public static void searchTeam(String name,String u_id,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("optype", "6");
		params.addBodyParameter("name", name);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * The only method here that sends optype "5" to API_zdoperate, with u_id as its single other
	 * field.
	 */
	public static void myTeam(String u_id,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("optype", "5");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	//战队名侠
	public static void selectTeamTie(int position, final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		// flag is read from CharArray.typeStr[position], so position must be a valid index or the
		// call throws before sending; optype "2" matches getTeamYueTie and loadTeamYueTie.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("flag", CharArray.typeStr[position]);
		params.addBodyParameter("optype", "2");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Same as selectTeamTie except for optype "1", which matches getYongYueTie and loadYongYueTie.
	 */
	public static void selectYongTie(int position, final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("flag", CharArray.typeStr[position]);
		params.addBodyParameter("optype", "1");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Sends only optype "2", with no flag or time; loadTeamYueTie is this same request with a time
	 * added.
	 */
	public static void getTeamYueTie(final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("optype", "2");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * optype "1" alone; loadYongYueTie is this request plus a time field.
	 */
	public static void getYongYueTie(final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("optype", "1");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * optype "0" alone; loadMoodTie is this request plus a time field.
	 */
	public static void getMoodTie(final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("optype", "0");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * The caller's uptime goes out under the field name "time"; otherwise the request is identical
	 * to getTeamYueTie.
	 */
	public static void loadTeamYueTie(String uptime, final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("optype", "2");
		params.addBodyParameter("time", uptime);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Same as getYongYueTie, with the uptime argument sent as "time".
	 */
	public static void loadYongYueTie(String uptime, final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("optype", "1");
		params.addBodyParameter("time", uptime);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Same as getMoodTie, with the uptime argument sent as "time".
	 */
	public static void loadMoodTie(String uptime, final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getfatie);
		params.addBodyParameter("optype", "0");
		params.addBodyParameter("time", uptime);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * optype comes from the caller rather than being fixed, so one method serves whatever optype
	 * values API_deltie accepts; the reply is a single DataBean.
	 */
	public static void deleteTie(String optype,String _id,String t_id, final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_deltie);
		params.addBodyParameter("optype", optype);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("t_id", t_id);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Asks API_getuserinfo for just the listed properties by sending their names in the "userpro"
	 * field.
	 */
	public static void getUserNickIcon(String _id,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getuserinfo);
		params.addBodyParameter("_id", _id);
		ArrayList<String> requestPar = new ArrayList<String>();
		requestPar.add("\"nick\"");
		requestPar.add("\"icon\"");
		// ArrayList.toString joins the quoted names with a comma and space inside brackets, so
		// this field's text is ["nick", "icon"].
		params.addBodyParameter("userpro", requestPar.toString());
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				// The caller's callback runs first. Only then are the user's id, nick and icon
				// stored through HelpUser.addUser, all read from result.getRes().getData().
				callback.onSuccessData(result);
				//存储其他用户信息
				HelpUser.addUser(result.getRes().getData().get_id(),result.getRes().getData().getNick(),result.getRes().getData().getIcon());

			}
		});
	}

	/**
	 * Uses the same userpro mechanism as getUserNickIcon, so the field's text is ["maingame",
	 * "likegame"]; nothing is stored after success.
	 */
	public static void getMyGames(String _id,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getuserinfo);
		params.addBodyParameter("_id", _id);
		ArrayList<String> requestPar = new ArrayList<String>();
		requestPar.add("\"maingame\"");
		requestPar.add("\"likegame\"");
		params.addBodyParameter("userpro", requestPar.toString());
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Unlike most methods, the URL is AConstants.API_getMygame on its own, with no BASE_URL in
	 * front, so that constant is the whole address given to getRequestParams.
	 */
	public static void upMainGame(String _id,String maingame,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.API_getMygame);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("maingame", maingame);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Uses the same bare API_getMygame address as upMainGame, sending likegame instead of
	 * maingame.
	 */
	public static void upLikeGame(String _id,String likegame,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.API_getMygame);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("likegame", likegame);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Uses API_update with only _id and myimage, so no other profile field is part of this
	 * request.
	 */
	public static void upMyImage(String _id,String myimage,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_update);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("myimage", myimage);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Same pattern as upMyImage, carrying beijingimage instead.
	 */
	public static void upBeiJingImage(String _id,String beijingimage,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_update);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("beijingimage", beijingimage);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Builds userpro from eight property names in add order, giving ["nick", "sex", "icon",
	 * "mood", "zdname", "retime", "beijingimage", "myimage"]; unlike getUserNickIcon it does not
	 * touch HelpUser.
	 */
	public static void getMyInfo(String _id,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getuserinfo);
		params.addBodyParameter("_id", _id);
		ArrayList<String> requestPar = new ArrayList<String>();
		requestPar.add("\"nick\"");
		requestPar.add("\"sex\"");
		requestPar.add("\"icon\"");
		requestPar.add("\"mood\"");
		requestPar.add("\"zdname\"");
		requestPar.add("\"retime\"");
		requestPar.add("\"beijingimage\"");
		requestPar.add("\"myimage\"");
		params.addBodyParameter("userpro", requestPar.toString());
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * type is fixed at "0", and the reply is array-shaped (ResArrayBean) rather than a single
	 * DataBean.
	 */
	public static void getMyAll(String _id,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getmyall);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("type", "0");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * API_follow and API_removefollow (see upRemoveGuanZhu) take the same _id and u_id pair, and
	 * getGuanZhu sends that pair to API_isfollow.
	 */
	public static void upGuanZhu(String _id,String u_id,
			 final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_follow);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Mirror of upGuanZhu against API_removefollow; the field names and reply type are identical.
	 */
	public static void upRemoveGuanZhu(String _id,String u_id,
			 final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_removefollow);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * All four fields, including type and optype, come from the caller; nothing is fixed here.
	 */
	public static void upJuBao(String _id,String u_id,String type,String optype,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_jubao);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("type", type);
		params.addBodyParameter("optype", optype);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Sends the same _id, u_id and optype fields as upPraise, but its reply is a single DataBean
	 * while upPraise's is array-shaped.
	 */
	public static void getIsPraise(String _id,String u_id,String optype,
			 final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_ispraise);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("optype", optype);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * optype is the first argument but the third field added, so callers follow the signature
	 * order, not the request layout.
	 */
	public static void upPraise(String optype,String _id,String u_id,String p_icon,String icon,
			String nick,String sex,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean> >> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_praise);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("optype", optype);
		params.addBodyParameter("p_icon", p_icon);
		params.addBodyParameter("icon", icon);
		params.addBodyParameter("nick", nick);
		params.addBodyParameter("sex", sex);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean> >>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean> > result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Full comment request to API_pinglun, in which optype and flag both come from the caller.
	 */
	public static void upPingLun(String optype,String _id,String u_id,String p_id,
			String p_icon,String icon,String nick,String sex,String flag,String txt,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_pinglun);
		params.addBodyParameter("optype", optype);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("p_id", p_id);
		params.addBodyParameter("p_icon", p_icon);
		params.addBodyParameter("icon", icon);
		params.addBodyParameter("nick", nick);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("flag", flag);
		params.addBodyParameter("txt", txt);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Also targets API_pinglun but fixes optype at "0" and sends no sex or flag. Its arguments end
	 * with p_id and p_icon, in a different order from upPingLun.
	 */
	public static void upPlToPl(String _id,String u_id,String icon,String nick,String txt,String p_id,String p_icon,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean> >> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_pinglun);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("icon", icon);
		params.addBodyParameter("nick", nick);
		params.addBodyParameter("txt", txt);
		params.addBodyParameter("optype", "0");
		params.addBodyParameter("p_id", p_id);
		params.addBodyParameter("p_icon", p_icon);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean> >>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean> > result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Queries API_isfollow with the same _id and u_id pair that upGuanZhu and upRemoveGuanZhu
	 * send.
	 */
	public static void getGuanZhu(String _id,String u_id,
			 final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_isfollow);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("u_id", u_id);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * The reply type nests DataPlBean inside ResBean, so the generic argument given to
	 * RequestCallBack must stay in step with the callback's type.
	 */
	public static void getPl(String _id,String optype,
			 final IDataResultImpl<CommonBean<ResBean<DataPlBean<DataBean>>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_getpl);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("optype", optype);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataPlBean<DataBean>>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataPlBean<DataBean>>> result) {
				callback.onSuccessData(result);
			}
		});
	}


	/**
	 * Sends both z_id and u_id with optype "13" to API_zdoperate.
	 */
	public static void getTeamMunberInfo(String z_id,String u_id,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("z_id", z_id);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("optype", "13");
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}




	/**
	 * Sends nine fields to API_fatie with a caller-supplied optype, unlike the API_getfatie
	 * readers above, which each fix their optype.
	 */
	public static void upTie(String optype,String _id,String icon,String nick,String sex,
			String city,String flag,String src,String txt,
			 final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL + AConstants.API_fatie);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("icon", icon);
		params.addBodyParameter("nick", nick);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("city", city);
		params.addBodyParameter("flag", flag);
		params.addBodyParameter("optype", optype);
		params.addBodyParameter("src", src);
		params.addBodyParameter("txt", txt);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * Writes mood, zdname, volume and hidepos through API_update with caller values, whereas
	 * upDate always sends "0" for volume and hidepos.
	 */
	public static void upSetting(String _id,String mood ,String zdname,String volume,String hidepos,
			 final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback){
		RequestParams params =
				getRequestParams(AConstants.BASE_URL+AConstants.API_update);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("mood", mood);
		params.addBodyParameter("zdname", zdname);
		params.addBodyParameter("volume", volume);
		params.addBodyParameter("hidepos", hidepos);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	//退出战队
	public static void exitTeam(String optype,String u_id,String z_id,final IDataResultImpl<CommonBean<Res>> callback) {
		// optype is caller-supplied, and the reply is typed as CommonBean<Res> with no DataBean
		// inside, the only method here with that shape.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("z_id", z_id);
		params.addBodyParameter("optype", optype);
		x.http().get(params, new RequestCallBack<CommonBean<Res>>(callback) {
			@Override
			public void onSuccess(CommonBean<Res> result) {
				callback.onSuccessData(result);
			}
		});
	}

	//登陆的用户是否加入某个战队
	public static void isJoinTeam(String u_id,String z_id,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// Uses optype "11" and sends both u_id and z_id; the reply is a single DataBean.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("z_id", z_id);
		params.addBodyParameter("optype", "11");
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	//创建战队
	public static void creatTeam(String type,String name,String icon,String des,String u_id,String z_id,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// No optype field is added, unlike every other API_zdoperate call in this class; type,
		// name, icon, des, u_id and z_id all come from the caller.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_zdoperate);
		params.addBodyParameter("type", type);
		params.addBodyParameter("name", name);
		params.addBodyParameter("icon", icon);
		params.addBodyParameter("des", des);
		params.addBodyParameter("u_id", u_id);
		params.addBodyParameter("z_id", z_id);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	/**
	 * lng and lat go to API_findnear as given, with no user id attached; the reply is
	 * array-shaped.
	 */
	public static void getNear(String lng,String lat,final IDataResultImpl<CommonBean<ResArrayBean<DataBean>>> callback) {
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_findnear);
		params.addBodyParameter("lng", lng);
		params.addBodyParameter("lat", lat);
		x.http().get(params, new RequestCallBack<CommonBean<ResArrayBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResArrayBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//根据昵称获取用户id
	public static void getUserId(String _id,String nick,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// Sends the current user's _id together with the nick to look up; the reply is a single
		// DataBean.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getuserid);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("nick", nick);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	//获取当前用户跟用户相关的帖子消息中有没有新消息
	public static void getCheckMsg(String _id,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// Only _id is sent; the reply is a single DataBean.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getCheckMsg);
		params.addBodyParameter("_id", _id);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}

	//回复 optype  0 0戰隊回复他  1戰隊回复我 2心情回复他  3心情回复我
	//id 当前用户id
	public static void getHuiFu(String _id,String optype,final IDataResultImpl<CommonBean<ResBean<DataHFBean<DataBean>>>> callback) {
		// The reply nests DataHFBean inside ResBean, and optype is passed through exactly as the
		// caller gives it.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getHuiFu);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("optype", optype);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataHFBean<DataBean>>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataHFBean<DataBean>>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	//获取帖子的详情
	public static void getTieZi(String _id,String optype,final IDataResultImpl<CommonBean<ResBean<DataBean>>> callback) {
		// _id and optype are passed straight to API_getTiezi; the reply is a single DataBean.
		RequestParams params = getRequestParams(AConstants.BASE_URL+AConstants.API_getTiezi);
		params.addBodyParameter("_id", _id);
		params.addBodyParameter("optype", optype);
		x.http().get(params, new RequestCallBack<CommonBean<ResBean<DataBean>>>(callback) {
			@Override
			public void onSuccess(CommonBean<ResBean<DataBean>> result) {
				callback.onSuccessData(result);
			}
		});
	}
	
}
