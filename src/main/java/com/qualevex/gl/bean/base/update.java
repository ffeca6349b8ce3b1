/*
 * Groups four per-platform objects, typed ios, android_tx, android_360 and android_bd, under one
 * holder that baseEN carries beside a serverlist. Each field is set either through the
 * four-argument constructor or by its own setter, and the getters return the same references.
 */
package com.qualevex.gl.bean.base;

/**
 * 最新的版本号
 *
 */
public class update {
    private ios ios;
    private android_tx android_tx;
    private android_360 android_360;
    private android_bd android_bd;

    /**
     * Arguments must follow the order ios, android_tx, android_360, android_bd, and each is stored
     * in the field of the same name.
     */
    public update(ios ios, android_tx android_tx, android_360 android_360, android_bd android_bd) {
        this.ios = ios;
        this.android_tx = android_tx;
        this.android_360 = android_360;
        this.android_bd = android_bd;
    }

    /**
     * Leaves all four fields null.
     */
    public update() {
    }

    public ios getIos() {
        return ios;
    }

    public void setIos(ios ios) {
        this.ios = ios;
    }

    public android_tx getAndroid_tx() {
        return android_tx;
    }

    public void setAndroid_tx(android_tx android_tx) {
        this.android_tx = android_tx;
    }

    public android_360 getAndroid_360() {
        return android_360;
    }

    public void setAndroid_360(android_360 android_360) {
        this.android_360 = android_360;
    }

    public android_bd getAndroid_bd() {
        return android_bd;
    }

    public void setAndroid_bd(android_bd android_bd) {
        this.android_bd = android_bd;
    }

    @Override
    public String toString() {
        return "update [ios=" + ios + ", android_tx=" + android_tx + ", "
                + "android_360=" + android_360 + ", "
                + "android_bd=" + android_bd + "]";

    }
}
