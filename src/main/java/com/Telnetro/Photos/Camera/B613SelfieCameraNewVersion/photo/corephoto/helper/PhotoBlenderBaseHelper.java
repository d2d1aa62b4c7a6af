/*
 * Builds the five blenders with BlenderMerge selected, and sets them together with the current
 * effect on the surface once it is created. The surface's overlay setup queues a BlenderOverlay on
 * the GL thread using the first two files, then applies splitV and blurV to it. Taps on the
 * blender menu and the two seekbar menus wait for the open panel to fade before opening their own;
 * any other menu falls through to the photo editor's handling. Seekbar moves update splitV or
 * blurV and re-render, and a pick in the grid changes curBlender before the base handling runs.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.EditorBaseGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderMerge;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRC2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRR2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.BlenderOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Blends the two photos of INTENT_FILES in a BlenderOverlay: the blender menu picks how (cross
 * fade, split across or down, round or square inset), the blend and blur seekbars where the
 * second photo comes in (splitV) and how far the seam reaches (blurV), and the looks colour the
 * result. The blenders are those with an editor branch.
 */
public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {
    /**
     * Commands for the blender grid and the two seekbars; the effect menu uses command 1 and is
     * left to the base helper.
     */
    private static final int OP_TYPE_BLENDER = 301;
    private static final int OP_TYPE_SPLIT = 302;
    private static final int OP_TYPE_BLUR = 303;
    /** blurV at the blur seekbar's end. */
    private static final float MAX_BLUR = 0.25f;

    /**
     * Grid order: a pick's position in the grid is its index here.
     */
    protected List blenders = new ArrayList();
    protected IOperation curBlender;
    private BlenderOverlay blenderOverlay;
    /**
     * Current blend values, kept in fields so they survive until the overlay is created late;
     * applyParams pushes both of them.
     */
    private float splitV = 0.5f;
    private float blurV = 0.05f;

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        blenders.add(new BlenderMerge());
        blenders.add(new BlenderRepeatLR2());
        blenders.add(new BlenderRepeatUD2());
        blenders.add(new BlenderRC2());
        blenders.add(new BlenderRR2());
        curBlender = (IOperation) blenders.get(0);
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV glsv) {
        // Replaces the surface passed in with one that adds the blender overlay; the setup runs on
        // the GL thread through queueEvent.
        super.createSurfaceView(new EditorBaseGLSV(activity, this) {
            @Override
            public void addOverlays(final File[] files) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        blenderOverlay = new BlenderOverlay(0, 0);
                        // Needs at least two files, which are used in this order.
                        blenderOverlay.setImagePaths(files[0].getAbsolutePath(), files[1].getAbsolutePath());
                        overlays.add(blenderOverlay);
                        curOverlay = blenderOverlay;
                        // Pushes any values chosen before the overlay existed.
                        applyParams();
                    }
                });
            }
        });
    }

    @Override
    protected List loadMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_effect.png", null, OP_TYPE_BLENDER));
        menus.add(new Menu(activity.getString(R.string.editor_blender_split), "thumbs/menus/menu_border.png", null, OP_TYPE_SPLIT));
        menus.add(new Menu(activity.getString(R.string.editor_blender_blur), "thumbs/menus/menu_border.png", null, OP_TYPE_BLUR));
        menus.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        return menus;
    }

    @Override
    protected void onMenuClick(int position) {
        // Declared final so the fade listeners can read it.
        final int cmd = ((IMenu) menus.get(position)).getCmd();
        if (cmd == OP_TYPE_BLENDER) {
            // The grid opens only once the open panel has faded out, or right away if no panel is
            // open.
            dismissViewModal(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    curOps = blenders;
                    curOpIndex = blenders.indexOf(curBlender);
                    showOperationGrid(OP_TYPE_BLENDER);
                }
            });
        } else if (cmd == OP_TYPE_SPLIT || cmd == OP_TYPE_BLUR) {
            dismissViewModal(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    // The split value is shown as it is; the blur value is scaled back, so the
                    // default 0.05 / 0.25 puts the bar at 0.2.
                    showOperationSb(cmd, R.array.adjustV, new float[]{cmd == OP_TYPE_SPLIT ? splitV : blurV / MAX_BLUR});
                }
            });
        } else {
            super.onMenuClick(position);
        }
    }

    @Override
    protected void onOperationClick(int index) {
        if (curOpType == OP_TYPE_BLENDER) {
            // The grid index is an index into blenders, since curOps was set to that list.
            curBlender = (IOperation) blenders.get(index);
        }
        super.onOperationClick(index);
    }

    @Override
    protected void onProgressChanged(float progress) {
        if (curOpType == OP_TYPE_SPLIT) {
            splitV = progress;
        } else {
            // Any other seekbar is the blur one: progress 1 gives the MAX_BLUR of 0.25, and
            // progress 0.4 gives 0.1.
            blurV = progress * MAX_BLUR;
        }
        applyParams();
    }

    private void applyParams() {
        // Before the overlay exists, only the fields change; its creation applies them.
        if (blenderOverlay != null) {
            blenderOverlay.setSplitV(splitV);
            blenderOverlay.setBlurV(blurV);
            surfaceView.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Sets the blender and effect on the new surface without waiting for a pick.
        updateOperations();
    }

    @Override
    protected void updateOperations() {
        // The surface gets the blender before the effect.
        surfaceView.setOperation(new IOperation[]{curBlender, curEffect});
    }
}
