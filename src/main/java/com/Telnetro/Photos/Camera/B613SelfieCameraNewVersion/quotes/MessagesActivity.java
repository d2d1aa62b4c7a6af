package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.quotes;

import android.app.Activity;
import android.os.Bundle;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.gif.GifActivity;

/**
 * Wishes pictures of one category of the messages feed, which has the GIF feed's shape, shown as
 * still images with save and share.
 */
public class MessagesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_gif_list_activity);
        Utils.trackEvent("MessagesActivity", "Open");
        GifActivity.showCategory(this, getString(R.string.url_messages));
    }
}
