/*
 * A screen for browsing birthday card images and sharing the one shown. When the device is online,
 * onCreate starts a FetchOnlineData download and passes itself as the AvailableBirthdayList
 * callback. onDataAvailable then fills the horizontal card strip and shows the first image.
 * Thumbnail clicks come back through rvOnItemClick, which loads the full-size image and stores its
 * URI as the main view's tag. The share button reads that tag to find the cached file, so sharing
 * depends on an image having been shown first.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.RvOnItemClickListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.ThumbImageViewAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.AvailableBirthdayList;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.FetchOnlineData;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;

public class BirthdayCardsActivity extends Activity implements RvOnItemClickListener, AvailableBirthdayList {

    private static final String TAG = "BirthdayFrameActivity";

    LinearLayoutManager layoutManagerCards;
    LinearLayoutManager layoutManagerSubCards;

    RecyclerView rvCards;
    RecyclerView rvSubCards;

    ImageView ivMainCards;
    ImageView ivShare;

    InterstitialAd mInterstitialAd;

    ArrayList<BirthdayImages> mBirthdayImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window and content
        // view are created.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_cards_activity);

        ivShare = (ImageView) findViewById(R.id.ivShare);
        rvCards = (RecyclerView) findViewById(R.id.rvCards);
        rvSubCards = (RecyclerView) findViewById(R.id.rvSubCards);
        ivMainCards = (ImageView) findViewById(R.id.ivMainCard);

        // When offline, no fetch is started, so onDataAvailable never runs and both strips stay
        // empty.
        if (Utils.isOnline(this)) {
            String url = getResources().getString(R.string.url_birthday);
            new FetchOnlineData(this, "birthday cards...", url, "birthday.json", this);
        }

        layoutManagerCards = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCards.setLayoutManager(layoutManagerCards);

        layoutManagerSubCards = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSubCards.setLayoutManager(layoutManagerSubCards);

        mInterstitialAd = new InterstitialAd(this);
        Utils.initAds(this, mInterstitialAd);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The tag holds the full URI last set by rvOnItemClick. If nothing has been
                    // shown yet, or any step of this lookup, copy or share fails, the exception is
                    // caught and printed and the tap has no visible effect.
                    File file = DiskCacheUtils.findInCache((String) ivMainCards.getTag(), ImageLoader.getInstance().getDiskCache());
                    String path = Utils.createFileForShare(BirthdayCardsActivity.this, file);
                    Utils.trackEvent("BirthdayActivity", "BDAY_CARDS_SHARE");
                    Utils.shareImage(BirthdayCardsActivity.this, Uri.parse(path));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        Utils.trackEvent("BirthdayActivity", "Open");
    }

    @Override
    public void rvOnItemClick(String uri) {

        // String.replace swaps every "small" in the thumbnail URI. For example,
        // ".../small/cake.jpg" becomes ".../full/cake.jpg", so a URI containing "small" elsewhere
        // changes there too.
        String fullUri = uri.replace("small", "full");
        ImageLoader.getInstance().displayImage(fullUri, ivMainCards);
        // The tag is the only record of the current image, and the share button depends on it.
        ivMainCards.setTag(fullUri);
    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> birthdayImages) {
        // The adapter for rvCards also receives the second strip and this activity, so item clicks
        // end in rvOnItemClick.
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(birthdayImages, rvSubCards, this);
        rvCards.setAdapter(adapter);
        showFirstImageAtLoadScreen(birthdayImages);
    }

    /**
     * An empty list, or a first entry with no images, throws an index exception. That exception is
     * caught here, which leaves the main view blank.
     */
    private void showFirstImageAtLoadScreen(ArrayList<BirthdayImages> birthdayImages){
        try{
            rvOnItemClick(birthdayImages.get(0).getImages().get(0));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
