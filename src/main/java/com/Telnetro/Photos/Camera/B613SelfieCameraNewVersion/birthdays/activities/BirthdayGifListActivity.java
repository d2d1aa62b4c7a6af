/*
 * A vertical list of birthday GIFs. onCreate sets up the list and ads, then fetchBirthdayGifList
 * downloads a JSON index with Volley while a progress dialog is showing. The response's "Gifs"
 * object maps each category key to an array of URL strings, and each key becomes one Gifs entry in
 * gifsArrayList. The first entry whose getName matches the requested category, ignoring case, is
 * handed to loadList, which attaches a GifAdapter. If nothing matches or parsing fails, the list
 * stays empty.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.GifAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.gif.model.Gifs;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayGifListActivity extends Activity{

    private static final String TAG = "BirthdayFrameActivity";

    RecyclerView rvBirthdayGifList;

    private ArrayList<Gifs> gifsArrayList = new ArrayList<>();

    private ProgressDialog pgDialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_gif_list_activity);

        rvBirthdayGifList = (RecyclerView) findViewById(R.id.rvBirthdyGif);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBirthdayGifList.setLayoutManager(layoutManager);

        Utils.trackEvent("BirthdayActivity", "GIF_OPEN");
        initAds();

        // "Birthday" is matched case-insensitively against the entry names built from the response
        // keys.
        fetchBirthdayGifList("Birthday");
    }


    /**
     * No InterstitialAd is created here, and null is passed in its place.
     */
    private void initAds(){
        Utils.initAds(this, null);
    }

    private void fetchBirthdayGifList(final String category){

        // The dialog is cancelable, and both the success and error listeners dismiss it, as does
        // onDestroy.
        pgDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
            pgDialog.setTitle("Please wait...");
            pgDialog.setMessage("Getting list of gifs...");
            pgDialog.setCancelable(true);
            pgDialog.show();

        // A new request queue is created on every call rather than shared; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        final String url = getResources().getString(R.string.url_gif);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // Dismissing before parsing means a malformed response still clears the dialog
                    // before the exception is caught.
                    pgDialog.dismiss();
                    JSONObject mainObject = new JSONObject(response);
                    // Clearing first keeps a second response from adding duplicate entries.
                    gifsArrayList.clear();
                    JSONObject child = mainObject.getJSONObject("Gifs");
                    Iterator<String> iter = child.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        JSONArray jsonArray = child.getJSONArray(key);
                        String[] imageArray = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            imageArray[i] = jsonArray.getString(i);
                        }
                        // For example, {"Gifs":{"Birthday":["a.gif","b.gif"]}} yields one Gifs
                        // whose array is {"a.gif","b.gif"}.
                        Gifs gif = new Gifs("", key, imageArray);
                        gifsArrayList.add(gif);
                    }
                    // Only the first match is loaded, because of the break. With no match, no
                    // adapter is set.
                    for(int i = 0; i < gifsArrayList.size(); i++){
                        if(gifsArrayList.get(i).getName().equalsIgnoreCase(category)){
                            loadList(i);
                            break;
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pgDialog.dismiss();
                Utils.printLogException(error);
                Utils.trackEvent("DownloadStickerActivity", "ERROR_ONLINE");
            }
        });
        // The timeout is 5000 ms with 0 retries, so a single slow or failed attempt goes straight
        // to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /** A request still pending is cancelled, so neither listener runs for a screen that is gone. */
    @Override
    protected void onDestroy() {
        requestQueue.cancelAll(TAG);
        requestQueue.stop();
        pgDialog.dismiss();
        super.onDestroy();
    }

    /**
     * position is used as an index into gifsArrayList. It must be a valid position there, as the
     * match loop guarantees.
     */
    private void loadList(int position){

        String categoryName = gifsArrayList.get(position).getName();

        rvBirthdayGifList.setAdapter(new GifAdapter(this, categoryName, gifsArrayList.get(position).getImageArray()));

    }
}
