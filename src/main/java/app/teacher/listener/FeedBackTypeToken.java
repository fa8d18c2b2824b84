/*
 * Gson type token for ApiResponse; subclassing TypeToken captures the type argument so Gson can
 * read it at runtime.
 */
package app.teacher.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.activity.FeedBackActivity;

public class FeedBackTypeToken extends TypeToken<ApiResponse> {
    private final FeedBackActivity activity;

    public FeedBackTypeToken(FeedBackActivity activity) {
        this.activity = activity;
    }
}
