/*
 * Acts on the overlay chosen through showMenu. Six menus remove it, move it up or down a layer,
 * rotate it left or right, or open a size slider. Rotation and scale are written straight to
 * selectedOverlay and followed by requestRender, while removal and layer moves are handed to the
 * surface view. selectedOverlay must be set before any menu is tapped.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartFPhotoHelper extends PartHelper {
	/**
	 * Command ids matched in onMenuClick; only OP_TYPE_SIZE opens a panel, and its slider reports
	 * back through onProgressChanged.
	 */
	private static final int OP_TYPE_DOWN = 503;
	private static final int OP_TYPE_LEFT_ROTATE = 506;
	private static final int OP_TYPE_REMOVE = 501;
	private static final int OP_TYPE_RIGHT_ROTATE = 505;
	private static final int OP_TYPE_SIZE = 504;
	private static final int OP_TYPE_UP = 502;

	public PartFPhotoHelper(EditorBaseActivityHolder holder, EditorBaseGLSV glsv) {
		super(holder, glsv);
	}

	protected List loadMenus() {
		ArrayList ms = new ArrayList();
		ms.add(new Menu(this.activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, OP_TYPE_REMOVE));
		ms.add(new Menu(this.activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null, OP_TYPE_UP));
		ms.add(new Menu(this.activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png", null, OP_TYPE_DOWN));
		ms.add(new Menu(this.activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null, OP_TYPE_LEFT_ROTATE));
		ms.add(new Menu(this.activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null, OP_TYPE_RIGHT_ROTATE));
		ms.add(new Menu(this.activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, OP_TYPE_SIZE));
		return ms;
	}

	protected void onMenuClick(int position) {
		IMenu mi = (IMenu) this.menus.get(position);
		dismissViewModal();
		switch (mi.getCmd()) {
			case OP_TYPE_REMOVE:
				this.surfaceView.removeOverlay(this.selectedOverlay);
				return;
			case OP_TYPE_UP:
				this.surfaceView.liftUpOverlay(this.selectedOverlay);
				return;
			case OP_TYPE_DOWN:
				this.surfaceView.putDownOverlay(this.selectedOverlay);
				return;
			case OP_TYPE_SIZE:
				// The slider position is (scaleX - 0.5) / 3, the inverse of onProgressChanged; a
				// scale of 2.0 opens the slider at 0.5.
				showOperationSb(OP_TYPE_SIZE, R.array.overlaySize, new float[]{(this.selectedOverlay.getScaleX() - 0.5f) / 3.0f});
				return;
			case OP_TYPE_RIGHT_ROTATE:
				// Each tap turns the overlay by 0.08 in whatever units getAngle uses. Left
				// rotation subtracts the same step, and requestRender redraws.
				this.selectedOverlay.setAngle((float) (this.selectedOverlay.getAngle() + 0.08));
				this.surfaceView.requestRender();
				return;
			case OP_TYPE_LEFT_ROTATE:
				this.selectedOverlay.setAngle((float) (this.selectedOverlay.getAngle() - 0.08));
				this.surfaceView.requestRender();
				return;
			default:
				return;
		}
	}

	protected void onProgressChanged(float percent) {
		// Maps slider 0..1 to scale 0.5..3.5; 0.5 gives 2.0. X and Y get the same value so the
		// overlay scales uniformly, and only scaleX is read back when the slider opens.
		float scale = 0.5f + (3.0f * percent);
		this.selectedOverlay.setScaleX(scale);
		this.selectedOverlay.setScaleY(scale);
		this.surfaceView.requestRender();
	}
}
