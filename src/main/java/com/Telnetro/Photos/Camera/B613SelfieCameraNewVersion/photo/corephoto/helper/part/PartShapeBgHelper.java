/*
 * Manages the background of the shape editor through three menu entries: a transparency seek bar,
 * a solid color and a pattern grid. Each panel opens in the callback that runs when the dismiss
 * animation ends. Changes are saved in CfManager preferences and applied to the ShapeEditorGLSV,
 * followed by a redraw where shown. Colors and patterns share PREF_SHAPE_BG_COLOR, with patterns
 * stored above the 24-bit color range. A chosen pattern is also passed to the main
 * PhotoShapeBaseHelper so that it refreshes its own operations.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoShapeBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.ShapeEditorGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeBgHelper extends PartHelper {
    protected static final int OP_TYPE_BGCOLOR = 503;
    protected static final int OP_TYPE_BGPATTERN = 502;
    protected static final int OP_TYPE_SPLITV = 501;
    /**
     * Main shape helper, which receives the chosen pattern and is told to update its operations.
     */
    protected PhotoShapeBaseHelper mainHelper;
    protected ShapeEditorGLSV surfaceView;
    /**
     * Patterns from HelperUtils.loadPatterns(2); list position is the index saved with the offset.
     */
    protected List patterns;

    public PartShapeBgHelper(EditorBaseActivityHolder editorBaseActivityHolder, ShapeEditorGLSV shapeEditorGLSV, PhotoShapeBaseHelper photoShapeBaseHelper) {
        super(editorBaseActivityHolder, shapeEditorGLSV);
        this.mainHelper = photoShapeBaseHelper;
        this.surfaceView = shapeEditorGLSV;
        this.patterns = HelperUtils.loadPatterns(2);
    }

    /**
     * Clamps indexes past the end to the last pattern, e.g. i = 9 with 5 patterns returns index 4.
     */
    public IOperation getPattern(int i) {
        if (i >= this.patterns.size()) {
            i = this.patterns.size() - 1;
        }
        return (IOperation) this.patterns.get(i);
    }

    public double getPatternSize() {
        return this.patterns.size();
    }

    @Override
    protected List loadMenus() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Menu(this.activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, OP_TYPE_SPLITV));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
        return arrayList;
    }

    @Override
    protected void onColorChanged(int color) {
        // Masking to 24 bits keeps a color from colliding with the pattern values.
        color &= 16777215;
        CfManager.getInstance().setPrefValue("PREF_SHAPE_BG_COLOR", color);
        this.surfaceView.updateShapeBg(color);
        this.surfaceView.requestRender();
    }

    @Override
    protected void onMenuClick(int position) {
        IMenu iMenu = (IMenu) this.menus.get(position);
        dismissViewModal();
        switch (iMenu.getCmd()) {
            case OP_TYPE_SPLITV:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // The seek bar starts at the surface's current splitV value, unscaled.
                        PartShapeBgHelper.this.showOperationSb(OP_TYPE_SPLITV, R.array.adjustV, new float[]{PartShapeBgHelper.this.surfaceView.getSplitV()});
                    }
                });
                return;
            case OP_TYPE_BGPATTERN:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // curOps is pointed at the patterns before the grid is shown.
                        PartShapeBgHelper.this.curOps = PartShapeBgHelper.this.patterns;
                        PartShapeBgHelper.this.showOperationGrid(OP_TYPE_BGPATTERN);
                    }
                });
                return;
            case OP_TYPE_BGCOLOR:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // Starts the picker from the saved value, or -1 if none is stored; the
                        // result is masked again in onColorChanged.
                        PartShapeBgHelper.this.showColorPickDialog(CfManager.getInstance().getPrefValue("PREF_SHAPE_BG_COLOR", -1));
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // Records and highlights the tapped item; the background changes only when the pattern
        // grid is open.
        this.curOpIndex = position;
        updateSelectedOp(false);
        if (this.curOpType == OP_TYPE_BGPATTERN) {
            // patterns are stored as 0x1000000 + index, above the plain RGB colour range
            int bgValue = position + 16777216;
            CfManager.getInstance().setPrefValue("PREF_SHAPE_BG_COLOR", bgValue);
            this.surfaceView.updateShapeBg(bgValue);
            // Hands the chosen pattern object to the main helper and has it refresh its
            // operations.
            this.mainHelper.setCurPattern((IOperation) this.patterns.get(position));
            this.mainHelper.updateOperations();
        }
    }

    @Override
    protected void onProgressChanged(float percent) {
        // The progress value is applied and saved as is under PREF_SHAPE_BG_TRANSPARENT, then the
        // surface redraws.
        this.surfaceView.setSplitV(percent);
        CfManager.getInstance().setPrefValue("PREF_SHAPE_BG_TRANSPARENT", percent);
        this.surfaceView.requestRender();
    }
}
