/*
 * Robolectric tests, with native graphics, that drive the picture-in-picture, blender, overlay and
 * cartoon screens through their intents and check what each saves by reading pixels back from the
 * written files. The PIP test starts the local content server, and tearDown stops it after every
 * test and destroys the shared ImageLoader, so neither outlives a test. The blend, mix and asset
 * helpers let the blender and overlay tests work out the expected colour from an asset's first
 * pixel and the chosen opacity.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.BlenderMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.OverlayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.CategoryPIPImagesActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.PIPActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model.PIPSubCategory;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.EditorRun;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.ShaderRecorder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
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
import java.util.List;

import contentserver.ContentServer;
import io.paperdb.Paper;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.assertColor;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.photo;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileScreensTest {

    @After
    public void tearDown() {
        ContentServer.stop();
        // ImageLoader is a process-wide singleton; destroying it here keeps one test's
        // configuration and caches from reaching the next.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void pipShowsThePhotoThroughTheChosenFramesWindowAndSavesIt() throws Exception {
        ContentServer.start(new File("stubs/content"));
        // photo gives a file filled with blue, and its path goes in the extra the PIP screen
        // reads.
        Intent intent = new Intent().putExtra(Utils.PIP_IMAGE_PATH, photo("photo.png", Color.BLUE).getPath());
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, intent).setup().get();
        // Starting the screen at once asks for a frame, so its first start for a result is the
        // frames picker, rebuilt here from that same intent.
        Intent openFrames = shadowOf(pip).getNextStartedActivityForResult().intent;
        CategoryPIPImagesActivity frames = Robolectric.buildActivity(CategoryPIPImagesActivity.class, openFrames).setup().get();
        ViewPager pager = frames.findViewById(R.id.viewPagerPip);
        // The grid fills asynchronously from the content server; waiting for two children makes
        // sure the second frame's cell exists before it is clicked.
        waitFor(() -> pager.findViewById(R.id.gridview) != null && ((GridView) pager.findViewById(R.id.gridview)).getChildCount() == 2);
        ((GridView) pager.findViewById(R.id.gridview)).getChildAt(1).findViewById(R.id.item_image).performClick();
        // Choosing a frame finishes the picker, which must return RESULT_OK and hand back the
        // original photo path unchanged.
        waitFor(frames::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        assertEquals(intent.getStringExtra(Utils.PIP_IMAGE_PATH), shadowOf(frames).getResultIntent().getStringExtra(Utils.PIP_IMAGE_PATH));
        // The chosen frame is recorded in Paper's default book as the first used entry, with a URL
        // built from the server's port and ending in the hearts folder's 02 file.
        List<PIPSubCategory> used = Paper.book().read(Utils.MyPaper.USED_PIP_IMAGES);
        assertEquals("http://127.0.0.1:" + ContentServer.PORT + "/pip/original/hearts/02.png", used.get(0).getOrigURL());

        // Feeding the picker's result back to the PIP screen lets it apply the frame before Save
        // is pressed.
        shadowOf(pip).receiveResult(openFrames, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
        pip.findViewById(R.id.btnPipSave).performClick();
        // The saved path is taken from the toast text minus its fixed prefix, so a change in that
        // wording breaks the test.
        Bitmap saved = AppUtils.readFileBitmap(ShadowToast.getTextOfLatestToast().replace("Image is saved at ", ""), 1);
        // The saved picture is 120 pixels wide; its centre (60,60) must still show the blue photo
        // through the frame's window and (10,10) the frame's colour, each checked by assertColor
        // with a tolerance of 8.
        assertEquals(120, saved.getWidth());
        assertColor(Color.BLUE, saved.getPixel(60, 60), 8);
        assertColor(Color.parseColor("#8E24AA"), saved.getPixel(10, 10), 8);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the dialog click posted, before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is a chooser wrapping the real send intent under EXTRA_INTENT.
        Intent send = shadowOf(pip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void blenderReturnsThePhotoOverTheChosenBackgroundAtTheChosenOpacityWithItsText() throws Exception {
        Intent intent = new Intent().putExtra(Utils.BLENDER_IMAGE_PATH, photo("photo.png", Color.BLUE, 100, 100).getPath());
        BlenderMainActivity activity = Robolectric.buildActivity(BlenderMainActivity.class, intent).setup().get();
        // Adding the text "Hi" must put one sticker on the static WorkSpace layer, and WorkSpace
        // must point at this activity.
        activity.findViewById(R.id.btnBlenderText).performClick();
        ((EditText) activity.findViewById(R.id.editTextText)).setText("Hi");
        activity.findViewById(R.id.btnBlenderTextOk).performClick();
        assertEquals(1, WorkSpace.layerStickers.getChildCount());
        assertEquals(activity, WorkSpace.blenderMainActivity);

        int saved = blend(activity);
        int background = asset("blender/background_1.png");
        // The saved pixel is the blue photo over the background at alpha 64/255, about 0.251: a
        // background channel b gives round(b*0.749+255*0.251).
        assertColor(mix(background, Color.BLUE, 64 / 255f), saved, 8);
    }

    @Test
    public void overlayReturnsTheChosenOverlayOverThePhotoAtTheChosenOpacity() throws Exception {
        Intent intent = new Intent().putExtra(Utils.OVERLAY_IMAGE_PATH, photo("photo.png", Color.BLUE, 100, 100).getPath());
        OverlayMainActivity activity = Robolectric.buildActivity(OverlayMainActivity.class, intent).setup().get();
        // OverlayMainActivity goes through the same blend helper, which takes a
        // BlenderMainActivity, so the same view ids and save flow are exercised.
        int saved = blend(activity);
        int overlay = asset("overlay/overlay_1.png");
        // Here the overlay lies over the photo, so its own alpha scales the opacity: an overlay
        // pixel of alpha 128 at opacity 64 gives 64/255*128/255, about 0.126.
        assertColor(mix(Color.BLUE, overlay, 64 / 255f * Color.alpha(overlay) / 255f), saved, 8);
    }

    /**
     * ShaderRecorder is installed as a Robolectric shadow for this test only.
     */
    @Test
    @Config(shadows = ShaderRecorder.class)
    public void cartoonOpensTheEditorOnThePhotoAndSavesThroughIt() throws Exception {
        // The output file gets a timestamp name under the app's root folder and goes to the screen
        // as INTENT_FILE, alongside the red photo as the one input file and module 1.
        File output = new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtifactActivity.class)
                .putExtra("INTENT_FILES", new File[]{photo("photo.png", Color.RED)})
                .putExtra("INTENT_FILE", output).putExtra("module", 1);
        // EditorRun drives the editor to save into output; the test expects it to return 300.
        assertEquals(300, new EditorRun<>(ArtifactActivity.class, intent).save(output));
    }

    /** Picks the second picture at opacity 64, saves, and gives the middle of the returned picture. */
    private static int blend(BlenderMainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.llBlenderPictures)).getChildAt(1).performClick();
        ((SeekBar) activity.findViewById(R.id.sbBlenderOpacity)).setProgress(64);
        activity.findViewById(R.id.btnBlenderSave).performClick();
        // Save must finish with RESULT_OK and put the output URI under extra-output-uri, whose
        // file is then read back and must keep the photo's width of 100.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri uri = shadowOf(activity).getResultIntent().getParcelableExtra("extra-output-uri");
        Bitmap saved = AppUtils.readFileBitmap(uri.getPath(), 1);
        assertEquals(100, saved.getWidth());
        // Only (10,10) is sampled, while the assets are read at (0,0), so the expected colour
        // takes the asset's origin pixel as the one under that point.
        return saved.getPixel(10, 10);
    }

    /**
     * Blends each channel as under*(1-alpha)+over*alpha, rounded; alpha 0 gives under, 1 gives
     * over, and Color.rgb makes the result opaque.
     */
    private static int mix(int under, int over, float alpha) {
        return Color.rgb(Math.round(Color.red(under) * (1 - alpha) + Color.red(over) * alpha),
                Math.round(Color.green(under) * (1 - alpha) + Color.green(over) * alpha),
                Math.round(Color.blue(under) * (1 - alpha) + Color.blue(over) * alpha));
    }

    private static int asset(String path) throws Exception {
        // Reads the asset straight from the source tree, so the path is relative to the working
        // directory of the test run.
        return AppUtils.readFileBitmap("src/main/assets/" + path, 1).getPixel(0, 0);
    }
}
