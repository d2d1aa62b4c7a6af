/*
 * Runs the per-cell menu of a collage hosted by PhotoCollageSBaseActivity. A tap reported by the
 * surface reaches showMenu, which either selects the cell and lists actions suited to whether it
 * holds an image, or, while swap mode is armed, exchanges the two cells. onMenuClick turns the
 * chosen command code into a gallery chooser, camera or editor launch, a color dialog or swap
 * mode. The color dialog and the swap prompt open only when the modal's dismiss animation ends, so
 * they appear after the menu has hidden. Results return to the host activity under its request
 * codes.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.provider.MediaStore;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoCollageSBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartSOverlay;

import java.io.File;

public class PartSPhotoHelper extends PartHelper {
    /**
     * Command codes carried by each Menu; onMenuClick switches on them, with ADD and CHANGE
     * sharing the gallery path.
     */
    private static final int OP_TYPE_ADD = 202;
    private static final int OP_TYPE_BG_COLOR = 206;
    private static final int OP_TYPE_CAMERA = 205;
    private static final int OP_TYPE_CHANGE = 203;
    private static final int OP_TYPE_EDIT = 204;
    private static final int OP_TYPE_SWAP = 201;
    /**
     * Index of the selected cell. It serves as the first partner in a swap and names the editor's
     * output file.
     */
    private int curIndex;
    /**
     * True from choosing swap until the swap completes or onLeave runs.
     */
    private boolean isSwap;
    /**
     * Activity classes supplied by the caller and used as explicit intent targets.
     */
    private Class  cameraActivity;
    private Class editorActivity;

    public PartSPhotoHelper(PhotoCollageSBaseActivity photoCollageSBaseActivity, EditorBaseGLSV editorBaseGLSV, Class cameraActivity, Class editorActivity) {
        super(photoCollageSBaseActivity, editorBaseGLSV);
        this.cameraActivity = cameraActivity;
        this.editorActivity = editorActivity;
        this.textSize = 20;
        this.paddingSize = 10;
    }

    /**
     * Opens a chooser for any image type; the pick is returned under GALLERY_PIC_REQUEST for both
     * adding and replacing.
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        this.activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), PhotoCollageSBaseActivity.GALLERY_PIC_REQUEST);
    }

    /**
     * Relies on selectedOverlay having an image, which holds because edit is listed only for
     * filled cells. The output path uses the cell index, e.g. cell 1 writes 1.jpg in the external
     * cache directory.
     */
    protected void editPhoto() {
        Intent intent = new Intent(this.activity, this.editorActivity);
        intent.putExtra("INTENT_FILES", new File[]{new File(this.selectedOverlay.getImagePath())});
        intent.putExtra("INTENT_FILE", new File(this.activity.getExternalCacheDir(), this.curIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        this.activity.startActivityForResult(intent, PhotoCollageSBaseActivity.PHOTO_EDIT_REQUEST);
    }

    /**
     * Explicit camera intent carrying the ACTION_IMAGE_CAPTURE action; its result is keyed by
     * CAMERA_PIC_REQUEST.
     */
    protected void goCamera() {
        Intent intent = new Intent(this.activity, this.cameraActivity);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        this.activity.startActivityForResult(intent, PhotoCollageSBaseActivity.CAMERA_PIC_REQUEST);
    }

    /**
     * The picked color goes to the selected cell alone, followed by a redraw.
     */
    @Override
    protected void onColorChanged(int i) {
        ((PartSOverlay) this.selectedOverlay).setBgColor(i);
        this.surfaceView.requestRender();
    }

    @Override
    public boolean onLeave() {
        this.isSwap = false;
        return super.onLeave();
    }

    @Override
    protected void onMenuClick(int i) {
        IMenu iMenu = (IMenu) this.menus.get(i);
        switch (iMenu.getCmd()) {
            case OP_TYPE_SWAP:
                // Swap mode is armed at once; the prompt text appears only after the menu has
                // finished hiding.
                this.isSwap = true;
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartSPhotoHelper.this.showText(PartSPhotoHelper.this.activity.getString(R.string.str_select_to_swap));
                    }
                });
                return;
            case OP_TYPE_ADD:
            case OP_TYPE_CHANGE:
                pickPhoto();
                return;
            case OP_TYPE_EDIT:
                editPhoto();
                return;
            case OP_TYPE_CAMERA:
                goCamera();
                return;
            case OP_TYPE_BG_COLOR:
                // Opens the picker at the selected cell's current background color once the menu
                // animation ends.
                dismissViewModal(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animator) {
                        PartSPhotoHelper.this.showColorPickDialog(((PartSOverlay) PartSPhotoHelper.this.selectedOverlay).getBgColor());
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Any open modal is dismissed first. A tap on the already selected overlay changes nothing, so
     * an armed swap waits for a different cell.
     */
    @Override
    public void showMenu(Overlay overlay) {
        ((PhotoCollageSBaseActivity) this.activity).dismissViewModal();
        if (this.selectedOverlay != overlay) {
            int overlayIndex = ((PartSOverlay) overlay).getCurIndex();
            // Selecting rebuilds the menu. Filled cells offer bgcolor, change, swap and edit;
            // empty cells offer bgcolor, gallery and camera, so swap and edit need an image.
            if (!this.isSwap) {
                this.curIndex = overlayIndex;
                this.selectedOverlay = overlay;
                this.menus.clear();
                if (((PartSOverlay) this.selectedOverlay).imageAttached()) {
                    this.menus.add(new Menu(this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, OP_TYPE_BG_COLOR));
                    this.menus.add(new Menu(this.activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, OP_TYPE_CHANGE));
                    this.menus.add(new Menu(this.activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, OP_TYPE_SWAP));
                    this.menus.add(new Menu(this.activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, OP_TYPE_EDIT));
                } else {
                    this.menus.add(new Menu(this.activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, OP_TYPE_BG_COLOR));
                    this.menus.add(new Menu(this.activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, OP_TYPE_ADD));
                    this.menus.add(new Menu(this.activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, OP_TYPE_CAMERA));
                }
                this.curOps = this.menus;
                showMenuList();
                return;
            }
            // Exchanges cell curIndex with the tapped one, e.g. 2 and 5, redraws, and leaves swap
            // mode. The selection fields are not updated here.
            this.surfaceView.swapOverlays(this.curIndex, overlayIndex);
            this.surfaceView.requestRender();
            dismissViewModal();
            this.isSwap = false;
        }
    }

}
