/*
 * Holds mutable public fields: images starts as an empty list, and useCamera stays false until it
 * is set.
 */
package app.ui.picker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片文件夹：名称与其中的图片，useCamera 为 true 时网格首格是拍照。
 */
public class ImageFolder implements Serializable {
    public String name;
    /**
     * Callers add items to this list directly, as ImageScanner does.
     */
    public ArrayList<ImageItem> images = new ArrayList<>();
    private boolean useCamera;

    public ImageFolder(String name) {
        this.name = name;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }
}
