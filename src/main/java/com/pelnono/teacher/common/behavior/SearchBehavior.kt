/*
 * Drives a header view inside a CoordinatorLayout from the vertical translation of one dependency
 * view. Each dependency change turns that translation into a fraction that sets the header's
 * background alpha and the tint of its third child. It then derives a shown state that hides, or
 * after a delay restores, the first child and switches the host activity's status bar style.
 * setShown widens or narrows the card in the second child with an animated layout change. mShown
 * is the shared state that stops setShown from re-running for an unchanged state and gates the
 * delayed restore.
 */
package com.pelnono.teacher.common.behavior

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import app.chat.im.ui.behavior.ShownPreDrawListener
import app.chat.im.ui.behavior.util.ViewUtils
import app.util.Logger
import com.pelnono.teacher.R
import com.pelnono.teacher.ui.MainActivity
import kotlin.math.abs

/**
 * 描述:
 * 1. SearchView 中搜索框的动画逻辑
 * 2. 顶栏的消息内容渐变效果逻辑
 */
class SearchBehavior @TargetApi(Build.VERSION_CODES.KITKAT) constructor(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    val mDuration = 300L
    val mMarginLeft = context.resources.getDimension(R.dimen.search_margin_left).toInt()
    val mMarginRight = context.resources.getDimension(R.dimen.search_margin_right).toInt()
    /**
     * Starts true, so the first call to setShown only changes the layout if it passes false or is
     * forced.
     */
    var mShown: Boolean = true
    /**
     * Sets the shown threshold and scales the fade, so the fraction reaches its upper bound after
     * half of this distance.
     */
    var mHeight: Float = ViewUtils.getStatusBarHeight(context).toFloat()

    var mContext: Context = context
    var mSet: AutoTransition = AutoTransition().also {
        it.duration = mDuration
    }
    lateinit var mActivity: MainActivity

    override fun layoutDependsOn(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        // Only the view with this id triggers onDependentViewChanged.
        return dependency.id == R.id.nsted_scrollview_index_header_layout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        if (child is ViewGroup) {
            val dependencyTranslationY = dependency.translationY

            val offset = dependencyTranslationY - 0.5F
            // With mHeight 60 and translationY -14.5, offset is -15 and 15 / 60 * 2 gives 0.5.
            // That makes alpha 127 and applies the grey tint, because 0.5 is above 0.2.
            val fraction = ViewUtils.clamp(0F, 1F, abs(offset) / mHeight * 2)

            val alpha = (fraction * 255).toInt()
            child.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff))

            // The third child is tinted white while the fraction is at most 0.2, and grey with the
            // background's alpha after that.
            if (child.getChildAt(2) is ImageView) {
                val scanQRImageView = child.getChildAt(2) as ImageView
                val drawable = scanQRImageView.drawable
                DrawableCompat.setTint(
                    drawable, if (fraction > 0.2F) {
                        val color = Color.argb(alpha, 0x90, 0x90, 0x90)
                        color
                    } else Color.WHITE
                )
                scanQRImageView.setImageDrawable(drawable)
            }

            // Becomes true once the dependency has moved at least mHeight, for example 60 or more
            // in the case above.
            val shown = abs(offset) >= mHeight

            val titleLayout = child.getChildAt(0)
            if (!shown) {
                if (titleLayout.visibility == View.VISIBLE) {

                    titleLayout.visibility = View.GONE
                    Logger.error("searchBehavior", "SearchBehavior 已隐藏")
                    // Assumes the behaviour's context is a MainActivity, because the cast throws
                    // otherwise.
                    mActivity = mContext as MainActivity
                    mActivity.setStatusBarTransparent()
                }

            } else {
                // Reappearing waits one transition length, and the shown state and visibility are
                // checked again inside because the hide branch may run during the delay.
                titleLayout.postDelayed({
                    if (mShown && titleLayout.visibility == View.GONE) {
                        titleLayout.visibility = View.VISIBLE
                        Logger.error("searchBehavior", "SearchBehavior 显示")
                        mActivity = mContext as MainActivity
                        mActivity.setStatusBarDefault()
                    }
                }, mDuration)
            }
            // Runs on every change, but setShown returns early unless the state differs from
            // mShown.
            setShown(child as ViewGroup, shown, false)
        }
        // The base Behavior returns false, so this never reports a changed child position or size.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    private fun shrinkLayout(scanQRCardView: CardView) {
        val layoutParams = scanQRCardView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        // The left margin keeps a third of mMarginLeft in integer maths; for example, 50 becomes
        // 50 - 33 = 17.
        layoutParams.setMargins(mMarginLeft - mMarginLeft * 2 / 3, 0, mMarginRight, 0)
        scanQRCardView.layoutParams = layoutParams
        beginDelayedTransition(scanQRCardView)
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun beginDelayedTransition(scanQRCardView: CardView) {
        TransitionManager.beginDelayedTransition(scanQRCardView, mSet)
    }

    fun setShown(child: ViewGroup, shown: Boolean, force: Boolean) {
        // A forced call reapplies the layout even when the state is unchanged.
        if (shown != mShown || force) {
            mShown = shown
            // An unmeasured child also gets a ShownPreDrawListener, and the layout change below is
            // still applied at once.
            if (child.height == 0 && !force) {
                child.viewTreeObserver.addOnPreDrawListener(ShownPreDrawListener(this, child, shown))
            }
            //搜索框内代码
            val scanQRCardView = child.getChildAt(1)
            if (shown)
                expandLayout(scanQRCardView as CardView)
            else
                shrinkLayout(scanQRCardView as CardView)
        }
    }

    private fun expandLayout(scanQRCardView: CardView) {
        val layoutParams = scanQRCardView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.setMargins(mMarginLeft, 0, mMarginRight, 0)
        scanQRCardView.layoutParams = layoutParams
        beginDelayedTransition(scanQRCardView)
    }
}
