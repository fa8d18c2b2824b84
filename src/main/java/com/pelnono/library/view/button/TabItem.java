/*
 * Implements one tab of a tab bar, inflated into this FrameLayout: a title, an icon that swaps
 * between a normal and a selected resource, and a hint dot. init sets the title text size from a
 * dimension, then reads the title, both icons, a hint count and the initial selected state from
 * TabItemStyle attributes. setIcon and setSelectedIcon record the ids that the setSelected
 * override later applies. The colour fields are likewise stored by their setters and read only
 * there. 1000 and 2000 are init's fallback ids for missing icon attributes, and the getters turn
 * either one back into 0.
 */
package com.pelnono.library.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.library.widget.dot.DotView;
import com.pelnono.teacher.R;

public class TabItem extends FrameLayout {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    public Context mContext;
    public View container;
    public LinearLayout itemLayout;
    public TextView titleView;
    public DotView redHintView;
    public ImageView iconView;
    public int dividerLineStyle = TYPE_DEFAULT;
    public View.OnClickListener onClickListener;
    public boolean selectedFlag = false;

    public int normalIconId = 0;
    public int selectedIconId = 0;

    public int normalTitleTextColorId = 0;
    public int selectedTitleTextColorId = 0;

    public int getNormalIconId() {
        if (normalIconId != 1000) {
            return normalIconId;
        }
        return 0;
    }

    public int getNormalTitleTextColorId() {
        return normalTitleTextColorId;
    }

    public int getSelectedIconId() {
        if (selectedIconId != 2000) {
            return selectedIconId;
        }
        return 0;
    }

    public int getSelectedTitleTextColorId() {
        return selectedTitleTextColorId;
    }

    public TabItem(Context context) {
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

    public void setIcon(int iconImgId) {
        // 1000 is init's fallback for a missing tab_item_icon, so neither the field nor the image
        // changes in that case. setSelectedIcon treats 2000 the same way but only records the id,
        // leaving the image to setSelected.
        if (iconImgId != 1000) {
            this.normalIconId = iconImgId;
            iconView.setImageResource(iconImgId);
        }
    }

    public void setSelectedIcon(int selectedIconImgId) {
        if (selectedIconImgId != 2000) {
            this.selectedIconId = selectedIconImgId;
        }
    }

    public void setNormalTitleTextColorId(int normalTitleTextColorId) {
        this.normalTitleTextColorId = normalTitleTextColorId;
    }

    @Override
    public void setSelected(boolean selected) {
        // The base call keeps View's selected state. In the selected branch the icon is applied
        // without a zero check, while the normal icon and both colours are applied only when
        // non-zero, so an unset value leaves the current icon or colour as it is.
        super.setSelected(selected);
        if (selected) {
            iconView.setImageResource(getSelectedIconId());
            if (getSelectedTitleTextColorId() != 0) {
                // The stored value goes straight to setTextColor, so it is used as a colour value
                // rather than looked up as a resource.
                titleView.setTextColor(getSelectedTitleTextColorId());
            }
        } else {
            if (getNormalIconId() != 0) {
                iconView.setImageResource(getNormalIconId());
            }
            if (getNormalTitleTextColorId() != 0) {
                titleView.setTextColor(getNormalTitleTextColorId());
            }
        }
    }

    public void setSelectedTitleTextColorId(int selectedTitleTextColorId) {
        this.selectedTitleTextColorId = selectedTitleTextColorId;
    }

    public void setShowNums(String shownums) {
        // Null or empty input is ignored. "3" parses to 3 and shows the dot with that count and
        // the freeze flag true. "0" or "-2" leaves the dot as it was. "abc" throws
        // NumberFormatException, which is caught here and hides the dot.
        if (shownums != null && !"".equals(shownums)) {
            try {
                int nums = Integer.parseInt(shownums);
                if (nums > 0) {
                    redHintView.setCountAndAttach(nums, true);
                    redHintView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                redHintView.hide();
                redHintView.setVisibility(GONE);
            }
        }
    }

    public void setShowRedHintImg(boolean isShow) {
        redHintView.setCount(-1);
        redHintView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTitle(String titleStr) {
        if (titleStr != null) {
            titleView.setText(titleStr);
        }
    }

    public void setViewOnlickListener(android.view.View.OnClickListener onClick) {
        // Only the first listener given while the field is null is recorded, but the item area
        // always takes the newest one.
        if (onClickListener == null) {
            this.onClickListener = onClick;
        }
        itemLayout.setOnClickListener(onClick);
    }

    public TabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = inflater.inflate(R.layout.layout_button_tab_item, this, true);
        itemLayout = container.findViewById(R.id.menu_item_layout);
        titleView = container.findViewById(R.id.menu_item_text);

        iconView = container.findViewById(R.id.menu_item_icon_img);
        redHintView = container.findViewById(R.id.menu_item_red_hint);

        float tabItemTextSize = context.getResources().getDimension(R.dimen.dimen_home_tablebar_item_size);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies them without scaling
        // them a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabItemTextSize);

        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TabItemStyle);
        setTitle(a.getString(R.styleable.TabItemStyle_tab_item_title));
        setIcon(a.getResourceId(R.styleable.TabItemStyle_tab_item_icon, 1000));
        setSelectedIcon(a.getResourceId(R.styleable.TabItemStyle_tab_item_icon2, 2000));
        setShowNums(a.getString(R.styleable.TabItemStyle_tab_item_nums));
        // setSelected runs last because it reads the ids recorded by setIcon and setSelectedIcon. Called
        // earlier, it would see 0 for both.
        setSelected(a.getBoolean(R.styleable.TabItemStyle_tab_item_selected, false));
        a.recycle();
    }
}
