/*
 * Builds a square blend using the larger of the horizontal and vertical distances from the center.
 * In camera mode, beyond 0.35 the pixel is blurred. Under 0.25, coordinates are scaled by 2.0
 * about the center before sampling. Between, the two are cross-faded. Otherwise, squares centered
 * at splitV and offset by blurV choose srcTexel outside and desTexel inside.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

public class BlenderRR2 extends AbstractBlender {
    public String getShaderContent() {
        if (this.isCamera) {
            StringBuilder shader = new StringBuilder().append(
                    "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n")
                    .append(" else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; ");
            String effectLine = this.halfEffect ? "texel=effect(texel);" : "";
            return shader.append(effectLine).append(" }\n").append(" else{").append(
                    "       float param= 1.0 - (absV-0.25)/0.1; ").append(
                    "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;").append(
                    "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;").append(
                    this.halfEffect ? "desTexel=effect(desTexel);" : "").append(
                    "       texel= mix(srcTexel,desTexel,param); ").append(" }\n").toString();
        }
        // absV 0.3+blurV lies midway in the band and gives param 0.5; the band is always 0.1 wide.
        return "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\nif(absV>0.35+blurV){texel=srcTexel;}\nelse if(absV<0.25+blurV){texel=desTexel; }\nelse{    float param= 1.0 - (absV-0.25-blurV)/0.1;     texel= mix(srcTexel,desTexel,param); }\n";
    }

    public String getThumbPath() {
        return THUMB_PATH + "rr2.png";
    }
}
