/*
 * Shared keys, mode flag, type codes and request codes for the image picker screens.
 */
package app.ui.picker.activity;

public class ImagePickerConstants {

    /**
     * Mutable static, so one value is shared across the whole process.
     */
    public static boolean isSingleMode;
    /**
     * The intent extra key used by ImagePickerUtils.
     */
    public static String CALLBACK_KEY = "image_callBack";
    public static String PICKER_KEY = "imagePicker";
    public final static String RESULT_KEY = "pickerResult";
    // 选择器返回的图片路径列表（ArrayList<String>）
    public final static String SELECT_RESULT = "select_result";

    // 显示文件夹所有文件
    public static final int TYPE_ALL = 0;
    // 显示文件夹所有图片
    public static final int TYPE_IMAGE = 1;
    // 显示文件夹所有视频
    public static final int TYPE_VIDEO = 2;

    /**
     * The three request codes are distinct, so camera, pick and preview results can be told apart.
     */
    public static final int REQUEST_CAMERA = 1431;
    public static final int REQUEST_PICK = 1432;
    public static final int REQUEST_PREVIEW = 1433;
}
