/*
 * Drives the sticker panel of the editor: two horizontal lists of sticker thumbnails and a
 * vertical opacity slider that acts on StickerImageView children of the shared static
 * WorkSpace.layerStickers. onStart asks FetchOnlineData for the sticker list when the device is
 * online, passing this fragment as the listener. onDataAvailable then binds a
 * ThumbImageViewAdapter, and picks arrive back through rvOnItemClick. Opacity is kept as slider
 * progress divided by its maximum, and each new sticker takes that value. The slider also follows
 * the active sticker's alpha when the fragment starts.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.RvOnItemClickListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.ThumbImageViewAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.StickerImageView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.VerticalSeekBar;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.AvailableBirthdayList;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.FetchOnlineData;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment implements RvOnItemClickListener, AvailableBirthdayList {

    private static final String TAG = "StickerFragment";
    /**
     * rvCards receives the adapter in onDataAvailable; rvSubCards is handed to that adapter rather
     * than given one here.
     */
    RecyclerView rvCards, rvSubCards;

    LinearLayoutManager layoutManagerCards, layoutManagerSubCards;
    ImageButton imageButtonStickerOpacity;
    VerticalSeekBar seekBarStickerOpacity;
    LayoutInflater rowInflator = null;
    View rowView = null;
    int stickergroup = 0;
    List groupButtons = new ArrayList<>();
    private View view;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.abm_fragment_sticker, container, false);
        rowInflator = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = rowInflator.inflate(R.layout.row_grid, null);

        rvCards = (RecyclerView) view.findViewById(R.id.rlSticker);
        rvSubCards = (RecyclerView) view.findViewById(R.id.rlSubSticker);
        layoutManagerCards = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvCards.setLayoutManager(layoutManagerCards);
        layoutManagerSubCards = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSubCards.setLayoutManager(layoutManagerSubCards);

        imageButtonStickerOpacity = (ImageButton) view.findViewById(R.id.imageButtonStickerOpacity);
        seekBarStickerOpacity = (VerticalSeekBar) view.findViewById(R.id.seekBarStickerOpacity);

        // Only the first active sticker found has its alpha changed, because the loop breaks
        // there; for example, progress 50 of max 100 gives alpha 0.5.
        seekBarStickerOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    for (int i = 0; i < WorkSpace.layerStickers.getChildCount(); i++) {
                        View view = WorkSpace.layerStickers.getChildAt(i);

                        if (view instanceof StickerImageView) {
                            StickerImageView stickerImageView = (StickerImageView) view;
                            if (stickerImageView.isActive()) {
                                stickerImageView.setAlpha(progress / (float) seekBar.getMax());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The slider starts hidden state-wise; the button toggles between showing and enabling it,
        // and hiding (INVISIBLE keeps its layout space) and disabling it.
        imageButtonStickerOpacity.setSelected(false);
        imageButtonStickerOpacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButtonStickerOpacity.setSelected(!imageButtonStickerOpacity.isSelected());

                if (imageButtonStickerOpacity.isSelected()) {
                    seekBarStickerOpacity.setVisibility(View.VISIBLE);
                    seekBarStickerOpacity.setEnabled(true);
                } else {
                    seekBarStickerOpacity.setVisibility(View.INVISIBLE);
                    seekBarStickerOpacity.setEnabled(false);
                }
            }
        });

        Utils.trackEvent("CollageActivity", "Sticker_Fragment");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fetch happens only when online; its results return asynchronously through
        // onDataAvailable, so the lists stay empty offline.
        if (Utils.isOnline(getActivity())) {
            String stickerUrl = getActivity().getResources().getString(R.string.url_sticker);
            new FetchOnlineData(getActivity(), "stickers", stickerUrl, "stickers.json", this);
        }

        try {
            // Moves the slider to the active sticker's alpha, the inverse of the listener's
            // conversion; alpha 0.5 with max 100 gives progress 50, and the int cast truncates
            // fractions.
            if (WorkSpace.layerStickers != null) {
                for (int i = 0; i < WorkSpace.layerStickers.getChildCount(); i++) {
                    View view = WorkSpace.layerStickers.getChildAt(i);

                    if (view instanceof StickerImageView) {
                        StickerImageView stickerImageView = (StickerImageView) view;
                        if (stickerImageView.isActive()) {
                            int progress = (int) (stickerImageView.getMyAlpha() * seekBarStickerOpacity.getMax());
                            seekBarStickerOpacity.setProgress(progress);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // result code 8 carries a picked sticker image path
        if (resultCode == 8 && data != null) {
            // The request code is not checked; any result with code 8 and data adds a sticker at
            // the slider's current opacity.
            StickerImageView view = new StickerImageView(getActivity(), data.getStringExtra("fullImagePath"));
            view.setAlpha(seekBarStickerOpacity.getProgress() / (float) seekBarStickerOpacity.getMax());
            WorkSpace.layerStickers.addView(view);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The null check covers calls that arrive before onCreateView has set the slider; alpha 0.333
     * with max 100 gives progress 33 after truncation.
     */
    public void setOpacitySeekBar(float alpha) {
        if (seekBarStickerOpacity != null) {
            int progress = (int) (alpha * seekBarStickerOpacity.getMax());
            this.seekBarStickerOpacity.setProgress(progress);
        }
    }

    @Override
    public void rvOnItemClick(String path) {
        // Clears the active flag on existing stickers before the new sticker is added.
        WorkSpace.resetAllStickerActive();
        // String.replace swaps every occurrence of "small" with "big" in the path, e.g.
        // ".../small/a.png" becomes ".../big/a.png".
        path = path.replace("small", "big");
        StickerImageView stickerImageView = new StickerImageView(getActivity(), path);
        // The new sticker starts at the opacity currently shown on the slider.
        stickerImageView.setAlpha(seekBarStickerOpacity.getProgress() / (float) seekBarStickerOpacity.getMax());
        WorkSpace.layerStickers.addView(stickerImageView);
    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> items) {
        // An empty list leaves any existing adapter in place rather than clearing the list.
        if (items.size() > 0) {
            ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(items, rvSubCards, this);
            rvCards.setAdapter(thumbImageViewAdapter);
        }
    }
}
