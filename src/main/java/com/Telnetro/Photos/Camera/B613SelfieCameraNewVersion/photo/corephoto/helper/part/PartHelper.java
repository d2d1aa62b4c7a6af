/*
 * Base for the editor's sub-panel helpers. It holds the surface view, the menu list from loadMenus
 * and the overlay being edited, and binds the operation and menu containers from the activity
 * layout. showMenu records the overlay and lists the menus; onLeave closes an open panel or, when
 * none was open, drops the selection. Subclasses supply loadMenus and their own onMenuClick and
 * related handlers.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.part;

import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.UIHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class PartHelper extends UIHelper {
	protected Overlay selectedOverlay;
	protected EditorBaseGLSV surfaceView;
	protected List menus;

	protected int getMenuBgColor() {
		return R.color.default_sub_editor_actionbar;
	}

	public PartHelper(EditorBaseActivityHolder holder, EditorBaseGLSV glsv) {
		super(holder);
		surfaceView = glsv;
		// loadMenus runs inside this constructor, before any subclass field initialisers or
		// constructor body. An override must therefore not read its own class's fields, which are
		// still unset.
		menus = loadMenus();
		operationsLl = (ViewGroup) holder.findViewById(R.id.operations_ll);
		menusLl = (ViewGroup) holder.findViewById(R.id.menus_ll);
	}

	/**
	 * Returns null for a null array. With one list it picks a uniform element; otherwise it picks
	 * a random list and then an element of it. Math.random() stays below 1, so indexes stay in
	 * range, but an empty list makes get throw.
	 */
	public IOperation getRandomOperation(List[] opsList) {
		IOperation focus = null;
		if (opsList != null) {
			List ops;
			if (opsList.length == 1) {
				ops = opsList[0];
				focus = (IOperation) ops.get((int) (Math.random() * opsList[0].size()));
			} else {
				ops = opsList[(int) (Math.random() * opsList.length)];
				focus = (IOperation) ops.get((int) (Math.random() * ops.size()));
			}
		}
		return focus;
	}

	public Overlay getSelectedOverlay() {
		return selectedOverlay;
	}

	protected List loadMenus() {
		return new ArrayList();
	}

	public boolean onLeave() {
		// dismissViewModal reports whether a panel was open. A call that closes a panel keeps the
		// overlay; a call that finds nothing open clears it.
		boolean dismissed = dismissViewModal();
		curOpType = 0;
		if (!dismissed) {
			selectedOverlay = null;
		}
		return dismissed;
	}

	public void setSelectedOverlay(Overlay selectedOverlay) {
		this.selectedOverlay = selectedOverlay;
	}

	public void showMenu(Overlay selectedOverlay) {
		// Stores the overlay first so the menu handlers act on it, then points curOps at the menus
		// before the list is shown.
		this.selectedOverlay = selectedOverlay;
		curOps = menus;
		showMenuList();
	}
}
