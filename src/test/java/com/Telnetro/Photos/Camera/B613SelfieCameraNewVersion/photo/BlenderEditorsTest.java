/*
 * Robolectric tests walk the two-photo flow from picking, through editing, to blending. Native
 * graphics are on and ShaderRecorder is installed as a shadow, so the shader sources and uniforms
 * it records can be checked. The picker test fills MediaStoreProvider and reads the picker's
 * result. The other tests share containerWithTwoPhotos, which fills both slots by handing the
 * screen a picker answer, then follow each started intent into an EditorRun of the editor it
 * names. Records are emptied before each test and the ImageLoader singleton is destroyed after it,
 * so no test sees another's shaders or loader.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRC2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.FiltersEditorBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.MultiPhotoPickerActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.Photo2ContainerActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoBlenderBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.photo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-photo blender: its slots, the multi picker that fills them, the filters and blender editors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderEditorsTest {

    /**
     * SOURCES and UNIFORMS are static, so without clearing them a shaderWith match or a uniform
     * lookup could find what an earlier test recorded.
     */
    @Before
    public void clearRecords() {
        ShaderRecorder.SOURCES.clear();
        ShaderRecorder.UNIFORMS.clear();
    }

    @After
    public void releaseImageLoader() {
        // ImageLoader is a process-wide singleton; destroying it lets the next test's screens set
        // it up again.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void thePickerHandsBackTheChosenPhotosOfTheMediaStore() {
        // Three paths give the grid three cells; with minimum and maximum both 2, exactly two must
        // be chosen.
        MediaStoreProvider.put("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPhotoPickerActivity.class)
                .setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN")
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2)
                .putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        MultiPhotoPickerActivity picker = Robolectric.buildActivity(MultiPhotoPickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.photo_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // Under this pick action the free-pick button is not shown.
        assertFalse(picker.findViewById(R.id.btn_pick_free).isShown());

        // newest first; one is too few, a third too many
        shadowOf(grid).performItemClick(2);
        // One photo is below the minimum of 2, so OK does not finish the picker.
        picker.findViewById(R.id.btn_pick_ok).performClick();
        assertFalse(picker.isFinishing());
        shadowOf(grid).performItemClick(0);
        // Positions 2 and 0 are a.jpg and c.jpg; a third click would exceed the maximum of 2, so
        // it is refused with the toast and the selection stays at two.
        shadowOf(grid).performItemClick(1);
        assertEquals(picker.getString(R.string.str_exceed_max_selected_photos), ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.btn_pick_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Paths come back in the order they were picked: a.jpg from position 2 first, then c.jpg
        // from position 0, not in grid order.
        assertArrayEquals(new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"},
                shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
        assertTrue(picker.isFinishing());
    }

    /** The two-photo screen, its slots filled with a red and a blue photo by the picker's answer. */
    private static <T extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.Photo2ContainerActivity>
            T containerWithTwoPhotos(ActivityController<T> screen) throws Exception {
        // The bound lets both the photolib screen and its corephoto base go through the same
        // steps. The photos are made first so their paths can be handed back as the picker's
        // answer.
        String[] picked = {photo("red.jpg", Color.RED).getPath(), photo("blue.jpg", Color.BLUE).getPath()};
        T container = screen.setup().get();
        // The add action must start the multi picker asking for at least 2 photos, one for each
        // slot.
        container.findViewById(R.id.action_add).performClick();
        Intent pick = shadowOf(container).getNextStartedActivity();
        assertEquals(MultiPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        // receiveResult delivers these two paths as if the picker had returned them; once both
        // slots hold a photo, the add button is gone.
        shadowOf(container).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", picked));
        assertEquals(View.GONE, container.findViewById(R.id.photo2_add_ib).getVisibility());
        return container;
    }

    @Test
    public void aSlotIsEditedInPlaceByTheFiltersEditorOrDeleted() throws Exception {
        Photo2ContainerActivity container = containerWithTwoPhotos(Robolectric.buildActivity(Photo2ContainerActivity.class));
        // A tap on the first slot shows a popup, whose edit item is handed straight to
        // onMenuItemClick as the popup would hand it.
        container.findViewById(R.id.photo1_iv).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        container.onMenuItemClick(popup.getMenu().findItem(R.id.btn_edit));
        Intent edit = shadowOf(container).getNextStartedActivity();
        // INTENT_FILES carries the slots as an array; its first entry, the tapped slot, is also
        // passed alone as INTENT_FILE, the file the editor saves over.
        File slot = (File) ((Object[]) edit.getSerializableExtra("INTENT_FILES"))[0];
        assertEquals(slot, edit.getSerializableExtra("INTENT_FILE"));

        EditorRun<FiltersEditorBaseActivity> run = new EditorRun<>(FiltersEditorBaseActivity.class, edit);
        // A random look is chosen, and the shader must then contain the effect call.
        run.editor.findViewById(R.id.action_random).performClick();
        run.shaderWith("texel=effect(texel);");
        assertEquals(300, run.save(slot));
        // Saving over a slot starts no other screen; the editor only sets its result, which is
        // then handed back to the container.
        assertNull(shadowOf(run.editor).getNextStartedActivity());
        shadowOf(container).receiveResult(edit, Activity.RESULT_OK, shadowOf(run.editor).getResultIntent());

        // Deleting the second slot brings back its add button; next then starts nothing and shows
        // a toast, because it needs two photos.
        container.findViewById(R.id.photo2_iv).performClick();
        container.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.btn_delete));
        assertEquals(View.VISIBLE, container.findViewById(R.id.photo2_add_ib).getVisibility());
        container.findViewById(R.id.btn_next).performClick();
        assertNull(shadowOf(container).getNextStartedActivity());
        assertEquals(container.getString(R.string.str_select_two_photos), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneOpensTheBlenderOnBothPhotosWhichOutliveTheScreen() throws Exception {
        // Done starts the blender on both slots and finishes the container; the files must still
        // exist after destroy, so ending the screen does not remove what the blender reads.
        ActivityController<Photo2ContainerActivity> screen = Robolectric.buildActivity(Photo2ContainerActivity.class);
        containerWithTwoPhotos(screen).findViewById(R.id.action_done).performClick();
        Intent done = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PhotoBlenderBaseActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        for (Object slot : (Object[]) done.getSerializableExtra("INTENT_FILES"))
            assertTrue(((File) slot).exists());

        // the corephoto screen itself, in its subclass's theme: an edit comes back to redraw, done opens the blender
        ActivityController<com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.Photo2ContainerActivity> base =
                Robolectric.buildActivity(com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.Photo2ContainerActivity.class);
        // The theme is set before containerWithTwoPhotos calls setup, because onCreate uses the
        // theme that is current at that point.
        base.get().setTheme(R.style.Photo2ContainerTheme);
        containerWithTwoPhotos(base).findViewById(R.id.photo1_iv).performClick();
        base.get().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.btn_edit));
        // The edit is started for a result with request code 201, so the saved edit returns to
        // this screen.
        assertEquals(201, shadowOf(base.get()).getNextStartedActivityForResult().requestCode);
        base.get().findViewById(R.id.action_done).performClick();
        assertEquals(PhotoBlenderBaseActivity.class.getName(), shadowOf(base.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextBlendsBothPhotosTheChosenWayAndSavesTheBlend() throws Exception {
        // Next opens the blender editor, with INTENT_FILE naming where the blend will be saved.
        Photo2ContainerActivity container = containerWithTwoPhotos(Robolectric.buildActivity(Photo2ContainerActivity.class));
        container.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(container).getNextStartedActivity();
        File output = (File) next.getSerializableExtra("INTENT_FILE");
        EditorRun<PhotoBlenderBaseActivity> run = new EditorRun<>(PhotoBlenderBaseActivity.class, next);

        // The first menu's fourth operation is the blend checked below against BlenderRC2; the
        // second menu brings up a row whose second child is a seek bar.
        run.menus().getChildAt(0).performClick();
        run.operations().getChildAt(3).performClick();
        run.menus().getChildAt(1).performClick();
        // Half a second of main-looper time lets delayed work run, so the seek bar row exists
        // before it is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((SeekBar) ((ViewGroup) run.editor.findViewById(R.id.operations_ll)).getChildAt(1)).setProgress(30);
        // Progress 30 reaches the shader as splitV 0.3, and the second photo is sampled from
        // inputImageTexture7, whose uniform holds 7.
        String shader = run.shaderWith("desTexel=texture2D(inputImageTexture7");
        assertTrue(shader.contains(new BlenderRC2().getShaderContent()));
        assertEquals(0.3f, ShaderRecorder.UNIFORMS.get("splitV"), 0.01);
        assertEquals(7f, ShaderRecorder.UNIFORMS.get("inputImageTexture7"), 0);

        // Unlike an edit in place, saving the blend opens the gallery on the output file it was
        // given.
        assertEquals(300, run.save(output));
        Intent gallery = shadowOf(run.editor).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(output, gallery.getSerializableExtra("INTENT_FILE"));
    }
}
