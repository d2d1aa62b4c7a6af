package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker;

import android.content.Context;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextManager;

/** The sticker overlays of a surface: kept, drawn and hit-tested as the texts are. */
public class StickerManager extends TextManager {

    public StickerManager(int textureId, Context context) {
        super(textureId, context);
    }

    /** Adds the sticker of that asset in the middle. */
    public void addOverlay(String assetPath) {
        add(new StickerOverlay(assetPath, textureId));
    }
}
