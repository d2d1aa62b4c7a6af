/*
 * Adapts the core collage editor helper to this module. It builds the PartPhotoHelper from this
 * module's camera and collage editor activity classes. It also points the gallery hook at
 * GalleryActivity, which receives the inherited outputFile.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.collage;

import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartPhotoHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CollageEditorBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageBaseActivity;

public class PhotoCollageBaseHelper extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage.PhotoCollageBaseHelper {

    public PhotoCollageBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void createPartPhotoHelper() {
        // The cast requires the host activity to be a PhotoCollageBaseActivity, or it throws
        // ClassCastException. CameraBaseActivity here is the photolib class, not the corephoto one
        // the camera helpers import. surfaceView is read when this runs, so its value at that
        // moment is what PartPhotoHelper gets.
        partPhotoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activity, surfaceView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

    @Override
    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The key matches the one used by the other helpers, so GalleryActivity handles collage
        // output like every other result.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
