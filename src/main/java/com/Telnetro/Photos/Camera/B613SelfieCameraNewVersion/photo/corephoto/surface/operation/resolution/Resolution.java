/*
 * Holds a thumbnail name and a width-to-height ratio for one operation entry. Of the operation
 * getters, only getThumbPath and getWHRatio return stored values; the rest return null or 0.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

public class Resolution implements IResolution {
    private String thumbName;
    private float whRatio;

    public Resolution(String thumbName, float whRatio) {
        this.whRatio = whRatio;
        this.thumbName = thumbName;
    }

    public String getCategoryImageUrl() {
        return null;
    }

    public String getCategoryName() {
        return null;
    }

    public String getFullPath() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getShaderContent() {
        return null;
    }

    public String getShaderHeader() {
        return null;
    }

    public int getStartTextId() {
        return 0;
    }

    public String[] getTexturePaths() {
        return null;
    }

    public Bitmap getThumb() {
        return null;
    }

    /**
     * Joins the shared prefix and the stored name with no separator added, so "a.png" gives
     * "thumbs/resolutions/a.png", and a null name gives "thumbs/resolutions/null".
     */
    public String getThumbPath() {
        return THUMB_PATH + this.thumbName;
    }

    public float getWHRatio() {
        return this.whRatio;
    }
}
