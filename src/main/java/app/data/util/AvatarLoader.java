/*
 * Loads an avatar URL into a CircleImageView with Glide and picks the placeholder from the gender
 * value: "男" or "1" for the man image, "女" or "2" for the woman image, and the default image
 * otherwise. setAvatarWithIndicator does the same and also shows a gender icon in a second
 * ImageView, or hides it when the gender is not recognised or is blank. Each load turns off the
 * disk cache but keeps the memory cache, so a fresh process fetches the image from the network
 * again. When the icon URL is empty no Glide call is made, and the view keeps whatever image it
 * already had.
 */
package app.data.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.richtext.CircleBorderTransformation;
import app.util.CommonUtils;

import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AvatarLoader {

    /**
     * 加载用户头像
     *
     * @param context
     * @param civ
     * @param im
     * @param gender
     * @param icon
     */
    public static void setAvatarWithIndicator(Context context, CircleImageView civ, ImageView im, String gender, String icon) {
        // A blank gender goes to the last branch, which hides the indicator and uses the default
        // placeholder without the border transformation.
        if (!CommonUtils.isBlank(gender)) {
            if (gender.equals("男") || gender.equals("1")) {
                im.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_men));
                im.setVisibility(View.VISIBLE);
                // No load runs for an empty URL, so the placeholder is not applied either.
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context)
                            .load(icon)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_man))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(civ);
                }
            } else if (gender.equals("女") || gender.equals("2")) {
                im.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_sex_women));
                im.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context)
                            .load(icon)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_women))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(civ);
                }
            } else {
                // A gender that is not blank but not recognised also hides the indicator. Only
                // this branch adds CircleBorderTransformation to the default placeholder load.
                im.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context)
                            .load(icon)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_default))
                            .transform(new CircleBorderTransformation(context))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(civ);
                }
            }
        } else {
            // Blank gender: same default placeholder as the unrecognised case, but without the
            // border transformation.
            im.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(context)
                        .load(icon)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_default))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(civ);
            }
        }
    }

    /**
     * 设置头像
     *
     * @param context
     * @param civ
     * @param gender
     * @param icon
     */
    public static void setAvatar(Context context, CircleImageView civ, String gender, String icon) {
        // Same gender rules and Glide options as setAvatarWithIndicator, with no indicator view to
        // update.
        if (!CommonUtils.isBlank(gender)) {
            if (gender.equals("男") || gender.equals("1")) {
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context)
                            .load(icon)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_man))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(civ);
                }
            } else if (gender.equals("女") || gender.equals("2")) {
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context)
                            .load(icon)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_women))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(civ);
                }
            } else {
                // As in the other method, only a non-blank unrecognised gender gets the
                // circle-border transformation.
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context)
                            .load(icon)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_default))
                            .transform(new CircleBorderTransformation(context))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(civ);
                }
            }
        } else {
            // Blank gender loads with the default placeholder and no transformation.
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(context)
                        .load(icon)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_sex_default))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(civ);
            }
        }
    }
}
