/*
 * Declares the callbacks a listener receives for surface creation and resizing, image loading,
 * view readiness, overlay move, select and removal, and a finished Bitmap.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener;

import android.graphics.Bitmap;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;

public interface GLSVListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onImagesLoaded();

    void onViewReady();

    void onOverlayMove(Overlay overlay);

    void onOverlaySelect(Overlay overlay);

    void onOverlayRemoved(Overlay overlay);

    void onImageReady(Bitmap bitmap);
}
