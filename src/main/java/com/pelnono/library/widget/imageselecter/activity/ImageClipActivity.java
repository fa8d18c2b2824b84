/*
 * Opens one image file for cropping at a given aspect ratio and returns the cropped result to the
 * caller. onCreate decodes the file, scaled toward screen size, into ClipImageView. The confirm
 * and cancel buttons are handled by separate click classes, which reach the view and the button
 * through the static accessors here. saveClipImage ends the flow by writing a PNG and returning
 * its path as a one-element list.
 */
package com.pelnono.library.widget.imageselecter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pelnono.library.widget.imageselecter.view.ClipImageView;
import com.pelnono.teacher.R;

import app.imageselect.popup.ClipImageRefresher;
import app.ui.picker.activity.ImagePickerConstants;
import app.ui.picker.activity.ImageClipCancelClick;
import app.ui.picker.activity.ImageClipConfirmClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 裁剪页：把 "path" 的图片按比例裁剪，保存到图片目录，新路径以 "select_result" 返回。
 */
public class ImageClipActivity extends AppCompatActivity {
    public static final String KEY_PATH = "path";
    public static final String KEY_RATIO = "crop_ratio";

    private ClipImageView clipImageView;
    private View confirmButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_clip);
        clipImageView = findViewById(R.id.civ_picker_clip);
        confirmButton = findViewById(R.id.tv_picker_clip_confirm);
        confirmButton.setOnClickListener(new ImageClipConfirmClick(this));
        findViewById(R.id.tv_picker_clip_cancel).setOnClickListener(new ImageClipCancelClick(this));

        // The ratio defaults to 1.0 when the caller passes none.
        clipImageView.setRatio(getIntent().getFloatExtra(KEY_RATIO, 1.0F));
        String path = getIntent().getStringExtra(KEY_PATH);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes bounds only, filling outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 按屏幕大小缩小解码，避免大图占满内存
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Divides the longer image side by the longer screen side using integer division. For
        // example, a 4000x3000 image on a 1920x1080 screen gives 4000/1920 = 2. Any image no
        // larger than the screen gives 0, which is raised to 1, meaning no scaling.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / screen);
        options.inJustDecodeBounds = false;
        clipImageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        // Queued on the view's message queue, so it runs only after onCreate has returned.
        clipImageView.post(new ClipImageRefresher(clipImageView));
    }

    /**
     * These static accessors let the separate listener classes reach private state without making
     * it public.
     */
    public static ClipImageView getClipImageView(ImageClipActivity a) {
        return a.clipImageView;
    }

    public static View getConfirmButton(ImageClipActivity a) {
        return a.confirmButton;
    }

    /**
     * Writes the bitmap as a PNG named by the current time into the app's external pictures
     * directory. On IOException it logs, shows a toast and re-enables the confirm button so the
     * user can retry, leaving the screen open. On success it returns RESULT_OK with the path under
     * SELECT_RESULT and closes.
     */
    public static void saveClipImage(ImageClipActivity a, Bitmap bitmap) {
        String path = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "clip_" + System.currentTimeMillis() + ".png").getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageClipActivity", "save clip image failed", e);
            Toast.makeText(a, "图片保存失败", Toast.LENGTH_SHORT).show();
            a.confirmButton.setEnabled(true);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        a.setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePickerConstants.SELECT_RESULT, paths));
        a.finish();
    }
}
