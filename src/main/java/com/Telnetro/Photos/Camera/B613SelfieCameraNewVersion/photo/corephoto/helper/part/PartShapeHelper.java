/*
 * Builds five categories of shape operations from assets, shows them as a category menu, and
 * passes the shape the user picks to the PhotoShapeBaseHelper given at construction. The
 * constructor loads every shape list before building the menus, because loadMenus and the click
 * handlers index into those lists. onMenuClick points curOps at one category's list and opens its
 * grid; onOperationClick then hands the chosen shape to the main helper. getRandomShape picks a
 * shape and saves its category and index under PREF_SHAPE_ID, which getShape later decodes to
 * return the same shape.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoShapeBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeHelper extends PartHelper {
    /**
     * Menu command codes. onMenuClick maps each code to its shape list, and onOperationClick acts
     * only when curOpType is one of these five.
     */
    private static final int OP_TYPE_BASIC_SHAPE = 201;
    private static final int OP_TYPE_HEART_SHAPE = 202;
    private static final int OP_TYPE_FLOWER_SHAPE = 203;
    private static final int OP_TYPE_COOL_SHAPE = 204;
    private static final int OP_TYPE_ANIMAL_SHAPE = 205;


    /**
     * Per-category shape lists, filled once in the constructor. getRandomShape and getShape number
     * the categories the same way: 0 basic, 1 heart, 2 cool, 3 animal and 4 flower.
     */
    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List coolShapes;
    protected List animalShapes;
    /**
     * Receives the chosen shape in onOperationClick and rebuilds its operations from it.
     */
    private PhotoShapeBaseHelper mainHelper;

    public PartShapeHelper(EditorBaseActivityHolder activity,
                           EditorBaseGLSV surfaceView, PhotoShapeBaseHelper mainHelper) {
        super(activity, surfaceView);

        this.mainHelper = mainHelper;

        // Both shape getters fall back to the first entry of basicShapes when their own lookup
        // finds nothing.
        basicShapes = HelperUtils.loadShapes("basic/", "basic/", 10,
                1, false);

        heartShapes = HelperUtils.loadShapes("hearts/", "hearts/", 10,
                1, false);

        flowerShapes = HelperUtils.loadShapes("flowers/", "flowers/", 10,
                1, false);

        coolShapes = HelperUtils.loadShapes("cool/", "cool/", 10,
                1, false);

        animalShapes = HelperUtils.loadShapes("animals/", "animals/", 10,
                1, false);

        // Menus are built only after all five lists exist.
        menus = loadMenus();
    }

    public IOperation getRandomShape() {
        List ops;
        // Math.random() lies in [0, 1), so category runs from 0 to 4. For example, 0.73 * 5
        // truncates to 3, which is the animal list.
        int category = (int) (Math.random() * 5);
        switch (category) {
            case 4:
                ops = this.flowerShapes;
                break;
            case 0:
                ops = this.basicShapes;
                break;
            case 1:
                ops = this.heartShapes;
                break;
            case 2:
                ops = this.coolShapes;
                break;
            case 3:
                ops = this.animalShapes;
                break;
            default:
                ops = this.flowerShapes;
                break;
        }
        IOperation result = null;
        // A null or empty category leaves result null. Nothing is saved in that case, and the
        // first basic shape is returned.
        if (ops == null || ops.size() <= 0) {
        } else {
            // The index is uniform over the chosen list. With 8 entries, a random value of 0.42
            // gives position 3.
            int position = (int) (Math.random() * ops.size());
            result = (IOperation) ops.get(position);
            // Stored as category * 1000 + index within the category
            CfManager.getInstance().setPrefValue("PREF_SHAPE_ID",
                    (category * 1000) + position);
        }
        return result == null ? (IOperation) basicShapes.get(0) : result;
    }

    /**
     * Returns the shape last saved by getRandomShape. With no saved value, the default 0 decodes
     * to category 0, item 0, the first basic shape.
     */
    public IOperation getShape() {
        List ops;
        IOperation result = null;
        int defaultShapeId = CfManager.getInstance().getPrefValue(
                "PREF_SHAPE_ID", 0);
        // Reverses the encoding used in getRandomShape. A stored 2003 gives category 2 (cool) and
        // item 3.
        int category = defaultShapeId / 1000;
        int itemId = defaultShapeId % 1000;
        switch (category) {
            case 4:
                ops = this.flowerShapes;
                break;
            case 0:
                ops = this.basicShapes;
                break;
            case 1:
                ops = this.heartShapes;
                break;
            case 2:
                ops = this.coolShapes;
                break;
            case 3:
                ops = this.animalShapes;
                break;
            default:
                ops = this.flowerShapes;
                break;
        }
        // A missing list, or an item index at or past the list's end, falls back to the first
        // basic shape instead of reading out of range.
        if (ops == null || ops.size() <= itemId) {
        } else {
            result = (IOperation) ops.get(itemId);
        }
        return result == null ? (IOperation) basicShapes.get(0) : result;
    }

    @Override
    protected List loadMenus() {
        // One menu per shape category, all with the same thumbnail. The order here sets the
        // positions that onMenuClick receives.
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_shape_basic),
                "thumbs/menus/" + "menu_effect.png", null,
                OP_TYPE_BASIC_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_heart),
                "thumbs/menus/" + "menu_effect.png", null,
                OP_TYPE_HEART_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_flower),
                "thumbs/menus/" + "menu_effect.png", null,
                OP_TYPE_FLOWER_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_cool),
                "thumbs/menus/" + "menu_effect.png", null,
                OP_TYPE_COOL_SHAPE));
        menus.add(new Menu(activity.getString(R.string.editor_shape_animal),
                "thumbs/menus/" + "menu_effect.png", null,
                OP_TYPE_ANIMAL_SHAPE));
        return menus;
    }

    @Override
    protected void onMenuClick(int position) {
        final IMenu menu = (IMenu) menus.get(position);
        // Chooses the list the grid will show. A command outside the five codes leaves curOps
        // unchanged.
        switch (menu.getCmd()) {
            case OP_TYPE_BASIC_SHAPE:
                curOps = basicShapes;
                break;
            case OP_TYPE_HEART_SHAPE:
                curOps = heartShapes;
                break;
            case OP_TYPE_FLOWER_SHAPE:
                curOps = flowerShapes;
                break;
            case OP_TYPE_COOL_SHAPE:
                curOps = coolShapes;
                break;
            case OP_TYPE_ANIMAL_SHAPE:
                curOps = animalShapes;
                break;
        }
        // The grid is opened from the dismiss animation's end callback, after the current modal
        // has gone.
        dismissViewModal(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showOperationGrid(menu.getCmd());
            }
        });
    }

    @Override
    protected void onOperationClick(int position) {
        IOperation operation = (IOperation) curOps.get(position);
        curOpIndex = position;
        updateSelectedOp(false);
        switch (curOpType) {
            case OP_TYPE_ANIMAL_SHAPE:
            case OP_TYPE_COOL_SHAPE:
            case OP_TYPE_FLOWER_SHAPE:
            case OP_TYPE_HEART_SHAPE:
            case OP_TYPE_BASIC_SHAPE:
                mainHelper.setCurShape(operation);
                mainHelper.updateOperations();
                break;
            default:
                return;
        }
    }
}
