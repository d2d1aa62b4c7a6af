/*
 * Drives the border panel of a collage editor surface with four menus: width and radius open
 * sliders, pattern opens a grid and colour opens a picker. Results arrive through
 * onProgressChanged, onOperationClick and onColorChanged. Each of these updates the surface, saves
 * the value under a PREF_COLLAGE_BG_* key and calls requestRender to redraw. Colour and pattern
 * share PREF_COLLAGE_BG_COLOR, which holds either a 24-bit RGB value or 0x1000000 plus a pattern
 * index.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageEditorGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartBorderHelper extends PartHelper {
	/**
	 * Menu command ids. Through curOpType, the two slider ids also choose the branch taken in
	 * onProgressChanged.
	 */
	protected static final int OP_TYPE_BGCOLOR = 504;
	protected static final int OP_TYPE_BGPATTERN = 503;
	protected static final int OP_TYPE_BORDER_RADIUS = 502;
	protected static final int OP_TYPE_BORDER_WIDTH = 501;
	protected CollageEditorGLSV surfaceView;
	protected List patterns;

	public PartBorderHelper(EditorBaseActivityHolder holder, CollageEditorGLSV glsv) {
		super(holder, glsv);
		surfaceView = glsv;
		patterns = HelperUtils.loadPatterns(0);
	}

	public int getPatternSize() {
		return patterns.size();
	}

	protected List loadMenus() {
		ArrayList ms = new ArrayList();
		ms.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER_WIDTH));
		ms.add(new Menu(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, OP_TYPE_BORDER_RADIUS));
		ms.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		ms.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		return ms;
	}

	protected void onColorChanged(int color) {
		// Alpha is masked off so the saved value stays in 0..0xFFFFFF and never reaches the
		// pattern range that starts at 0x1000000.
		int bgColor = (0xFF000000 | color) & 0xFFFFFF;
		CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_COLOR", bgColor);
		surfaceView.updateBackground(bgColor);
		// Every change here calls requestRender so the surface redraws with the new background.
		surfaceView.requestRender();
	}

	protected void onMenuClick(int position) {
		switch (((IMenu) menus.get(position)).getCmd()) {
			case OP_TYPE_BGPATTERN:
				// Slider and grid menus wait for the dismiss animation to end before opening the
				// next panel. curOps is set inside the callback, just before the grid that reads
				// it is shown.
				dismissViewModal(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						curOps = patterns;
						showOperationGrid(OP_TYPE_BGPATTERN);
					}
				});
				return;
			case OP_TYPE_BORDER_WIDTH:
				dismissViewModal(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						showOperationSb(OP_TYPE_BORDER_WIDTH, R.array.collageBorderWidth, new float[]{surfaceView.getBorderWidth() * 10.0f});
					}
				});
				return;
			case OP_TYPE_BORDER_RADIUS:
				dismissViewModal(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						// Maps radius to a slider position as (radius - 0) / 0.2, the inverse of
						// onProgressChanged; a radius of 0.1 opens the slider at 0.5.
						showOperationSb(OP_TYPE_BORDER_RADIUS, R.array.collageBorderRadius, new float[]{(surfaceView.getBorderRadius() - 0.0f) / 0.2f});
					}
				});
				return;
			case OP_TYPE_BGCOLOR:
				// Colour is the only menu that opens its dialog right after starting the dismiss
				// instead of waiting for the animation to end.
				dismissViewModal();
				showColorPickDialog(CfManager.getInstance().getPrefValue("PREF_COLLAGE_BG_COLOR", 16777232));
				return;
			default:
				return;
		}
	}

	protected void onOperationClick(int position) {
		curOpIndex = position;
		updateSelectedOp(false);
		// Only the pattern grid yields a selection here; any other curOpType value just updates
		// the selection index.
		switch (curOpType) {
			case OP_TYPE_BGPATTERN:
				// pattern backgrounds are stored as 0x1000000 + pattern index
				position += 16777216;
				CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_COLOR", position);
				surfaceView.updateBackground(position);
				surfaceView.requestRender();
				return;
			default:
				return;
		}
	}

	protected void onProgressChanged(float percent) {
		switch (curOpType) {
			case OP_TYPE_BORDER_RADIUS:
				// Slider percent p becomes radius 0.2 * p, so a full slider gives 0.2; the result
				// is stored unchanged.
				percent = 0.0f + (0.2f * percent);
				surfaceView.setBorderRadius(percent);
				CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_BORDER_RADIUS", percent);
				break;
			case OP_TYPE_BORDER_WIDTH:
				// Width is progress / 10, the inverse of the * 10 used when the slider opens.
				percent /= 10.0f;
				surfaceView.setBorderWidth(percent);
				CfManager.getInstance().setPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", percent);
				break;
		}
		// Redraws even when curOpType matches neither case.
		surfaceView.requestRender();
	}
}
