package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

/** What EasyImage.handleActivityResult reports: the picked files, an error, or a cancel. */
public abstract class DefaultCallback {

    public abstract void onImagesPicked(List<File> files, EasyImage.ImageSource source, int type);

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    public abstract void onCanceled(EasyImage.ImageSource source, int type);
}
