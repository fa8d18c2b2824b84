/*
 * Drives the app's shared dialogs from the screens that use them. These are the job release form
 * reached from a school's account centre, the résumé editor, the login code screen, and a bare
 * activity for the alert. Each test opens a dialog by tapping a row, acts on the dialog returned
 * by dialog(), and asserts what was written back into the row or a field of the screen. waitFor
 * covers results that come later, such as the keyboard, a server reply or a timer.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import app.util.FilterOptions;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.LoginActivityInputCode;
import com.pelnono.teacher.ui.activity.ResumeEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The shared dialogs as the app's screens open them: the pick or the typed text lands in the screen's row. */
public class DialogsTest extends AccountsTestBase {
    /**
     * Built for each test instance; only the alert test uses it, as a host with no app screen
     * behind it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The school's job release form, opened from its account centre. */
    private JobReleaseActivity form() {
        // Sign type 2 is the school account, whose centre has the job release entry.
        signedIn("13966660001", 2, "name", "实验小学");
        return reach(JobReleaseActivity.class, mine(), R.id.mechainsm_item_jobrelease);
    }

    @Test
    public void listDialogPutsTheTappedRowIntoTheForm() {
        JobReleaseActivity form = form();
        // Picks row 1 of the list dialog the row opens; the row then shows that option's key from
        // familySizeOptions.
        choose(form.job_number_item_layout, 1);
        assertFalse(dialog().isShowing());
        assertEquals(FilterOptions.familySizeOptions().get(1).getKey(), form.job_number_item_layout.getValue_text());
    }

    @Test
    public void inputDialogRefusesBlankTextAndTakesTheKeyboardAway() {
        JobReleaseActivity form = form();
        tap(form.job_description_item_layout);
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard comes up without any tap in the text field.
        waitFor(keyboard::isSoftInputVisible); // it comes up by itself
        EditText content = dialog().findViewById(R.id.input_dialog_content);
        // Whitespace-only text counts as blank: a toast asks for the job details and the dialog
        // stays open.
        content.setText("   ");
        dialog().findViewById(R.id.input_dialog_commit).performClick();
        assertEquals("请输入您的职位详情", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());

        content.setText(" 负责三年级语文教学 ");
        // The counter counts the untrimmed text: 9 characters plus two spaces give 11 of the 300
        // limit.
        assertEquals("11/300", ((TextView) dialog().findViewById(R.id.input_dialog_hint_input_size)).getText().toString());
        dialog().findViewById(R.id.input_dialog_commit).performClick();
        assertFalse(keyboard.isSoftInputVisible());
        assertFalse(dialog().isShowing());
        // The committed value is trimmed before it reaches the row.
        assertEquals("负责三年级语文教学", form.job_description_item_layout.getValue_text());
    }

    @Test
    public void advantageInputShowsATemplateFromTheResumeEditor() {
        signedIn("13966660007", 1, "nickname", "李老师");
        ResumeEditorActivity resume = reach(ResumeEditorActivity.class, mine(), R.id.personal_mine_resume_layout);
        tap(resume.findViewById(R.id.resume_editor_personal_profile_layout));
        // The show button reveals the template area, and the change button then loads a template.
        // Its title and content must match one entry of the editor's advantageList.
        tap(dialog().findViewById(R.id.input_dialog_hint_showbtn));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.input_dialog_hint_layout).getVisibility());
        tap(dialog().findViewById(R.id.input_dialog_hint_changebtn));
        String title = ((TextView) dialog().findViewById(R.id.input_dialog_hint_label)).getText().toString();
        String text = ((TextView) dialog().findViewById(R.id.input_dialog_hint_content)).getText().toString();
        assertTrue(resume.advantageList.stream().anyMatch(t -> title.equals(t.get("title")) && text.equals(t.get("content"))));
    }

    @Test
    public void jobCategoryPickerAsksForAChoiceThenNamesTheJob() {
        JobReleaseActivity form = form();
        tap(form.job_name_item_layout);
        // Confirming with no job chosen only shows a toast.
        dialog().findViewById(R.id.sure).performClick();
        assertEquals("请选择您的求职意向，如不需要可点击取消。", ShadowToast.getTextOfLatestToast());

        ExpandableListView list = dialog().findViewById(R.id.exListView);
        // Group 1 is expanded, so the flat list runs group 0, group 1, child 0, child 1, and child
        // 1 sits at position 3. Picking it sets the job name and the two type ids checked below.
        list.expandGroup(1);
        list.performItemClick(list.getExpandableListAdapter().getChildView(1, 1, false, null, list), 3, 1);
        dialog().findViewById(R.id.sure).performClick();
        assertEquals("数学教师", form.job_name_item_layout.getValue_text());
        assertEquals("105", form.jobTwoTypeId);
        assertEquals("2", form.jobOneTypeId);
    }

    @Test
    public void welfareGridTogglesTheFormsDefaultChoice() {
        JobReleaseActivity form = form();
        tap(form.job_welfare_item_layout);
        GridView grid = dialog().findViewById(R.id.dialog_gridview);
        // Before any toggle, the row shows the form's default welfare set.
        assertEquals("保险,包吃,包住,周末双休,绩效奖金", form.job_welfare_item_layout.getValue_text()); // the form's default
        // Grid positions follow the dialog's order: tapping position 3 turns a default off and
        // tapping position 2 adds an item. The result keeps the remaining defaults in order and
        // appends the new one, and jobWelfare lists the matching codes in that same order.
        grid.performItemClick(null, 3, 3); // 包吃 off
        grid.performItemClick(null, 2, 2); // 住房公积金 on
        dialog().findViewById(R.id.determine_btn).performClick();

        assertEquals("保险,包住,周末双休,绩效奖金,住房公积金", form.job_welfare_item_layout.getValue_text());
        assertEquals("a,d,e,i,b", form.jobWelfare);
    }

    @Test
    public void loadingDialogShowsTheCodeCheckAndClosesOneSecondLater() {
        String tel = "13966660002";
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.agreementCheckBox.setChecked(true);
        type(login.phoneInput, tel);
        // The code screen opens once the phone number is typed with the agreement box checked; the
        // code is then read back from the server by number.
        LoginActivityInputCode code = open(LoginActivityInputCode.class, nextScreen());
        waitFor(() -> !code.verifyCode.isEmpty());
        typeCode(code.codeInputView, server.lastCode(tel));
        Dialog loading = dialog();
        waitFor(() -> "验证成功".contentEquals(((TextView) loading.findViewById(R.id.loading_dialog_message)).getText()));
        // 850 ms after the success message the dialog is still showing, and 200 ms later (1050 ms
        // in all) it has closed, so it closes about one second after the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());
    }

    @Test
    public void alertWithoutButtonsGetsAnOkThatCloses() {
        CustomAlertDialog alert = new CustomAlertDialog(activity).builder();
        alert.setTitle("提示");
        alert.setMsg("简历已保存");
        alert.show();
        // After show, with no buttons set, the positive button carries the OK label and clicking
        // it dismisses the dialog.
        assertEquals("确定", alert.btn_pos.getText().toString());
        alert.btn_pos.performClick();
        assertFalse(alert.dialog.isShowing());
    }
}
