/*
 * Entry activity that routes an image from an edit or send intent to ChooserActivity, storing a
 * resolved path string under the "PIP" extra. Edit intents supply the data URI, resolved with
 * Utils.getFilePath. Send intents supply EXTRA_STREAM, resolved with Utils.getPath. A wait screen
 * shows while it runs, and it finishes after launching or when the intent does not apply.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.ChooserActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class PIPEditImage extends Activity {
    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.please_wait_screen);


        Intent start = getIntent();
        String action = start.getAction();
        String type = start.getType();

        try {


            if (Intent.ACTION_EDIT.equals(action) && type != null) {
                if (type.startsWith("image/")) {

                    Utils.trackEvent("INTENT", "PIP_EDIT");


                    Intent intent = new Intent(PIPEditImage.this, ChooserActivity.class);

                    Uri uri = start.getData();

                    if (uri != null) {


                        intent.putExtra("PIP", Utils.getFilePath(this,uri));

                        startActivity(intent);
                        finish();
                    }


                }
            } else if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("image/")) {

                    // The send branch logs its event under the PIP_VIEW label.
                    Utils.trackEvent("INTENT", "PIP_VIEW");


                    Intent intent = new Intent(PIPEditImage.this, ChooserActivity.class);

                    Uri uri = start.getParcelableExtra(Intent.EXTRA_STREAM);

                    // Only a present stream URI leads to a launch; otherwise execution falls
                    // through to the closing finish().
                    if (uri != null) {


                        intent.putExtra("PIP", Utils.getPath(this,uri));

                        startActivity(intent);
                        finish();
                    }


                }
            }


        } catch (Exception e) {
            Utils.printLogException(e);
        }
        finish();
    }
}
