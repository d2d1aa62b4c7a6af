package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Four copies side by side. */
public class RepeatH4 extends FoldMirror {
    public RepeatH4() {
        super(1, 4, "repeath4");
    }
}
