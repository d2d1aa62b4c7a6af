package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.ILayout;

/**
 * A layout whose parts have curved outlines. Its parts are painted on an alpha canvas, the
 * collage's stencil: each pixel holds the number of its part.
 */
public interface ICurve extends ILayout {

    /** Builds the parts' outlines for a surface of that size. */
    void initPaths(int width, int height);

    /** Paints part k (from 1) with alpha k, and the borders with 0. */
    void drawPaths(Canvas canvas);

    /** Outlines the part (from 0) with alpha 10, the selection's mark. */
    void drawBorder(Canvas canvas, int index);
}
