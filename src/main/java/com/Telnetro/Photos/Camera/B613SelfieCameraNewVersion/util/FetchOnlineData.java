/*
 * Runs one GET through a new Volley queue and sends the answer down one of three paths. A
 * parsable, non-empty feed is written to the cache file and then delivered. An empty or unreadable
 * feed, and any network error, both fall back to useSavedList. The cache file is the state shared
 * between runs: each successful fetch overwrites it and each fallback reads it. parse is the one
 * place the JSON shape is checked, for fresh and saved text alike.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Fetches a feed of picture categories, {"category":[{"name","default","images":[...]}]}, behind a
 * progress dialog, and hands it to the listener on the UI thread; the constructor starts the work.
 * Each fetched feed is kept under cacheFileName in the app's files folder. When the fetch fails,
 * that copy is used, or before any fetch the asset of the same name; with neither, the listener
 * is not called, so it never gets an empty list.
 */
public class FetchOnlineData {

    public FetchOnlineData(final Activity activity, String label, String url, final String cacheFileName,
                           final AvailableBirthdayList listener) {
        final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of " + label);
        // Cancelling the dialog only hides it; the request keeps running and the listener may
        // still be called.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Volley delivers both listeners on the main thread, so the dialog and the listener are
        // only touched there.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                ArrayList<BirthdayImages> birthdayImages = parse(response);
                // An empty result covers both a malformed body and a feed with no categories.
                // Returning before the write keeps the last good copy in the cache.
                if (birthdayImages.isEmpty()) {
                    useSavedList(activity, cacheFileName, listener);
                    return;
                }
                // The raw response text is stored, not the parsed list, so a later fallback parses
                // it again. A failed write is only logged, and the listener is still called with
                // the fresh list.
                try (OutputStream out = activity.openFileOutput(cacheFileName, Context.MODE_PRIVATE)) {
                    out.write(response.getBytes("UTF-8"));
                } catch (IOException e) {
                    Utils.printLogException(e);
                }
                listener.onDataAvailable(birthdayImages);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utils.printLogException(error);
                useSavedList(activity, cacheFileName, listener);
            }
        });
        Volley.newRequestQueue(activity).add(stringRequest);
    }

    private static void useSavedList(Context context, String fileName, AvailableBirthdayList listener) {
        // The copy in the app's files folder wins whenever it exists; the bundled asset is read
        // only before any fetch has been saved. A read failure is logged, and the listener is
        // called only if parse finds categories in what was read.
        String json = "";
        try (InputStream in = new File(context.getFilesDir(), fileName).exists()
                ? context.openFileInput(fileName) : context.getAssets().open(fileName)) {
            json = Utils.readString(in);
        } catch (IOException e) {
            Utils.printLogException(e);
        }
        ArrayList<BirthdayImages> birthdayImages = parse(json);
        if (!birthdayImages.isEmpty())
            listener.onDataAvailable(birthdayImages);
    }

    /** The feed's categories, or none when it can't be read. */
    private static ArrayList<BirthdayImages> parse(String json) {
        ArrayList<BirthdayImages> birthdayImages = new ArrayList<>();
        try {
            // Any JSONException, such as a missing key or a wrong type in any category, discards
            // the whole list rather than keeping the categories read so far. For example,
            // {"category":[{"name":"A","images":["u1","u2"]}]} yields one entry named A with two
            // URLs, and its default is optString's fallback.
            JSONArray categories = new JSONObject(json).getJSONArray("category");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                JSONArray images = category.getJSONArray("images");
                ArrayList<String> urls = new ArrayList<>();
                for (int j = 0; j < images.length(); j++)
                    urls.add(images.getString(j));
                birthdayImages.add(new BirthdayImages(category.getString("name"), category.optString("default"), urls));
            }
        } catch (JSONException e) {
            Utils.printLogException(e);
            return new ArrayList<>();
        }
        return birthdayImages;
    }
}
