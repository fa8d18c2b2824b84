package com.pelnono.teacher;

import android.app.Application;
import android.os.Environment;

import app.chat.im.AppConfig;
import app.util.ThemeUtils;

import com.activeandroid.ActiveAndroid;
import com.pelnono.library.entity.Config;

import java.io.File;

/**
 * 应用入口：初始化本地数据库、图片目录、服务器地址与主题
 */
public class MApplication extends Application {

    /**
     * 图片保存目录（以分隔符结尾）
     */
    public static String picturesPath;

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        picturesPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
        // 从通知或被系统恢复的页面冷启动时不经过欢迎页，服务器地址在这里先配好
        Config.Builder config = new Config.Builder();
        config.setPATH(getString(R.string.server_host));
        config.setPort(getResources().getInteger(R.integer.server_port));
        config.setDebug(true);
        AppConfig.applyConfig(config);
        ThemeUtils.applyTheme(ThemeUtils.getThemePref(this), this);
    }
}
