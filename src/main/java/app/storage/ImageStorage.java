/*
 * Builds file paths for PNG images under MApplication.picturesPath and reports whether external
 * storage is mounted; every helper is static and the singleton instance holds no state.
 */
package app.storage;

import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import com.pelnono.teacher.MApplication;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class ImageStorage {
    public static ImageStorage mInstance = new ImageStorage();

    public interface UriCallback {
        void onUriReady(Uri uri);
    }

    /**
     * Creates the pictures directory if absent, then returns an absolute path ending in ".png",
     * named after imageName or, when it is null, after the current time; no file is created.
     */
    public static String createImageFile(String imageName) {
        String externalStorageDirectory = MApplication.picturesPath;
        File file = new File(externalStorageDirectory);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        File image;
        if (imageName != null) {
            imageName = imageName + ".png";
            image = new File(externalStorageDirectory, imageName);
        } else {
            new DateFormat();
            CharSequence format = DateFormat.format("yyyy_MMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA));
            String fileName = format + ".png";
            image = new File(externalStorageDirectory, fileName);
        }
        return image.getAbsolutePath();
    }

    public static String getImagePath(String imageName) {
        // Joins picturesPath and the name with no separator, unlike createImageFile, so
        // picturesPath must end in a separator for both to yield the same path.
        return MApplication.picturesPath + imageName + ".png";
    }

    //外部存储器是否挂载
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static ImageStorage getInstance() {
        return mInstance;
    }


}
