package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

import android.content.Context;
import android.net.Uri;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.io.File;

/** The local file behind a file, content or document Uri. */
public class FileUtils {

    /** The path, or null when the Uri can't be read. */
    public static String getPath(Context context, Uri uri) {
        return Utils.getPath(context, uri);
    }

    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path != null ? new File(path) : null;
    }
}
