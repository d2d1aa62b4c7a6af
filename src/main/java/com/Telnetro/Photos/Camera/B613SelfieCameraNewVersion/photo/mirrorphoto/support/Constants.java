/*
 * Shared constants: a default mirror id of 1 and a preference key string named after it.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.support;

public class Constants {
    public static final int DEFAULT_MIRROR_ID = 1;
    public static final String PREF_MIRROR_ID = "PREF_MIRROR_ID";
}
