/*
 * Adds a width-to-height ratio to the operation contract, plus the folder prefix that Resolution
 * puts before thumbnail names.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.resolution;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

public interface IResolution extends IOperation
{
	String THUMB_PATH = "thumbs/resolutions/";

	float getWHRatio();
}
