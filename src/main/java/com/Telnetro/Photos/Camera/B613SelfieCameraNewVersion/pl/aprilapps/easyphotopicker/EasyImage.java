/*
 * Starts one of two pick flows and finishes it later in handleActivityResult, which tells the two
 * apart by request code. Both flows end with a file in the EasyImage folder of the cache
 * directory, made by newFile. The camera fills a file chosen before it starts, while the gallery
 * flow copies the picked content after it returns. The default shared preferences carry the camera
 * file's path and the caller's type across the round trip, and takenPhoto removes the path once it
 * hands the photo over.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Picks one photo for a screen: from the camera, which writes it into a file of ours through the
 * app's FileProvider, or from a gallery, whose picture is copied into a file of ours. The caller
 * hands its onActivityResult to handleActivityResult, which reports through a DefaultCallback.
 * The camera file and the caller's type are kept in the preferences, so they outlive the caller.
 */
public class EasyImage {

    public enum ImageSource {GALLERY, CAMERA}

    /**
     * The two request codes only need to differ from each other and from the caller's own codes,
     * because handleActivityResult ignores results with any other code.
     */
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 4972;
    private static final int REQ_TAKE_PICTURE = 9068;

    private static final String KEY_PHOTO_PATH = "easyimage_photo_path";
    private static final String KEY_TYPE = "easyimage_type";
    private static final String FOLDER = "EasyImage";

    public static void openCamera(Activity activity, int type) {
        File photo = newFile(activity, "jpg");
        // Path and type are saved before the camera starts, because the calling activity may be
        // destroyed and recreated before the result arrives.
        preferences(activity).edit().putString(KEY_PHOTO_PATH, photo.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
        // The authority is the package name plus a fixed suffix, so it has to match a FileProvider
        // declared with that authority that shares the file's folder; the grant flags let the
        // camera app write through the URI.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyphotopicker.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        preferences(activity).edit().putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(galleryIntent(), REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static boolean canDeviceHandleGallery(Context context) {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    /** The file the camera was last asked to write, while it exists. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = preferences(context).getString(KEY_PHOTO_PATH, null);
        // The stored path is checked on disk on every call, so a file that is gone gives null even
        // while the key remains.
        return path != null && new File(path).exists() ? new File(path) : null;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        // Results with other request codes return at once, so a caller can forward every result
        // here.
        if (requestCode != REQ_TAKE_PICTURE && requestCode != REQ_PICK_PICTURE_FROM_GALLERY)
            return;
        // When no type was stored, the callbacks get 0.
        int type = preferences(activity).getInt(KEY_TYPE, 0);
        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;
        // Any result other than RESULT_OK counts as cancelled. For the camera the stored path is
        // left in place, so lastlyTakenButCanceledPhoto can still find a file the camera wrote.
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            // Every failure is caught and reported through onImagePickerError, including a gallery
            // result with no Intent, where data.getData() throws. Success always hands over a
            // one-element list.
            File file = source == ImageSource.CAMERA ? takenPhoto(activity) : copyPicked(activity, data.getData());
            callbacks.onImagesPicked(Collections.singletonList(file), source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static File takenPhoto(Context context) throws IOException {
        File photo = lastlyTakenButCanceledPhoto(context);
        if (photo == null)
            throw new IOException("The camera wrote no photo");
        // Clearing the path means each photo is handed over only once; the file itself stays on
        // disk.
        preferences(context).edit().remove(KEY_PHOTO_PATH).apply();
        return photo;
    }

    private static File copyPicked(Context context, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        // When the content type maps to no known extension, the copy is named .jpg.
        File file = newFile(context, extension != null ? extension : "jpg");
        // Both streams are closed even when the copy fails, but a partly written file stays in the
        // cache folder.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            Utils.copy(in, out);
        }
        return file;
    }

    private static File newFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), FOLDER);
        dir.mkdirs();
        // Names are IMG_ followed by the current time in milliseconds and the extension, for
        // example IMG_<millis>.jpg; mkdirs above creates the folder on first use and does nothing
        // once it exists.
        return new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
