package com.pelnono.library.widget.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import captcha.view.CaptchaPoint;
import captcha.view.CaptchaRenderer;
import captcha.view.DefaultCaptchaRenderer;

/**
 * 拼图验证的图片：在随机位置挖出一块缺口（阴影），拼块随滑条从左向右移动，
 * 松手时拼块与缺口相差不到 10px 即通过。
 */
public class PictureVertifyView extends AppCompatImageView {

    public interface Callback {
        void onSuccess(long ms);

        void onFailed();
    }

    private static final int TOLERANCE = 10;
    private static final int STATE_IDLE = 0, STATE_MOVE = 1, STATE_ACCESS = 2, STATE_UNACCESS = 3;
    private final CaptchaRenderer renderer;
    private final Paint fillPaint, shadePaint;
    private int state = STATE_IDLE;
    int blockSize;
    CaptchaPoint shadeInfo;
    private CaptchaPoint blockInfo;
    private Path blockShape;
    private Bitmap block;
    private long startTime;
    private boolean touchEnable = true;
    private Callback callback;

    public PictureVertifyView(Context context) {
        this(context, null);
    }

    public PictureVertifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new DefaultCaptchaRenderer(context);
        fillPaint = renderer.createFillPaint();
        shadePaint = renderer.createShadePaint();
        setScaleType(ScaleType.FIT_XY);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void prepare() {
        if (shadeInfo == null) {
            blockSize = Math.min(getWidth(), getHeight()) / 4;
            shadeInfo = renderer.generatePosition(getWidth(), getHeight(), blockSize);
            blockInfo = new CaptchaPoint(0, shadeInfo.top);
            blockShape = renderer.createPiecePath(blockSize);
            blockShape.offset(shadeInfo.left, shadeInfo.top);
        }
        if (block == null && getDrawable() != null) {
            Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(whole);
            canvas.clipPath(blockShape);
            Drawable d = getDrawable();
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(canvas);
            renderer.drawDashedOutline(canvas, blockShape);
            RectF r = new RectF();
            blockShape.computeBounds(r, true);
            block = Bitmap.createBitmap(whole, (int) r.left, (int) r.top, (int) r.width(), (int) r.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getDrawable() == null) {
            return;
        }
        prepare();
        if (state != STATE_ACCESS) {
            canvas.drawPath(blockShape, shadePaint);
            canvas.drawBitmap(block, blockInfo.left, blockInfo.top, fillPaint);
        }
    }

    /** 滑动开始：拼块回到起点并计时 */
    public void onSlideStart(int progress) {
        if (getWidth() == 0) {
            return;
        }
        prepare();
        startTime = System.currentTimeMillis();
        move(progress);
    }

    /** 滑条进度 0-100 映射到拼块横坐标 */
    public void move(int progress) {
        if (blockInfo == null || !touchEnable) {
            return;
        }
        state = STATE_MOVE;
        blockInfo.left = (int) (progress / 100f * (getWidth() - blockSize));
        invalidate();
    }

    /** 松手：比较拼块与缺口的位置 */
    public void onSlideEnd() {
        if (blockInfo == null) {
            return;
        }
        if (Math.abs(blockInfo.left - shadeInfo.left) < TOLERANCE && Math.abs(blockInfo.top - shadeInfo.top) < TOLERANCE) {
            state = STATE_ACCESS;
            if (callback != null) {
                callback.onSuccess(System.currentTimeMillis() - startTime);
            }
        } else {
            state = STATE_UNACCESS;
            if (callback != null) {
                callback.onFailed();
            }
        }
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    /** 换一个缺口位置重新开始 */
    void reset() {
        state = STATE_IDLE;
        shadeInfo = null;
        blockInfo = null;
        block = null;
        touchEnable = true;
        invalidate();
    }
}
