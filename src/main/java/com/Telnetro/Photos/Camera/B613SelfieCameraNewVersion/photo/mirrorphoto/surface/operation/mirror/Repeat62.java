package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Six copies, three rows of two. */
public class Repeat62 extends FoldMirror {
    public Repeat62() {
        super(3, 2, "repeat62");
    }
}
