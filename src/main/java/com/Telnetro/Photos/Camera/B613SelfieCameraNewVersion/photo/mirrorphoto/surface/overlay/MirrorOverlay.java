/*
 * Wraps an image file as an OpenGL overlay on the given texture and size, with translation,
 * rotation and scaling all switched off.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.overlay;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {
	public MirrorOverlay(String path, int width, int height, int textureId) {
		super(path, 0, width, height, textureId, 1);

		// Set after the super constructor, so these values replace any the base constructor chose.
		this.enableTranslate = false;
		this.enableRotate = false;
		this.enableScale = false;
	}
}
