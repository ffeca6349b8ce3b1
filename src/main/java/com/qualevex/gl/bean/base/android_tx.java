package com.qualevex.gl.bean.base;

/**
 * 安卓腾讯应用宝渠道的最新版本（update 中的一项）
 *
 */
public class android_tx {
}
