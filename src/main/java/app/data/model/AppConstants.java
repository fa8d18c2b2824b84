/*
 * Gathers app-wide values: mutable static server addresses that stay null until they are assigned,
 * plus fixed paging, service and download settings. Several fields are aliases of one address.
 * Each alias is a separate variable, so all of them must be assigned together, or a reader of one
 * name sees a stale or null value.
 */
package app.data.model;

import app.chat.im.AppConfig;

/**
 * 全局常量。服务器地址由 AppConfig.applyConfig 按配置（res/values/config.xml）写入；
 * 同一个地址的几个名字在那里一起赋值。
 */
public class AppConstants {

    /** 服务器主机 */
    public static String host;
    /** 接口根地址，请求路径接在其后 */
    public static String baseUrl;
    public static String adUrl;
    /** 版本查询地址（后接服务器版本号）= UPDATE_URL = UPDATE_CHECK_URL = UPDATE_ID_PREFIX */
    public static String versionUrl;
    public static String UPDATE_URL;
    public static String UPDATE_CHECK_URL;
    public static String UPDATE_ID_PREFIX;
    /** 启动页广告地址（后接版本号）= SPLASH_ADVERTISE_URL */
    public static String startAdUrl;
    public static String SPLASH_ADVERTISE_URL;
    /** 文件上传地址 = UPLOAD_URL = UPLOAD_IMAGE_URL = FILE_UPLOAD_URL */
    public static String uploadUrl;
    public static String UPLOAD_URL;
    public static String UPLOAD_IMAGE_URL;
    public static String FILE_UPLOAD_URL;
    /** 文件服务器根地址，上传返回的相对路径（含目录）接在其后 = IMAGE_BASE_URL 等 */
    public static String fileServerUrl;
    public static String IMAGE_BASE_URL;
    public static String imageBaseUrl;
    public static String PHOTO_URL_PREFIX;
    public static String IMAGE_URL_PREFIX;
    public static String PHOTO_BASE_URL;

    /** 每页条数 */
    public static final int PAGE_SIZE = 10;
    /** 列表行数达到此值时最后一行为加载更多（满一页再加一行） */
    public static final int footerMinCount = PAGE_SIZE + 1;
    /** 上次按返回键的时间（双击退出） */
    public static long lastBackPressTime = 0;
    /** 启动同步服务时的动作参数名 */
    public static final String SERVICE_ACTION_KEY = "action_type";
    /**
     * Holds the same string as SERVICE_ACTION_KEY, so an extra written under either name is read
     * back under the other.
     */
    public static final String EXTRA_ACTION_TYPE = SERVICE_ACTION_KEY;
    /** 新版本 apk 存放目录 */
    public static final String APK_CACHE_DIR = AppConfig.downloadDir;
}
