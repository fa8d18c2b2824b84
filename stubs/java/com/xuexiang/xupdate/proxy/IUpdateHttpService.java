/*
 * Stands in for XUpdate's IUpdateHttpService: the app's way to ask its server for the version
 * answer (downloads are not rebuilt, so only the GET is here).
 */
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}
