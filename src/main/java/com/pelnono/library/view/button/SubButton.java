/*
 * Builds a button with a title, an icon, a hint dot and a subtitle whose background and text
 * colour can be styled, all inflated into this FrameLayout. init reads the title, subtitle, icon,
 * subtitle background and subtitle colour from the SubIconButton_Style attributes. Unlike the
 * sibling buttons, it reads no jump path, so jumpUrl stays null until setJumpUrl is called. Every
 * setter uses the child views found in init.
 */
package com.pelnono.library.view.button;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnono.library.widget.dot.DotView;
import com.pelnono.teacher.R;

public class SubButton extends FrameLayout {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    public Context mContext;
    public View container;
    public RelativeLayout itemLayout;
    public TextView titleView;
    public TextView subTitleView;
    public DotView redHintView;
    public ImageView iconView;

    public String jumpUrl;//跳转路径

    public int dividerLineStyle = TYPE_DEFAULT;
    public View.OnClickListener onClickListener;
    public boolean selectedFlag = false;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public SubButton(Context context) {
        this(context, null);
    }

    public TextView getHintTv() {
        return subTitleView;
    }

    public TextView getTitleTv() {
        return titleView;
    }

    public void showRedHintNum(int redHintNums, boolean isFreeze) {
        // Shows the dot with the given count and freeze flag. hideRedHint undoes both the dot
        // state and its visibility.
        redHintView.setCountAndAttach(redHintNums, isFreeze);
        redHintView.setVisibility(View.VISIBLE);
    }

    public void hideRedHint() {
        redHintView.hide();
        redHintView.setVisibility(GONE);
    }

    public void setIconImgId(int iconImgId) {
        // 10000 is init's fallback for a missing icon_reference2 attribute, so no icon is set in
        // that case.
        if (iconImgId != 10000) {
            iconView.setImageResource(iconImgId);
        }
    }

    public void setJumpUrl(String url) {
        if (url != null) {
            jumpUrl = url;
        }
    }

    public void setShowRedHintImg(boolean isShow) {
        redHintView.setCount(-1);
        redHintView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowRedHintMums(int count) {
        redHintView.setCount(count);
        redHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Context.getDrawable exists from API 21, which this annotation declares. An id of 0, init's
     * fallback when subtitle_background is absent, leaves the layout's background untouched.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setSubBackground(int bkg) {
        if (0 != bkg ) {
            Drawable drawable = mContext.getDrawable(bkg);
            subTitleView.setBackground(drawable);
        }
    }

    /**
     * Unlike the id overload, this passes null through, and a null drawable removes the subtitle
     * background.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setSubBackground(Drawable drawable) {
        subTitleView.setBackground(drawable);
    }

    public void setSubTitle(String subTitleStr) {
        if (subTitleStr != null) {
            subTitleView.setText(subTitleStr);
        }
    }

    public void setSubTitleTextColor(int color) {
        // 0, the fallback when subtitle_textcolor is absent, keeps the layout's colour. A fully
        // transparent colour is also 0, so it is ignored the same way.
        if (color != 0) {
            subTitleView.setTextColor(color);
        }
    }

    public void setTitle(String titleStr) {
        if (titleStr != null) {
            titleView.setText(titleStr);
        }
    }

    public void setViewOnlickListener(android.view.View.OnClickListener onClick) {
        // The field records only the first listener given while it is null, but the item area
        // always takes the newest one.
        if (onClickListener == null) {
            this.onClickListener = onClick;
        }
        itemLayout.setOnClickListener(onClick);
    }

    public SubButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = inflater.inflate(R.layout.layout_button_sub_title, this, true);
        itemLayout = container.findViewById(R.id.menu_item_layout);
        titleView = container.findViewById(R.id.menu_item_text);
        subTitleView = container.findViewById(R.id.menu_item_text_hint);
        iconView = container.findViewById(R.id.menu_item_icon_img);
        redHintView = container.findViewById(R.id.menu_item_red_hint);


        // Each setter skips its default (null, 10000 or 0), so missing attributes leave the
        // inflated layout's values in place. The array must not be read after recycle.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SubIconButton_Style);
        setTitle(a.getString(R.styleable.SubIconButton_Style_title));
        setSubTitle(a.getString(R.styleable.SubIconButton_Style_subtitle));
        setIconImgId(a.getResourceId(R.styleable.SubIconButton_Style_icon_reference2, 10000));
        setSubBackground(a.getResourceId(R.styleable.SubIconButton_Style_subtitle_background, 0));
        setSubTitleTextColor(a.getColor(R.styleable.SubIconButton_Style_subtitle_textcolor, 0));
        a.recycle();
    }
}
