/*
 * Stands in for the XUpdate library's entry point (com.xuexiang.xupdate.XUpdate): holds the app's
 * IUpdateHttpService (set once at start: XUpdate.get().setIUpdateHttpService(...)) and starts
 * version checks through UpdateManager.Builder.
 */
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
