/*
 * Subclasses the base editor screen. initAdv calls Utils.initAds with this activity and null, and
 * createHelper installs a PhotoEditorBaseHelper as the inherited helper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.PhotoEditorBaseHelper;

public class PhotoEditorBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoEditorBaseActivity {

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }
}
