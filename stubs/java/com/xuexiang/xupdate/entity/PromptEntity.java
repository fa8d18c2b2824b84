/*
 * Stands in for XUpdate's PromptEntity: how the update prompt looks and behaves.
 */
package com.xuexiang.xupdate.entity;

/**
 * Holds only the width ratio and background-update flag out of XUpdate's prompt settings.
 */
public class PromptEntity {
    private float widthRatio;
    private boolean supportBackgroundUpdate;

    public float getWidthRatio() {
        return widthRatio;
    }

    public PromptEntity setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }

    public PromptEntity setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
        return this;
    }
}
