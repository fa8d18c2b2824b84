/*
 * Handles the communicate button of the resume preview. Only when the licence flag equals 1 does
 * it record an analytics event, collect the teacher's and the applicant's chat details into a map,
 * and pass that map to ChatManager.loginAndRegister. Otherwise it shows a notice. The map is
 * logged without the chat password.
 */
package app.teacher.listener;

import android.view.View;
import android.widget.Toast;

import app.chat.im.ChatManager;
import app.data.util.AppUtils;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.util.Logger;

import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

import java.util.HashMap;

public class ResumeCommunicateClickListener implements View.OnClickListener {

    public final ResumePreviewActivity activity;

    public ResumeCommunicateClickListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1 leads to the notice dialog below.
        if (PrefsStore.getLicensePass() == 1) {
            //点击了”立即沟通“事件
            MobclickAgent.onEvent(ResumePreviewActivity.getActivityContext(activity), EventEnum.ACTION_DETAIL_COMMUNICATE.toString());
            Logger.error("JMessage","eid:"+TeacherPrefs.getTeacherUid()+"\trid:"+ ResumePreviewActivity.getResumeId(activity));

            // The keys below are what loginAndRegister receives; jmessage_id and jmessage_pd are
            // both derived from the teacher uid, through mechanismKey and encodeValue.
            final HashMap<String, String> map = new HashMap<>();
            //发起沟通人的ＩＤ
            map.put("educational_id", ResumePreviewActivity.getEducationalId(activity));
            //发起沟通人的单位名称
            map.put("educational_name", ResumePreviewActivity.getEducationalName(activity));
            // Chat id of the initiating side, taken from the activity like the fields around it.
            map.put("educational_jid", ResumePreviewActivity.getEducationalJid(activity));
            //发起沟通人的单位ＬＯＧＯ
            map.put("educational_logo", ResumePreviewActivity.getEducationalLogo(activity));

            //发起沟通人的极光IＤ
            map.put("jmessage_id", AppUtils.mechanismKey(TeacherPrefs.getTeacherUid()));
            //发起沟通人的极光密码
            map.put("jmessage_pd", AppUtils.encodeValue(TeacherPrefs.getTeacherUid()));
            //发起沟通人的极光昵称
            map.put("jmessage_nm", TeacherPrefs.getTeacherNickname());


            //申请人的ＩＤ
            map.put("resume_id", ResumePreviewActivity.getResumeId(activity));
            //申请人的极光ＩＤ
            map.put("resume_jid", ResumePreviewActivity.getResumeJid(activity));

            //申请人的头像
            map.put("resume_photo", ResumePreviewActivity.getPhoto(activity));
            //申请人的昵称
            map.put("resume_name", ResumePreviewActivity.getName(activity));

            //日志中不输出极光密码
            HashMap<String, String> logMap = new HashMap<>(map);
            // The password is removed from a copy, so the map passed to loginAndRegister still
            // holds it.
            logMap.remove("jmessage_pd");
            Logger.error("jmessage_push",logMap.toString());

            // The same reduced map is logged under two tags.
            Logger.error("preview", logMap.toString());

            Toast.makeText(ResumePreviewActivity.getActivityContext(activity), "立即沟通", Toast.LENGTH_SHORT).show();
            ChatManager.getInstance().loginAndRegister(ResumePreviewActivity.getActivityContext(activity), map);
        } else {
            ResumePreviewActivity.showNoticeDialog(activity,"企业未认证营业执照，暂时无法使用此功能，如有疑问联系客服");
        }
    }
}
