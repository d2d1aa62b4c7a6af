/*
 * Runs a photo editor screen and keeps its state. It reads the input images, the output file and a
 * finish flag from the launching intent, and builds a GL surface view that sits under the other
 * views in the layout. The chosen effect and frame go to the surface as a two-element operation
 * array. Menu clicks swap the visible operation list once the modal's dismiss animation ends, and
 * operation clicks record the choice in preferences. Selecting an overlay hands the menu bar to a
 * text, sticker or this helper through curPartHelper. Saving runs saveEdit, then the surface
 * capture, then onImageReady, which writes the bitmap and may finish the activity with the output
 * file.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartStickerHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartTextHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.resolution.IResolution;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBaseHelper extends PartHelper
        implements GLSVListener {
    protected static final String TAG = "PhotoEditorBaseHelper";
    /**
     * Index of the operation being captured in screenshot mode; it starts at 0 and is incremented
     * before each further capture.
     */
    private int curEffectIndex;
    /**
     * Set by saveEdit and read in onImageReady to decide whether the activity finishes once the
     * image is written; cleared just before finishing.
     */
    protected boolean goingToFinish;
    /**
     * Makes onSurfaceCreated add the input files as overlays only once, even when the surface is
     * created again.
     */
    protected boolean isFilesPopulated;
    /**
     * When true, each saved image applies the next entry of curOps and starts another capture into
     * a numbered jpg.
     */
    protected boolean screenShotMode = false;
    /**
     * Raw list of File; changeOrAddImage replaces its first entry and onOverlayRemoved removes
     * entries by path.
     */
    protected List inputFiles = new ArrayList();
    protected File outputFile;
    /**
     * Taken from the intent; when true, finishing after a save skips opening the gallery.
     */
    protected boolean doneToFinish;

    protected IOperation curEffect;
    protected IOperation curFrame;

    /**
     * Helper that currently owns the menu bar; it is this object while the home menu is active.
     */
    protected PartHelper curPartHelper;
    protected PartHelper partTextHelper;
    protected PartHelper partStickerHelper;
    protected List frames;
    protected List effects;
    protected List resos;

    /**
     * Order matters here: the surface must exist before it is added to the layout and before the
     * part helpers are built, because they receive it.
     */
    public PhotoEditorBaseHelper(EditorBaseActivityHolder holder) {
        super(holder, null);

        // INTENT_FILES is read as an Object array whose elements are cast to File and appended in
        // order; with no extras or no such key the list stays empty.
        if ((holder.getIntent().getExtras() != null) &&
                (holder.getIntent().getExtras().getSerializable("INTENT_FILES") != null)) {
            Object[] files = (Object[]) holder.getIntent().getExtras().getSerializable("INTENT_FILES");
            for (int i = 0; i < files.length; i++) {
                this.inputFiles.add((File) files[i]);
            }
        }
        this.outputFile = ((File) holder.getIntent().getExtras().getSerializable("INTENT_FILE"));
        this.doneToFinish = holder.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");

        // Passing null makes the overridable createSurfaceView build its default view, so
        // subclasses can supply a different surface type at this point.
        createSurfaceView(null);

        // Index 0 puts the surface under the other children of center_rl.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout) holder.findViewById(R.id.center_rl)).addView(this.surfaceView, 0, layoutParams);

        this.operationsLl = ((ViewGroup) holder.findViewById(R.id.operations_ll));
        this.menusLl = ((ViewGroup) holder.findViewById(R.id.menus_ll));

        this.frames = HelperUtils.loadFrames(20);
        this.effects = HelperUtils.loadEffects(false);
        this.resos = HelperUtils.loadResolutions();

        // The first effect and first frame are the starting choices, so both lists must be
        // non-empty or get(0) throws.
        this.curEffect = ((IOperation) this.effects.get(0));
        this.curFrame = ((IOperation) this.frames.get(0));

        // curOpType 0 marks the home menu; onBackPressed and resetToHome both rely on this value.
        this.curOpType = 0;
        this.menus = loadMenus();
        this.curOps = this.menus;

        showMenuList();

        // Starts with this helper in charge; the text and sticker helpers share the same surface
        // view.
        this.curPartHelper = this;
        this.partTextHelper = new PartTextHelper(holder, this.surfaceView);
        this.partStickerHelper = new PartStickerHelper(holder, this.surfaceView);
    }


    public void cancelEdit() {
        // The activity finishes only when onBackPressed reports there is nothing left to step back
        // from.
        if (onBackPressed()) {
            this.activity.finish();
        }
    }

    public void changeOrAddImage(File file) {
        Utils.printLog(TAG, "changeOrAddImage Start.");
        // With an empty list the file is added, otherwise it replaces entry 0. The surface then
        // clears every overlay and shows only this file, while any further list entries stay in
        // the list.
        if ((this.inputFiles != null) && (file != null)) {
            if (this.inputFiles.isEmpty()) {
                this.inputFiles.add(file);
            } else {
                this.inputFiles.set(0, file);
            }
            this.surfaceView.clearOverlays();
            this.surfaceView.addOverlays(new File[]{file});
        }
    }

    protected void createSurfaceView(EditorBaseGLSV glsv) {
        // A supplied view is used as is; null builds an EditorBaseGLSV that reports to this helper
        // as its GLSVListener.
        if (glsv == null) {
            glsv = new EditorBaseGLSV(this.activity, this);
        }
        this.surfaceView = glsv;
    }

    protected void goGallery() {
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", this.outputFile);
        this.activity.startActivity(intent);
    }

    protected List loadMenus() {
        return HelperUtils.loadMenus(this.activity.getResources());
    }

    /**
     * Returns true only on the home menu with this helper active. Otherwise it steps back one
     * level: from an operation list to home, or from a part helper back to this helper, unless
     * that helper's onLeave returns true and keeps control.
     */
    public boolean onBackPressed() {
        if (this.curOpType != 0) {
            resetToHome();
        } else {
            if (this.curPartHelper == this) {
                return true;
            }
            if (!this.curPartHelper.onLeave()) {
                this.surfaceView.clearSelectedOverlay();
                this.surfaceView.requestRender();
                this.curPartHelper = this;
                this.curPartHelper.showMenu(null);
            }
        }
        return false;
    }

    protected void onColorChanged(int color) {
        super.onColorChanged(color);
    }

    /**
     * Receives the captured bitmap after saveEdit asks the surface to capture. All UI work here is
     * posted through runOnUiThread.
     */
    public void onImageReady(final Bitmap bitmap) {
        try {
            if (bitmap != null) {
                AppUtils.getInstance().copyImageToFile(bitmap, this.outputFile);
                if (this.outputFile != null) {
                    this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(PhotoEditorBaseHelper.this.activity, "Image is saved at location " + PhotoEditorBaseHelper.this.outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // Example: with curOps holding 5 entries, after the save at index 0 the index
                // becomes 1, the output becomes 1.jpg in the root folder, and operation 1 is
                // applied and captured again. When the index reaches 5 the code falls through to
                // the reset and finish steps.
                if (this.screenShotMode) {
                    this.curEffectIndex += 1;

                    if (this.curEffectIndex < this.curOps.size()) {
                        this.outputFile = new File(AppUtils.getInstance().getRootFolder(), this.curEffectIndex + ".jpg");
                        this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                PhotoEditorBaseHelper.this.onOperationClick(PhotoEditorBaseHelper.this.curEffectIndex);
                                PhotoEditorBaseHelper.this.saveEdit(true);
                            }
                        });
                        // Returns early so the activity does not finish while captures are still
                        // pending.
                        return;
                    }
                }
            }

            // Also reached with a null bitmap, in which case nothing is written but the menu still
            // goes back home.
            resetToHome();

            if (this.goingToFinish) {
                if (!this.doneToFinish) {
                    goGallery();
                }
                this.goingToFinish =false;
                // The result intent carries the output file back to the caller with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", this.outputFile);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();

            }
        } catch (IOException e) {
            // On a write failure the busy layer is hidden and a toast is shown. The activity stays
            // open and goingToFinish keeps its value.
            e.printStackTrace();
            hideBusyLayer();
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(PhotoEditorBaseHelper.this.activity, "Image is not saved", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void onImagesLoaded() {
        hideBusyLayer();
    }

    protected void onMenuClick(int position) {
        // Every command except 9 switches lists only after the dismiss animation ends: 1 shows
        // effects (as a list when enableHalfEffect is set, otherwise a grid), 2 shows the frame
        // grid, 3 shows resolutions with nothing preselected, 4 shows a slider, 5 opens an empty
        // text dialog and 9 hands control to the sticker helper. Any other command is ignored.
        switch (((IMenu) this.menus.get(position)).getCmd()) {
            default:
                return;
            case 1:
                dismissViewModal(new AnimatorListenerAdapter() {
                                     public void onAnimationEnd(Animator animator) {
                                         PhotoEditorBaseHelper.this.curOps = PhotoEditorBaseHelper.this.effects;
                                         // indexOf marks the current effect as selected, and gives
                                         // -1 if it is not in the list.
                                         PhotoEditorBaseHelper.this.curOpIndex = PhotoEditorBaseHelper.this.effects.indexOf(PhotoEditorBaseHelper.this.curEffect);
                                         if (PhotoEditorBaseHelper.this.enableHalfEffect) {
                                             PhotoEditorBaseHelper.this.showOperationList(1);
                                             return;
                                         }
                                         PhotoEditorBaseHelper.this.showOperationGrid(1);
                                     }
                                 }
                );
                return;
            case 2:
                dismissViewModal(new AnimatorListenerAdapter() {
                                     public void onAnimationEnd(Animator animator) {
                                         PhotoEditorBaseHelper.this.curOps = PhotoEditorBaseHelper.this.frames;
                                         PhotoEditorBaseHelper.this.curOpIndex = PhotoEditorBaseHelper.this.frames.indexOf(PhotoEditorBaseHelper.this.curFrame);
                                         PhotoEditorBaseHelper.this.showOperationGrid(2);
                                     }
                                 }
                );
                return;
            case 3:
                dismissViewModal(new AnimatorListenerAdapter() {
                                     public void onAnimationEnd(Animator animator) {
                                         PhotoEditorBaseHelper.this.curOpIndex = -1;
                                         PhotoEditorBaseHelper.this.curOps = PhotoEditorBaseHelper.this.resos;
                                         PhotoEditorBaseHelper.this.showOperationList(3);
                                     }
                                 }
                );
                return;
            case 4:
                dismissViewModal(new AnimatorListenerAdapter() {
                                     public void onAnimationEnd(Animator animator) {
                                         // The slider starts at the surface's current split value,
                                         // and onProgressChanged writes changes back to it.
                                         PhotoEditorBaseHelper.this.showOperationSb(4, R.array.adjustV, new float[]{PhotoEditorBaseHelper.this.surfaceView.getSplitV()});
                                     }
                                 }
                );
                return;
            case 5:
                dismissViewModal(new AnimatorListenerAdapter() {
                                     public void onAnimationEnd(Animator animator) {
                                         PhotoEditorBaseHelper.this.showTextDialog("");
                                     }
                                 }
                );
                return;
            case 9:
                if (this.curPartHelper != null) {
                    // The previous helper leaves before the sticker helper takes over the menu
                    // bar.
                    this.curPartHelper.onLeave();
                }
                this.curPartHelper = this.partStickerHelper;

                this.curPartHelper.showMenu(null);
                return;
        }
    }

    /**
     * The meaning of index depends on curOpType: effect, frame or resolution list. The stored
     * preference is the position within curOps.
     */
    protected void onOperationClick(int index) {
        IOperation operation = (IOperation) this.curOps.get(index);
        this.curOpIndex = index;

        switch (this.curOpType) {
            default:
                break;
            case 1:
                this.curEffect = operation;
                CfManager.getInstance().setPrefValue("PREF_EFFECT_ID", index);
                break;

            case 2:
                this.curFrame = operation;
                CfManager.getInstance().setPrefValue("PREF_FRAME_ID", index);
                break;

            case 3:
                // The selection display is refreshed here because a resolution entry returns
                // before the common refresh below.
                updateSelectedOp(false);

                // A resolution entry only changes the aspect ratio and skips updateOperations; any
                // other entry in this list is treated as an effect.
                if ((operation instanceof IResolution)) {

                    float whRatio = ((IResolution) operation).getWHRatio();
                    HelperUtils.adjustResolution(this.activity, this.surfaceView, whRatio);
                    return;
                }

                this.curEffect = operation;
                CfManager.getInstance().setPrefValue("PREF_EFFECT_ID", index);
                break;

        }

        updateSelectedOp(false);

        updateOperations();
    }

    public void onOverlayMove(Overlay overlay) {
    }

    public void onOverlayRemoved(Overlay overlay) {
        if (this.inputFiles != null) {
            // Matching uses File.equals on the abstract path, so an entry is removed only when its
            // path string matches the overlay's image path.
            File file = new File(overlay.getImagePath());
            this.inputFiles.remove(file);
        }
    }

    /**
     * Null is ignored. The helper is chosen by overlay type, the overlay is set on the helper
     * active at that moment, and only when the helper changes does the old one leave and the new
     * one show its menu for this overlay.
     */
    public void onOverlaySelect(Overlay overlay) {
        if (overlay != null) {
            PartHelper helper;
            if (overlay instanceof TextOverlay) {
                helper = this.partTextHelper;
            } else if (overlay instanceof StickerOverlay) {
                helper = this.partStickerHelper;
            } else {
                helper = this;
            }
            helper.dismissViewModal();
            this.curPartHelper.setSelectedOverlay(overlay);
            if (this.curPartHelper != helper) {
                if (this.curPartHelper != null) {
                    this.curPartHelper.onLeave();
                }
                this.curPartHelper = helper;
                this.curPartHelper.showMenu(overlay);
            }
        }
    }

    public void onPause() {
        this.surfaceView.onPause();
    }

    protected void onProgressChanged(float progress) {
        // Slider progress becomes the surface split value and triggers a redraw.
        this.surfaceView.setSplitV(progress);
        this.surfaceView.requestRender();
    }

    public void onResume() {
        this.surfaceView.onResume();
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onSurfaceCreated() {
        // The busy layer stays up until onImagesLoaded hides it.
        showBusyLayer();
        List loadedMenus = loadMenus();
        // Adds the sticker menu (command 9) just before the last menu entry, but only when the
        // surface allows more than 8 text overlays. The size check stops it being added twice: for
        // example, 4 loaded menus become 5, and on a later call 5 no longer equals 4.
        if ((loadedMenus.size() > 0) && (this.surfaceView.getMaxNumOfText() > 8) && (this.menus.size() == loadedMenus.size())) {
            this.menus.add(loadedMenus.size() - 1, new Menu(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_effect.png", null, 9));
            this.curOps = this.menus;
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    PhotoEditorBaseHelper.this.showMenuList();
                }
            });
        }
        if (!this.isFilesPopulated) {
            // Input files become overlays only on the first surface creation.
            File[] files = (File[]) this.inputFiles.toArray(new File[0]);
            this.surfaceView.addOverlays(files);
            this.isFilesPopulated = true;
        }
    }

    protected void onTextAdded(String text) {
        this.surfaceView.addTextOverlay(text);
    }

    public void onViewReady() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Starts with a 1:1 aspect ratio, set on the UI thread.
                HelperUtils.adjustResolution(PhotoEditorBaseHelper.this.activity, PhotoEditorBaseHelper.this.surfaceView, 1.0F);
            }
        });
    }

    public void randomOperations() {
        dismissViewModal();

        if (this.effects != null) {
            // Draws an index from 0 to 17. If the effect list is shorter, for example 12 entries
            // and a draw of 15, the effect stays unchanged.
            int i = (int) (18.0D * Math.random());
            if (i < this.effects.size()) {
                this.curEffect = ((IOperation) this.effects.get(i));
                CfManager.getInstance().setPrefValue("PREF_EFFECT_ID", this.effects.indexOf(this.curEffect));
            }
        }

        if (this.frames != null) {
            // The frame always changes to a random entry, and its index is stored in preferences.
            this.curFrame = getRandomOperation(new List[]{this.frames});
            CfManager.getInstance().setPrefValue("PREF_FRAME_ID", this.frames.indexOf(this.curFrame));
        }

        updateOperations();
    }

    protected void resetToHome() {
        // Posted to the UI thread, so curOpType becomes 0 only after this method has returned.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                PhotoEditorBaseHelper.this.curOpType = 0;
                PhotoEditorBaseHelper.this.dismissViewModal();
            }
        });
    }

    /**
     * The capture runs asynchronously and its result arrives in onImageReady, which reads
     * goingToFinish.
     */
    public void saveEdit(boolean goingToFinish) {
        showBusyLayer();
        this.goingToFinish = goingToFinish;
        this.surfaceView.requestToCapture();
    }

    public void showMenu(Overlay overlay) {
        this.selectedOverlay = null;
        this.curOps = this.menus;
        showMenuList();
    }

    public void trackballClicked() {
        this.surfaceView.trackballClicked();
    }

    protected void updateOperations() {
        // Effect first, then frame; subclasses may send different operations in this same two-slot
        // form.
        this.surfaceView.setOperation(new IOperation[]{this.curEffect, this.curFrame});
    }

    protected int getMenuBgColor() {
        return R.color.Col_top;
    }
}
