/*
 * Two side-by-side cells, the right one a reflection of the left.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

public class LRMirror extends AbstractMirror {


    public LRMirror() {
        // One row and two columns, so drawFrame doubles fW and the folded s range of 0..0.5 covers
        // the window.
        super(1, 2);
        this.thumbFileName = "lrmirror";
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
     * Reflects the right half back into 0..0.5, so s = 0.8 becomes 0.2 and the halves meet at the
     * center as mirror images. The camera variant reflects along t and samples without panning;
     * halfEffect applies effect() to the reflected half.
     */
    @Override
    public String getShaderContent() {
        if (isCamera)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
        else

            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (halfEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "");
    }

}
