/*
 * Four-digit code entry: a row of four bordered boxes with a full-size EditText on top whose text
 * is transparent and whose cursor is hidden. The EditText holds the typed value; on every change
 * afterTextChanged copies character i into box i, blanks the boxes past the length, and calls
 * onComplete when all four are present. clearCode and showKeyboard both act on that EditText, and
 * the three listener interfaces are all OnInputListener types, so any of them can be passed to
 * setOnInputListener.
 */
package com.pelnono.library.view.vciiv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入：一排方格显示数字，下面压着一个透明的输入框；输满时回调 onComplete。
 */
public class VerificationCodeInputView extends FrameLayout implements TextWatcher {

    /** 监听者在调用方写作三个名字，是同一个监听 */
    public interface OnInputListener {
        void onComplete(String code);

        void onCancel();
    }

    public interface VerificationCodeInputListener extends OnInputListener {
    }

    public interface OnCodeInputListener extends VerificationCodeInputListener {
    }

    /**
     * Sets both the number of boxes and the input length limit, so changing it resizes the row and
     * the filter together.
     */
    private static final int COUNT = 4;
    private final TextView[] boxes = new TextView[COUNT];
    private final EditText editText;
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable bg = new GradientDrawable();
            // A 1dp border and 4dp corner radius, converted to pixels.
            bg.setStroke((int) d, Color.GRAY);
            bg.setCornerRadius(4 * d);
            box.setBackground(bg);
            // 48dp square boxes with 6dp on each side, so four boxes need 240dp of width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (48 * d), (int) (48 * d));
            lp.setMargins((int) (6 * d), 0, (int) (6 * d), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after the row, so it lies on top and receives the touches that bring up the
        // keyboard, while the boxes underneath show its text.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter rejects a fifth character, so onComplete fires at exactly four, and
        // longer pasted input is cut to four.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // Transparent text keeps the digits visible only in the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.addTextChangedListener(this);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void clearCode() {
        // Setting empty text runs afterTextChanged, which blanks every box; onComplete isn't
        // called because the length is zero.
        editText.setText("");
    }

    public void showKeyboard() {
        editText.requestFocus();
        // requestFocus comes first because the soft keyboard is shown only for a focused view.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < COUNT; i++) {
            // E.g. after 7 and 3 are typed, boxes 0 and 1 show 7 and 3 and boxes 2 and 3 are
            // blank.
            boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        // Fires on every change that leaves four digits, e.g. again when one digit is deleted and
        // retyped.
        if (listener != null && s.length() == COUNT) {
            listener.onComplete(s.toString());
        }
    }
}
