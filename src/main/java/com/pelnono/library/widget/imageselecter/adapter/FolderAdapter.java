/*
 * Lists image folders in a RecyclerView, showing for each one its first image as a cover, its name
 * and its image count. Taps are forwarded to an OnFolderSelectListener along with the folder bound
 * to that row.
 */
package com.pelnono.library.widget.imageselecter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnono.teacher.R;

import app.ui.picker.model.ImageFolder;

import java.util.ArrayList;

/**
 * 图片文件夹列表：封面（第一张图）、名称、张数；点一项即选中该文件夹。
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    public interface OnFolderSelectListener {
        void onFolderSelect(ImageFolder folder);
    }

    private final Context context;
    private final ArrayList<ImageFolder> folders;
    private OnFolderSelectListener listener;

    public FolderAdapter(Context context, ArrayList<ImageFolder> folders) {
        this.context = context;
        // The list is stored as given, not copied, so later changes to it appear after a notify
        // call.
        this.folders = folders;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.size.setText(String.valueOf(folder.images.size()));
        // Expects every folder to hold at least one image, since the cover is its first entry.
        Glide.with(context).load(folder.images.get(0).path).into(holder.cover);
        // The handler captures this row's folder and reads the listener at tap time, so a listener
        // set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFolderSelect(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null folder list counts as empty.
        return folders == null ? 0 : folders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_picker_folder_cover);
            name = itemView.findViewById(R.id.tv_picker_folder_label);
            size = itemView.findViewById(R.id.tv_picker_folder_size);
        }
    }
}
