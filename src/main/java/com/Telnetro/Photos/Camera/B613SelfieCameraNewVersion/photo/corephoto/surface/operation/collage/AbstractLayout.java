package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** What grids and curves share: the border width, the thumbnail and the camera's split. */
public abstract class AbstractLayout implements ILayout {
    private static final int THUMB_SIZE = 96;

    protected float borderWidth;

    /** Draws the parts with the paint on a square thumbnail of that size. */
    protected abstract void drawThumb(Canvas canvas, Paint paint, int size);

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public Bitmap getThumb() {
        Bitmap thumb = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        drawThumb(new Canvas(thumb), paint, THUMB_SIZE);
        return thumb;
    }

    /** In a collage camera: a part shot shows its picture, a part still to come a dim preview. */
    @Override
    public String getShaderContent() {
        return "if(splitMode<0){texel=texture2D(inputImageTextureSplit, textureCoordinate).rgb;}"
                + "else if(splitMode>0){texel=texel*0.5;}\n";
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }
}
