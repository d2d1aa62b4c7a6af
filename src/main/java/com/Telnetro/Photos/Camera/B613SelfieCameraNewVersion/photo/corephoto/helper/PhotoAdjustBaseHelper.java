package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.AdjustOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Brightness, contrast, saturation, vignette and red, green and blue shifts of the photo, each
 * from its menu's seekbar, drawn by an AdjustOverlay.
 */
public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {
    private static final int OP_TYPE_PARAM = 600;
    /** Each parameter's value at progress 0 and at progress 1; the defaults sit at DEFAULTS. */
    private static final float[][] RANGES = {{0, 2}, {0, 2}, {0, 2}, {0, 1}, {-0.5f, 0.5f}, {-0.5f, 0.5f}, {-0.5f, 0.5f}};
    private static final float[] DEFAULTS = {1, 1, 1, 0, 0, 0, 0};

    private float[] params = DEFAULTS.clone();
    private int curParam;
    private AdjustOverlay adjustOverlay;

    public PhotoAdjustBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV glsv) {
        super.createSurfaceView(new EditorBaseGLSV(activity, this) {
            @Override
            public void addOverlays(final File[] files) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        adjustOverlay = new AdjustOverlay(files[0].getAbsolutePath(), 0, 0, 0);
                        overlays.add(adjustOverlay);
                        curOverlay = adjustOverlay;
                        applyParams();
                    }
                });
            }
        });
    }

    @Override
    protected List loadMenus() {
        String[] names = activity.getResources().getStringArray(R.array.adjustParams);
        List menus = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            menus.add(new Menu(names[i], "thumbs/menus/menu_effect.png", null, OP_TYPE_PARAM + i));
        }
        return menus;
    }

    @Override
    protected void onMenuClick(int position) {
        curParam = ((IMenu) menus.get(position)).getCmd() - OP_TYPE_PARAM;
        float[] range = RANGES[curParam];
        showOperationSb(OP_TYPE_PARAM, R.array.adjustV, new float[]{(params[curParam] - range[0]) / (range[1] - range[0])});
    }

    @Override
    protected void onProgressChanged(float progress) {
        float[] range = RANGES[curParam];
        params[curParam] = range[0] + progress * (range[1] - range[0]);
        applyParams();
    }

    public void resetParams() {
        params = DEFAULTS.clone();
        dismissViewModal();
        curOpType = 0;
        applyParams();
    }

    private void applyParams() {
        if (adjustOverlay != null) {
            adjustOverlay.setParams(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
            surfaceView.requestRender();
        }
    }
}
