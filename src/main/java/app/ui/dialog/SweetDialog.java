/*
 * A Dialog subclass that shows a title, content text, optional confirm and cancel buttons, and an
 * icon chosen by a type code (error, success, warning or custom image), with entry and exit
 * animations. Each setter stores its value and pushes it to the view only if onCreate has already
 * found that view. onCreate replays the stored values, so setters work both before and after the
 * dialog is built. Cancelling or dismissing starts a press animation on the confirm button and
 * modalOutAnim on the content view. modalOutAnim carries an AnimationEndListener built with this
 * dialog. The static accessors at the end expose the state and the base-class cancel and dismiss
 * calls that such helpers use.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.animation.AnimationLoader;

import com.pelnono.library.view.SuccessTickView;
import com.pelnono.teacher.R;

import java.util.List;

public class SweetDialog extends Dialog implements View.OnClickListener {
    /**
     * Type codes read by applyType(). NORMAL_TYPE and LOADING_TYPE match no case there, so they
     * show no icon frame.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int LOADING_TYPE = 5;

    public FrameLayout errorFrame;
    public FrameLayout successFrame;
    public FrameLayout warningFrame;
    public ImageView customImageView;
    public ImageView errorX;
    public View maskLeft;
    public View maskRight;
    public SuccessTickView successTick;

    public TextView mTitleTextView;
    public TextView contentTextView;

    public String mTitleText;
    public String mContentText;

    public boolean showCancelButton;
    public boolean showConfirmButton = true;
    public boolean showContentText;

    public String cancelText;
    public String confirmText;

    public Button confirmButton;
    public Button cancelButton;
    public int type;

    public OnSweetClickListener cancelListener;
    public OnSweetClickListener confirmListener;

    public Animation errorFrameInAnim;
    public AnimationSet errorXInAnim;
    public Animation successBowRotateAnim;
    public AnimationSet successMaskLayoutAnim;
    public AnimationSet modalInAnim;
    public AnimationSet modalOutAnim;

    public Animation buttonPressAnim;

    public View contentView;
    public Drawable customImageDrawable;

    /**
     * Set by dismissWithAnimation(): true when the close came through cancel(), false through
     * dismissDialog(). Read via wasCancelled().
     */
    public boolean isCancelled;

    public SweetDialog(Context context) {
        this(context, 0);
    }

    /**
     * Overrides the base cancel, so back presses and other cancels start the out animation instead
     * of closing at once.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    /**
     * Does not call the base dismiss or cancel itself. It only records which path was taken and
     * starts the two animations.
     */
    private void dismissWithAnimation(boolean isCancel) {
        isCancelled = isCancel;
        confirmButton.startAnimation(buttonPressAnim);
        contentView.startAnimation(modalOutAnim);
    }

    public void dismissDialog() {
        dismissWithAnimation(false);
    }

    /**
     * A button with a listener hands control to that listener and does not dismiss. Without a
     * listener, either button dismisses with animation as a non-cancel.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_button) {
            if (cancelListener != null) {
                cancelListener.onButtonClick(this);
            } else {
                dismissDialog();
            }
        } else if (view.getId() == R.id.confirm_button) {
            if (confirmListener != null) {
                confirmListener.onButtonClick(this);
            } else {
                dismissDialog();
            }
        }
    }

    public interface OnSweetClickListener {
        void onButtonClick(SweetDialog sweetDialog);
    }

    /***************
     * setter
     ***************/

    public SweetDialog setTitleText(String title) {
        // The view is updated only after onCreate has found it; otherwise the stored value is
        // applied by onCreate.
        mTitleText = title;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    /**
     * A non-null text also makes the cancel button visible once the views exist. Passing null
     * leaves visibility unchanged.
     */
    public SweetDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null && cancelText != null) {
            setShowCancelButton(true);
            cancelButton.setText(cancelText);
        }
        return this;
    }

    public SweetDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null && confirmText != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    /**
     * On a built dialog, restore() resets the views and the type's entry animations replay. Before
     * onCreate, only the type is stored.
     */
    public void setType(int newType) {
        applyType(newType, false);
    }

    /**
     * Resolves the resource through the context's resources and delegates to the Drawable
     * overload.
     */
    public SweetDialog setCustomImage(int resourceId) {
        return setCustomImage(getContext().getResources().getDrawable(resourceId));
    }

    /**
     * The image view is made visible only when it exists and the drawable is non-null. restore()
     * hides it again on the next type change.
     */
    public SweetDialog setCustomImage(Drawable drawable) {
        customImageDrawable = drawable;

        if (customImageView != null && customImageDrawable != null) {
            customImageView.setVisibility(View.VISIBLE);
            customImageView.setImageDrawable(customImageDrawable);
        }
        return this;
    }

    /**
     * A non-null text also reveals the content view once it exists.
     */
    public SweetDialog setContentText(String text) {
        mContentText = text;
        if (contentTextView != null && mContentText != null) {
            setShowContentText(true);
            contentTextView.setText(mContentText);
        }
        return this;
    }

    public SweetDialog setCancelListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetDialog setConfirmListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /*getter*/

    public String getContentText() {
        return mContentText;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public int getType() {
        return type;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public boolean isShowCancelButton() {
        return showCancelButton;
    }

    public boolean isShowContentText() {
        return showContentText;
    }

    /**********
     * sub
     **********/

    private void applyType(int newType, boolean init) {
        // init is true only from onCreate, where the views are fresh, so restore() and the entry
        // animations are skipped there and onStart plays them. Example: setType(SUCCESS_TYPE) on a
        // shown dialog hides the other frames, shows successFrame, starts both mask animations,
        // then the tick and bow animations.
        type = newType;

        // Before onCreate the views are null, so only the type is kept for onCreate to apply.
        if (contentView == null) {
            return;
        }

        if (!init) {
            restore();
        }

        switch (type) {

            case ERROR_TYPE:
                errorFrame.setVisibility(View.VISIBLE);
                break;

            case SUCCESS_TYPE:
                successFrame.setVisibility(View.VISIBLE);
                // Requires successMaskLayoutAnim to hold at least two child animations: index 0
                // drives the left mask and index 1 the right.
                maskLeft.startAnimation(successMaskLayoutAnim.getAnimations().get(0));
                maskRight.startAnimation(successMaskLayoutAnim.getAnimations().get(1));
                break;

            case WARNING_TYPE:
                // restore() puts the blue background back on the next type change.
                confirmButton.setBackgroundResource(R.drawable.sweet_dialog_red_button);
                warningFrame.setVisibility(View.VISIBLE);
                break;

            case CUSTOM_IMAGE_TYPE:
                setCustomImage(customImageDrawable);
                break;
        }
        if (!init) {
            startAnimations();
        }
    }

    private void startAnimations() {
        if (type == ERROR_TYPE) {
            errorFrame.startAnimation(errorFrameInAnim);
            errorX.startAnimation(errorXInAnim);
        } else if (type == SUCCESS_TYPE) {
            // maskRight received a mask animation in applyType; starting successBowRotateAnim here
            // replaces it on that view.
            successTick.startTickAnimation();
            maskRight.startAnimation(successBowRotateAnim);
        }
    }

    /**
     * Returns every type-specific view to its default: icon frames and the custom image hidden,
     * the blue confirm background, and running animations cleared.
     */
    private void restore() {
        customImageView.setVisibility(View.GONE);

        errorFrame.setVisibility(View.GONE);
        successFrame.setVisibility(View.GONE);
        warningFrame.setVisibility(View.GONE);
        confirmButton.setBackgroundResource(R.drawable.sweet_dialog_blue_button);
        errorFrame.clearAnimation();
        errorX.clearAnimation();
        successTick.clearAnimation();
        maskLeft.clearAnimation();
        maskRight.clearAnimation();
    }

    public SweetDialog setShowCancelButton(boolean isVisible) {
        showCancelButton = isVisible;
        if (cancelButton != null) {
            cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetDialog setShowConfirmButton(boolean isVisible) {
        showConfirmButton = isVisible;
        if (confirmButton != null) {
            confirmButton.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetDialog setShowContentText(boolean isVisible) {
        showContentText = isVisible;
        if (contentTextView != null) {
            contentTextView.setVisibility(showContentText ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /*************************
     * LifeCycle
     */

    public SweetDialog(Context context, int aType) {
        // The dialog can be cancelled by back press but not by touches outside its window.
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        type = aType;
        // Animations are loaded once per dialog and reused on every show, type change and dismiss.
        errorFrameInAnim = AnimationLoader.loadAnimation(getContext(), R.anim.sweet_dialog_error_frame_in);
        errorXInAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.sweet_dialog_error_x_in);

        // On API 10 and lower, drop the first alpha animation from the error X set
        if (Build.VERSION.SDK_INT <= 10) {
            // Removes the first AlphaAnimation child. For children [scale, alpha, translate], the
            // loop stops at index 1 and alpha is removed. If there is no alpha child, index ends
            // equal to the size and nothing is removed.
            List<Animation> childAnims = errorXInAnim.getAnimations();
            int index = 0;
            for (; index < childAnims.size(); index++) {
                if (childAnims.get(index) instanceof AlphaAnimation) {
                    break;
                }
            }
            if (index < childAnims.size()) {
                childAnims.remove(index);
            }
        }

        successBowRotateAnim = AnimationLoader.loadAnimation(getContext(), R.anim.sweet_dialog_success_bow_roate);
        successMaskLayoutAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.sweet_dialog_success_mask_layout);
        modalInAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.sweet_dialog_modal_in);
        modalOutAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.sweet_dialog_modal_out);
        // Both the end listener and the fade-out press animation receive this dialog. The press
        // animation lasts 120 ms.
        modalOutAnim.setAnimationListener(new AnimationEndListener(this));
        buttonPressAnim = new FadeOutAnimation(this);
        buttonPressAnim.setDuration(120);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sweet_dialog);
        // The android.R.id.content container holds the inflated layout, and the modal in and out
        // animations run on it.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        mTitleTextView = findViewById(R.id.title_text);
        contentTextView = findViewById(R.id.content_text);
        errorFrame = findViewById(R.id.error_frame);
        errorX = errorFrame.findViewById(R.id.error_x);
        successFrame = findViewById(R.id.success_frame);
        successTick = successFrame.findViewById(R.id.success_tick);
        maskLeft = successFrame.findViewById(R.id.mask_left);
        maskRight = successFrame.findViewById(R.id.mask_right);
        customImageView = findViewById(R.id.custom_image);
        warningFrame = findViewById(R.id.warning_frame);
        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Replays values set before the dialog was built, then applies the type with init true so
        // nothing animates yet.
        setShowCancelButton(showCancelButton);
        setShowConfirmButton(showConfirmButton);
        setTitleText(mTitleText);
        setContentText(mContentText);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        applyType(type, true);
    }

    @Override
    public void onStart() {
        // Runs on each show and plays the modal-in animation together with the current type's
        // entry animation.
        contentView.startAnimation(modalInAnim);
        startAnimations();
    }

    // Accessors used by the animation helpers in this package
    public static View contentViewOf(SweetDialog dialog) {
        return dialog.contentView;
    }

    public static boolean wasCancelled(SweetDialog dialog) {
        return dialog.isCancelled;
    }

    /**
     * Calls the base Dialog.cancel, bypassing the overridden cancel(), which would start the out
     * animation again.
     */
    public static void cancelImmediately(SweetDialog dialog) {
        dialog.superCancel();
    }

    /**
     * Closes through the base dismiss with no animation.
     */
    public static void dismissImmediately(SweetDialog dialog) {
        dialog.superDismiss();
    }

    private void superCancel() {
        super.cancel();
    }

    private void superDismiss() {
        super.dismiss();
    }
}
