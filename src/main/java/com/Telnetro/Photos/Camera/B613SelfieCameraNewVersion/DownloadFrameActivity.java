/*
 * Shows the frames feed as two horizontal rows, categories and their thumbnails, and opens the
 * collage screen on the frame the user taps. onCreate sets up both rows and starts the fetch of
 * the feed. The fetch calls back onDataAvailable with the categories, which go to the first row.
 * That row's adapter is given the second row and this activity as click listener, so a tap ends in
 * rvOnItemClick with the thumbnail's URL.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.RvOnItemClickListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.ThumbImageViewAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.AvailableBirthdayList;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.FetchOnlineData;

import java.util.ArrayList;

/**
 * Frames from the frames feed, by category; a tapped thumbnail opens the collage maker with the
 * frame's full picture as "fullImagePath", which it lays over the collage. The birthday hub opens
 * it, with the birthday notification's message when it came from one.
 */
public class DownloadFrameActivity extends Activity implements RvOnItemClickListener, AvailableBirthdayList {

    RecyclerView rvCards;
    RecyclerView rvSubCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_download_frame);
        // The message extra is optional; without it the layout's own text stays.
        String message = getIntent().getStringExtra(Constants.NOTIFICATION_MSG);
        if (message != null)
            ((TextView) findViewById(R.id.tvFrameMessage)).setText(message);

        rvCards = (RecyclerView) findViewById(R.id.rvCards);
        rvSubCards = (RecyclerView) findViewById(R.id.rvSubCards);
        rvCards.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSubCards.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The result comes back later through onDataAvailable, so the rows stay empty until then.
        new FetchOnlineData(this, "frames", getResources().getString(R.string.url_frame), "frames.json", this);
    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> items) {
        // The category adapter gets rvSubCards so that choosing a category can fill the thumbnail
        // row.
        rvCards.setAdapter(new ThumbImageViewAdapter(items, rvSubCards, this));
    }

    @Override
    public void rvOnItemClick(String path) {
        Intent intent = new Intent(this, MainActivity.class);
        // Every occurrence of "small" in the URL becomes "full", so ".../small/cat/a.png" turns
        // into ".../full/cat/a.png".
        intent.putExtra("fullImagePath", path.replace("small", "full"));
        startActivity(intent);
    }
}
