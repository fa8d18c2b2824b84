/*
 * Handles the server's reply to an invitation action on the invite detail screen. With code 0 it
 * shows the returned data text as a toast. If that text contains the success marker, it packs the
 * invitation's details with invite_state 3 into a JSON object, posts it on the activity's event
 * key and closes the screen. Any other code shows the server's msg instead.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.InviteDetailActivity;

public class InviteDetailResponseCallback implements WebService.ResponseListener {

    private final InviteDetailActivity activity;

    public InviteDetailResponseCallback(InviteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        JSONObject jsonObject = JSON.parseObject(text);
        int code = jsonObject.getInteger("code");
        String msg = jsonObject.getString("msg");
        if (code == 0) {
            String data = jsonObject.getString("data");
            Toast.makeText(InviteDetailActivity.getActivityContext(activity),
                    data, Toast.LENGTH_SHORT).show();
            // Only data text containing 成功 counts as success, so a code-0 reply without it leaves
            // the screen open.
            if (data.contains("成功")) {
                // The opener's row observes the detail screen's event key for this invitation.
                ListGroupEntity.ItemBeanEntity item = InviteDetailActivity.getInviteItem(activity);
                // Every value except invite_state is copied from the invite item the screen holds,
                // so the posted object carries the same job, time, phone, remark and address.
                JSONObject state = new JSONObject();
                state.put("invite_state", 3);
                state.put("job_id", item.getJobid());
                state.put("job_name", item.getJobname());
                state.put("datetime", item.getDatetime());
                state.put("linktel", item.getPhone());
                state.put("remark", item.getRemark());
                state.put("address", item.getAddress());
                LiveEventBus.get(activity.eventKey, JSONObject.class).post(state);
                activity.finish();
            }
        } else {
            Toast.makeText(InviteDetailActivity.getActivityContext(activity),
                    msg, Toast.LENGTH_SHORT).show();
        }
    }
}
