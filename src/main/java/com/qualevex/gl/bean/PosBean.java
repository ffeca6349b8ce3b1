package com.qualevex.gl.bean;

import java.io.Serializable;

/**
 * 用户位置：{"lat": 纬度, "lng": 经度}
 *
 */
public class PosBean implements Serializable {
    private String lat;
    private String lng;
}
