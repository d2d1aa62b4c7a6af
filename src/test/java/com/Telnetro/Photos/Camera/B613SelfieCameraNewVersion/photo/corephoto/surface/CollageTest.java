package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.ShaderRecorder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CollageEditorBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageFBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoFiltersBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    private File output;

    @Before
    public void clearShaders() {
        ShaderRecorder.SOURCES.clear();
        output = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
    }

    @Test
    public void freeCollageTakesAnAddedPhotoAndSaves() throws Exception {
        Activity activity = open(PhotoCollageFBaseActivity.class, photo("a", Color.RED), photo("b", Color.BLUE));
        EditorBaseGLSV surface = surface(activity);
        assertEquals(2, surface.overlays.size());

        activity.findViewById(R.id.action_add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File added = photo("c", Color.GREEN);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(added)));
        ShaderRecorder.drain(surface);
        assertEquals(added.getAbsolutePath(), surface.overlays.get(2).getImagePath());

        saveAndExpectGallery(activity, surface);
    }

    @Test
    public void cellEditorReturnsTheEditedPhotoToTheCollage() throws Exception {
        File cell = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "0.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageEditorBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{photo("a", Color.RED)})
                .putExtra("INTENT_FILE", cell)
                .putExtra("INTENT_DONE_TO_FINISH", true);
        Activity activity = Robolectric.buildActivity(CollageEditorBaseActivity.class, intent).setup().get();
        EditorBaseGLSV surface = surface(activity);
        ((ViewGroup) activity.findViewById(R.id.menus_ll)).getChildAt(0).performClick();
        ViewGroup looks = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildAt(0)).getChildAt(0);
        looks.getChildAt(12).performClick();
        ShaderRecorder.drain(surface);

        activity.findViewById(R.id.action_done).performClick();
        surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(lastShaderWith(new InkwellEffect().getShaderHeader()).contains("texel=effect(texel);"));
        assertTrue(cell.length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cell, shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void splitFiltersDrawEachPartThroughItsLook() throws Exception {
        Activity activity = open(PhotoFiltersBaseActivity.class, photo("a", Color.RED));
        EditorBaseGLSV surface = surface(activity);
        surface.onDrawFrame(null);
        int parts = 0;
        for (String source : ShaderRecorder.SOURCES) {
            if (source.contains("texel=effect(texel);")) {
                parts++;
            }
        }
        assertEquals(5, parts);
        assertEquals(5, surface.overlays.size());

        saveAndExpectGallery(activity, surface);
    }

    private File photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens the screen on the photos as the home screen does, with a square surface of 300. */
    private Activity open(Class<? extends Activity> screen, File... photos) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("INTENT_FILES", photos)
                .putExtra("INTENT_FILE", output);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen's GL view, created and sized on its GL thread as the system does. */
    private EditorBaseGLSV surface(Activity activity) throws Exception {
        final EditorBaseGLSV surface = (EditorBaseGLSV) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
        surface.queueEvent(new Runnable() {
            @Override
            public void run() {
                surface.onSurfaceCreated(null, null);
                surface.onSurfaceChanged(null, 300, 300);
            }
        });
        ShaderRecorder.drain(surface);
        ShaderRecorder.drain(surface);
        shadowOf(Looper.getMainLooper()).idle();
        return surface;
    }

    private static String lastShaderWith(String part) {
        String found = null;
        for (String source : ShaderRecorder.SOURCES) {
            if (source.contains(part)) {
                found = source;
            }
        }
        return found;
    }

    private void saveAndExpectGallery(Activity activity, EditorBaseGLSV surface) {
        activity.findViewById(R.id.action_done).performClick();
        surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(output.length() > 0);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(output, shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
    }
}
