/*
 * Logs the result of a user info sync call to the IM service: code 0 is logged as success, and any
 * other code is logged together with its message.
 */
package app.push;

import app.util.Logger;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.service.SynchronizeUserInfoService;

/**
 * 同步用户基本信息
 */

public class SyncUserInfoCallback extends BasicCallback {
    public final SynchronizeUserInfoService service;

    public SyncUserInfoCallback(SynchronizeUserInfoService service) {
        this.service = service;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0) {
            Logger.error("jmessage", "用户信息同步成功");
        } else {
            Logger.error("jmessage", "用户信息同步失败: " + responseCode + ", " + responseMessage);
        }
    }
}
