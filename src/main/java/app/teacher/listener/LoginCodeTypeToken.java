/*
 * Subclassing TypeToken captures the ApiResponse type at runtime, so Gson can deserialize the
 * login code response into it.
 */
package app.teacher.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.activity.LoginActivityInputCode;

public class LoginCodeTypeToken extends TypeToken<ApiResponse> {
    public final LoginActivityInputCode activity;

    public LoginCodeTypeToken(LoginActivityInputCode activity) {
        this.activity = activity;
    }
}
