/*
 * Serves as the app's home menu, where each feature label either starts another screen at once or
 * chooses a mode that the camera and gallery buttons then act on. Choosing a mode clears the
 * static mode flags through reset(), sets one flag and reveals the two buttons. The button pressed
 * stores a code in selectType and opens EasyImage or a dedicated camera activity. Picked images
 * return through onActivityResult into defaultCallBack, which branches on selectType into the PIP,
 * editor, cartoon, mirror or crop flows. Crop and editor results come back again, either to open
 * the blender or overlay screens or to offer sharing or saving. onCreate also accepts images and
 * file paths handed in through intent extras.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.BlenderMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect.OverlayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.PIPActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.views.CenterDrawableButton;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.views.RevealLayout;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraSelfieActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.HomeBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.MirrorCameraActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.mirrorphoto.MirrorEditorActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBlenderActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraShapeActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.Photo2ContainerActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.pl.aprilapps.easyphotopicker.DefaultCallback;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.pl.aprilapps.easyphotopicker.EasyImage;
import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easyandroidanimations.library.PuffInAnimation;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds on HomeBaseActivity, which supplies goEditorActivity, goPickPhoto, goBlenderEditor,
 * curEditorType, EDITOR_TYPE_SHAPE and CAMERA_PIC_REQUEST as used below. The View.OnClickListener
 * it implements serves only the camera and gallery reveal buttons; every other view gets its own
 * anonymous listener.
 */
