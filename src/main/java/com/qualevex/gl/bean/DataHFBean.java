/*
 * Groups DataBean records into three lists, one per Toptic_ field, each set and read
 * independently; the getters return the same list references the setters stored.
 */
package com.qualevex.gl.bean;

import java.util.List;

/**
 * 获取话题内容
 *
 */
public class DataHFBean<T> {

	private List<DataBean> Toptic_qj;// 用来区分群间话题的
	private List<DataBean> Toptic_gr;
	private List<DataBean> Toptic_zd;

    public List<DataBean> getToptic_qj() {
        return Toptic_qj;
    }

    public void setToptic_qj(List<DataBean> toptic_qj) {
        Toptic_qj = toptic_qj;
    }
	
    public List<DataBean> getToptic_gr() {
        return Toptic_gr;
    }

    public void setToptic_gr(List<DataBean> toptic_gr) {
        Toptic_gr = toptic_gr;
    }
	
    public List<DataBean> getToptic_zd() {
        return Toptic_zd;
    }

    public void setToptic_zd(List<DataBean> toptic_zd) {
        Toptic_zd = toptic_zd;
    }

    @Override
    public String toString() {
        // A list that was never set prints as null, since string concatenation turns a null
        // reference into that text.
        return "DataHFBean [Toptic_qj=" + Toptic_qj+", Toptic_gr=" + Toptic_gr+", Toptic_zd=" + Toptic_zd+"]";
    }
}
