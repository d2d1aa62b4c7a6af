/*
 * Operation contract for frames, holding the asset folder prefixes Frame puts in front of its
 * texture and thumbnail file names.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.frame;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

/**
 * 边框接口
 */
public interface IFrame extends IOperation {

    public static final String TEXTURE_PATH = "textures/frames/";
    public static final String THUMB_PATH = "thumbs/frames/";

}
