/*
 * Adds two folder prefixes to the operation contract, one for thumbnails and one for textures,
 * both set to the same folder.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.shape;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

public interface IShape extends IOperation
{
	String THUMB_PATH = "thumbs/shapes/";
	String TEXTURE_PATH = "thumbs/shapes/";
}
