/*
 * Turns the base editor into a shape editor. It uses a ShapeEditorGLSV surface and a home menu of
 * shape, background and text entries, and hands shape and background editing to dedicated part
 * helpers. The surface receives the current pattern and shape as its operation pair. The
 * background is kept as one preference integer that holds either an RGB color or a pattern index
 * marked by a high byte of 1, and updateOperations decodes it each time.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import android.graphics.Color;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartShapeBgHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part.PartShapeHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.ShapeEditorGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {

    /**
     * These command codes lie outside the base codes handled in onMenuClick, so the text entry (5)
     * still goes to the base class.
     */
    private static final int OP_TYPE_BG = 102;
    private static final int OP_TYPE_SHAPES = 101;
    protected IOperation curPattern;
    protected IOperation curShape;
    protected PartShapeBgHelper shapeBgHelper;
    protected PartShapeHelper shapeHelper;

    /**
     * The base constructor has already called the overridden createSurfaceView and loadMenus, so
     * the cast of surfaceView to ShapeEditorGLSV holds by the time these helpers are built.
     */
    public PhotoShapeBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
        shapeHelper = new PartShapeHelper(activityHolder, surfaceView, this);
        shapeBgHelper = new PartShapeBgHelper(activityHolder, (ShapeEditorGLSV) surfaceView, this);
        curShape = shapeHelper.getShape();
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV editorBaseGLSV) {
        if (editorBaseGLSV == null) {
            editorBaseGLSV = new ShapeEditorGLSV(activity, this);
        }
        surfaceView = editorBaseGLSV;
    }

    @Override
    protected List loadMenus() {
        ArrayList<Menu> result = new ArrayList<Menu>();
        result.add(new Menu(activity.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, OP_TYPE_SHAPES));
        result.add(new Menu(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, OP_TYPE_BG));
        result.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return result;
    }

    @Override
    protected void onMenuClick(int position) {
        // Unlike the base class, the modal is dismissed at once and the new helper takes the menu
        // bar without waiting for an animation.
        dismissViewModal();
        int cmd = ((IMenu) menus.get(position)).getCmd();
        switch (cmd) {
            case OP_TYPE_SHAPES:
                curPartHelper = shapeHelper;
                curPartHelper.showMenu(null);
                break;
            case OP_TYPE_BG:
                curPartHelper = shapeBgHelper;
                curPartHelper.showMenu(null);
                break;
            default:
                super.onMenuClick(position);
                break;
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        updateOperations();
    }

    @Override
    public void randomOperations() {
        dismissViewModal();
        int colorValue;
        if (((int) (Math.random() * 2.0d)) == 1) {
            // A high byte of 1 marks the value as a pattern index rather than a color
            int patternIndex = (int) (Math.random() * shapeBgHelper.getPatternSize());
            // For example, pattern index 3 gives 16777219, whose high byte is 1.
            colorValue = 16777216 + patternIndex;
            setCurPattern(shapeBgHelper.getPattern(patternIndex));
        } else {
            Random random = new Random();
            // The mask clears the alpha byte, giving 0x00RRGGBB with a high byte of 0, so the
            // value is never read as a pattern.
            colorValue = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)) & 16777215;
        }
        CfManager.getInstance().setPrefValue("PREF_SHAPE_BG_COLOR", colorValue);
        ((ShapeEditorGLSV) surfaceView).updateShapeBg(colorValue);
        // A random shape is picked, then updateOperations rebuilds the pattern from the stored
        // preference and sends both to the surface.
        setCurShape(shapeHelper.getRandomShape());
        updateOperations();
        surfaceView.requestRender();
    }

    public void setCurPattern(IOperation iOperation) {
        curPattern = iOperation;
    }

    public void setCurShape(IOperation iOperation) {
        curShape = iOperation;
    }

    @Override
    public void showMenu(Overlay overlay) {
        super.showMenu(overlay);
    }

    @Override
    public void updateOperations() {
        // With no stored preference the default -1 has a high byte of 255, so it falls back to
        // pattern 0. For 16777219 the high byte is 1 and the pattern index is 3, while a plain
        // color such as 0x00FF8040 leaves the index at 0.
        int colorValue = CfManager.getInstance().getPrefValue("PREF_SHAPE_BG_COLOR", -1);
        int patternIndex = 0;
        if (((colorValue >> 24) & 255) == 1) {
            patternIndex = colorValue & 16777215;
        }
        // This always replaces curPattern with the pattern decoded from the preference, whatever
        // setCurPattern stored before.
        curPattern = shapeBgHelper.getPattern(patternIndex);
        ((ShapeEditorGLSV) surfaceView).updateShapeBg(colorValue);
        surfaceView.setOperation(new IOperation[]{curPattern, curShape});
    }

}
