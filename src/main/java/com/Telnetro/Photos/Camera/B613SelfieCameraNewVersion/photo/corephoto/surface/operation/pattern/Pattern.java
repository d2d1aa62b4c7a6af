/*
 * Pattern tile chosen by number, whose shader either uses a flat patternColor or samples its
 * texture repeated four times across the image.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

/**
 * 底纹
 */
public class Pattern implements IPattern {

	private int index;
	private int textureId;

	public Pattern(int index) {
		// Defaults the sampler number to 0, so the shader reads inputImageTexture0.
		this(index, 0);
	}

	public Pattern(int index, int textureId) {
		this.index = index;
		this.textureId = textureId;
	}

	@Override
	public String getFullPath() {
		return null;
	}

	@Override
	public String[] getTexturePaths() {
		// Index 5 gives "thumbs/patterns/5.jpg" for both the texture and the thumbnail.
		return new String[] { THUMB_PATH + index + ".jpg" };
	}

	@Override
	public String getThumbPath() {
		return THUMB_PATH + index + ".jpg";
	}

	@Override
	public String getName() {
		return "P-" + index;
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
		// isColor, patternColor and patternTexel are not declared here, since getShaderHeader
		// returns null. fract(coord*4.0) tiles the texture: for example, 0.3 becomes 1.2 and then
		// 0.2.
		return "if(isColor>0.5){"
				+ "patternTexel=patternColor;" + "}else{"
				+ "patternTexel = texture2D(inputImageTexture" + textureId
				+ ", fract(textureCoordinate*4.0)).rgb;" + "}\n";
	}

	@Override
	public String getShaderHeader() {
		return null;
	}

	@Override
	public int getStartTextId() {
		return textureId;
	}
}
