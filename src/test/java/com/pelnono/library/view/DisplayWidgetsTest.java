package com.pelnono.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.library.widget.dialog.PaymentConfirmationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Choices the screens read: hot-search tags wrap, action sheet, payment tool, sex. */
@RunWith(RobolectricTestRunner.class)
public class DisplayWidgetsTest {
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void wrappedTagRowsStartAtTheLeftPadding() {
        FlowLayout flow = new FlowLayout(activity, null, 0);
        flow.setPadding(10, 0, 30, 0);
        for (int i = 0; i < 3; i++) {
            View tag = new View(activity);
            flow.addView(tag, new ViewGroup.MarginLayoutParams(100, 40));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(110, flow.getChildAt(1).getLeft());
        assertEquals(10, flow.getChildAt(2).getLeft());
        assertEquals(40, flow.getChildAt(2).getTop());
    }

    @Test
    public void sheetItemTapDismissesAndReportsItsRow() {
        AlbumSelectionDialog sheet = new AlbumSelectionDialog(activity).builder();
        sheet.setTitle("请选择简历状态");
        sheet.addSheetItem("隐藏简历", AlbumSelectionDialog.SheetItemColor.Blue, which -> heard.add("hide" + which));
        sheet.addSheetItem("公开简历", AlbumSelectionDialog.SheetItemColor.Blue, which -> heard.add("open" + which));
        sheet.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        List<TextView> rows = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), rows);
        for (TextView row : rows) {
            if ("公开简历".contentEquals(row.getText())) {
                row.performClick();
            }
        }
        assertEquals("[open2]", heard.toString());
        assertFalse(shown.isShowing());
    }

    @Test
    public void payButtonHandsOverTheChosenTool() {
        PaymentConfirmationDialog pay = new PaymentConfirmationDialog(activity).builder();
        pay.setAmount("99");
        pay.setPayListener(tool -> heard.add(String.valueOf(tool)));
        pay.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(com.pelnono.teacher.R.id.recharge_pay_tools_alipay).performClick();
        TextView payButton = shown.findViewById(com.pelnono.teacher.R.id.recharge_pay);
        assertEquals("立即支付 \uffe599", payButton.getText().toString());
        payButton.performClick();
        assertEquals("[ALIPAY]", heard.toString());
    }

    @Test
    public void sexChoiceGivesCodeAndText() {
        SexSelector2 sex = new SexSelector2(activity, null);
        assertEquals(1, sex.getCheckSexCode());
        sex.findViewById(com.pelnono.teacher.R.id.sex_selector_woman).performClick();
        assertEquals(2, sex.getCheckSexCode());
        assertEquals("女", sex.getCheckSexString());
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
