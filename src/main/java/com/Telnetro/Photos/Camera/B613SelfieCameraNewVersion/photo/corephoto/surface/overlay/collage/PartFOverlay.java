/*
 * Overlays a loaded photo as a small scattered tile. The first size computation scales it to a
 * third of the display width and gives it a random tilt and position. The isComputed guard keeps
 * that random placement fixed across later calls. load decodes the image, uploads it, recycles the
 * bitmap and then lays out the overlay.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.FBOOverlay;

public class PartFOverlay extends FBOOverlay {
    private boolean isComputed;

    public PartFOverlay(String path, int width, int height, int textureId) {
        super(path, 0, width, height, textureId, 2);
    }

    @Override
    protected void computeOriginalRatio() {
        if (!isComputed) {
            widthRatio = imageWidth / displayWidth;
            heightRatio = imageHeight / displayHeight;
            // Sets the scale so the drawn width is displayWidth/3. For example, on a 1080-wide
            // display a 540-wide image gets a scale of 360/540, about 0.667.
            scaleX = scaleY = displayWidth / 3.0f / imageWidth;
            // The tilt is random in [-0.125, 0.125).
            angle = (float) (Math.random() * 0.25 - 0.25 / 2);
            // The centre is offset up to ±0.8 of half the display on each axis, which keeps it
            // within the middle 80%.
            centerX = (float) ((Math.random() * 1.6 - 0.8) * displayWidth / 2);
            centerY = (float) ((Math.random() * 1.6 - 0.8) * displayHeight / 2);
            isComputed = true;
        }
    }

    /**
     * Load image bitmap as a texture
     */
    @Override
    public void load() {
        if (imagePath != null && !"".equals(imagePath)) {
            Bitmap bmp = null;
            // imgSrc 0 reads a file decoded at about half the display size; imgSrc 1 reads an app
            // asset. Any other value leaves bmp null, so no texture is loaded.
            if (0 == imgSrc) {
                bmp = AppUtils.readFileBitmap(imagePath, (int) displayWidth / 2, (int) displayHeight / 2);
            } else if (1 == imgSrc) {
                bmp = AppUtils.getInstance().readAssetBitmap(imagePath);
            }
            if (bmp != null) {
                loadBitmap(bmp);
                // The bitmap is recycled right after loadBitmap and must not be used afterwards.
                bmp.recycle();
            }
        }
        // Layout runs even when no image loaded.
        computeRatio();
        initPos();
    }
}
