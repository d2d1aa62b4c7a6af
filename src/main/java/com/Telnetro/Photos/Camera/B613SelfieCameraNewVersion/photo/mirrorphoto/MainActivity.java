/*
 * Routes the base home screen to the mirror screens: a file opened under the default editor type
 * goes to MirrorEditorActivity, any other type falls back to the base routing, and the camera
 * opens MirrorCameraActivity.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto;

import android.content.Intent;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.HomeBaseActivity;

import java.io.File;

public class MainActivity
        extends HomeBaseActivity
{

  @Override
  protected void goEditorActivity(File file)
  {
    switch (curEditorType)
    {
      case EDITOR_TYPE_DEFAULT:
        goEditorActivity(file, MirrorEditorActivity.class);
        break;
      default:
        super.goEditorActivity(file);
        break;
    }
  }

  @Override
  protected void goCamera()
  {
    startActivityForResult(new Intent(this, MirrorCameraActivity.class), CAMERA_PIC_REQUEST);
  }
}
