package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The shaped layouts, grid numbers 256..319: layout n - 256 cuts the slots of simple layout
 * (n - 256) % 16 to the shape of assets/images/mask/mask_((n - 256) / 16).png.
 */
public class GridImagesViewFancy extends GridImagesView {

    public GridImagesViewFancy(Context context) {
        super(context);
    }

    public static RectF[] getRects(int gridNumber) {
        return GridImagesViewSimple.getRects((gridNumber - 256) % 16);
    }

    public static Bitmap getMask(int gridNumber) {
        return ImageLoader.getInstance().loadImageSync("assets://images/mask/mask_" + (gridNumber - 256) / 16 + ".png");
    }

    @Override
    protected RectF[] getSlotRects(int gridNumber) {
        return getRects(gridNumber);
    }

    @Override
    protected Bitmap getSlotMask(int gridNumber) {
        return getMask(gridNumber);
    }
}
