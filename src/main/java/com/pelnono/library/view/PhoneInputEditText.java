/*
 * Phone-number EditText that watches its own text: each edit is passed to
 * PhoneFormatter.formatPhone, and getPhone reads the digits back through PhoneFormatter.getDigits.
 * The listener fires once the text has settled and getPhone returns 11 characters.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.PhoneFormatter;

/**
 * 手机号输入框：按 3-4-4 分组显示，输满 11 位数字时通知监听者。
 */
public class PhoneInputEditText extends AppCompatEditText implements TextWatcher {

    public interface OnSuccessListener {
        void onSuccess(String phone);
    }

    private OnSuccessListener onSuccessListener;

    public PhoneInputEditText(Context context) {
        this(context, null);
    }

    public PhoneInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // Registers itself as the watcher, so afterTextChanged runs both for typing and for text
        // set from code.
        addTextChangedListener(this);
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        onSuccessListener = listener;
    }

    /** 去掉分组空格的号码 */
    public String getPhone() {
        // The result comes from PhoneFormatter; afterTextChanged treats 11 characters from it as a
        // complete number.
        return PhoneFormatter.getDigits(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Captured before formatting so it can be compared with the text afterwards.
        String text = s.toString();
        PhoneFormatter.formatPhone(this, text);
        // formatPhone 改写文字时会再进来一次，只在文字不再变化的那次通知
        if (text.equals(getText().toString()) && getPhone().length() == 11 && onSuccessListener != null) {
            onSuccessListener.onSuccess(getPhone());
        }
    }
}
