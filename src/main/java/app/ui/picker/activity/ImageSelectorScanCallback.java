/*
 * Receives the image scanner's folder list and hands the rest of the loading to the UI thread.
 */
package app.ui.picker.activity;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

import app.ui.picker.model.ImageFolder;
import app.ui.picker.scanner.ImageScanner;

import java.util.ArrayList;

public class ImageSelectorScanCallback implements ImageScanner.ImageScanListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorScanCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(ArrayList<ImageFolder> folderList) {
        // 获取图片文件夹列表
        ImageSelectorActivity.setFolders(this.activity, folderList);
        // Folders are stored first because the runnable reads them back from the activity;
        // runOnUiThread runs it at once when already on the UI thread.
        this.activity.runOnUiThread(new ImageSelectorLoadRunnable(this));
    }
}
