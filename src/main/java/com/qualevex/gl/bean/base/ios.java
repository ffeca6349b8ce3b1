package com.qualevex.gl.bean.base;

/**
 * iOS 的最新版本（update 中的一项）
 *
 */
public class ios {
}
