package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CameraGLSV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera screen on the stand-in cameras (a back one, 0, and a front one, 1), started as its
 * caller does, its GL view driven as the GL thread would, 300 by 400 pixels.
 */
class CameraRun<T extends Activity> {
    final T camera;
    final CameraGLSV surface;

    /** With forResult, started as by startActivityForResult. */
    CameraRun(Class<T> cameraClass, boolean forResult) throws Exception {
        // CfManager keeps the preferences of the Application it was made with: this test's is new
        Field instance = CfManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cameraClass, new Intent(RuntimeEnvironment.getApplication(), cameraClass));
        if (forResult) {
            shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), "Caller"));
        }
        camera = controller.setup().get();
        surface = (CameraGLSV) ((ViewGroup) camera.findViewById(R.id.center_rl)).getChildAt(0);
        surface.onSurfaceCreated(null, null);
        ShaderRecorder.drain(surface);
        surface.onSurfaceChanged(null, 300, 400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        camera.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the menu bar's item, then takes the operation at that place of its row. */
    void choose(int menu, int operation) {
        ((ViewGroup) camera.findViewById(R.id.menus_ll)).getChildAt(menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditorRun.operations(camera).getChildAt(operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String shaderWith(String part) throws InterruptedException {
        return EditorRun.shaderWith(surface, part);
    }

    /** The shutter, then the frame that is read back; the new photo in the root folder. */
    File shoot() throws InterruptedException {
        click(R.id.camera_capture_btn);
        return readBack();
    }

    /** The next frame, read back as the shot that was asked for; the new photo in the root folder. */
    File readBack() throws InterruptedException {
        List<File> before = Arrays.asList(AppUtils.getInstance().getRootFolder().listFiles());
        ShaderRecorder.drain(surface);
        surface.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        File[] after = AppUtils.getInstance().getRootFolder().listFiles();
        assertEquals(before.size() + 1, after.length);
        for (File file : after) {
            if (!before.contains(file)) {
                assertTrue(file.getName().matches("\\d{8}_\\d{6}_\\d{3}\\.jpg"));
                return file;
            }
        }
        throw new AssertionError();
    }

    /** The shot handed back to the caller. */
    File result() {
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
        return (File) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE");
    }
}
