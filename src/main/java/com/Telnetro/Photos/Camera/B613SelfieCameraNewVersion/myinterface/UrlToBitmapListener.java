/*
 * Callback for a bitmap load: the bitmap on success, or a plain failure.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.myinterface;

import android.graphics.Bitmap;

public interface UrlToBitmapListener {
    void onBitmapLoadedSuccess(Bitmap bitmap);

    void onBitmapLoadedFailed();
}
