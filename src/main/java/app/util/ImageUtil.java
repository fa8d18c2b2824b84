/*
 * Supplies a path for a new photo and writes camera JPEG bytes to a file, flipping the image
 * horizontally in the mirrored case.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.storage.ImageStorage;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机照片的保存
 */
public class ImageUtil {

    /**
     * 新照片的文件路径（应用图片目录下按时间命名，见 ImageStorage.createImageFile）
     */
    public static String getPhotoDir(Context context) {
        return ImageStorage.createImageFile(null);
    }

    /**
     * 把相机给的 JPEG 写到 path；mirror（前置相机）时先左右翻转再写
     */
    public static boolean savePhoto(String path, byte[] jpeg, boolean mirror) {
        // try-with-resources closes the stream on every return, including the failure paths.
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (!mirror) {
                out.write(jpeg);
                return true;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null) {
                return false;
            }
            Matrix matrix = new Matrix();
            // preScale(-1, 1) mirrors across the vertical axis. The flipped bitmap is re-encoded
            // at quality 100 instead of writing the original bytes.
            matrix.preScale(-1, 1);
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false)
                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
