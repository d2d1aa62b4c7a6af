package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;

/** The rectangular layouts, grid numbers 0..62. */
public class GridImagesViewSimple extends GridImagesView {

    /**
     * "h" stacks rows from the top, "v" puts columns side by side from the left; each digit is the
     * number of equal slots its row or column is split into.
     */
    private static final String[] LAYOUTS = ("h1 h2 v2 h3 v3 h12 h21 v12 v21 h13 h22 h31 v13 v31 h112 h121"
            + " h211 v112 v121 v211 h23 h32 v23 v32 h113 h122 h131 h212 h221 h311 v113 v122 v131 v212 v221"
            + " v311 h33 v33 h123 h132 h213 h231 h312 h321 v123 v132 v213 v231 v312 v321 h133 h223 h232 h313"
            + " h322 h331 v133 v223 v232 v313 v322 v331 h233").split(" ");

    public GridImagesViewSimple(Context context) {
        super(context);
    }

    public static RectF[] getRects(int gridNumber) {
        String layout = LAYOUTS[gridNumber];
        int bands = layout.length() - 1;
        ArrayList<RectF> rects = new ArrayList<>();
        for (int b = 0; b < bands; b++) {
            int n = layout.charAt(b + 1) - '0';
            for (int i = 0; i < n; i++) {
                float b0 = (float) b / bands, b1 = (float) (b + 1) / bands, s0 = (float) i / n, s1 = (float) (i + 1) / n;
                rects.add(layout.charAt(0) == 'h' ? new RectF(s0, b0, s1, b1) : new RectF(b0, s0, b1, s1));
            }
        }
        return rects.toArray(new RectF[0]);
    }

    @Override
    protected RectF[] getSlotRects(int gridNumber) {
        return getRects(gridNumber);
    }

    @Override
    protected Bitmap getSlotMask(int gridNumber) {
        return null;
    }
}
