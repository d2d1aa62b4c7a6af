/*
 * Supplies the collage editor's menu by overriding the core helper's loadMenus with a fixed list
 * of three entries, Effect, Frame and Reso, built fresh on every call.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.collage;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class CollageEditorBaseHelper extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage.CollageEditorBaseHelper {

    public CollageEditorBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected List loadMenus() {
        // The List is raw, so element types are not checked at compile time, and callers get the
        // entries in insertion order.
        List menus = new ArrayList();
        // Each Menu takes a label, an image path under thumbs/menus, null and a number; the
        // numbers run 1, 2, 3 without repeats.
        menus.add(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1));
        menus.add(new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2));
        menus.add(new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3));
        return menus;
    }

}
