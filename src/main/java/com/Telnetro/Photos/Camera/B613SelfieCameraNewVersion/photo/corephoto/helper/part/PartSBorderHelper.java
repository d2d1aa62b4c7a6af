package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageEditorSGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartSBorderHelper extends PartHelper {
    protected static final int OP_TYPE_BGCOLOR = 503;
    protected static final int OP_TYPE_BGPATTERN = 502;
    protected static final int OP_TYPE_BORDERWIDTH = 501;
    protected CollageEditorSGLSV surfaceView;
    protected List patterns;

    public PartSBorderHelper(EditorBaseActivityHolder editorBaseActivityHolder, CollageEditorSGLSV collageEditorSGLSV) {
        super(editorBaseActivityHolder, collageEditorSGLSV);
        this.surfaceView = collageEditorSGLSV;
        this.patterns = HelperUtils.loadPatterns(0);
    }

    public int getPatternSize() {
        return this.patterns.size();
    }

    @Override
    protected List loadMenus() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 501));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        return arrayList;
    }

    @Override
    protected void onColorChanged(int i) {
        int i2 = i & 16777215;
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", i2);
        this.surfaceView.updateBackground(i2);
    }

    @Override
    protected void onMenuClick(int i) {
        IMenu iMenu = (IMenu) this.menus.get(i);
        dismissViewModal();
        switch (iMenu.getCmd()) {
            case 501:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartSBorderHelper partSBorderHelper = PartSBorderHelper.this;
                        partSBorderHelper.showOperationSb(501, R.array.collageBorderWidth, new float[]{partSBorderHelper.surfaceView.getBorderWidth() * 10.0f});
                    }
                });
                return;
            case 502:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartSBorderHelper.this.curOps = PartSBorderHelper.this.patterns;
                        PartSBorderHelper.this.showOperationGrid(502);
                    }
                });
                return;
            case 503:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartSBorderHelper.this.showColorPickDialog(CfManager.getInstantce().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232));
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
            i += 16777216;
            CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_COLOR", i);
            this.surfaceView.updateBackground(i);
        }
    }

    @Override
    protected void onProgressChanged(float f) {
        CfManager.getInstantce().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", f / 10.0f);
        this.surfaceView.updateBorderWidth(f / 10.0f);
    }
}
