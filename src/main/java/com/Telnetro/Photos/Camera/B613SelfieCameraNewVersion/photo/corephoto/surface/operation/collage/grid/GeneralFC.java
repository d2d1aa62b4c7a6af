package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

/** Rows of one height, top down: row i holds spec[i] cells of one width. */
public class GeneralFC extends AbstractGrid {

    public GeneralFC(int[] spec) {
        for (int row = 0; row < spec.length; row++) {
            for (int col = 0; col < spec[row]; col++) {
                cells.add(new RectF((float) col / spec[row], (float) row / spec.length,
                        (float) (col + 1) / spec[row], (float) (row + 1) / spec.length));
            }
        }
        updateParts();
    }
}
