package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.app.Application;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.paperdb.Paper;

/**
 * Sets up what the screens use before any of them opens: the image loader (its disk cache on by
 * default, since share and save read pictures out of it), the settings and the Paper store.
 */
public class CorePhotoApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        AppUtils.init(this);
        Paper.init(this);
    }
}
