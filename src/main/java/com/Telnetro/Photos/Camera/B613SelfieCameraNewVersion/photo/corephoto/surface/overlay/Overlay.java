package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController.PositionAndScale;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;

/**
 * A picture drawn on the surface. Its quad is widthRatio*scaleX of the display wide and
 * heightRatio*scaleY of it high, turned by angle (radians) around its centre, which lies at
 * (centerX, centerY) pixels from the display's centre, y pointing down.
 */
public abstract class Overlay {
    protected String imagePath;
    /** Where imagePath points: 0 a file, 1 an asset. */
    protected int imgSrc;
    /** The texture unit the image is bound on. */
    protected int textureId;
    protected float displayWidth, displayHeight;
    protected float imageWidth, imageHeight;
    protected float widthRatio = 1, heightRatio = 1;
    protected float scaleX = 1, scaleY = 1;
    protected float angle;
    protected float centerX, centerY;
    protected boolean enableTranslate = true, enableRotate = true, enableScale = true;
    /** Set to have the next initPos() put the overlay back in its first place. */
    protected boolean firstLoad;

    public abstract void draw();

    public abstract void load();

    public abstract void unload();

    public void updateWH(int displayWidth, int displayHeight) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
    }

    /** The image at its own size. */
    protected void computeRatio() {
        if (displayWidth > 0 && displayHeight > 0) {
            widthRatio = imageWidth / displayWidth;
            heightRatio = imageHeight / displayHeight;
        }
    }

    public void initPos() {
        if (firstLoad) {
            centerX = centerY = 0;
            scaleX = scaleY = 1;
            angle = 0;
            firstLoad = false;
        }
    }

    /** Whether the point, in pixels from the display's centre, falls on the overlay. */
    public boolean containsPoint(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double localX = dx * cos + dy * sin;
        double localY = -dx * sin + dy * cos;
        return Math.abs(localX) <= getHalfWidth() && Math.abs(localY) <= getHalfHeight();
    }

    /** Takes the new place from a touch: scale and angle only while two fingers are down. */
    public boolean setPos(PositionAndScale pos, int uiMode, int numTouchPoints) {
        if (enableTranslate) {
            centerX = pos.getXOff();
            centerY = pos.getYOff();
        }
        if (numTouchPoints > 1) {
            if (enableScale) {
                if ((uiMode & EditorBaseGLSV.UI_MODE_ANISOTROPIC_SCALE) != 0) {
                    scaleX = pos.getScaleX();
                    scaleY = pos.getScaleY();
                } else {
                    scaleX = scaleY = pos.getScale();
                }
            }
            if (enableRotate && (uiMode & EditorBaseGLSV.UI_MODE_ROTATE) != 0) {
                angle = pos.getAngle();
            }
        }
        return true;
    }

    protected float getHalfWidth() {
        return widthRatio * scaleX * displayWidth / 2;
    }

    protected float getHalfHeight() {
        return heightRatio * scaleY * displayHeight / 2;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setDisplayWidth(float displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setDisplayHeight(float displayHeight) {
        this.displayHeight = displayHeight;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
