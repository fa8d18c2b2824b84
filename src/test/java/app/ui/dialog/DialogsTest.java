package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared dialogs hand the chosen or typed value to their listener. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void listDialogDeliversTheTappedRowAndCloses() {
        List<DataEntity> chosen = new ArrayList<>();
        ListDialog dialog = new ListDialog(activity).builder();
        dialog.setTitle("学历");
        dialog.setData(Arrays.asList(new DataEntity.Builder().key("大专").code(4).build(),
                new DataEntity.Builder().key("本科").code(5).build()));
        dialog.setListener(chosen::add);
        dialog.show();

        ListView list = dialog.dialog.findViewById(R.id.dialog_single_lv);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals("本科", chosen.get(0).getKey());
        assertEquals(Integer.valueOf(5), chosen.get(0).getVal());
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void inputDialogSubmitsTrimmedTextAndRefusesBlank() {
        String[] submitted = new String[1];
        InputDialog dialog = new InputDialog(activity).builder();
        dialog.setTitle("面试电话");
        dialog.setListener(text -> submitted[0] = text);
        dialog.show();

        dialog.input_dialog_content.setText("   ");
        dialog.input_dialog_commit.performClick();
        assertNull(submitted[0]);
        assertEquals("请输入您的面试电话", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.dialog.isShowing());

        dialog.input_dialog_content.setText(" 13800138000 ");
        assertEquals("13/20", dialog.input_dialog_hint_input_size.getText().toString());
        dialog.input_dialog_commit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800138000", submitted[0]);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void jobCategoryPickerTakesAtMostThreeAndReportsNamesAndIds() {
        String[] result = new String[2];
        MultiLevelSelectorDialog dialog = new MultiLevelSelectorDialog(activity);
        dialog.setMultiSelect(true);
        dialog.builder();
        dialog.setListener(new MultiLevelSelectorDialog.MultiSelectListener() {
            @Override
            public void onTextSelected(String selectedText) {
            }

            @Override
            public void onDataSelected(String selectedNames, String selectedIds) {
                result[0] = selectedNames;
                result[1] = selectedIds;
            }
        });
        dialog.show();
        dialog.dialog.findViewById(R.id.sure).performClick();
        assertEquals("请选择您的求职意向，如不需要可点击取消。", ShadowToast.getTextOfLatestToast());

        ExpandableListView list = dialog.dialog.findViewById(R.id.exListView);
        list.expandGroup(1);
        for (int child = 0; child < 4; child++) {
            list.performItemClick(list.getExpandableListAdapter().getChildView(1, child, false, null, list), 2 + child, child);
        }
        assertEquals("最多只能选择3项", ShadowToast.getTextOfLatestToast());
        dialog.dialog.findViewById(R.id.sure).performClick();

        assertEquals("语文教师,数学教师,英语教师", result[0]);
        assertEquals("104:PID:2,105:PID:2,106:PID:2", result[1]);
        assertFalse(dialog.dialog.isShowing());
    }
}
