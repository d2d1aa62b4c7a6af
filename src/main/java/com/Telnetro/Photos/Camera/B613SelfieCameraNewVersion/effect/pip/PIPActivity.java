/*
 * Lets the user pick a frame, puts the photo under it, shows the result and saves it on request.
 * On a fresh start it opens the frame chooser at once. The chooser returns the frame's original
 * URL, which resolves to a cached file, and compose builds picture from that file and the photo
 * file. picture is the one piece of state shared by the result handler, the display and save.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

/**
 * Picture in picture: the photo (Utils.PIP_IMAGE_PATH) seen through the transparent window of a
 * frame chosen in CategoryPIPImagesActivity, whose original picture it reads from the image
 * loader's disk cache. Save writes the picture into the app's folder and offers to share it.
 */
public class PIPActivity extends AppCompatActivity {

    /**
     * Tags the frame chooser's result so onActivityResult can tell it apart from other results.
     */
    private static final int REQUEST_FRAME = 1;

    private String photoPath;
    private ImageView imageView;
    /**
     * The last composed picture. While it is null, save does nothing and cancelling the chooser
     * closes the screen.
     */
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip);
        photoPath = getIntent().getStringExtra(Utils.PIP_IMAGE_PATH);
        imageView = (ImageView) findViewById(R.id.ivPip);
        findViewById(R.id.btnPipFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFrames();
            }
        });
        findViewById(R.id.btnPipSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // A restored instance skips this, so the chooser is not opened a second time.
        if (savedInstanceState == null)
            openFrames();
    }

    private void openFrames() {
        Intent intent = new Intent(this, CategoryPIPImagesActivity.class);
        intent.putExtra(Utils.PIP_IMAGE_PATH, photoPath);
        startActivityForResult(intent, REQUEST_FRAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FRAME)
            return;
        if (resultCode == RESULT_OK) {
            // The frame's file must already be in the loader's disk cache. When it is not there,
            // nothing on screen changes.
            File frame = DiskCacheUtils.findInCache(data.getStringExtra("original_url"), ImageLoader.getInstance().getDiskCache());
            if (frame != null) {
                // Every new frame is composed from the original photo file, not from the previous
                // result, so frames replace each other instead of stacking.
                picture = compose(AppUtils.readFileBitmap(photoPath, 1), AppUtils.readFileBitmap(frame.getPath(), 1));
                imageView.setImageBitmap(picture);
            }
        } else if (picture == null) {
            finish();
        }
    }

    /** The frame over the photo, which is scaled to cover the frame and centred. */
    private static Bitmap compose(Bitmap photo, Bitmap frame) {
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The larger ratio makes the photo cover the whole frame and crops the overflow. A
        // 1000x500 photo under a 500x500 frame gives max(0.5, 1.0) = 1.0, so the photo stays
        // 1000x500.
        float scale = Math.max((float) frame.getWidth() / photo.getWidth(), (float) frame.getHeight() / photo.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled photo. In that example x is (500 - 1000) / 2 = -250, which hides 250
        // pixels on each side, and y is 0.
        matrix.postTranslate((frame.getWidth() - photo.getWidth() * scale) / 2, (frame.getHeight() - photo.getHeight() * scale) / 2);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(photo, matrix, paint);
        // The frame is drawn last, so the photo shows only through the frame's transparent pixels.
        canvas.drawBitmap(frame, 0, 0, paint);
        return result;
    }

    private void save() {
        // There is nothing to save until a frame has been applied.
        if (picture == null)
            return;
        try {
            // If writing fails, the catch below only logs the error and the user sees no message.
            final File file = Utils.saveImage(this, picture);
            Toast.makeText(this, "Image is saved at " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // Asks the media scanner to index the new file so galleries list it. No callback is
            // needed.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
            new AlertDialog.Builder(this).setMessage(R.string.tiles_share_message)
                    .setPositiveButton(R.string.share_dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.shareImage(PIPActivity.this, Uri.fromFile(file));
                        }
                    })
                    .setNegativeButton(R.string.share_dialog_no, null)
                    .show();
        } catch (IOException e) {
            Utils.printLogException(e);
        }
    }
}
