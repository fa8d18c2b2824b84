/*
 * Wraps an inflated layout of a clickable item area, title, icon and hint dot inside this
 * FrameLayout, and fills the title, icon and jump path from XML attributes when it is built. All
 * three constructors end in init, which looks up the child views. Every public setter uses those
 * views, so none may run before init. After that, callers toggle the hint dot, attach a click
 * handler to the inner item area and read back the jump path.
 */
package com.pelnono.library.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.library.widget.dot.DotView;
import com.pelnono.teacher.R;

public class IconButton extends FrameLayout {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    public Context mContext;
    public View container;
    public LinearLayout itemLayout;
    public TextView titleView;
    public DotView redHintView;
    public ImageView iconView;

    public String jumpUrl;//跳转路径

    public int dividerLineStyle = TYPE_DEFAULT;
    public View.OnClickListener onClickListener;
    public boolean selectedFlag = false;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public IconButton(Context context) {
        this(context, null);
    }

    public void showRedHintNum(int redHintNums, boolean isFreeze) {
        redHintView.setCountAndAttach(redHintNums, isFreeze);
        redHintView.setVisibility(View.VISIBLE);
    }

    public void hideRedHint() {
        redHintView.hide();
        redHintView.setVisibility(GONE);
    }

    public void setIconImgId(int iconImgId) {
        // 10000 is the fallback passed to getResourceId in init, so a missing icon attribute
        // leaves the layout's own icon in place.
        if (iconImgId != 10000) {
            iconView.setImageResource(iconImgId);
        }
    }

    public void setJumpUrl(String url) {
        // Null, which is what init gets when jump_url is absent, keeps the previous path rather
        // than clearing it.
        if (url != null) {
            jumpUrl = url;
        }
    }

    public void setShowRedHintImg(boolean isShow) {
        redHintView.setCount(-1);
        redHintView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitleText(String titleStr) {
        if (titleStr != null) {
            titleView.setText(titleStr);
        }
    }

    public void setViewOnlickListener(android.view.View.OnClickListener onClick) {
        // The field records only the listener passed while it is still null, but the item area
        // always gets the newest one. Passing null removes the item area's handler.
        if (onClickListener == null) {
            this.onClickListener = onClick;
        }
        itemLayout.setOnClickListener(onClick);
    }

    public IconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, inflate returns this FrameLayout, so the lookups below
        // search its newly added children.
        container = inflater.inflate(R.layout.layout_button_icon_top, this, true);
        itemLayout = container.findViewById(R.id.menu_item_layout);
        titleView = container.findViewById(R.id.menu_item_text);
        iconView = container.findViewById(R.id.menu_item_icon_img);
        redHintView = container.findViewById(R.id.menu_item_red_hint);


        // Reads the same styleable as MenuItemButton_Horizontal. The array must not be read after
        // recycle.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MenuItemButton_Horizontal);
        setTitleText(a.getString(R.styleable.MenuItemButton_Horizontal_title_text));
        setIconImgId(a.getResourceId(R.styleable.MenuItemButton_Horizontal_icon_reference, 10000));
        setJumpUrl(a.getString(R.styleable.MenuItemButton_Horizontal_jump_url));
        a.recycle();
    }
}
