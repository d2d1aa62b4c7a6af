package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** The top half as it is, the bottom half turned upside down (LuRd down). */
public class UlDr extends FoldMirror {
    public UlDr() {
        super(2, 1, "uldr", "if(t>0.5){t=1.0-t; s=1.0-s;}\n", "textureCoordinate.t>0.5",
                "if(s>0.5){s=1.0-s; t=1.0-t;}\n", "coordX>0.5");
    }
}
