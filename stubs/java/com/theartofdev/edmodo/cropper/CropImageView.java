/*
 * Stand-in for the Android Image Cropper library (not served by any registry): the guideline
 * setting that the crop screen takes.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }
}
