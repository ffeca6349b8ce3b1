/*
 * Pairs an update object with a serverlist object as one response type. The xUtils HttpResponse
 * annotation names JsonToResponse as the parser that builds it from an HTTP reply.
 */
package com.qualevex.gl.bean.base;

import com.peldevo.gx_sdk_api.JsonToResponse;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取最新的版本信息
 *
 */
@HttpResponse(parser = JsonToResponse.class)
public class baseEN {
    private update update;
    private serverlist serverlist;

    public baseEN(update update, serverlist serverlist) {
        this.update = update;
        this.serverlist = serverlist;
    }

    /**
     * The no-argument constructor leaves both fields null until the setters fill them.
     */
    public baseEN() {

    }

    public update getUpdate() {
        return update;
    }

    public void setUpdate(update update) {
        this.update = update;
    }

    public serverlist getServerlist() {
        return serverlist;
    }

    public void setServerlist(serverlist serverlist) {
        this.serverlist = serverlist;
    }

    @Override
    public String toString() {
        return "baseEN [update=" + update + ", serverlist=" + serverlist + "]";
    }
}
