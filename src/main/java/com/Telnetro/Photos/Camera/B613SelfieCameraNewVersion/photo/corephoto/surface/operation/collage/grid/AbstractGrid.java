package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.AbstractLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of rectangles. Each part's cell is given top down in [0,1]; its view port is the cell
 * less the border: a whole border along the surface's edges, half of one on each side of an inner
 * edge.
 */
public abstract class AbstractGrid extends AbstractLayout {
    protected List<RectF> cells = new ArrayList<>();
    private List<RectF> viewPorts = new ArrayList<>();

    @Override
    public int getPartCount() {
        return cells.size();
    }

    @Override
    public RectF getViewPort(int index) {
        return viewPorts.get(index);
    }

    @Override
    public void updateParts() {
        viewPorts.clear();
        for (RectF cell : cells) {
            float left = cell.left + inset(cell.left);
            float top = cell.top + inset(cell.top);
            float right = cell.right - inset(1 - cell.right);
            float bottom = cell.bottom - inset(1 - cell.bottom);
            viewPorts.add(new RectF(left, 1 - bottom, right - left, bottom - top));
        }
    }

    private float inset(float fromEdge) {
        return fromEdge < 0.001f ? borderWidth : borderWidth / 2;
    }

    @Override
    public int getIndex(float x, float y) {
        for (int i = 0; i < viewPorts.size(); i++) {
            RectF vp = viewPorts.get(i);
            if (x >= vp.left && x <= vp.left + vp.right && 1 - y >= vp.top && 1 - y <= vp.top + vp.bottom) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void drawThumb(Canvas canvas, Paint paint, int size) {
        for (RectF cell : cells) {
            canvas.drawRect(cell.left * size + 2, cell.top * size + 2, cell.right * size - 2, cell.bottom * size - 2, paint);
        }
    }
}
