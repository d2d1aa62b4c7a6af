package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Two copies side by side. */
public class RepeatLR2 extends FoldMirror {
    public RepeatLR2() {
        super(1, 2, "repeatlr2");
    }
}
