/*
 * Edits a text sticker. The panel's choices are kept in its fields and applied only when
 * onOkButton is called. onCreateView fills the fields with defaults, or with the values of the
 * sticker being edited. It then builds the font, colour and background rows through
 * StyleFragment's helpers and binds three seek bars to one shared listener. onOkButton either
 * creates a sticker in WorkSpace.layerStickers or updates WorkSpace.currentStickerImageView. It
 * then returns the host to its main page.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.StickerImageView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

/**
 * The text panel: a text with its font, colour, alpha, shadow and background becomes a text
 * sticker on WorkSpace.layerStickers, or changes WorkSpace.currentStickerImageView when one is
 * being edited. Its host (MainActivity or a WorkSpace.TextHost) calls onOkButton, and is sent back
 * to its main page.
 */
public class TextFragment extends Fragment {

    /**
     * Font and background are indexes into their rows; the colours are colour values; the alphas
     * run from 0 to 1.
     */
    private EditText editText;
    private int font;
    private int textColor;
    private int textBackground;
    private int shadowColor;
    private float textAlpha = 1f;
    private float shadowSize;
    private float shadowAlpha = 1f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.abm_fragment_text, container, false);
        editText = (EditText) view.findViewById(R.id.editTextText);
        int[] colors = getResources().getIntArray(R.array.collage_colors);
        // The default text and shadow colours are the second and third entries of collage_colors,
        // so that array needs at least three entries.
        textColor = colors[1];
        shadowColor = colors[2];
        StickerImageView sticker = WorkSpace.currentStickerImageView;
        // When a sticker is being edited, its current values replace the defaults so the panel
        // opens on them.
        if (sticker != null) {
            editText.setText(sticker.getText());
            font = sticker.getFontNum();
            textColor = sticker.getTextColor();
            textAlpha = sticker.getTextAlpha();
            textBackground = sticker.getTextBackground();
            shadowColor = sticker.getShadowColor();
            shadowSize = sticker.getShadowSize();
            shadowAlpha = sticker.getShadowAlpha();
        }

        LinearLayout fonts = (LinearLayout) view.findViewById(R.id.linearLayoutTextFonts);
        // Each font square shows "Abc" in its own font. Index 0 uses the system typeface and the
        // others load from assets/fonts.
        for (int i = 0; i < WorkSpace.fontNames.length; i++) {
            final int num = i;
            StyleFragment.addChoice(fonts, null, "Abc", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    font = num;
                }
            }).setTypeface(i == 0 ? Typeface.DEFAULT
                    : Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + WorkSpace.fontNames[i]));
        }
        LinearLayout textColors = (LinearLayout) view.findViewById(R.id.linearLayoutTextColors);
        LinearLayout shadowColors = (LinearLayout) view.findViewById(R.id.linearLayoutShadowColors);
        // Every colour adds one square to the text row and one to the shadow row. Here the colour
        // value itself is stored, unlike the index StyleFragment stores.
        for (final int color : colors) {
            StyleFragment.addChoice(textColors, new ColorDrawable(color), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textColor = color;
                }
            });
            StyleFragment.addChoice(shadowColors, new ColorDrawable(color), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shadowColor = color;
                }
            });
        }
        LinearLayout backgrounds = (LinearLayout) view.findViewById(R.id.linearLayoutTextBackgrounds);
        // The background row is counted from the images/ground folder, and the tapped index is
        // stored as textBackground.
        int backgroundCount = StyleFragment.countAssets(getActivity(), "images/ground/ground_");
        for (int i = 0; i < backgroundCount; i++) {
            final int num = i;
            StyleFragment.addChoice(backgrounds, StyleFragment.assetDrawable(getActivity(), "images/ground/ground_" + i + ".png"),
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            textBackground = num;
                        }
                    });
        }

        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener tells the bars apart by view id. The alphas become progress over
                // max, so 50 of 100 gives 0.5. Any other bar sets the shadow size from the raw
                // progress.
                if (seekBar.getId() == R.id.seekBarTextAlpha)
                    textAlpha = progress / (float) seekBar.getMax();
                else if (seekBar.getId() == R.id.seekBarShadowAlpha)
                    shadowAlpha = progress / (float) seekBar.getMax();
                else
                    shadowSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Alphas are scaled by 100 to become progress, so they map back only if the bars' max is
        // 100. For example, 0.5 becomes 50. The progress is set before the listener is attached,
        // so setting it does not rewrite the fields.
        initSeekBar(view, R.id.seekBarTextAlpha, (int) (textAlpha * 100), seekBarListener);
        initSeekBar(view, R.id.seekBarShadowSize, (int) shadowSize, seekBarListener);
        initSeekBar(view, R.id.seekBarShadowAlpha, (int) (shadowAlpha * 100), seekBarListener);
        Utils.trackEvent("CollageActivity", "Text_Fragment");
        return view;
    }

    private static void initSeekBar(View view, int id, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = (SeekBar) view.findViewById(id);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /** Puts the text on its sticker, unless it is empty, and closes the panel. */
    public void onOkButton(View view) {
        // Empty text changes nothing, but the panel still closes below.
        String text = editText.getText().toString();
        if (text.length() > 0) {
            StickerImageView sticker = WorkSpace.currentStickerImageView;
            // A new sticker takes its text and background in the constructor and goes into the
            // sticker layer. An existing one gets both through setters.
            if (sticker == null) {
                sticker = new StickerImageView(getActivity(), text, textBackground);
                WorkSpace.layerStickers.addView(sticker);
            } else {
                sticker.setText(text);
                sticker.setTextBackground(textBackground);
            }
            // The remaining style is applied the same way to a new or an edited sticker.
            sticker.setFont(font);
            sticker.setTextColor(textColor);
            sticker.setTextAlpha(textAlpha);
            sticker.setShadowColor(shadowColor);
            sticker.setShadowSize(shadowSize);
            sticker.setShadowAlpha(shadowAlpha);
        }
        ((WorkSpace.TextHost) getActivity()).gotoMainPage();
    }
}
