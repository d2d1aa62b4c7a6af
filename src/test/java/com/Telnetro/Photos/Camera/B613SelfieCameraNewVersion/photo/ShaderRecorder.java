package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** Keeps the shader sources handed to GL, which draws nothing here, and answers as a phone's GPU. */
@Implements(GLES20.class)
public class ShaderRecorder extends ShadowGLES20 {
    public static final List<String> SOURCES = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        SOURCES.add(source);
    }

    @Implementation
    protected static void glGetIntegerv(int name, int[] params, int offset) {
        params[offset] = name == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 4096;
    }

    /** Waits until the GL thread has run what was queued so far. */
    public static void drain(GLSurfaceView view) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
