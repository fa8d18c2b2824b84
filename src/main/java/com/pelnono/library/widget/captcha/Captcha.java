package com.pelnono.library.widget.captcha;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelnono.teacher.R;

import captcha.view.CaptchaClickListener;
import captcha.view.CaptchaSeekBarListener;
import captcha.view.CaptchaVerifyCallback;

/**
 * 滑块拼图验证：上面是图片（PictureVertifyView），下面是滑条。拖动滑条让拼块对准缺口；
 * 成功、失败、失败次数到上限分别告诉监听者，监听者返回的文字显示在结果条上。点结果条换一张重来。
 */
public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    /** 调用方也用这个名字实现同一个监听 */
    public interface OnVerifyListener extends CaptchaListener {
    }

    public static final int MODE_BAR = 1;

    private final PictureVertifyView vertifyView;
    private final SeekBar seekBar;
    private final TextView accessText, accessFailedText;
    private final int maxVerifyCount;
    private int mode = MODE_BAR;
    private int count;
    private boolean first, show;
    private CaptchaListener listener;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Captcha);
        int src = a.getResourceId(R.styleable.Captcha_captcha_src, R.drawable.captcha_placeholder);
        maxVerifyCount = a.getInteger(R.styleable.Captcha_captcha_max_fail_count, 3);
        a.recycle();
        float d = getResources().getDisplayMetrics().density;
        FrameLayout picture = new FrameLayout(context);
        vertifyView = new PictureVertifyView(context);
        vertifyView.setImageResource(src);
        vertifyView.setCallback(new CaptchaVerifyCallback(this));
        picture.addView(vertifyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * d)));
        accessText = strip(context, R.color.captcha_access_bg);
        accessFailedText = strip(context, R.color.captcha_failed_bg);
        accessFailedText.setOnClickListener(new CaptchaClickListener(this));
        picture.addView(accessText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        picture.addView(accessFailedText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new CaptchaSeekBarListener(this));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * d);
        addView(seekBar, lp);
    }

    private TextView strip(Context context, int colorRes) {
        TextView tv = new TextView(context);
        tv.setBackgroundResource(colorRes);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding(16, 8, 16, 8);
        tv.setVisibility(GONE);
        return tv;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        seekBar.setVisibility(mode == MODE_BAR ? VISIBLE : GONE);
        reset(false);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            vertifyView.setImageBitmap(bitmap);
        }
        reset(false);
    }

    /** 换缺口重来；clearFailed 为 true 时失败次数清零 */
    public void reset(boolean clearFailed) {
        accessText.setVisibility(GONE);
        accessFailedText.setVisibility(GONE);
        vertifyView.reset();
        if (clearFailed) {
            count = 0;
        }
        seekBar.setEnabled(mode == MODE_BAR);
        seekBar.setProgress(0);
    }

    public void reset() {
        reset(false);
    }

    public static void handleClick(Captcha captcha, View v) {
        captcha.reset(false);
    }

    public static boolean isFirst(Captcha c) {
        return c.first;
    }

    public static void setFirst(Captcha c, boolean first) {
        c.first = first;
    }

    public static boolean isShow(Captcha c) {
        return c.show;
    }

    public static void setShow(Captcha c, boolean show) {
        c.show = show;
    }

    public static int getCount(Captcha c) {
        return c.count;
    }

    public static void setCount(Captcha c, int count) {
        c.count = count;
    }

    public static int getMaxVerifyCount(Captcha c) {
        return c.maxVerifyCount;
    }

    public static SeekBar getSeekBar(Captcha c) {
        return c.seekBar;
    }

    public static PictureVertifyView getPictureVertifyView(Captcha c) {
        return c.vertifyView;
    }

    public static CaptchaListener getOperationCallback(Captcha c) {
        return c.listener;
    }

    public static View getAccessSuccessView(Captcha c) {
        return c.accessText;
    }

    public static View getAccessFailedView(Captcha c) {
        return c.accessFailedText;
    }

    public static TextView getAccessTextView(Captcha c) {
        return c.accessText;
    }

    public static TextView getAccessFailedTextView(Captcha c) {
        return c.accessFailedText;
    }
}
