/*
 * Holds the three URLs of one PIP image: the sample shown in the grid, and the thumbnail and
 * original that are cached and returned as the chosen result. It is Serializable so it can travel
 * inside a serialized PIPCategory.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model;

import java.io.Serializable;

public class PIPSubCategory implements Serializable{
    String sampleURL;

    /**
     * Callers must pass sample, thumb and then original; all three are Strings, so a swapped order
     * still compiles.
     */
    public PIPSubCategory(String sampleURL, String thumbURL, String origURL) {
        this.sampleURL = sampleURL;
        this.thumbURL = thumbURL;
        this.origURL = origURL;
    }

    String thumbURL;

    public String getSampleURL() {
        return sampleURL;
    }

    public void setSampleURL(String sampleURL) {
        this.sampleURL = sampleURL;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getOrigURL() {
        return origURL;
    }

    public void setOrigURL(String origURL) {
        this.origURL = origURL;
    }

    String origURL;


}
