/*
 * Opens the GIF screen and lists one category of the GIF feed through showCategory. showCategory
 * takes the activity and the URL as arguments, so it serves any activity whose layout has
 * rvBirthdyGif and any feed of the same shape. It reads the category extra, fetches the URL on a
 * Volley queue and fills the list when the response arrives. Failures of the request or of the
 * JSON are only logged, which leaves the list empty.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.gif;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.GifAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GIFs of one category of the GIF feed, {"Gifs":{"<category>":[urls]}}, with save and share: the
 * category named by the "category" extra (a push notification's), else the feed's first.
 */
public class GifActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView for the inflated views
        // to use it.
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_gif_list_activity);
        Utils.trackEvent("GIFActivity", "Open");
        showCategory(this, getString(R.string.url_gif));
    }

    /**
     * Fetches a feed of the GIF feed's shape and lists the chosen category's URLs in a GifAdapter,
     * which shows them the way the activity's type calls for.
     */
    public static void showCategory(final Activity activity, String url) {
        // If the activity's layout lacks rvBirthdyGif, this is null and the next line throws.
        final RecyclerView rvList = (RecyclerView) activity.findViewById(R.id.rvBirthdyGif);
        rvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Read once, before the request, and captured by the listener.
        final String category = activity.getIntent().getStringExtra(Constants.ONE_SIGNAL_NOTIFICATION.CATEGORY);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject gifs = new JSONObject(response).getJSONObject("Gifs");
                    // The named category is used only when the feed has it. Otherwise the first
                    // key the JSONObject iterates is used, and an empty Gifs object makes next()
                    // throw, which the catch below handles.
                    String name = category != null && gifs.has(category) ? category : gifs.keys().next();
                    JSONArray jsonArray = gifs.getJSONArray(name);
                    String[] imageArray = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++)
                        imageArray[i] = jsonArray.getString(i);
                    rvList.setAdapter(new GifAdapter(activity, name, imageArray));
                } catch (Exception e) {
                    Utils.printLogException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.printLogException(error);
            }
        });
        Volley.newRequestQueue(activity).add(stringRequest);
    }
}
