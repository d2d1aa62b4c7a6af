/*
 * Builds a colour look's shader text. A subclass supplies the statements of effect(vec3 c); the
 * header wraps them in that function, and the content calls it on texel unless the effect is
 * header-only. So the function is always defined, even when it is not applied. The thumbnail path
 * comes from the index given by setIndex.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

public abstract class AbstractEffect implements IEffect {
    /** The vignette factor: 1 in the middle, down to 1-v in the corners. */
    protected static final String VIGNETTE = "(1.0-%s*smoothstep(0.35, 0.85, distance(textureCoordinate, vec2(0.5))))";
    /**
     * Reads the variable c, so it is valid only inside effect(vec3 c).
     */
    protected static final String LUMINANCE = "dot(c, vec3(0.299, 0.587, 0.114))";

    protected String name;
    protected int index;
    protected boolean headerOnly;

    public AbstractEffect(String name) {
        this.name = name;
    }

    /** GLSL statements of vec3 effect(vec3 c), ending with its return. */
    protected abstract String getEffectBody();

    /**
     * Inside radius 0.35 the factor is 1; at a corner, about 0.707 away, smoothstep gives about
     * 0.80, so strength 0.3 gives about 0.76.
     */
    protected static String vignette(String strength) {
        return String.format(VIGNETTE, strength);
    }

    @Override
    public String getShaderHeader() {
        return "vec3 effect(vec3 c){\n" + getEffectBody() + "\n}\n";
    }

    @Override
    public String getShaderContent() {
        return headerOnly ? "" : "texel=effect(texel);\n";
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setHeaderOnly(boolean headerOnly) {
        this.headerOnly = headerOnly;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        // Index 3 gives thumbs/effects/3.jpg; before setIndex the index is 0.
        return THUMB_PATH + index + ".jpg";
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }
}
