/*
 * Chooses the collage screen for a picked layout: curve layouts open PhotoCollageSBaseActivity,
 * all others PhotoCollageBaseActivity.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.ILayout;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;

/** The template screen, opening photolib's collages. */
public class TemplateActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.TemplateActivity {

    @Override
    public Class getCollageActivity(ILayout layout) {
        if (layout instanceof ICurve) {
            return PhotoCollageSBaseActivity.class;
        }
        // A null layout also ends up here, since instanceof is false for null.
        return PhotoCollageBaseActivity.class;
    }
}
