/*
 * When clicked, it shows a toast and asks ImAccountManager to log in quietly with the chat jid and
 * password stored in TeacherPrefs, such as those saved by LoginAfterRegisterCallback.
 */
package app.chat.ui;

import android.view.View;
import android.widget.Toast;

import app.data.util.TeacherPrefs;
import app.chat.im.ImAccountManager;

import com.pelnono.teacher.LoginStateBaseActivity;

public class ReloginClickListener implements View.OnClickListener {
    public final LoginStateBaseActivity activity;

    public ReloginClickListener(final LoginStateBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Toast.makeText(activity.mContext, "重新登录", Toast.LENGTH_SHORT).show();
        ImAccountManager.getInstance().loginQuietly(TeacherPrefs.getTeacherJid(), TeacherPrefs.getTeacherJpd());
    }
}
