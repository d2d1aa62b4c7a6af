/*
 * Holds one sticker's image path and full path for the operation contract. The same path is
 * returned both as its only texture and as its thumbnail, and the shader getters return null.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker {
    private static final String TAG = "Sticker";
    private String categoryImageUrl;
    private String categoryNames;
    private String fullPath;
    private int index;
    private String path;

    public Sticker(String categoryNames, String categoryImageUrl, String path, String fullPath, int index) {
        this.categoryImageUrl = categoryImageUrl;
        this.categoryNames = categoryNames;
        this.path = path;
        this.index = index;
        this.fullPath = fullPath;
    }

    public String getCategoryImageUrl() {
        return null;
    }

    public String getCategoryName() {
        return null;
    }

    public String getFullPath() {
        // Returned exactly as passed to the constructor.
        return this.fullPath;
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
        // A one-element array, so a sticker binds exactly one texture; a null path gives an array
        // holding null.
        return new String[]{this.path};
    }

    public Bitmap getThumb() {
        return null;
    }

    public String getThumbPath() {
        return this.path;
    }
}
