/*
 * Contract for a mirror operation: its grid of rows and columns, an index, a camera flag, and
 * asset folder prefixes for textures and thumbnails.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

public interface IMirror extends IOperation {
    public String TEXTURE_PATH = "textures/mirrors/";
    public String THUMB_PATH = "thumbs/mirrors/";

    void setIndex(int index);
    int getRows();
    int getCols();
    void setIsCamera(boolean isCamera);
}
