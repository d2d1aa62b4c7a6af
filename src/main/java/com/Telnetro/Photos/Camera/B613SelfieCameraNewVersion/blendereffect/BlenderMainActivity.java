/*
 * onCreate reads the photo from the path in the intent extra and sizes the work area and sticker
 * layer through WorkSpace statics. It then fills the strip with numbered asset thumbnails and
 * shows the composite with picture 0. Every change of picture or opacity rebuilds a full-size
 * composite from scratch. The text button swaps the tools for TextFragment and the text panel, and
 * gotoMainPage or Back swaps them back. The four overridable hooks let OverlayMainActivity reuse
 * the screen, and onDestroy clears the shared WorkSpace statics.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.StyleFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.TextFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.WorkSpace;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Blender with background: the photo (Utils.BLENDER_IMAGE_PATH) over a background picture the
 * user picks from the assets, at the chosen opacity, with text stickers on top (TextFragment,
 * WorkSpace.blenderMainActivity while open). Save writes the picture into the app's folder and
 * returns its Uri as "extra-output-uri". OverlayMainActivity lays its pictures over the photo instead.
 */
public class BlenderMainActivity extends AppCompatActivity implements WorkSpace.TextHost {

    /**
     * Decoded once; its size fixes both the composite and the saved picture.
     */
    private Bitmap photo;
    /**
     * The last asset that decoded; a failed decode leaves the previous one in place.
     */
    private Bitmap chosen;
    /**
     * The paint alpha of the upper layer, 0 to 255, taken straight from the seek bar; 128 is about
     * half.
     */
    private int opacity = 128;
    private ImageView imageView;
    private View textPanel;
    private View tools;

    /** The extra naming the photo. */
    protected String photoExtra() {
        return Utils.BLENDER_IMAGE_PATH;
    }

    /** Path and name start of the numbered pictures to pick from in the assets. */
    protected String picturesPrefix() {
        return "blender/background_";
    }

    /** Whether the picked picture lies over the photo rather than under it. */
    protected boolean pictureOnTop() {
        return false;
    }

    /**
     * Overridden so each screen registers in its own WorkSpace field; onDestroy passes null to
     * clear it.
     */
    protected void setHost(WorkSpace.TextHost host) {
        WorkSpace.blenderMainActivity = host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blender);
        setHost(this);
        photo = AppUtils.readFileBitmap(getIntent().getStringExtra(photoExtra()), 1);
        imageView = (ImageView) findViewById(R.id.ivBlender);
        textPanel = findViewById(R.id.llBlenderText);
        tools = findViewById(R.id.llBlenderTools);
        // Must come after photo is decoded, since the area's size is derived from the photo's
        // shape.
        layOutWorkArea();

