/*
 * Collects picker options through a chained Builder and starts ImageSelectorActivity for a result,
 * passing each option as an Intent extra under the constant keys declared here. Several setter
 * names lead to the same field, so whichever is called last sets the value. A separate helper
 * opens the system details page for this app.
 */
package app.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

/**
 * 图片选择器入口：ImagePicker.builder()…start(activity, requestCode)。
 * 选中的图片路径以 ArrayList&lt;String&gt; 放在结果 Intent 的 "select_result"（ImagePickerConstants.SELECT_RESULT）中返回。
 * 各页面用过的几种设置名在 Builder 里是同一设置。
 */
public class ImagePicker {
    /**
     * These are the extra keys under which start passes each option.
     */
    public static final String USE_CAMERA = "use_camera";
    public static final String SINGLE = "single";
    public static final String PREVIEW = "preview";
    public static final String MAX_COUNT = "max_count";
    public static final String CROP = "crop";
    public static final String CROP_RATIO = "crop_ratio";
    public static final String ONLY_CAMERA = "only_camera";
    public static final String EXCLUDE_GIF = "exclude_gif";

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 打开本应用的系统设置页（用户在那里手动授予权限）
     */
    public static void openAppSettings(Context context) {
        // The package URI carries this app's package name, so the details page opens for this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * By default the camera is shown, multi-select is on, preview is on, up to 9 images can be
     * picked, cropping is off at ratio 1.0, the picker is not camera-only, and GIFs are kept.
     */
    public static class Builder {
        private boolean useCamera = true;
        private boolean single;
        private boolean preview = true;
        private int maxCount = 9;
        private boolean crop;
        private float cropRatio = 1.0F;
        private boolean onlyCamera;
        private boolean excludeGif;

        public Builder useCamera(boolean b) {
            useCamera = b;
            return this;
        }

        public Builder showCamera(boolean b) {
            return useCamera(b);
        }

        public Builder setShowCamera(boolean b) {
            return useCamera(b);
        }

        public Builder single(boolean b) {
            single = b;
            return this;
        }

        public Builder setSingle(boolean b) {
            return single(b);
        }

        public Builder singleMode(boolean b) {
            return single(b);
        }

        /**
         * Inverts its argument: multiSelect(true) stores single = false.
         */
        public Builder multiSelect(boolean b) {
            return single(!b);
        }

        public Builder canPreview(boolean b) {
            preview = b;
            return this;
        }

        public Builder showPreview(boolean b) {
            return canPreview(b);
        }

        public Builder setPreview(boolean b) {
            return canPreview(b);
        }

        /**
         * There is no range check; the value is passed on as given unless single mode overrides
         * it.
         */
        public Builder maxCount(int count) {
            maxCount = count;
            return this;
        }

        public Builder maxSelectCount(int count) {
            return maxCount(count);
        }

        public Builder setMaxSelectCount(int count) {
            return maxCount(count);
        }

        public Builder setMaxCount(int count) {
            return maxCount(count);
        }

        /**
         * 最少张数：选择器只在选了至少一张时可确定，0 即此规则
         */
        public Builder minCount(int count) {
            return this;
        }

        public Builder minSelectToast(int count) {
            return minCount(count);
        }

        public Builder setMinSelectCount(int count) {
            return minCount(count);
        }

        public Builder setMinCount(int count) {
            return minCount(count);
        }

        public Builder crop(boolean b) {
            crop = b;
            return this;
        }

        public Builder setCrop(boolean b) {
            return crop(b);
        }

        public Builder setCropRatio(float ratio) {
            cropRatio = ratio;
            return this;
        }

        /**
         * 裁剪框始终按 cropRatio 的比例（默认 1:1）
         */
        public Builder setFreeCrop(boolean b) {
            return this;
        }

        /**
         * 选择器每次打开都从空选择开始，已选的图片由调用页自己保留
         */
        public Builder rememberSelected(boolean b) {
            return this;
        }

        public Builder showSelectedData(boolean b) {
            return rememberSelected(b);
        }

        /**
         * 选择器只列出图片（TYPE_ALL / TYPE_IMAGE 同义）
         */
        public Builder selectMode(int mode) {
            return this;
        }

        public Builder setSelectMode(int mode) {
            return selectMode(mode);
        }

        /**
         * 返回的总是原图路径
         */
        public Builder hideOriginal(boolean b) {
            return this;
        }

        /**
         * 图片网格与文件夹列表总是显示
         */
        public Builder showImage(boolean b) {
            return this;
        }

        public Builder showFolders(boolean b) {
            return this;
        }

        public Builder theme(int theme) {
            return this;
        }

        /**
         * Stored only as the ONLY_CAMERA extra. useCamera is sent separately, so both can be set
         * at once.
         */
        public Builder onlyCamera(boolean b) {
            onlyCamera = b;
            return this;
        }

        public Builder excludeGif(boolean b) {
            excludeGif = b;
            return this;
        }

        /**
         * The Intent is built from the fields as they are at this call, so options set afterwards
         * do not affect this launch. The result comes back under requestCode.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(USE_CAMERA, useCamera);
            intent.putExtra(SINGLE, single);
            intent.putExtra(PREVIEW, preview);
            // Single mode forces the limit to 1 whatever maxCount holds; for example,
            // single(true).maxCount(5) still sends 1.
            intent.putExtra(MAX_COUNT, single ? 1 : maxCount);
            intent.putExtra(CROP, crop);
            intent.putExtra(CROP_RATIO, cropRatio);
            intent.putExtra(ONLY_CAMERA, onlyCamera);
            intent.putExtra(EXCLUDE_GIF, excludeGif);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
