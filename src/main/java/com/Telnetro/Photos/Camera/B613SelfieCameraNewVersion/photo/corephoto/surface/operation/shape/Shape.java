/*
 * Describes a mask operation. It supplies one mask image path and a GLSL snippet that reads that
 * mask from a numbered sampler and uses its red channel to choose each output pixel. The camera
 * flag picks which of two snippets is returned.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape {
    private static final String TAG = "Shape";
    private int id;
    private boolean isCamera;
    private String path;
    private String fullPath;
    private int textId;

    public Shape(String path, String fullPath, int id, int textId, boolean isCamera) {
        this.id = id;
        this.fullPath = fullPath;
        this.path = path;
        this.textId = textId;
        this.isCamera = isCamera;
    }

    public String getCategoryImageUrl() {
        return null;
    }

    public String getCategoryName() {
        return null;
    }

    public String getFullPath() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getShaderContent() {
        // The sampler name carries the text id, so textId 3 reads inputImageTexture3, and
        // getStartTextId returns that same number.
        String textureName = "inputImageTexture" + this.textId;
        // In the camera snippet, where mask red exceeds 0.5, texel is resampled from
        // inputImageTexture. The edit snippet first mixes patternTexel with texel by splitV, then
        // takes the input sample where red is below 0.5 and the mixed pattern elsewhere.
        if (this.isCamera) {
            return "channelR=texture2D(" + textureName + ", textureCoordinate).r;if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n";
        }
        return "channelR=texture2D(" + textureName + ", textureCoordinate).r;\npatternTexel=splitV*patternTexel+texel*(1.0-splitV);\nif(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
    }

    public String getShaderHeader() {
        return null;
    }

    public int getStartTextId() {
        return this.textId;
    }

    public String[] getTexturePaths() {
        // Builds the same string as getThumbPath: path "a" and id 2 give "thumbs/shapes/a2.jpg".
        return new String[]{THUMB_PATH + this.path + this.id + ".jpg"};
    }

    public Bitmap getThumb() {
        return null;
    }

    public String getThumbPath() {
        return THUMB_PATH + this.path + this.id + ".jpg";
    }
}
