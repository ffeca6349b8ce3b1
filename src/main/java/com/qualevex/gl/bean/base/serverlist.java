/*
 * Holds one debug and one product settings object side by side. They are set together through the
 * two-argument constructor or separately through the setters.
 */
package com.qualevex.gl.bean.base;

/**
 * 某个版本（测试或者正式）的内容
 *
 */
public class serverlist {
    private debug debug;
    private product product;

    public serverlist(debug debug, product product) {
        this.debug = debug;
        this.product = product;
    }

    /**
     * Leaves both references null, and toString then prints debug=null and product=null.
     */
    public serverlist() {
    }

    public debug getDebug() {
        return debug;
    }

    public void setDebug(debug debug) {
        this.debug = debug;
    }

    public product getProduct() {
        return product;
    }

    public void setProduct(product product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return "serverlist [debug=" + debug + ", product=" + product + "]";
    }
}
