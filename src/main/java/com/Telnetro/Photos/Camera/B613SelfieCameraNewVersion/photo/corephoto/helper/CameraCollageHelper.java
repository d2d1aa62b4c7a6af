/*
 * Runs the collage camera's menus on top of the base camera controls and hands each choice to the
 * CollageCameraGLSV. A layout pick goes into the surface's operations. Border seekbars, colours
 * and patterns are first stored as CfManager preferences and then applied to the surface, and the
 * stored background is applied again whenever a surface is created. Finished shots come back
 * through onImageReady: a null bitmap means one cell was filled, and a real one means the whole
 * collage is done. With PREF_CAPTURE_N on, each null report queues the next shot on the UI thread,
 * and the shutter label follows the surface's current cell index after each change.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.TemplateGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CameraGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageCameraGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid collage camera: the preview fills each cell in turn, a shot keeps its cell and the last
 * one saves the whole collage. The layout (PREF_COLLAGE_CAMERA_GRID_ID), the border's width and
 * radius and the background's colour or pattern have their menus; there is no frame, which would
 * go over the cells already shot. With PREF_CAPTURE_N one press shoots every cell, each in a
 * random look with PREF_RANDOM_EFFECT.
 */
public class CameraCollageHelper extends CameraBaseHelper {
    /**
     * Menu commands for this camera's own panels; showOperations and the click and progress hooks
     * switch on them, and any other command goes to the base helper.
     */
    protected static final int OP_TYPE_LAYOUT = 401;
    protected static final int OP_TYPE_BORDER_WIDTH = 402;
    protected static final int OP_TYPE_BORDER_RADIUS = 403;
    protected static final int OP_TYPE_BG_COLOR = 404;
    protected static final int OP_TYPE_BG_PATTERN = 405;
    /**
     * Cell counts 2 to 6 are loaded, in that order; the saved grid id is a position in the
     * combined list, so that order has to stay the same between runs.
     */
    private static final int MAX_CELLS = 6;

    /**
     * Every layout in menu order; curLayout is one of them, and its position is the value that
     * gets saved.
     */
    protected List layouts;
    protected IOperation curLayout;
    /**
     * Background patterns; picking one stores the background value 0x1000000 + its position.
     */
    private List patterns;

    public CameraCollageHelper(CameraBaseActivity activity) {
        super(activity);
        // The layouts must be loaded before getSaved looks up the stored position in them.
        patterns = HelperUtils.loadPatterns(0);
        layouts = loadLayouts();
        curLayout = getSaved(layouts, "PREF_COLLAGE_CAMERA_GRID_ID");
    }

    /** The grids of two cells up to MAX_CELLS. */
    protected List loadLayouts() {
        List grids = new ArrayList();
        for (int cells = 2; cells <= MAX_CELLS; cells++) {
            grids.addAll(TemplateGenerator.loadGrids(cells));
        }
        return grids;
    }

    @Override
    protected CameraGLSV createSurfaceView() {
        return new CollageCameraGLSV(activity, this);
    }

