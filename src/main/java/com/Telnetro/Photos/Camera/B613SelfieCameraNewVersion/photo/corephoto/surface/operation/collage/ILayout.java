package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage;

import android.graphics.RectF;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

/**
 * A collage layout: its parts and where each lies on the surface. A part's view port is
 * normalised and read as (x, y, width, height): left holds x, top y counted from the bottom as in
 * glViewport, right the width and bottom the height. As an operation of a collage camera, its
 * shader content shows a part already shot (splitMode below 0) instead of the preview.
 */
public interface ILayout extends IOperation {

    int getPartCount();

    RectF getViewPort(int index);

    void setBorderWidth(float borderWidth);

    /** Works the parts' view ports out again, with the border width. */
    void updateParts();

    /** The part under the point (normalised, y down), or -1. */
    int getIndex(float x, float y);
}
