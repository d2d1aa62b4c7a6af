/*
 * Extends IOperation for filters with a saturation setter and two asset path prefixes;
 * AbstractFilter and ReturnFilter put THUMB_PATH in front of thumbnail names.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.filter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

/**
 * 滤镜接口
 */
public interface IFilter extends IOperation {

	public static final String TEXTURE_PATH = "textures/filters/";
	public static final String THUMB_PATH = "thumbs/filters/";

	/**
	 * 设置饱和度的值
	 */
	public void setSatValue(float uSat);
}
