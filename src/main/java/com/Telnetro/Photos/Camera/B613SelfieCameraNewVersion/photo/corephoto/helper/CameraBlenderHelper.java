/*
 * Adds a row of blenders ahead of the effect and frame menus. The chosen blender is pushed to the
 * surface together with the effect and frame. The half-effect switch is saved and decides the
 * order in which the blender and the effect reach the surface. The blender overlay is put in place
 * while the base constructor is still running.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CameraGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.B1;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderHRect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderLuRd;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRC2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRR2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderUlDr;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderVRect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.IBlender;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.BlenderOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera drawn through a BlenderOverlay in camera mode: the chosen blender blends the preview
 * with itself (blurred borders, an inset, two shifted copies). With half effect on, the look colours
 * only the part the blender marks.
 */
public class CameraBlenderHelper extends CameraBaseHelper {
    /**
     * The code is kept apart from the base types 1 to 3, so the base switches pass it by.
     */
    private static final int OP_TYPE_BLENDER = 301;
    /** The blur's step, in parts of the view. */
    private static final float BLUR_STEP = 0.01f;

    protected List blenders = new ArrayList();
    protected IBlender curBlender;

    public CameraBlenderHelper(CameraBaseActivity activity) {
        super(activity);
        // The half-effect switch is enabled for this helper, and its saved state defaults to on.
        enableHalfEffect = true;
        halfEffect = CfManager.getInstance().getPrefValue("PREF_EFFECT_HALF", true);
        IBlender[] all = {new B1(), new BlenderHRect(), new BlenderVRect(), new BlenderLuRd(), new BlenderUlDr(),
                new BlenderRC2(), new BlenderRR2(), new BlenderRepeatLR2(), new BlenderRepeatUD2()};
        for (IBlender blender : all) {
            // Every blender is put in camera mode before it is offered.
            blender.setCamera(true);
            blenders.add(blender);
        }
        // The first blender is the starting choice; unlike the effect and frame, the blender
        // choice is not saved.
        curBlender = all[0];
    }

    @Override
    protected CameraGLSV createSurfaceView() {
        final BlenderOverlay overlay = new BlenderOverlay();
        // Both blur steps are one hundredth of the view.
        overlay.setDeltaH(BLUR_STEP);
        overlay.setDeltaV(BLUR_STEP);
        return new CameraGLSV(activity, this) {
            {
                curOverlay = overlay;
            }
        };
    }

    @Override
    protected List loadMenus() {
        List list = super.loadMenus();
        // Index 0 puts the blender menu before the effect and frame menus.
        list.add(0, new Menu(activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_effect.png", null, OP_TYPE_BLENDER));
        return list;
    }

    @Override
    protected void showOperations(int opType) {
        if (opType == OP_TYPE_BLENDER) {
            curOps = blenders;
            curOpIndex = blenders.indexOf(curBlender);
            showOperationGrid(opType);
        } else {
            super.showOperations(opType);
        }
    }

    @Override
    protected void onOperationClick(int position) {
        if (curOpType == OP_TYPE_BLENDER) {
            // curBlender is set before super runs: the base switch has no case for this type and
            // falls through to updateOperations, which then uses the new blender.
            curBlender = (IBlender) curOps.get(position);
        }
        super.onOperationClick(position);
    }

    @Override
    protected void onHalfEffectChange(boolean checked) {
        // The new state is saved and applied straight away.
        halfEffect = checked;
        CfManager.getInstance().setPrefValue("PREF_EFFECT_HALF", checked);
        updateOperations();
    }

    @Override
    public void updateOperations() {
        // The blender is told about half effect each time, because the chosen blender can change
        // between calls.
        curBlender.setHalfEffect(halfEffect);
        if (halfEffect) {
            // With half effect on, the effect comes before the blender in the array; with it off,
            // the blender comes first. The frame is last in both orders.
            mSurfaceView.setOperation(new IOperation[]{curEffect, curBlender, curFrame});
        } else {
            mSurfaceView.setOperation(new IOperation[]{curBlender, curEffect, curFrame});
        }
    }
}
