package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoEditorBaseActivity;

/** The cartoon tile's editor: the photo editor, opened by goEditorActivity on the picked photo. */
public class ArtifactActivity extends PhotoEditorBaseActivity {
}
