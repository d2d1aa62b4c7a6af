/*
 * Entry activity that accepts an image via edit or send and launches ChooserActivity with its
 * filesystem path in the "OVERLAY" extra. The EXTRA_STREAM URI is preferred, with the intent data
 * URI as a fallback. File-scheme URIs contribute getPath() directly, and any other scheme is
 * resolved by Utils.getPath. One OVERLAY tracking event covers both actions, and the activity
 * finishes once the chooser is started or when nothing applies.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.ChooserActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class OverlayImage extends Activity {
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


            if ((Intent.ACTION_EDIT.equals(action) || Intent.ACTION_SEND.equals(action)) && type != null) {
                if (type.startsWith("image/")) {

                    Utils.trackEvent("INTENT", "OVERLAY");


                    Intent intent = new Intent(OverlayImage.this, ChooserActivity.class);

                    // Checked first for both actions, even for ACTION_EDIT, whose image normally
                    // arrives in the data URI handled by the fallback below.
                    Uri uri = start.getParcelableExtra(Intent.EXTRA_STREAM);

                    if (uri != null) {
                        if ("file".equals(uri.getScheme())) {
                            intent.putExtra("OVERLAY", uri.getPath());
                        } else {
                            intent.putExtra("OVERLAY", Utils.getPath(this, uri));
                        }
                    } else {
                        // Fall back to the intent data when no stream extra was sent
                        Uri dataUri = start.getData();

                        if (dataUri != null) {
                            if ("file".equals(dataUri.getScheme())) {
                                intent.putExtra("OVERLAY",  dataUri.getPath());
                            } else {
                                intent.putExtra("OVERLAY", Utils.getPath(this, dataUri));
                            }
                        }
                    }

                    // Launched unconditionally once the type matched; if both URIs were null, the
                    // chooser gets no OVERLAY extra.
                    startActivity(intent);
                    finish();
                }
            }


        } catch (Exception e) {
            Utils.printLogException(e);
        }
        finish();
    }
}
