/*
 * Stand-in for the Android Image Cropper library (not served by any registry): a small working crop
 * screen. The crop window is the whole picture until a drag draws a new one; Crop saves the window
 * as a new JPEG in the cache folder and returns its Uri, or the error with
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private Bitmap bitmap;
    private final Rect window = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decodes the raw stream without applying the EXIF orientation, unlike the library, which
        // rotates the picture by its EXIF data.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            finishWith(null, e);
            return;
        }
        if (bitmap == null) {
            finishWith(null, new IllegalArgumentException("Not a picture: " + getIntent().getData()));
            return;
        }
        // The library by default starts the window inset from the picture's edges, not at the
        // whole picture.
        window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        layout.addView(crop);
        boolean guidelines = getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES) == CropImageView.Guidelines.ON;
        layout.addView(new CropView(this, guidelines), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
    }

    private void crop() {
        try {
            Bitmap cropped = Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            finishWith(Uri.fromFile(file), null);
        } catch (Exception e) {
            finishWith(null, e);
        }
    }

    private void finishWith(Uri uri, Exception error) {
        Intent data = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error));
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }

    /** Shows the picture fitted to the view; a drag sets the crop window from its start to its end. */
    private class CropView extends View {
        private final boolean guidelines;
        private final Paint paint = new Paint();
        private final Matrix toView = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private float startX, startY;

        CropView(Context context, boolean guidelines) {
            super(context);
            this.guidelines = guidelines;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, toView, null);
            RectF r = new RectF(window);
            toView.mapRect(r);
            canvas.drawRect(r, paint);
            if (guidelines) {
                for (int i = 1; i < 3; i++) {
                    canvas.drawLine(r.left + r.width() * i / 3, r.top, r.left + r.width() * i / 3, r.bottom, paint);
                    canvas.drawLine(r.left, r.top + r.height() * i / 3, r.right, r.top + r.height() * i / 3, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            toBitmap.mapPoints(p);
            // A drag draws a new window from the press point to the finger, unlike the library,
            // where the existing window is moved or resized by its edges and corners.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = p[0];
                startY = p[1];
            } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                Rect r = new Rect((int) Math.min(startX, p[0]), (int) Math.min(startY, p[1]),
                        (int) Math.max(startX, p[0]), (int) Math.max(startY, p[1]));
                if (r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !r.isEmpty())
                    window.set(r);
                invalidate();
            }
            return true;
        }
    }
}
