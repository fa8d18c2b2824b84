/*
 * Turns the update server's JSON reply into an UpdateEntity for the XUpdate library. It reads only
 * the first element of the "data" array and takes the force flag from VersionPrefs rather than
 * from the reply. Parsing is synchronous because isAsyncParser returns false.
 */
package com.pelnono.teacher.service.proxy.impl;

import app.data.model.AppConstants;
import app.data.net.UpdateHttpService;
import app.data.util.VersionPrefs;
import app.util.Logger;

import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * 自定义更新解析
 */
public class CustomUpdateParser implements IUpdateParser {

    /**
     * 解析json
     */
    @Override
    public UpdateEntity parseJson(String json) {
        Logger.error("xupdate","返回的JSON哦："+json);
        Logger.error("xupdate","返回的JSON哦："+VersionPrefs.isForceUpdate());
        UpdateEntity updateEntity = null;
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray array = jsonObject.getJSONArray("data");
        // A missing or empty "data" array returns null. Any reply with an entry is marked as
        // having an update, so the reply itself decides that an update exists and no version
        // comparison happens here.
        if(array != null && array.size() > 0){
            //JSON中有附带的下载地址，可以使用此方式
            JSONObject object = array.getJSONObject(0);
            updateEntity = new UpdateEntity();
            updateEntity.setUpdateContent(object.getString("content"));
            updateEntity.setDownloadUrl(object.getString("url"));/** url 下载地址 */
            // This flag was stored by WelcomeActivity from the configuration sync's "isforce"
            // field.
            updateEntity.setForce(VersionPrefs.isForceUpdate());//是否强制更新
            updateEntity.setHasUpdate(true);
            updateEntity.setVersionName(object.getString("version"));// 新版本名称
            // getIntValue gives 0 when "ver" is absent.
            updateEntity.setVersionCode(object.getIntValue("ver"));// 新版本的VersionCode
            updateEntity.setApkCacheDir(AppConstants.APK_CACHE_DIR);//新版本apk文件存放路径
            updateEntity.setIsAutoInstall(true);//是否自动安装

            // Downloads for this entity go through the app's UpdateHttpService.
            updateEntity.setIUpdateHttpService(new UpdateHttpService());
        }else{
            return null;
        }

        Logger.error("xupdate","返回的JSON哦："+updateEntity.toString());
        return updateEntity;
    }

    /**
     * 是否异步解析
     *
     * @return true:当你需要解析的数据量大时，建议使用，异步线程解析，不阻塞主线程
     */
    @Override
    public boolean isAsyncParser() {
        // With false, the library uses the single-argument parseJson; the callback overload below
        // belongs to the asynchronous path.
        return false;
    }

    /**
     * 如果是异步解析({@link #isAsyncParser}为true)，则请使用该方法解析json
     *
     * @param response
     * @param listener 解析监听
     */
    @Override
    public void parseJson(String response, IUpdateParseCallback listener) {

    }

}
