/*
 * Drives image picking. After the first layout it either opens the camera directly or asks for
 * storage permission and scans device images, which are shown one folder at a time in a
 * three-column grid. The adapter reports selection changes to setSelectImageCount. confirm either
 * returns all selected paths or, with cropping on, sends the first one to ImageClipActivity.
 * Results from preview, camera and crop all come back through onActivityResult, and each
 * successful path ends with RESULT_OK and a string path list under SELECT_RESULT. Static methods
 * expose private state to the separate callback classes that drive the permission, scan and dialog
 * steps.
 */
package com.pelnono.library.widget.imageselecter.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.activity.CameraActivity;
import com.pelnono.library.widget.imageselecter.adapter.ImageAdapter;
import com.pelnono.teacher.R;

import app.imageselect.popup.FolderPopupWindow;
import app.ui.picker.ImagePicker;
import app.ui.picker.activity.ImagePickerConstants;
import app.ui.picker.activity.ImageSelectorCameraClick;
import app.ui.picker.activity.ImageSelectorCameraPermission;
import app.ui.picker.activity.ImageSelectorCloseClick;
import app.ui.picker.activity.ImageSelectorDismissListener;
import app.ui.picker.activity.ImageSelectorExitDialogCancel;
import app.ui.picker.activity.ImageSelectorExitDialogConfirm;
import app.ui.picker.activity.ImageSelectorInitRunnable;
import app.ui.picker.activity.ImageSelectorNoOpClick;
import app.ui.picker.activity.ImageSelectorPreviewClick;
import app.ui.picker.activity.ImageSelectorScanCallback;
import app.ui.picker.activity.ImageSelectorStoragePermission;
import app.ui.picker.model.ImageFolder;
import app.ui.picker.model.ImageItem;
import app.ui.picker.scanner.ImageScanner;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页：读取设备图片按文件夹显示，选中后以 "select_result"（路径列表）返回；
 * 可拍照（CameraActivity）、预览（ImagePreviewActivity）、裁剪（ImageClipActivity）。
 */
public class ImageSelectorActivity extends AppCompatActivity {
    /**
     * Request code for the crop screen, checked in onActivityResult alongside the preview and
     * camera codes.
     */
    private static final int REQUEST_CLIP = 1434;
    private static final String KEY_SELECTED = "selected";

    private RecyclerView rvImage;
    private View bottomBar;
    private TextView tvConfirm;
    private TextView tvPreview;
    private TextView tvFolderName;
    private ImageAdapter adapter;
    private FolderPopupWindow folderPopup;
    private ArrayList<ImageFolder> folders;
    /**
     * Holds the selection restored from saved state. onCreate only stores it, and it is handed out
     * later through getPendingSelectedImages.
     */
    private ArrayList<ImageItem> pendingSelectedImages;
    private boolean useCamera;
    private boolean crop;
    private float cropRatio;
    private int maxCount;
    /**
     * Set before sending the user to app settings, then read and cleared once in onResume, so the
     * storage request or camera flow resumes on return.
     */
    private boolean loadAfterSettings;
    private boolean cameraAfterSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        // The defaults are: camera tile on, no crop, square ratio, and at most 9 images.
        useCamera = intent.getBooleanExtra(ImagePicker.USE_CAMERA, true);
        crop = intent.getBooleanExtra(ImagePicker.CROP, false);
        cropRatio = intent.getFloatExtra(ImagePicker.CROP_RATIO, 1.0F);
        maxCount = intent.getIntExtra(ImagePicker.MAX_COUNT, 9);
        if (savedInstanceState != null) {
            pendingSelectedImages = (ArrayList<ImageItem>) savedInstanceState.getSerializable(KEY_SELECTED);
        }

        rvImage = findViewById(R.id.rv_picker_image);
        bottomBar = findViewById(R.id.rl_picker_bottom_bar);
        tvConfirm = findViewById(R.id.tv_picker_confirm);
        tvPreview = findViewById(R.id.tv_picker_preview);
        tvFolderName = findViewById(R.id.tv_picker_folder_name);
        findViewById(R.id.btn_picker_back).setOnClickListener(new ImageSelectorCloseClick(this));
        bottomBar.setOnClickListener(new ImageSelectorNoOpClick(this));
        tvPreview.setOnClickListener(new ImageSelectorPreviewClick(this));
        tvPreview.setVisibility(intent.getBooleanExtra(ImagePicker.PREVIEW, true) ? View.VISIBLE : View.GONE);
        tvConfirm.setOnClickListener(v -> confirm());
        tvFolderName.setOnClickListener(v -> {
            if (folderPopup != null) {
                // Anchored at the bottom and lifted by the bottom bar's height, so the popup sits
                // above the bar.
                folderPopup.showAtLocation(rvImage, Gravity.BOTTOM, 0, bottomBar.getHeight());
            }
        });

