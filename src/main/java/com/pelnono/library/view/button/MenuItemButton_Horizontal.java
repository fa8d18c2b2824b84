/*
 * Builds a horizontal menu row by inflating a layout of item area, title, subtitle, icon, hint dot
 * and divider views into this FrameLayout. Construction reads the title, title colour, subtitle,
 * icon, jump path, background corner style and divider style from XML. It applies the divider and
 * background only after the attribute array is recycled. The background style picks one of four
 * ripple drawables for the item area, and the divider style toggles three divider views. Setters
 * must not run before init, since each one uses the child views that init looked up.
 */
package com.pelnono.library.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.library.widget.dot.DotView;
import com.pelnono.teacher.R;

public class MenuItemButton_Horizontal extends FrameLayout {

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
    /**
     * Holds the style read in init. setBackgroundStyle applies its argument without updating this
     * field.
     */
    public BackgroundStyleEnum backgroundStyle;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public MenuItemButton_Horizontal(Context context) {
        this(context, null);
    }

    public TextView getHintTv() {
        return subTitleView;
    }

    public TextView getTitleTv() {
        return titleView;
    }

    public void hideRedHint() {
        redHintView.hide();
        redHintView.setVisibility(GONE);
    }

    public void setBackgroundStyle(BackgroundStyleEnum backgroundStyle) {
        // A null style throws NullPointerException from the enum switch. Each of the four
        // constants has its own case.
        switch (backgroundStyle) {
            case top:
                itemLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.water_effect_background_ripple_top));
                break;

            case bottom:
                itemLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.water_effect_background_ripple_bottom));
                break;

            case no:
                itemLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.water_effect_background_ripple_rectangular));
                break;

            case single:
                itemLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.water_effect_background_ripple));
                break;

            default:
                itemLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.water_effect_background_ripple_rectangular));
                break;
        }
    }

    public void setDivideLine(int dividerLineStyle) {
        final View dividerLine = findViewById(R.id.divide_line_view_layout);
        final View subDividerLine = findViewById(R.id.divide_line_view);
        final View divideAreaView = findViewById(R.id.divide_area_view);
        // All three views are hidden first, so each call fully replaces the previous style.
        // TYPE_SECOND shows the line container and its inner line, TYPE_THIRD shows only the area
        // view, and TYPE_DEFAULT or any other value leaves all three hidden.
        subDividerLine.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
        divideAreaView.setVisibility(GONE);
        if (dividerLineStyle == TYPE_SECOND) {
            dividerLine.setVisibility(VISIBLE);
            subDividerLine.setVisibility(VISIBLE);
        } else if (dividerLineStyle == TYPE_THIRD) {
            divideAreaView.setVisibility(VISIBLE);
        }
    }

    public void setIconImgId(int iconImgId) {
        // 10000 matches the fallback in init, so a missing icon attribute keeps the layout's icon.
        if (iconImgId != 10000) {
            iconView.setImageResource(iconImgId);
        }
    }

    public void setJumpUrl(String url) {
        if (url != null) {
            jumpUrl = url;
        }
    }

    public void refresh() {

    }

    public void setShowRedHintImg(boolean isShow) {
        // Passes -1 as the count before toggling visibility. setShowRedHintMums instead passes the
        // caller's count and always shows the dot.
        redHintView.setCount(-1);
        redHintView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowRedHintMums(int count) {
        redHintView.setCount(count);
        redHintView.setVisibility(View.VISIBLE);
    }

    public void setSubTitle(String subTitleStr) {
        if (subTitleStr != null) {
            subTitleView.setText(subTitleStr);
        }
    }

    public void setTitleText(String titleStr) {
        if (titleStr != null) {
            titleView.setText(titleStr);
        }
    }

    public void setTitleTextColor(int color) {
        // 0 is init's fallback when title_text_color is absent, and it maps to black. A fully
        // transparent colour is also 0, so it becomes black too.
        if (color != 0) {
            titleView.setTextColor(color);
        } else {
            titleView.setTextColor(Color.BLACK);
        }
    }

    public void setViewOnlickListener(android.view.View.OnClickListener onClick) {
        // The field records only the listener given while it is null, while the item area always
        // receives the newest one.
        if (onClickListener == null) {
            this.onClickListener = onClick;
        }
        itemLayout.setOnClickListener(onClick);
    }


    public MenuItemButton_Horizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemButton_Horizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = inflater.inflate(R.layout.layout_menu_item_horizontal, this, true);
        itemLayout = container.findViewById(R.id.menu_item_layout);
        titleView = container.findViewById(R.id.menu_item_text);
        subTitleView = container.findViewById(R.id.menu_item_text_hint);
        iconView = container.findViewById(R.id.menu_item_icon_img);
        redHintView = container.findViewById(R.id.menu_item_red_hint);


        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MenuItemButton_Horizontal);

        setTitleText(a.getString(R.styleable.MenuItemButton_Horizontal_title_text));

        setTitleTextColor(a.getColor(R.styleable.MenuItemButton_Horizontal_title_text_color, 0));

        setSubTitle(a.getString(R.styleable.MenuItemButton_Horizontal_subtitle_text));
        setIconImgId(a.getResourceId(R.styleable.MenuItemButton_Horizontal_icon_reference, 10000));
        setJumpUrl(a.getString(R.styleable.MenuItemButton_Horizontal_jump_url));
        // The stored integer indexes values() in declaration order: 0 is top, 1 bottom, 2 no and 3
        // single. The default is no's ordinal, 2, and any value outside 0 to 3 makes the array
        // lookup throw.
        int styleIndex = a.getInt(R.styleable.MenuItemButton_Horizontal_backgrouond_style_coners, BackgroundStyleEnum.no.ordinal());
        backgroundStyle = BackgroundStyleEnum.values()[styleIndex];
        dividerLineStyle = a.getInt(R.styleable.MenuItemButton_Horizontal_divide_line_style, TYPE_DEFAULT);
        // Both styles are already copied into fields, so the array can be recycled before they are
        // applied.
        a.recycle();
        setDivideLine(dividerLineStyle);
        setBackgroundStyle(backgroundStyle);
    }

    public enum BackgroundStyleEnum {
        top, bottom, no, single
    }
}
