/*
 * Runs PhotoEditorBaseActivity on one red picture through EditorRun, with ShaderRecorder as the
 * GLES20 shadow and native graphics so pictures are really encoded and read. The tests pick menu
 * and row items by index: a look and a text and then a save, a ratio that sets the saved size, a
 * sticker, and back without saving. Each test starts from an emptied shader list and a fresh
 * output file in the root folder, named by timestamp. The editor writes into that file on Done.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.photo;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private EditorRun<PhotoEditorBaseActivity> run;
    private PhotoEditorBaseActivity activity;
    private EditorBaseGLSV surface;
    private File output;

    @Before
    public void openEditor() throws Exception {
        // The shader list is static and outlives each test; clearing it keeps a previous test's
        // shader from matching.
        ShaderRecorder.SOURCES.clear();
        output = new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        // INTENT_FILES carries the pictures to edit, here an array of one, and INTENT_FILE the
        // file to save into.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{photo("photo.jpg", Color.RED)})
                .putExtra("INTENT_FILE", output);
        run = new EditorRun<>(PhotoEditorBaseActivity.class, intent);
        activity = run.editor;
        surface = run.surface;
    }

    @Test
    public void savesTheLookAndTextToTheOutputFileAndOpensItInTheGallery() throws Exception {
        ViewGroup menus = run.menus();
        // Menu 0 opens the looks; item 12 is the look whose shader holds InkwellEffect's header,
        // as the later assert shows.
        menus.getChildAt(0).performClick();
        ViewGroup looks = run.operations();
        looks.getChildAt(12).performClick();
        // Lets the GL thread apply the look before the text menu is opened.
        ShaderRecorder.drain(surface);

        menus.getChildAt(2).performClick();
        // Idling 500 ms of main-looper time lets the text dialog appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(textDialog).getView()).setText("Hello");
        textDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawn frame's shader holds the look's header and also applies it to each texel, so
        // the chosen look is in use.
        assertTrue(run.shaderWith(new InkwellEffect().getShaderHeader()).contains("texel=effect(texel);"));

        // the text lies in the middle: touching it opens the text's menus
        tap(surface, 150, 150);
        // Item 0's label is its child 1; after the tap on the text it reads the
        // editor_action_remove string.
        TextView firstMenu = (TextView) ((ViewGroup) menus.getChildAt(0)).getChildAt(1);
        assertEquals(activity.getString(R.string.editor_action_remove), firstMenu.getText().toString());

        // A square 300 view saves a 300 by 300 JPEG; saving also shows a toast with the path and
        // starts the gallery on the output file.
        assertEquals(300, run.save(output));
        assertEquals(300, EditorRun.bounds(output).outHeight);
        assertEquals("Image is saved at location " + output.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(output, gallery.getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void aChosenRatioGivesThePictureItsShape() throws Exception {
        ViewGroup menus = run.menus();
        // Menu 4 opens the ratios; item 1 is the one that makes the view 4:3.
        menus.getChildAt(4).performClick();
        ViewGroup ratios = run.operations();
        ratios.getChildAt(1).performClick();
        // the view now asks for 4:3; before, sizes other than square were passing ones
        surface.onSurfaceChanged(null, 400, 300);
        ShaderRecorder.drain(surface);

        assertEquals(400, run.save(output));
        assertEquals(300, EditorRun.bounds(output).outHeight);
    }

    @Test
    public void addsTheChosenSticker() throws Exception {
        ViewGroup menus = run.menus();
        // Menu 3 and then its item 0 open the sticker list; item 1 adds a sticker, and idling and
        // draining let it reach the GL side.
        menus.getChildAt(3).performClick();
        menus.getChildAt(0).performClick();
        ViewGroup stickers = run.operations();
        stickers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShaderRecorder.drain(surface);

        // Tapping the middle selects the new sticker, whose menu row shows the editor_action_rleft
        // string on item 1.
        tap(surface, 150, 150);
        TextView secondMenu = (TextView) ((ViewGroup) menus.getChildAt(1)).getChildAt(1);
        assertEquals(activity.getString(R.string.editor_action_rleft), secondMenu.getText().toString());
    }

    @Test
    public void backWithoutSavingAsksBeforeQuitting() {
        // Back asks through a dialog and does not finish by itself.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Quitting from the dialog finishes the editor without ever writing the output file.
        assertFalse(output.exists());
    }
}
