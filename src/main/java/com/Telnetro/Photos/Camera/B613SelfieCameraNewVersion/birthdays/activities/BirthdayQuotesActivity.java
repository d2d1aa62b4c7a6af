/*
 * Shows a scrolling list of birthday quote strings read from a bundled JSON asset. They appear
 * under a collapsing toolbar whose title shows only when the bar is fully collapsed. onCreate sets
 * up the RecyclerView. fetchBirthdayQuotesList then copies the "BirthdayQuote" array of
 * birthdayquotes.json into quotesArray and attaches a new BirthdayTextQuoteAdapter. A read or
 * parse failure is only printed, and no new adapter is attached.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.BirthdayTextQuoteAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayQuotesActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private BirthdayTextQuoteAdapter adapter;
    ArrayList<String> quotesArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_text_quotes);
        Utils.trackEvent("BirthdayActivity", "QUOTE_OPEN");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initCollapsingToolbar();
        recyclerView = findViewById(R.id.rvBirthdayTextQuote);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Must come after recyclerView is looked up, since the fetch attaches its adapter to it.
        fetchBirthdayQuotesList();
        Utils.initAds(this, null);
    }

    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBar = findViewById(R.id.appbar);
        appBar.setExpanded(true);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // A value of -1 marks the range as not yet measured. It is read once, on the first
            // callback, and kept afterwards.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset grows more negative as the bar collapses. With a range of 300, an
                // offset of -300 gives 0, meaning fully collapsed, and the app name is shown.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    public void fetchBirthdayQuotesList() {
        try {
            JSONObject jsonObj = new JSONObject(Utils.readFromAssets(this, "birthdayquotes.json"));
            JSONArray jsonArr = jsonObj.getJSONArray("BirthdayQuote");
            for (int i = 0; i < jsonArr.length(); i++) {
                // Each element is added in the file's order, which becomes the display order.
                quotesArray.add(jsonArr.getString(i));
            }
            // The adapter is built only after all quotes are added, so it starts with the full
            // list.
            adapter = new BirthdayTextQuoteAdapter(BirthdayQuotesActivity.this, quotesArray);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
