/*
 * Gson type token for a BaseBean wrapping a list of IntentionEntity, so the generic element type
 * survives parsing in ApplyResumeDetailActivity. It keeps that activity as a field.
 */
package app.teacher.listener;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;

import java.util.List;

/**
 * 意向列表TypeToken
 */
public class IntentionListTypeToken extends TypeToken<BaseBean<List<IntentionEntity>>> {
    private final ApplyResumeDetailActivity activity;
    
    public IntentionListTypeToken(ApplyResumeDetailActivity activity) {
        this.activity = activity;
    }
}
