/*
 * Stands in for XUpdate's UpdateEntity: the new version the server offers, as the app's parser
 * fills it in.
 */
package com.xuexiang.xupdate.entity;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class UpdateEntity {
    private boolean hasUpdate;
    private boolean force;
    private boolean autoInstall;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;
    /**
     * The cache dir, the auto-install flag and the http service are stored but read only by
     * toString, whereas XUpdate uses them to download and install the APK.
     */
    private String apkCacheDir;
    private IUpdateHttpService updateHttpService;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public boolean isForce() {
        return force;
    }

    public UpdateEntity setForce(boolean force) {
        this.force = force;
        return this;
    }

    public UpdateEntity setIsAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateEntity setApkCacheDir(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
        return this;
    }

    public UpdateEntity setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateEntity{hasUpdate=" + hasUpdate + ", force=" + force + ", autoInstall=" + autoInstall
                + ", versionCode=" + versionCode + ", versionName='" + versionName + "', updateContent='" + updateContent
                + "', downloadUrl='" + downloadUrl + "', apkCacheDir='" + apkCacheDir + "', updateHttpService=" + updateHttpService + "}";
    }
}
