/*
 * Drives the background panel of a free-collage surface with a frame grid, a pattern grid and a
 * colour picker. The chosen frame is kept in curFrame, its index is saved in
 * PREF_FREE_COLLAGE_BG_FRAME, and it is passed to the surface as a one-element operation array.
 * Colour and pattern share PREF_FREE_COLLAGE_BG_COLOR, holding either 24-bit RGB or 0x1000000 plus
 * a pattern index. onSurfaceCreated reapplies both saved choices once the surface exists, and
 * randomOperations replaces both with random picks.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CollageEditorFGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PartFBorderHelper extends PartHelper {
	protected static final int OP_TYPE_BGCOLOR = 503;
	protected static final int OP_TYPE_BGPATTERN = 502;
	/**
	 * Frame currently applied to the surface; onMenuClick uses its position in frames to preselect
	 * the grid entry.
	 */
	protected IOperation curFrame;
	protected List frames;
	protected List patterns;
	protected CollageEditorFGLSV surfaceView;

	public PartFBorderHelper(EditorBaseActivityHolder holder, CollageEditorFGLSV surfaceView) {
		super(holder, surfaceView);
		this.surfaceView = surfaceView;
		this.patterns = HelperUtils.loadPatterns(0);
		this.frames = HelperUtils.loadFrames(this.activity);
		// Restores the saved frame index, or 35 when none is saved; frames must hold more entries
		// than that index, or List.get throws.
		this.curFrame = (IOperation) this.frames.get(CfManager.getInstance().getPrefValue("PREF_FREE_COLLAGE_BG_FRAME", 35));
	}

	protected List loadMenus() {
		ArrayList ms = new ArrayList();
		// Command 2 is the frame menu; this literal must match the cases in onMenuClick and
		// onOperationClick.
		ms.add(new Menu(this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
		ms.add(new Menu(this.activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, OP_TYPE_BGCOLOR));
		ms.add(new Menu(this.activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, OP_TYPE_BGPATTERN));
		return ms;
	}

	protected void onColorChanged(int color) {
		// -16777216 is 0xFF000000. The mask then removes that alpha again, keeping only RGB below
		// the pattern base 0x1000000.
		int bgColor = (-16777216 | color) & 0xFFFFFF;
		CfManager.getInstance().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", bgColor);
		this.surfaceView.updateBackground(bgColor);
	}

	protected void onMenuClick(int position) {
		IMenu mi = (IMenu) this.menus.get(position);
		// Each case below starts another dismiss with a listener and opens its panel only when
		// that animation ends.
		dismissViewModal();
		switch (mi.getCmd()) {
			case 2:
				dismissViewModal(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						PartFBorderHelper.this.curOps = PartFBorderHelper.this.frames;
						// indexOf returns -1 when curFrame is not in frames, which leaves no item
						// preselected.
						PartFBorderHelper.this.curOpIndex = PartFBorderHelper.this.frames.indexOf(PartFBorderHelper.this.curFrame);
						PartFBorderHelper.this.showOperationGrid(2);
					}
				});
				return;
			case OP_TYPE_BGPATTERN:
				dismissViewModal(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						PartFBorderHelper.this.curOps = PartFBorderHelper.this.patterns;
						PartFBorderHelper.this.showOperationGrid(PartFBorderHelper.OP_TYPE_BGPATTERN);
					}
				});
				return;
			case OP_TYPE_BGCOLOR:
				dismissViewModal(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						PartFBorderHelper.this.showColorPickDialog(CfManager.getInstance().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 16777232));
					}
				});
				return;
			default:
				return;
		}
	}

	protected void onOperationClick(int position) {
		this.curOpIndex = position;
		updateSelectedOp(false);
		switch (this.curOpType) {
			case 2:
				// Applies the frame by replacing the surface's background operations with an array
				// holding only this frame. Its index is saved so the constructor can restore it.
				this.curFrame = (IOperation) this.frames.get(position);
				CfManager.getInstance().setPrefValue("PREF_FREE_COLLAGE_BG_FRAME", position);
				this.surfaceView.setBgOperation(new IOperation[]{this.curFrame});
				return;
			case OP_TYPE_BGPATTERN:
				// pattern backgrounds are stored as 0x1000000 + pattern index
				position += 16777216;
				CfManager.getInstance().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", position);
				this.surfaceView.updateBackground(position);
				return;
			default:
				return;
		}
	}

	public void onSurfaceCreated() {
		// Runs once the GL surface exists. The constructor only loaded the saved background and
		// current frame, so they are pushed to the renderer here.
		this.surfaceView.updateBackground(CfManager.getInstance().getPrefValue("PREF_FREE_COLLAGE_BG_COLOR", 16777232));
		this.surfaceView.setBgOperation(new IOperation[]{this.curFrame});
	}

	public void randomOperations() {
		int bgColor;
		// Math.random() * 2 truncates to 0 or 1 with equal odds: 1 picks a pattern and 0 a colour.
		// For example, 0.7 gives 1.4, which truncates to 1, a pattern.
		boolean isIndex = ((int) (Math.random() * 2.0d)) == 1;
		if (isIndex) {
			// The pattern index falls in 0..size-1 because Math.random() is below 1; 0.5 with 20
			// patterns gives index 10, stored as 0x100000A.
			bgColor = ((int) (Math.random() * this.patterns.size())) + 16777216;
		} else {
			Random random = new Random();
			// Random opaque RGB with the alpha masked off, so the value stays below 0x1000000.
			bgColor = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)) & 0xFFFFFF;
		}
		CfManager.getInstance().setPrefValue("PREF_FREE_COLLAGE_BG_COLOR", bgColor);
		this.surfaceView.updateBackground(bgColor);
		// Picks a uniformly random frame through getRandomOperation and applies it as the only
		// background operation.
		this.curFrame = getRandomOperation(new List[]{this.frames});
		this.surfaceView.setBgOperation(new IOperation[]{this.curFrame});
	}
}
