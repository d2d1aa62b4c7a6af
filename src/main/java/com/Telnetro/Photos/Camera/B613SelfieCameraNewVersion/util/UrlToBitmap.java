package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.myinterface.UrlToBitmapListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loads a picture from a URL behind a progress dialog of its own and hands it to the listener. */
public class UrlToBitmap {

    /** progressDialog is not used: callers hand in a field that is still null. */
    public void convertToBitmap(Activity activity, String url, ProgressDialog progressDialog, String message,
                                final UrlToBitmapListener listener) {
        final ProgressDialog dialog = ProgressDialog.show(activity, "Please wait", message);
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dialog.dismiss();
                listener.onBitmapLoadedSuccess(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dialog.dismiss();
                listener.onBitmapLoadedFailed();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dialog.dismiss();
                listener.onBitmapLoadedFailed();
            }
        });
    }
}
