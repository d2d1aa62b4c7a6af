/*
 * Runs the free-form collage editor: it builds a CollageEditorFGLSV, adds each new image as an
 * extra overlay, and routes border, frame and overlay selections to PartFBorderHelper,
 * PartFPhotoHelper and the text and sticker helpers. The chosen frame index is kept in CfManager:
 * the constructor reads it and each frame click writes it. Before the base setup, onSurfaceCreated
 * sizes the menu and the input list from the surface's text limit; afterwards it sets up the
 * border helper and refreshes the operations.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartFBorderHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartFPhotoHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageEditorFGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect.NoEffect;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartFOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {
    protected static final int OP_TYPE_BORDER = 102;

    protected PartFBorderHelper partFBorderHelper;
    protected PartFPhotoHelper partFPhotoHelper;


    public PhotoCollageFBaseHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        super(editorBaseActivityHolder);
        // The helpers and frame are set only when there are input files. The cast requires the
        // surface built by createSurfaceView to be a CollageEditorFGLSV.
        if (this.inputFiles.size() != 0) {
            this.partFBorderHelper = new PartFBorderHelper(editorBaseActivityHolder, (CollageEditorFGLSV) this.surfaceView);
            this.partFPhotoHelper = new PartFPhotoHelper(editorBaseActivityHolder, this.surfaceView);
            // The saved frame index, 6 by default, must be a valid position in frames.
            this.curFrame = (IOperation) this.frames.get(CfManager.getInstance().getPrefValue("PREF_FREE_COLLAGE_FG_FRAME", 6));
        }
    }


    public void changeOrAddImage(File file) {
        Utils.printLog("PhotoEditorBaseHelper", "changeImage");
        // Both the list and the file must be non-null; the file is recorded in inputFiles and then
        // given to the surface as one new overlay.
        if (this.inputFiles != null && file != null) {
            this.inputFiles.add(file);
            this.surfaceView.addOverlays(new File[]{file});
        }
    }

    protected void createSurfaceView(EditorBaseGLSV editorBaseGLSV) {
        if (editorBaseGLSV == null) {
            editorBaseGLSV = new CollageEditorFGLSV(this.activity, this);
        }
        super.createSurfaceView(editorBaseGLSV);
    }

    /**
     * Starts with two entries; onSurfaceCreated may append three more.
     */
    protected List loadMenus() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Menu(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER));
        arrayList.add(new Menu(this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return arrayList;
    }


    protected void onMenuClick(int i) {
        int cmd = ((IMenu) this.menus.get(i)).getCmd();
        // Frame command 2 opens the frame grid once the modal's dismiss animation ends, with the
        // current frame marked; indexOf gives -1 if curFrame is not in frames.
        if (cmd == 2) {
            dismissViewModal(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    PhotoCollageFBaseHelper.this.curOps = PhotoCollageFBaseHelper.this.frames;
                    PhotoCollageFBaseHelper.this.curOpIndex = PhotoCollageFBaseHelper.this.frames.indexOf(PhotoCollageFBaseHelper.this.curFrame);
                    PhotoCollageFBaseHelper.this.showOperationGrid(2);
                }
            });
        } else if (cmd != OP_TYPE_BORDER) {
            super.onMenuClick(i);
        } else {
            dismissViewModal();
            if (this.curPartHelper != null) {
                this.curPartHelper.onLeave();
            }
            this.curPartHelper = this.partFBorderHelper;
            this.curPartHelper.showMenu(null);
        }
    }

    protected void onOperationClick(int i) {
        if (this.curOpType == 2) {
            // Storing the index lets the constructor restore the same frame next time; the base
            // helper then applies the click.
            CfManager.getInstance().setPrefValue("PREF_FREE_COLLAGE_FG_FRAME", i);
        }
        super.onOperationClick(i);
    }

    public void onOverlaySelect(Overlay overlay) {
        PartHelper nextHelper;
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                nextHelper = this.partTextHelper;
            } else if (overlay instanceof PartFOverlay) {
                nextHelper = this.partFPhotoHelper;
            } else if (overlay instanceof StickerOverlay) {
                nextHelper = this.partStickerHelper;
            } else {
                nextHelper = this;
            }
        } else {
            nextHelper = this;
        }
        // The next helper closes its modal even when the selection keeps the same helper.
        nextHelper.dismissViewModal();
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
        if (maxNumOfText > 8) {
            // The size check stops a later surface creation from appending the entries twice.
            // Effect (1), text (5) and sticker (9) are handled by the base helper, and
            // showMenuList runs on the UI thread through runOnUiThread.
            if (this.menus.size() == 2) {
                this.menus.add(new Menu(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                this.menus.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                this.menus.add(new Menu(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));
                this.curOps = this.menus;
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        PhotoCollageFBaseHelper.this.showMenuList();
                    }
                });
            }
            int size = this.inputFiles.size();
            // Above a limit of 8, the cap is the limit minus 11: a limit of 16 keeps the first 5
            // files.
            int maxFiles = maxNumOfText - 11;
            if (size > maxFiles) {
                this.inputFiles = this.inputFiles.subList(0, maxFiles);
            }
        } else {
            int size = this.inputFiles.size();
            // Otherwise the cap is the limit minus 4, so a limit of 8 keeps 4 files, and NoEffect
            // becomes the current effect.
            int maxFiles = maxNumOfText - 4;
            if (size > maxFiles) {
                this.inputFiles = this.inputFiles.subList(0, maxFiles);
            }
            this.curEffect = new NoEffect();
        }
        // The trims come before super.onSurfaceCreated, and the border helper is set up only after
        // it.
        super.onSurfaceCreated();
        this.partFBorderHelper.onSurfaceCreated();
        updateOperations();
    }

    public void randomOperations() {
        // Closes the modal and leaves all randomizing to the border helper.
        dismissViewModal();
        this.partFBorderHelper.randomOperations();
    }
}