public class ChooserActivity extends HomeBaseActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult: 501 and the two blender/overlay codes lead to the share-or-save
     * dialog, while 502 opens ArtifactActivity on the returned image.
     */
    public static final int REQUEST_FOR_AVIARY = 501;
    public static final int REQUEST_FOR_CARTOON = 502;
    /**
     * Passed to startActivityForResult by openBlender(File) and openOverlay(File), so the edited
     * output comes back here with one of these two codes.
     */
    public static final int REQUEST_CODE_FOR_BLENDER = 2809;
    public static final int REQUEST_CODE_FOR_OVERLAY = 2989;
    private static final int PLUS_ONE_REQUEST_CODE = 8;
    /**
     * Each picker request stores one of these codes in selectType so the shared EasyImage callback
     * knows which flow to continue. The values only need to differ from one another, and several
     * codes share one callback branch.
     */
    private static int CAMERA_WITH_PIP = 0;
    private static int GALLERY_WITH_PIP = 1;
    private static int CAMERA_WITH_AVIARY = 3;
    private static int GALLERY_WITH_AVIARY = 4;
    private static int GALLERY_WITH_MIRROR = 6;
    private static int CAMERA_WITH_CARTOON = 13;
    private static int GALLERY_WITH_CARTOON = 14;
    private static int CAMERA_WITH_MIXER = 7;
    private static int GALLERY_WITH_MIXER = 8;
    private static int GALLERY_WITH_SHAPE = 10;
    private static int CAMERA_WITH_BLENDER_OR_OVERLAY = 11;
    private static int GALLERY_WITH_BLENDER_OR_OVERLAY = 12;
    /**
     * Mode flags. Every open* method except openCollage and openSelfieCamera calls reset() to
     * clear all eight and then sets one. onCameraClick and onGalleryClick test them in a fixed
     * order. Because they are static, they keep their values across instances of this activity for
     * as long as the process lives.
     */
    private static boolean isPIP = false;
    private static boolean isAviary = false;
    private static boolean isMirror = false;
    private static boolean isCartoon = false;
    private static boolean isShape = false;
    private static boolean isBlender = false;
    private static boolean isMixer = false;
    private static boolean isOverlay = false;
    private static boolean isNotification = false;
    /**
     * Set true whenever the reveal options are shown or a button is pressed, and set false by
     * openCollage.
     */
    private static boolean revelAnimationClick = false;
    /**
     * Stored when a picker is opened and read again when the result arrives in defaultCallBack.
     * Being static, it holds its value across activity instances within the same process.
     */
    public static int selectType;
    private CenterDrawableButton cameraCDButton, galleryCDButton;
    /**
     * Its next() call is made when the camera and gallery options are revealed and again when one
     * of them is chosen; inRevelLayout tracks which of the two states was last requested.
     */
    RevealLayout mRevealLayout;
    boolean inRevelLayout = false;
    /**
     * Cleared after an image is saved from the share dialog; no shown code sets it.
     */
    String mOutputFilePath;
    ImageView ivOverlay;
    TextView rate_btn;
    TextView btn_more;
    long startAdTime;
    TextView tvPIP;
    TextView tvSelfieCamera;
    TextView tvBeauty;
    TextView tvCartoon;
    TextView tvMirror;
    TextView tvCollage;
    TextView tvBlender;
    TextView tvShape;
    TextView tvBirthday;
    TextView tvBlenderWithBG;
    TextView tvOverlay;
    TextView txt_policy;
    /**
     * Passed to Utils.displayFullScreenAds after most feature launches and after the share or save
     * choice.
     */
    InterstitialAd mInterstitialAd;

    private Button btClose;
    private WebView webView;
    private Dialog webViewDialog;

    /**
     * Record whether the last reveal choice was the camera or the gallery; onCameraClick and
     * onGalleryClick set them as a pair.
     */
    boolean isCamera, isGallery;
    /**
     * Receives EasyImage results that onActivityResult forwards, and continues the flow chosen
     * earlier through selectType.
     */
    DefaultCallback defaultCallBack = new DefaultCallback() {
        @Override
        public void onImagesPicked(@NonNull List<File> files, EasyImage.ImageSource source, int type) {

            // Only the first picked file is used; an empty list does nothing.
            if (files != null && files.size() > 0) {
                File file = files.get(0);
                if (selectType == CAMERA_WITH_PIP || selectType == GALLERY_WITH_PIP) {
                    openPIP(file);
                    Utils.displayFullScreenAds(mInterstitialAd);
                } else if (selectType == CAMERA_WITH_AVIARY || selectType == GALLERY_WITH_AVIARY) {
                    Utils.aviaryWithResultBack(ChooserActivity.this, Uri.parse(file.getAbsolutePath()), null);
                } else if (selectType == CAMERA_WITH_CARTOON || selectType == GALLERY_WITH_CARTOON) {
                    // Rewrites the picked file upright before the cartoon editor reads it. For
                    // example, ORIENTATION_ROTATE_90 gives deg 90, and a 4000×3000 bitmap is
                    // rotated to 3000×4000 and written back as JPEG at quality 90. Bitmap.compress
                    // writes no EXIF, so the new file carries no orientation tag that could make a
                    // reader rotate it a second time.
                    try {
                        Bitmap original = BitmapFactory.decodeFile(file.getAbsolutePath());
                        ExifInterface ei = new ExifInterface(file.getAbsolutePath());
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);
                        Matrix matrix = new Matrix();
                        // Stays 0 for normal, undefined and mirrored orientations, in which case
                        // the file is left untouched.
                        int deg = 0;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                deg = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                deg = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                deg = 270;
                                break;
                        }

                        if (deg != 0) {
                            matrix.postRotate(deg);
                            // The final true turns on bilinear filtering while the pixels are
                            // rotated.
                            Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(),
                                    matrix, true);

                            FileOutputStream fOut = null;
                            fOut = new FileOutputStream(file);
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                            fOut.close();
                            // Only the rotated copy is recycled, after it has been written to
                            // disk.
                            rotatedBitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the rotation succeeded, because it sits outside the try.
                    ChooserActivity.this.goEditorActivity(file, ArtifactActivity.class);
                    Utils.displayFullScreenAds(mInterstitialAd);
                } else if (selectType == GALLERY_WITH_MIRROR) {
                    goEditorActivity(file, MirrorEditorActivity.class);
                    Utils.displayFullScreenAds(mInterstitialAd);
                } else if (selectType == GALLERY_WITH_MIXER) {
                    // Photo2ContainerActivity is started without the picked file.
                    startActivity(new Intent(ChooserActivity.this, Photo2ContainerActivity.class));
                    Utils.displayFullScreenAds(mInterstitialAd);
                } else if (selectType == GALLERY_WITH_SHAPE) {
                    // This branch only sets the inherited editor type and starts nothing.
                    curEditorType = EDITOR_TYPE_SHAPE;
                } else if (selectType == CAMERA_WITH_BLENDER_OR_OVERLAY || selectType == GALLERY_WITH_BLENDER_OR_OVERLAY) {
                    CropImage.activity(Uri.parse("file://" + file.getAbsolutePath()))
                            .setGuidelines(CropImageView.Guidelines.ON).start(ChooserActivity.this);
                }

            }
        }

        @Override
        public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        }

        @Override
        public void onCanceled(EasyImage.ImageSource source, int type) {
            //Cancel handling, you might wanna remove taken photo if it was canceled
            if (source == EasyImage.ImageSource.CAMERA) {
                // A camera shot that was taken and then cancelled is deleted; cancelled gallery
                // picks have no file to remove.
                File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ChooserActivity.this);
                if (photoFile != null) photoFile.delete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_chooser_menu);
        Intent intent = getIntent();
        // Any exception in view lookup or intent handling is printed, and onCreate goes on to the
        // code after the catch.
        try {
            mRevealLayout = (RevealLayout) findViewById(R.id.revelLayout);
            cameraCDButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryCDButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);

            tvSelfieCamera = (TextView) findViewById(R.id.m_Selfie);
            tvPIP = (TextView) findViewById(R.id.m_Pip);
            tvBeauty = (TextView) findViewById(R.id.m_Beauty);
            tvCartoon = (TextView) findViewById(R.id.m_Cartoon);
            tvCollage = (TextView) findViewById(R.id.m_Collage);
            tvMirror = (TextView) findViewById(R.id.m_Mirror);
            tvBlender = (TextView) findViewById(R.id.m_Blender);
            tvShape = (TextView) findViewById(R.id.m_Shape);
            tvBirthday = (TextView) findViewById(R.id.m_Birthday);
            tvBlenderWithBG = (TextView) findViewById(R.id.m_BlenderBg);
            tvOverlay = (TextView) findViewById(R.id.m_Overlay);

            cameraCDButton = (CenterDrawableButton) findViewById(R.id.cameraCDButton);
            galleryCDButton = (CenterDrawableButton) findViewById(R.id.galleryCDButton);

            // Both buttons route to onClick(View), which tells them apart by id.
            cameraCDButton.setOnClickListener(this);
            galleryCDButton.setOnClickListener(this);


            // Each mode label below calls an open* method that clears the mode flags, sets its own
            // flag and reveals the camera and gallery buttons.
            tvPIP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openPIP();
                }
            });

            tvBeauty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAviary();
                }
            });
            tvCartoon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCartoon();
                }
            });

            tvCollage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCollage();
                }
            });

            tvMirror.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMirror();
                }
            });

            tvBlender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBlender();
                }
            });

            tvShape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openShape();
                }
            });

            tvSelfieCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSelfieCamera();
                }
            });

            tvBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Birthday opens its screen directly, without reset() or the reveal step.
                    startActivity(new Intent(ChooserActivity.this, BirthdayMainActivity.class));
                }
            });

            tvBlenderWithBG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBlenderBG();
                }
            });

            tvOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOverlay();
                }
            });


            txt_policy = (TextView) findViewById(R.id.btn_policy);
            txt_policy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new dialog is built on each click, and the webViewDialog, btClose and
                    // webView fields are overwritten every time.
                    webViewDialog = new Dialog(ChooserActivity.this);
                    webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    webViewDialog.setContentView(R.layout.policy_dialog);
                    webViewDialog.setCancelable(true);

                    btClose = (Button) webViewDialog.findViewById(R.id.bt_close);
                    btClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webViewDialog.dismiss();
                        }
                    });
                    webView = (WebView) webViewDialog.findViewById(R.id.wb_webview);
                    webView.setScrollbarFadingEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    WebSettings webSettings = webView.getSettings();
                    // JavaScript is enabled for the bundled asset page loaded below.
                    webSettings.setJavaScriptEnabled(true);
                    webView.getSettings().setUserAgentString("AndroidWebView");
                    // Passing true clears the disk cache as well as memory, so the asset page is
                    // loaded fresh each time.
                    webView.clearCache(true);

                    // Load the bundled policy document
                    webView.loadUrl("file:///android_asset/index.html");

                    webViewDialog.show();
                }
            });


            rate_btn = (TextView) findViewById(R.id.m_rateapp);
            rate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    String packageName = getPackageName();
                    try {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }

                }
            });


            btn_more = (TextView) findViewById(R.id.m_moreapp);

            btn_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The same store-app-then-web fallback is used, with the
                        // R.string.see_more_app value as the publisher in the query.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.see_more_app))));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.see_more_app))));
                    }
                }
            });

            // The interstitial is created here; Utils.initAds is called with this activity and a
            // null second argument.
            mInterstitialAd = new InterstitialAd(this);
            Utils.initAds(this, null);

            try {
                // Tracks the network country code. It can be an empty string, for example with no
                // cellular network, and any failure is only logged.
                String countryCode = "";
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                countryCode = manager.getNetworkCountryIso();
                Utils.trackEvent("Country", countryCode);
            } catch (Exception e) {
                Utils.printLogException(e);
            }

            Uri uri;
            // A Uri from an ACTION_SEND style EXTRA_STREAM extra is read first. A data Uri that
            // starts with the content prefix below replaces it with a local cache copy.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (intent != null) {
                Uri myUri = intent.getData();
                if (myUri != null && myUri.toString() != null && myUri.toString().startsWith("content://com.google.android.apps.photos.content")) {
                    uri = convertInputStreamToUri(intent);
                }

                // Tool extras are tested in a fixed order and only the first one present applies.
                // An intent carrying both "BLUR" and "TEXT" opens the BLUR tool only. A Uri with
                // no tool extra opens the editor with tools set to null.
                if (uri != null && getIntent().getStringExtra("CROP") != null) {
                    handleSendImage(uri, new ToolsFactory.Tools[]{ToolsFactory.Tools.CROP});
                } else if (uri != null && getIntent().getStringExtra("ROTATE") != null) {
                    handleSendImage(uri, new ToolsFactory.Tools[]{ToolsFactory.Tools.ORIENTATION});
                } else if (uri != null && getIntent().getStringExtra("BLUR") != null) {
                    handleSendImage(uri, new ToolsFactory.Tools[]{ToolsFactory.Tools.BLUR});
                } else if (uri != null && getIntent().getStringExtra("MEME") != null) {
                    handleSendImage(uri, new ToolsFactory.Tools[]{ToolsFactory.Tools.MEME});
                } else if (uri != null && getIntent().getStringExtra("DRAW") != null) {
                    handleSendImage(uri, new ToolsFactory.Tools[]{ToolsFactory.Tools.DRAW});
                } else if (uri != null && getIntent().getStringExtra("TEXT") != null) {
                    handleSendImage(uri, new ToolsFactory.Tools[]{ToolsFactory.Tools.TEXT});
                } else if (uri != null) {
                    handleSendImage(uri, null);
                } else if (getIntent().getStringExtra("MIRROR") != null) {
                    Utils.trackEvent("INTENT", "MIRROR");
                    String imagePath = getIntent().getStringExtra("MIRROR").toString();
                    goEditorActivity(new File(imagePath), MirrorEditorActivity.class);
                } else if (getIntent().getStringExtra("COLLAGE") != null) {

                } else if (getIntent().getStringExtra("SHAPE") != null) {

                } else if (getIntent().getStringExtra("BLENDER") != null) {

                } else if (getIntent().getStringExtra("PIP") != null) {
                    String imagePath = getIntent().getStringExtra("PIP");
                    openPIP(imagePath);
                } else if (getIntent().getStringExtra("BLENDER_BG") != null) {
                    String imagePath = getIntent().getStringExtra("BLENDER_BG");
                    openBlender(new File(imagePath));
                } else if (getIntent().getStringExtra("OVERLAY") != null) {
                    String imagePath = getIntent().getStringExtra("OVERLAY");
                    openOverlay(new File(imagePath));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the image-editor SDK's initialization service with the "CDS" argument; this runs
        // even when the try above failed.
        startService(AdobeImageIntent.createCdsInitIntent(getBaseContext(), "CDS"));
        Handler handler = new Handler();
        // After 500 ms the "activity" extra of the intent that created this activity is read, and
        // the matching mode is opened. For example, "mirror" calls openMirror and reveals the
        // camera and gallery buttons.
        handler.postDelayed(new Runnable() {
            public void run() {
                isAnyFromShowInformationActivity(intent);
            }
        }, 500);
        TextView title = (TextView) findViewById(R.id.textTitle);

        // Typeface.createFromAsset throws if the font asset cannot be found, and this code is
        // outside the try block.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "fonts/CantataOne-Regular.ttf");
        title.setTypeface(myfont);
        Typeface myfont2 = Typeface.createFromAsset(getAssets(), "fonts/constan.ttf");
        tvSelfieCamera.setTypeface(myfont2);
        tvPIP.setTypeface(myfont2);
        tvBeauty.setTypeface(myfont2);
        tvCartoon.setTypeface(myfont2);
        tvCollage.setTypeface(myfont2);
        tvMirror.setTypeface(myfont2);
        tvBlender.setTypeface(myfont2);
        tvShape.setTypeface(myfont2);
        tvBirthday.setTypeface(myfont2);
        tvBlenderWithBG.setTypeface(myfont2);
        tvOverlay.setTypeface(myfont2);

        txt_policy.setTypeface(myfont2);
        btn_more.setTypeface(myfont2);
        rate_btn.setTypeface(myfont2);

    }

    /**
     * Copies the content behind intent.getData() into getCacheDir()/temp.jpg, so each call
     * overwrites the previous copy. It returns a Uri parsed from the plain path, or null if the
     * stream could not be opened or the copy failed. An IOException from closing the input
     * propagates to the caller.
     */
    private Uri convertInputStreamToUri(Intent intent) throws IOException {
        Uri uri = null;
        File file = null;
        try {
            String fileName = "temp.jpg";
            /*
             * get input stream
             */
            InputStream myInput = getContentResolver().openInputStream(intent.getData());
            // openInputStream can return null; the file then stays null and so does the result.
            if (myInput != null) {
                try {
                    /*
                     * To create the file which will store the data from
                     * stream use the getCacheDir() function, to get the
                     * cache directory
                     */
                    file = new File(getCacheDir(), fileName);
                    OutputStream output = new FileOutputStream(file);
                    try {
                        try {
                            // Copies in 4096-byte chunks. A 10,000-byte stream is read as 4096,
                            // 4096 and 1808 bytes, then -1 ends the loop.
                            byte[] buffer = new byte[4096];

                            int bytesRead;
                            while ((bytesRead = myInput.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                            output.flush();
                        } finally {
                            output.close();
                        }
                    } catch (Exception e) {
                        Utils.printLogException(e);
                        file = null;
                    }
                } finally {
                    // The input stream is closed whether or not the copy succeeded.
                    myInput.close();
                }
            }
        } catch (FileNotFoundException e1) {
            Utils.printLogException(e1);
            file = null;
        }
        if (file != null) {
            uri = Uri.parse(file.getAbsolutePath());
        }
        return uri;
    }


    /**
     * Checks the locale country first and the network country code second; either matching "in"
     * case-insensitively returns true. Otherwise, when online, it starts an asynchronous lookup
     * whose answer is only tracked, and it returns false at once. Any exception also gives false.
     */
    private boolean isItIndia() {
        try {
            Locale locale = ChooserActivity.this.getResources().getConfiguration().locale;
            String country = locale.getCountry();
            if (country != null && country.equalsIgnoreCase("in")) {
                Utils.trackEvent("India", "Locale");
                return true;
            } else {
                String countryCode = "";
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                countryCode = manager.getNetworkCountryIso();
                if (countryCode.equalsIgnoreCase("in")) {
                    Utils.trackEvent("India", "TelephonyManager");
                    return true;
                }

                if (Utils.isOnline(ChooserActivity.this)) {
                    getCountryCodeOnline();
                }
                return false;
            }

        } catch (Exception e) {
            Utils.printLogException(e);
        }
        return false;
    }

    private void getCountryCodeOnline() {
        // A new RequestQueue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest postRequest = new StringRequest(Request.Method.GET, "http://ip-api.com/json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String countryCode = jsonObject.optString("countryCode");
                            // optString returns "" when the key is absent, and that case is
                            // skipped.
                            if (countryCode != null && !countryCode.toString().equals("")) {
                                if (countryCode.toString().equalsIgnoreCase("in")) {
                                    Utils.trackEvent("India", "IpApi");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        // 5000 ms timeout and 0 retries, so a slow or failed lookup is given up after one try; the
        // error listener ignores it.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but only the first call on an install does any work.
        isItFirstTimeOpen();
    }

    /**
     * Looks up the DATA column for the given content Uri and returns its value from the first row.
     * It expects the query to return a cursor with at least one row. The cursor is closed in every
     * case by the finally block.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Hides the options through mRevealLayout.next() and then acts on the first mode flag set, in
     * the order PIP, mirror, shape, mixer, aviary, cartoon, blender-or-overlay. PIP, aviary,
     * cartoon and blender-or-overlay capture through EasyImage and continue in defaultCallBack.
     * The other three start their own camera activity. When no flag is set, only the layout
     * advances.
     */
    private void onCameraClick() {
        isGallery = false;
        isCamera = true;
        inRevelLayout = false;
        mRevealLayout.next();
        if (isPIP) {
            Utils.trackEvent("ChooserActivity", "PIP_CAMERA_OPEN");
            selectType = CAMERA_WITH_PIP;
            EasyImage.openCamera(ChooserActivity.this, 0);
        } else if (isMirror) {
            Utils.trackEvent("ChooserActivity", "MIRROR_CAMERA_OPEN");
            // Mirror and mixer use the inherited CAMERA_PIC_REQUEST code, which none of the
            // branches shown in onActivityResult test for.
            startActivityForResult(new Intent(ChooserActivity.this, MirrorCameraActivity.class), CAMERA_PIC_REQUEST);
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isShape) {
            Utils.trackEvent("ChooserActivity", "SHAPE_CAMERA_OPEN");
            startActivity(new Intent(ChooserActivity.this, CameraShapeActivity.class));
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isMixer) {
            Utils.trackEvent("ChooserActivity", "BLENDER_CAMERA_OPEN");
            startActivityForResult(new Intent(ChooserActivity.this, CameraBlenderActivity.class), CAMERA_PIC_REQUEST);
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isAviary) {
            Utils.trackEvent("ChooserActivity", "AVIARY_CAMERA_OPEN");
            selectType = CAMERA_WITH_AVIARY;
            EasyImage.openCamera(ChooserActivity.this, 0);
        } else if (isCartoon) {
            Utils.trackEvent("ChooserActivity", "Cartoon_CAMERA_OPEN");
            selectType = CAMERA_WITH_CARTOON;
            EasyImage.openCamera(ChooserActivity.this, 0);
        } else if (isBlender || isOverlay) {
            Utils.trackEvent("ChooserActivity", "BLENDER_CAMERA_OPEN");
            selectType = CAMERA_WITH_BLENDER_OR_OVERLAY;
            EasyImage.openCamera(ChooserActivity.this, 0);
        }
    }

    /**
     * Mirrors onCameraClick with the same flag order. Shape and mixer hand off to the inherited
     * goPickPhoto and goBlenderEditor; the other modes open the gallery through EasyImage and
     * continue in defaultCallBack.
     */
    private void onGalleryClick() {
        isGallery = true;
        isCamera = false;
        inRevelLayout = false;
        mRevealLayout.next();
        if (isPIP) {
            Utils.trackEvent("ChooserActivity", "PIP_GALLERY_OPEN");
            selectType = GALLERY_WITH_PIP;
            openGallery();
        } else if (isMirror) {
            Utils.trackEvent("ChooserActivity", "MIRROR_GALLERY_OPEN");
            selectType = GALLERY_WITH_MIRROR;
            openGallery();
        } else if (isShape) {
            Utils.trackEvent("ChooserActivity", "SHAPE_GALLERY_OPEN");
            selectType = GALLERY_WITH_SHAPE;
            // curEditorType is set before goPickPhoto so the inherited picker flow knows it is
            // serving the shape editor.
            curEditorType = EDITOR_TYPE_SHAPE;
            goPickPhoto();
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isMixer) {
            Utils.trackEvent("ChooserActivity", "BLENDER_GALLERY_OPEN");
            selectType = GALLERY_WITH_MIXER;
            goBlenderEditor();
            Utils.displayFullScreenAds(mInterstitialAd);
        } else if (isAviary) {
            Utils.trackEvent("ChooserActivity", "AVIARY_GALLERY_OPEN");
            selectType = GALLERY_WITH_AVIARY;
            openGallery();
        } else if (isCartoon) {
            Utils.trackEvent("ChooserActivity", "Cartoon_GALLERY_OPEN");
            selectType = GALLERY_WITH_CARTOON;
            openGallery();
        } else if (isBlender || isOverlay) {
            Utils.trackEvent("ChooserActivity", "BLENDER_GALLERY_OPEN");
            selectType = GALLERY_WITH_BLENDER_OR_OVERLAY;
            openGallery();
        }
    }

    /**
     * Opens EasyImage's gallery only when an ACTION_PICK handler for images resolves and EasyImage
     * also reports that the device can handle the gallery. Failing either check shows a toast
     * instead.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (photoPickerIntent.resolveActivity(getPackageManager()) != null
                && EasyImage.canDeviceHandleGallery(ChooserActivity.this)) {
            EasyImage.openGallery(ChooserActivity.this, 0);
        } else {
            Toast.makeText(this, "Please doownload Gallery app from playstore", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.cameraCDButton:
                onCameraClick();
                revelAnimationClick = true;
                break;
            case R.id.galleryCDButton:
                onGalleryClick();
                revelAnimationClick = true;
                break;
        }

    }

    /**
     * The open* methods share one pattern. A per-feature "choose_new_…" value, read with default
     * false, is cleared once it has been true; the mode flags are reset and this mode's flag is
     * set; then the buttons are revealed. isItFirstTimeOpen sets "choose_new_overlay" to true on
     * the first run.
     */
    private void openOverlay() {

        if (Utils.getValue(this, "choose_new_overlay", false)) {
            Utils.saveValue(this, "choose_new_overlay", false);
        }
        reset();
        isOverlay = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    /**
     * Sets isBlender, the flag that the blender-or-overlay branches and the crop result check.
     * openBlender sets isMixer instead.
     */
    private void openBlenderBG() {

        if (Utils.getValue(this, "choose_new_blender_bg", false)) {
            Utils.saveValue(this, "choose_new_blender_bg", false);
        }
        reset();
        isBlender = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    private void openShape() {

        if (Utils.getValue(this, "choose_new_shape", false)) {
            Utils.saveValue(this, "choose_new_shape", false);
        }
        reset();
        isShape = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    /**
     * Despite its name, this sets isMixer, which leads to the CameraBlenderActivity and
     * goBlenderEditor paths rather than the crop flow.
     */
    private void openBlender() {

        if (Utils.getValue(this, "choose_new_blender", false)) {
            Utils.saveValue(this, "choose_new_blender", false);
        }
        reset();
        isMixer = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    private void openMirror() {

        if (Utils.getValue(this, "choose_new_mirror", false)) {
            Utils.saveValue(this, "choose_new_mirror", false);
        }
        reset();
        isMirror = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    /**
     * Does not call reset(), so mode flags from an earlier choice stay set. It starts MainActivity
     * directly with no reveal step.
     */
    private void openCollage() {

        if (Utils.getValue(this, "choose_new_collage", false)) {
            Utils.saveValue(this, "choose_new_collage", false);
        }
        startActivity(new Intent(ChooserActivity.this, MainActivity.class));
        Utils.displayFullScreenAds(mInterstitialAd);
        revelAnimationClick = false;
        Utils.trackEvent("ChooserActivity", "PHOTO_COLLAGE_OPEN");
    }

    /**
     * Here reset() comes before the flag check; the order does not matter, because the check
     * touches only the stored value and not the mode flags.
     */
    private void openAviary() {
        reset();
        if (Utils.getValue(this, "choose_new_beauty", false)) {
            Utils.saveValue(this, "choose_new_beauty", false);
        }
        isAviary = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    private void openCartoon() {
        reset();
        if (Utils.getValue(this, "choose_new_cartoon", false)) {
            Utils.saveValue(this, "choose_new_cartoon", false);
        }
        isCartoon = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();

    }

    private void openPIP() {
        reset();

        if (Utils.getValue(this, "choose_new_pip", false)) {
            Utils.saveValue(this, "choose_new_pip", false);
        }
        isPIP = true;
        revelAnimationClick = true;
        showGalleryORCameraAnimatedOption();
    }

    /**
     * Clears the mode flags and opens the selfie camera directly, without revealing the buttons.
     */
    private void openSelfieCamera() {

        reset();
        if (Utils.getValue(this, "choose_new_selfie", false)) {
            Utils.saveValue(this, "choose_new_selfie", false);
        }
        startActivity(new Intent(ChooserActivity.this, CameraSelfieActivity.class));
        Utils.trackEvent("ChooserActivity", "SELFIE_CAMERA_OPEN");
    }

    /**
     * Unlike the rate and more-apps buttons, this has no store-app fallback, so a URL that no
     * activity handles throws ActivityNotFoundException to the caller.
     */
    private void navigateToUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    /**
     * Builds a two-button dialog. "Mail" opens an ACTION_SENDTO chooser whose subject carries the
     * device details, and any exception there is swallowed.
     */
    private void showFeedbackDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Feedback");
        alertDialogBuilder.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");
        alertDialogBuilder.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    String email = "support@example.com";
                    String subject = "Feedback: " + generateDeviceDetails();
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto: " + email));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                    startActivity(Intent.createChooser(emailIntent, "Send feedback"));
                } catch (Exception e) {
                }
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Returns text such as "OS : <release>(<sdk int>)", then "\n Device: <device>" and "\n Model:
     * <model>". It returns an empty string only if building the text throws.
     */
    private String generateDeviceDetails() {
        try {
            String deviceInformation = "";
            deviceInformation = "OS : " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            deviceInformation += "\n Device: " + Build.DEVICE;
            deviceInformation += "\n Model: " + Build.MODEL;
            return deviceInformation;
        } catch (Exception e) {
            Utils.printLogException(e);
        }
        return "";
    }


    /**
     * Clears the eight mode flags; isNotification is not touched.
     */
    void reset() {
        isPIP = false;
        isMirror = false;
        isShape = false;
        isMixer = false;
        isOverlay = false;
        isBlender = false;
        isAviary = false;
        isCartoon = false;
    }

    /**
     * Reveals the buttons at alpha 0. A background thread then waits 500 ms and posts the puff-in
     * animation back to the UI thread, because views may only be changed on that thread. Until the
     * animation runs, the buttons are present but invisible.
     */
    void showGalleryORCameraAnimatedOption() {
        inRevelLayout = true;
        mRevealLayout.next();
        cameraCDButton.setAlpha(0f);
        galleryCDButton.setAlpha(0f);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PuffInAnimation(cameraCDButton).animate();
                        new PuffInAnimation(galleryCDButton).animate();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOR_BLENDER) {
            try {
                Uri uri = data.getParcelableExtra("extra-output-uri");
                if (uri != null) {
                    doYouWantToShare(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_FOR_OVERLAY) {
            try {
                Uri uri = data.getParcelableExtra("extra-output-uri");
                if (uri != null) {
                    doYouWantToShare(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 9068 || requestCode == 4972 || requestCode == 2924) {
            // Picker results from EasyImage
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, defaultCallBack);
        } else if (requestCode == REQUEST_FOR_AVIARY) {
            try {
                Uri uri = data.getParcelableExtra("extra-output-uri");
                if (uri != null)
                    doYouWantToShare(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_FOR_CARTOON) {
            try {
                Uri uri = data.getParcelableExtra("extra-output-uri");
                if (uri != null) {
                    // The cartoon result path is sent to ArtifactActivity, the same editor the
                    // picker's cartoon branch opens.
                    goEditorActivity(new File(uri.getPath()), ArtifactActivity.class);
                    Utils.displayFullScreenAds(mInterstitialAd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is fetched before resultCode is checked but is used only inside the two
            // branches below.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The static flags still hold the mode chosen before cropping. isBlender comes
                // from openBlenderBG and isOverlay from openOverlay; if neither is set, the crop
                // result is dropped.
                if (isBlender) {
                    openBlender(new File(resultUri.getPath()));
                } else if (isOverlay) {
                    openOverlay(new File(resultUri.getPath()));
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }

    }

    /**
     * Shows a dialog that cannot be cancelled. "Share" passes the Uri to Utils.shareImage. "Save",
     * the negative button, resolves a path through Utils.getFilePath, shows it in a toast, asks
     * the media scanner to index it and clears mOutputFilePath. Both choices then show the
     * interstitial.
     */
    public void doYouWantToShare(final Uri outputUri) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("Effect is applied, do you want to?")
                .setCancelable(false)
                .setPositiveButton("Share",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Utils.shareImage(ChooserActivity.this, outputUri);
                                    dialog.dismiss();
                                    Utils.displayFullScreenAds(mInterstitialAd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                .setNegativeButton("Save",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    String savedFilePath = Utils.getFilePath(ChooserActivity.this, outputUri);
                                    Toast.makeText(ChooserActivity.this, "Image is saved at " + savedFilePath, Toast.LENGTH_LONG).show();
                                    dialog.cancel();
                                    updateMedia(savedFilePath);

                                    Utils.displayFullScreenAds(mInterstitialAd);
                                    mOutputFilePath = null;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    protected void handleSendImage(final Uri uri, ToolsFactory.Tools[] tools) {
        // The tools array is null when the incoming intent carried no tool extra.
        Utils.aviaryWithResultBack(this, uri, tools);
    }

    private void updateMedia(final String filePath) {
        Log.i("HomeBaseActivity", "updateMedia: " + filePath);
        // Passing null MIME types and a null callback lets the scanner infer the type from the
        // extension, and nothing is reported back when the scan ends.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{filePath}, null, null);

    }


    //PIP WORK
    private void openPIP(File file) {
        // Starts PIPActivity with the picked file's absolute path under Utils.PIP_IMAGE_PATH; no
        // result is expected back.
        Intent intent = new Intent(ChooserActivity.this, PIPActivity.class);
        intent.putExtra(Utils.PIP_IMAGE_PATH, file.getAbsolutePath());
        startActivity(intent);
    }

    private void openPIP(String imagePath) {
        // String-path form of the PIP launcher, used for the "PIP" intent extra in onCreate.
        Intent intent = new Intent(ChooserActivity.this, PIPActivity.class);
        intent.putExtra(Utils.PIP_IMAGE_PATH, imagePath);
        startActivity(intent);
    }


    //Blender
    private void openBlender(File file) {
        // The output returns as REQUEST_CODE_FOR_BLENDER, and its "extra-output-uri" feeds the
        // share-or-save dialog.
        Intent intent = new Intent(ChooserActivity.this, BlenderMainActivity.class);
        intent.putExtra(Utils.BLENDER_IMAGE_PATH, file.getAbsolutePath());
        startActivityForResult(intent, REQUEST_CODE_FOR_BLENDER);
    }

    //Overlay
    private void openOverlay(File file) {
        // The output returns as REQUEST_CODE_FOR_OVERLAY and is handled like the blender result.
        Intent intent = new Intent(ChooserActivity.this, OverlayMainActivity.class);
        intent.putExtra(Utils.OVERLAY_IMAGE_PATH, file.getAbsolutePath());
        startActivityForResult(intent, REQUEST_CODE_FOR_OVERLAY);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only shows this dialog. The activity finishes
        // only through "Exit app"; the dialog is cancelable, so back or an outside tap just
        // dismisses it.
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setMessage("Do you want to exit the app?");
        alertDialogBuilder.setPositiveButton("Exit app", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });

        alertDialogBuilder.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Matches the "activity" extra case-insensitively against eight mode names. An absent, empty
     * or unknown value opens nothing.
     */
    private void isAnyFromShowInformationActivity(Intent intent) {
        if (intent != null) {
            String activity = intent.getStringExtra("activity");
            if (activity != null && !activity.equals("")) {
                if (activity.equalsIgnoreCase("pip")) {
                    openPIP();
                } else if (activity.equalsIgnoreCase("beauty")) {
                    openAviary();
                } else if (activity.equalsIgnoreCase("cartoon")) {
                    openCartoon();
                } else if (activity.equalsIgnoreCase("mirror")) {
                    openMirror();
                } else if (activity.equalsIgnoreCase("blender")) {
                    openBlender();
                } else if (activity.equalsIgnoreCase("blender_bg")) {
                    openBlenderBG();
                } else if (activity.equalsIgnoreCase("shape")) {
                    openShape();
                } else if (activity.equalsIgnoreCase("overlay")) {
                    openOverlay();
                }
            }
        }
    }


    /**
     * Reads "isItFirstTime" with a default of true, so the first call on a fresh install stores
     * false and marks the overlay feature as new. onResume ignores the returned value.
     */
    private boolean isItFirstTimeOpen() {
        if (Utils.getValue(this, "isItFirstTime", true)) {
            Utils.saveValue(this, "isItFirstTime", false);
            Utils.saveValue(this, "choose_new_overlay", true);
            trackIfInstallFromUpdate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the package's firstInstallTime with its lastUpdateTime. A fresh install has equal
     * times and tracks "false"; an update makes them differ and tracks "true". If the package
     * lookup fails, "false" is tracked.
     */
    public boolean trackIfInstallFromUpdate() {
        boolean isUpdate = false;
        try {
            isUpdate = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime !=
                    getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            Utils.trackEvent("UPDATE", String.valueOf(isUpdate));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Utils.trackEvent("UPDATE", String.valueOf(isUpdate));
        }
        return isUpdate;
    }




}
