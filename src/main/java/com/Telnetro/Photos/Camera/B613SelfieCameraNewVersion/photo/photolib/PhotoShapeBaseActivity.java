/*
 * Builds the shape-sticker catalogue for the inherited shapeStickers list. It fetches the
 * catalogue with Volley and falls back to a saved copy or bundled JSON. initAdv starts
 * fetchStickers, which shows a cancelable progress dialog and sends the last saved datetime. A
 * "Changed" reply is saved and parsed; any other non-empty status reuses the saved reply. A
 * network error or cancelling the dialog routes to fetchStickerOffline, and every path that finds
 * JSON ends in displayImages.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.sticker.Sticker;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.model.ShapeSticker;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.helper.PhotoShapeBaseHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoShapeBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.PhotoShapeBaseActivity {


    ArrayList<String> fullImages = new ArrayList<>();
    /**
     * Assigned in fetchStickers, then used by the dialog's cancel listener and by onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    /**
     * fetchStickers must run before onDestroy, since onDestroy stops the queue that fetchStickers
     * creates.
     */
    protected void initAdv() {
        Utils.initAds(this, null);
        fetchStickers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }


    /**
     * Tags the sticker request so the dialog's cancel listener can drop it with cancelAll.
     */
    private static final String TAG = "PhotoShapeBaseActivity";
    private void fetchStickers() {
        // Backing out of the dialog cancels the tagged request and loads stickers offline rather
        // than waiting for the network.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of stickers...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                requestQueue.cancelAll(TAG);
                fetchStickerOffline();
            }
        });
        progressDialog.show();

        requestQueue = Volley.newRequestQueue(this);
        // Appends the datetime saved under datetimeCollage by an earlier "Changed" reply. The
        // reply's status then decides whether the new body or the stored one is parsed.
        String url = getString(R.string.url_shape_stickers) + "?datetime=" + Utils.getDateTime(this, "datetimeCollage");

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even if the JSON is
                // malformed. A parse error is only printed, and nothing is shown.
                try {
                    progressDialog.dismiss();
                    JSONObject jsonRootObject = new JSONObject(response);
                    String status = jsonRootObject.optString("status");
                    // An empty or missing status (optString yields "") shows nothing. "Changed"
                    // saves the datetime and the whole body before parsing it. Any other status
                    // parses the body stored under StickerJsonResponce.
                    if (status != null && !status.equals("")) {
                        if (status.equals("Changed")) {
                            String datetime = jsonRootObject.optString("datetime");

                            // If a "Changed" reply has an empty datetime, the body is neither
                            // saved nor displayed.
                            if (datetime != null && !datetime.equals("")) {
                                Utils.saveValue(PhotoShapeBaseActivity.this, "datetimeCollage", datetime);
                                Utils.saveValue(PhotoShapeBaseActivity.this, "StickerJsonResponce", response);

                                displayImages(response);
                            }
                        } else {
                            String previousResponse = Utils.getValue(PhotoShapeBaseActivity.this, "StickerJsonResponce");
                            displayImages(previousResponse);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Any failure, including a timeout, goes to the offline sources.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utils.printLogException(error);
                fetchStickerOffline();
            }
        });

        // Uses a 5000 ms timeout with zero retries, so a slow server fails once and reaches the
        // offline fallback quickly.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * Prefers the last stored reply and reads stickers.json from assets only when that reply is
     * the empty string. If the asset read throws, jsonString stays "" and the toast is shown, so
     * no stored reply and no readable asset means no stickers.
     */
    private void fetchStickerOffline() {
        String jsonString = Utils.getValue(this, "StickerJsonResponce");
        if (jsonString.equals("")) {

            try {
                jsonString = Utils.readFromAssets(this, "stickers.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonString != null && !jsonString.equals("")) {
            displayImages(jsonString);
        } else {
            Toast.makeText(PhotoShapeBaseActivity.this, "Something goes wrong, Please try again", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Appends to shapeStickers without clearing it first. A missing category array or a non-object
     * entry is only logged, and a malformed root is printed with nothing added.
     */
    private void displayImages(String response) {

        try {

            JSONObject jsonRootObject = new JSONObject(response);
            JSONArray jsonArray = jsonRootObject.optJSONArray("category");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonCategoryObject = jsonArray.optJSONObject(i);
                    if (jsonCategoryObject != null) {
                        ShapeSticker shapeSticker = new ShapeSticker();

                        String jsonCategoryName = jsonCategoryObject.optString("name");
                        shapeSticker.setCategoryName(jsonCategoryName);

                        String jsonCategoryImage = jsonCategoryObject.optString("preview");
                        shapeSticker.setCategoryImage(jsonCategoryImage);

                        // Prefixes the code with #, so "ff0000" becomes "#ff0000".
                        String colorCode = jsonCategoryObject.optString("color_code");
                        colorCode = "#" + colorCode;

                        JSONArray jsonArraySubCategory = jsonCategoryObject.optJSONArray("sub_category");

                        Sticker sticker;

                        ArrayList<IOperation> arrayListSticker = new ArrayList<>();

                        // If sub_category is missing, the category is still added, with an empty
                        // sticker list.
                        if (jsonCategoryName != null && jsonCategoryImage != null && colorCode != null && jsonArraySubCategory != null) {

                            for (int j = 0; j < jsonArraySubCategory.length(); j++) {
                                // Each entry has its own try block. An entry lacking preview or
                                // full_image makes getString throw, so only that entry is skipped
                                // and the rest of the category is kept.
                                try {
                                    JSONObject jsonFullImageObject = jsonArraySubCategory.optJSONObject(j);

                                    if (jsonFullImageObject != null) {
                                        String stickerCategoryName = jsonCategoryObject.optString("name");
                                        String stickerCategoryImage = jsonCategoryObject.optString("preview");
                                        String jsonThumbURL = jsonFullImageObject.getString("preview");
                                        String jsonImageURL = jsonFullImageObject.getString("full_image");

                                        // Each sticker carries its category's name and preview,
                                        // its own thumbnail and full-image URLs, and the category
                                        // index i.
                                        sticker = new Sticker(stickerCategoryName, stickerCategoryImage, jsonThumbURL, jsonImageURL, i);
                                        arrayListSticker.add(sticker);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        shapeSticker.setArrayListThumbURLs(arrayListSticker);
                        shapeStickers.add(shapeSticker);
                    } else {
                        Log.i(TAG, "displayImages: jsonCategoryObject is " + jsonCategoryObject);
                    }
                }
            } else {
                Log.i(TAG, "displayImages: JSONArray is " + jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
