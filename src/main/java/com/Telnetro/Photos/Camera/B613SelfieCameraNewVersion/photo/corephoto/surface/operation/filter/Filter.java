/*
 * Concrete filter whose constructor stores seven colour parameters, a thumbnail file name and a
 * display name in the fields AbstractFilter turns into shader text; category and full-path queries
 * return null.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.filter;

/**
 * 滤镜实体类
 */
public class Filter extends AbstractFilter {

	/**
	 * 对比度 亮度 饱和度 暗角 红移 绿移 蓝移 thumb路径 及滤镜名称
	 */
	public Filter(float contrast, float brightness, float saturation,
			float vignette, float redShift, float greenShift, float blueShift,
			String thumbPath, String name) {
		this.contrast = contrast;
		this.brightness = brightness;
		this.saturation = saturation;
		this.vignette = vignette;
		this.redShift = redShift;
		this.greenShift = greenShift;
		this.blueShift = blueShift;
		// Only the file name is stored here, and getThumbPath prefixes it with "thumbs/filters/".
		this.thumbPath = thumbPath;
		this.name = name;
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
}
