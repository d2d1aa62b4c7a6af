/*
 * Robolectric tests that open the photo editor screens from intents carrying photos under
 * INTENT_FILES and an output file under INTENT_FILE, then drive their GL surface by hand.
 * surface() takes the view from center_rl, sizes it at 300 by 300 and runs the queued GL work
 * through ShaderRecorder.drain, so taps use that 300 by 300 space. Tests check overlays, selection
 * and recorded shader sources. Most end in saveAndExpectGallery, which presses done, draws one
 * frame and expects a written output file and a started GalleryActivity.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.EditorRun;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.ShaderRecorder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.TemplateGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.ILayout;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CollageEditorBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageFBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageSBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoFiltersBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.TemplateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.photo;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Bitmap and Canvas really draw, which the curve test needs when it
 * reads alpha values back from a stencil.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageTest {
    /**
     * A new timestamped JPEG path in the app's root folder for each test; intent() hands it to the
     * screen, and saveAndExpectGallery checks that it was written and returned.
     */
    private File output;

    @Before
    public void clearShaders() {
        // SOURCES is static and outlives a test, so without this clear the shader count in the
        // split filters test would include sources from earlier tests.
        ShaderRecorder.SOURCES.clear();
        output = new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
    }

    @Test
    public void gridOfThreePhotosTilesTheSurfaceAndSelectsTheTouchedPart() throws Exception {
        File[] photos = {photo("a.jpg", Color.RED), photo("b.jpg", Color.GREEN), photo("c.jpg", Color.BLUE)};
        // the second grid of three: two parts over one
        Intent intent = intent(PhotoCollageBaseActivity.class, photos).putExtra("INTENT_TEMPLATE_INDEX", 1);
        Activity activity = Robolectric.buildActivity(PhotoCollageBaseActivity.class, intent).setup().get();
        CollageEditorGLSV surface = (CollageEditorGLSV) surface(activity);
        surface.setBorderWidth(0);
        ILayout grid = surface.curLayout;
        assertEquals(3, grid.getPartCount());
        // each point of the surface lies in exactly one part
        for (float x = 0.05f; x < 1; x += 0.1f) {
            for (float y = 0.05f; y < 1; y += 0.1f) {
                int covering = 0;
                for (int i = 0; i < 3; i++) {
                    RectF vp = grid.getViewPort(i);
                    // The viewport's right and bottom act as width and height, not as far edges: a
                    // part with left 0.5 and right 0.5 spans x from 0.5 to 1.
                    if (x > vp.left && x < vp.left + vp.right && y > vp.top && y < vp.top + vp.bottom) {
                        covering++;
                    }
                }
                assertEquals(1, covering);
            }
        }
        for (int i = 0; i < 3; i++) {
            RectF vp = grid.getViewPort(i);
            // Turns the centre of part i into a touch point; y is flipped because the viewport's
            // top counts up from the bottom while touch y counts down. For top 0 and height 0.5
            // the centre is 0.25 in the viewport, so the tap goes to y 225.
            assertTouchSelects(surface, (vp.left + vp.right / 2) * 300, (1 - vp.top - vp.bottom / 2) * 300, i, photos[i]);
        }

        // back to the collage's menus; in another layout, one part over the other, the photos keep their shape
        activity.onBackPressed();
        menuOperation(activity, 0, 3).performClick();
        RectF part = surface.curLayout.getViewPort(0);
        Overlay first = surface.overlays.get(0);
        // The first overlay's width ratio times the part's width, over its height ratio times the
        // part's height, must be 2 within 0.05; ratios 1 and 0.5 in a 1 by 1 part give exactly 2.
        assertEquals(2, first.getWidthRatio() * part.right / (first.getHeightRatio() * part.bottom), 0.05);

        saveAndExpectGallery(activity, surface);
    }

    @Test
    public void curveCollagePaintsPartKWithAlphaKAndSelectsByIt() throws Exception {
        File[] photos = {photo("a.jpg", Color.RED), photo("b.jpg", Color.GREEN), photo("c.jpg", Color.BLUE)};
        Intent intent = intent(PhotoCollageSBaseActivity.class, photos).putExtra("INTENT_TEMPLATE_INDEX", 0);
        Activity activity = Robolectric.buildActivity(PhotoCollageSBaseActivity.class, intent).setup().get();
        // Taken straight from center_rl rather than through surface(), because surface() drains
        // the GL queue and the hold must be in place before the surface is created and sized.
        CollageEditorSGLSV surface = (CollageEditorSGLSV) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
        // a touch while the curve's hit-test picture is still queued on the GL thread selects nothing
        CountDownLatch held = ShaderRecorder.hold(surface);
        // Called directly while the hold is in place, so the work they queue for the GL thread
        // waits until the latch is released.
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, 300, 300);
        tap(surface, 50, 150);
        assertNull(surface.selectedOverlay);
        // Releasing the latch, draining the queued work and idling the main looper, in this order,
        // let the taps in the loop below select parts.
        held.countDown();
        ShaderRecorder.drain(surface);
        shadowOf(Looper.getMainLooper()).idle();

        // three parts side by side, their edges crossing the middle row at a third and two thirds
        ICurve curve = (ICurve) TemplateGenerator.loadCurves(3).get(0);
        curve.setBorderWidth(0.02f);
        curve.initPaths(300, 300);
        Bitmap stencil = Bitmap.createBitmap(300, 300, Bitmap.Config.ALPHA_8);
        curve.drawPaths(new Canvas(stencil));
        // x 100 is the first edge, a third of 300; with the 0.02 border it keeps alpha 0.
        assertEquals(0, Color.alpha(stencil.getPixel(100, 150)));
        for (int k = 0; k < 3; k++) {
            // Part k is painted with alpha k + 1, leaving 0 for no part. For k = 1 the tap at x
            // 150, the middle of the second third, reads alpha 2 and must select overlay 1, which
            // shows the green photo.
            assertEquals(k + 1, Color.alpha(stencil.getPixel(50 + 100 * k, 150)));
            assertTouchSelects(surface, 50 + 100 * k, 150, k, photos[k]);
        }

        saveAndExpectGallery(activity, surface);
    }

    @Test
    public void anEditedPhotoGoesToThePartItCameFromThoughATouchOnTheBorderLetItGoMeanwhile() throws Exception {
        File[] photos = {photo("a.jpg", Color.RED), photo("b.jpg", Color.GREEN)};
        Activity activity = open(PhotoCollageBaseActivity.class, photos);
        CollageEditorGLSV surface = (CollageEditorGLSV) surface(activity);
        RectF vp = surface.curLayout.getViewPort(1);
        assertTouchSelects(surface, (vp.left + vp.right / 2) * 300, (1 - vp.top - vp.bottom / 2) * 300, 1, photos[1]);
        // the part's menu: background colour, change, swap, edit
        ((ViewGroup) activity.findViewById(R.id.menus_ll)).getChildAt(3).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        File edited = photo("edited.jpg", Color.YELLOW);

        CountDownLatch held = ShaderRecorder.hold(surface);
        // The edited result arrives while GL work is held; the tap at (1, 1) then clears the
        // selection before the photo is placed.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", edited));
        tap(surface, 1, 1);
        assertNull(surface.selectedOverlay);
        held.countDown();
        ShaderRecorder.drain(surface);
        // After draining, the edited file is in overlay 1, the part selected when the editor
        // opened, even though nothing is selected now; overlay 0 keeps its photo.
        assertEquals(edited.getAbsolutePath(), surface.overlays.get(1).getImagePath());
        assertEquals(photos[0].getAbsolutePath(), surface.overlays.get(0).getImagePath());
    }

    @Test
    public void aTemplateAsksForItsPhotosThenOpensItsCollageAtItsIndex() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // the grids of one, two and three photos: the sixth is the third grid of three
        assertTemplateOpens(activity, pages.get(0), 5, 3, PhotoCollageBaseActivity.class, 2);
        // the curves of one and two photos: the fourth is the third curve of two
        assertTemplateOpens(activity, pages.get(1), 3, 2, PhotoCollageSBaseActivity.class, 2);
    }

    private void assertTemplateOpens(Activity activity, Fragment page, int position, int photos,
                                     Class<?> collage, int index) throws Exception {
        // The click must first start the photo picker and ask it for exactly the given number of
        // photos.
        shadowOf((AbsListView) page.getView()).performItemClick(position);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(photos, picker.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        // Grey photos t0.jpg upward are written, and their paths are sent back under INTENT_PATHS
        // as the picker's result.
        String[] paths = new String[photos];
        for (int i = 0; i < photos; i++) {
            paths[i] = photo("t" + i + ".jpg", Color.GRAY).getAbsolutePath();
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(collage.getName(), opened.getComponent().getClassName());
        assertEquals(index, opened.getIntExtra("INTENT_TEMPLATE_INDEX", -1));
        assertEquals(photos, ((Object[]) opened.getSerializableExtra("INTENT_FILES")).length);
    }

    /** Opens the menu, then gives the operation at that place in the panel. */
    private static View menuOperation(Activity activity, int menu, int operation) {
        ((ViewGroup) activity.findViewById(R.id.menus_ll)).getChildAt(menu).performClick();
        return EditorRun.operations(activity).getChildAt(operation);
    }

    /** A touch at the point selects the part, which shows its photo. */
    private static void assertTouchSelects(EditorBaseGLSV surface, float x, float y, int part, File photo) {
        tap(surface, x, y);
        // assertSame needs the very overlay object at that index, not an equal one; the image
        // width must also be above zero, beyond the path matching.
        assertSame(surface.overlays.get(part), surface.selectedOverlay);
        assertEquals(photo.getAbsolutePath(), surface.selectedOverlay.getImagePath());
        assertTrue(surface.selectedOverlay.getImageWidth() > 0);
    }

    @Test
    public void freeCollageTakesAnAddedPhotoAndSaves() throws Exception {
        Activity activity = open(PhotoCollageFBaseActivity.class, photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE));
        EditorBaseGLSV surface = surface(activity);
        assertEquals(2, surface.overlays.size());
        // a new size makes the frame buffer's texture and the photos' textures again, in place of the old ones
        int textures = ShaderRecorder.TEXTURES.size();
        // A second size after surface() already used 300; the texture count taken before must not
        // grow once the queued work runs.
        surface.onSurfaceChanged(null, 280, 280);
        ShaderRecorder.drain(surface);
        assertEquals(textures, ShaderRecorder.TEXTURES.size());

        activity.findViewById(R.id.action_add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File added = photo("c.jpg", Color.GREEN);
        // The picker answers with the file as the intent's data Uri, not as an extra; after
        // draining it is the third overlay.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(added)));
        ShaderRecorder.drain(surface);
        assertEquals(added.getAbsolutePath(), surface.overlays.get(2).getImagePath());

        saveAndExpectGallery(activity, surface);
    }

    @Test
    public void cellEditorReturnsTheEditedPhotoToTheCollage() throws Exception {
        File cell = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "0.jpg");
        // A cache file and INTENT_DONE_TO_FINISH set to true; done must then finish with that file
        // as the result, as the last three checks show: no screen started, RESULT_OK and
        // INTENT_FILE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageEditorBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{photo("a.jpg", Color.RED)})
                .putExtra("INTENT_FILE", cell)
                .putExtra("INTENT_DONE_TO_FINISH", true);
        Activity activity = Robolectric.buildActivity(CollageEditorBaseActivity.class, intent).setup().get();
        EditorBaseGLSV surface = surface(activity);
        // The shader check below takes the last source recorded with the Inkwell effect's header
        // after this operation is applied.
        menuOperation(activity, 0, 12).performClick();
        ShaderRecorder.drain(surface);

        activity.findViewById(R.id.action_done).performClick();
        // As in saveAndExpectGallery, a frame is drawn and the main looper idled after done and
        // before the file is checked.
        surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShaderRecorder.last(new InkwellEffect().getShaderHeader()).contains("texel=effect(texel);"));
        assertTrue(cell.length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cell, shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void splitFiltersDrawEachPartThroughItsLook() throws Exception {
        Activity activity = open(PhotoFiltersBaseActivity.class, photo("a.jpg", Color.RED));
        EditorBaseGLSV surface = surface(activity);
        surface.onDrawFrame(null);
        int parts = 0;
        // SOURCES holds every shader recorded since the @Before step, including those from
        // surface(), so 5 is the count for the whole test.
        for (String source : ShaderRecorder.SOURCES) {
            if (source.contains("texel=effect(texel);")) {
                parts++;
            }
        }
        assertEquals(5, parts);
        assertEquals(5, surface.overlays.size());

        saveAndExpectGallery(activity, surface);
    }

    /** What the home screen hands an editor: the photos and the output file. */
    private Intent intent(Class<? extends Activity> screen, File... photos) {
        // The cell editor test builds its own intent instead, to add INTENT_DONE_TO_FINISH and to
        // use a cache file.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("INTENT_FILES", photos)
                .putExtra("INTENT_FILE", output);
    }

    private Activity open(Class<? extends Activity> screen, File... photos) {
        return Robolectric.buildActivity(screen, intent(screen, photos)).setup().get();
    }

    /** The screen's GL view, created and sized on its GL thread as the system does. */
    private EditorBaseGLSV surface(Activity activity) throws Exception {
        final EditorBaseGLSV surface = (EditorBaseGLSV) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
        // Queued to the GL thread, as the helper's doc says; the two drains let the queued work
        // run, and the idle then runs what was posted to the main looper before the surface is
        // returned.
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

    private void saveAndExpectGallery(Activity activity, EditorBaseGLSV surface) {
        // After done, the drawn frame and the idled main looper come before the checks on the
        // output's bytes, on GalleryActivity as the next screen and on the output as the result.
        activity.findViewById(R.id.action_done).performClick();
        surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(output.length() > 0);
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(output, shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
    }
}
