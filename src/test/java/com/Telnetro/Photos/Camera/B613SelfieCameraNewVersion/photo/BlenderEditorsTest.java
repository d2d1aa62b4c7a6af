package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.MultiPhotoPickerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlenderEditorsTest {

    @After
    public void releaseImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void thePickerHandsBackTheChosenPhotosOfTheMediaStore() {
        MediaStoreProvider.put("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPhotoPickerActivity.class)
                .setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN")
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2)
                .putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        MultiPhotoPickerActivity picker = Robolectric.buildActivity(MultiPhotoPickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.photo_gv);
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(picker.findViewById(R.id.btn_pick_free).isShown());

        // newest first; one is too few, a third too many
        shadowOf(grid).performItemClick(2);
        picker.findViewById(R.id.btn_pick_ok).performClick();
        assertFalse(picker.isFinishing());
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        assertEquals(picker.getString(R.string.str_exceed_max_selected_photos), ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.btn_pick_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"},
                shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
        assertTrue(picker.isFinishing());
    }
}