        // The last argument is the single-selection option, which is false unless the caller sets
        // it.
        adapter = new ImageAdapter(this, maxCount, intent.getBooleanExtra(ImagePicker.SINGLE, false));
        adapter.setCameraClickListener(new ImageSelectorCameraClick(this));
        adapter.setOnSelectChangeListener(count -> setSelectImageCount(this, count));
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(adapter);
        // Starts with the confirm and preview buttons disabled, since nothing is selected yet.
        setSelectImageCount(this, 0);

        // Deferred so that the permission request or camera launch in init runs after onCreate
        // returns.
        rvImage.post(new ImageSelectorInitRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统设置页回来后，再次申请当时缺少的权限
        if (loadAfterSettings) {
            // Each flag is cleared before acting, so a later resume does not repeat the request.
            loadAfterSettings = false;
            requestStorage();
        }
        if (cameraAfterSettings) {
            cameraAfterSettings = false;
            openCamera(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current selection across recreation; onCreate reads it back into
        // pendingSelectedImages.
        outState.putSerializable(KEY_SELECTED, adapter.getSelectedImages());
    }

    private void requestStorage() {
        // API 33 and up use the media images permission; older versions use the external storage
        // read permission.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionHelper.with(this).permission(permission).request(new ImageSelectorStoragePermission(this) {
            @Override
            public void onPermissionDenied(List<String> permissions, boolean isAllDenied) {
                // Any denial shows the storage explanation dialog; the grant path is handled by
                // ImageSelectorStoragePermission.
                showExceptionDialog(true);
            }
        });
    }

