/*
 * Placeholder filter that FilterHelper lists first; it sets no parameters, so all seven shader
 * values are 0, and it shows a fixed thumbnail.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.filter;

/**
 * 取消滤镜效果的伪Filter
 */
public class ReturnFilter extends AbstractFilter {

    @Override
    public String getThumbPath(){
        return THUMB_PATH + "return.png";
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }
}
