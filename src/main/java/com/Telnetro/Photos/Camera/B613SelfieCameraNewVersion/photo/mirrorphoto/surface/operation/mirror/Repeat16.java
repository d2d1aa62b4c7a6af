package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Sixteen copies, four by four. */
public class Repeat16 extends FoldMirror {
    public Repeat16() {
        super(4, 4, "repeat16");
    }
}
