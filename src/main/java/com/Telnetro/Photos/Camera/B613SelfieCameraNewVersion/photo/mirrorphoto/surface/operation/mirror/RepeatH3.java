package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Three copies side by side. */
public class RepeatH3 extends FoldMirror {
    public RepeatH3() {
        super(1, 3, "repeath3");
    }
}
