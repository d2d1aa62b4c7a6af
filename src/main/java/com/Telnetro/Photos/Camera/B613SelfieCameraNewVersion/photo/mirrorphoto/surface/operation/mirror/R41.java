/*
 * Four-quadrant layout on a one-cell grid, with each quadrant reflected about the center lines.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

public class R41 extends AbstractMirror {

    public R41() {
        // One row and one column, so fW and fH are not scaled; the shader doubles the folded
        // coordinates itself.
        super(1, 1);
        this.thumbFileName = "r41";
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
     * Folding with 1 - x and then doubling maps each quadrant onto 0..1; for example, s = 0.75
     * gives 0.25 and then 0.5. The center lines read coordinate 1 and the outer edges read 0.
     */
    @Override
    public String getShaderContent() {
        // halfEffect applies effect() to the two quadrants where exactly one coordinate is above
        // 0.5; the camera variant samples without panning.
        if (isCamera)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
        else

            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (halfEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");

    }

}
