package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

/** An app shown in the promotion list: its name, description, icon file and package. */
public class AppModel {
    private String appName;
    private String appDesc;
    private String promoUrl;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    /** The icon's file name in the external cache folder. */
    public String getPromoUrl() {
        return promoUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
