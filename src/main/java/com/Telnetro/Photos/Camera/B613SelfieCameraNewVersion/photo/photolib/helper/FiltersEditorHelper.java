/*
 * Binds the core filters editor helper to this module without changing any behavior; the
 * constructor only forwards the holder to the base class.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.FiltersEditorHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

}
