package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util;

/**
 * Pieces of the fragment shaders. The placers are GLSL comments that the overlays replace with
 * their operations' headers and contents (or with the camera's coordinate lines).
 */
public class OpenGLESConstants {

    public static final String SHADER_HEAD_PLACER = "//SHADER_HEAD_PLACER\n";
    public static final String SHADER_BODY_PLACER = "//SHADER_BODY_PLACER\n";
    public static final String SHADER_PART_PLACER = "//SHADER_PART_PLACER\n";
    public static final String SHADER_PART_PLACER2 = "//SHADER_PART_PLACER2\n";

    /** Declarations shared by all templates: the sample window, the working colour and the operations' samplers. */
    public static final String HEADERS = " uniform float sX;\n uniform float sY;\n uniform float fW;\n uniform float fH;\n"
            + " vec3 texel;\n float alpha;\n"
            + " uniform sampler2D inputImageTexture1;\n uniform sampler2D inputImageTexture2;\n"
            + " uniform sampler2D inputImageTexture3;\n uniform sampler2D inputImageTexture4;\n"
            + " uniform sampler2D inputImageTexture5;\n uniform sampler2D inputImageTexture6;\n"
            + " uniform sampler2D inputImageTexture7;\n";

    /** The camera frame arrives turned by 90 degrees: the screen's x runs along the frame's t. */
    public static final String SHADER_PART_FOR_BACK_CAMERA = "float coordY= 1.0 - sX - textureCoordinate.s*fW;\nfloat coordX= sY+ textureCoordinate.t*fH;\n";
    public static final String SHADER_PART_FOR_FRONT_CAMERA = "float coordY= 1.0 - sX - textureCoordinate.s*fW;\nfloat coordX= 1.0 - sY - textureCoordinate.t*fH;\n";

    /** A 5-tap blur along deltaH and along deltaV; PLACER2 gives coordX/coordY at the offsets diffH/diffV. */
    public static final String SHADER_PART_METHOD_BLUR = "vec3 blurPixel(){\n"
            + " kernel[0]=0.0625; kernel[1]=0.25; kernel[2]=0.375; kernel[3]=0.25; kernel[4]=0.0625;\n"
            + " vec3 sum=vec3(0.0);\n"
            + " for(int i=0;i<5;i++){\n"
            + "  for(int j=0;j<2;j++){\n"
            + "   float diffH=j==0 ? (float(i)-2.0)*deltaH : 0.0;\n"
            + "   float diffV=j==1 ? (float(i)-2.0)*deltaV : 0.0;\n"
            + SHADER_PART_PLACER2
            + "   sum+=0.5*kernel[i]*texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + "  }\n"
            + " }\n"
            + " return sum;\n}\n";

    public static final String SHADER_PART_METHOD_CSB = "vec3 doContrastSaturationBrightness(vec3 c, float brt, float sat, float con){\n"
            + " vec3 brtColor=c*brt;\n"
            + " float lum=dot(brtColor, vec3(0.2125, 0.7154, 0.0721));\n"
            + " vec3 satColor=mix(vec3(lum), brtColor, sat);\n"
            + " return mix(vec3(0.5), satColor, con);\n}\n";

    public static final String SHADER_PART_METHOD_VIGNETTE = "vec3 doVignette(vec3 c, float v){\n"
            + " float d=distance(textureCoordinate, vec2(0.5));\n"
            + " return c*(1.0-v*smoothstep(0.3, 0.75, d));\n}\n";

    public static final String SHADER_PART_METHOD_COLOR_BALANCE = "vec3 doColorBalance(vec3 c, float r, float g, float b){\n"
            + " return clamp(c+vec3(r, g, b), 0.0, 1.0);\n}\n";

    /** The camera preview: the external texture sampled through the camera's coordinate lines. */
    public static final String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : require\n"
            + " precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + " uniform float iGlobalTime;\n"
            + " float channelR;\n"
            + HEADERS
            + SHADER_HEAD_PLACER
            + "void main() { \n"
            + SHADER_PART_PLACER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n}\n";
}
