/*
 * Keeps one instance built by init from the application context, which also starts CfManager;
 * getInstance returns null until init has run. The instance methods need that context: the app's
 * picture folder under the public Pictures directory, saving a bitmap as a JPEG that the media
 * store then lists, reading assets, and checking whether a package is installed. The static
 * helpers work on plain paths: decoding a file at a reduced size through a bounds pass and then a
 * sampled pass, listing a folder's files in descending path order, copying files, and making
 * timestamps whose order follows time.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Files and pictures of the photo screens: the app's root folder, reading and saving bitmaps. */
public class AppUtils {
    private static AppUtils instance;

    private Context context;

    private AppUtils(Context context) {
        this.context = context;
    }

    public static AppUtils getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // The application context lives as long as the process, so the singleton never holds on to
        // an activity.
        instance = new AppUtils(context.getApplicationContext());
        CfManager.init(context.getApplicationContext());
    }

    /** The folder the app keeps its photos in, made if missing. */
    public File getRootFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    /** Saves the bitmap as a JPEG and has the media store list it. */
    public void copyImageToFile(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 95 out of 100; the stream is closed when the try block ends, before the
            // scan.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Scanning only after the file is complete keeps the media store from reading a partly
        // written JPEG; the null MIME types and callback let the scanner infer the type and report
        // nothing back.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public Bitmap readAssetBitmap(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Asset failures are logged and turned into a null bitmap, so callers must check for
            // null.
            Utils.printLogException(e);
            return null;
        }
    }

    public String readAssetText(String path) {
        try {
            return Utils.readFromAssets(context, path);
        } catch (IOException e) {
            Utils.printLogException(e);
            return null;
        }
    }

    public boolean isPackageExisted(String packageName) {
        try {
            // Flags 0 ask for the basic package info only; the lookup works purely as an existence
            // test.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Decodes the file at the smallest power-of-two reduction still at least w x h (whole when 0). */
    public static Bitmap readFileBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and decodes no pixels.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving once more still covers the target. For a 4000x3000 file
        // and a 1000x700 target, 2 and then 4 pass, 8 fails because 4000/8 is 500, so the file
        // decodes at 4, about 1000x750. A zero target, or a file whose size wasn't read, leaves
        // the sample at 1.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return readFileBitmap(path, sample);
    }

    public static Bitmap readFileBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder shrinks each side by this factor and treats it as a power of two.
        options.inSampleSize = sampleSize;
        return decodeFile(path, options);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            // Returns null both on an IOException and when the stream isn't a decodable image.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Utils.printLogException(e);
            return null;
        }
    }

    /** The folder's files with that extension, newest name first; empty when there are none. */
    public static List<File> readFiles(File folder, String extension) {
        List<File> files = new ArrayList<>();
        // listFiles gives null when the folder is missing or isn't a directory, and the result is
        // then an empty list.
        File[] all = folder.listFiles();
        if (all != null) {
            for (File file : all) {
                // Only the name is lowercased, so the extension must be given in lowercase, for
                // example ".jpg".
                if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(extension)) {
                    files.add(file);
                }
            }
        }
        // Files compare by path, so the reverse order puts the largest name first; names made by
        // getTimeStamp are fixed width and therefore come out newest first.
        Collections.sort(files, Collections.reverseOrder());
        return files;
    }

    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            Utils.copy(in, out);
        }
    }

    public static String getTimeStamp() {
        // A new formatter on each call, since SimpleDateFormat isn't thread-safe; Locale.US keeps
        // the digits ASCII, so the names sort correctly.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Tells the media store that the file at that path is gone. */
    public static void scanDeleteFile(Context context, String path) {
        // Removes only the media-store row whose DATA column equals the path; the file itself
        // isn't touched here.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
