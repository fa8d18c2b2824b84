package com.pelnono.teacher;

import android.app.Application;
import android.os.Environment;

import com.activeandroid.ActiveAndroid;

import java.io.File;

/**
 * 应用入口：初始化本地数据库与图片目录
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
    }
}
