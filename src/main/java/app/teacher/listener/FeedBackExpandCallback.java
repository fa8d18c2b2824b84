/*
 * Handles the web-service response for the feedback records screen. The JSON is parsed, and when
 * code is 0 and the data array is non-empty, the activity turns the array into groups. A new
 * GroupListAdapter is then installed on the activity's list, and its item actions go to a
 * FeedBackRecordsGroupListener built on the same groups.
 */
package app.teacher.listener;

import app.data.util.WebService;
import app.ui.adapter2.GroupListAdapter;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.FeedBackRecoresActivity;

import java.util.List;

public class FeedBackExpandCallback implements WebService.ResponseListener {

    public final FeedBackRecoresActivity activity;

    public FeedBackExpandCallback(FeedBackRecoresActivity activity){

        this.activity = activity;
    }

    @Override
    public void onResult(String result) {

        Logger.error("expand", result);

        JSONObject object = JSON.parseObject(result);
        int code = object.getIntValue("code");

        if (code == 0) {

            JSONArray array = object.getJSONArray("data");

            // A nonzero code, or a missing or empty data array, leaves the current adapter and
            // list untouched.
            if (array != null && array.size() > 0) {

                List groups = activity.parseGroups(array);

                activity.adapter = new GroupListAdapter(activity.mContext, groups);
                activity.listview.setAdapter(activity.adapter);

                // Passing null hides the default expand/collapse group indicator.
                activity.listview.setGroupIndicator(null);

                // The adapter and the listener share the same groups list.
                activity.adapter.setItemActionListener(new FeedBackRecordsGroupListener(this, groups));
            }
        }
    }
}
