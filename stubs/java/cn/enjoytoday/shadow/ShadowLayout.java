/*
 * Stands in for the ShadowLayout library (cn.enjoytoday.shadow.ShadowLayout): a FrameLayout that
 * draws a rounded card with a shadow round it. Attributes (res/values/attrs_shadow.xml):
 * shadowColor, shadowRadius (corner radius), blurRadius, xOffset, yOffset, bgColor (card fill);
 * the same can be changed in code through getShadowConfig()...commit().
 */
package cn.enjoytoday.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnono.teacher.R;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final ShadowConfig config = new ShadowConfig();
    private int shadowColor;
    private int bgColor;
    private float shadowRadius;
    private float blurRadius;
    private float xOffset;
    private float yOffset;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        shadowColor = a.getColor(R.styleable.ShadowLayout_shadowColor, Color.GRAY);
        bgColor = a.getColor(R.styleable.ShadowLayout_bgColor, Color.WHITE);
        shadowRadius = a.getDimension(R.styleable.ShadowLayout_shadowRadius, 0);
        blurRadius = a.getDimension(R.styleable.ShadowLayout_blurRadius, 0);
        xOffset = a.getDimension(R.styleable.ShadowLayout_xOffset, 0);
        yOffset = a.getDimension(R.styleable.ShadowLayout_yOffset, 0);
        a.recycle();
        setWillNotDraw(false);
        // a shadow layer on shapes is drawn in software only
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        config.commit();
    }

    public ShadowConfig getShadowConfig() {
        return config;
    }

    private int margin() {
        return (int) Math.ceil(blurRadius + Math.max(Math.abs(xOffset), Math.abs(yOffset)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int m = margin();
        card.set(m, m, getWidth() - m, getHeight() - m);
        canvas.drawRoundRect(card, shadowRadius, shadowRadius, paint);
        super.onDraw(canvas);
    }

    public class ShadowConfig {
        public ShadowConfig setShadowRadius(float radius) {
            shadowRadius = radius;
            return this;
        }

        public ShadowConfig setBlurRadius(float radius) {
            blurRadius = radius;
            return this;
        }

        public ShadowConfig setXOffset(float offset) {
            xOffset = offset;
            return this;
        }

        public ShadowConfig setYOffset(float offset) {
            yOffset = offset;
            return this;
        }

        public ShadowConfig setShadowColor(int color) {
            shadowColor = color;
            return this;
        }

        /** Applies the settings: the children sit inside the card, the shadow is redrawn. */
        public void commit() {
            paint.setColor(bgColor);
            paint.setShadowLayer(blurRadius, xOffset, yOffset, shadowColor);
            int m = margin();
            setPadding(m, m, m, m);
            invalidate();
        }
    }
}
