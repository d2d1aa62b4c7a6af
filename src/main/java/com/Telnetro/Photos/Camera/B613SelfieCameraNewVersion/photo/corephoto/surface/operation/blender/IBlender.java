/*
 * Adds camera and half-effect flags that shape the shader snippet; its THUMB_PATH places blender
 * thumbnails under thumbs/blenders/.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

public interface IBlender extends IOperation {
    public static final String THUMB_PATH = "thumbs/blenders/";

    void setCamera(boolean isCamera);

    void setHalfEffect(boolean halfEffect);
}
