/*
 * Adapts the core collage filters helper, which lives in the core collage package, so that its
 * gallery hook opens this module's GalleryActivity. The hook sends the inherited outputFile as it
 * stands when called, so the base class controls which result reaches the gallery.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper;

import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;

public class PhotoFiltersBaseHelper extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage.PhotoFiltersBaseHelper {

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void goGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // A null outputFile is passed through as a null extra.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
