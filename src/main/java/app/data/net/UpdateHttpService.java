/*
 * Serves the update library's GET requests by fetching the URL through WebService.getJson and
 * passing the response text to the callback's onSuccess.
 */
package app.data.net;

import app.data.util.WebService;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;

/**
 * 版本检查的网络请求：交给 WebService.getJson（地址中已带版本号，params 不用）
 */
public class UpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        WebService.getJson(url, callBack::onSuccess);
    }
}
