/*
 * Holds the seven colour parameters shared by filters and turns them into GLSL text.
 * getShaderHeader declares them as float constants and then appends OpenGLESConstants snippets.
 * getShaderContent emits three calls that rewrite texel using those same names.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.filter;

import android.graphics.Bitmap;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.util.OpenGLESConstants;

/**
 * 滤镜操作
 */
@SuppressWarnings("ALL")
public abstract class AbstractFilter implements IFilter {

	// 属性
	protected float contrast, brightness, saturation, vignette;
	protected float redShift, greenShift, blueShift;
	protected float uSat = 4;
	protected String thumbPath;
	protected String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
	public String getShaderHeader() {
		// Java float concatenation supplies the literals: for example, brightness 0.1f yields "
		// float brightness=0.1; ". The names declared here must match the ones read in
		// getShaderContent.
		return "  float brightness=" + brightness + "; \n"
				+ "  float contrast=" + contrast + ";\n" + "  float saturation="
				+ saturation + ";\n" + "  float vignette=" + vignette + ";\n"
				+ "  float redShift=" + redShift + ";\n" + "  float greenShift="
				+ greenShift + ";\n" + "  float blueShift=" + blueShift + ";\n"
				+ OpenGLESConstants.SHADER_PART_METHOD_CSB
				+ OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE
				+ OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE;
	}

	@Override
	public String getThumbPath() {
		return THUMB_PATH + this.thumbPath;
	}

	@Override
	public void setSatValue(float uSat) {
		this.uSat = uSat;
	}

	@Override
	public String[] getTexturePaths() {
		return null;
	}

	@Override
	public Bitmap getThumb() {
		return null;
	}

	@Override
	public String getShaderContent() {
		// The order is fixed: contrast/saturation/brightness first, then colour balance, then
		// vignette, with each call reading texel as the previous one left it.
		return " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n"
				+ " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n"
				+ " texel = doVignette(texel, vignette); \n";
	}

    @Override
    public int getStartTextId() {
        return 0;
    }

}
