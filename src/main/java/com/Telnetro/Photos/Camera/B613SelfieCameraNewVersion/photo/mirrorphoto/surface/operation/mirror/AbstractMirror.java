/*
 * Base for mirror layouts: it stores the grid size given by each subclass, a thumbnail name, an
 * index, and the camera and half-effect flags that subclasses read when building shader code.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

import android.graphics.Bitmap;

public abstract class AbstractMirror implements IMirror {
    protected int rows, cols;
    protected String thumbFileName;
    protected boolean isCamera, halfEffect;
    protected int index;

    public AbstractMirror(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public int getCols() {
        return cols;
    }

    @Override
    public String getName() {
        // The name is built from the index, so index 3 gives M-3; the index stays 0 until setIndex
        // is called.
        return "M-" + index;
    }

    @Override
    public int getRows() {
        return rows;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getThumbPath() {
        // For example, thumbFileName lrmirror gives thumbs/mirrors/lrmirror.jpg.
        return THUMB_PATH + thumbFileName + ".jpg";
    }

    public void setHalfEffect(boolean set) {
        halfEffect = set;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }
}
