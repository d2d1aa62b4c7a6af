package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartSOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo split by a curve layout: each part shows the whole photo through its own filter,
 * masked by the curve's stencil as in the curve collage.
 */
public class FiltersEditorGLSV extends CollageEditorSGLSV {
    private List<IOperation[]> filters = new ArrayList<>();

    public FiltersEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    public void clearFilters() {
        filters.clear();
    }

    /** The next part's operations. */
    public void addFilters(IOperation[] ops) {
        filters.add(ops);
    }

    /**
     * Draws the photo once for each part, through the part's filter. The overlays of the photo are
     * kept for the next layouts: the parts past this layout's count aren't drawn.
     */
    public void updateFilteredPhoto() {
        final List<IOperation[]> parts = new ArrayList<>(filters);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < parts.size() && !overlays.isEmpty(); i++) {
                    if (i == overlays.size()) {
                        Overlay photo = overlays.get(0);
                        PartSOverlay part = new PartSOverlay(photo.getImagePath(), (int) surWidth, (int) surHeight, startTextureId);
                        // before the photo's first load, loadOverlays loads them all
                        if (photo.getImageWidth() > 0) {
                            part.load();
                        }
                        overlays.add(part);
                    }
                    ((PartSOverlay) overlays.get(i)).setOperations(parts.get(i));
                }
                requestRender();
            }
        });
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void updateBorderWidth() {
        updateBorderWidth(borderWidth);
    }
}
