/*
 * Operation contract for fonts, adding only a query for the font file name.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.font;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

/**
 * 字体接口
 */
public interface IFont extends IOperation {

    public String getFontName();
}
