/*
 * Collage editor variant that shows the add button and answers it with the single-photo gallery
 * picker. The chosen image returns through the base onActivityResult to the
 * PhotoCollageFBaseHelper made in createHelper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends PhotoEditorBaseActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_add:
                pickPhoto();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Revealed only after super.onCreate has inflated the shared layout.
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }
}
