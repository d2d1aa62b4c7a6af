package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.view;

import java.io.File;

/** The viewer's page as the photolib screens use it. */
public class PhotoFragment extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view.PhotoFragment {

    public static PhotoFragment newInstance(File file) {
        return withFile(new PhotoFragment(), file);
    }
}
