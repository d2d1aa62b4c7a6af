package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Four copies one above the other. */
public class RepeatV4 extends FoldMirror {
    public RepeatV4() {
        super(4, 1, "repeatv4");
    }
}
