/*
 * Describes a filter operation by name, category, thumbnail, shader snippet and header, start
 * texture id and texture asset paths; the two constants are folder prefixes that implementers join
 * with file names.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation;

import android.graphics.Bitmap;

public interface IOperation {
    public static final String TEXTURE_PATH = "textures/";
    /**
     * Code written against IBlender sees that interface's THUMB_PATH instead, because it declares
     * a field of the same name that hides this one.
     */
    public static final String THUMB_PATH = "thumbs/";

    String getCategoryImageUrl();

    String getCategoryName();

    String getFullPath();

    String getName();

    String getShaderContent();

    String getShaderHeader();

    int getStartTextId();

    String[] getTexturePaths();

    Bitmap getThumb();

    String getThumbPath();
}
