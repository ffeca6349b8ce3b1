/*
 * Mutable bean for the signed-in user's own profile. Every field is a String except pos, which is
 * a UserPosEN. The full constructor fills all fields at once. The no-arg constructor leaves them
 * null so the setters can fill them one by one. Applications keeps one shared instance through
 * setUserSelfEN and getUserSelfEN.
 */
package com.qualevex.gl.bean.user;

public class UserSelfEN {

    /**
     * Values that look numeric, such as age, vip and volume, are kept as raw Strings with no
     * parsing or range check, so callers must convert them and handle bad text.
     */
    private String _id;
    private String account;
    private String nick;
    private String vip;
    private String maingame;
    private String icon;
    private String sex;
    private String age;
    private String hidepos;
    private String volume;
    /**
     * pos is the only non-String field; it stays null after the no-arg constructor until setPos is
     * called.
     */
    private UserPosEN pos;


    /**
     * The parameters follow the field order, and ten of them are Strings, so swapping two
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public UserSelfEN(String _id, String account, String nick, String vip,
                      String maingame, String icon, String sex, String age,
                      String hidepos, String volume, UserPosEN pos) {
        super();
        this._id = _id;
        this.account = account;
        this.nick = nick;
        this.vip = vip;
        this.maingame = maingame;
        this.icon = icon;
        this.sex = sex;
        this.age = age;
        this.hidepos = hidepos;
        this.volume = volume;
        this.pos = pos;
    }

    /**
     * Leaves every field null; the getters return null until the matching setter runs.
     */
    public UserSelfEN() {
        super();
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getMaingame() {
        return maingame;
    }

    public void setMaingame(String maingame) {
        this.maingame = maingame;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHidepos() {
        return hidepos;
    }

    public void setHidepos(String hidepos) {
        this.hidepos = hidepos;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public UserPosEN getPos() {
        return pos;
    }

    public void setPos(UserPosEN pos) {
        this.pos = pos;
    }

    @Override
    public String toString() {
        // The output is labelled "loginEN", not the class name, so search logs for that prefix;
        // pos prints through UserPosEN's own toString, or "null" when it is unset.
        return "loginEN [_id=" + _id + ", account=" + account + ", nick="
                + nick + ", vip=" + vip + ", maingame=" + maingame + ", icon="
                + icon + ", sex=" + sex + ", age=" + age + ", hidepos="
                + hidepos + ", volume=" + volume + ", pos=" + pos + "]";
    }
}