    /**
     * 缺少权限时的说明框：确定去系统设置页（回来后重新申请），取消则关闭选择器（存储）或只关掉说明框（相机）。
     */
    private void showExceptionDialog(boolean storage) {
        // The dialog is not cancelable, so back presses and outside taps are ignored and the user
        // must choose a button.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(storage ? "该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限”中配置权限。"
                        : "拍照需要赋予相机的权限，请到“设置”>“应用”>“权限”中配置权限。")
                .setPositiveButton("确定", new ImageSelectorExitDialogConfirm(this, storage))
                .setNegativeButton("取消", storage ? new ImageSelectorExitDialogCancel(this) : null)
                .show();
    }

    private void confirm() {
        ArrayList<ImageItem> selected = adapter.getSelectedImages();
        // With nothing selected, the tap does nothing.
        if (selected.isEmpty()) {
            return;
        }
        if (crop) {
            // With cropping on, only the first selected image is cropped and any others are
            // dropped.
            startClip(selected.get(0).path);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : selected) {
            paths.add(item.path);
        }
        finishWithResult(paths);
    }

    private void startClip(String path) {
        Intent intent = new Intent(this, ImageClipActivity.class);
        intent.putExtra(ImageClipActivity.KEY_PATH, path);
        intent.putExtra(ImageClipActivity.KEY_RATIO, cropRatio);
        startActivityForResult(intent, REQUEST_CLIP);
    }

    private void finishWithResult(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(ImagePickerConstants.SELECT_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, for example a screen that was cancelled without
        // setting a result.
        if (data == null) {
            return;
        }
        if (requestCode == ImagePickerConstants.REQUEST_PREVIEW) {
            // The preview always returns its edited list, so it replaces the adapter's selection
            // even when the user only went back.
            adapter.setSelectedImages((ArrayList<ImageItem>) data.getSerializableExtra(ImagePreviewActivity.KEY_SELECTED));
            setSelectImageCount(this, adapter.getSelectedImages().size());
            // Only the preview's confirm leads straight on to confirm, which may then return paths
            // or start cropping.
            if (data.getBooleanExtra(ImagePreviewActivity.KEY_CONFIRMED, false)) {
                confirm();
            }
        } else if (requestCode == CameraActivity.REQUEST_CODE_CAMERA && resultCode == 99) {
            String photo = data.getStringExtra("take_photo");
            if (crop) {
                startClip(photo);
            } else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(photo);
                finishWithResult(paths);
            }
        } else if (requestCode == REQUEST_CLIP && resultCode == RESULT_OK) {
            // The crop screen's intent already holds SELECT_RESULT, so it is passed through
            // unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * ONLY_CAMERA skips the storage permission and image scan and goes straight to the camera.
     */
    public static void init(ImageSelectorActivity a) {
        if (a.getIntent().getBooleanExtra(ImagePicker.ONLY_CAMERA, false)) {
            openCamera(a);
        } else {
            a.requestStorage();
        }
    }

    public static void loadImages(ImageSelectorActivity a) {
        // GIFs are left out of the scan only when EXCLUDE_GIF is set.
        ImageScanner.scan(a, a.getIntent().getBooleanExtra(ImagePicker.EXCLUDE_GIF, false), new ImageSelectorScanCallback(a));
    }

    public static void openCamera(ImageSelectorActivity a) {
        // Asks for camera permission first. A denial shows the camera explanation dialog, while
        // the grant path is in ImageSelectorCameraPermission.
        PermissionHelper.with(a).permission(Manifest.permission.CAMERA).request(new ImageSelectorCameraPermission(a) {
            @Override
            public void onPermissionDenied(List<String> permissions, boolean isAllDenied) {
                a.showExceptionDialog(false);
            }
        });
    }

    public static void startCamera(ImageSelectorActivity a) {
        CameraActivity.startCameraActivity(a);
    }

    public static void openAppSettings(ImageSelectorActivity a) {
        ImagePicker.openAppSettings(a);
    }

    public static void setLoadAfterSettings(ImageSelectorActivity a, boolean b) {
        a.loadAfterSettings = b;
    }

    public static void setCameraAfterSettings(ImageSelectorActivity a, boolean b) {
        a.cameraAfterSettings = b;
    }

    public static List<ImageFolder> getFolders(ImageSelectorActivity a) {
        return a.folders;
    }

    public static void setFolders(ImageSelectorActivity a, ArrayList<ImageFolder> folders) {
        a.folders = folders;
    }

    /**
     * Needs setFolders to have run first, since the popup is built over a.folders. Choosing a
     * folder shows it in the grid and closes the popup.
     */
    public static void initFolderList(ImageSelectorActivity a) {
        a.folderPopup = new FolderPopupWindow(a, a.folders);
        a.folderPopup.getAdapter().setOnFolderSelectListener(folder -> {
            setFolder(a, folder);
            a.folderPopup.dismiss();
        });
        a.folderPopup.setOnDismissListener(new ImageSelectorDismissListener(a));
    }

    public static boolean isUseCamera(ImageSelectorActivity a) {
        return a.useCamera;
    }

    public static void setFolder(ImageSelectorActivity a, ImageFolder folder) {
        a.tvFolderName.setText(folder.name);
        // Replaces the grid contents and the camera tile choice with the folder's, then scrolls
        // back to the top so the new list starts at its first image.
        a.adapter.setImages(folder.images, folder.isUseCamera());
        a.rvImage.scrollToPosition(0);
    }

    public static ArrayList<ImageItem> getPendingSelectedImages(ImageSelectorActivity a) {
        return a.pendingSelectedImages;
    }

    public static void setPendingSelectedImages(ImageSelectorActivity a, ArrayList<ImageItem> images) {
        a.pendingSelectedImages = images;
    }

    public static ImageAdapter getAdapter(ImageSelectorActivity a) {
        return a.adapter;
    }

    /**
     * Both buttons are enabled only when at least one image is selected. For example, count 3 with
     * maxCount 9 gives "确定(3/9)" and "预览(3)", while 0 restores the plain labels.
     */
    public static void setSelectImageCount(ImageSelectorActivity a, int count) {
        a.tvConfirm.setEnabled(count > 0);
        a.tvPreview.setEnabled(count > 0);
        a.tvConfirm.setText(count == 0 ? "确定" : "确定(" + count + "/" + a.maxCount + ")");
        a.tvPreview.setText(count == 0 ? "预览" : "预览(" + count + ")");
    }

    public static void toPreviewActivity(ImageSelectorActivity a, ArrayList<ImageItem> images, int position) {
        Intent intent = new Intent(a, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.KEY_IMAGES, images);
        // Sends a copy of the selection, so edits made in the preview reach the adapter only
        // through onActivityResult.
        intent.putExtra(ImagePreviewActivity.KEY_SELECTED, new ArrayList<>(a.adapter.getSelectedImages()));
        intent.putExtra(ImagePreviewActivity.KEY_MAX_COUNT, a.maxCount);
        intent.putExtra(ImagePreviewActivity.KEY_POSITION, position);
        a.startActivityForResult(intent, ImagePickerConstants.REQUEST_PREVIEW);
    }
}
