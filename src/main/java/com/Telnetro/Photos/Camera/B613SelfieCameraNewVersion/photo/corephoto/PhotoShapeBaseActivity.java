/*
 * Shape editor screen that installs a PhotoShapeBaseHelper and reveals the change and random
 * buttons. The base onClick maps these to the gallery picker and the helper's randomOperations.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoShapeBaseHelper;

public class PhotoShapeBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout btnChange = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout btnRandom = (LinearLayout) findViewById(R.id.action_random);
        // Made visible only after super.onCreate has set the shared layout.
        btnChange.setVisibility(View.VISIBLE);
        btnRandom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }
}
