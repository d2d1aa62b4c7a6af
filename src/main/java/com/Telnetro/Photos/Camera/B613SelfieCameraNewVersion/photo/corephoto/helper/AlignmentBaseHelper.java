package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;

/** The alignment screen's helper: nothing opens that screen, so it is the photo editor's. */
public class AlignmentBaseHelper extends PhotoEditorBaseHelper {

    public AlignmentBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }
}
