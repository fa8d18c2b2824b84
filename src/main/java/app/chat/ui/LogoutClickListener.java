/*
 * Logs the user out when clicked. It shows a toast, starts LoginActivity, clears the stored
 * teacher data, finishes MainActivity instances, records a SWITCH_ACCOUNT analytics event and ends
 * the JMessage session.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;

import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.LoginStateBaseActivity;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.LoginActivity;

public class LogoutClickListener implements View.OnClickListener {
    public final LoginStateBaseActivity activity;

    public LogoutClickListener(final LoginStateBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Toast.makeText(activity.mContext, "退出啦", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity.mContext, LoginActivity.class);
        activity.startActivity(intent);
        // Clearing the data also drops the chat jid and password that ReloginClickListener reads.
        TeacherPrefs.clearTeacherData();
        FinishActivityHelper.getInstance().finishActivitiesOfClass(MainActivity.class);
        MobclickAgent.onEvent(activity.mContext, EventEnum.SWITCH_ACCOUNT.toString());
        // The chat logout runs last, after the login screen has already been started.
        JMessageClient.logout();
    }
}
