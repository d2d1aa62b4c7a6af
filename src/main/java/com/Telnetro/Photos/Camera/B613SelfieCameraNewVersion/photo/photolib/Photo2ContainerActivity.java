/*
 * Routes the base two-photo container to this package's screens. The blender and picker hooks
 * ignore the class they are given and pass the local subclasses instead, and photo processing
 * opens FiltersEditorBaseActivity for a result.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import android.content.Intent;

import java.io.File;

public class Photo2ContainerActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.Photo2ContainerActivity {
    @Override
    protected void goBlenderEditor(Class targetClass) {
        super.goBlenderEditor(PhotoBlenderBaseActivity.class);
    }

    @Override
    protected void goPick2Photos(Class targetClass) {
        super.goPick2Photos(MultiPhotoPickerActivity.class);
    }

    /**
     * Sends the target file as INTENT_FILE and the origin as the single entry of INTENT_FILES. The
     * result comes back under the caller's requestCode.
     */
    @Override
    protected void goProcPhoto(int requestCode, File origin, File targetImgFile) {
        Intent it = new Intent(this, FiltersEditorBaseActivity.class);
        it.putExtra("INTENT_FILE", targetImgFile);// image
        it.putExtra("INTENT_DONE_TO_FINISH", true);
        it.putExtra("INTENT_FILES", new File[] {
                origin
        });// origin image
        startActivityForResult(it, requestCode);
    }
}
