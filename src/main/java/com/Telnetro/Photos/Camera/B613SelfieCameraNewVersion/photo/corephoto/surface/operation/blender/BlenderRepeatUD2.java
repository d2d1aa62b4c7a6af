/*
 * In camera mode it shows two horizontally shifted copies, sampling s+0.2 below s 0.4 and s-0.2
 * above 0.6, and cross-fades them between. Otherwise it splits srcTexel and desTexel top to bottom
 * along t at splitV, with a blend band 2*blurV wide.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender;

public class BlenderRepeatUD2 extends AbstractBlender {
    public String getShaderContent() {
        if (this.isCamera) {
            StringBuilder shader = new StringBuilder().append(
                    "float s=coordX;\nfloat t=coordY;\nif(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\nelse if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;");
            String effectLine = this.halfEffect ? " texel=effect(texel);" : "";
            return shader.append(effectLine).append(" }\n").append("else{").append(
                    "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; ").append(
                    "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;").append(
                    this.halfEffect ? "t2=effect(t2);" : "").append("float param= (s-0.4)/0.2; ").append(
                    "texel= mix(t1,t2,param); ").append("}\n").toString();
        }
        // With splitV 0.5 and blurV 0.05, t=0.5 gives (0.05)/(0.1)=0.5; t below 0.45 stays source
        // and t of 0.55 or more is destination.
        return "if(t<(splitV-blurV)){\n\t\ttexel=srcTexel;\n}else if(t< (splitV+blurV)){\n \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n \ttexel= mix(srcTexel, desTexel, param);\n}else{\n\t\ttexel=desTexel;\n}";
    }

    public String getThumbPath() {
        return THUMB_PATH + "ud2.png";
    }
}
