/*
 * Edits a selected text overlay: removing it, changing its background colour, text colour, font
 * and size, and setting new text. The constructor turns each file in the fonts asset folder into a
 * Font operation. onMenuClick opens a colour picker, the font grid, the size seek bar or the text
 * dialog once the menu's dismiss animation ends. The callbacks onColorChanged, onOperationClick,
 * onProgressChanged and onTextAdded then apply the result to selectedOverlay and request a redraw.
 * The chosen colours and the font index are saved through CfManager.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.font.Font;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text.TextOverlay;

import java.util.ArrayList;
import java.util.List;

public class PartTextHelper extends PartHelper {
    /**
     * Command codes for the menus. OP_TYPE_FONT is also the grid type that onOperationClick checks
     * against curOpType.
     */
    private final static int OP_TYPE_EDIT = 201;
    private final static int OP_TYPE_REMOVE = 202;
    private final static int OP_TYPE_BG_COLOR = 203;
    private final static int OP_TYPE_TEXT_COLOR = 204;
    private final static int OP_TYPE_FONT = 205;
    private final static int OP_TYPE_SIZE = 206;

    /**
     * Set in onMenuClick before a colour picker opens, and read by onColorChanged to decide
     * whether the background or the text colour changes.
     */
    private boolean isTextBg;
    private List fontOps;

    public PartTextHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
        super(activity, surfaceView);
        try {
            fontOps = new ArrayList();
            // Fonts are added in the order the asset listing returns them, and
            // PREF_DEFAULT_FONT_INDEX stores a position in that order. Any exception is swallowed,
            // leaving fontOps with only the fonts added before it.
            String[] fontFiles = activity.getAssets().list("fonts");
            int count = fontFiles.length;
            for (int i = 0; i < count; i++) {
                String fontFile = fontFiles[i];
                this.fontOps.add(new Font(fontFile, activity));
            }
        } catch (Exception ex) {
        }
    }

    protected void changeFont(final String fontPath) {
        // The font change and the redraw request both run as a task on the surface's event queue,
        // not on the calling thread.
        surfaceView.queueEvent(new Runnable() {
            public void run() {
                surfaceView.changeTextFont((TextOverlay) selectedOverlay, fontPath);
                surfaceView.requestRender();
            }
        });
    }

    protected List loadMenus() {
        List menus = new ArrayList();
        // The order here sets the positions passed to onMenuClick.
        menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/" + "text_remove.png", null, OP_TYPE_REMOVE));
        menus.add(new Menu(activity.getString(R.string.editor_common_bg), "thumbs/menus/" + "text_color.png", null, OP_TYPE_BG_COLOR));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/" + "text_color.png", null, OP_TYPE_TEXT_COLOR));
        menus.add(new Menu(this.activity.getString(R.string.editor_text_font), "thumbs/menus/" + "text_font.png", null, OP_TYPE_FONT));

        menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/" + "text_size.png", null, OP_TYPE_SIZE));

        return menus;
    }

    protected void onColorChanged(int newColor) {
        // Saves the colour under the key its picker reads on the next open, then applies it to the
        // selected overlay, which must be a TextOverlay.
        if (this.isTextBg) {
            CfManager.getInstance().setPrefValue("PREF_TEXT_BG_COLOR", newColor);
            ((TextOverlay) this.selectedOverlay).setBgColor(newColor);
        } else {
            CfManager.getInstance().setPrefValue("PREF_TEXT_COLOR", newColor);
            ((TextOverlay) this.selectedOverlay).setTextColor(newColor);
        }
        this.surfaceView.requestRender();
    }

    protected void onMenuClick(final int position) {
        final IMenu menu = (IMenu) this.menus.get(position);
        switch (menu.getCmd()) {

            // Removal does not wait for an animation callback: it dismisses, removes the overlay,
            // redraws and triggers back at once.
            case OP_TYPE_REMOVE: {
                dismissViewModal();
                surfaceView.removeTextOverlay(selectedOverlay);
                surfaceView.requestRender();
                activity.onBackPressed();
            }
            break;
            case OP_TYPE_BG_COLOR: {
                this.isTextBg = true;
                dismissViewModal(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animation) {
                        // The background picker opens with the last saved background colour,
                        // defaulting to 0. The text colour picker below defaults to -1.
                        int bgColor = CfManager.getInstance().getPrefValue("PREF_TEXT_BG_COLOR", 0);
                        PartTextHelper.this.showColorPickDialog(bgColor, true);
                    }
                });
            }
            break;
            case OP_TYPE_FONT: {
                dismissViewModal(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animation) {
                        curOps = fontOps;
                        showOperationGrid(OP_TYPE_FONT);
                    }
                });
            }
            break;
            case OP_TYPE_TEXT_COLOR: {
                isTextBg = false;
                dismissViewModal(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animation) {
                        int bgColor = CfManager.getInstance().getPrefValue("PREF_TEXT_COLOR", -1);
                        showColorPickDialog(bgColor);
                    }
                });
            }
            break;
            case OP_TYPE_SIZE: {
                dismissViewModal(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animation) {
                        // The seek bar position is the inverse of onProgressChanged's mapping. A
                        // scale of 1.25 gives (1.25 - 0.5) / 3 = 0.25.
                        showOperationSb(OP_TYPE_SIZE, R.array.overlaySize,
                                new float[]{(selectedOverlay.getScaleX() - 0.5f) / 3});
                    }
                });
            }
            break;
            case OP_TYPE_EDIT: {
                dismissViewModal(new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animation) {
                        // Opens the text dialog filled with the overlay's current text.
                        PartTextHelper.this.showTextDialog(((TextOverlay) PartTextHelper.this.selectedOverlay).getText());
                    }
                });
            }
        }
    }

    protected void onOperationClick(int position) {
        IOperation operation = (IOperation) this.curOps.get(position);
        // Only the font grid changes the overlay. The clicked position is saved as the default
        // font index, and the selection highlight is updated for any grid.
        if (this.curOpType == OP_TYPE_FONT) {
            String fontName = ((Font) operation).getFontName();
            CfManager.getInstance().setPrefValue("PREF_DEFAULT_FONT_INDEX", position);
            changeFont(fontName);
        }
        this.curOpIndex = position;
        updateSelectedOp(false);
    }

    protected void onProgressChanged(float progress) {
        // Progress 0 gives scale 0.5 and progress 1 gives 3.5, applied to both axes together.
        float value = 0.5f + 3 * progress;
        this.selectedOverlay.setScaleX(value);
        this.selectedOverlay.setScaleY(value);
        this.surfaceView.requestRender();
    }

    /**
     * Replaces the selected overlay's text, which must be a TextOverlay, then requests a redraw.
     */
    protected void onTextAdded(String text) {
        ((TextOverlay) this.selectedOverlay).setText(text);
        this.surfaceView.requestRender();
    }

}
