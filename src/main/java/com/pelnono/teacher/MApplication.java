/*
 * Runs once per process before any activity. It sets up the local database, the preference stores,
 * region and chat data, the picture directory, the server connection config, the saved theme and
 * the update HTTP service.
 */
package com.pelnono.teacher;

import android.app.Application;
import android.os.Environment;

import app.chat.im.AppConfig;
import app.data.net.UpdateHttpService;
import app.data.util.AgreementPrefs;
import app.chat.im.DuojiDataUtils;
import app.chat.im.DuojiDialogHelper;
import app.data.util.ChatRegionDb;
import app.data.util.PrefsStore;
import app.data.util.ProfilePrefs;
import app.data.util.TeacherPrefs;
import app.data.util.VersionPrefs;
import app.data.util.VipStore;
import app.push.PushNotificationHandler;
import app.util.ThemeUtils;

import com.activeandroid.ActiveAndroid;
import com.pelnono.library.entity.Config;
import com.xuexiang.xupdate.XUpdate;

import java.io.File;

/**
 * 应用入口：初始化本地数据库、本地设置（账号资料各类共用一个文件，会员余量 VipStore 单独一个文件）、地区数据、图片目录、服务器地址、主题与版本检查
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
        // TeacherPrefs, PrefsStore, ProfilePrefs and VersionPrefs share the package name as their
        // preferences name; VipStore gets that name with ".vip" appended.
        String prefsName = getPackageName();
        TeacherPrefs.init(this, prefsName);
        PrefsStore.init(this, prefsName);
        ProfilePrefs.init(this, prefsName);
        // VipStore 与 PrefsStore 有同名的键（view_user_count、VIP_STATUS 等），各记各的，分开存放
        VipStore.init(this, prefsName + ".vip");
        VersionPrefs.init(this, prefsName);
        AgreementPrefs.init(this);
        ChatRegionDb.init(this);
        DuojiDataUtils.init(this);
        DuojiDialogHelper.init(this);
        new PushNotificationHandler(this);
        // The path ends with a separator, so callers append a bare file name.
        picturesPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
        // 从通知或被系统恢复的页面冷启动时不经过欢迎页，服务器地址在这里先配好
        Config.Builder config = new Config.Builder();
        // Host and port come from app resources, so a build changes servers without code changes.
        config.setPATH(getString(R.string.server_host));
        config.setPort(getResources().getInteger(R.integer.server_port));
        config.setDebug(true);
        AppConfig.applyConfig(config);
        // Applies the saved theme at startup, before any activity reads it.
        ThemeUtils.applyTheme(ThemeUtils.getThemePref(this), this);
        // 版本检查走应用自己的网络请求
        XUpdate.get().setIUpdateHttpService(new UpdateHttpService());
    }
}
