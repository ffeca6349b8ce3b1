/*
 * Per-user cache of nick and icon, stored in the static map held by Applications. addUser creates
 * that map on first use and stores entries in it. getUser reads from the map and starts a network
 * fetch when the id is missing, without waiting for that fetch.
 */
package com.qualevex.gl.help;

import com.qualevex.gl.bean.user.UserEN;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.util.UtilsHttpData;

import java.util.HashMap;
import java.util.Map;

public class HelpUser {

    /**
     * 保存用户对象
     */
    public static void addUser(String _id, String nick, String icon) {
        UserEN userEn = new UserEN(_id, nick, icon);
        // When the map is still null it is created here and stored back below. Later calls reuse
        // it, and adding an id that is already present replaces the old entry.
        Map<String, UserEN> map = null;
        if (Applications.getMap() == null) {
            map = new HashMap<>();
        } else {
            map = Applications.getMap();
        }
        map.put(_id, userEn);
        Applications.setMap(map);
    }

    /**
     * 从集合获取用户对象，没数据获取
     */
    public static UserEN getUser(String _id) {
        // 获取网络请求数据
        if (Applications.getMap() == null || Applications.getMap().get(_id) == null) {
            // The request is given a null callback, and the return below reads the map straight
            // after this call.
            UtilsHttpData.getUserNickIcon(_id, null);
        }
        // Applications.map is null until addUser has run once. It returns null while the user is
        // still absent.
        return Applications.getMap() == null ? null : Applications.getMap().get(_id);
    }

}
