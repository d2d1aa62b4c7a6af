/*
 * Builds a cake-photo editor: it loads a default cake image, lets the user swap cakes or add
 * stickers from horizontal thumbnail lists fetched online, and lets them add text through a
 * fragment. It then saves, shares or hands the composed picture onward. Bottom-menu clicks in
 * onClick set one of three mode flags, and those flags decide what rvOnItemClick does with a
 * picked thumbnail URL and where onDataAvailable puts a fetched list. The screen shares layout
 * state with static WorkSpace fields, which initForTextFragment fills and onDestroy clears. Saving
 * renders rlMainEditView through getBitmapFromView, so added stickers and text become part of the
 * stored image.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.ChooserActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.TextFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.WorkSpace;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.RvOnItemClickListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.ThumbImageViewAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.StickerImageView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.StickerView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesViewSimple;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.myinterface.UrlToBitmapListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.AvailableBirthdayList;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.FetchOnlineData;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.UrlToBitmap;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the listener interfaces so that the thumbnail adapters, the online fetcher and the
 * URL-to-bitmap loader all call back into this activity; the grid-view callbacks at the end are
 * left empty.
 */
public class NameOnCakeActivity extends FragmentActivity implements
        View.OnClickListener, RvOnItemClickListener, AvailableBirthdayList,
        UrlToBitmapListener, GridImagesView.OnGridImagesViewListener, WorkSpace.TextHost {

    private TextView tvBG;
    private TextView tvSticker;
    private TextView tvText;
    private TextView tvSave;
    RelativeLayout rlMainEditView;

    public ProgressDialog progressDialogForUriToBitmap;
    public static final String TAG = "CollageItem";

    RecyclerView rvCustomList;
    RecyclerView rvSubCustomList;

    /**
     * Mode flags: at most one is meant to be true at a time, and resetFlag clears all three.
     * isBackgroundClicked starts true so that the first rvOnItemClick, made from
     * initializationView, loads a cake into the image view instead of adding a sticker.
     */
    boolean isStickerClicked = false;
    boolean isBackgroundClicked = true;
    /**
     * The fetched flags are set when a request is sent, not when data arrives, so a later click
     * reuses whatever the matching array holds at that moment.
     */
    boolean isStickerFetched = false;
    boolean isBackgroundFetched = false;
    boolean isTextClicked = false;
    private ArrayList<BirthdayImages> mStickerArray = new ArrayList<BirthdayImages>();
    private ArrayList<BirthdayImages> mBackgroundArray = new ArrayList<BirthdayImages>();
    /**
     * Stickers added since the last Save or back press; hideAllStickersBorder and
     * removeAllUnsavedStickers both empty it.
     */
    private ArrayList<StickerView> arrayListStickerView = new ArrayList<StickerView>();

    private ImageView ivBack;
    private ImageView ivSelectedFromGalleryOrCamera;
    private InterstitialAd mInterstitialAd;

    private DisplayImageOptions options;
    /**
     * Created anew in onLoadingStarted for every cake load and dismissed in onLoadingFailed or
     * onLoadingComplete.
     */
    ProgressDialog progressDialogForCake = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abm_birthday_name_on_cake_activity);
        // Must run before initializationView, because that method already loads the default cake
        // with these options.
        setDisplayImageOptionForImageLoader();
        initializationView();
        Utils.trackEvent("NAME_ON_CAKE", "OPEN");
    }

    private void setDisplayImageOptionForImageLoader() {

        // Decodes at full 32-bit colour, fades the image in over 100 ms, caches downloads on disk
        // and stretches the image to exactly fill the target view.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(100)).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    }

    LinearLayout llBottomMenu;
    FrameLayout flTextView;

    /**
     * Binds the views, makes both thumbnail lists scroll horizontally, registers this activity as
     * click handler, then loads the default cake and builds the text and sticker work layer.
     */
    private void initializationView() {
        initAds();
        rlMainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);
        llBottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        ivSelectedFromGalleryOrCamera = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        rvCustomList = (RecyclerView) findViewById(R.id.hlvCustomList);
        rvSubCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);

        tvSave = (TextView) findViewById(R.id.tvSave);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvBG = (TextView) findViewById(R.id.tvBG);
        tvSticker = (TextView) findViewById(R.id.tvSticker);
        tvText = (TextView) findViewById(R.id.tvText);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        flTextView = (FrameLayout) findViewById(R.id.flTextView);

        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rvCustomList.setLayoutManager(manager);

        LinearLayoutManager subManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rvSubCustomList.setLayoutManager(subManager);

        ivBack.setOnClickListener(this);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        tvBG.setOnClickListener(this);
        tvSticker.setOnClickListener(this);
        tvText.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Works as a cake load only because isBackgroundClicked is still at its initial true value
        // here; the "small" in the path is rewritten to "full" before loading.
        rvOnItemClick(getString(R.string.url_default_cake));
        initForTextFragment();
    }

    /**
     * Records this activity and the screen size in WorkSpace and detaches any layers still held
     * there by an earlier screen. It builds new layers only when WorkSpace.layerStickers is null,
     * which is the state onDestroy leaves behind.
     */
    private void initForTextFragment() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        WorkSpace.nameOnCakeActivity = this;
        WorkSpace.screenHeight = displaymetrics.heightPixels;
        WorkSpace.screenWidth = displaymetrics.widthPixels;

        // Detaches the sticker layer from the work layer first, so that both views lose their
        // parents before they are reused or dropped.
        if (WorkSpace.workLayer != null) {
            if (WorkSpace.layerStickers != null) {
                WorkSpace.workLayer.removeView(WorkSpace.layerStickers);
            }
            flTextView.removeView(WorkSpace.workLayer);
        }

        if (WorkSpace.layerStickers == null) {
            WorkSpace.workLayer = new GridImagesViewSimple(NameOnCakeActivity.this);

            WorkSpace.layerStickers = new RelativeLayout(
                    NameOnCakeActivity.this);

            // Square work area: the smaller of 5/8 of the screen height and the screen width,
            // shrunk on extra large screens
            double minSide = Math.min(WorkSpace.screenHeight * 500.0F / 800.0F,
                    WorkSpace.screenWidth);
            // Worked example: a 1080 by 1920 screen gives min(1920 × 500 / 800 = 1200, 1080) =
            // 1080, and an extra large screen scales this by 0.8 to 864.
            WorkSpace.maxWorkWidthHeight = (int) ((WorkSpace.isXLargeScreen(NameOnCakeActivity.this) ? 0.8
                    : 1.0) * minSide);

            WorkSpace.width = WorkSpace.maxWorkWidthHeight;
            WorkSpace.height = WorkSpace.maxWorkWidthHeight;

            RelativeLayout.LayoutParams stickerLayerParams = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // In RelativeLayout rules, -1 is the TRUE value, so both layers are centred in their
            // parents.
            stickerLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.layerStickers.setLayoutParams(stickerLayerParams);

            RelativeLayout.LayoutParams workLayerParams = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            workLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workLayer.setLayoutParams(workLayerParams);

            // Nesting order: layerStickers sits inside workLayer, and workLayer sits inside
            // flTextView.
            WorkSpace.workLayer.addView(WorkSpace.layerStickers);

            flTextView.addView(WorkSpace.workLayer);
            WorkSpace.layerStickers.bringToFront();
            // flTextView itself ignores clicks, so touches are left to the views it contains.
            flTextView.setClickable(false);

            WorkSpace.layerStickers.bringToFront();

            // The fragment container is shown only when new layers were built; openTextFragment
            // shows it again each time text mode opens.
            fragmentContainer.setVisibility(View.VISIBLE);

        }
    }

    public void initAds() {
        mInterstitialAd = new InterstitialAd(this);
        // Utils receives the ad object here; the save, share and effect buttons later pass the
        // same object to Utils.displayFullScreenAds.
        Utils.initAds(this, mInterstitialAd);
    }

    /**
     * Dispatches the bottom-menu and header clicks. Every branch except the exit button clears the
     * mode flags first and then sets its own mode, which relabels tvSave to "Ok" while a list or
     * the text editor is open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_title:
                tvSave.setText("Ok");
                resetFlag();
                break;

            case R.id.ivBack:
                showAreYouSureToWantToExitDialog();
                break;

            // The cake list opens only when the device is online, but the event is tracked either
            // way.
            case R.id.tvBG:
                if (Utils.isOnline(NameOnCakeActivity.this)) {
                    resetFlag();
                    // Hidden after resetFlag has just made the menu visible, so the thumbnail
                    // lists take its place.
                    llBottomMenu.setVisibility(View.GONE);
                    tvSave.setText("Ok");
                    onBackgroundClick();
                }
                Utils.trackEvent("NAME_ON_CAKE", "CAKE");
                break;

            case R.id.tvSticker:
                resetFlag();
                llBottomMenu.setVisibility(View.GONE);
                tvSave.setText("Ok");

                onStickerClick();
                Utils.trackEvent("NAME_ON_CAKE", "STICKER");
                break;

            case R.id.tvText:
                resetFlag();
                tvSave.setText("Ok");
                resetFlag();

                WorkSpace.currentStickerImageView = null;   // for not show the resent cliked sticker border
                openTextFragment();

                Utils.trackEvent("NAME_ON_CAKE", "TEXT");
                break;

            case R.id.tvSave:
                // In text mode the Save button acts as the fragment's Ok button and confirms the
                // typed text; in every other mode it opens the save, share and effect dialog.
                if (isTextClicked) {
                    TextFragment fragment = (TextFragment) WorkSpace.currentView;
                    if (fragment != null) {
                        fragment.onOkButton(null);
                    }
                } else {
                    showSaveShareDialog();
                }
                // Clears the tracked sticker list, so stickers placed so far can no longer be
                // removed by the back button and count as kept.
                hideAllStickersBorder();
                resetFlag();
                tvSave.setText("Save");
                break;

            default:
                break;
        }

    }

    /**
     * Hides the controls of each tracked sticker, then forgets them; the stickers stay in
     * rlMainEditView.
     */
    private void hideAllStickersBorder() {
        for (int i = 0; i < arrayListStickerView.size(); i++) {
            arrayListStickerView.get(i).setControlsVisibility(false);
        }
        arrayListStickerView.clear();
    }

    /**
     * Reuses the cached sticker list when a fetch was already started, otherwise requests it. The
     * fetched list comes back through onDataAvailable, which relies on isStickerClicked still
     * being true.
     */
    private void onStickerClick() {
        isStickerClicked = true;
        if (isStickerFetched) {
            fillStickerData(mStickerArray);
        } else {
            fetchStickers();
        }
    }

    /**
     * Same pattern as onStickerClick, but for the cake list and the isBackgroundClicked flag.
     */
    private void onBackgroundClick() {
        isBackgroundClicked = true;
        if (isBackgroundFetched) {
            fillBackgroundData(mBackgroundArray);
        } else {
            fetchBackground();
        }
    }

    FrameLayout fragmentContainer;

    /**
     * Replaces whatever is in the fragment container with a new TextFragment.
     * commitAllowingStateLoss avoids an exception if the activity state is already saved, and
     * executePendingTransactions attaches the fragment at once. WorkSpace.currentView keeps the
     * fragment so that tvSave and gotoMainPage can reach it.
     */
    public void openTextFragment() {
        try {

            isTextClicked = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment fragment = new TextFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, fragment);
            fragmentTransaction.commitAllowingStateLoss();

            WorkSpace.currentView = fragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            Utils.printLogException(e);
        }

    }

    /**
     * Shows a title-less dialog on a transparent window with three actions: save, share, and send
     * to the effect editor.
     */
    private void showSaveShareDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.abm_blender_save_share_add_picture);
        TextView save = (TextView) dialog.findViewById(R.id.tvSave);
        TextView share = (TextView) dialog.findViewById(R.id.tvShare);
        TextView effect = (TextView) dialog.findViewById(R.id.tvEffect);

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetFlag();
                dialog.dismiss();
                // false means the image is saved and its path is shown in a toast; the share
                // button below passes true to open a share chooser instead.
                new StoreImage(false).execute();
                Utils.trackEvent("NAME_ON_CAKE", "SAVE");
                Utils.displayFullScreenAds(mInterstitialAd);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetFlag();
                dialog.dismiss();
                new StoreImage(true).execute();
                Utils.trackEvent("NAME_ON_CAKE", "Share");
                Utils.displayFullScreenAds(mInterstitialAd);
            }
        });

        effect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    resetFlag();
                    dialog.dismiss();
                    // Renders the editor into temp.jpg in the cache directory, overwriting any
                    // earlier file, and hands its file URI to Utils.aviaryWithResultBack. Any
                    // result of that call comes back through onActivityResult.
                    File file = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    FileOutputStream fos = new FileOutputStream(file);
                    getBitmapFromView(rlMainEditView).compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    Utils.trackEvent("NAME_ON_CAKE", "Effect");
                    Utils.aviaryWithResultBack(NameOnCakeActivity.this,
                            Uri.parse("file://" + file.getAbsolutePath()), null);
                    Utils.displayFullScreenAds(mInterstitialAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }

    /**
     * Shows a blocking progress dialog; the background step only sleeps 10 ms. The actual
     * rendering and writing run in onPostExecute on the main thread, where the view can be drawn.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {

        ProgressDialog pDialog;
        /**
         * Set in saveImageFromView before the write is attempted; the toast and the share intent
         * both read it.
         */
        String fileSavedPath;
        boolean isShare = false;

        StoreImage(boolean isShare) {
            this.isShare = isShare;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed before the save runs, so it is gone while the bitmap is
            // written.
            pDialog.dismiss();
            // A failed write has shown its own toast; there is no picture to share or announce.
            boolean saved = saveImageFromView();
            if (saved && this.isShare) {
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                // The wildcard type leaves the choice of target app open to any app that accepts a
                // stream.
                sharingIntent.setType("*/*");

                sharingIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("file://" + fileSavedPath));

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "https://share.example/cake");
                startActivity(Intent.createChooser(sharingIntent,
                        "Share Cake..."));
            } else if (saved) {
                Toast.makeText(NameOnCakeActivity.this,
                        "Cake Image is saved at " + fileSavedPath,
                        Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // From API 11 the dialog uses the Holo dialog theme; older devices get the default
            // style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(new ContextThemeWrapper(
                        NameOnCakeActivity.this, android.R.style.Theme_Holo_Dialog));
            } else {
                pDialog = new ProgressDialog(NameOnCakeActivity.this);
            }

            pDialog.setTitle("Saving Image");
            pDialog.setMessage("Please wait, while image is saving");
            // The dialog cannot be cancelled, so the user waits for onPostExecute.
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("SimpleDateFormat")
        private boolean saveImageFromView() {

            String storageRoot = Environment.getExternalStorageDirectory().toString();
            File folder = new File(storageRoot + File.separator + getResources().getString(R.string.app_name));
            folder.mkdirs();
            // The timestamp goes down to the second, so two saves within the same second produce
            // the same name, and the older file is deleted just below before it is written again.
            String fileName = "Cake_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".png";
            File imgPath = new File(folder, fileName);
            fileSavedPath = imgPath.getAbsolutePath();
            if (imgPath.exists()) {
                imgPath.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(imgPath);
                // Captures the whole editor, including the cake image, the stickers and any text
                // views placed in it, as a PNG.
                getBitmapFromView(rlMainEditView).compress(Bitmap.CompressFormat.PNG,
                        90, fos);
                fos.flush();
                fos.close();
                // Asks the media scanner to index the new file so that gallery apps can list it.
                MediaScannerConnection.scanFile(NameOnCakeActivity.this,
                        new String[]{fileSavedPath},
                        new String[]{"image/png"}, null);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Reports the failure to the user with a toast and closes the progress dialog.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Toast.makeText(NameOnCakeActivity.this,
                                "Some thing wrong happen", Toast.LENGTH_SHORT)
                                .show();
                        pDialog.dismiss();
                    }
                });
                return false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChooserActivity.REQUEST_FOR_AVIARY) {

            try {
                if (data.getParcelableExtra("extra-output-uri") != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when offline, leaving the flag false so the next cake click tries again. The
     * fetcher gets a progress label, the URL from resources, a JSON file name, and this activity
     * as the listener whose onDataAvailable receives the list.
     */
    private void fetchBackground() {
        if (Utils.isOnline(NameOnCakeActivity.this)) {
            isBackgroundFetched = true;
            String url = getResources().getString(R.string.url_birthday);
            new FetchOnlineData(NameOnCakeActivity.this, "birthday cards...", url,
                    "birthday.json", this);
        }
    }

    private void fetchStickers() {
        if (Utils.isOnline(NameOnCakeActivity.this)) {
            // Also relabels tvSave, because fillStickerData can call this method directly after an
            // empty result.
            tvSave.setText("Ok");
            isStickerFetched = true;
            String url = getResources().getString(R.string.url_sticker);
            new FetchOnlineData(NameOnCakeActivity.this, "stickers", url,
                    "stickers.json", this);
        }
    }

    /**
     * Hides both thumbnail lists, brings back the bottom menu and clears all mode flags. Until a
     * mode is set again, rvOnItemClick and onDataAvailable ignore their input.
     */
    private void resetFlag() {
        rvCustomList.setVisibility(View.GONE);
        rvSubCustomList.setVisibility(View.GONE);
        llBottomMenu.setVisibility(View.VISIBLE);
        isStickerClicked = false;
        isBackgroundClicked = false;
        isTextClicked = false;
    }

    /**
     * Turns a thumbnail URL into the URL of the larger image by replacing every "small" in it. For
     * cakes, "small/love/01.jpg" becomes "full/love/01.jpg", which is loaded straight into the
     * main image view. For stickers, "small" becomes "big", and the bitmap arrives later in
     * onBitmapLoadedSuccess.
     */
    @Override
    public void rvOnItemClick(String image) {
        if (isBackgroundClicked) {

            image = image.replace("small", "full");
            ImageLoader.getInstance().displayImage(image,
                    ivSelectedFromGalleryOrCamera, options,
                    new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // This dialog is cancelable, so the user can dismiss it while the cake
                            // is still downloading.
                            progressDialogForCake = ProgressDialog.show(NameOnCakeActivity.this,
                                    "Please wait...", "Loading Cakes...");
                            progressDialogForCake.setCancelable(true);
                            super.onLoadingStarted(imageUri, view);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            progressDialogForCake.dismiss();
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            progressDialogForCake.dismiss();
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }

                    });

        } else if (isStickerClicked) {
            image = image.replace("small", "big");
            // The loader receives the field progressDialogForUriToBitmap together with a message,
            // and this activity as the listener that receives the bitmap.
            UrlToBitmap urlToBitmap = new UrlToBitmap();
            urlToBitmap.convertToBitmap(NameOnCakeActivity.this, image,
                    progressDialogForUriToBitmap, "Sticker is loading...",
                    NameOnCakeActivity.this);
        }
    }

    @Override
    public void onDataAvailable(ArrayList<BirthdayImages> birthdayImages) {
        if (isBackgroundClicked) {
            fillBackgroundData(birthdayImages);

        } else if (isStickerClicked) {
            fillStickerData(birthdayImages);
        }
    }

    /**
     * The adapter receives rvSubCustomList as well as this activity for click callbacks; both
     * lists are made visible together.
     */
    private void fillBackgroundData(ArrayList<BirthdayImages> birthdayImages) {
        mBackgroundArray = birthdayImages;
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(
                mBackgroundArray, rvSubCustomList, NameOnCakeActivity.this);

        rvCustomList.setAdapter(adapter);
        rvCustomList.setVisibility(View.VISIBLE);
        rvSubCustomList.setVisibility(View.VISIBLE);

    }

    private void fillStickerData(ArrayList<BirthdayImages> birthdayImages) {
        mStickerArray = birthdayImages;
        // An empty sticker list starts a new fetch instead of showing an empty row.
        if (mStickerArray.size() > 0) {
            ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(
                    mStickerArray, rvSubCustomList, NameOnCakeActivity.this);
            rvCustomList.setAdapter(adapter);
            rvCustomList.setVisibility(View.VISIBLE);
            rvSubCustomList.setVisibility(View.VISIBLE);
        } else {
            fetchStickers();
        }
    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        addSticker(bitmap);
    }

    @Override
    public void onBitmapLoadedFailed() {
    }

    /**
     * The sticker goes into rlMainEditView so that getBitmapFromView includes it, and it is
     * tracked as unsaved until Save or back.
     */
    private void addSticker(Bitmap bitmap) {
        StickerImageView sticker = new StickerImageView(this);
        sticker.setImageBitmap(bitmap);
        rlMainEditView.addView(sticker);
        arrayListStickerView.add(sticker);
    }

    /**
     * The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap throw an
     * IllegalArgumentException.
     */
    public Bitmap getBitmapFromView(View view) {
        // Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            // has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            // does not have background drawable, then fill the canvas
            // with transparent
            canvas.drawColor(Color.TRANSPARENT);
        // draw the view on the canvas
        view.draw(canvas);
        // return the bitmap
        return returnedBitmap;
    }

    /**
     * In sticker mode, back discards the stickers added since the last Save; in text mode, it
     * closes the text fragment; otherwise it asks whether to exit. Every path then restores the
     * Save label and clears the mode flags.
     */
    @Override
    public void onBackPressed() {
        if (isStickerClicked) {
            removeAllUnsavedStickers();
        } else if (isTextClicked) {
            gotoMainPage();
        } else {
            showAreYouSureToWantToExitDialog();
        }
        tvSave.setText("Save");
        resetFlag();
    }

    /**
     * Clears the active state of the stickers through WorkSpace, drops the fragment reference,
     * pops the back stack and then empties and hides the fragment container directly. Any
     * exception is logged instead of thrown.
     */
    public void gotoMainPage() {
        try {
            WorkSpace.resetAllStickerActive();
            if (WorkSpace.currentView != null) {
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().remove(WorkSpace.currentView).commit();
            }
            WorkSpace.currentView = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            // Removing the child views directly clears the container even when no fragment
            // transaction took effect.
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.printLogException(e);
        }

    }

    private void showAreYouSureToWantToExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the two buttons close the dialog, and only "Yes" finishes the
        // activity.
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Takes every tracked sticker back out of the editor and forgets it; stickers already kept by
     * Save are no longer in the list and stay.
     */
    private void removeAllUnsavedStickers() {
        for (int i = 0; i < arrayListStickerView.size(); i++) {
            rlMainEditView.removeView(arrayListStickerView.get(i));
        }
        arrayListStickerView.clear();
    }

    @Override
    protected void onDestroy() {
        resetFlag();
        // A loader dialog that is still showing is dismissed here before the activity goes away.
        if (progressDialogForUriToBitmap != null
                && progressDialogForUriToBitmap.isShowing())
            progressDialogForUriToBitmap.dismiss();

        if (WorkSpace.workLayer != null) {
            if (WorkSpace.layerStickers != null) {
                WorkSpace.workLayer.removeView(WorkSpace.layerStickers);
            }
            flTextView.removeView(WorkSpace.workLayer);
        }
        WorkSpace.currentStickerImageView = null;
        WorkSpace.currentView = null;
        WorkSpace.nameOnCakeActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;

        WorkSpace.workLayer = null;
        WorkSpace.layerStickers = null;
        super.onDestroy();
    }

    /**
     * Required by GridImagesView.OnGridImagesViewListener; this screen takes no action on image
     * requests, popup menus or grid sticker selection.
     */
    @Override
    public void onRequestImage(int requestType) {

    }

    @Override
    public void onRequestPopupMenu(int type, Point point) {
    }

    @Override
    public void onSelectedSticker(
            com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.StickerImageView selectedStickerImageView) {

    }

}
