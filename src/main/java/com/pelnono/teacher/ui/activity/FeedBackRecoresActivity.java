/*
 * Shows the teacher's past feedback as an expandable list. Each record becomes a group carrying
 * the feedback text, status and date, with one child line for the reply. initContent sets up the
 * tip view and the list, then posts uid, token and an account type to the records endpoint with a
 * callback that receives this activity. parseGroups turns a JSON array of records into GroupBeans.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;
import app.data.util.AppUtils;
import app.teacher.listener.FeedBackExpandCallback;
import app.ui.adapter2.GroupListAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.TipTextView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackRecoresActivity extends BaseActivity {

    public TipTextView tipView;
    public ExpandableListView listview;
    public GroupListAdapter adapter;//反馈记录Adapter


    /**
     * Builds one GroupBean per array element, in array order, each with exactly one ChildBean; an
     * empty array gives an empty list.
     */
    public List<GroupBean> parseGroups(JSONArray jsonArray) {
        List<GroupBean> groupBeans = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject group = jsonArray.getJSONObject(i);
            Logger.error("expand", group.toJSONString());

            GroupBean groupBean = new GroupBean();
            groupBean.setTitle(group.getString("feed_content"));

            groupBean.setStatus(group.getIntValue("status"));
            long pushTime = group.getLongValue("datetime");
            groupBean.setDate(DateUtil.formatMillis(pushTime, "yyyy-MM-dd HH:mm"));

            String nickName = group.getString("nick");
            String reply;

            // A manual reply takes priority; when reply is empty, auto_reply_content is shown
            // instead, after the nick and 回复：.
            if (!CommonUtils.isEmptyValue(group.get("reply"))) {
                reply = group.getString("reply");
            } else {
                reply = group.getString("auto_reply_content");
            }

            List<GroupBean.ChildBean> childBeans = new ArrayList<>();
            GroupBean.ChildBean childBean = new GroupBean.ChildBean();
            childBean.setTitle(String.format("%s回复：%s", nickName, reply));

            long replyTime = group.getLongValue("reply_time");
            // fastjson's getLongValue gives 0 when reply_time is missing, so such records show the
            // current time instead of a reply time.
            if (replyTime > 0) {
                childBean.setDatetime(DateUtil.formatMillis(replyTime, "yyyy-MM-dd HH:mm"));
            } else {
                childBean.setDatetime(DateUtil.currentDateTime());
            }
            childBeans.add(childBean);

            groupBean.setChildBeans(childBeans);

            groupBeans.add(groupBean);
        }
        return groupBeans;
    }


    /**
     * 加载反馈记录
     */
    private void loadFeedbackRecords() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        // type is 2 for the mechanism account type and 1 otherwise, matching user_type in
        // FeedBackActivity.
        jsonObject.put("type", AppUtils.isMechanismType() ? 2 : 1);

        WebService.postJson(
                "FeedBackController/doQueryFeedBackRecords",
                jsonObject.toString(),
                new FeedBackExpandCallback(this));
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("我的反馈");
        tipView = findViewById(R.id.tv_tips);
        tipView.setTitleHeight(0);
        tipView.setStartTime(300);
        tipView.setEndTime(100);
        tipView.showAndSlideDown();

        listview = findViewById(R.id.listview);

        // Loading starts only after listview has been found, because the callback receives this
        // activity along with its public fields.
        loadFeedbackRecords();
    }


    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_recores;
    }

}
