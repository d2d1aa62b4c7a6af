/*
 * Marks sticker operations; it adds nothing to the operation contract.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.sticker;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

public interface ISticker extends IOperation
{
}
