package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.effect;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;

/**
 * A look kept in an assets folder: effect.glsl holds the statements of vec3 effect(vec3 c), and
 * thumb.jpg its thumbnail.
 */
public class GeneralBoundEffect extends AbstractEffect {
    private String assetDir;
    private String body;

    public GeneralBoundEffect(String name, String assetDir) {
        super(name);
        this.assetDir = assetDir;
    }

    @Override
    protected String getEffectBody() {
        if (body == null) {
            body = AppUtils.getInstance().readAssetText(assetDir + "/effect.glsl");
        }
        return body;
    }

    @Override
    public String getThumbPath() {
        return assetDir + "/thumb.jpg";
    }
}
