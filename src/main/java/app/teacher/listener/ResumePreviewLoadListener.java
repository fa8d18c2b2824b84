/*
 * Adds the contact link view to the resume preview once the server reply arrives. The reply is
 * logged, parsed and checked in layers. Every branch adds one view built by the activity to the
 * container, and the boolean passed to buildContactLink says whether contact data was found.
 */
package app.teacher.listener;

import android.widget.LinearLayout;

import app.util.Logger;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

public class ResumePreviewLoadListener implements WebService.ResponseListener {
    public final ResumePreviewActivity activity;
    public final LinearLayout container;
    public final String[] sections;

    public ResumePreviewLoadListener(ResumePreviewActivity activity, LinearLayout container, String[] sections) {
        this.activity = activity;
        this.container = container;
        this.sections = sections;
    }

    @Override
    public void onResult(String json) {
        Logger.error("see", json);
        JSONObject jsonObject = JSON.parseObject(json);
        // Only code 0 with a data array holding at least one element passes true. Code 1, a
        // missing data key, a null array or [] all pass false.
        if (jsonObject.getIntValue("code") == 0) {
            if (jsonObject.containsKey("data")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null && jsonArray.size() > 0) {
                    container.addView(ResumePreviewActivity.buildContactLink(activity, container, true, sections));
                } else {
                    container.addView(ResumePreviewActivity.buildContactLink(activity, container, false, sections));
                }
            } else {
                container.addView(ResumePreviewActivity.buildContactLink(activity, container, false, sections));
            }
        } else {
            container.addView(ResumePreviewActivity.buildContactLink(activity, container, false, sections));
        }
    }
}
