/*
 * Camera-side helper that adds a mirror step to the camera surface. The constructor builds 22
 * mirror operations, restores the saved mirror position and half-effect flag from CfManager, and
 * keeps the chosen mirror in curMirror. The r1 button opens a grid over that list, and a pick
 * there replaces curMirror and the saved position. updateOperations then pushes effect, mirror and
 * frame to the surface view in an order set by halfEffect.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.CameraBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.support.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.AbstractMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.DUMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.IMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.LRMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.LuRd;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.M1;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R41;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R42;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R43;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.R44;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RLMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat16;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat4;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat61;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat62;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.Repeat9;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatH3;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatH4;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatLR2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatUD2;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatV3;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.RepeatV4;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.UDMirror;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.surface.operation.mirror.UlDr;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraSettingsActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MirrorCameraHelper extends CameraBaseHelper {

    /* Operation List & Resource */
    private static final int OP_TYPE_MIRROR = 101;

    /**
     * Mirrors in loadMirrors order. A position in this list is what PREF_MIRROR_ID stores, so
     * changing the order changes which mirror a saved value selects.
     */
    protected List mirrors;

    private IOperation curMirror;

    public MirrorCameraHelper(CameraBaseActivity activity) {
        super(activity);
        enableHalfEffect = true;
        mirrors = loadMirrors();
        // Uses the same key and list order as MirrorEditorHelper, so a mirror chosen in either
        // screen is restored in the other.
        int curMirrorId = CfManager.getInstance().getPrefValue("PREF_MIRROR_ID", Constants.DEFAULT_MIRROR_ID);
        // With 22 mirrors the valid ids are 0 to 21. A stored 25, for example, falls back to the
        // default index, so get does not throw.
        if (curMirrorId >= mirrors.size()) {
            curMirrorId = Constants.DEFAULT_MIRROR_ID;// 异常处理
        }
        curMirror = (IOperation) mirrors.get(curMirrorId);

        // Half effect is on when nothing has been saved yet.
        halfEffect = CfManager.getInstance().getPrefValue("PREF_EFFECT_HALF", true);
    }

    /**
     * Static, so the list can be built without a helper instance. Each call creates new mirror
     * objects.
     */
    public static List loadMirrors() {
        List mirrors = new ArrayList();

        // M1 is index 0. Inserting an entry anywhere shifts the saved ids of every entry after it.
        mirrors.add(new M1());

        mirrors.add(new LRMirror());
        mirrors.add(new RLMirror());
        mirrors.add(new RepeatV3());
        mirrors.add(new RepeatH3());
        mirrors.add(new RepeatV4());
        mirrors.add(new RepeatH4());
        mirrors.add(new UDMirror());
        mirrors.add(new DUMirror());
        mirrors.add(new R41());
        mirrors.add(new R42());
        mirrors.add(new R43());
        mirrors.add(new R44());
        mirrors.add(new LuRd());
        mirrors.add(new UlDr());
        mirrors.add(new RepeatLR2());
        mirrors.add(new RepeatUD2());
        mirrors.add(new Repeat4());
        mirrors.add(new Repeat61());
        mirrors.add(new Repeat62());
        mirrors.add(new Repeat9());
        mirrors.add(new Repeat16());

        // Numbers each mirror by its position and flags it as a camera mirror. Every entry must
        // implement IMirror, or the cast throws ClassCastException.
        int i = 0;
        for (Object obj : mirrors) {
            IMirror mirror = (IMirror) obj;
            mirror.setIndex(i++);
            mirror.setIsCamera(true);
        }
        return mirrors;
    }

    @Override
    protected void goCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // The value 1 travels only as the INTENT_CAMERA_SETTINGS extra. Because startActivity is
        // used, no result comes back to this helper.
        final int REQ_CAMERA_SETTINGS = 1;
        intent.putExtra("INTENT_CAMERA_SETTINGS", REQ_CAMERA_SETTINGS);
        activity.startActivity(intent);
    }

    @Override
    protected void goGallery(File outputFile) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // File is Serializable, so it goes into the intent as a serializable extra.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    public void onBtnClick(int btnId) {
        switch (btnId) {
            case R.id.camera_r1_btn: {
                // The grid setup runs in onAnimationEnd, so it waits until the listener passed to
                // dismissViewModal fires.
                dismissViewModal(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // curOps must be mirrors so that onOperationClick's curOps.get(position)
                        // returns a mirror. curOpIndex marks the current mirror's cell.
                        curOpIndex = mirrors.indexOf(curMirror);
                        curOps = mirrors;
                        showOperationGrid(OP_TYPE_MIRROR);
                    }
                });
                break;
            }
            default: {
                super.onBtnClick(btnId);
                break;
            }
        }
    }

    @Override
    protected void onHalfEffectChange(boolean checked) {
        halfEffect = checked;
        // Saves the flag at once and rebuilds the chain, so the change shows without picking a
        // mirror again.
        CfManager.getInstance().setPrefValue("PREF_EFFECT_HALF", checked);
        updateOperations();
    }

    @Override
    protected void onOperationClick(int position) {
        // position indexes curOps. For the mirror grid that list is mirrors, so position is also
        // the mirror's index, and it is the value saved as PREF_MIRROR_ID.
        IOperation op = (IOperation) curOps.get(position);
        switch (curOpType) {
            case OP_TYPE_MIRROR:
                curMirror = op;
                CfManager.getInstance().setPrefValue("PREF_MIRROR_ID", position);
                break;
        }
        super.onOperationClick(position);
    }

    @Override
    public void updateOperations() {
        ((AbstractMirror) curMirror).setHalfEffect(halfEffect);
        // The cast above requires curMirror to extend AbstractMirror. With half effect on, the
        // effect runs before the mirror. With it off, the mirror runs first. The frame is last
        // either way.
        if (halfEffect) {
            mSurfaceView.setOperation(new IOperation[]{curEffect, curMirror, curFrame});
        } else {
            mSurfaceView.setOperation(new IOperation[]{curMirror, curEffect, curFrame});
        }
    }
}
