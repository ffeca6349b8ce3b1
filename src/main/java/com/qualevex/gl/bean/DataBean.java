package com.qualevex.gl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 数据响应内容实体类
 *
 */
public class DataBean implements Serializable {
    /**
     * Every field starts as null and stays null until its setter runs. No getter supplies a
     * default, so a caller reading a field that was never set gets null.
     */
    private String p_icon;
    private String Toptic_qj;
    private String Toptic_gr;
    private String Toptic_zd;
    private String devicetype;
    private String devicetoken;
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
     * Because this class is Serializable, serializing an instance with a non-null pos or loacation
     * also requires that object's class to be serializable. Otherwise writeObject throws
     * NotSerializableException.
     */
    private PosBean pos;
    private String sessionid;
    private String beijingimage;
    private String mood;
    private String zdname;
	
	public String getToptic_qj() {
        return Toptic_qj;
    }

    /**
     * No this. is needed here. The parameter toptic_qj differs from the field Toptic_qj only in
     * case, so the bare name on the left is the field. The same holds for the Toptic_gr and
     * Toptic_zd setters below.
     */
    public void setToptic_qj(String toptic_qj) {
        Toptic_qj = toptic_qj;
    }

	
	public String getToptic_gr() {
        return Toptic_gr;
    }

    public void setToptic_gr(String toptic_gr) {
        Toptic_gr = toptic_gr;
    }
	
	public String getToptic_zd() {
        return Toptic_zd;
    }

    public void setToptic_zd(String toptic_zd) {
        Toptic_zd = toptic_zd;
    }
	public String getP_icon() {
        return p_icon;
    }

    public void setP_icon(String p_icon) {
        this.p_icon = p_icon;
    }
	/**
	 * @return the devicetype
	 */
	public String getDevicetype() {
		return devicetype;
	}

