/*
 * Blender whose shader snippet is empty in both modes, so it adds no code; it only changes the
 * thumbnail.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

public class B1 extends AbstractBlender {
    public String getShaderContent() {
        return "";
    }

    public String getThumbPath() {
        return THUMB_PATH + "original.png";
    }
}
