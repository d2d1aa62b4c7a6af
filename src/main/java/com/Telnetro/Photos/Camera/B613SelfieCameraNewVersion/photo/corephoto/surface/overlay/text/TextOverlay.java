/*
 * Renders the text in its colour, background and asset font into a padded bitmap and uploads it as
 * the overlay's image. Each setter only marks the overlay for reload, and the bitmap changes when
 * load runs again; because initPos resets the place only while firstLoad is set, a reload keeps
 * the overlay where the user moved it.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;

/** A text drawn into a bitmap (its colour, background and font) and shown as a movable overlay. */
public class TextOverlay extends OpenGLOverlay {
    private static final int PADDING = 8;

    private Context context;
    private String text;
    private int textColor = Color.WHITE;
    private int bgColor = Color.TRANSPARENT;
    private String fontName;
    /** The widest texture the GL allows, 0 if unknown. */
    int maxTextSize;

    public TextOverlay(String text, int textureId, Context context) {
        super(null, -1, 0, 0, textureId, 0);
        this.text = text;
        this.context = context;
    }

    @Override
    public void load() {
        reloadNeeded = false;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // Text size is a tenth of the display width, 108 px on a 1080-wide display, or 40 px while
        // the display size is still unknown.
        paint.setTextSize(displayWidth > 0 ? displayWidth / 10 : 40);
        if (fontName != null) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        }
        float width = paint.measureText(text) + 2 * PADDING;
        if (maxTextSize > 0 && width > maxTextSize) {
            // Shrinks the size by the ratio of room to text: text 3000 px wide under a 2048 limit
            // scales 108 to about 73, then the width is measured again for the real value.
            paint.setTextSize(paint.getTextSize() * (maxTextSize - 2 * PADDING) / (width - 2 * PADDING));
            width = paint.measureText(text) + 2 * PADDING;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bmp = Bitmap.createBitmap((int) Math.ceil(width),
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * PADDING, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(bgColor);
        // Ascent is negative, so the baseline sits where the tallest glyph's top lands PADDING
        // below the bitmap's top edge.
        canvas.drawText(text, PADDING, PADDING - metrics.ascent, paint);
        loadBitmap(bmp);
        bmp.recycle();
        computeRatio();
        initPos();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        reloadNeeded = true;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        reloadNeeded = true;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        reloadNeeded = true;
    }

    /** A font file under assets/fonts. */
    public void setFontName(String fontName) {
        this.fontName = fontName;
        reloadNeeded = true;
    }
}
