/*
 * Builds the style panel's three rows of choices and a corner seek bar, and applies each pick at
 * once to WorkSpace.workLayer. Each pick is also stored in WorkSpace, so the settings last beyond
 * this panel. The static helpers addChoice, countAssets and assetDrawable build the squares and
 * read the numbered pictures in assets. TextFragment uses the same helpers for its own rows.
 * WorkSpace.workLayer must be set before a choice is tapped, since every listener calls it.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

/**
 * The style panel: the slots' corner radius, the background colour or picture and the border
 * picture of the work layer, kept in WorkSpace so that a new layer takes them over.
 */
public class StyleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.abm_fragment_style, container, false);
        SeekBar seekBarCorner = (SeekBar) view.findViewById(R.id.seekBarStyleCorner);
        // The bar starts at the stored radius, so reopening the panel shows the last value.
        seekBarCorner.setProgress(WorkSpace.cornerRadius);
        seekBarCorner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius is stored and applied to the current layer, so a layer made later
                // starts with the same value.
                WorkSpace.cornerRadius = progress;
                WorkSpace.workLayer.setCornerRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        LinearLayout colors = (LinearLayout) view.findViewById(R.id.linearLayoutStyleColors);
        int[] colorValues = getResources().getIntArray(R.array.collage_colors);
        // One square per colour in collage_colors; the index is stored, not the colour value.
        for (int i = 0; i < colorValues.length; i++) {
            final int num = i;
            addChoice(colors, new ColorDrawable(colorValues[i]), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkSpace.bgColorNum = num;
                    WorkSpace.workLayer.setCustomBackgroundColorId(num);
                }
            });
        }
        LinearLayout backgrounds = (LinearLayout) view.findViewById(R.id.linearLayoutStyleBackgrounds);
        int backgroundCount = countAssets(getActivity(), GridImagesView.BACKGROUND_PATH);
        for (int i = 0; i < backgroundCount; i++) {
            final int num = i;
            addChoice(backgrounds, assetDrawable(getActivity(), GridImagesView.BACKGROUND_PATH + i + ".png"), "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The colour index is cleared because a colour of 0 or more wins over
                            // a background image.
                            WorkSpace.bgColorNum = -1;
                            WorkSpace.bgImageNum = num;
                            WorkSpace.workLayer.setCustomBackgroundImageId(num);
                        }
                    });
        }
        LinearLayout borders = (LinearLayout) view.findViewById(R.id.linearLayoutStyleBorders);
        int borderCount = countAssets(getActivity(), GridImagesView.BORDER_PATH);
        // The loop starts at -1 so the first square is "none": it has no picture and shows the
        // word. With three border files the choices are -1, 0, 1 and 2, and -1 is stored as no
        // border.
        for (int i = -1; i < borderCount; i++) {
            final int num = i;
            addChoice(borders, i < 0 ? null : assetDrawable(getActivity(), GridImagesView.BORDER_PATH + i + ".png"),
                    i < 0 ? getString(R.string.collage_none) : "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WorkSpace.borderImageNum = num;
                            WorkSpace.workLayer.setCustomBorderId(num);
                        }
                    });
        }
        Utils.trackEvent("CollageActivity", "Style_Fragment");
        return view;
    }

    /** Adds a choice, a square showing a picture or a word, to a row of a panel. */
    public static TextView addChoice(LinearLayout row, Drawable picture, String word, View.OnClickListener listener) {
        // The square's side comes from a dimension, and its margin is an eighth of that side. A 64
        // px square gets 8 px on every side.
        int size = row.getResources().getDimensionPixelSize(R.dimen.collage_choice_size);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(size / 8, size / 8, size / 8, size / 8);
        TextView choice = new TextView(row.getContext());
        choice.setGravity(Gravity.CENTER);
        // A null picture leaves the square with no background, as for the font and "none" squares.
        choice.setBackground(picture);
        choice.setText(word);
        choice.setOnClickListener(listener);
        row.addView(choice, lp);
        // The square is returned so callers can style it further, as TextFragment does with a
        // typeface.
        return choice;
    }

    /** The number of numbered pictures in assets that start with prefix, path and name. */
    public static int countAssets(Context context, String prefix) {
        try {
            // Only the folder part of the prefix is listed, so "images/ground/ground_" lists
            // "images/ground". Every file in that folder counts, and the callers assume they are
            // named prefix0.png up to prefixN-1.png. An IOException is logged and gives 0, which
            // leaves the row empty.
            return context.getAssets().list(prefix.substring(0, prefix.lastIndexOf('/'))).length;
        } catch (IOException e) {
            Utils.printLogException(e);
            return 0;
        }
    }

    public static Drawable assetDrawable(Context context, String path) {
        return new BitmapDrawable(context.getResources(), ImageLoader.getInstance().loadImageSync("assets://" + path));
    }
}
