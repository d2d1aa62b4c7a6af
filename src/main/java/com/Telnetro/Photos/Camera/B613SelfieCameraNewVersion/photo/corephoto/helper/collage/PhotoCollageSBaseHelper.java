/*
 * Runs the collage editor on a CollageEditorSGLSV: it builds the menu bar, switches which part
 * helper owns the current menu, and applies layout and background choices to the surface. The
 * constructor loads the layout curves for the number of input files and picks the one named by the
 * launching intent. Picking a layout opens a grid of those curves, and clicking one in the grid
 * sets it on the surface. Background picks go to PartSBorderHelper. Selecting an overlay hands
 * control to the text, photo or sticker helper. Every cast of surfaceView requires it to be a
 * CollageEditorSGLSV, which createSurfaceView supplies when none is given.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoCollageSBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartSBorderHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartSPhotoHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.TemplateGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageEditorSGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.curve.ICurve;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartSOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageSBaseHelper extends PhotoEditorBaseHelper {
    private static final int OP_TYPE_LAYOUT = 101;
    private static final int OP_TYPE_BG = 102;

    protected PartSPhotoHelper partPhotoHelper;
    protected PartSBorderHelper partSBorderHelper;

    /**
     * Layout curves from TemplateGenerator; curCurve is always one of these, so indexOf can find
     * it when the grid opens.
     */
    protected List curves;
    protected ICurve curCurve;

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
        createPartPhotoHelper();
        partSBorderHelper = new PartSBorderHelper(activityHolder, (CollageEditorSGLSV) surfaceView);

        // Bundle.getInt returns 0 when the key is missing. The index is used without a bounds
        // check, so it must fall inside the list loaded for inputFiles.size().
        int templateIndex = activityHolder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        this.curves = TemplateGenerator.loadCurves(inputFiles.size());
        this.curCurve = (ICurve) curves.get(templateIndex);
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_collage_layout),
                "thumbs/menus/menu_layout.png", null, OP_TYPE_LAYOUT));
        menus.add(new Menu(activity.getString(R.string.editor_common_bg),
                "thumbs/menus/menu_border.png", null, OP_TYPE_BG));
        menus.add(new Menu(activity.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }

    protected void createPartPhotoHelper() {
        partPhotoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activity, surfaceView, null, null);
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV glcanvas) {
        if (glcanvas == null) {
            glcanvas = new CollageEditorSGLSV(activity, this);
        }
        super.createSurfaceView(glcanvas);
    }

    @Override
    protected void onMenuClick(int index) {
        IMenu menu = (IMenu) menus.get(index);

        // Closes any open modal at once. The layout case below closes again with a listener, so
        // the grid opens only after that animation ends.
        dismissViewModal();

        switch (menu.getCmd()) {
            case OP_TYPE_LAYOUT:   // layout
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        curOps = curves;
                        // indexOf gives -1 if curCurve is not in the list, which leaves no grid
                        // entry marked.
                        curOpIndex = curves.indexOf(curCurve);
                        showOperationGrid(OP_TYPE_LAYOUT);
                    }
                });
                break;
            case OP_TYPE_BG:   // background
                // The previous part helper must leave before the border helper takes over, or both
                // menus stay active.
                if (curPartHelper != null) {
                    curPartHelper.onLeave();
                }
                curPartHelper = partSBorderHelper;
                partSBorderHelper.showMenu(null);
                break;
            default:
                super.onMenuClick(index);
                break;
        }
    }

    @Override
    protected void onOperationClick(int index) {
        curOpIndex = index;
        updateSelectedOp(false);

        IOperation op = (IOperation) curOps.get(index);

        // Only layout operations are handled here; for any other type the click just updates the
        // selection.
        switch (curOpType) {
            case OP_TYPE_LAYOUT:
                curCurve = (ICurve) op;
                ((CollageEditorSGLSV) surfaceView).setCollage(curCurve);
                surfaceView.requestRender();
                break;
        }
    }

    @Override
    public void onOverlaySelect(Overlay overlay) {
        // A null overlay, or one of an unlisted type, returns control to this helper's own menu.
        PartHelper newPartHelper = this;
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                newPartHelper = partTextHelper;
            } else if (overlay instanceof PartSOverlay) {
                newPartHelper = partPhotoHelper;
                // This runs on every part selection, so the photo menu refreshes even when the
                // photo helper is already current.
                partPhotoHelper.showMenu(overlay);
            } else if (overlay instanceof StickerOverlay) {
                newPartHelper = partStickerHelper;
            }
        }
        // The current helper gets the selection before any switch, so the helper that is leaving
        // also sees the new overlay.
        curPartHelper.setSelectedOverlay(overlay);
        if (curPartHelper != newPartHelper) {
            if (curPartHelper != null) {
                curPartHelper.onLeave();
            }
            curPartHelper = newPartHelper;
            curPartHelper.showMenu(overlay);
        }
    }

    /**
     * Ignores the new size and sets curCurve on the surface again.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        ((CollageEditorSGLSV) surfaceView).setCollage(curCurve);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Reads the value randomOperations stores, so a background picked earlier comes back when
        // the surface is recreated.
        int bgTheme = CfManager.getInstance().getPrefValue("PREF_COLLAGE_BG_COLOR", 0x1000010);
        surfaceView.updateBackground(bgTheme);
    }

    @Override
    public void randomOperations() {
        int bgTheme;
        // The cast gives 0 or 1, so each branch runs about half the time.
        if ((int) (Math.random() * 2) == 1) {
            int numOfBgs = partSBorderHelper.getPatternSize();
            // Pattern values start at 0x1000000 plus an index in [0, numOfBgs). With 0 patterns
            // the result is 0x1000000 itself.
            bgTheme = (int) (Math.random() * numOfBgs) + 0x1000000;
        } else {
            Random rnd = new Random();
            int red = rnd.nextInt(256);
            int green = rnd.nextInt(256);
            int blue = rnd.nextInt(256);
            // The + binds before &, so the alpha byte is masked off. For example, red 255, green
            // 0, blue 0 gives 0xFFFF0000 & 0xFFFFFF = 0xFF0000. A colour value is therefore at
            // most 0xFFFFFF, below every pattern value.
            bgTheme = Color.TRANSPARENT + Color.argb(255, red, green, blue) & 0xFFFFFF;
        }

        CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_COLOR", bgTheme);
        surfaceView.updateBackground(bgTheme);
        surfaceView.requestRender();
    }

    @Override
    public void changeOrAddImage(File imageFile) {
        // A null file is ignored, and the current overlay keeps its image.
        if (imageFile != null) {
            ((CollageEditorSGLSV) surfaceView).updateCurrentOverlay(imageFile);
        }
    }

    @Override
    public void showMenu(Overlay overlay) {
        super.showMenu(overlay);
        ((CollageEditorSGLSV) surfaceView).clearBorderMark();
        surfaceView.requestRender();
    }

    @Override
    public void saveEdit(boolean saveCrop) {
        ((CollageEditorSGLSV) surfaceView).clearBorderMark();
        super.saveEdit(saveCrop);
    }

    public boolean isEmpty() {
        return ((CollageEditorSGLSV) surfaceView).isScreenEmpty();
    }

    public int getNumOfEmptyOverlays() {
        return ((CollageEditorSGLSV) surfaceView).getNumOfEmptyOverlays();
    }

    public void addImages(String[] files) {
        ((CollageEditorSGLSV) surfaceView).fillImageForEmptyOverlays(files);
    }
}
