/*
 * Callback that passes the selected image, as a string, from a list click.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

public interface RvOnItemClickListener {
    public void rvOnItemClick(String selectedImage);
}
