/*
 * Replaces a few GLES20 calls under Robolectric so tests can read what the editors send to GL. It
 * records every shader source and hands out small integer uniform locations, so uniform values can
 * be kept by name. It also tracks live texture names and answers integer queries with fixed
 * limits. Its static helpers meet a GLSurfaceView's GL thread through queueEvent: drain waits
 * until earlier events have run, and hold blocks the thread for a while. The collections are
 * static and shared by the GL and test threads, so tests clear SOURCES and UNIFORMS in their
 * setup; UNIFORM_NAMES keeps each name's location across tests.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Keeps the shader sources and the last value of each uniform handed to GL, which draws nothing
 * here, and answers as a phone's GPU.
 */
@Implements(GLES20.class)
public class ShaderRecorder extends ShadowGLES20 {
    /**
     * Concurrent collections, since the GL thread adds while the test thread reads.
     */
    public static final List<String> SOURCES = new CopyOnWriteArrayList<>();
    public static final Map<String, Float> UNIFORMS = new ConcurrentHashMap<>();
    /**
     * A name's index in this list is its location; names are never removed, so a location stays
     * fixed for the whole run.
     */
    private static final List<String> UNIFORM_NAMES = new CopyOnWriteArrayList<>();
    /** The textures made and not deleted yet. */
    public static final Set<Integer> TEXTURES = ConcurrentHashMap.newKeySet();

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        SOURCES.add(source);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        // The parent shadow picks the names first; they are then recorded as live.
        ShadowGLES20.glGenTextures(n, textures, offset);
        for (int i = 0; i < n; i++) {
            TEXTURES.add(textures[offset + i]);
        }
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            TEXTURES.remove(textures[offset + i]);
        }
    }

    @Implementation
    protected static synchronized int glGetUniformLocation(int program, String name) {
        if (!UNIFORM_NAMES.contains(name)) {
            UNIFORM_NAMES.add(name);
        }
        return UNIFORM_NAMES.indexOf(name);
    }

    @Implementation
    protected static void glUniform1f(int location, float value) {
        // Any location not handed out by glGetUniformLocation, such as -1, throws
        // IndexOutOfBoundsException here.
        UNIFORMS.put(UNIFORM_NAMES.get(location), value);
    }

    @Implementation
    protected static void glUniform1i(int location, int value) {
        // Integer uniforms such as sampler units are kept as floats, so a sampler on unit 1 reads
        // back as 1f.
        UNIFORMS.put(UNIFORM_NAMES.get(location), (float) value);
    }

    @Implementation
    protected static void glGetIntegerv(int name, int[] params, int offset) {
        // Every integer query answers 4096 except the texture-unit count, which answers 16.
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
        // The latch counts down only when the GL thread reaches this event, after all earlier
        // ones; the test fails if that takes more than 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Keeps the GL thread busy until the latch is counted down: what is queued meanwhile waits. */
    public static CountDownLatch hold(GLSurfaceView view) {
        final CountDownLatch held = new CountDownLatch(1);
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks at most 5 seconds, then lets the GL thread go on even without a
                    // count-down; an interrupt keeps the thread's interrupted flag set.
                    held.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        return held;
    }

    /** The last shader source that holds the part. */
    public static String last(String part) {
        // Searches from the newest source, so the latest compile holding the part wins.
        for (int i = SOURCES.size() - 1; i >= 0; i--) {
            if (SOURCES.get(i).contains(part)) {
                return SOURCES.get(i);
            }
        }
        throw new AssertionError("no shader holds " + part);
    }
}
