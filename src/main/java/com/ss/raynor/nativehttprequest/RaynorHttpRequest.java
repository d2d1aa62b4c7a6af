/*
 * Loads native-lib when the class loads, so both native string-returning methods can link.
 */
package com.ss.raynor.nativehttprequest;

public class RaynorHttpRequest {

    static {
        System.loadLibrary("native-lib");
    }

    public native String getResultAPI(String url);

    public native String requestAPI(int apiId);
}
