/*
 * Shows a full-screen pager over a list of images and lets the user toggle which ones are
 * selected, within a maximum count. Both lists and the start position arrive as intent extras. A
 * page listener calls setCurrentImage as pages change, the select view calls toggleSelect, and
 * taps on an image show or hide the top and bottom bars through showBar and hideBar. Every close
 * goes through finish, which returns the edited selection and the confirmed flag set through
 * setConfirmed.
 */
package com.pelnono.library.widget.imageselecter.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelnono.library.widget.imageselecter.adapter.ImagePagerAdapter;
import com.pelnono.teacher.R;

import app.ui.picker.activity.ImagePreviewBackClick;
import app.ui.picker.activity.ImagePreviewConfirmClick;
import app.ui.picker.activity.ImagePreviewHideListener;
import app.ui.picker.activity.ImagePreviewItemClick;
import app.ui.picker.activity.ImagePreviewPageListener;
import app.ui.picker.activity.ImagePreviewShowRunnable;
import app.ui.picker.activity.ImagePreviewToggleClick;
import app.ui.picker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览选中的图片：左右翻页，点图切换上下栏，可取消/恢复选中；关闭时把选中列表与是否点了“确定”交回选择页。
 */
public class ImagePreviewActivity extends AppCompatActivity {
    public static final String KEY_IMAGES = "images";
    public static final String KEY_SELECTED = "selected";
    public static final String KEY_POSITION = "position";
    public static final String KEY_CONFIRMED = "is_confirm";
    public static final String KEY_MAX_COUNT = "max_count";

    private ArrayList<ImageItem> images;
    /**
     * This is the selection being edited here: toggleSelect adds and removes items in place, and
     * finish sends the list back.
     */
    private ArrayList<ImageItem> selected;
    private int maxCount;
    /**
     * Holds the image on the visible page, set by setCurrentImage; toggleSelect acts on it.
     */
    private ImageItem currentImage;
    /**
     * Starts true because both bars are visible when the screen opens.
     */
    private boolean barShown = true;
    private boolean confirmed;
    private View topBar;
    private View bottomBar;
    private TextView indicator;
    private TextView selectView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Intent intent = getIntent();
        images = (ArrayList<ImageItem>) intent.getSerializableExtra(KEY_IMAGES);
        selected = (ArrayList<ImageItem>) intent.getSerializableExtra(KEY_SELECTED);
        // Without this extra, the limit defaults to 9.
        maxCount = intent.getIntExtra(KEY_MAX_COUNT, 9);
        int position = intent.getIntExtra(KEY_POSITION, 0);

        topBar = findViewById(R.id.rl_picker_preview_top);
        bottomBar = findViewById(R.id.rl_picker_preview_bottom);
        indicator = findViewById(R.id.tv_picker_indicator);
        selectView = findViewById(R.id.tv_picker_preview_select);
        findViewById(R.id.btn_picker_preview_back).setOnClickListener(new ImagePreviewBackClick(this));
        findViewById(R.id.tv_picker_preview_confirm).setOnClickListener(new ImagePreviewConfirmClick(this));
        selectView.setOnClickListener(new ImagePreviewToggleClick(this));

        ViewPager pager = findViewById(R.id.vp_picker_preview);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, images);
        adapter.setOnItemClickListener(new ImagePreviewItemClick(this));
        pager.setAdapter(adapter);
        ImagePreviewPageListener pageListener = new ImagePreviewPageListener(this);
        pager.addOnPageChangeListener(pageListener);
        pager.setCurrentItem(position);
        // Called directly because ViewPager does not report a page selection when the requested
        // item is already current, such as position 0 on a new pager. This sets the first
        // currentImage and its select state.
        pageListener.onPageSelected(position);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // The result is RESULT_OK whether the user confirmed or went back; the caller tells the
        // two apart by KEY_CONFIRMED.
        data.putExtra(KEY_SELECTED, selected);
        data.putExtra(KEY_CONFIRMED, confirmed);
        setResult(RESULT_OK, data);
        super.finish();
    }

    public static boolean isBarShown(ImagePreviewActivity a) {
        return a.barShown;
    }

    public static void setBarShown(ImagePreviewActivity a, boolean shown) {
        a.barShown = shown;
    }

    public static void showBar(ImagePreviewActivity a) {
        // The flag turns true at once, while the visible change is deferred 100 ms to
        // ImagePreviewShowRunnable.
        a.barShown = true;
        a.topBar.postDelayed(new ImagePreviewShowRunnable(a), 100);
    }

    public static void hideBar(ImagePreviewActivity a) {
        // Slides the top bar up and the bottom bar down by their own heights over 300 ms. Only the
        // top animation has a listener, and barShown is not changed here.
        ObjectAnimator animator = ObjectAnimator.ofFloat(a.topBar, "translationY", 0, -a.topBar.getHeight()).setDuration(300);
        animator.addListener(new ImagePreviewHideListener(a));
        animator.start();
        ObjectAnimator.ofFloat(a.bottomBar, "translationY", 0, a.bottomBar.getHeight()).setDuration(300).start();
    }

    public static TextView getIndicatorView(ImagePreviewActivity a) {
        return a.indicator;
    }

    public static List<ImageItem> getImageList(ImagePreviewActivity a) {
        return a.images;
    }

    public static void setCurrentImage(ImagePreviewActivity a, ImageItem item) {
        a.currentImage = item;
        // The select view's selected state mirrors whether this image is in the selection.
        a.selectView.setSelected(a.selected.contains(item));
    }

    public static View getTopBar(ImagePreviewActivity a) {
        return a.topBar;
    }

    public static View getBottomBar(ImagePreviewActivity a) {
        return a.bottomBar;
    }

    public static void setConfirmed(ImagePreviewActivity a, boolean b) {
        a.confirmed = b;
    }

    public static void toggleSelect(ImagePreviewActivity a) {
        if (a.selected.contains(a.currentImage)) {
            a.selected.remove(a.currentImage);
        } else if (a.selected.size() < a.maxCount) {
            a.selected.add(a.currentImage);
        }
        a.selectView.setSelected(a.selected.contains(a.currentImage));
    }
}
