/*
 * Subclasses the base PhotoCollageFBaseActivity: initAdv is left empty, createHelper installs a
 * PhotoCollageFBaseHelper as the inherited helper, and onDestroy defers to the superclass.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoCollageFBaseActivity {

    protected void initAdv() {
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
