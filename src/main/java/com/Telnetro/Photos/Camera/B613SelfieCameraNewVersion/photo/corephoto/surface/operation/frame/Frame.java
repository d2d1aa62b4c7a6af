/*
 * Overlay frame chosen by an index string: its texture is "textures/frames/<index>.png", its
 * thumbnail is "thumbs/frames/<index>.png", and its shader blends that texture over the image.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

/**
 * 边框
 */
public class Frame implements IFrame {

	private String index;

	public Frame(String index) {
		this.index = index;
	}

	@Override
	public String getFullPath() {
		return null;
	}

	@Override
	public String[] getTexturePaths() {
		return new String[] { TEXTURE_PATH + index + ".png" };
	}

	@Override
	public String getThumbPath() {
		return THUMB_PATH + index + ".png";
	}

	@Override
	public String getName() {
		return "F-" + index;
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
	public Bitmap getThumb() {
		return null;
	}

	@Override
	public String getShaderContent() {
		// mix weights by the frame's alpha: alpha 0 keeps texel, 1 replaces it, and 0.25 gives 75%
		// image and 25% frame.
		return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n"
				+ " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n"
				+ " texel= mix(texel, frame, frameAlpha);\r\n";
	}

	@Override
	public String getShaderHeader() {
		return null;
	}

	@Override
	public int getStartTextId() {
		// Matches the inputImageTexture1 sampler used in getShaderContent.
		return 1;
	}

}
