/*
 * Top-level response for the team page ad carousel, with its list of DataAdBean entries under
 * data. The @HttpResponse annotation makes xUtils build it with JsonToResponse.
 */
package com.qualevex.gl.bean.ad;

import com.peldevo.gx_sdk_api.JsonToResponse;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * 战队页轮播广告：{"data": [{"image", "url"}]}
 *
 */
@HttpResponse(parser = JsonToResponse.class)
public class AdBean {
    private List<DataAdBean> data;

    public List<DataAdBean> getData() {
        return data;
    }
}
