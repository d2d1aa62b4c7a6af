/*
 * Checks the photo gallery and the single-photo viewer against two small files written to the
 * app's root folder before each test. The gallery test counts the grid's items, taps one and
 * checks the viewer intent's position. It then reopens the gallery on a just-saved file and checks
 * that it goes straight to the viewer. The viewer test confirms a delete, checks the file and the
 * media store request, then shares the photo left. As the asserts show, position 0 holds the newer
 * file and position 1 the older one.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndViewerTest {
    /**
     * Expected at position 1 of the list.
     */
    private File older;
    /**
     * Expected at position 0 of the list.
     */
    private File newer;

    @Before
    public void putTwoPhotosInTheRootFolder() throws Exception {
        // no media provider: the media store calls are only recorded
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        File root = AppUtils.getInstance().getRootFolder();
        // The names differ only in their timestamp part; the tests find the later name first in
        // the list.
        older = new File(root, "20240101_100000_000.jpg");
        newer = new File(root, "20240102_100000_000.jpg");
        for (File file : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file gets the same four bytes.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
        }
    }

    @After
    public void releaseImageLoader() {
        // The image loader is a process-wide singleton that the activities set up; destroying it
        // lets the next test start it afresh.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void listsTheRootFolderAndOpensTheTappedPhoto() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.photo_gv);
        assertEquals(2, grid.getAdapter().getCount());

        // Item 1 is the older file: the viewer is started on position 1 and the gallery finishes
        // itself.
        shadowOf(grid).performItemClick(1);
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
        assertTrue(gallery.isFinishing());

        // opened on a just-saved photo, it shows that photo at once
        Intent afterEdit = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("INTENT_FILE", older);
        // Given INTENT_FILE, the gallery starts the viewer on that file's position, 1 for the
        // older one, flagged as after an edit, with no tap.
        gallery = Robolectric.buildActivity(GalleryActivity.class, afterEdit).setup().get();
        viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
        assertTrue(viewer.getBooleanExtra("INTENT_IS_AFTER_EDIT", false));
    }

    @Test
    public void deletesAPhotoAfterConfirmingAndSharesTheOther() {
        // Position 0 is the newer file, which the delete removes.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("INTENT_POSITION", 0);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, first).setup().get();
        viewer.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Opening the dialog deletes nothing; the file stays until the positive button is pressed.
        assertTrue(newer.exists());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted before the file and finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(viewer.isFinishing());
        // The media store is asked to delete on the external images URI with the file's absolute
        // path as the only selection argument.
        ShadowContentResolver.DeleteStatement told = shadowOf(viewer.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, told.getUri());
        assertEquals(Arrays.asList(newer.getAbsolutePath()), Arrays.asList(told.getSelectionArgs()));

        // Position 0 now holds the older file, the only one left.
        viewer = Robolectric.buildActivity(PhotoActivity.class, first).setup().get();
        viewer.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the file URI of
        // the photo shown.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
