/*
 * Fetches the PIP frame feed while the screen is being created, parses it into categories and
 * shows one tab per category in a ViewPager tied to the TabLayout. Volley delivers its callbacks
 * on the main thread, so showCategories can set the adapter directly. A network error and
 * malformed JSON both end in onFeedError, which leaves the pager empty.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.adapter.SuperAwesomeCardFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model.PIPCategory;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model.PIPSubCategory;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The PIP frames of the PIP feed, a tab a category; the grid of a tab (CustomGridAdapter) caches
 * the tapped frame's pictures and returns their URLs to PIPActivity.
 */
public class CategoryPIPImagesActivity extends AppCompatActivity {

    /**
     * Public, and stays null when the starting intent has no Utils.PIP_IMAGE_PATH extra.
     */
    public String cameraOrGalleryImagePath;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_pip);
        cameraOrGalleryImagePath = getIntent().getStringExtra(Utils.PIP_IMAGE_PATH);
        viewPager = (ViewPager) findViewById(R.id.viewPagerPip);
        ((TabLayout) findViewById(R.id.tabsPip)).setupWithViewPager(viewPager);
        // Each run of onCreate, including after recreation, makes a new queue and fetches the feed
        // again from R.string.url_pip.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, getString(R.string.url_pip),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A JSONException here means the feed did not have the expected shape,
                            // so no tab is shown at all.
                            showCategories(parse(response));
                        } catch (JSONException e) {
                            onFeedError(e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onFeedError(error);
                    }
                }));
    }

    /**
     * Both failure paths end here: the error is logged and the same long toast is shown.
     */
    private void onFeedError(Exception e) {
        Utils.printLogException(e);
        Toast.makeText(this, R.string.tiles_pip_feed_error, Toast.LENGTH_LONG).show();
    }

    /**
     * The anonymous adapter captures categories, and the page count, titles and fragments all read
     * it, so the list must not change after this call.
     */
    private void showCategories(final ArrayList<PIPCategory> categories) {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for positions that have no fragment yet, so
                // each page is built once with its index and category.
                return SuperAwesomeCardFragment.newInstance(position, categories.get(position));
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
    }

    /** {"category":[{"name","images":[{"sample","thumb","original"}]}]} */
    private static ArrayList<PIPCategory> parse(String json) throws JSONException {
        ArrayList<PIPCategory> categories = new ArrayList<>();
        JSONArray array = new JSONObject(json).getJSONArray("category");
        // Tabs and frames keep the feed's order. Any missing key throws JSONException, which
        // discards the whole feed rather than just the bad entry.
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.getJSONObject(i);
            JSONArray images = category.getJSONArray("images");
            ArrayList<PIPSubCategory> frames = new ArrayList<>();
            // A category with an empty images array still gets a tab, but that tab has no frames.
            for (int j = 0; j < images.length(); j++) {
                JSONObject image = images.getJSONObject(j);
                frames.add(new PIPSubCategory(image.getString("sample"), image.getString("thumb"), image.getString("original")));
            }
            categories.add(new PIPCategory(category.getString("name"), frames));
        }
        return categories;
    }
}
