package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cameras: each on the stand-in camera, its looks in the preview's shader, its shot saved and handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShaderRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamerasTest {

    @Before
    public void clearRecords() {
        ShaderRecorder.SOURCES.clear();
        ShaderRecorder.UNIFORMS.clear();
    }

    @Test
    public void theCameraShootsWithTheChosenLookAndHandsTheShotToItsCaller() throws Exception {
        CameraRun<CameraBaseActivity> run = new CameraRun<>(CameraBaseActivity.class, true);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        run.choose(0, 12);
        assertTrue(run.shaderWith(new InkwellEffect().getShaderHeader()).contains("float coordX= sY+ textureCoordinate.t*fH;"));
        assertEquals(12, CfManager.getInstantce().getPrefValue("PREF_EFFECT_ID", 0));

        File shot = run.shoot();
        assertEquals(shot, run.result());
    }
}
