package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What several tests share: solid-colour pictures, waiting for the loaders, a laid-out list, a tap, a colour check. */
public final class Helpers {

    private Helpers() {
    }

    /** A width by height picture of that colour in the format (JPEG at quality 90). */
    public static byte[] encode(int color, int width, int height, Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /** Writes a width by height picture of that colour to the file: PNG where its name ends in .png, else JPEG. */
    public static File photo(File file, int color, int width, int height) throws IOException {
        Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        Files.write(file.toPath(), encode(color, width, height, format));
        return file;
    }

    /** The same, in the cache folder under the name. */
    public static File photo(String name, int color, int width, int height) throws IOException {
        return photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), color, width, height);
    }

    /** A 200 by 100 photo of that colour in the cache folder under the name. */
    public static File photo(String name, int color) throws IOException {
        return photo(name, color, 200, 100);
    }

    /** Lets the loaders' threads answer through the main looper until the condition holds (10 seconds at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** Lays the list out 480 by 2000 pixels, so that its first items have their views. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** A finger down and up at x, y of the view. */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** One touch event of the action at x, y of the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Whether each channel is within the tolerance, the rounding of scaling and decoding. */
    public static boolean near(int expected, int actual, int tolerance) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) < tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < tolerance;
    }

    public static void assertColor(int expected, int actual, int tolerance) {
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), near(expected, actual, tolerance));
    }
}
