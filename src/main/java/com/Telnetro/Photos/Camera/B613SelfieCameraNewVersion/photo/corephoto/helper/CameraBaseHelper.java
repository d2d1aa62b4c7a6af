/*
 * The constructor builds the surface through createSurfaceView and fills the effect, frame and
 * resolution lists. It then restores the saved effect and frame and shows the menu row. A menu tap
 * goes to openOperations, showOperations fills the inherited curOps and curOpIndex, and
 * onOperationClick records the choice. updateOperations then pushes the current operations to the
 * surface. For a shot, shoot posts requestToCapture after the timer, and the surface calls
 * onImageReady with the bitmap. Subclasses change the surface, the menus, the rows and the
 * operation order by overriding the protected hooks.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraSettingsActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.CameraBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CameraUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HelperUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.CameraGLSV;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.listener.GLSVListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.IMenu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu.Menu;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.resolution.IResolution;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cameras' controls over their CameraGLSV: effects and frames from the menu bar (kept as
 * PREF_EFFECT_ID / PREF_FRAME_ID), the view's ratio, switching the camera, the flash mode and the
 * self-timer. A shot is the view read back: it is saved as a new photo in the root folder, handed
 * back as INTENT_FILE to a caller that asked for a result, or else shown in the gallery.
 */
public class CameraBaseHelper extends UIHelper implements GLSVListener {
    /**
     * Each Menu carries one of these codes as its cmd; showOperations and onOperationClick switch
     * on it, so subclasses pick codes that do not clash with these.
     */
    protected static final int OP_TYPE_EFFECT = 1;
    protected static final int OP_TYPE_FRAME = 2;
    protected static final int OP_TYPE_RESO = 3;

    protected CameraGLSV mSurfaceView;
    protected IOperation curEffect;
    protected IOperation curFrame;
    /**
     * These are raw lists, so every get is cast to IOperation, IMenu or IResolution where it is
     * used.
     */
    protected List effects;
    protected List frames;
    protected List resos;
    protected List menus;
    private CameraBaseActivityHolder holder;

