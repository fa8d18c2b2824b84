/*
 * Shows one entry from a BeanOther: its name text and an image loaded with Glide. Glide.with is
 * given the stored context, so setContext must be called before bind.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.RequestOptionsCache;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.BeanOther;

public class OtherViewHolder extends RecyclerView.ViewHolder {
	public Context context;

	public ImageView image_other;
	public TextView tv_name;

	public OtherViewHolder(View itemView) {
		super(itemView);
		image_other = itemView.findViewById(R.id.image_other);
		tv_name = itemView.findViewById(R.id.tv_name);
	}

	public void bind(BeanOther data) {
		tv_name.setText(data.getName());
		// The image is requested only for a non-empty address. Otherwise the image view is
		// cleared.
		if (!TextUtils.isEmpty(data.getImage())) {
			// The address is loaded with the default error options from the shared
			// RequestOptionsCache instance.
			Glide.with(getContext())
					.load(data.getImage())
					.apply(RequestOptionsCache.getInstance().defaultErrorOptions())
					.into(image_other);
		} else {
			// Clearing cancels any load still pending from the previous item bound to this view,
			// so a late result cannot appear in the reused row.
			Glide.with(getContext()).clear(image_other);
			image_other.setImageDrawable(null);
		}

		tv_name = itemView.findViewById(R.id.tv_name);
	}


	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}


}
