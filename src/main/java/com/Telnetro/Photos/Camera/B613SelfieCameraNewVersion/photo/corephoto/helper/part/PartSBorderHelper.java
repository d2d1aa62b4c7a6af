/*
 * Controls the collage background and border. Its menu offers border width, solid color and
 * pattern, and each choice opens a seek bar, color dialog or pattern grid in the callback that
 * runs when the modal's dismiss animation ends. Every change is written to CfManager preferences
 * and pushed to the CollageEditorSGLSV. Solid colors and patterns share PREF_COLLAGE_BG_COLOR:
 * colors are masked to 24 bits and patterns are stored at 0x1000000 plus their grid index, so one
 * int tells them apart.
 */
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
    /**
     * Typed as CollageEditorSGLSV so border and background calls need no cast.
     */
    protected CollageEditorSGLSV surfaceView;
    /**
     * Entries from HelperUtils.loadPatterns(0) shown in the pattern grid. Their order defines the
     * index that onOperationClick saves.
     */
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
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDERWIDTH));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
        return arrayList;
    }

    @Override
    protected void onColorChanged(int color) {
        // Clearing the top byte keeps any color below the pattern range, e.g. 0xFF336699 becomes
        // 0x336699.
        int bgColor = color & 16777215;
        CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
        this.surfaceView.updateBackground(bgColor);
    }

    @Override
    protected void onMenuClick(int position) {
        IMenu iMenu = (IMenu) this.menus.get(position);
        dismissViewModal();
        switch (iMenu.getCmd()) {
            case OP_TYPE_BORDERWIDTH:
                // The seek bar works in tenths of the border width, e.g. a width of 1.5 shows as
                // 15; onProgressChanged divides by ten again.
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartSBorderHelper.this.showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[]{PartSBorderHelper.this.surfaceView.getBorderWidth() * 10.0f});
                    }
                });
                return;
            case OP_TYPE_BGPATTERN:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // curOps is switched to the pattern list before the grid is shown.
                        PartSBorderHelper.this.curOps = PartSBorderHelper.this.patterns;
                        PartSBorderHelper.this.showOperationGrid(OP_TYPE_BGPATTERN);
                    }
                });
                return;
            case OP_TYPE_BGCOLOR:
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        // Opens the picker at the saved value, or at the fixed default when
                        // nothing is stored yet.
                        PartSBorderHelper.this.showColorPickDialog(CfManager.getInstance().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232));
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // Records and highlights the tapped grid item; only the pattern grid changes the
        // background here.
        this.curOpIndex = position;
        updateSelectedOp(false);
        if (this.curOpType == OP_TYPE_BGPATTERN) {
            // patterns are stored as 0x1000000 + index, above the plain RGB colour range
            position += 16777216;
            // e.g. grid index 3 is saved and applied as 16777219.
            CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_COLOR", position);
            this.surfaceView.updateBackground(position);
        }
    }

    @Override
    protected void onProgressChanged(float percent) {
        // Scales the seek-bar value back to a width before saving and applying it, e.g. 15 becomes
        // 1.5.
        CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", percent / 10.0f);
        this.surfaceView.updateBorderWidth(percent / 10.0f);
    }
}
