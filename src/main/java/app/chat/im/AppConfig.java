/*
 * Holds app-wide settings as mutable static fields, and through applyConfig rewrites the server
 * URLs kept in AppConstants from a Config.Builder. applyConfig must run before other code reads
 * those AppConstants URLs, and each later call overwrites the earlier values. The upload and
 * picture URLs declared here are fixed strings that applyConfig leaves unchanged. The remaining
 * fields keep their literal defaults unless other code assigns them.
 */
package app.chat.im;

import android.graphics.Color;
import android.os.Environment;

import app.data.model.AppConstants;

import com.pelnono.library.entity.Config;

public class AppConfig {
    public static boolean enabled = true;
    public static String errorColor = "#EE0000";
    public static String grayColor = "#656565";
    public static String primaryColor = "#3391e0";
    public static int redColor = Color.RED;
    public static float smallTextSize = 12f;
    public static float mediumTextSize = 14f;
    public static float largeTextSize = 14f;
    public static int maxRetry = 5;
    public static String defaultText = "";
    /**
     * wechat appid
     */
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String apkDownloadUrl = "https://www.talent-site.example/file/xxrc_release.apk";
    public static int pageSize = 10;
    /**
     * Defaults to true until applyConfig copies the builder's debug flag into it.
     */
    public static boolean debugMode = true;
    /**
     * Built once when the class loads, by appending the folder name to the external storage root
     * path.
     */
    public static String downloadDir = Environment.getExternalStorageDirectory() + "/download/";
    public static String appCode = "xxrc";
    public static String imageCacheName = "xxrc_imageloader_cache";
    /**
     * 上传logo地址
     */
    public static String uploadSchoolLogoUrl = "http://apps.edu-platform.example:8010/PinTeacher/ImageUploadController/uploadSchoolLogo";
    /**
     * 上传办学资质图片地址
     */
    public static String uploadSchoolAuthenticateUrl = "http://apps.edu-platform.example:8010/PinTeacher/ImageUploadController/uploadSchoolAuthenticate";
    /**
     * 上传个人照片地址
     */
    public static String uploadPersonalImgUrl = "http://apps.edu-platform.example:8010/PinTeacher/ImageUploadController/uploadPersonalImg";
    /**
     * logo地址
     */
    public static String schoolLogoUrl = "http://apps.edu-platform.example:8010/PinTeacher/pics/school/logo/";
    /**
     * 办学资质图片地址
     */
    public static String schoolAuthenticateUrl = "http://apps.edu-platform.example:8010/PinTeacher/pics/school/authenticate/";
    /**
     * 个人照片地址
     */
    public static String personalPhotoUrl = "http://apps.edu-platform.example:8010/PinTeacher/pics/personal/photo/";

    /**
     * 配置域名
     */
    public static void applyConfig(Config.Builder config) {
        // host is assigned first because later lines, in both branches and after them, format
        // their URLs from it.
        debugMode = config.isDebug();
        AppConstants.host = config.getPATH();
        if (config.isDebug()) {
            AppConstants.baseUrl = String.format("http://%s:%s/PinTeacher/", config.getPATH(), config.getPort());
            AppConstants.adUrl = String.format("http://%s:%s/PinTeacher/pics/ad/", AppConstants.host, config.getPort());
            AppConstants.versionUrl = String.format("http://%s:%s/PinTeacher/UniversalController/querySpecifiedAppVersionInformation?code=", config.getPATH(), config.getPort());
            AppConstants.startAdUrl = String.format("http://%s:%s/PinTeacher/AdvertiseController/doGetStartAdvertise?t=", config.getPATH(), config.getPort());
        } else {
            AppConstants.baseUrl = String.format("http://%s:%s/PinTeacher/", AppConstants.host, config.getPort());
            AppConstants.adUrl = String.format("http://%s:%s/PinTeacher/pics/ad/", AppConstants.host, config.getPort());
            AppConstants.versionUrl = String.format("http://%s:%s/PinTeacher/UniversalController/querySpecifiedAppVersionInformation?code=", AppConstants.host, config.getPort());
            AppConstants.startAdUrl = String.format("http://%s:%s/PinTeacher/AdvertiseController/doGetStartAdvertise?t=", AppConstants.host, config.getPort());
        }
        // The chained assignment gives all four upload names one identical string, which ends in
        // /PinTeacher/files/uploadsFiles.
        AppConstants.uploadUrl = AppConstants.UPLOAD_URL = AppConstants.UPLOAD_IMAGE_URL = AppConstants.FILE_UPLOAD_URL
                = String.format("http://%s:%s/PinTeacher/files/uploadsFiles", AppConstants.host, config.getPort());
        AppConstants.fileServerUrl = AppConstants.IMAGE_BASE_URL = AppConstants.imageBaseUrl = AppConstants.PHOTO_URL_PREFIX
                = AppConstants.IMAGE_URL_PREFIX = AppConstants.PHOTO_BASE_URL
                = String.format("http://%s:%s/", AppConstants.host, config.getPort());
        // These aliases copy startAdUrl and versionUrl, so they must stay after the branch that
        // builds those two values.
        AppConstants.SPLASH_ADVERTISE_URL = AppConstants.startAdUrl;
        AppConstants.UPDATE_URL = AppConstants.UPDATE_CHECK_URL = AppConstants.UPDATE_ID_PREFIX = AppConstants.versionUrl;
    }

}
