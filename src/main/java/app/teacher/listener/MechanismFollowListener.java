/*
 * Receives the server reply to following a company contact. Only when the JSON code field is 0
 * does it store that contact's id in TeacherPrefs; other codes leave stored state unchanged.
 */
package app.teacher.listener;

import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.pelnono.teacher.ui.activity.MechanismContactsActivity;

public class MechanismFollowListener implements WebService.ResponseListener {
    public final MechanismContactsActivity activity;
    public final String contactId;

    public MechanismFollowListener(MechanismContactsActivity activity, String contactId) {
        this.activity = activity;
        this.contactId = contactId;
    }

    @Override
    public void onResult(String json) {

        // getIntValue also yields 0 when the code field is missing, so a reply without it counts
        // as success.
        if (JSON.parseObject(json).getIntValue("code") == 0) {
            TeacherPrefs.setCompanyLinkmanPost(contactId);
        }
    }
}
