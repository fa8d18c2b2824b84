/*
 * Gives Gson the ApiResponse type so it can parse the registration reply. A new token is created
 * for each parse, and it keeps a reference to the calling callback.
 */
package app.teacher.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;

/**
 * RegMechanism 注册请求结果的 Gson TypeToken。
 */
public class ResultTypeToken extends TypeToken<ApiResponse> {

    private final RegMechanismRegisterCallback callback;

    public ResultTypeToken(RegMechanismRegisterCallback callback) {
        this.callback = callback;
    }
}
