/*
 * Fetches a user's nick and icon from the server by id and puts one of them into a view. Both
 * methods make the same request. On success they store the id, nick and icon through
 * HelpUser.addUser before updating the view, so later HelpUser lookups can find the user without
 * another request. Only onSuccessData is overridden here.
 */
package com.qualevex.gl.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.help.HelpUser;

public class UtilsHx {

    //加载离线聊天用户个人信息
    public static void saveNickToView(final String _id, final TextView nickTextView) {
        UtilsHttpData.getUserNickIcon(_id, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
            @Override
            public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
                // The cache entry uses the id from the reply, not the _id that was passed in.
                HelpUser.addUser(result.getRes().getData().get_id(), result.getRes().getData().getNick(), result.getRes().getData().getIcon());
                nickTextView.setText(result.getRes().getData().getNick());
            }
        });
    }

    public static void saveIconToView(final String _id, final ImageView iconImageView) {
        UtilsHttpData.getUserNickIcon(_id, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
            @Override
            public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
                HelpUser.addUser(result.getRes().getData().get_id(), result.getRes().getData().getNick(), result.getRes().getData().getIcon());
                GetSrcToView.getIcon(result.getRes().getData().getIcon(), iconImageView);
            }
        });
    }
}
