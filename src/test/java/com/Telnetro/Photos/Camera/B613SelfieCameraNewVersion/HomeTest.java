/*
 * Robolectric tests that drive the splash screen, the home chooser, the share targets and the
 * second home screen by clicking views and feeding back activity results. They check which screen
 * each action starts, with which request code, action and extras. They also check that any photo
 * passed along holds exactly the test's own bytes, so a re-encoded or wrong file fails. The `home`
 * field holds the activity under test, and every click, panel, pick, shoot and crop helper acts on
 * it. Each check takes the next queued start, so the helpers must be called in the same order the
 * screen starts its activities.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.BlenderMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.OverlayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.PIPActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraSelfieActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.MirrorCameraActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.MirrorEditorActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBlenderActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraCollageActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraCollageSActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraShapeActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.Home2BaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.MultiPhotoPickerActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.Photo2ContainerActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageFBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoEditorBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoFiltersBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoShapeBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.TemplateActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.BlenderWithBG;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.BlurImage;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.CropImage;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.DrawPhoto;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.MemeGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.MirrorEditImage;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.OverlayImage;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.PIPEditImage;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.RotateImage;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share.ShareEditImage;
import com.adobe.creativesdk.aviary.AdobeImageEditorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.encode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A 40 by 30 red JPEG. assertPhoto compares files byte for byte against this array, so a
     * screen that decodes and re-saves the picture fails even when it shows the same colour.
     */
    private final byte[] photo = encode(Color.RED, 40, 30, Bitmap.CompressFormat.JPEG);
    /**
     * Set by each test before the helpers run. started(Class) and startedForResult read this
     * activity's queues, so reassigning it moves every later check to the new screen.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so the first FileProvider lookup in this test fills
        // the cache from this test's own folders.
        forgetFileProviderRoots();
        // Registers an activity for an ACTION_PICK of external images, so the package manager can
        // resolve the intent that pick() expects the home screen to start with request code 4972.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
    }

    @After
    public void tearDown() {
        // The image loader is a process-wide singleton. Destroying it after each test stops one
        // test's setup from carrying over into the next test's activities.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void splashAsksForStorageAndCameraThenOpensTheHomeOrLeavesOnADenial() {
        // First pass: declining the rationale dialog finishes the splash without asking for any
        // permission.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerRationale(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerRationale(AlertDialog.BUTTON_POSITIVE);
        // Only the second splash's request is captured here. The third pass reuses its code and
        // permission list, since each new splash asks with the same ones.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Discards whatever start the positive answer queued, so the check at 225 sees only what
        // follows the permission result.
        shadowOf(splash).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The results 0, 0 and PERMISSION_DENIED mark the camera permission alone as refused, and
        // that one denial is enough for the toast and the finish.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, PackageManager.PERMISSION_DENIED});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerRationale(AlertDialog.BUTTON_POSITIVE);
        shadowOf(splash).getNextStartedActivity();
        // new int[3] is three zeros, which is PERMISSION_GRANTED for every permission.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        // At 700 ms nothing has started, and by 800 ms the chooser has. The splash's delay
        // therefore falls somewhere past 700 ms and no later than 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ChooserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreenWithThePhotoItAskedFor() throws Exception {
        home = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        click(R.id.m_Selfie);
        started(CameraSelfieActivity.class);
        click(R.id.m_Collage);
        started(MainActivity.class);
        click(R.id.m_Birthday);
        started(BirthdayMainActivity.class);

        // The gallery pick goes to the picture-in-picture screen as a path string. assertPhoto
        // proves the file there holds the picked bytes unchanged.
        pick(R.id.m_Pip);
        assertPhoto(started(PIPActivity.class).getStringExtra(Utils.PIP_IMAGE_PATH));
        shoot(R.id.m_Cartoon);
        Intent cartoon = started(ArtifactActivity.class);
        // The cartoon camera result leads to ArtifactActivity with module 1. It also gets an
        // output file in the app's root folder and the shot as the first input file.
        assertEquals(1, cartoon.getIntExtra("module", 0));
        assertEquals(AppUtils.getInstance().getRootFolder(), ((File) cartoon.getSerializableExtra("INTENT_FILE")).getParentFile());
        assertPhoto(((File[]) cartoon.getSerializableExtra("INTENT_FILES"))[0].getPath());
        pick(R.id.m_Mirror);
        assertPhoto(((File[]) started(MirrorEditorActivity.class).getSerializableExtra("INTENT_FILES"))[0].getPath());
        panel(R.id.m_Blender, R.id.cameraCDButton);
        startedForResult(CameraBlenderActivity.class, 101);
        panel(R.id.m_Blender, R.id.galleryCDButton);
        started(Photo2ContainerActivity.class);
        panel(R.id.m_Shape, R.id.cameraCDButton);
        started(CameraShapeActivity.class);
        panel(R.id.m_Shape, R.id.galleryCDButton);
        // The shape tile's gallery goes through a chooser with request code 102. A file URI answer
        // then opens the shape editor.
        Intent pickShape = startedForResult(Intent.ACTION_CHOOSER, 102);
        shadowOf(home).receiveResult(pickShape, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(photo))));
        started(PhotoShapeBaseActivity.class);
        panel(R.id.m_Mirror, R.id.cameraCDButton);
        File mirrorShot = file(photo);
        // The mirror camera hands its shot back in the INTENT_FILE extra, and the editor must get
        // that same File as its first input.
        shadowOf(home).receiveResult(startedForResult(MirrorCameraActivity.class, 101), Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", mirrorShot));
        assertEquals(mirrorShot, ((File[]) started(PhotoEditorBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0]);

        pick(R.id.m_Beauty);
        // The beauty pick opens the image editor for a result with the output URI as its data. The
        // result echoes that URI back as "extra-output-uri".
        Intent beauty = startedForResult(AdobeImageEditorActivity.class, ChooserActivity.REQUEST_FOR_AVIARY);
        shadowOf(home).receiveResult(beauty, Activity.RESULT_OK, new Intent().putExtra("extra-output-uri", beauty.getData()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the dialog answer, which writes the picture and shows the toast
        // naming its path.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image is saved at " + beauty.getData().getPath(), ShadowToast.getTextOfLatestToast());
        assertPhoto(beauty.getData().getPath());

        pick(R.id.m_BlenderBg);
        // Both the blender and overlay tiles send the photo through the crop screen first. Each
        // then receives a non-empty file, not the original bytes, because cropping re-encodes the
        // picture.
        crop();
        Intent blender = startedForResult(BlenderMainActivity.class, ChooserActivity.REQUEST_CODE_FOR_BLENDER);
        assertTrue(new File(blender.getStringExtra(Utils.BLENDER_IMAGE_PATH)).length() > 0);
        shoot(R.id.m_Overlay);
        crop();
        Intent overlay = startedForResult(OverlayMainActivity.class, ChooserActivity.REQUEST_CODE_FOR_OVERLAY);
        assertTrue(new File(overlay.getStringExtra(Utils.OVERLAY_IMAGE_PATH)).length() > 0);

        click(R.id.btn_policy);
        WebView policy = ShadowDialog.getLatestDialog().findViewById(R.id.wb_webview);
        // The policy dialog loads a bundled asset. The next line checks that the asset exists and
        // is not empty.
        assertEquals("file:///android_asset/index.html", shadowOf(policy).getLastLoadedUrl());
        assertTrue(home.getAssets().open("index.html").read() > 0);
        click(R.id.m_rateapp);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        click(R.id.m_moreapp);
        assertEquals("market://search?q=pub:" + home.getString(R.string.see_more_app), shadowOf(home).getNextStartedActivity().getDataString());

        // Going back asks for confirmation first, and only the positive button, followed by the
        // posted work, finishes the home screen.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndEachResultOpensItsEditorOnce() throws Exception {
        home = Robolectric.buildActivity(ChooserActivity.class).setup().get();
        click(R.id.btn_shape_camera);
        started(CameraShapeActivity.class);
        click(R.id.btn_blender_editor);
        started(Photo2ContainerActivity.class);
        click(R.id.btn_template);
        started(TemplateActivity.class);
        click(R.id.btn_local_gallery);
        started(GalleryActivity.class);
        click(R.id.btn_blender_camera);
        startedForResult(CameraBlenderActivity.class, 101);
        click(R.id.btn_collage_camera);
        startedForResult(CameraCollageActivity.class, 101);
        click(R.id.btn_free_collage_ok);
        startedForResult(MultiPhotoPickerActivity.class, 104);
        click(R.id.btn_contact);
        // Contact and share both start a chooser. The real intent sits in EXTRA_INTENT, so the
        // check looks one level down.
        assertEquals("mailto", ((Intent) shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
        click(R.id.btn_share);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        click(R.id.btn_camera);
        Intent camera = startedForResult(CameraBaseActivity.class, 101);
        // A cancelled camera starts nothing. An OK result with a file then opens exactly one
        // editor, and 327 proves that no second start followed.
        shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        File shot = file(photo);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", shot));
        assertEquals(shot, ((File[]) started(PhotoEditorBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0]);
        assertNull(shadowOf(home).getNextStartedActivity());

        click(R.id.btn_grid_collage);
        Intent grid = startedForResult(MultiPhotoPickerActivity.class, 103);
        // The grid collage picker runs with request code 103 and the custom action
        // ACTION_MULTIPLE_PICK. The free collage button uses the same picker with code 104.
        assertEquals("ACTION_MULTIPLE_PICK", grid.getAction());
        shadowOf(home).receiveResult(grid, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home).receiveResult(grid, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", new String[]{shot.getPath()}));
        assertEquals(shot, ((File[]) started(PhotoCollageBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0]);
        assertNull(shadowOf(home).getNextStartedActivity());
        // With the same request code, the INTENT_FOR_FREE_COLLAGE flag in the result moves the
        // picked paths to the free collage editor instead of the grid one.
        shadowOf(home).receiveResult(grid, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", new String[]{shot.getPath()}).putExtra("INTENT_FOR_FREE_COLLAGE", true));
        assertEquals(shot, ((File[]) started(PhotoCollageFBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0]);

        panel(R.id.m_Pip, R.id.cameraCDButton);
        // The PIP camera is the system capture intent with request code 9068. The test writes a
        // shot to its EXTRA_OUTPUT before cancelling.
        Intent pipShot = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE, 9068);
        write(pipShot, photo);
        shadowOf(home).receiveResult(pipShot, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        // After the cancel, the EasyImage cache folder is empty, so the half-taken shot written at
        // 342 was deleted.
        assertEquals(0, new File(home.getCacheDir(), "EasyImage").list().length);
    }

    @Test
    public void eachShareTargetHandsThePictureToTheScreenItsExtraNames() throws Exception {
        // The content URI stands for another app's shared picture.
        Uri content = Uri.parse("content://com.example.fileprovider/shared/1");
        // Uses a supplier rather than one stream, because the loop opens this URI once per target
        // and a ByteArrayInputStream can be read only once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(content,
                () -> new ByteArrayInputStream(photo));
        Uri file = Uri.fromFile(file(photo));
        // Each row pairs a share target with what the chooser should do. A string row, or null,
        // means the image editor should open with that first tool, or with no tool list. A class
        // row means that screen should open with the picture.
        Object[][] targets = {
                {BlurImage.class, "BLUR"}, {CropImage.class, "CROP"}, {DrawPhoto.class, "DRAW"},
                {MemeGenerator.class, "MEME"}, {RotateImage.class, "ORIENTATION"}, {ShareEditImage.class, null},
                {MirrorEditImage.class, MirrorEditorActivity.class}, {PIPEditImage.class, PIPActivity.class},
                {BlenderWithBG.class, BlenderMainActivity.class}, {OverlayImage.class, OverlayMainActivity.class}};
        for (Object[] target : targets) {
            // Only the blender gets a file URI in this loop. Its content URI case is tested
            // separately below.
            Uri uri = target[0] == BlenderWithBG.class ? file : content;
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri);
            Activity share = Robolectric.buildActivity((Class<? extends Activity>) target[0], send).setup().get();
            // Each share target finishes at once and relays to the chooser. That relayed intent is
            // used to build the home screen the checks run on.
            assertTrue(share.isFinishing());
            home = Robolectric.buildActivity(ChooserActivity.class, started(ChooserActivity.class, share)).setup().get();
            if (!(target[1] instanceof Class)) {
                Intent editor = startedForResult(AdobeImageEditorActivity.class, ChooserActivity.REQUEST_FOR_AVIARY);
                assertEquals(uri, editor.getData());
                String[] tools = editor.getStringArrayExtra("tools-list");
                assertEquals(target[1], tools == null ? null : tools[0]);
                continue;
            }
            Intent screen = started((Class<?>) target[1]);
            // The mirror editor takes files in INTENT_FILES. The PIP, blender and overlay screens
            // each take a path string under their own key.
            String path = target[1] == MirrorEditorActivity.class ? ((File[]) screen.getSerializableExtra("INTENT_FILES"))[0].getPath()
                    : screen.getStringExtra(target[1] == PIPActivity.class ? Utils.PIP_IMAGE_PATH
                    : target[1] == BlenderMainActivity.class ? Utils.BLENDER_IMAGE_PATH : Utils.OVERLAY_IMAGE_PATH);
            assertPhoto(path);
        }
        // a file provider's content URI, as an edit's data or as the blender's stream, goes through the path lookup
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(content, "image/jpeg");
        // Each row gives the share target, the incoming intent and the extra key whose path must
        // hold the photo.
        Object[][] contentTargets = {{BlenderWithBG.class, edit, Utils.BLENDER_IMAGE_PATH}, {OverlayImage.class, edit, Utils.OVERLAY_IMAGE_PATH},
                {BlenderWithBG.class, new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, content), Utils.BLENDER_IMAGE_PATH}};
        for (Object[] target : contentTargets) {
            Activity share = Robolectric.buildActivity((Class<? extends Activity>) target[0], (Intent) target[1]).setup().get();
            home = Robolectric.buildActivity(ChooserActivity.class, started(ChooserActivity.class, share)).setup().get();
            assertPhoto(shadowOf(home).getNextStartedActivity().getStringExtra((String) target[2]));
        }

        // The "activity" extra set to "overlay" makes the chooser open the camera/gallery panel by
        // itself. Within 500 ms its gallery button is showing.
        home = Robolectric.buildActivity(ChooserActivity.class, new Intent().putExtra("activity", "overlay")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(home.findViewById(R.id.galleryCDButton).isShown());
    }

    @Test
    public void secondHomeShowsTheCameraPhotosAndOpensItsScreens() throws Exception {
        // Only this camera folder is filled, with a single JPEG. The pager therefore showing one
        // page ties its count to that folder's contents.
        File cameraFolder = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
        cameraFolder.mkdirs();
        Files.write(new File(cameraFolder, "IMG_1.jpg").toPath(), photo);
        Home2BaseActivity home2 = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        home = home2;
        assertEquals(1, ((ViewPager) home.findViewById(R.id.photos_pager)).getAdapter().getCount());
        assertTrue(home.findViewById(R.id.photos_pager).isShown());

        click(R.id.bt_home_camera);
        started(CameraCollageSActivity.class);
        click(R.id.bt_home_more);
        started(GalleryActivity.class);
        click(R.id.bt_home_gallery);
        // The second home's gallery button uses a chooser with request code 101, and a picked file
        // opens the filters editor.
        Intent pick = startedForResult(Intent.ACTION_CHOOSER, 101);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(photo))));
        assertPhoto(((File[]) started(PhotoFiltersBaseActivity.class).getSerializableExtra("INTENT_FILES"))[0].getPath());

        click(R.id.bt_home_gift);
        Menu gifts = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Calls the menu listener directly with items from the shown popup, which skips tapping
        // inside the popup window.
        home2.onMenuItemClick(gifts.findItem(R.id.btn_rate));
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home2.onMenuItemClick(gifts.findItem(R.id.btn_instagram));
        assertEquals("https://www.instagram.com/explore/tags/SelfieCamera/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * FileProvider keeps the folders of its first Application in a static cache, while each test
     * has an Application with folders of its own; tests that take photos through it clear that.
     */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads a private static field by name. If the support library renames it,
        // getDeclaredField throws and setUp fails for every test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void click(int id) {
        // Throws a NullPointerException if the id is not in the current home layout, which flags a
        // missing view before any intent check.
        home.findViewById(id).performClick();
    }

    private void answerRationale(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the click posted to the main looper, such as dismissal, the permission request
        // or a finish, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tile's camera/gallery panel and taps one of its two buttons. */
    private void panel(int tile, int button) {
        click(tile);
        // The tile click must show the panel, and tapping a panel button must return to the tiles
        // with this tile visible again.
        assertTrue(home.findViewById(R.id.cameraCDButton).isShown());
        click(button);
        assertTrue(home.findViewById(tile).isShown());
    }

    /** The tile's gallery, answered with the photo as a picked picture. */
    private void pick(int tile) {
        panel(tile, R.id.galleryCDButton);
        // 4972 is the request code the tiles use for their gallery pick.
        Intent gallery = startedForResult(Intent.ACTION_PICK, 4972);
        // The URI includes the tile id, so each pick registers its own fresh stream. A stream
        // registered under a reused URI would already be read to the end.
        Uri picked = Uri.parse("content://gallery/pictures/" + tile);
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The tile's camera, answered with the photo as the shot. */
    private void shoot(int tile) throws Exception {
        panel(tile, R.id.cameraCDButton);
        Intent camera = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE, 9068);
        write(camera, photo);
        // The data is null because the capture intent answers with no data. The screen must read
        // the shot from the output URI it supplied, which write() has filled.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Runs the crop screen the picked photo went to and hands its answer back. */
    private void crop() throws Exception {
        Intent request = startedForResult(CropImageActivity.class, 203);
        // The crop request must point at an unchanged copy of the photo.
        assertPhoto(request.getData().getPath());
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Passes the crop screen's own result code and data back to the home screen, as the
        // framework would after the crop finishes.
        shadowOf(home).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private Intent started(Class<?> screen) {
        return started(screen, home);
    }

    private static Intent started(Class<?> screen, Activity caller) {
        // Takes the next plain start. The assertion fails with a NullPointerException if nothing
        // was started.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent startedForResult(Class<?> screen, int requestCode) {
        // Passing a null action skips the action check, leaving only the component name to
        // compare.
        Intent intent = startedForResult((String) null, requestCode);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen started for a result, checked for its action (when given) and request code. */
    private Intent startedForResult(String action, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Starting for a result also queues the same intent as a plain start. Taking it off here
        // keeps a later started() from seeing it again.
        shadowOf(home).getNextStartedActivity();
        assertEquals(requestCode, started.requestCode);
        if (action != null)
            assertEquals(action, started.intent.getAction());
        return started.intent;
    }

    private static void write(Intent camera, byte[] bytes) throws Exception {
        // Writes through the content resolver to the URI the screen put in EXTRA_OUTPUT, standing
        // in for the camera app. try-with-resources closes the stream.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
                .openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(bytes);
        }
    }

    private void assertPhoto(String path) throws Exception {
        // The path is the failure message, so a mismatch names the file that differed.
        assertArrayEquals(path, photo, Files.readAllBytes(new File(path).toPath()));
    }

    private static File file(byte[] bytes) throws Exception {
        // createTempFile gives each call a unique name in the app's cache folder, so several
        // photos within one test never overwrite each other.
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), bytes);
        return file;
    }
}