        LinearLayout pictures = (LinearLayout) findViewById(R.id.llBlenderPictures);
        // Thumbnails are numbered 0 to pictureCount - 1 after the prefix.
        int pictureCount = StyleFragment.countAssets(this, picturesPrefix());
        for (int i = 0; i < pictureCount; i++) {
            // A final copy per iteration, so each thumbnail's listener picks its own file.
            final String path = picturesPrefix() + i + ".png";
            StyleFragment.addChoice(pictures, StyleFragment.assetDrawable(this, path), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(path);
                }
            });
        }
        choose(picturesPrefix() + "0.png");

        SeekBar seekBar = (SeekBar) findViewById(R.id.sbBlenderOpacity);
        // Set before the listener is attached, so this initial value does not trigger a recompose.
        seekBar.setProgress(opacity);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                opacity = progress;
                // Each move of the bar builds a new full-size bitmap.
                imageView.setImageBitmap(compose());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.btnBlenderText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkSpace.currentStickerImageView = null;
                openTextFragment();
            }
        });
        // The OK button sits in the text panel, which is shown only after openTextFragment has
        // made WorkSpace.currentView a TextFragment.
        findViewById(R.id.btnBlenderTextOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextFragment) WorkSpace.currentView).onOkButton(v);
            }
        });
        findViewById(R.id.btnBlenderSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Sizes the work area to the photo's shape within a square, with the sticker layer over it. */
    private void layOutWorkArea() {
        // On a 1080x1920 screen, side is min(1080, 1200) = 1080; a 4000x3000 photo scales by 0.27
        // to a 1080x810 work area.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WorkSpace.screenWidth = metrics.widthPixels;
        WorkSpace.screenHeight = metrics.heightPixels;
        int side = Math.min(metrics.widthPixels, metrics.heightPixels * 5 / 8);
        float scale = (float) side / Math.max(photo.getWidth(), photo.getHeight());
        WorkSpace.width = Math.round(photo.getWidth() * scale);
        WorkSpace.height = Math.round(photo.getHeight() * scale);
        RelativeLayout workArea = (RelativeLayout) findViewById(R.id.rlBlenderWork);
        workArea.getLayoutParams().width = WorkSpace.width;
        workArea.getLayoutParams().height = WorkSpace.height;
        // A new layer on each create, added last so it lies above the image view.
        WorkSpace.layerStickers = new RelativeLayout(this);
        workArea.addView(WorkSpace.layerStickers, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void choose(String path) {
        // try-with-resources closes the stream; on failure the shown image is left as it was.
        try (InputStream in = getAssets().open(path)) {
            chosen = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Utils.printLogException(e);
            return;
        }
        imageView.setImageBitmap(compose());
    }

    /** The photo's size: the lower layer, then the upper one at the opacity. */
    private Bitmap compose() {
        // The chosen picture is stretched to the photo's size by the destination rect; the lower
        // layer is drawn opaque. With opacity 0, only the lower layer shows.
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect whole = new Rect(0, 0, photo.getWidth(), photo.getHeight());
        // Bitmap filtering smooths the stretched picture.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(pictureOnTop() ? photo : chosen, null, whole, paint);
        paint.setAlpha(opacity);
        canvas.drawBitmap(pictureOnTop() ? chosen : photo, null, whole, paint);
        return result;
    }

    private void save() {
        // Stickers are set inactive before the layer is drawn into the picture.
        WorkSpace.resetAllStickerActive();
        Bitmap result = compose();
        View layer = WorkSpace.layerStickers;
        // The layer has zero width until it is laid out, and drawing it then would divide by zero.
        if (layer.getWidth() > 0) {
            Canvas canvas = new Canvas(result);
            // A 1080-wide layer drawn on a 4000-wide photo is scaled about 3.7 times, so each
            // sticker lands at the same relative place.
            canvas.scale((float) result.getWidth() / layer.getWidth(), (float) result.getHeight() / layer.getHeight());
            layer.draw(canvas);
        }
        try {
            // On IOException, the activity stays open and sets no result.
            File file = Utils.saveImage(this, result);
            setResult(RESULT_OK, new Intent().putExtra("extra-output-uri", Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            Utils.printLogException(e);
        }
    }

    @Override
    public void openTextFragment() {
        TextFragment fragment = new TextFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_continer, fragment).commitAllowingStateLoss();
        WorkSpace.currentView = fragment;
        // Runs the commit now, so the fragment is attached before the panels switch.
        getSupportFragmentManager().executePendingTransactions();
        textPanel.setVisibility(View.VISIBLE);
        tools.setVisibility(View.GONE);
    }

    @Override
    public void gotoMainPage() {
        WorkSpace.resetAllStickerActive();
        // Needs a current fragment; onBackPressed checks this before calling.
        getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentView).commitAllowingStateLoss();
        WorkSpace.currentView = null;
        textPanel.setVisibility(View.GONE);
        tools.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (WorkSpace.currentView != null)
            gotoMainPage();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the statics so they no longer hold this activity or its views.
        setHost(null);
        WorkSpace.currentView = null;
        WorkSpace.currentStickerImageView = null;
        WorkSpace.layerStickers = null;
        super.onDestroy();
    }
}
