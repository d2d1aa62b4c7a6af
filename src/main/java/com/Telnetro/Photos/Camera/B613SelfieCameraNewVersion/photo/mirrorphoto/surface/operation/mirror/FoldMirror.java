package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror;

/**
 * A mirror given by its folds: GLSL lines that bring (s, t) into the first cell. In the editor
 * (s, t) are the surface's coordinates and each cell shows the picture's sample window; in the
 * camera they are the frame's, whose axes are turned (the screen's x runs along t). With half
 * effect, the effect goes where the condition holds.
 */
public abstract class FoldMirror extends AbstractMirror {
    private String editorFold, editorHalf, cameraFold, cameraHalf;

    public FoldMirror(int rows, int cols, String thumbFileName, String editorFold, String editorHalf,
                      String cameraFold, String cameraHalf) {
        super(rows, cols);
        this.thumbFileName = thumbFileName;
        this.editorFold = editorFold;
        this.editorHalf = editorHalf;
        this.cameraFold = cameraFold;
        this.cameraHalf = cameraHalf;
    }

    /**
     * Copies of the picture, rows by cols, every other one with the effect; the camera repeats
     * the middle of its frame.
     */
    public FoldMirror(int rows, int cols, String thumbFileName) {
        this(rows, cols, thumbFileName, repeat("s", cols, false) + repeat("t", rows, false),
                checker("textureCoordinate.s", cols, "textureCoordinate.t", rows),
                repeat("t", cols, true) + repeat("s", rows, true), checker("coordY", cols, "coordX", rows));
    }

    private static String repeat(String axis, int copies, boolean middle) {
        if (copies == 1) {
            return "";
        }
        String size = "1.0/" + copies + ".0";
        return axis + "=mod(" + axis + "," + size + ")" + (middle ? "+0.5-0.5*" + size : "") + ";\n";
    }

    private static String checker(String x, int cols, String y, int rows) {
        return "mod(floor(" + x + "*" + cols + ".0)+floor(" + y + "*" + rows + ".0),2.0)>0.5";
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

    @Override
    public String getShaderContent() {
        if (isCamera)
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    cameraFold +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
                    + (halfEffect ? "if(" + cameraHalf + "){texel=effect(texel);}\n" : "");
        else
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    editorFold +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
                    + (halfEffect ? "if(" + editorHalf + "){texel=effect(texel);}\n" : "");
    }
}
