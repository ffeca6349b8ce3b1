/*
 * Two static helpers for user images. The first fetches a user's nick and icon by id through
 * UtilsHttpData. When the request succeeds, it caches them in HelpUser's map, binds the icon
 * through GetSrcToView, and sets the nick text. The second builds the file name for an icon upload
 * from the user id and the current time in seconds.
 */
package com.qualevex.gl.help;

import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.xutils.common.util.LogUtil;

public class GetInfo {

    /**
     * <p/>
     * 根据用户id设置用户昵称和头像
     */
    public static void saveNick_IconToView(final String _id,
                                           final TextView nickView, final ImageView iconView) {


        // The views are updated only later, inside onSuccessData, and the cache entry is keyed by
        // the id in the response rather than by the _id argument.
        UtilsHttpData.getUserNickIcon(_id, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

            @Override
            public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
                //保存到内存
                HelpUser.addUser(result.getRes().getData().get_id(), result.getRes().getData().getNick(),
                        result.getRes().getData().getIcon());
                //设置头像
                GetSrcToView.getIcon(result.getRes().getData().getIcon(), iconView);
                //设置昵称
                nickView.setText(result.getRes().getData().getNick());
            }
        });

    }

    /**
     * 获取上传到oss的图片名称 iconName= "h_用户Id_时间.png"
     */
    public static String getSrcName(String _id) {
        // Milliseconds are divided down to whole seconds, so _id "abc" at 1234567 ms gives
        // "h_abc_1234.png". Two calls within the same second produce the same name.
        String iconName = "h_" + _id + "_" + (System.currentTimeMillis() / 1000) + ".png";
        LogUtil.i("iconName====>>>" + iconName);
        return iconName;
    }


}
