/*
 * A general row holder whose helpers find a child view by id under rootView. Each helper sets
 * text, spannable text, slanted text, an image URL or an image resource and visibility. Most then
 * pass the view to an optional callback for extra changes. mContext is set only by the
 * two-argument constructor or by direct assignment, and loadImage passes it to Glide.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.RequestOptionsCache;
import app.data.model.AppConstants;

import com.pelnono.library.widget.SlantedTextView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * The item view, kept so the helpers can look up child views by id on each call.
     */
    public View rootView;

    public BaseRecyclerViewHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.rootView = itemView;
        this.mContext = mContext;
    }

    public BaseRecyclerViewHolder(@NonNull View rootView) {
        super(rootView);
        this.rootView = rootView;
    }

    /**
     * The view is hidden for blank text, for text containing "不限", or for text that is only the
     * "在招:" prefix, and shown otherwise. The text is still set either way.
     * The callback gets the TextView after the text is set.
     */
    public void setText(int id, String str, ViewCallback<TextView> callback) {
        TextView tv = rootView.findViewById(id);
        // Visibility is reset first, because an earlier bind of this reused view may have hidden
        // it.
        tv.setVisibility(View.VISIBLE);
        if (CommonUtils.isBlank(str))
            tv.setVisibility(View.GONE);
        else if (str.contains("不限"))
            tv.setVisibility(View.GONE);
        else if (str.startsWith("在招:"))
            if (CommonUtils.isBlank(str.replace("在招:", "")))
                tv.setVisibility(View.GONE);
        tv.setText(str);

        if (callback != null) {
            callback.run(tv);
        }
    }

    /**
     * Unlike setText, this changes no visibility, so the view stays as shown or hidden as before.
     */
    public void setSpannableText(int id, SpannableStringBuilder str, ViewCallback<TextView> callback) {
        TextView tv = rootView.findViewById(id);
        tv.setText(str);

        if (callback != null) {
            callback.run(tv);
        }
    }

    /**
     * The slanted label is always made visible, even when the string is empty.
     */
    public void setSlantedText(int id, String str) {
        SlantedTextView tv = rootView.findViewById(id);
        tv.setText(str);
        tv.setVisibility(View.VISIBLE);
    }

    public void loadImage(int id, String url, int err, ViewCallback<ImageView> callback) {
        ImageView iv = rootView.findViewById(id);
        // The path is always joined after IMAGE_BASE_URL, so a caller must pass a relative path,
        // not a full URL.
        String fullUrl = String.format("%s%s", AppConstants.IMAGE_BASE_URL, url);
        if (!TextUtils.isEmpty(fullUrl))
            Glide.with(mContext).load(fullUrl).apply(RequestOptionsCache.getInstance().circleErrorOptions(err)).into(iv);

        if (callback != null) {
            callback.run(iv);
        }
    }

    /**
     * Visibility and image resource are applied together, so one call can show the view with an
     * icon or hide it.
     */
    public void setImageState(int id, int visibility, int resId, ViewCallback<ImageView> callback) {
        ImageView iv = rootView.findViewById(id);
        iv.setVisibility(visibility);
        iv.setImageResource(resId);

        if (callback != null) {
            callback.run(iv);
        }
    }

    public Context mContext;

    /**
     * Lets callers adjust the found view, such as its colour or click handling, right after a
     * helper has set it.
     */
    public interface ViewCallback<T> {
        void run(T t);
    }
}
