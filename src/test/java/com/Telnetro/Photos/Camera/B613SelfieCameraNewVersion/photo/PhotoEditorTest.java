package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoEditorBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private PhotoEditorBaseActivity activity;
    private EditorBaseGLSV surface;
    private File output;

    @Before
    public void openEditor() throws Exception {
        ShaderRecorder.SOURCES.clear();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        output = new File(AppUtils.getInstantce().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{photo})
                .putExtra("INTENT_FILE", output);
        activity = Robolectric.buildActivity(PhotoEditorBaseActivity.class, intent).setup().get();
        surface = (EditorBaseGLSV) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
        surface.onSurfaceCreated(null, null);
        ShaderRecorder.drain(surface);
        surface.onSurfaceChanged(null, 300, 300);
        ShaderRecorder.drain(surface);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheLookAndTextToTheOutputFileAndOpensItInTheGallery() throws Exception {
        ViewGroup menus = activity.findViewById(R.id.menus_ll);
        menus.getChildAt(0).performClick();
        ViewGroup looks = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildAt(0)).getChildAt(0);
        looks.getChildAt(12).performClick();
        ShaderRecorder.drain(surface);

        menus.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(textDialog).getView()).setText("Hello");
        textDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShaderRecorder.drain(surface);
        surface.onDrawFrame(null);

        String look = new InkwellEffect().getShaderHeader();
        String photoShader = null;
        for (String source : ShaderRecorder.SOURCES) {
            if (source.contains(look)) {
                photoShader = source;
            }
        }
        assertTrue(photoShader.contains("texel=effect(texel);"));

        // the text lies in the middle: touching it opens the text's menus
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 150, 0));
        TextView firstMenu = (TextView) ((ViewGroup) menus.getChildAt(0)).getChildAt(1);
        assertEquals(activity.getString(R.string.editor_action_remove), firstMenu.getText().toString());

        activity.findViewById(R.id.action_done).performClick();
        surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        BitmapFactory.Options bounds = savedBounds();
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(300, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
        assertEquals("Image is saved at location " + output.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(output, gallery.getSerializableExtra("INTENT_FILE"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output, shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChosenRatioGivesThePictureItsShape() throws Exception {
        ViewGroup menus = activity.findViewById(R.id.menus_ll);
        menus.getChildAt(4).performClick();
        ViewGroup ratios = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildAt(0)).getChildAt(0);
        ratios.getChildAt(1).performClick();
        // the view now asks for 4:3; before, sizes other than square were passing ones
        surface.onSurfaceChanged(null, 400, 300);
        ShaderRecorder.drain(surface);

        activity.findViewById(R.id.action_done).performClick();
        surface.onDrawFrame(null);
        BitmapFactory.Options bounds = savedBounds();
        assertEquals(400, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
    }

    @Test
    public void addsTheChosenSticker() throws Exception {
        ViewGroup menus = activity.findViewById(R.id.menus_ll);
        menus.getChildAt(3).performClick();
        menus.getChildAt(0).performClick();
        ViewGroup stickers = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildAt(0)).getChildAt(0);
        stickers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShaderRecorder.drain(surface);

        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 150, 0));
        TextView secondMenu = (TextView) ((ViewGroup) menus.getChildAt(1)).getChildAt(1);
        assertEquals(activity.getString(R.string.editor_action_rleft), secondMenu.getText().toString());
    }

    private BitmapFactory.Options savedBounds() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(output)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        return bounds;
    }

    @Test
    public void backWithoutSavingAsksBeforeQuitting() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(output.exists());
    }
}
