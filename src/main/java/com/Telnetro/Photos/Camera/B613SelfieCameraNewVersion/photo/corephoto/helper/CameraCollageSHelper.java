package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.TemplateGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CameraGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageCameraSGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;

import java.util.ArrayList;
import java.util.List;

/**
 * The curve collage camera: as the grid one, over parts with curved outlines that the stencil
 * keeps apart, drawn on the whole surface; the outlines have no radius.
 */
public class CameraCollageSHelper extends CameraCollageHelper {
    private static final int MAX_PARTS = 5;

    public CameraCollageSHelper(CameraBaseActivity activity) {
        super(activity);
    }

    /** The curves of two parts up to MAX_PARTS. */
    @Override
    protected List loadLayouts() {
        List curves = new ArrayList();
        for (int parts = 2; parts <= MAX_PARTS; parts++) {
            curves.addAll(TemplateGenerator.loadCurves(parts));
        }
        return curves;
    }

    @Override
    protected CameraGLSV createSurfaceView() {
        return new CollageCameraSGLSV(activity, this);
    }

    @Override
    protected List loadMenus() {
        List list = super.loadMenus();
        list.remove(3); // the radius
        return list;
    }

    @Override
    protected void onOperationClick(int position) {
        super.onOperationClick(position);
        if (curOpType == OP_TYPE_LAYOUT) {
            applyCurve();
        }
    }

    /** The stencil is drawn at the surface's size: the curve is set once that is known. */
    @Override
    public void onSurfaceChanged(int width, int height) {
        applyCurve();
    }

    private void applyCurve() {
        ((CollageCameraSGLSV) mSurfaceView).setCollage((ICurve) curLayout);
        resetIndex();
    }

    @Override
    protected void updateBackground(int background) {
        ((CollageCameraSGLSV) mSurfaceView).updateBackground(background);
    }

    @Override
    protected void updateBorderWidth() {
        ((CollageCameraSGLSV) mSurfaceView).updateBorderWidth();
    }

    @Override
    protected void resetIndex() {
        ((CollageCameraSGLSV) mSurfaceView).resetIndex();
    }

    @Override
    protected void updateLabel() {
    }
}
