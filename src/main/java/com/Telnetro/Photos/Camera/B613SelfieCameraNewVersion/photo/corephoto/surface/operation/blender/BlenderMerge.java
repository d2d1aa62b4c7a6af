/*
 * Outside camera mode it emits one line that mixes srcTexel and desTexel by splitV; in camera mode
 * it returns an empty snippet.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

public class BlenderMerge extends AbstractBlender {
    public String getShaderContent() {
        if (this.isCamera) {
            return "";
        }
        return "texel= mix(srcTexel, desTexel, splitV);\n";
    }

    public String getThumbPath() {
        return THUMB_PATH + "merge.png";
    }
}
