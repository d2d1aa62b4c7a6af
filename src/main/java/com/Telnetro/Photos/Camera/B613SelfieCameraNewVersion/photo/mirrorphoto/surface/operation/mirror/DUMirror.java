/*
 * Two stacked cells, mirrored about the horizontal center line.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

public class DUMirror extends AbstractMirror {


    public DUMirror() {
        // Two rows and one column, so drawFrame doubles fH and the folded t range of 0..0.5 spans
        // the visible window.
        super(2, 1);
        this.thumbFileName = "dumirror";
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }



    /**
     * Folds the coordinate about 0.5 into 0..0.5 so both halves read the same rows outward from
     * the center; for example, t = 0.3 and t = 0.7 both become 0.2. The camera variant folds s
     * instead of t and samples without the pan window.
     */
    @Override
    public String getShaderContent() {
        // With halfEffect set, effect() applies only where the unfolded coordinate is above 0.5.
        if (isCamera)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "");
        else
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;} \n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (halfEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "");
    }
}
