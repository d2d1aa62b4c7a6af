package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Six copies, two rows of three. */
public class Repeat61 extends FoldMirror {
    public Repeat61() {
        super(2, 3, "repeat61");
    }
}
