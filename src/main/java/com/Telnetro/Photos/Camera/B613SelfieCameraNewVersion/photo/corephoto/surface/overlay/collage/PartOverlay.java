/*
 * Holds one photo cell of a collage, with rotation turned off. computeRatio cover-fits the image
 * so it fills the display with 10 pixels of overlap, and it rewrites imageWidth and imageHeight to
 * that fitted size. resetPos repeats that fit and re-runs positioning. The class also carries a
 * background colour and an index that it only stores.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

public class PartOverlay extends OpenGLOverlay {
    private int bgColor = 0xff888888;
    private int curIndex;

    public PartOverlay(String path, int width, int height, int textureId) {
        super(path, 0, width, height, textureId, 1);
        enableRotate = false;
    }

    /**
     * Raises firstLoad before recomputing, so initPos repositions as if the image were just
     * loaded.
     */
    public void resetPos() {
        firstLoad = true;
        computeRatio();
        initPos();
    }

    /**
     * Picks the axis where the display is relatively longer and sets that side to the display size
     * plus 10, then derives the other side from the image aspect, so the image always covers the
     * display. Example: a 300x600 display and a 400x400 image give 2 >= 1, so iH=610 and iW=610.
     * The aspect is preserved, so calling this again gives the same size.
     */
    @Override
    public void computeRatio() {
        float iW, iH;
        if (displayHeight >= displayWidth) {
            if (displayHeight / displayWidth >= imageHeight
                    / imageWidth) {
                iH = displayHeight + 10;
                iW = iH * imageWidth / imageHeight;
            } else {
                iW = displayWidth + 10;
                iH = iW * imageHeight / imageWidth;
            }
        } else {
            if (displayWidth / displayHeight >= imageWidth
                    / imageHeight) {
                iW = displayWidth + 10;
                iH = iW * imageHeight / imageWidth;

            } else {
                iH = displayHeight + 10;
                iW = iH * imageWidth / imageHeight;
            }
        }
        widthRatio = iW / displayWidth;
        heightRatio = iH / displayHeight;
        imageWidth = iW;
        imageHeight = iH;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * Only null counts as unattached; an empty path reports true.
     */
    public boolean imageAttached() {
        return imagePath != null;
    }

    @Override
    public void setImagePath(String path) {
        imagePath = path;
    }

    /**
     * @return the imagePath
     */
    @Override
    public String getImagePath() {
        return imagePath;
    }

}
