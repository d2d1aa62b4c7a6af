/*
 * Builds the layout panel in code: one horizontal scroll row holding an ImageButton per layout,
 * simple layouts first and then fancy ones. Each button's picture is drawn when the button is
 * made, from the layout's slot rectangles given as 0..1 fractions of a square. A fancy layout
 * stretches its mask bitmap into each slot instead of using a flat fill. A click is handed to the
 * hosting MainActivity with the button as the view.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.MainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesViewFancy;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesViewSimple;

/**
 * The layout panel: a button per layout, simple ones 0..62 and fancy ones 256..319, each showing
 * its slots and tagged with its grid number for MainActivity.onButtonGridItem(View).
 */
public class GridFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView view = new HorizontalScrollView(getActivity());
        LinearLayout row = new LinearLayout(getActivity());
        view.addView(row);
        // There are two ranges: 0 to 62 (63 layouts) and 256 to 319 (64). The numbers in between
        // are skipped, and 256 is also the point where addButton switches to the fancy classes.
        for (int n = 0; n < 63; n++)
            addButton(row, n);
        for (int n = 256; n < 320; n++)
            addButton(row, n);
        return view;
    }

    private void addButton(LinearLayout row, int gridNumber) {
        // Each call makes its own size x size bitmap, so the panel holds 127 thumbnails.
        int size = getResources().getDimensionPixelSize(R.dimen.collage_thumb_size);
        Bitmap thumb = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getActivity(), R.color.collage_slot));
        // Only fancy layouts have a mask. For simple ones it stays null, and they get flat
        // rectangles.
        Bitmap mask = gridNumber >= 256 ? GridImagesViewFancy.getMask(gridNumber) : null;
        for (RectF rect : gridNumber >= 256 ? GridImagesViewFancy.getRects(gridNumber) : GridImagesViewSimple.getRects(gridNumber)) {
            // Scales the fraction rectangle to pixels and insets it by 2 on each side to leave
            // gaps. With size 100, (0, 0, 0.5, 1) becomes (2, 2, 48, 98).
            RectF slot = new RectF(rect.left * size + 2, rect.top * size + 2, rect.right * size - 2, rect.bottom * size - 2);
            // With a mask, a null source rect stretches the whole mask into the slot.
            if (mask == null)
                canvas.drawRect(slot, paint);
            else
                canvas.drawBitmap(mask, null, slot, null);
        }
        ImageButton button = new ImageButton(getActivity());
        button.setImageBitmap(thumb);
        // The Integer grid number in the tag is what identifies the layout to the click handler.
        button.setTag(gridNumber);
        button.setOnClickListener(new View.OnClickListener() {
            // The host has to be MainActivity; any other host fails this cast when the button is
            // clicked.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).onButtonGridItem(v);
            }
        });
        row.addView(button);
    }
}
