package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.WorkSpace;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

/**
 * Overlay: the blender screen with an overlay picture the user picks from the assets laid over
 * the photo (Utils.OVERLAY_IMAGE_PATH) at the chosen opacity; WorkSpace.overlayMainActivity
 * while open.
 */
public class OverlayMainActivity extends BlenderMainActivity {

    @Override
    protected String photoExtra() {
        return Utils.OVERLAY_IMAGE_PATH;
    }

    @Override
    protected String picturesPrefix() {
        return "overlay/overlay_";
    }

    @Override
    protected boolean pictureOnTop() {
        return true;
    }

    @Override
    protected void setHost(WorkSpace.TextHost host) {
        WorkSpace.overlayMainActivity = host;
    }
}
