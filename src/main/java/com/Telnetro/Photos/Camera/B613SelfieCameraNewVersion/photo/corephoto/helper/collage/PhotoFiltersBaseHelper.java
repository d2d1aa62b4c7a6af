/*
 * Runs the filter-grid editor on a FiltersEditorGLSV: a layout curve splits the photo into parts,
 * and each part gets its own randomly chosen effect. The starting layout comes from a stored
 * preference and falls back to the first layout when out of range. updateFilters is the shared
 * step behind the effect menu, layout picks, square surface resizes and random operations, and
 * each call redraws every part with fresh random effects. Border picks go to FiltersBorderHelper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.FiltersBorderHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.TemplateGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.FiltersEditorGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoFiltersBaseHelper extends PhotoEditorBaseHelper {
    private static final int OP_TYPE_CURVE = 101;
    private static final int OP_TYPE_BORDER = 102;

    private List layouts;
    private IOperation curCurve;

    private FiltersBorderHelper filtersBorderHelper;

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
        this.layouts = TemplateGenerator.loadAllCurves(5);
        int templateIndex = CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        // Falls back to index 0 when the stored index is past the end. For example, with 20
        // layouts and the default 27, the first layout is used.
        this.curCurve = (IOperation) layouts.get(templateIndex < layouts.size() ? templateIndex : 0);
        filtersBorderHelper = new FiltersBorderHelper(activityHolder, (FiltersEditorGLSV) surfaceView);
    }

    private IOperation getRandomFilter() {
        // Picks an index from 0 to 16, so effects must hold at least 17 entries.
        int opIndex = (int) (Math.random() * 17);
        return (IOperation) effects.get(opIndex);
    }

    private void updateFilters() {
        ((ICurve) curCurve).initPaths(0, 0);
        int numOfPaths = ((ICurve) curCurve).getPartCount();

        ((FiltersEditorGLSV) surfaceView).clearFilters();
        for (int i = 0; i < numOfPaths; i++) {
            ((FiltersEditorGLSV) surfaceView).addFilters(new IOperation[]{getRandomFilter()});
        }

        ((FiltersEditorGLSV) surfaceView).setCollage((ICurve) curCurve);
        ((FiltersEditorGLSV) surfaceView).updateFilteredPhoto();
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV glcanvas) {
        if (glcanvas == null) {
            glcanvas = new FiltersEditorGLSV(activity, this);
        }
        // Unlike the collage helper, this only stores the view and does not call the base
        // createSurfaceView.
        surfaceView = glcanvas;
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_common_text),
                "thumbs/menus/menu_effect.png", null, 1));
        menus.add(new Menu(activity.getString(R.string.editor_common_border),
                "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
        menus.add(new Menu(activity.getString(R.string.editor_collage_layout),
                "thumbs/menus/menu_layout.png", null, OP_TYPE_CURVE));
        return menus;
    }

    @Override
    protected void onMenuClick(int index) {
        IMenu menu = (IMenu) menus.get(index);

        switch (menu.getCmd()) {
            case 1:   // effect
                // Each click draws a new random effect for every part, with the layout unchanged.
                updateFilters();
                break;
            case OP_TYPE_CURVE:   // layout
                curOps = layouts;
                curOpIndex = curOps.indexOf(curCurve);
                // Opens a list, not a grid, and without dismissing any modal first.
                showOperationList(OP_TYPE_CURVE);
                break;
            case OP_TYPE_BORDER:   // border
                if (curPartHelper != null) {
                    curPartHelper.onLeave();
                }
                curPartHelper = filtersBorderHelper;
                filtersBorderHelper.showMenu(null);
                break;
            default:
                super.onMenuClick(index);
                break;
        }
    }

    @Override
    protected void onOperationClick(int index) {
        curOpIndex = index;

        if (curOpType == OP_TYPE_CURVE) {
            // Swaps the layout and draws new filters before the base class handles the click,
            // which it does for every operation type.
            curCurve = (IOperation) layouts.get(curOpIndex);
            updateFilters();
        }

        super.onOperationClick(curOpIndex);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // Rebuilds only for a square surface: 1080x1080 triggers it, 1080x1920 does not.
        if (width == height) {
            updateFilters();
        }
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        int maxNumOfText = surfaceView.getMaxNumOfText();
        // Inserts a Text menu before the last entry only when the list has exactly four entries.
        // After the insert there are five, so later surface creations do not add it again.
        if (maxNumOfText > 8 && menus.size() == 4) {
            menus.add(menus.size() - 1, new Menu("Text", "thumbs/menus/menu_text.png", null, 5));
        }
        int bgTheme = CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 0x547A00);
        surfaceView.updateBackground(bgTheme);
    }

    @Override
    public void randomOperations() {
        // Picks a random layout and draws new filters. Unlike the collage helper's version,
        // nothing is stored in preferences.
        curCurve = getRandomOperation(new List[]{layouts});
        updateFilters();
    }
}
