/*
 * Font choice loaded from the assets folder "fonts/": it keeps a font file name, lets it be
 * changed, and renders a preview bitmap from it. The shader, texture and path queries return null,
 * 0 or an empty name.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * 字体
 */
public class Font implements IFont{

    private String fontName;
    private Context context;

    public Font(String fontName,Context context){
        this.fontName=fontName;
        this.context=context;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public Bitmap getThumb() {
        // RGB_565 has no alpha channel, so the preview is opaque; each call creates a new 120x120
        // bitmap and typeface, and nothing is cached.
        Bitmap bitmap=Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas=new Canvas(bitmap);
        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG| Paint.LINEAR_TEXT_FLAG);
        mPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+fontName));
        mPaint.setTextSize(60f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // drawPaint fills the whole canvas with the current colour, so white must be set before it
        // and black only after, or text and background would share one colour.
        canvas.drawPaint(mPaint);
        mPaint.setColor(Color.BLACK);
        // A baseline at y=60 with 60px text puts the glyphs in the upper half of the 120px square,
        // 20px from the left edge.
        canvas.drawText("Aa",20,60,mPaint);
        return bitmap;
    }

    public void setFontName(String fontName){
        this.fontName=fontName;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getName() {
        return "";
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
