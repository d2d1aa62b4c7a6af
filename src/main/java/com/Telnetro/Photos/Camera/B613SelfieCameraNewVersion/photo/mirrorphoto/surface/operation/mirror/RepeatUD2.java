package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Two copies one above the other. */
public class RepeatUD2 extends FoldMirror {
    public RepeatUD2() {
        super(2, 1, "repeatud2");
    }
}