    @Override
    protected List loadMenus() {
        List list = super.loadMenus();
        // Replaces the base menu at index 1 with the layout menu, then appends width, radius,
        // colour and pattern after the base entries; CameraCollageSHelper removes index 3 by
        // position, so this order matters.
        list.set(1, new Menu(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_LAYOUT));
        list.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER_WIDTH));
        list.add(new Menu(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER_RADIUS));
        list.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BG_COLOR));
        list.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BG_PATTERN));
        return list;
    }

    @Override
    protected void showOperations(int opType) {
        switch (opType) {
            case OP_TYPE_LAYOUT:
                curOps = layouts;
                // Marks the current layout in the grid; indexOf returns -1, which marks nothing,
                // when curLayout is not in the list.
                curOpIndex = layouts.indexOf(curLayout);
                showOperationGrid(opType);
                break;
            case OP_TYPE_BG_PATTERN:
                curOps = patterns;
                // No pattern is marked, since the current background may be a plain colour.
                curOpIndex = -1;
                showOperationGrid(opType);
                break;
            case OP_TYPE_BORDER_WIDTH:
                // The seekbar runs 0..1 while the stored width is a tenth of that: the default
                // 0.02 opens the bar at 0.2, and progress 0.5 stores 0.05 in onProgressChanged.
                showOperationSb(opType, R.array.collageBorderWidth,
                        new float[]{CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f) * 10});
                break;
            case OP_TYPE_BORDER_RADIUS:
                // The radius maps as progress × 0.2, so a surface radius of 0.1 opens the bar at
                // 0.5.
                showOperationSb(opType, R.array.collageBorderRadius,
                        new float[]{((CollageCameraGLSV) mSurfaceView).getBorderRadius() / 0.2f});
                break;
            case OP_TYPE_BG_COLOR:
                // The picker opens on the stored background made opaque, and its OK result comes
                // back through onColorChanged.
                showColorPickDialog(CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 0x547A00));
                break;
            default:
                super.showOperations(opType);
                break;
        }
    }

    @Override
    protected void onOperationClick(int position) {
        if (curOpType == OP_TYPE_LAYOUT) {
            curLayout = (IOperation) curOps.get(position);
            // Stores the position within layouts, the same list the constructor reads it back
            // from.
            CfManager.getInstance().setPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", position);
        } else if (curOpType == OP_TYPE_BG_PATTERN) {
            // pattern backgrounds are stored as 0x1000000 + pattern index
            setBackground(0x1000000 + position);
        }
        // The base handling runs last, after curLayout or the background has already changed.
        super.onOperationClick(position);
    }

    @Override
    protected void onProgressChanged(float progress) {
        // Any seekbar other than the width one is treated as the radius; both values are stored
        // before being pushed to the surface, and a single requestRender then redraws.
        if (curOpType == OP_TYPE_BORDER_WIDTH) {
            CfManager.getInstance().setPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", progress / 10);
            updateBorderWidth();
        } else {
            CfManager.getInstance().setPrefValue("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", progress * 0.2f);
            ((CollageCameraGLSV) mSurfaceView).setBorderRadius(progress * 0.2f);
        }
        mSurfaceView.requestRender();
    }

    @Override
    protected void onColorChanged(int color) {
        // Keeps only the RGB bits, so a colour stays below 0x1000000 and never collides with a
        // pattern value: a pick of 0xFF336699 stores 0x336699.
        setBackground((0xFF000000 | color) & 0xFFFFFF);
    }

    private void setBackground(int background) {
        // Stores the colour or pattern value first, so that onSurfaceCreated can apply it again
        // later, then applies it to the current surface.
        CfManager.getInstance().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", background);
        updateBackground(background);
    }

    /**
     * CameraCollageSHelper overrides this and the border and index calls below, casting to its own
     * surface type instead.
     */
    protected void updateBackground(int background) {
        ((CollageCameraGLSV) mSurfaceView).updateBackground(background);
    }

    protected void updateBorderWidth() {
        ((CollageCameraGLSV) mSurfaceView).updateBorderWidth();
    }

    protected void resetIndex() {
        ((CollageCameraGLSV) mSurfaceView).resetIndex();
    }

    /**
     * The shutter's label tells the cell to shoot; posted, as a cell's shot is told before the
     * surface moves on to the next cell.
     */
    protected void updateLabel() {
        final TextView shutter = (TextView) activity.findViewById(R.id.camera_capture_btn);
        shutter.post(new Runnable() {
            @Override
            public void run() {
                shutter.setText(activity.getString(R.string.camera_capture) + ((CollageCameraGLSV) mSurfaceView).getCurIndexLabel());
            }
        });
    }

    @Override
    public void updateOperations() {
        // Sets the effect first and the layout second; the label is then refreshed from the
        // surface's cell index.
        mSurfaceView.setOperation(new IOperation[]{curEffect, curLayout});
        updateLabel();
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // After the base setup, applies the stored background (default 0x547A00) again so every
        // new surface gets the saved colour or pattern.
        updateBackground(CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 0x547A00));
    }

    /** A cell's shot (null) or the whole collage's. */
    @Override
    public void onImageReady(Bitmap bitmap) {
        if (bitmap != null) {
            // A real bitmap is the finished collage: the cell index restarts and the label catches
            // up before the base handler takes the image.
            resetIndex();
            updateLabel();
            super.onImageReady(bitmap);
            return;
        }
        // A null report is one filled cell; the label updates now, and any follow-up shot is
        // queued on the UI thread.
        updateLabel();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CfManager.getInstance().getPrefValue("PREF_CAPTURE_N", false)) {
                    if (CfManager.getInstance().getPrefValue("PREF_RANDOM_EFFECT", false)) {
                        // Every effect has an equal chance: Math.random() × size truncates to
                        // 0..size-1, so 0.73 × 20 = 14.6 gives index 14.
                        curEffect = (IOperation) effects.get((int) (Math.random() * effects.size()));
                        updateOperations();
                    }
                    // Each null report fires another shot, so a single press keeps shooting for as
                    // long as the surface reports cells with null.
                    shoot();
                }
            }
        });
    }
}
