/*
 * Runs the grid-template collage editor: it builds a CollageEditorGLSV, loads the layout templates
 * that fit the number of input images, and routes menu clicks, grid clicks and overlay selections
 * to the border, photo, text and sticker part helpers. createSurfaceView must set surfaceView
 * before the constructor body runs, because both part helpers built there receive it. splits stays
 * null until onSurfaceCreated loads it. The chosen layout and background are applied through the
 * surface, and the background value is kept in CfManager preferences.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoCollageBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartBorderHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartPhotoHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.TemplateGenerator;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageEditorGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.resolution.IResolution;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper{
    /**
     * OP_TYPE_SPLIT is both a menu command and the operation-grid type that onOperationClick
     * checks.
     */
    protected static final int OP_TYPE_BORDER = 102;
    protected static final int OP_TYPE_SPLIT = 101;

    /**
     * Layout in use; it is null until onSurfaceCreated picks one, and once set it stops later
     * surface creations from resetting it.
     */
    protected IOperation curSplit;
    protected PartBorderHelper partBorderHelper;
    protected PartPhotoHelper partPhotoHelper;
    protected List splits;
    protected CollageEditorGLSV surfaceView;
    /**
     * Taken from the intent extra and 0 when the extra is absent; onSurfaceCreated resets it to 0
     * if it is past the last template.
     */
    protected int templateIndex;

    public PhotoCollageBaseHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        super(editorBaseActivityHolder);
        // With no input files, neither part helper is made and templateIndex stays 0.
        if (this.inputFiles.size() != 0) {
            if (editorBaseActivityHolder.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
                this.templateIndex = editorBaseActivityHolder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
            }
            createPartPhotoHelper();
            this.partBorderHelper = new PartBorderHelper(editorBaseActivityHolder, this.surfaceView);
        }
    }

    public void addImages(String[] paths) {
        this.surfaceView.fillImageForEmptyOverlays(paths);
    }

    public void changeOrAddImage(File file) {
        if (file != null) {
            this.surfaceView.updateCurrentOverlay(file);
        }
    }

    protected void createPartPhotoHelper() {
        this.partPhotoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) this.activity, this.surfaceView, null, null);
    }

    protected void createSurfaceView(EditorBaseGLSV editorBaseGLSV) {
        // A subclass may pass its own surface, but the cast below requires it to be a
        // CollageEditorGLSV.
        if (editorBaseGLSV == null) {
            editorBaseGLSV = new CollageEditorGLSV(this.activity, this);
        }
        this.surfaceView = (CollageEditorGLSV) editorBaseGLSV;
        super.createSurfaceView(this.surfaceView);
    }

    public int getNumOfEmptyOverlays() {
        return this.surfaceView.getNumOfEmptyOverlays();
    }

    public boolean isEmpty() {
        return this.surfaceView.isScreenEmpty();
    }

    protected List loadMenus() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Menu(this.activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, OP_TYPE_SPLIT));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
        // Text uses command 5, which onMenuClick hands to the base helper.
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return arrayList;
    }

    protected void onMenuClick(int i) {
        IMenu iMenu = (IMenu) this.menus.get(i);
        // Every command first closes any open modal; the layout branch dismisses again with a
        // listener, so the grid opens only after the animation ends.
        dismissViewModal();
        int cmd = iMenu.getCmd();
        if (cmd == OP_TYPE_SPLIT) {
            dismissViewModal(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    PhotoCollageBaseHelper.this.curOps = PhotoCollageBaseHelper.this.splits;
                    // indexOf gives -1 if curSplit is not in splits.
                    PhotoCollageBaseHelper.this.curOpIndex = PhotoCollageBaseHelper.this.splits.indexOf(PhotoCollageBaseHelper.this.curSplit);
                    PhotoCollageBaseHelper.this.showOperationGrid(OP_TYPE_SPLIT);
                }
            });
        } else if (cmd != OP_TYPE_BORDER) {
            super.onMenuClick(i);
        } else {
            // Border leaves the current part helper and shows the border menu with no overlay.
            if (this.curPartHelper != null) {
                this.curPartHelper.onLeave();
            }
            this.curPartHelper = this.partBorderHelper;
            this.curPartHelper.showMenu(null);
        }
    }

    protected void onOperationClick(int i) {
        this.curOpIndex = i;
        updateSelectedOp(false);
        IOperation iOperation = (IOperation) this.curOps.get(i);
        int opType = this.curOpType;
        // Type 3 changes the width-to-height ratio. A layout click applies the template, calls
        // updateOverlays and resetPos, then redraws. Other types only update the selection mark.
        if (opType == 3) {
            HelperUtils.adjustResolution(this.activity, this.surfaceView, ((IResolution) iOperation).getWHRatio());
        } else if (opType == OP_TYPE_SPLIT) {
            this.curSplit = (IOperation) this.curOps.get(i);
            this.surfaceView.setLayout(this.curSplit);
            this.surfaceView.updateOverlays();
            this.surfaceView.resetPos();
            this.surfaceView.requestRender();
        }
    }

    public void onOverlaySelect(Overlay overlay) {
        PartHelper nextHelper;
        // The overlay type picks the next helper: text, collage cell or sticker; anything else,
        // including null, falls back to this helper.
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                nextHelper = this.partTextHelper;
            } else if (overlay instanceof PartOverlay) {
                nextHelper = this.partPhotoHelper;
                // The photo menu is shown here even when the photo helper is already current,
                // since the showMenu below runs only when the helper changes.
                this.partPhotoHelper.showMenu(overlay);
            } else if (overlay instanceof StickerOverlay) {
                nextHelper = this.partStickerHelper;
            } else {
                nextHelper = this;
            }
        } else {
            nextHelper = this;
        }
        // The outgoing helper gets the new selection first; onLeave and showMenu follow only on a
        // change of helper.
        this.curPartHelper.setSelectedOverlay(overlay);
        if (this.curPartHelper != nextHelper) {
            if (this.curPartHelper != null) {
                this.curPartHelper.onLeave();
            }
            this.curPartHelper = nextHelper;
            this.curPartHelper.showMenu(overlay);
        }
    }

    public void onSurfaceCreated() {
        int maxNumOfText = this.surfaceView.getMaxNumOfText();
        int size = this.inputFiles.size();
        // The file cap is the surface's text limit minus 3: with a limit of 12, only the first 9
        // files are kept.
        int maxFiles = maxNumOfText - 3;
        if (size > maxFiles) {
            this.inputFiles = this.inputFiles.subList(0, maxFiles);
        }
        // Templates depend on the file count, so they are loaded after the trim.
        this.splits = TemplateGenerator.loadGrids(this.inputFiles.size());
        if (this.curSplit == null) {
            // An out-of-range index falls back to the first template; for example, index 5 with 4
            // templates becomes 0.
            if (this.templateIndex >= this.splits.size()) {
                this.templateIndex = 0;
            }
            this.curSplit = (IOperation) this.splits.get(this.templateIndex);
            this.surfaceView.setLayout(this.curSplit);
        }
        super.onSurfaceCreated();
        // The saved background value, or the default when none is stored, is applied after the
        // base setup.
        int prefValue = CfManager.getInstance().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232);
        this.surfaceView.updateBackground(prefValue);
    }

    public void randomOperations() {
        int bgColor;
        // A random template is applied the same way as a grid click.
        this.curSplit = getRandomOperation(new List[]{this.splits});
        this.surfaceView.setLayout(this.curSplit);
        this.surfaceView.updateOverlays();
        this.surfaceView.resetPos();
        // Either a pattern index offset past the RGB range, or the RGB part of a random color
        if (((int) (Math.random() * 2.0d)) == 1) {
            // Math.random() * 2 cast to int gives 0 or 1 about equally; with 5 patterns this
            // branch yields a value from 16777216 to 16777220.
            bgColor = (int) (Math.random() * this.partBorderHelper.getPatternSize()) + 16777216;
        } else {
            Random random = new Random();
            // The mask removes the alpha byte and keeps only the 24-bit RGB value, so the result
            // never reaches the pattern range above.
            bgColor = 16777215 & Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        // Saving the value lets the next onSurfaceCreated restore it.
        CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
        this.surfaceView.updateBackground(bgColor);
        this.surfaceView.requestRender();
    }

    public void showMenu(Overlay overlay) {
        super.showMenu(overlay);
        // After the base menu is shown, the surface's current index is set to -1 and a render is
        // requested.
        this.surfaceView.setCurIndex(-1);
        this.surfaceView.requestRender();
    }

    protected int getMenuBgColor() {
        return R.color.Col_top;
    }
}
