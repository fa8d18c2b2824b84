/*
 * Handles the server reply to a request that updates a resume's read time. On code 0 it updates
 * the activity's resume item: read time, state, change permission and view state. It then posts
 * the item under the activity's activityFlag. The caller supplies the read time value and the
 * request parameters it sent, and both are used when the reply arrives. A nonzero code changes
 * nothing.
 */
package app.teacher.listener;

import android.util.Log;

import app.util.CommonUtils;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;

/**
 * 阅读时间更新回调
 */
public class ReadTimeUpdateCallback implements WebService.ResponseListener {
    private final ApplyResumeDetailActivity activity;
    /**
     * The read time sent with the request. It is copied into the item only if the item has none.
     */
    private final String readTime;
    /**
     * The parameters that were sent. They are consulted only to see whether the view status was
     * part of the request.
     */
    private final JSONObject params;
    
    public ReadTimeUpdateCallback(ApplyResumeDetailActivity activity, String readTime, JSONObject params) {
        this.activity = activity;
        this.readTime = readTime;
        this.params = params;
    }
    
    @Override
    public void onResult(String result) {
        Log.e("修改阅读时间", result);
        JSONObject object = JSON.parseObject(result);
        int code = object.getIntValue("code");
        if (code == 0) {
            // An existing read time is kept, so the first recorded read time is never overwritten
            // by later opens.
            if (CommonUtils.isBlank(ApplyResumeDetailActivity.getResumeItem(activity).getReadTime())) {
                ApplyResumeDetailActivity.getResumeItem(activity).setReadTime(readTime);
            }
            // The target state is applied only when positive; setCanChangeState gets false only for
            // state 3.
            if (ApplyResumeDetailActivity.getState(activity) > 0) {
                ApplyResumeDetailActivity.getResumeItem(activity).setState(ApplyResumeDetailActivity.getState(activity));
                ApplyResumeDetailActivity.setCanChangeState(activity, ApplyResumeDetailActivity.getState(activity) != 3);
            }
            // The view state moves from 0 to 1 only if the request included
            // educational_view_status. Any other value is left alone.
            if (params.containsKey("educational_view_status")) {
                if (ApplyResumeDetailActivity.getResumeItem(activity).getViewState() == 0) {
                    ApplyResumeDetailActivity.getResumeItem(activity).setViewState(1);
                }
            }
            // The updated item is posted only when activityFlag is non-blank, and it goes to
            // whatever observers are registered under that key.
            if (!CommonUtils.isBlank(activity.activityFlag)) {
                LiveEventBus.get(activity.activityFlag, ListGroupEntity.ItemBeanEntity.class)
                            .post(ApplyResumeDetailActivity.getResumeItem(activity));
                Log.e("LiveEventBus发送数据", ApplyResumeDetailActivity.getResumeItem(activity).toString());
            }
        }
    }
}
