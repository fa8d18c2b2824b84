/*
 * Switches roles from a personal account. The first tap on the institution button opens
 * RegMechanismActivity with the phone, because the phone has no institution yet. After
 * registMechainsmInf creates an institution on the server for the same phone, the same tap signs
 * in directly: the main screen starts, the sign type becomes "mechainsm" and the stored uid is the
 * new institution's uid.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;

import org.junit.Test;

/** Switching roles: a role the phone has signs in to it; one it lacks opens that role's registration. */
public class RoleChoiceTest extends AccountsTestBase {
    static final String TEL = "13944440004";

    @Test
    public void switchRegistersOrSignsInToTheOtherRole() {
        signedIn(TEL, 1, "nickname", "李老师");
        ChoiseActivity choice = reach(ChoiseActivity.class, mine(), R.id.personal_mine_item_switch_account);
        tap(choice.choise_btn_find_personal);
        Intent reg = nextScreen();
        assertEquals(RegMechanismActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals(TEL, reg.getStringExtra("tel"));

        // The institution is created by a direct server call, so the second tap meets an existing
        // institution for this phone.
        JSONObject school = call("SigninController/main", "datatype", "registMechainsmInf", "tel", TEL, "name", "实验小学");
        tap(choice.choise_btn_find_personal);
        assertEquals(MAIN, nextScreen().getComponent().getClassName());
        assertEquals("mechainsm", TeacherPrefs.getTeacherSignType());
        assertEquals(school.getJSONArray("data").getJSONObject(0).getString("uid"), TeacherPrefs.getTeacherUid());
    }
}