    public CameraBaseHelper(CameraBaseActivityHolder activity) {
        super(activity);
        holder = activity;
        mSurfaceView = createSurfaceView();
        ((RelativeLayout) activity.findViewById(R.id.center_rl)).addView(mSurfaceView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        operationsLl = (ViewGroup) activity.findViewById(R.id.operations_ll);
        menusLl = (ViewGroup) activity.findViewById(R.id.menus_ll);

        effects = HelperUtils.loadEffects(false);
        frames = HelperUtils.loadFrames(20);
        resos = HelperUtils.loadResolutions();
        // The saved value is a position in the list, not an id, so reordering these lists changes
        // what a saved choice restores.
        curEffect = getSaved(effects, "PREF_EFFECT_ID");
        curFrame = getSaved(frames, "PREF_FRAME_ID");

        menus = loadMenus();
        // The menu row is shown first; the rows of operations are only opened from it.
        curOps = menus;
        showMenuList();
    }

    protected static IOperation getSaved(List ops, String key) {
        int index = CfManager.getInstance().getPrefValue(key, 0);
        // A saved position past the end falls back to the first item. For example, saved 12 with
        // ten effects gives effect 0. The list must not be empty.
        return (IOperation) ops.get(index < ops.size() ? index : 0);
    }

    /**
     * This is called from the constructor, so an override runs before the subclass's own fields
     * are set and must not use them.
     */
    protected CameraGLSV createSurfaceView() {
        return new CameraGLSV(activity, this);
    }

    protected List loadMenus() {
        List list = new ArrayList();
        // The last argument becomes the menu's cmd, which onMenuClick passes to openOperations.
        list.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, OP_TYPE_EFFECT));
        list.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, OP_TYPE_FRAME));
        return list;
    }

    public void onBtnClick(int id) {
        switch (id) {
            case R.id.camera_capture_btn:
                shoot();
                break;
            case R.id.camera_switch_btn:
                switchCamera();
                break;
            case R.id.flash_mode_btn: {
                Camera camera = holder.getCamera();
                // With no camera or no flash support the button does nothing.
                List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
                if (modes != null) {
                    // indexOf gives -1 for a stored mode the camera lacks, so the cycle restarts
                    // at the first mode. With modes [off, on, auto] and auto stored, 3 % 3 picks
                    // off.
                    int next = modes.indexOf(CfManager.getInstance().getCameraFlashMode()) + 1;
                    CfManager.getInstance().setCameraFlashMode(modes.get(next % modes.size()));
                    applyFlashMode(camera);
                    holder.updateCameraBtns();
                }
                break;
            }
            case R.id.self_timer_btn: {
                int selfTimer = CfManager.getInstance().getCameraSelfTimer();
                // The timer cycles 0, 3, 6 and back to 0 seconds; any stored value of 6 or more
                // restarts at 0.
                CfManager.getInstance().setCameraSelfTimer(selfTimer >= 6 ? 0 : selfTimer + 3);
                holder.updateCameraBtns();
                break;
            }
            case R.id.camera_settings_btn:
                goCameraSettings();
                break;
            case R.id.camera_resolution_btn:
                openOperations(OP_TYPE_RESO);
                break;
            case R.id.btn_gallery:
                goGallery(null);
                break;
        }
    }

    /** The shot, once the self-timer has run. */
    protected void shoot() {
        // The delay is the timer in milliseconds, taken when the button is pressed. With 0 the
        // capture is only posted to the main thread, not run inline.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mSurfaceView.requestToCapture();
            }
        }, CfManager.getInstance().getCameraSelfTimer() * 1000L);
    }

    /** The next camera, with the flash mode, the zoom and the coordinate lines redone for it. */
    private void switchCamera() {
        // The id wraps around the camera count; with two cameras, id 1 goes to 0.
        int cameraId = (CfManager.getInstance().getCameraId() + 1) % Camera.getNumberOfCameras();
        CfManager.getInstance().setCameraId(cameraId);
        // The surface lets go of the camera before it is released, so it never draws from a
        // released camera.
        mSurfaceView.setCamera(null);
        if (holder.getCamera() != null) {
            CameraUtils.releaseCamera(holder.getCamera());
        }
        Camera camera = CameraUtils.getCameraInstance(cameraId);
        holder.setCamera(camera);
        if (camera != null) {
            // The zoom bar goes back to 0 and takes its maximum from the new camera.
            holder.getZoomSb().setProgress(0);
            holder.getZoomSb().setMax(camera.getParameters().getMaxZoom());
            applyFlashMode(camera);
            mSurfaceView.setCamera(camera);
        }
        holder.updateCameraBtns();
        // The surface gets the current effect and frame again for the new camera.
        updateOperations();
    }

    private static void applyFlashMode(Camera camera) {
        String flashMode = CfManager.getInstance().getCameraFlashMode();
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the camera does not support leaves its parameters unchanged.
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    public void onActivityPause() {
        // The camera is detached before the GL surface pauses; onActivityResume attaches it again
        // after the surface resumes.
        mSurfaceView.setCamera(null);
        mSurfaceView.onPause();
    }

    public void onActivityResume(Camera camera) {
        mSurfaceView.onResume();
        // With no camera the surface still resumes, but it gets no camera.
        if (camera != null) {
            applyFlashMode(camera);
            mSurfaceView.setCamera(camera);
        }
    }

    /** Closes the open row, then shows the operations of that type with the current one marked. */
    protected void openOperations(final int opType) {
        // The new row is shown only when the closing animation of the open one ends, so the two
        // rows are never on screen together.
        dismissViewModal(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showOperations(opType);
            }
        });
    }

    protected void showOperations(int opType) {
        switch (opType) {
            case OP_TYPE_EFFECT:
                curOps = effects;
                curOpIndex = effects.indexOf(curEffect);
                showOperationList(opType);
                break;
            case OP_TYPE_FRAME:
                curOps = frames;
                curOpIndex = frames.indexOf(curFrame);
                showOperationGrid(opType);
                break;
            case OP_TYPE_RESO:
                curOps = resos;
                // -1 marks nothing in the grid, since the resolution is not kept as a choice.
                curOpIndex = -1;
                showOperationGrid(opType);
                break;
        }
    }

    @Override
    protected void onMenuClick(int position) {
        // The menu's cmd is the operation type to open, such as OP_TYPE_EFFECT.
        openOperations(((IMenu) menus.get(position)).getCmd());
    }

    @Override
    protected void onOperationClick(int position) {
        IOperation operation = (IOperation) curOps.get(position);
        curOpIndex = position;
        // curOpIndex must be set before updateSelectedOp so the row marks the tapped item.
        updateSelectedOp(false);
        switch (curOpType) {
            case OP_TYPE_EFFECT:
                curEffect = operation;
                // The position is what gets saved, and getSaved reads it back when the screen is
                // next created.
                CfManager.getInstance().setPrefValue("PREF_EFFECT_ID", position);
                break;
            case OP_TYPE_FRAME:
                curFrame = operation;
                CfManager.getInstance().setPrefValue("PREF_FRAME_ID", position);
                break;
            case OP_TYPE_RESO:
                // A resolution only changes the surface's ratio. It is not saved, and the return
                // skips updateOperations because the effect and frame are unchanged.
                HelperUtils.adjustResolution(activity, mSurfaceView, ((IResolution) operation).getWHRatio());
                return;
        }
        updateOperations();
    }

    public void updateOperations() {
        // The surface gets the effect and then the frame, in that order.
        mSurfaceView.setOperation(new IOperation[]{curEffect, curFrame});
    }

    /** A shake: a random look and frame. */
    public void randomOperations() {
        dismissViewModal();
        // Math.random is below 1, so the index falls in the range from 0 to size minus 1.
        int effectIndex = (int) (Math.random() * effects.size());
        int frameIndex = (int) (Math.random() * frames.size());
        curEffect = (IOperation) effects.get(effectIndex);
        curFrame = (IOperation) frames.get(frameIndex);
        CfManager.getInstance().setPrefValue("PREF_EFFECT_ID", effectIndex);
        CfManager.getInstance().setPrefValue("PREF_FRAME_ID", frameIndex);
        updateOperations();
    }

    protected void goCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        intent.putExtra("INTENT_CAMERA_SETTINGS", CameraSettingsActivity.MODE_DEFAULT);
        activity.startActivity(intent);
    }

    protected void goGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    /** The shot, read back on the GL thread. */
    @Override
    public void onImageReady(Bitmap bitmap) {
        final File file = new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
        try {
            // If the write fails, the error is logged and the shot goes nowhere: no result is set
            // and the gallery is not opened.
            AppUtils.getInstance().copyImageToFile(upright(bitmap), file);
        } catch (IOException e) {
            Utils.printLogException(e);
            return;
        }
        // The file is written on the GL thread; starting an activity or finishing this one is done
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getCallingActivity is non-null only when this screen was started for a result,
                // so only then is the file handed back.
                if (activity.getCallingActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_FILE", file);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    goGallery(file);
                }
            }
        });
    }

    /** The shot turned as the phone is held, the screen staying upright. */
    private Bitmap upright(Bitmap bitmap) {
        // The orientation is rounded to the nearest quarter turn: 100 gives 145 / 90 * 90 = 90,
        // and 350 gives 360 % 360 = 0.
        int degrees = (holder.getOrientation() + 45) / 90 * 90 % 360;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotated copy is drawn with filtering; a shot at 0 degrees is saved as it came.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onSurfaceCreated() {
        // When the GL surface is recreated, the current effect and frame are set on it again.
        updateOperations();
    }

    /**
     * This helper does not use the surface's size, loaded images, readiness or overlays, so the
     * callbacks below are empty.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onImagesLoaded() {
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onOverlayMove(Overlay overlay) {
    }

    @Override
    public void onOverlaySelect(Overlay overlay) {
    }

    @Override
    public void onOverlayRemoved(Overlay overlay) {
    }
}
