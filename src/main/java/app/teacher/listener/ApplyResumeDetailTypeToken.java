/*
 * Gson type token naming ApiResponse as the target type for parsing in ApplyResumeDetailActivity.
 * It keeps a reference to that activity and defines nothing else.
 */
package app.teacher.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;

/**
 * 应用简历详情Token类型
 */
public class ApplyResumeDetailTypeToken extends TypeToken<ApiResponse> {
    private final ApplyResumeDetailActivity activity;
    
    public ApplyResumeDetailTypeToken(ApplyResumeDetailActivity activity) {
        this.activity = activity;
    }
}
