/*
 * Base for blenders. It holds two flags, set through setCamera and setHalfEffect, that subclasses
 * read when they build their shader snippet. It also supplies defaults: an empty texture array,
 * null name, shader and category strings, and a thumbnail path under the blender thumb folder.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

import android.graphics.Bitmap;

public class AbstractBlender implements IBlender {
    /**
     * When true, most subclasses append an effect(...) call to one region of the snippet they
     * build.
     */
    protected boolean halfEffect;
    /**
     * Selects which of the two snippet forms a subclass returns; some return an empty string in
     * one of the modes.
     */
    protected boolean isCamera;

    public String[] getTexturePaths() {
        return new String[0];
    }

    public String getCategoryName() {
        return null;
    }

    public String getCategoryImageUrl() {
        return null;
    }

    public String getShaderContent() {
        return null;
    }

    public String getShaderHeader() {
        return null;
    }

    public void setCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public void setHalfEffect(boolean halfEffect) {
        this.halfEffect = halfEffect;
    }

    public String getName() {
        return null;
    }

    public String getThumbPath() {
        // THUMB_PATH resolves to IBlender's value, so this yields thumbs/blenders/0.jpg.
        return THUMB_PATH + "0.jpg";
    }

    public Bitmap getThumb() {
        return null;
    }

    public int getStartTextId() {
        return 0;
    }

    public String getFullPath() {
        return null;
    }
}
