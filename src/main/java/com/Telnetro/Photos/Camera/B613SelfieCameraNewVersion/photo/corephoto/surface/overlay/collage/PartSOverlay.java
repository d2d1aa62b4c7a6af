/*
 * Holds a collage photo cell with rotation off, a stored background colour and a stored index.
 * Unlike PartOverlay, it keeps the base size computation. load decodes the image from a file or an
 * asset, uploads it, recycles the bitmap and then computes ratio and position.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

public class PartSOverlay extends OpenGLOverlay {
    private int bgColor = 0xff888888;
    private int curIndex;

    public PartSOverlay(String path, int width, int height, int textureId) {
        super(path, 0, width, height, textureId, 1);
        enableRotate = false;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getCurIndex() {
        return curIndex;
    }

    /**
     * An empty path still counts as attached; only null does not.
     */
    public boolean imageAttached() {
        return imagePath != null;
    }

    /**
     * Load image bitmap as a texture
     */
    @Override
    public void load() {
        if (imagePath != null && !"".equals(imagePath)) {
            Bitmap bmp = null;
            // imgSrc 0 decodes a file at about half the display size, and imgSrc 1 reads an asset.
            // With any other value nothing loads, but layout still runs.
            if (0 == imgSrc) {
                bmp = AppUtils.readFileBitmap(imagePath, (int) displayWidth / 2, (int) displayHeight / 2);
            } else if (1 == imgSrc) {
                bmp = AppUtils.getInstance().readAssetBitmap(imagePath);
            }
            if (bmp != null) {
                loadBitmap(bmp);
                // Recycled once uploaded; the Bitmap is unusable afterwards.
                bmp.recycle();
            }
        }
        computeRatio();
        initPos();
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

}
