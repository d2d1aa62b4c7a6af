/*
 * Renders a grid collage in which each cell is a PartOverlay drawn in its own GL viewport, taken
 * from curLayout. Viewport fields are fractions of the surface: left/top give the offset and
 * right/bottom serve as width/height. drawFrame paints the background and then, for each cell, its
 * background color, the picture and a rounded-corner mask. Afterwards it frames the cell at
 * curIndex unless a capture is requested. A touch selects text first, then stickers, then a grid
 * cell. Image changes and loads are queued on the GL thread, and list order ties each overlay to
 * the viewport with the same index.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.controller.MultiTouchController;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.ILayout;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.grid.AbstractGrid;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.collage.grid.GeneralFC;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.BorderOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.MaskOverlay;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;
import java.util.Collections;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {
    /**
     * Fraction of the surface read from preferences (default 0.02) and passed to the layout
     * whenever the layout is set or the width changes.
     */
    protected float borderWidth
            = CfManager.getInstance().getPrefValue("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    /**
     * Fraction of the surface width; drawFrame converts it into each cell's own width.
     */
    protected float borderRadius
            = CfManager.getInstance().getPrefValue("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);
    /**
     * Single-cell layout used until setLayout replaces it.
     */
    protected ILayout curLayout = new GeneralFC(new int[]{1});
    /**
     * Index of the selected grid cell, or -1 when none; a value of 0 or more makes drawFrame draw
     * the border.
     */
    protected int curIndex;
    protected MaskOverlay maskOverlay;
    protected BackgroundOverlay photoBgOverlay;

    public CollageEditorGLSV(Context context) {
        this(context, null);
    }

    public CollageEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
        curIndex = -1;
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {

                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String path = null;
                        if (files[i] != null) {
                            path = files[i].getAbsolutePath();
                        }
                        // The unit is startTextureId plus the position within this call, not
                        // within the whole list, so each call numbers from startTextureId again.
                        int textureId = startTextureId + i;
                        // right and bottom are used as size fractions; a cell with right 0.5 on a
                        // 1080-wide surface gives a 540-pixel-wide overlay.
                        RectF vp = curLayout.getViewPort(i);
                        PartOverlay overlay = new PartOverlay(path, (int) (surWidth * vp.right), (int) (surHeight * vp.bottom), textureId);
                        overlays.add(overlay);
                        curOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    @Override
    public void drawFrame() {
        int width = (int) surWidth;
        int height = (int) surHeight;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceBgOverlay.draw();
        for (int i = 0; i < overlays.size(); i++) {
            // The cast requires every overlay in the list to be a PartOverlay.
            PartOverlay overlay = (PartOverlay) overlays.get(i);
            RectF vp = curLayout.getViewPort(i);
            float rw = vp.right * surWidth;
            float rh = vp.bottom * surHeight;
            // Cells with zero or negative size are skipped instead of getting an empty viewport.
            if (rw <= 0 || rh <= 0) continue;
            GLES20.glViewport((int) (vp.left * surWidth), (int) (vp.top * surHeight),
                    (int) (rw), (int) (rh));
            // The cell's background color is drawn first, so it shows wherever the picture does
            // not cover the cell.
            photoBgOverlay.setColor(overlay.getBgColor());
            photoBgOverlay.draw();
            overlay.draw();
            // The mask receives the short side as a fraction of the long side; for rw 600 and rh
            // 300 this gives setWH(0.5, 1).
            if (rw > rh) {
                maskOverlay.setWH(rh / rw, 1);
            } else {
                maskOverlay.setWH(1, rw / rh);
            }
            // Converts the radius from surface width to cell width; 0.02 × 1080 / 540 gives 0.04
            // of the cell.
            maskOverlay.setRadius(borderRadius * surWidth / rw);
            maskOverlay.draw();
        }

        if (!requestToCapture && curIndex >= 0) {
            RectF vp1 = curLayout.getViewPort(curIndex);
            float rw = vp1.right * surWidth;
            float rh = vp1.bottom * surHeight;
            if (rw <= 0 || rh <= 0)
                return;

            // The viewport grows by 10 pixels on each side (20 in total), so the 9-thick border
            // has room around the cell.
            GLES20.glViewport((int) (vp1.left * surWidth) - 10, (int) (vp1.top * surHeight) - 10,
                    (int) (rw + 20), (int) (rh + 20));
            // The border is set up centered, unscaled and unrotated, with the size of the cell.
            borderOverlay.setDisplayHeight(surHeight);
            borderOverlay.setDisplayWidth(surWidth);
            borderOverlay.setImageWidth(rw);
            borderOverlay.setImageHeight(rh);
            borderOverlay.setCenterX(0);
            borderOverlay.setCenterY(0);
            borderOverlay.setScaleX(1);
            borderOverlay.setScaleY(1);
            borderOverlay.setAngle(0);
            borderOverlay.setWidthRatio(1);
            borderOverlay.setHeightRatio(1);
            ((BorderOverlay) borderOverlay).setBorderThickness(9);
            borderOverlay.draw();
        }
    }

    public void fillImageForEmptyOverlays(final String[] paths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Paths go, in order, only to overlays that have no image; extra paths are ignored
                // and surplus empty overlays stay empty.
                int index = 0;
                for (Overlay overlay : overlays) {
                    if (overlay.getImagePath() == null && index < paths.length) {
                        overlay.setImagePath(paths[index]);
                        overlay.load();
                        index++;
                    }
                }
            }
        });
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }


    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        // Reset on every touch, so it stays -1 when text or a sticker is hit.
        curIndex = -1;
        Overlay selectedObject = textManager.getDraggableObjectAtPoint(touchPoint);
        if (selectedObject == null && stickerManager != null) {
            selectedObject = stickerManager.getDraggableObjectAtPoint(touchPoint);
        }

        if (selectedObject == null) {
            // The touch point is normalized to 0..1 surface fractions before the layout looks up
            // the cell.
            curIndex = curLayout.getIndex(touchPoint.getX() / surWidth,
                    touchPoint.getY() / surHeight);
            if (curIndex >= 0)
                selectedObject = overlays.get(curIndex);
        }

        // The listener and a redraw are triggered only when the selection actually changes.
        if (selectedObject != selectedOverlay) {
            selectedOverlay = selectedObject;
            if (selectedOverlay instanceof PartOverlay) {
                ((PartOverlay) selectedOverlay).setCurIndex(curIndex);
            }
            listener.onOverlaySelect(selectedOverlay);
            requestRender();
        }
        return selectedObject;
    }


    public int getNumOfEmptyOverlays() {
        int r = 0;
        for (Overlay overlay : overlays) {
            if (overlay.getImagePath() == null) {
                r++;
            }
        }
        return r;
    }

    public boolean isScreenEmpty() {
        // Also true when there are no overlays, since 0 equals 0.
        return getNumOfEmptyOverlays() == overlays.size();
    }

    @Override
    public void loadOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (Overlay overlay : overlays) {
                    // index follows list order, so each overlay is sized to the viewport at the
                    // same position.
                    RectF vp = curLayout.getViewPort(index);
                    overlay.updateWH((int) (surWidth * vp.right), (int) (surHeight * vp.bottom));
                    overlay.load();
                    index++;
                }
                listener.onImagesLoaded();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] params = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, params, 0);
        maxNumOfText = params[0];
        // Text always uses unit 1. A sticker unit (2) is reserved only with more than 8 units;
        // otherwise overlays start at 2.
        textTextureId = 1;
        if (maxNumOfText > 8) {
            stickerTextureId = 2;
            startTextureId = 3;
        } else
            startTextureId = 2;
        // The mask and the cell background overlay are created before the base setup runs.
        maskOverlay = new MaskOverlay();
        photoBgOverlay = new BackgroundOverlay();
        super.onSurfaceCreated(gl, config);
    }

    public void resetPos() {
        // Like drawFrame, this assumes every overlay is a PartOverlay.
        if (overlays != null) {
            for (Overlay overlay : overlays) {
                ((PartOverlay) overlay).resetPos();
            }
        }
    }

    @Override
    public void selectObject(Overlay selectedOverlay, MultiTouchController.PointInfo touchPoint) {
    }


    public void  setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // The layout recomputes its parts, but overlay sizes change only once updateOverlays or
        // loadOverlays runs.
        curLayout.setBorderWidth(borderWidth);
        curLayout.updateParts();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public void setLayout(IOperation layout) {
        // The cast requires an AbstractGrid; any other IOperation throws ClassCastException. The
        // current border width is then applied to the new layout.
        this.curLayout = (AbstractGrid) layout;
        curLayout.setBorderWidth(borderWidth);
        curLayout.updateParts();
    }

    @Override
    public void swapOverlays(int fromPosition, int toPosition) {
        // After the swap, each overlay is reloaded at the size of its new cell.
        Collections.swap(overlays, fromPosition, toPosition);
        loadOverlays();
    }

    @Override
    public void updateBackground(final int color) {
        // The high byte selects a solid color (0) or a pattern index in the low 24 bits (1).
        int bgType = (color >> 24) & 0xFF;
        // A solid color is applied to both the surface background and the mask, so the masked
        // corners match the background.
        if (bgType == 0) {
            surfaceBgOverlay.setColor(color);
            maskOverlay.setColor(color);
            requestRender();
        } else if (bgType == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A pattern index from the low 24 bits, for example 0x01000003 selects
                        // pattern 3. Any exception, such as a bad index, is swallowed and leaves
                        // the background unchanged.
                        surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) patterns.get(color & 0xFFFFFF)});
                        maskOverlay.setOperations(new IOperation[]{(IOperation) patterns.get(color & 0xFFFFFF)});
                        requestRender();
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    public void updateCurrentOverlay(final File file) {
        // The index is captured now, so a later change of selection does not redirect the queued
        // load.
        final int index = curIndex;
        if (curIndex >= 0 && curIndex < overlays.size())
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    Overlay overlay = overlays.get(index);
                    if (overlay != null) {
                        overlay.setImagePath(file.getAbsolutePath());
                        overlay.load();
                    }
                }
            });
    }

    public void updateOverlays() {
        // Resizes only when the overlay count matches the layout's part count; this runs on the
        // caller's thread and is not queued.
        if (overlays == null || overlays.size() != curLayout.getPartCount())
            return;
        for (int i = 0; i < curLayout.getPartCount(); i++) {
            RectF vp = curLayout.getViewPort(i);
            overlays.get(i).updateWH((int) (surWidth * vp.right), (int) (surHeight * vp.bottom));
        }
    }
}
