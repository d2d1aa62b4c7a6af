package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.AbstractLayout;

/**
 * Parts side by side, or one under the other when vertical, whose inner edges are curves: edge k
 * lies k part widths across, moved by a wave (amplitude in part widths, waves along the picture)
 * and by a slant (part widths from one end to the other). Each part is drawn over the whole
 * surface, masked by the stencil.
 */
public class GeneralCurve extends AbstractLayout implements ICurve {
    private static final int STEPS = 32;
    private static final int BORDER_MARK = 10;

    private final int parts;
    private final boolean vertical;
    private final float amplitude;
    private final int waves;
    private final float slant;
    private Path[] paths = new Path[0];
    private int width;

    public GeneralCurve(int parts, boolean vertical, float amplitude, int waves, float slant) {
        this.parts = parts;
        this.vertical = vertical;
        this.amplitude = amplitude;
        this.waves = waves;
        this.slant = slant;
    }

    /** Where edge k lies across at t along, both in [0,1]. */
    private float edge(int k, float t) {
        if (k == 0 || k == parts) {
            return (float) k / parts;
        }
        return (k + amplitude * (float) Math.sin(2 * Math.PI * waves * t) + slant * (t - 0.5f)) / parts;
    }

    private Path buildPath(int k, int w, int h) {
        Path path = new Path();
        for (int i = 0; i <= 2 * STEPS + 1; i++) {
            // down edge k, then back up edge k + 1
            boolean back = i > STEPS;
            float t = (float) (back ? 2 * STEPS + 1 - i : i) / STEPS;
            float across = edge(back ? k + 1 : k, t);
            float x = vertical ? t * w : across * w;
            float y = vertical ? across * h : t * h;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    @Override
    public void initPaths(int width, int height) {
        this.width = width;
        paths = new Path[parts];
        for (int k = 0; k < parts; k++) {
            paths[k] = buildPath(k, width, height);
        }
    }

    @Override
    public void drawPaths(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // no anti-aliasing: each pixel holds one part's number
        Paint paint = new Paint();
        for (int k = 0; k < paths.length; k++) {
            paint.setAlpha(k + 1);
            canvas.drawPath(paths[k], paint);
        }
        if (borderWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth * width);
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
            paint.setStrokeWidth(2 * borderWidth * width);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        }
    }

    @Override
    public void drawBorder(Canvas canvas, int index) {
        Paint paint = new Paint();
        paint.setAlpha(BORDER_MARK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width / 60f);
        canvas.drawPath(paths[index], paint);
    }

    @Override
    public int getPartCount() {
        return parts;
    }

    @Override
    public RectF getViewPort(int index) {
        return new RectF(0, 0, 1, 1);
    }

    @Override
    public void updateParts() {
        // the borders are painted with the parts, by drawPaths
    }

    @Override
    public int getIndex(float x, float y) {
        float across = vertical ? y : x;
        for (int k = 0; k < parts; k++) {
            if (across < edge(k + 1, vertical ? x : y)) {
                return k;
            }
        }
        return -1;
    }

    @Override
    protected void drawThumb(Canvas canvas, Paint paint, int size) {
        Paint edges = new Paint(Paint.ANTI_ALIAS_FLAG);
        edges.setColor(Color.DKGRAY);
        edges.setStyle(Paint.Style.STROKE);
        edges.setStrokeWidth(4);
        for (int k = 0; k < parts; k++) {
            Path path = buildPath(k, size, size);
            canvas.drawPath(path, paint);
            canvas.drawPath(path, edges);
        }
    }
}
