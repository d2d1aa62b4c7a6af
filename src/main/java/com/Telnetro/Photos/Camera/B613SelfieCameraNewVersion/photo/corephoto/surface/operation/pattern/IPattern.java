/*
 * Operation contract for background patterns; both prefixes are "thumbs/patterns/", so textures
 * and thumbnails come from one folder.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.pattern;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

/**
 * 底纹接口
 */
public interface IPattern extends IOperation {

    public static final String TEXTURE_PATH = "thumbs/patterns/";
    public static final String THUMB_PATH = "thumbs/patterns/";

}
