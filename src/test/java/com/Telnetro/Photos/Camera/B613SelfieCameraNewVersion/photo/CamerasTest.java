/*
 * Robolectric tests run each camera screen through CameraRun, which resets CfManager, registers a
 * back camera 0 and a front camera 1, and drives the GL view by hand at 300 by 400 pixels. Each
 * test picks looks from the menu rows and checks the shader text and uniforms that ShaderRecorder
 * caught. It then shoots and checks where the saved photo went: back to a caller when the screen
 * was started for a result, otherwise into the started intent. Stored choices are read back
 * through CfManager preferences, and the static shader records are emptied before each test.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraSelfieActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRC2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.shape.Shape;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.MirrorCameraActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RLMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBlenderActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraCollageActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraCollageSActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraSettingsActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraShapeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cameras: each on the stand-in camera, its looks in the preview's shader, its shot saved and handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamerasTest {

    /**
     * The records are static, so without clearing them a shaderWith match could come from an
     * earlier test's frames.
     */
    @Before
    public void clearRecords() {
        ShaderRecorder.SOURCES.clear();
        ShaderRecorder.UNIFORMS.clear();
    }

    @Test
    public void theCameraShootsWithTheChosenLookAndHandsTheShotToItsCaller() throws Exception {
        // Started for a result, the plain camera opens the back camera, 0, first.
        CameraRun<CameraBaseActivity> run = new CameraRun<>(CameraBaseActivity.class, true);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Operation 12 of the first menu puts the inkwell header and its coordinate line into the
        // shader, and 12 is kept as PREF_EFFECT_ID.
        run.choose(0, 12);
        assertTrue(run.shaderWith(new InkwellEffect().getShaderHeader()).contains("float coordX= sY+ textureCoordinate.t*fH;"));
        assertEquals(12, CfManager.getInstance().getPrefValue("PREF_EFFECT_ID", 0));

        // Because a caller is waiting, the shot is returned to it and the screen finishes.
        File shot = run.shoot();
        assertEquals(shot, run.result());
    }

    @Test
    public void theFlashTimerAndSwitchButtonsSetTheCameraAndTheShotAndAShakeTakesARandomLook() throws Exception {
        CameraRun<CameraBaseActivity> run = new CameraRun<>(CameraBaseActivity.class, false);
        Camera back = run.camera.getCamera();
        Camera.Parameters parameters = back.getParameters();
        // Only auto, off and torch are offered: the first press sets auto, and the second sets off
        // while showing the flash_torch_d drawable.
        shadowOf(parameters).setSupportedFlashModes("auto", "off", "torch");
        back.setParameters(parameters);
        ImageButton flash = run.camera.findViewById(R.id.flash_mode_btn);
        run.click(R.id.flash_mode_btn);
        assertEquals("auto", back.getParameters().getFlashMode());
        assertEquals(R.drawable.btn_flash_auto, shadowOf(flash.getDrawable()).getCreatedFromResId());
        run.click(R.id.flash_mode_btn);
        assertEquals("off", back.getParameters().getFlashMode());
        assertEquals(R.drawable.flash_torch_d, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // the front camera, its frame read through the front camera's lines
        run.click(R.id.camera_switch_btn);
        // Switching releases the back camera, then opens camera 1 and starts its preview.
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(run.camera.getCamera()).isPreviewing());
        run.shaderWith(OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);

        // 0, 3, 6 seconds and round again; the shot waits for it
        ImageButton timer = run.camera.findViewById(R.id.self_timer_btn);
        // One press sets 3 seconds. The capture then waits: a frame is drawn and the clock moved 3
        // seconds before readBack can find the new file.
        run.click(R.id.self_timer_btn);
        assertEquals(R.drawable.btn_timer_on3, shadowOf(timer.getDrawable()).getCreatedFromResId());
        run.click(R.id.camera_capture_btn);
        run.surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File shot = run.readBack();
        // Without a caller, the shot goes to the photolib gallery.
        Intent gallery = shadowOf(run.camera).getNextStartedActivity();
        assertEquals(com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(shot, gallery.getSerializableExtra("INTENT_FILE"));
        // Two more presses step to 6 seconds and then back to off.
        run.click(R.id.self_timer_btn);
        run.click(R.id.self_timer_btn);
        assertEquals(R.drawable.btn_timer_off, shadowOf(timer.getDrawable()).getCreatedFromResId());

        // a shake: a random look and frame, kept
        SensorManager sensors = (SensorManager) run.camera.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer reading of 20 on x is taken as a shake, and the random look it applies
        // includes a frame, so PREF_FRAME_ID is no longer at the -1 used when none is kept.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{20, 0, 0}).build());
        assertTrue(CfManager.getInstance().getPrefValue("PREF_FRAME_ID", -1) >= 0);
    }

    @Test
    public void theSelfieCameraOpensOnTheFrontCameraAndShowsTheShotInTheGallery() throws Exception {
        // The selfie camera opens the front camera, 1, from the start with the front camera's
        // shader part, and its shots go to the corephoto gallery.
        CameraRun<CameraSelfieActivity> run = new CameraRun<>(CameraSelfieActivity.class, false);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        run.shaderWith(OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
        File shot = run.shoot();
        Intent gallery = shadowOf(run.camera).getNextStartedActivity();
        assertEquals(com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(shot, gallery.getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void theShapeCameraShowsThePreviewInTheChosenShape() throws Exception {
        CameraRun<CameraShapeActivity> run = new CameraRun<>(CameraShapeActivity.class, false);
        // The fourth menu's fifth operation is a hearts shape, whose shader is checked and whose
        // mask sampler is set to texture unit 2.
        run.choose(3, 4);
        run.shaderWith(new Shape("hearts/", "hearts/", 5, 2, true).getShaderContent());
        assertEquals(2f, ShaderRecorder.UNIFORMS.get("inputImageTexture2"), 0);
        File shot = run.shoot();
        // The shot is passed as INTENT_FILE to the screen started next.
        assertEquals(shot, shadowOf(run.camera).getNextStartedActivity().getSerializableExtra("INTENT_FILE"));
    }

    @Test
    public void theBlenderCameraBlendsThePreviewWithItselfAndTheLookGoesOnHalfOrWhole() throws Exception {
        CameraRun<CameraBlenderActivity> run = new CameraRun<>(CameraBlenderActivity.class, true);
        // A blend comes from the first menu and an effect from the second. With half effect on,
        // the effect line precedes the blend code in the shader, and deltaH is recorded as 0.01.
        run.choose(0, 5);
        run.choose(1, 12);
        BlenderRC2 blender = new BlenderRC2();
        blender.setCamera(true);
        blender.setHalfEffect(true);
        assertTrue(run.shaderWith(new InkwellEffect().getShaderHeader()).contains("texel=effect(texel);\n" + blender.getShaderContent()));
        assertEquals(0.01f, ShaderRecorder.UNIFORMS.get("deltaH"), 0);

        ((CheckBox) ((ViewGroup) run.camera.findViewById(R.id.operations_ll)).getChildAt(0)).performClick();
        // Clicking the row's first checkbox turns half effect off, and the blend code then comes
        // before the effect line, so the effect acts on the blended texel.
        blender.setHalfEffect(false);
        assertTrue(run.shaderWith(new InkwellEffect().getShaderHeader()).contains(blender.getShaderContent() + "texel=effect(texel);"));
        File shot = run.shoot();
        assertEquals(shot, run.result());
    }

    @Test
    public void theMirrorCameraFoldsThePreviewAndTheSettingsButtonHidesTheCollageOnes() throws Exception {
        CameraRun<MirrorCameraActivity> run = new CameraRun<>(MirrorCameraActivity.class, true);
        // The r1 button opens the mirror row; operation 2 is kept as PREF_MIRROR_ID 2, and its
        // shader is RLMirror set for camera and half effect.
        run.click(R.id.camera_r1_btn);
        EditorRun.operations(run.camera).getChildAt(2).performClick();
        run.choose(0, 12);
        RLMirror mirror = new RLMirror();
        mirror.setIsCamera(true);
        mirror.setHalfEffect(true);
        assertTrue(run.shaderWith(new InkwellEffect().getShaderHeader()).contains(mirror.getShaderContent()));
        assertEquals(2, CfManager.getInstance().getPrefValue("PREF_MIRROR_ID", 1));
        // the first four-way mirror: each quarter shows the whole frame, folded into it
        run.click(R.id.camera_r1_btn);
        EditorRun.operations(run.camera).getChildAt(9).performClick();
        // Operation 9 folds s back at 0.5, then doubles s and t.
        assertTrue(run.shaderWith("if(s>0.5){s=1.0-s;}\n").contains("if(s>0.5){s=1.0-s;}\n s=s*2.0; t=t*2.0;\n"));

        // Opened from the mirror camera, the settings category holds a single preference,
        // shake-random, and none of the collage ones.
        run.click(R.id.camera_settings_btn);
        Intent intent = shadowOf(run.camera).getNextStartedActivity();
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        PreferenceCategory category = (PreferenceCategory) settings.findPreference(CameraSettingsActivity.PREF_SETTINGS);
        assertEquals(1, category.getPreferenceCount());
        assertEquals("PREF_SHAKE_RANDOM", category.getPreference(0).getKey());

        File shot = run.shoot();
        assertEquals(shot, run.result());
    }

    @Test
    public void theGridCollageCameraShootsEachCellThenSavesTheCollage() throws Exception {
        CameraRun<CameraCollageActivity> run = new CameraRun<>(CameraCollageActivity.class, true);
        // The second menu's third operation is a three-cell grid, and the split branch draws cells
        // already shot from inputImageTextureSplit.
        run.choose(1, 2);
        run.shaderWith("if(splitMode<0){texel=texture2D(inputImageTextureSplit, textureCoordinate).rgb;}");
        TextView shutter = run.camera.findViewById(R.id.camera_capture_btn);
        assertEquals("Shoot 1/3", shutter.getText().toString());
        // The presses for the first two cells each need a drawn frame and move the counter on, but
        // nothing is written to the root folder until the last cell is shot.
        for (int cell = 2; cell <= 3; cell++) {
            run.click(R.id.camera_capture_btn);
            run.surface.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Shoot " + cell + "/3", shutter.getText().toString());
        }
        assertEquals(0, AppUtils.getInstance().getRootFolder().listFiles().length);
        File shot = run.shoot();
        assertEquals(shot, run.result());
    }

    @Test
    public void withShootAllCellsSetInTheCollageSettingsOnePressShootsTheWholeCollage() throws Exception {
        CameraRun<CameraCollageActivity> run = new CameraRun<>(CameraCollageActivity.class, true);
        run.click(R.id.camera_settings_btn);
        Intent intent = shadowOf(run.camera).getNextStartedActivity();
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        // PREF_RANDOM_EFFECT stays disabled until PREF_CAPTURE_N is checked.
        Preference randomEffect = settings.findPreference("PREF_RANDOM_EFFECT");
        assertFalse(randomEffect.isEnabled());
        ((CheckBoxPreference) settings.findPreference("PREF_CAPTURE_N")).setChecked(true);
        assertTrue(randomEffect.isEnabled());

        // With PREF_CAPTURE_N set, one press and the frames drawn after it fill every cell and
        // save a single photo.
        run.click(R.id.camera_capture_btn);
        run.surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        File shot = run.readBack();
        assertEquals(shot, run.result());
    }

    @Test
    public void theCurveCollageCameraShootsEachPartThenShowsTheCollageInTheGallery() throws Exception {
        CameraRun<CameraCollageSActivity> run = new CameraRun<>(CameraCollageSActivity.class, false);
        // The curve collage is in split mode from the start.
        run.shaderWith("if(splitMode<0){texel=texture2D(inputImageTextureSplit, textureCoordinate).rgb;}");
        // The first part is shot without saving; the second press, inside shoot, completes the
        // collage, saves it and passes it to the next screen.
        run.click(R.id.camera_capture_btn);
        run.surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppUtils.getInstance().getRootFolder().listFiles().length);
        File shot = run.shoot();
        assertEquals(shot, shadowOf(run.camera).getNextStartedActivity().getSerializableExtra("INTENT_FILE"));
    }
}
