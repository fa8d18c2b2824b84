/*
 * InputItemLayout subclass whose setValue_text and getValue_text are aliases for setContent and
 * getContent, so both pairs reach the same content view.
 */
package com.pelnono.library.view.item;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发布职位表单行，与 InputItemLayout 同样的标题 + 内容。
 */
public class JobReleaseItemLayout extends InputItemLayout {

    public JobReleaseItemLayout(Context context) {
        super(context);
    }

    public JobReleaseItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue_text(String value) {
        setContent(value);
    }

    public String getValue_text() {
        return getContent();
    }
}
