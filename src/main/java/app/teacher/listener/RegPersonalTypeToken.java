/*
 * Gson type token that captures ApiResponse as the target type for parsing.
 */
package app.teacher.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.activity.RegPersonalActivity;

public class RegPersonalTypeToken extends TypeToken<ApiResponse> {

    private final RegPersonalActivity activity;

    public RegPersonalTypeToken(RegPersonalActivity activity) {
        this.activity = activity;
    }
}
