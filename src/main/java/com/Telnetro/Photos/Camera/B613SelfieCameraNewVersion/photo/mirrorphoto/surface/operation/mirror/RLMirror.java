package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/** The right half as it is, the left half its mirror image (DUMirror across). */
public class RLMirror extends FoldMirror {
    public RLMirror() {
        super(1, 2, "rlmirror", "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n", "textureCoordinate.s>0.5",
                "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n", "coordY>0.5");
    }
}
