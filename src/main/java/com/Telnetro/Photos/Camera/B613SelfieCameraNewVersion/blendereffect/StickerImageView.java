/*
 * A StickerView whose body is an ImageView. The public constructor creates the view and passes it
 * through the private one, so super gets it while this class keeps a reference for setImageBitmap.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A StickerView showing a picture. */
public class StickerImageView extends StickerView {

    private ImageView imageView;

    public StickerImageView(Context context) {
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView imageView) {
        super(context, imageView);
        this.imageView = imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
