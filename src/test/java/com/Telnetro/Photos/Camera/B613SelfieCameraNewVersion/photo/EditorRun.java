/*
 * Opens an editor activity under Robolectric from the intent its caller would send, then plays the
 * GL thread's part by calling the surface's created and changed callbacks for a 300-by-300 view,
 * waiting on the GL queue after each call. Tests use it to reach the editor's menu row and its
 * open operation row. They also draw a frame and fetch the fragment shader holding a given text
 * from ShaderRecorder, and press Done to check the saved JPEG and the result handed back. The
 * shader lookups find something only when ShaderRecorder is the GLES20 shadow, since only it fills
 * the recorded sources.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CmGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An editor opened with its caller's intent, its GL view driven as the GL thread would, 300 pixels square. */
public class EditorRun<T extends Activity> {
    final T editor;
    final EditorBaseGLSV surface;

    public EditorRun(Class<T> editorClass, Intent intent) throws InterruptedException {
        // Fails at once if the intent names an activity other than the class being built, so a
        // viewer's button that starts the wrong editor is caught here.
        assertEquals(editorClass.getName(), intent.getComponent().getClassName());
        editor = Robolectric.buildActivity(editorClass, intent).setup().get();
        // The GL view must be the first child of center_rl; anything laid out before it breaks
        // this cast.
        surface = (EditorBaseGLSV) ((ViewGroup) editor.findViewById(R.id.center_rl)).getChildAt(0);
        // GL objects are passed as null because the GLES20 calls are shadowed; each drain lets the
        // GL thread run what was queued before the next callback.
        surface.onSurfaceCreated(null, null);
        ShaderRecorder.drain(surface);
        surface.onSurfaceChanged(null, 300, 300);
        ShaderRecorder.drain(surface);
        // Runs what setup posted to the main thread, so menus and rows exist before the test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup menus() {
        return editor.findViewById(R.id.menus_ll);
    }

    /** The items of the open operation row. */
    ViewGroup operations() {
        return operations(editor);
    }

    public static ViewGroup operations(Activity activity) {
        ViewGroup panel = activity.findViewById(R.id.operations_ll);
        // The last child of the panel is taken as the open row, and that row's first child as the
        // group of items; with three rows added, the items come from the third row's first child.
        return (ViewGroup) ((ViewGroup) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(0);
    }

    /** Draws a frame; the last fragment shader that holds the part. */
    String shaderWith(String part) throws InterruptedException {
        return shaderWith(surface, part);
    }

    static String shaderWith(CmGLSV surface, String part) throws InterruptedException {
        ShaderRecorder.drain(surface);
        // The frame is drawn on the test thread after draining, so the shaders it compiles are
        // recorded before the search; last throws AssertionError if none holds the part.
        surface.onDrawFrame(null);
        return ShaderRecorder.last(part);
    }

    /** Done: the picture is read back, saved to output and handed back; the saved JPEG's width. */
    public int save(File output) throws IOException {
        // The click, one frame and an idle of the main looper must all run before the result code,
        // result file, JPEG type and finishing state are asserted.
        editor.findViewById(R.id.action_done).performClick();
        surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(output, shadowOf(editor).getResultIntent().getSerializableExtra("INTENT_FILE"));
        BitmapFactory.Options bounds = bounds(output);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertTrue(editor.isFinishing());
        return bounds.outWidth;
    }

    /** The picture's type and size, read from the file. */
    static BitmapFactory.Options bounds(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only outWidth, outHeight and outMimeType are filled; no pixels are decoded, and the null
        // that decodeStream returns is ignored.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return bounds;
    }
}
