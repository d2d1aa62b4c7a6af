package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Nine copies, three by three. */
public class Repeat9 extends FoldMirror {
    public Repeat9() {
        super(3, 3, "repeat9");
    }
}
