/*
 * Shows an avatar image with a small tag image for sex, both taken from an inflated layout. At
 * construction, attributes supply the tag background, a sex value and an avatar background. setSex
 * chooses the tag icon for 1 or 2 and hides the tag for other values. setLogoUrl chooses a default
 * avatar drawable from the stored sex, so it should be called after setSex.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.R;

public class LogoSexImageView extends RelativeLayout {

    public View container;
    public CircleImageView view_sex_logo_iv;//本人头像
    public ImageView view_sex_tag_iv;//图像旁边的性别图片
    public Context mContext;
    //默认本人头像
    public int sex = 0;
    public boolean showSexTag = false;//默认不显示标签在右上角


    public LogoSexImageView(Context context) {
        this(context, null);
    }

    public LogoSexImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoSexImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = inflater.inflate(R.layout.layout_view_sexlogo, this, true);

        view_sex_logo_iv = container.findViewById(R.id.view_sex_logo_iv);
        view_sex_tag_iv = container.findViewById(R.id.view_sex_tag_iv);
        view_sex_tag_iv.setVisibility(isShowSexTag() ? VISIBLE : GONE);
        // The TypedArray is recycled once all three values have been read.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LogoSexImageView);
        //获取属性
        setSexImg(typedArray.getResourceId(R.styleable.LogoSexImageView_seximg, 0));
        // The sextag value is read as an integer and used as the sex, so a tag shows only when
        // it is 1 or 2.
        setSex(typedArray.getInt(R.styleable.LogoSexImageView_sextag, 0));
        // A 0 resource id means the attribute was not given, and the setter then leaves the image
        // alone.
        setLogoImg(typedArray.getResourceId(R.styleable.LogoSexImageView_logo, 0));
        typedArray.recycle();
    }


    public boolean isShowSexTag() {
        return showSexTag;
    }

    /**
     * 设置是否显示小性别标签 只设置右上角显示的
     */
    public void setShowSexTag(boolean showSexTag) {
        this.showSexTag = showSexTag;
    }

    /**
     * 设置本人的头像
     */
    public void setLogoImg(int res) {
        // A 0 id leaves the current background. Images are set as backgrounds, separate from the
        // drawables that setLogoUrl and setSex set.
        if (res != 0) {
            view_sex_logo_iv.setBackgroundResource(res);
        }
    }

    /**
     * 设置右上角显示的小性别标签
     */
    public void setSexImg(int seximg) {
        if (seximg != 0) {
            view_sex_tag_iv.setBackgroundResource(seximg);
        }
    }

    /**
     * 按性别显示默认头像，url未使用
     */
    public void setLogoUrl(String url) {
        // Only the stored sex decides: 1 selects the man image, 2 the women image, and any other
        // value the default.
        if (sex == 1) {
            view_sex_logo_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sex_man));
        } else if (sex == 2) {
            view_sex_logo_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sex_women));
        } else {
            view_sex_logo_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sex_default));
        }
    }

    public void setSex(int sex) {
        this.sex = sex;
        // Values other than 1 or 2 hide the tag and put the default avatar as the avatar's
        // background, behind any image drawable.
        if (sex == 1) {
            view_sex_tag_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_sex_men));
            view_sex_tag_iv.setVisibility(VISIBLE);
        } else if (sex == 2) {
            view_sex_tag_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_sex_women));
            view_sex_tag_iv.setVisibility(VISIBLE);
        } else {
            view_sex_logo_iv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_sex_default));
            view_sex_tag_iv.setVisibility(GONE);
        }
    }
}
