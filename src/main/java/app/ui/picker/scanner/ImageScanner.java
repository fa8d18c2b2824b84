/*
 * Queries MediaStore for image paths and MIME types, newest first, skipping null paths and,
 * optionally, GIFs. It builds a list whose head holds every image and whose remaining entries hold
 * one folder per parent directory. scan runs the query on a new thread and hands the result to the
 * listener on that same thread.
 */
package app.ui.picker.scanner;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.ui.picker.model.ImageFolder;
import app.ui.picker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 在后台线程读取设备媒体库中的图片（新的在前），按所在目录分组；第一个文件夹是“全部图片”。
 */
public class ImageScanner {

    public interface ImageScanListener {
        void onScanFinished(ArrayList<ImageFolder> folderList);
    }

    public static void scan(Context context, boolean excludeGif, ImageScanListener listener) {
        Context appContext = context.getApplicationContext();
        // The application context keeps the thread from holding the caller's Context. The listener
        // is called off the main thread, so UI work there must be posted back.
        new Thread(() -> listener.onScanFinished(query(appContext, excludeGif))).start();
    }

    static ArrayList<ImageFolder> query(Context context, boolean excludeGif) {
        ImageFolder all = new ImageFolder("全部图片");
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Column 0 is DATA and column 1 is MIME_TYPE, matching the order of the
                // projection.
                if (path == null || (excludeGif && "image/gif".equals(cursor.getString(1)))) {
                    continue;
                }
                ImageItem item = new ImageItem(path);
                all.images.add(item);
                File parent = new File(path).getParentFile();
                String name = parent == null ? "/" : parent.getName();
                // Folders are keyed by the full directory path but named by its last segment. For
                // example, /sdcard/DCIM/Camera/a.jpg joins the key /sdcard/DCIM/Camera under the
                // name Camera, and two different Camera directories stay separate.
                String key = parent == null ? "/" : parent.getAbsolutePath();
                ImageFolder folder = folders.get(key);
                if (folder == null) {
                    folder = new ImageFolder(name);
                    folders.put(key, folder);
                }
                // The same ImageItem object is shared by the all-images folder and its directory
                // folder.
                folder.images.add(item);
            }
            cursor.close();
        }
        // The LinkedHashMap keeps folders in the order of their newest image. With a null cursor
        // the result is only the empty all-images folder.
        ArrayList<ImageFolder> list = new ArrayList<>();
        list.add(all);
        list.addAll(folders.values());
        return list;
    }
}
