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
    protected PhotoShapeBaseHelper mainHelper;
    protected ShapeEditorGLSV surfaceView;
    protected List patterns;

    public PartShapeBgHelper(EditorBaseActivityHolder editorBaseActivityHolder, ShapeEditorGLSV shapeEditorGLSV, PhotoShapeBaseHelper photoShapeBaseHelper) {
        super(editorBaseActivityHolder, shapeEditorGLSV);
        this.mainHelper = photoShapeBaseHelper;
        this.surfaceView = shapeEditorGLSV;
        this.patterns = HelperUtils.loadPatterns(2);
    }

    public IOperation getPattern(int i) {
        if (i >= this.patterns.size()) {
            i = this.patterns.size() - 1;
        }
        return (IOperation) this.patterns.get(i);
    }

    public double getPatternSize() {
        return (double) this.patterns.size();
    }

    @Override
    protected List loadMenus() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Menu(this.activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, 501));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        return arrayList;
    }

    @Override
    protected void onColorChanged(int i) {
        i &= 16777215;
        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", i);
        this.surfaceView.updateShapeBg(i);
        this.surfaceView.requestRender();
    }

    @Override
    protected void onMenuClick(int i) {
        IMenu iMenu = (IMenu) this.menus.get(i);
        dismissViewModal();
        switch (iMenu.getCmd()) {
            case 501:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartShapeBgHelper.this.showOperationSb(501, R.array.adjustV, new float[]{PartShapeBgHelper.this.surfaceView.getSplitV()});
                    }
                });
                return;
            case 502:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartShapeBgHelper.this.curOps = PartShapeBgHelper.this.patterns;
                        PartShapeBgHelper.this.showOperationGrid(502);
                    }
                });
                return;
            case 503:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartShapeBgHelper.this.showColorPickDialog(CfManager.getInstantce().getPrefValue("PREF_SHAPE_BG_COLOR", -1));
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onOperationClick(int i) {
        this.curOpIndex = i;
        updateSelectedOp(false);
        if (this.curOpType == 502) {
            // patterns are stored as 0x1000000 + index, above the plain RGB colour range
            int i2 = i + 16777216;
            CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_COLOR", i2);
            this.surfaceView.updateShapeBg(i2);
            this.mainHelper.setCurPattern((IOperation) this.patterns.get(i));
            this.mainHelper.updateOperations();
        }
    }

    @Override
    protected void onProgressChanged(float f) {
        this.surfaceView.setSplitV(f);
        CfManager.getInstantce().setPrefValue("PREF_SHAPE_BG_TRANSPARENT", f);
        this.surfaceView.requestRender();
    }
}
