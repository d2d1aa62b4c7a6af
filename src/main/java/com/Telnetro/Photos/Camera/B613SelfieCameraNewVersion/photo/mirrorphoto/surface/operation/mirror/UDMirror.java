package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** The top half as it is, the bottom half its mirror image (LRMirror down). */
public class UDMirror extends FoldMirror {
    public UDMirror() {
        super(2, 1, "udmirror", "if(t>0.5){t=1.0-t;}\n", "textureCoordinate.t>0.5",
                "if(s>0.5){s=1.0-s;}\n", "coordX>0.5");
    }
}
