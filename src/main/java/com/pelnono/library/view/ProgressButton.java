/*
 * A button that paints a rounded progress bar over its background and returns to its plain look
 * once the bar is full. Constructor attributes set the margin, the corner radius, three colours
 * and the progress range. setProgress stores a value, swaps in the progress-track background and
 * requests a redraw, and onDraw turns the value into a bar width. Reaching exactly maxProgress
 * restores the button background and sets complete, after which setProgress does nothing until
 * reset is called.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.pelnono.teacher.R;

public class ProgressButton extends AppCompatButton {
    public float mCornerRadius = 0.0F;
    public GradientDrawable progressDrawable,buttonDrawable,progressBackDrawable;
    public float progressMargin = 0.0F;
    public int mProgress;
    public int maxProgress = 100;
    public int minProgress = 0;
    /**
     * Set to true in onDraw when progress equals maxProgress; while it is set, setProgress ignores
     * new values and onDraw draws no bar.
     */
    public boolean complete;

    public ProgressButton(Context context,AttributeSet attrs) {
        super(context,attrs);
        initialize(context,attrs);
    }

    public ProgressButton(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initialize(context,attrs);
    }

    private void initialize(Context context,AttributeSet attrs) {
        progressBackDrawable = new GradientDrawable();
        progressDrawable =new GradientDrawable();
        buttonDrawable =new GradientDrawable();
        int defaultButtonColor = ContextCompat.getColor(context,R.color.dialog_title_textcolor);
        int defaultProgressColor =ContextCompat.getColor(context,R.color.actionsheet_blue);
        int defaultProgressBackColor =ContextCompat.getColor(context,R.color.dialog_title_textcolor);

        // Each attribute falls back to the field's initial value or to the colour resolved above,
        // and the TypedArray is recycled in finally even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {
            progressMargin = typedArray.getDimension(R.styleable.ProgressButton_progressMargin, progressMargin);
            mCornerRadius = typedArray.getDimension(R.styleable.ProgressButton_cornerRadius, mCornerRadius);

            int buttonColor = typedArray.getColor(R.styleable.ProgressButton_buttonColor, defaultButtonColor);
            buttonDrawable.setColor(buttonColor);

            int progressBackColor = typedArray.getColor(R.styleable.ProgressButton_progressBackColor, defaultProgressBackColor);
            progressBackDrawable.setColor(progressBackColor);

            int progressColor = typedArray.getColor(R.styleable.ProgressButton_progressColor, defaultProgressColor);
            progressDrawable.setColor(progressColor);

            mProgress = typedArray.getInteger(R.styleable.ProgressButton_progress, mProgress);
            minProgress = typedArray.getInteger(R.styleable.ProgressButton_minProgress, minProgress);
            maxProgress = typedArray.getInteger(R.styleable.ProgressButton_maxProgress, maxProgress);
        } finally {
            typedArray.recycle();
        }
        buttonDrawable.setCornerRadius(mCornerRadius);
        progressBackDrawable.setCornerRadius(mCornerRadius);
        // The inner bar is inset by progressMargin, so its radius is reduced by the same amount to
        // keep its corners concentric with the track's.
        progressDrawable.setCornerRadius(mCornerRadius - progressMargin);
        setBackgroundDrawable(buttonDrawable);

        complete = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mProgress > minProgress) {
            float width;
            if (mProgress <= maxProgress && !complete) {
                // The fraction of the range times the view width; for example, width 200, range 0
                // to 100 and progress 25 give 200 * 0.25 = 50 px.
                width = getMeasuredWidth() * ((float) (mProgress - minProgress) / (float) (maxProgress - minProgress));
                // The bar is never narrower than two corner radii, so the rounded ends fit; with
                // radius 10, a computed 5 px becomes 20 px.
                if (width < mCornerRadius *2) width = mCornerRadius * 2.0F;
                progressDrawable.setBounds((int) progressMargin,  (int) progressMargin,(int)(width - progressMargin),getMeasuredHeight() - (int)progressMargin);
                progressDrawable.draw(canvas);

                // Only an exact match completes the bar; a value above maxProgress skips the
                // drawing branch entirely and never sets complete.
                if (mProgress == maxProgress) {
                    setBackgroundDrawable(buttonDrawable);
                    complete = true;
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * No redraw is requested here; the next setProgress call repaints.
     */
    public void reset() {
        complete = false;
        mProgress = minProgress;
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
    }

    public void setMinProgress(int min) {
        minProgress = min;
    }

    public void setProgress(int progress) {
        if (!complete) {
            mProgress = progress;
            setBackgroundDrawable(progressBackDrawable);
            invalidate();
        }
    }
}
