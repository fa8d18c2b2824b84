/*
 * Serializable image record whose identity comes from its path alone.
 */
package app.ui.picker.model;

import java.io.Serializable;

/**
 * 一张图片：设备上的路径。两项路径相同即为同一张图片。
 */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both use only path, so list contains and remove match items built
        // separately from the same path string.
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
