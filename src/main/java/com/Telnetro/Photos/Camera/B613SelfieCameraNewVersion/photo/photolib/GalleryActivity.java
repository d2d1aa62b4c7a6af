/*
 * Specializes the core gallery so that opening an item starts this package's PhotoActivity, and
 * the camera button swaps the gallery for a camera activity named by a string resource.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;

public class GalleryActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.GalleryActivity {

    private static final String TAG = "GalleryActivity";

    /**
     * Sends the position and after-edit flag under INTENT_POSITION and INTENT_IS_AFTER_EDIT, the
     * keys PhotoActivity must read back.
     */
    @Override
    protected void goPhotoActivity(int position, boolean isAfterEdit) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(intent);
    }

    public void onBtnClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_gallery_camera) {
            return;
        } else {
            String pkName = AppUtils.getPackageInfo(this).packageName;
            Intent intent = new Intent();
            // The component is the package name, a dot, then the camera_class string; with package
            // p and value x the target is p.x. finish() then closes the gallery.
            intent.setComponent(new ComponentName(pkName, pkName + "." + getString(R.string.camera_class)));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
