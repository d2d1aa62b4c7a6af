package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.TableProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store, holding the images' rows in a table. */
public class MediaStoreProvider extends TableProvider {

    public MediaStoreProvider() {
        super("images", "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
    }

    /** Registers a store and puts these pictures in it, the last one newest. */
    public static void put(String... paths) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < paths.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, paths[i]);
            values.put(MediaStore.Images.Media.DATE_ADDED, i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }
}
