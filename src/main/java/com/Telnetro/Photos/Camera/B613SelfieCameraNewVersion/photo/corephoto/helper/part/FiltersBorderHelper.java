/*
 * Drives the border panel of a filters editor surface with three menus: width opens a slider,
 * colour opens a picker and pattern opens a list. Results come back through onProgressChanged,
 * onColorChanged and onOperationClick, and each of these pushes the value into the surface view.
 * Colour and pattern share the preference key PREF_COLLAGE_CAMERA_BG_COLOR as one int: a 24-bit
 * RGB value, or 0x1000000 plus a pattern index. Border width is applied to the surface but not
 * stored.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.FiltersEditorGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends PartHelper {
	/**
	 * Command ids carried by the menus and matched in onMenuClick; onOperationClick checks
	 * curOpType against the pattern id.
	 */
	protected static final int OP_TYPE_BGCOLOR = 503;
	protected static final int OP_TYPE_BGPATTERN = 502;
	protected static final int OP_TYPE_BORDERWIDTH = 501;
	protected FiltersEditorGLSV surfaceView;
	/**
	 * Pattern operations from HelperUtils.loadPatterns(0). This is also the list shown by the
	 * pattern menu, so positions passed to onOperationClick index into it.
	 */
	protected List patterns;

	public FiltersBorderHelper(EditorBaseActivityHolder holder, FiltersEditorGLSV glsv) {
		super(holder, glsv);
		surfaceView = glsv;
		patterns = HelperUtils.loadPatterns(0);
	}

	public int getPatternSize() {
		return patterns.size();
	}

	protected List loadMenus() {
		ArrayList ms = new ArrayList();
		ms.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDERWIDTH));
		ms.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		ms.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		return ms;
	}

	protected void onColorChanged(int color) {
		// ORing in full alpha and then masking with 0xFFFFFF drops the alpha again. This leaves
		// only RGB in 0..0xFFFFFF, below the 0x1000000 pattern base; for example, 0x80FF8800
		// becomes 0x00FF8800.
		int bgColor = (0xFF000000 | color) & 0xFFFFFF;
		CfManager.getInstance().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
		surfaceView.updateBackground(bgColor);
	}

	protected void onMenuClick(int position) {
		IMenu mi = (IMenu) menus.get(position);
		dismissViewModal();
		// The modal is dismissed before the switch, and each panel then opens at once without
		// waiting for any callback.
		switch (mi.getCmd()) {
			case OP_TYPE_BGPATTERN:
				curOps = patterns;
				showOperationList(OP_TYPE_BGPATTERN);
				return;
			case OP_TYPE_BORDERWIDTH:
				// The slider starts at borderWidth * 10, the inverse of the division in
				// onProgressChanged; a width of 0.05 opens the slider at 0.5.
				showOperationSb(OP_TYPE_BORDERWIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth() * 10.0f});
				return;
			case OP_TYPE_BGCOLOR:
				// 16777232 is 0x1000000 + 16. With no saved value, the picker therefore receives
				// the pattern-encoded value for index 16 rather than an RGB colour.
				showColorPickDialog(CfManager.getInstance().getPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232));
				return;
			default:
				return;
		}
	}

	protected void onOperationClick(int position) {
		// curOpIndex is updated and the selection redrawn for every op type; only the pattern case
		// changes the background.
		curOpIndex = position;
		updateSelectedOp(false);
		switch (curOpType) {
			case OP_TYPE_BGPATTERN:
				// pattern backgrounds are stored as 0x1000000 + pattern index
				position += 16777216;
				CfManager.getInstance().setPrefValue("PREF_COLLAGE_CAMERA_BG_COLOR", position);
				surfaceView.updateBackground(position);
				return;
			default:
				return;
		}
	}

	protected void onProgressChanged(float percent) {
		// Divides slider progress by 10 whatever curOpType is, since width is the only slider this
		// helper opens; 0.5 becomes a width of 0.05. The width is not saved to preferences.
		surfaceView.setBorderWidth(percent / 10.0f);
		surfaceView.updateBorderWidth();
	}
}
