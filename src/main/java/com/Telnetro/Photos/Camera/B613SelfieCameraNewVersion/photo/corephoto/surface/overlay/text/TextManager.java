/*
 * Keeps a surface's text or sticker overlays in draw order and feeds each the display size and
 * texture limit before it loads. initText should come before adds so a new overlay loads at the
 * right size, and later calls push the new values into the overlays already held. draw walks the
 * list front to back, so the last added shows on top, and the hit test walks it back to front to
 * match.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.text;

import android.content.Context;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController.PointInfo;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The text overlays of a surface, all bound on one texture unit in turn. They are added and drawn
 * on the GL thread and hit-tested on the UI thread.
 */
public class TextManager {
    protected int textureId;
    protected Context context;
    protected int width, height, maxTextSize;
    /**
     * A copy-on-write list, so UI-thread hit tests and removals never break a GL-thread loop over
     * it; each loop sees the list as it was when the loop began.
     */
    protected List<OpenGLOverlay> overlays = new CopyOnWriteArrayList<>();

    public TextManager(int textureId, Context context) {
        this.textureId = textureId;
        this.context = context;
    }

    public void initText(int width, int height, int maxTextSize) {
        this.width = width;
        this.height = height;
        this.maxTextSize = maxTextSize;
        for (OpenGLOverlay overlay : overlays) {
            prepare(overlay);
        }
    }

    public void initOpenGL() {
        for (OpenGLOverlay overlay : overlays) {
            overlay.initOpenGL();
        }
    }

    public void reload() {
        for (OpenGLOverlay overlay : overlays) {
            overlay.load();
        }
    }

    public void reload(TextOverlay overlay) {
        overlay.load();
    }

    public void draw() {
        for (OpenGLOverlay overlay : overlays) {
            overlay.draw();
        }
    }

    /** Adds the text in the middle, in the font last chosen. */
    public void addTextOverlay(String text) {
        TextOverlay overlay = new TextOverlay(text, textureId, context);
        try {
            String[] fonts = context.getAssets().list("fonts");
            int index = CfManager.getInstance().getPrefValue("PREF_DEFAULT_FONT_INDEX", 0);
            // If the listing throws, comes back null or the saved index is past its end, no font
            // is set and the text loads in the default typeface; the overlay is added either way.
            if (fonts != null && index < fonts.length) {
                overlay.setFontName(fonts[index]);
            }
        } catch (Exception e) {
            Utils.printLogException(e);
        }
        add(overlay);
    }

    protected void add(OpenGLOverlay overlay) {
        // Size first, then load, then list: a draw or hit test only ever meets an overlay already
        // loaded at the current size.
        prepare(overlay);
        overlay.load();
        overlays.add(overlay);
    }

    private void prepare(OpenGLOverlay overlay) {
        overlay.updateWH(width, height);
        if (overlay instanceof TextOverlay) {
            ((TextOverlay) overlay).maxTextSize = maxTextSize;
        }
    }

    /** The topmost overlay under the touch, or null. */
    public Overlay getDraggableObjectAtPoint(PointInfo touchPoint) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            // Touches arrive in view pixels from the top left while overlays measure from the
            // centre, so on a 1080x1920 view a touch at (540, 960) tests (0, 0).
            if (overlay.containsPoint(touchPoint.getX() - width / 2f, touchPoint.getY() - height / 2f)) {
                return overlay;
            }
        }
        return null;
    }

    public void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }
}
