package com.qualevex.gl.bean;

import java.util.List;

/**
 * 获取话题内容
 *
 */
public class DataPlBean<T> {

    /**
     * The caller picks the element type T. The list is stored and returned as given.
     */
    private List<T> pls;

    /**
     * @return the pls
     */
    public List<T> getPls() {
        return pls;
    }

    /**
     * @param pls the pls to set
     */
    public void setPls(List<T> pls) {
        this.pls = pls;
    }

    @Override
    public String toString() {
        return "DataPlBean [pls=" + pls + "]";
    }
}
