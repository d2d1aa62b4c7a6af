package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.GeneralCurve;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.grid.GeneralFC;

import java.util.ArrayList;
import java.util.List;

/** The collage templates for a number of photos: grids and curves. */
public class TemplateGenerator {

    /** Vertical, amplitude, waves and slant of the curves of two parts or more. */
    private static final float[][] CURVES = {
            {0, 0.3f, 1, 0}, {1, 0.3f, 1, 0}, {0, 0.2f, 2, 0}, {1, 0.2f, 2, 0},
            {0, 0, 0, 0.8f}, {1, 0, 0, 0.8f}, {0, 0, 0, -0.8f}};

    /**
     * The grids of that many cells: the cells spread over one row up to one row each, as evenly as
     * they go, with the rows that hold one more cell first, then last.
     */
    public static List loadGrids(int numPhotos) {
        List<GeneralFC> grids = new ArrayList<>();
        for (int rows = 1; rows <= numPhotos; rows++) {
            int[] first = new int[rows];
            int[] last = new int[rows];
            for (int i = 0; i < rows; i++) {
                first[i] = numPhotos / rows + (i < numPhotos % rows ? 1 : 0);
                last[rows - 1 - i] = first[i];
            }
            grids.add(new GeneralFC(first));
            if (numPhotos % rows != 0) {
                grids.add(new GeneralFC(last));
            }
        }
        return grids;
    }

    /** The curves of that many parts; one photo has the whole picture. */
    public static List loadCurves(int numPhotos) {
        List<GeneralCurve> curves = new ArrayList<>();
        if (numPhotos == 1) {
            curves.add(new GeneralCurve(1, false, 0, 0, 0));
        } else {
            for (float[] curve : CURVES) {
                curves.add(new GeneralCurve(numPhotos, curve[0] > 0, curve[1], (int) curve[2], curve[3]));
            }
        }
        return curves;
    }

    /** The curves of one part up to maxPhotos parts. */
    public static List loadAllCurves(int maxPhotos) {
        List curves = new ArrayList();
        for (int n = 1; n <= maxPhotos; n++) {
            curves.addAll(loadCurves(n));
        }
        return curves;
    }
}