	/**
	 * @param devicetype the devicetype to set
	 */
	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}
	
	/**
	 * @return the devicetoken
	 */
	public String getDevicetoken() {
		return devicetoken;
	}

	/**
	 * @param devicetoken the devicetoken to set
	 */
	public void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}
	
    /** 安全码*/
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /** 账号*/
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** 昵称*/
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /** vip*/
    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /** 主玩区*/
    public String getMaingame() {
        return maingame;
    }

    public void setMaingame(String maingame) {
        this.maingame = maingame;
    }

    /** 头像*/
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** 性别*/
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 年龄
     * @return
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /** 隐身参数*/
    public String getHidepos() {
        return hidepos;
    }

    public void setHidepos(String hidepos) {
        this.hidepos = hidepos;
    }

    /** 音量*/
    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /** 经纬度*/
    public PosBean getPos() {
        return pos;
    }

    public void setPos(PosBean pos) {
        this.pos = pos;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    /** 背景*/
    public String getBeijingimage() {
        return beijingimage;
    }

    public void setBeijingimage(String beijingimage) {
        this.beijingimage = beijingimage;
    }

    /** 签名*/
    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    /** 组队的队伍名称*/
    public String getZdname() {
        return zdname;
    }

    public void setZdname(String zdname) {
        this.zdname = zdname;
    }

    // 队伍信息的部分信息begin
    private String type;// 用于区分是申请入队、入队、退队、解散队伍
    private String name;// 队伍的名称
    private String des;// 队伍的宣言
    private String u_id;// 用户的id，用于接收
    private String z_id;// 队伍的id

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the des
     */
    public String getDes() {
        return des;
    }

    /**
     * @param des the des to set
     */
    public void setDes(String des) {
        this.des = des;
    }

    /**
     * @return the u_id
     */
    public String getU_id() {
        return u_id;
    }

    /**
     * @param u_id the u_id to set
     */
    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    /**
     * @return the z_id
     */
    public String getZ_id() {
        return z_id;
    }

    /**
     * @param z_id the z_id to set
     */
    public void setZ_id(String z_id) {
        this.z_id = z_id;
    }

    /**
     * The list is stored as passed, not copied, and the getter returns that same object. Adding to
     * or removing from it afterwards changes this bean too. A null list stays null.
     */
    private List<String> memberlist; //成员列表

    /**
     * @return the memberlist
     */
    public List<String> getMemberlist() {
        return memberlist;
    }

    /**
     * @param memberlist the memberlist to set
     */
    public void setMemberlist(List<String> memberlist) {
        this.memberlist = memberlist;
    }
    // 队伍信息的部分信息end

    // 朋友圈的部分信息begin
    private String time;// 用来区分朋友圈的时间戳
    private String t_id;// 用来区分朋友圈信息的
    private String p_id;// 目标用户的id
    private String txt;// 文字
    private String src;// 图片

    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time the time to set
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return the t_id
     */
    public String getT_id() {
        return t_id;
    }

    /**
     * @param t_id the t_id to set
     */
    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    /**
     * @return the p_id
     */
    public String getP_id() {
        return p_id;
    }

    /**
     * @param p_id the p_id to set
     */
    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    /**
     * @return the txt
     */
    public String getTxt() {
        return txt;
    }

    /**
     * @param txt the txt to set
     */
    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * @return the src
     */
    public String getSrc() {
        return src;
    }

    /**
     * @param src the src to set
     */
    public void setSrc(String src) {
        this.src = src;
    }

    // 朋友圈的部分信息end

    private String flag;// 标识

	
    private String city;// 城市

	
    private String uptime;// 更新时间

    /**
     * @return the uptime
     */
    public String getUptime() {
        return uptime;
    };

    /**
     * @param uptime the uptime to set
     */
    public void setUptime(String uptime) {
        this.uptime = uptime;
    };

    /**
     * @return the flag
     */
    public String getFlag() {
        return flag;
    }

    /**
     * @param flag the flag to set
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Counts are held as strings like every other scalar here. For example, Integer.parseInt("12")
     * gives 12 but throws NumberFormatException on null or on text that is not a number.
     */
    private String plnum; // 多少评论
    private String praise; // 多少点赞
    private String retime; // 评论时间

    /**
     * This field is separate from pos and has a different type. Setting one leaves the other as it
     * was.
     */
    private Loacation loacation; // 经纬度

	
    /**
     * @return the plnum
     */
    public String getPlnum() {
        return plnum;
    }

    /**
     * @param plnum the plnum to set
     */
    public void setPlnum(String plnum) {
        this.plnum = plnum;
    }

	
    /**
     * @return the praise
     */
    public String getPraise() {
        return praise;
    }

    /**
     * @param praise the praise to set
     */
    public void setPraise(String praise) {
        this.praise = praise;
    }

	
    /**
     * @return the retime
     */
    public String getRetime() {
        return retime;
    }

    /**
     * @param retime the retime to set
     */
    public void setRetime(String retime) {
        this.retime = retime;
    }

	
    /**
     * @return the loacation
     */
    public Loacation getLoacation() {
        return loacation;
    }

    /**
     * @param loacation the loacation to set
     */
    public void setLoacation(Loacation loacation) {
        this.loacation = loacation;
    }

    private String result; // 验证码返回结果
    private String smsid; // 短信ID

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @return the smsid
     */
    public String getSmsid() {
        return smsid;
    }

    /**
     * @param smsid the smsid to set
     */
    public void setSmsid(String smsid) {
        this.smsid = smsid;
    }

    //通讯录返回数据
    private List<String> likegame;

    /**
     * Same as memberlist: the reference is kept and handed back unchanged, with no copy made.
     */
    public List<String> getLikegame() {
        return likegame;
    }

    public void setLikegame(List<String> likegame) {
        this.likegame = likegame;
    }

    // 个人详细页面内容
    private List<String> myimage;
    private String logo;

    /**
     * Same as memberlist: the reference is kept and handed back unchanged, with no copy made.
     */
    public List<String> getMyimage() {
        return myimage;
    }

    public void setMyimage(List<String> myimage) {
        this.myimage = myimage;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    // 大区维护时的地址处理
    private String serveraddress;
    private String gameaddress;

    public String getServeraddress() {
        return serveraddress;
    }

    public void setServeraddress(String serveraddress) {
        this.serveraddress = serveraddress;
    }

    public String getGameaddress() {
        return gameaddress;
    }

    public void setGameaddress(String gameaddress) {
        this.gameaddress = gameaddress;
    }

    /**
     * Fields are listed by hand in a fixed order. A newly added field appears in this output only
     * once it is appended here.
     */
    @Override
    public String toString() {
        // Null fields print as "null". pos, loacation and the lists print through their own
        // toString. sessionid and devicetoken are written out exactly as held.
        return "DataBean [_id=" + _id + ", account=" + account + ", nick=" + nick + ", vip=" + vip + ", maingame=" + maingame + ", icon=" + icon + ", sex=" + sex + ", age=" + age + ", hidepos=" + hidepos + ", volume=" + volume + ", pos=" + pos + ", sessionid=" + sessionid + ", Toptic_qj=" + Toptic_qj + ", Toptic_gr=" + Toptic_gr + ", Toptic_zd=" + Toptic_zd +  ", devicetype=" + devicetype + ", devicetoken=" + devicetoken + ", p_icon=" + p_icon +
                ", beijingimage=" + beijingimage + ", mood=" + mood + ", zdname=" + zdname + ", type=" + type + ", name=" + name +
                ", des=" + des + ", u_id=" + u_id + ", z_id=" + z_id + ", memberlist=" + memberlist + ", time=" + time + ", t_id=" + t_id + ", p_id=" + p_id +
                ", txt=" + txt + ", src=" + src + ", flag=" + flag + ", city=" + city + ", uptime=" + uptime + ", plnum=" + plnum + ", praise=" + praise +
                ", retime=" + retime + ", loacation=" + loacation + ", result=" + result + ", smsid=" + smsid + ", likegame=" + likegame + ", myimage=" + myimage +
                ", logo=" + logo+", serveraddress=" + serveraddress+", gameaddress=" + gameaddress +
                "]";
    }



}
