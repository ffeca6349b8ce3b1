package com.qualevex.gl.bean;

import java.io.Serializable;

/**
 * 经纬度（DataBean 中的 loacation）
 *
 */
public class Loacation implements Serializable {
}
