package com.pelnono.library.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.library.widget.segment.SegmentControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

import java.util.ArrayList;
import java.util.List;

import app.widget.TabItem;

/** Inputs the screens read: SMS code, phone number, order segments, bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void codeInputCompletesOnTheFourthDigit() {
        VerificationCodeInputView view = new VerificationCodeInputView(activity);
        view.setOnInputListener(new VerificationCodeInputView.OnCodeInputListener() {
            public void onComplete(String code) { heard.add(code); }
            public void onCancel() { }
        });
        EditText input = (EditText) view.getChildAt(1);
        input.setText("123");
        assertEquals(0, heard.size());
        input.append("4");
        assertEquals("[1234]", heard.toString());
        view.clearCode();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void phoneIsGroupedAndReportedAtElevenDigits() {
        PhoneInputEditText phone = new PhoneInputEditText(activity);
        phone.setOnSuccessListener(heard::add);
        phone.setText("1381234");
        assertEquals("138 1234", phone.getText().toString());
        phone.setText("138a12345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals("[13812345678]", heard.toString());
        assertEquals("13812345678", phone.getPhone());
    }

    @Test
    public void segmentTapSelectsAndReportsItsIndex() {
        SegmentControl segments = new SegmentControl(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.pelnono.teacher.R.attr.texts, "支付成功|支付失败|全部").build());
        segments.setOnSegmentControlClickListener(index -> heard.add("tab" + index));
        segments.getChildAt(2).performClick();
        assertEquals("[tab2]", heard.toString());
        assertEquals(true, segments.getChildAt(2).isSelected());
        assertEquals(false, segments.getChildAt(0).isSelected());
    }

    @Test
    public void bottomTabsReportSelectedUnselectedAndReselected() {
        BottomNavigationBar bar = new BottomNavigationBar(activity);
        bar.addItem(new TabItem(android.R.drawable.star_on, "首页"))
                .addItem(new TabItem(android.R.drawable.star_on, "公招"))
                .setFirstSelectedPosition(0)
                .initialise();
        bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            public void onTabSelected(int p) { heard.add("sel" + p); }
            public void onTabUnselected(int p) { heard.add("unsel" + p); }
            public void onTabReselected(int p) { heard.add("re" + p); }
        });
        ((ViewGroup) bar).getChildAt(1).performClick();
        bar.getChildAt(1).performClick();
        assertEquals("[unsel0, sel1, re1]", heard.toString());
    }
}
