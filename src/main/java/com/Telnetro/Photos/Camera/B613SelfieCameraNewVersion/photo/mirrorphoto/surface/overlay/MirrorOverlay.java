package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.overlay;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {
	public MirrorOverlay(String name, int width, int height, int drawableID) {
		super(name, 0, width, height, drawableID, 1);

		this.enableTranslate = false;
		this.enableRotate = false;
		this.enableScale = false;
	}
}
