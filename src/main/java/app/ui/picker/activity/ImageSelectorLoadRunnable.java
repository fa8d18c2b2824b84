/*
 * Applies a finished image scan to the selector screen on the UI thread. It builds the folder
 * list, shows the first folder, and restores any selection that was waiting.
 */
package app.ui.picker.activity;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

import app.ui.picker.model.ImageFolder;

public class ImageSelectorLoadRunnable implements Runnable {
    public final ImageSelectorScanCallback scanCallback;

    public ImageSelectorLoadRunnable(ImageSelectorScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public void run() {
        // With no folders the screen is left untouched, and any pending selection stays pending.
        if (ImageSelectorActivity.getFolders(scanCallback.activity) == null || ImageSelectorActivity.getFolders(scanCallback.activity).isEmpty()) {
            return;
        }
        ImageSelectorActivity.initFolderList(scanCallback.activity);
        // 第一个文件夹作为默认显示的文件夹
        ImageFolder imageFolderAll = ImageSelectorActivity.getFolders(scanCallback.activity).get(0);
        // Only the first folder takes the camera setting here.
        imageFolderAll.setUseCamera(ImageSelectorActivity.isUseCamera(scanCallback.activity));
        ImageSelectorActivity.setFolder(scanCallback.activity, ImageSelectorActivity.getFolders(scanCallback.activity).get(0));
        // The pending selection is applied once and then cleared, so a later scan does not reapply
        // it. The count is read from the adapter after the restore.
        if (ImageSelectorActivity.getPendingSelectedImages(scanCallback.activity) != null && ImageSelectorActivity.getAdapter(scanCallback.activity) != null) {
            // 恢复之前已选中的图片
            ImageSelectorActivity.getAdapter(scanCallback.activity).setSelectedImages(ImageSelectorActivity.getPendingSelectedImages(scanCallback.activity));
            ImageSelectorActivity.setPendingSelectedImages(scanCallback.activity, null);
            ImageSelectorActivity.setSelectImageCount(scanCallback.activity, ImageSelectorActivity.getAdapter(scanCallback.activity).getSelectedImages().size());
        }
    }
}
