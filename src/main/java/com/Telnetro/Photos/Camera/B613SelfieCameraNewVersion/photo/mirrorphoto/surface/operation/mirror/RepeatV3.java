package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** Three copies one above the other. */
public class RepeatV3 extends FoldMirror {
    public RepeatV3() {
        super(3, 1, "repeatv3");
    }
}
