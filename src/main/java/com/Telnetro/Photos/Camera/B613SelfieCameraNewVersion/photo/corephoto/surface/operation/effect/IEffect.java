package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

/**
 * A colour look. Its header always defines vec3 effect(vec3 c), which mirrors and blenders call
 * on part of the picture; its content applies it to the whole picture unless it is header-only.
 */
public interface IEffect extends IOperation {
    String THUMB_PATH = "thumbs/effects/";

    void setIndex(int index);

    void setHeaderOnly(boolean headerOnly);
}
