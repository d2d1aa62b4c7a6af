/*
 * Adapts the core PhotoCollageSBaseHelper to this module. It builds a PartSPhotoHelper wired to
 * this module's camera and collage editor activity classes. Its gallery hook opens GalleryActivity
 * with the inherited outputFile.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.collage;

import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoCollageSBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartSPhotoHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CollageEditorBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;

public class PhotoCollageSBaseHelper extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage.PhotoCollageSBaseHelper {

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void createPartPhotoHelper() {
        // Unlike PhotoCollageBaseHelper, this cast targets the corephoto
        // PhotoCollageSBaseActivity, so a host of any other type throws ClassCastException. The
        // two class arguments are still the photolib activities, so the screens started from here
        // stay inside this module.
        partPhotoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activity, surfaceView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

    @Override
    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is read at call time, so it must hold the result before the base class calls
        // goGallery.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
