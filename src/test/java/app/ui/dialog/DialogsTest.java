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

    @Test
    public void alertWithoutButtonsGetsAnOkThatCloses() {
        CustomAlertDialog alert = new CustomAlertDialog(activity).builder();
        alert.setTitle("提示");
        alert.setMsg("简历已保存");
        alert.show();
        assertEquals("确定", alert.btn_pos.getText().toString());
        alert.btn_pos.performClick();
        assertFalse(alert.dialog.isShowing());
    }

    @Test
    public void welfareGridJoinsTheTappedItems() {
        List<DataEntity> items = Arrays.asList(new DataEntity.WelfareBuilder().key("五险一金").valstring("1").build(),
                new DataEntity.WelfareBuilder().key("包吃住").valstring("2").build(),
                new DataEntity.WelfareBuilder().key("带薪年假").valstring("3").build());
        DataEntity[] result = new DataEntity[1];
        GridSelectDialog dialog = new GridSelectDialog(activity, items, new ArrayList<>()).builder();
        dialog.clear();
        dialog.setListener((entity, selected) -> result[0] = entity);
        dialog.show();
        dialog.gridView.performItemClick(null, 2, 2);
        dialog.gridView.performItemClick(null, 0, 0);
        dialog.dialog.findViewById(R.id.determine_btn).performClick();

        assertEquals("带薪年假,五险一金", result[0].getKey());
        assertEquals("3,1", result[0].getValString());
    }

    @Test
    public void loadingDialogClosesOneSecondAfterSuccess() {
        LoadingDialog loading = new LoadingDialog(activity).builder();
        loading.showLoading("正在提交……");
        loading.show();
        loading.showSuccess("提交成功");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        assertTrue(loading.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertFalse(loading.dialog.isShowing());
    }

    @Test
    public void shareSheetReportsTheChosenTarget() {
        List<Integer> chosen = new ArrayList<>();
        for (int id : new int[]{R.id.wechatmoments_tv, R.id.cancel_btn}) {
            ShareDialog share = new ShareDialog(activity).builder();
            share.setListener(chosen::add);
            share.show();
            share.dialog.findViewById(id).performClick();
            assertFalse(share.dialog.isShowing());
        }
        assertEquals(Arrays.asList(2, 0), chosen);
    }
}
