/*
 * Four reflected quadrants arranged so that coordinate 0 of the window lies on the center lines.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

public class R42 extends AbstractMirror {

    public R42() {
        // One-cell grid: the shader doubles the folded coordinates, and drawFrame does not scale
        // fW or fH.
        super(1, 1);
        this.thumbFileName = "r42";
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    /**
     * The distance from 0.5 is doubled, so s = 0.25 and s = 0.75 both give 0.5. The center reads 0
     * and the outer edges read 1, the reverse of the 1 - x fold.
     */
    @Override
    public String getShaderContent() {
        // halfEffect picks the quadrants where exactly one coordinate lies above 0.5; the camera
        // variant ignores the pan window.
        if (isCamera)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        else

            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (halfEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");

    }

}
