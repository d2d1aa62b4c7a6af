/*
 * Builds a sticker's texture from an asset picture drawn over bgColor, then sizes it to a third of
 * the display width with its aspect kept. setBgColor only marks the overlay for reload, so the
 * colour shows once load runs again.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

/** A picture from the assets over a background colour, first a third of the display wide. */
public class StickerOverlay extends OpenGLOverlay {
    private int bgColor;

    public StickerOverlay(String assetPath, int textureId) {
        super(assetPath, 1, 0, 0, textureId, 0);
    }

    @Override
    public void load() {
        // Cleared first, so a missing asset still counts as loaded and load returns with no
        // texture change.
        reloadNeeded = false;
        Bitmap sticker = AppUtils.getInstance().readAssetBitmap(imagePath);
        if (sticker == null) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(sticker, 0, 0, null);
        sticker.recycle();
        loadBitmap(bmp);
        bmp.recycle();
        // Height goes first because it needs the old width: a 600x300 picture on a 1080-wide
        // display becomes 180 high, then 360 wide.
        imageHeight = imageHeight * displayWidth / 3 / imageWidth;
        imageWidth = displayWidth / 3;
        computeRatio();
        initPos();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        reloadNeeded = true;
    }
}
