/*
 * Drives a TextView from a CountDownTimer. On each tick it shows the remaining whole seconds with
 * the suffix, marks the view pressed, and sets it clickable according to clickableOnTick. When the
 * countdown ends, the text becomes "重新获取", the view is clickable and unpressed again, and the
 * optional listener is told. The suffix, listener and clickable flag are read when ticks happen,
 * so set them before start().
 */
package app.data.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 类描述：发送验证码的时候，显示秒数的倒计时时间
 */
public class CodeCountdownTimer extends CountDownTimer {
    public TextView mTextView;
    public String suffix;// 倒计时文本后缀
    public FinishListener finishListener;
    /**
     * When false, the view stays unclickable while the countdown runs.
     */
    public boolean clickableOnTick = false;

    public CodeCountdownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public void setClickableOnTick(boolean clickableOnTick) {
        this.clickableOnTick = clickableOnTick;
    }

    public boolean isClickableOnTick() {
        return clickableOnTick;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private FinishListener getFinishListener() {
        return finishListener;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    private String getSuffix() {
        return suffix;
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        // Calling cancel here stops any further ticks when onFinish is reached early from onTick.
        cancel();
        mTextView.setPressed(false);
        mTextView.setClickable(true);
        if (getFinishListener() != null) {
            getFinishListener().onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This value is overwritten at once by the next line; only clickableOnTick decides
        // clickability during a tick.
        mTextView.setClickable(false);
        mTextView.setClickable(isClickableOnTick());
        mTextView.setPressed(true);
        // Integer division drops the remainder: 4500 ms shows "4s " followed by the suffix. An
        // unset suffix prints as "null".
        mTextView.setText(String.format("%ss %s", millisUntilFinished / 1000, getSuffix()));
        // A tick at 1 ms or less finishes from here, so the listener can also be called from
        // within a tick.
        if (millisUntilFinished <= 1) {
            onFinish();
        }
    }

    public interface FinishListener {
        void onFinish();
    }

}
