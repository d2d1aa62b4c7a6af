/*
 * Reads sticker categories from the stickers.json asset, lets the user add a sticker to the
 * surface, and edits a selected sticker overlay. loadMenus fills iOperationSticker with one
 * Sticker list per category and adds one menu whose command is that category's index. onMenuClick
 * sends commands below the category count to that category's grid, and sends larger codes to
 * actions on selectedOverlay. showMenu switches between the category menus, used when no overlay
 * is given, and an action menu of remove, rotate and size for the given overlay. onLeave clears
 * the selection only when the dismiss call reports no animation.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.sticker.Sticker;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.sticker.StickerOverlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartStickerHelper extends PartHelper {
    private final static String TAG = "PartStickerHelper";

    private final static int OP_TYPE_SK_BLUE = 301;
    private final static int OP_TYPE_SK_VIOLET = 302;
    private final static int OP_TYPE_SK_YELLOW = 303;

    /**
     * Action codes start at 401, far above the category indices. This lets onMenuClick separate
     * actions from categories by comparing a command with iOperationSticker's size.
     */
    private final static int OP_TYPE_REMOVE = 401;
    private final static int OP_TYPE_BG_COLOR = 402;
    private final static int OP_TYPE_SIZE = 403;
    private final static int OP_TYPE_RIGHT_ROTATE = 404;
    private final static int OP_TYPE_LEFT_ROTATE = 405;
    private EditorBaseActivityHolder editorBaseActivityHolder;
    /**
     * One Sticker list per JSON category, indexed by the category's position. Each loadMenus call
     * appends a further set of lists.
     */
    ArrayList<ArrayList<IOperation>> iOperationSticker = new ArrayList<>();

    public PartStickerHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
        super(activity, surfaceView);
        try {
            this.editorBaseActivityHolder = activity;
        } catch (Exception ex) {
        }
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        try {
            // Expects an object with a "category" array whose entries hold "name", "default" (used
            // as the menu thumbnail) and "images". Any read or parse error is printed, and the
            // menus built up to that point are returned.
            JSONObject ob = new JSONObject(Utils.readFromAssets(activity, "stickers.json"));
            JSONArray categoryjsonarray = ob.optJSONArray("category");
            for (int j = 0; j < categoryjsonarray.length(); j++) {

                ArrayList<IOperation> stickers = new ArrayList<>();
                JSONObject objectCategory = categoryjsonarray.getJSONObject(j);
                JSONArray imagesJson = objectCategory.getJSONArray("images");
                String name = objectCategory.getString("name");
                String defaultimage = objectCategory.getString("default");
                String[] images = new String[imagesJson.length()];
                for (int k = 0; k < imagesJson.length(); k++) {
                    images[k] = imagesJson.getString(k);
                    // Each sticker is given only its image path and its position k within the
                    // category.
                    stickers.add(new Sticker("",
                            "",
                            images[k], "", k));
                }
                iOperationSticker.add(stickers);

                // The menu command is the category index into iOperationSticker
                menus.add(new Menu(name, defaultimage, null,
                        j));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return menus;
    }

    @Override
    protected void onColorChanged(int color) {
        // Saves the colour so the next background colour picker opens with it, then applies it to
        // the selected overlay, which must be a StickerOverlay.
        CfManager.getInstance()
                .setPrefValue("PREF_STICKER_BG_COLOR", color);
        ((StickerOverlay) selectedOverlay).setBgColor(color);
        surfaceView.requestRender();
    }

    @Override
    public boolean onLeave() {
        // If the dismiss call reports no animation, the selection is dropped at once; otherwise
        // selectedOverlay is kept. curOpType is reset to 0 in both cases.
        boolean animate = dismissViewModal(null, 0);
        curOpType = 0;
        if (!animate)
            selectedOverlay = null;
        return animate;
    }

    @Override
    protected void onMenuClick(int position) {
        try {
            final IMenu menu = (IMenu) menus.get(position);
            dismissViewModal();
            // Category commands 0 to n-1 set curOps to that category's list and open its grid once
            // the dismiss animation ends. Any other command is treated as an overlay action.
            if (menu.getCmd() < iOperationSticker.size())
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            curOps = iOperationSticker.get(menu.getCmd());
                            showOperationGrid(menu.getCmd());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            else
                switch (menu.getCmd()) {
                    case OP_TYPE_BG_COLOR:

                        int bgColor = CfManager.getInstance().getPrefValue(
                                "PREF_STICKER_BG_COLOR", 0);
                        showColorPickDialog(bgColor, true);
                        break;
                    case OP_TYPE_SIZE:

                        // The seek bar starts at the inverse of onProgressChanged's mapping. A
                        // scale of 2.0 gives (2.0 - 0.5) / 3 = 0.5.
                        showOperationSb(OP_TYPE_SIZE, R.array.overlaySize,
                                new float[]{(selectedOverlay.getScaleX() - 0.5f) / 3});
                        break;
                    case OP_TYPE_REMOVE:
                        // Removes the overlay, requests a redraw, then triggers the activity's
                        // back handling.
                        surfaceView.removeStickerOverlay(selectedOverlay);
                        surfaceView.requestRender();
                        activity.onBackPressed();
                        break;
                    case OP_TYPE_LEFT_ROTATE:
                        // Each press changes the overlay's angle by a fixed 0.08, subtracted here
                        // and added for a right rotation.
                        selectedOverlay.setAngle((float) (selectedOverlay.getAngle() - 0.08));
                        surfaceView.requestRender();
                        break;
                    case OP_TYPE_RIGHT_ROTATE:
                        selectedOverlay.setAngle((float) (selectedOverlay.getAngle() + 0.08));
                        surfaceView.requestRender();
                        break;
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // The sticker's thumbnail path has every "small" replaced by "big" before it is added, so
        // stickers/small/a.png becomes stickers/big/a.png. Back is then triggered twice.
        IOperation iOperation = (IOperation) curOps.get(position);
        String imagePath = iOperation.getThumbPath();
        imagePath = imagePath.replace("small", "big");
        surfaceView.addStickerOverlay(imagePath);
        activity.onBackPressed();
        activity.onBackPressed();
    }

    @Override
    protected void onProgressChanged(float progress) {
        // Progress 0 gives scale 0.5 and progress 1 gives 3.5, applied equally to both axes. A
        // progress of 0.25 gives 1.25.
        float value = 0.5f + progress * 3;
        selectedOverlay.setScaleX(value);
        selectedOverlay.setScaleY(value);
        surfaceView.requestRender();
    }

    @Override
    public void showMenu(Overlay overlay) {
        // With an overlay, the menu list is cleared in place and refilled with its four edit
        // actions. With null, the category menus are rebuilt from the asset. In both cases curOps
        // is pointed at the menus before the list is shown.
        selectedOverlay = overlay;
        if (overlay != null) {
            menus.clear();
            menus.add(new Menu(activity
                    .getString(R.string.editor_action_remove),
                    "thumbs/menus/" + "text_remove.png", null,
                    OP_TYPE_REMOVE));
            menus.add(new Menu(activity
                    .getString(R.string.editor_action_rleft),
                    "thumbs/menus/" + "menu_rotate_left.png", null,
                    OP_TYPE_LEFT_ROTATE));
            menus.add(new Menu(activity
                    .getString(R.string.editor_action_rright),
                    "thumbs/menus/" + "menu_rotate_right.png", null,
                    OP_TYPE_RIGHT_ROTATE));
            menus.add(new Menu(activity.getString(R.string.editor_action_size),
                    "thumbs/menus/" + "menu_reso.png", null,
                    OP_TYPE_SIZE));
        } else
            menus = loadMenus();
        curOps = menus;
        showMenuList();
    }
}
