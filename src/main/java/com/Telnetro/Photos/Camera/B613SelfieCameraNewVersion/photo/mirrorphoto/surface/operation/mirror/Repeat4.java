package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Four copies, two by two. */
public class Repeat4 extends FoldMirror {
    public Repeat4() {
        super(2, 2, "repeat4");
    }
}
