/*
 * Editor screen for mirror photos: the base editor activity does the setup, and then the random
 * and change actions are made visible. createHelper installs a MirrorEditorHelper, which supplies
 * the mirror menu entry, the mirror grid and the MirrorGLSV surface that the base editor works
 * with.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.helper.MirrorEditorHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoEditorBaseActivity;

public class MirrorEditorActivity extends PhotoEditorBaseActivity
{

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LinearLayout randomLayout = findViewById(R.id.action_random);
    LinearLayout changeLayout = findViewById(R.id.action_change);
    randomLayout.setVisibility(View.VISIBLE);
    changeLayout.setVisibility(View.VISIBLE);
  }

  @Override
  protected void createHelper()
  {
    // The inherited helper field is filled here, so every helper call the base activity makes
    // lands in the mirror version.
    helper = new MirrorEditorHelper(this);
  }

}
