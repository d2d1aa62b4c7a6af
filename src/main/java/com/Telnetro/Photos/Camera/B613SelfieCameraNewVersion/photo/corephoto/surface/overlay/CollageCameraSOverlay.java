package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

/**
 * The curve collage camera's preview: the whole surface is drawn once per part, the stencil
 * keeping each draw to its part; a part shot shows its picture from the split texture.
 */
public class CollageCameraSOverlay extends CollageCameraOverlay {
}
