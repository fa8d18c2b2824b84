package com.pelnono.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.TipHideAnimationListener;
import app.widget.TipGoneAnimationListener;

import com.pelnono.teacher.R;

public class TipTextView extends LinearLayout {
    public int startTime = 600;
    public int endTime = 300;
    public View container;
    public TextView textView;
    public int titleHeight = 100;
    public int hideDelay = 1000;
    public int textColor = 0;
    public int background = 0;

    public TipTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    private void scheduleSlideFadeOut() {
        // The Handler binds to the calling thread's looper, so call this from a thread that has
        // one; the exit starts hideDelay ms later, 1000 by default.
        new Handler().postDelayed(() -> {
            // Translation to the title of the height (up exit effect)
            android.view.animation.TranslateAnimation translateAnimation = new android.view.animation.TranslateAnimation(
                    0f, 0f, titleHeight, 0f);
            // This moves from titleHeight back to 0, undoing the slide-down.
            translateAnimation.setDuration(endTime);
            translateAnimation.setFillAfter(true);

            // Translucent effect
            android.view.animation.AlphaAnimation alphaAnimation = new android.view.animation.AlphaAnimation(1f, 0f);
            // With the default 300, the fade takes 600 ms, so the view keeps fading for 300 ms
            // after it has risen.
            alphaAnimation.setDuration(endTime * 2);// Need more time to disappear.

            // Combine two animations
            android.view.animation.AnimationSet animationSet = new android.view.animation.AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);

            startAnimation(animationSet);

            // Setting listener for view after the animation is finished.
            animationSet.setAnimationListener(new TipGoneAnimationListener(TipTextView.this));
        }, hideDelay);
    }

    public static void triggerSlideFadeOut(TipTextView tipTextView) {
        tipTextView.scheduleSlideFadeOut();
    }


    public void showAndSlideDown() {
        setVisibility(View.VISIBLE);
        // Custom dropdown animation
        android.view.animation.TranslateAnimation translateAnimation = new android.view.animation.TranslateAnimation(
                0f, 0f,
                0f, titleHeight);
        translateAnimation.setDuration(startTime);
        // The view is offset by titleHeight, 100 by default, below its layout position.
        translateAnimation.setFillAfter(true);// If this parameter is true, it will stay at the end of the animation.
        startAnimation(translateAnimation);

        // Setting listener for view after the animation is finished.
        translateAnimation.setAnimationListener(new TipHideAnimationListener(TipTextView.this));
    }

    /****公开属性*****/
    public void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so container is this view itself, not
        // the inflated child.
        container = inflater.inflate(R.layout.layout_tips_loading_text_view, this, true);
        textView = container.findViewById(R.id.tip_textview);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.tips_layout_refresh_view);
        // Configure the background
        background = ta.getColor(R.styleable.tips_layout_refresh_view_tips_refresh_background, 10000);
        // Configuring the fonts
        textColor = ta.getColor(R.styleable.tips_layout_refresh_view_tips_refresh_msg_textcolor, 10000);
        ta.recycle();
        setTipsBackground(background);
        setTipsTextcolor(textColor);
    }

    /**
     * Setting the time to completely enter a hidden view.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Set the time to complete the display
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * Set the notification bar background; 10000 means unset
     */
    public void setTipsBackground(int color) {
        if (10000 != color)
            container.setBackgroundColor(color);
    }

    /**
     * Set the notification bar font color; 10000 means unset
     */
    public void setTipsTextcolor(int color) {
        if (10000 != color)
            textView.setTextColor(color);
    }

    /**
     * title hidden height
     */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }
}
