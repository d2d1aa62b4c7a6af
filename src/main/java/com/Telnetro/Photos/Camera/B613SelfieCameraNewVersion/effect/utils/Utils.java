package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Helpers shared by the screens: logging, ads, network state, preferences, files and sharing.
 */
public class Utils {

    private static final String TAG = "Utils";

    public static final String PIP_IMAGE_PATH = "PIP_IMAGE_PATH";
    public static final String BLENDER_IMAGE_PATH = "BLENDER_IMAGE_PATH";
    public static final String OVERLAY_IMAGE_PATH = "OVERLAY_IMAGE_PATH";

    /** The photo editor's request code, whose result ChooserActivity reads as its REQUEST_FOR_AVIARY. */
    private static final int REQUEST_FOR_AVIARY = 501;

    public static class MyPaper {
        public static final String USED_PIP_IMAGES = "USED_PIP_IMAGES";
    }

    /** No analytics service is wired in: events go to the log. */
    public static void trackEvent(String category, String action) {
        Log.i(TAG, "event " + category + ": " + action);
    }

    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printLogException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void initAds(Activity activity, InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            interstitialAd.setAdUnitId(activity.getString(R.string.ads_interstitial));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void displayFullScreenAds(InterstitialAd interstitialAd) {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show();
    }

    /** Tells the user when there is no connection, since callers then do nothing. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected())
            return true;
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean getValue(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static String getValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void saveValue(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** The date the server sent with the data last kept under key, "" before the first fetch. */
    public static String getDateTime(Context context, String key) {
        return getValue(context, key);
    }

    public static boolean isNewStickerFound(Context context) {
        return getValue(context, "isNewStickerFound", false);
    }

    /**
     * The file behind a Uri: a file:// Uri or a bare path gives its path; a content:// Uri gives the
     * media store's path, or else a copy of its bytes in the cache folder.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme()))
            return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (path != null && new File(path).exists())
                    return path;
            }
        } catch (Exception e) {
            printLogException(e);
        }
        File copy = new File(context.getCacheDir(), "shared_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            printLogException(e);
            return null;
        }
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String readFromAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readString(in);
        }
    }

    /** The rest of the stream as UTF-8 text. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    /**
     * Copies a cached download into the app's folder on external storage, where it stays and can be
     * shared, and returns the copy's path.
     */
    public static String createFileForShare(Context context, File file) throws IOException {
        File copy = newFileInAppFolder(context, "IMG_", ".jpg");
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
        }
        return copy.getAbsolutePath();
    }

    /** Writes a made picture as a JPEG into the app's folder on external storage. */
    public static File saveImage(Context context, Bitmap bitmap) throws IOException {
        File file = newFileInAppFolder(context, "IMG_", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A new file, named by the time, in the app's folder on external storage. */
    public static File newFileInAppFolder(Context context, String prefix, String extension) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + extension);
    }

    /** Shares a picture given as a Uri or a bare path; the type follows the file's extension. */
    public static void shareImage(Activity activity, Uri uri) {
        if (uri.getScheme() == null)
            uri = Uri.fromFile(new File(uri.getPath()));
        String type = URLConnection.guessContentTypeFromName(uri.getPath());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type != null ? type : "image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(share, "Share Image..."));
    }

    /** Opens the photo editor on the picture, with only the given tools when there are any. */
    public static void aviaryWithResultBack(Activity activity, Uri uri, ToolsFactory.Tools[] tools) {
        AdobeImageIntent.Builder builder = new AdobeImageIntent.Builder(activity).setData(uri);
        if (tools != null)
            builder.withToolList(tools);
        activity.startActivityForResult(builder.build(), REQUEST_FOR_AVIARY);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
    }
}
