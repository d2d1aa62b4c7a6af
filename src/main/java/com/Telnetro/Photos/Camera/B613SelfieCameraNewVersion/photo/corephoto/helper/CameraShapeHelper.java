/*
 * Adds five shape menus to the base camera and keeps a single chosen shape across all of them,
 * which is passed to the surface between the effect and the frame. Each menu's command is
 * OP_TYPE_SHAPE plus its category index, so showOperations and onOperationClick recover the
 * category by subtraction.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.List;

/**
 * The camera with a shape over the preview: inside the shape the camera as it is, outside it the
 * chosen look. The shapes come in five categories, each a menu; their masks lie on unit 2, the
 * frame's unit 1 staying free.
 */
public class CameraShapeHelper extends CameraBaseHelper {
    private static final int OP_TYPE_SHAPE = 201;
    /**
     * FOLDERS and NAMES run in parallel: index i is both the asset folder and the menu label of
     * category i.
     */
    private static final String[] FOLDERS = {"basic/", "hearts/", "flowers/", "cool/", "animals/"};
    private static final int[] NAMES = {R.string.editor_shape_basic, R.string.editor_shape_heart,
            R.string.editor_shape_flower, R.string.editor_shape_cool, R.string.editor_shape_animal};

    private List[] shapes;
    private IOperation curShape;

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);
        shapes = new List[FOLDERS.length];
        for (int i = 0; i < FOLDERS.length; i++) {
            shapes[i] = HelperUtils.loadShapes(FOLDERS[i], FOLDERS[i], 10, 2, true);
        }
        // The first basic shape is preset, so the surface has a shape before any pick.
        curShape = (IOperation) shapes[0].get(0);
    }

    @Override
    protected List loadMenus() {
        List list = super.loadMenus();
        for (int i = 0; i < NAMES.length; i++) {
            list.add(new Menu(activity.getString(NAMES[i]), "thumbs/menus/menu_effect.png", null, OP_TYPE_SHAPE + i));
        }
        return list;
    }

    @Override
    protected void showOperations(int opType) {
        if (opType >= OP_TYPE_SHAPE) {
            // Command 203, for instance, opens shapes[2], the flowers; the mark is -1, meaning
            // none, while curShape belongs to another category.
            curOps = shapes[opType - OP_TYPE_SHAPE];
            curOpIndex = curOps.indexOf(curShape);
            showOperationGrid(opType);
        } else {
            super.showOperations(opType);
        }
    }

    @Override
    protected void onOperationClick(int position) {
        if (curOpType >= OP_TYPE_SHAPE) {
            // curShape is replaced from whichever category is open, so only one shape is ever
            // active at a time.
            curShape = (IOperation) curOps.get(position);
        }
        super.onOperationClick(position);
    }

    @Override
    public void updateOperations() {
        // Order passed to the surface: effect, then shape, then frame.
        mSurfaceView.setOperation(new IOperation[]{curEffect, curShape, curFrame});
    }
}
