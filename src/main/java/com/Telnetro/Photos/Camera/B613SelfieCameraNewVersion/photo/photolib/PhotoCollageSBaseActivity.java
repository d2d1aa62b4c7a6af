/*
 * Subclasses the base PhotoCollageSBaseActivity with an empty initAdv and a
 * PhotoCollageSBaseHelper as the inherited helper. Multi-photo picking goes to this package's
 * MultiPhotoPickerActivity.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.collage.PhotoCollageSBaseHelper;

public class PhotoCollageSBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoCollageSBaseActivity {

    protected void initAdv() {
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }

    /**
     * Opens the picker in OK-button multiple-pick mode and sends photoNum under the max-count
     * extra. The result returns under GALLERY_PIC_MULTIPLE_REQUEST.
     */
    @Override
    protected void pickMultiplePhotos(int photoNum) {
        Intent it = new Intent(this, MultiPhotoPickerActivity.class);
        it.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        it.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", photoNum);
        startActivityForResult(it, GALLERY_PIC_MULTIPLE_REQUEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
