/*
 * Immutable cached user record: id, nick and icon are set once in the constructor and exposed only
 * through getters.
 */
package com.qualevex.gl.bean.user;

/**
 * 缓存的用户昵称和头像
 *
 */
public class UserEN {
    private String _id;
    private String nick;
    private String icon;

    public UserEN(String _id, String nick, String icon) {
        this._id = _id;
        this.nick = nick;
        this.icon = icon;
    }

    public String get_id() {
        return _id;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }
}
