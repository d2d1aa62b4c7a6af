/*
 * Opens single-photo editors for the inherited file. The adjust, shape and mirror editors are each
 * started for a result with request code 1 and the same three extras. In those extras,
 * INTENT_FILES is a one-element array holding the file that is also sent as INTENT_FILE.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;

import java.io.File;

public class PhotoActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoActivity {
    private static final int REQUEST_CODE_SHARE_TO_MESSENGER = 101;

    @Override
    protected void adjustPhoto() {
        Intent it = new Intent(this, PhotoAdjustBaseActivity.class);
        it.putExtra("INTENT_FILE", file);// image
        it.putExtra("INTENT_DONE_TO_FINISH", true);
        it.putExtra("INTENT_FILES", new File[] {
                file
        });// origin image
        startActivityForResult(it, 1);
    }

    /**
     * Addresses the mirror editor by name rather than by class. Its component is the runtime
     * package name plus a fixed suffix, so package "a.b" targets
     * "a.b.photo.mirrorphoto.MirrorEditorActivity".
     */
    @Override
    protected void editPhoto() {
        String pkgName = AppUtils.getPackageInfo(PhotoActivity.this).packageName;
        String targetClsName = pkgName + ".photo.mirrorphoto.MirrorEditorActivity";
        Intent it = new Intent();
        it.putExtra("INTENT_FILE", file);// image
        it.putExtra("INTENT_DONE_TO_FINISH", true);
        it.putExtra("INTENT_FILES", new File[] {
                file
        });// origin image
        it.setComponent(new ComponentName(pkgName, targetClsName));
        startActivityForResult(it, 1);
    }

    protected void shareToMessenger() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Works like adjustPhoto but opens PhotoShapeBaseActivity, whose initAdv loads the sticker
     * catalogue.
     */
    @Override
    protected void shapeEditPhoto() {
        Intent it = new Intent(this, PhotoShapeBaseActivity.class);
        it.putExtra("INTENT_FILE", file);// image
        it.putExtra("INTENT_DONE_TO_FINISH", true);
        it.putExtra("INTENT_FILES", new File[] {
                file
        });// origin image
        startActivityForResult(it, 1);
    }
}
