/*
 * Runs a photo-collage editor: a work area whose image slots, layout, stickers, style and border
 * are kept in static WorkSpace fields shared with the panel fragments, plus a fragment container
 * that swaps in grid, style, sticker or text panels. WorkSpace.currentView records the open panel;
 * while it is non-null most bottom-bar handlers return early, and gotoMainPage clears it and
 * rebuilds the action-bar menu. Slot pictures arrive through onActivityResult, where the request
 * code carries the slot index added to a base constant. Saving renders the work layer to a bitmap,
 * writes a JPEG, registers it in MediaStore and then offers sharing. onCreate must run
 * applyGridNumber before any handler touches WorkSpace.workLayer.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesViewFancy;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesViewSimple;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.StickerImageView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.grid.CollegeApplication;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.grid.GridFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.AppRater;
import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Receives slot events from the grid view through OnGridImagesViewListener: a tap on an empty slot
 * comes in as onRequestImage, and a request for the slot menu comes in as onRequestPopupMenu with
 * a touch point.
 */
public class MainActivity extends AppCompatActivity implements GridImagesView.OnGridImagesViewListener, WorkSpace.TextHost {

    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate to the newest instance and used as a Context for toasts from the options
     * menu.
     */
    public static MainActivity instance;
    /**
     * Base request code for gallery picks, with the slot index added to it: slot 3 uses 0x1003
     * (4099). It must stay below EDIT_AVIARY_PICTURE, because onActivityResult tests the larger
     * base first.
     */
    private static final int SELECT_PICTURE = 0x1000;
    /**
     * Base request code for editor results: slot 2 uses 0x2002 (8194), and onActivityResult
     * subtracts the base to get the slot back.
     */
    private static final int EDIT_AVIARY_PICTURE = 0x2000;
    private static String APPLICATION_NAME = "";
    /**
     * Set in onCreate to the external storage root, then "/", then the app name. It is the folder
     * that receives saved collages, and the save toast shows it.
     */
    private static String IMAGE_SAVE_PATH = "";
    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static boolean isActive = false;


    Toolbar toolbar;
    ImageButton imageButtonMainTopSave, imageButtonMainTopRandom;

    LinearLayout
            linearLayoutMain,
            linearLayoutMainBottom,
            linearLayoutMenuPad;
    TextView textViewMainTopAlert;
    /**
     * Pixel size of the popup_menu_bg drawable, measured in onCreate. onRequestPopupMenu uses it
     * to keep the slot menu inside the screen.
     */
    int popupW;
    int popupH;
    /**
     * Assigned in onStart together with the bottom bar and the popup, so handlers that use these
     * views depend on onStart having run.
     */
    FrameLayout fragment_continer;

    RelativeLayout
            relativeLayoutMainTop,
            relativeLayoutMainTopButtons;
    public int previouseSelectedGridNumber;

    /**
     * Square decode target, the screen width on both sides, passed to the image loader for slot
     * pictures and for the frame.
     */
    ImageSize imageSize;
    public static final String STICKERS_ZIP
            = "stickers.zip";
    TextView txtTitle;
    InterstitialAd mInterstitialAd;
    /**
     * Frame image URI from the "fullImagePath" extra. An empty string means no frame; any other
     * value makes applyGridNumber call showFrame.
     */
    String frameImagePath="";

    /**
     * The body is empty and super is not called, so nothing is written into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Writes a JPEG to directory/filename and inserts a MediaStore row that points at it. Returns
     * the new content Uri, or null if the file already exists or any step throws. When a Bitmap is
     * given it is compressed at quality 75; when source is null, jpegData is written as it stands.
     */
    private Uri addImageAsApplication(ContentResolver cr, String name,
                                      long dateTaken, String directory, String filename, Bitmap source,
                                      byte[] jpegData) {
        FileOutputStream outputStream = null;
        String filePath = directory + "/" + filename;
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                // mkdirs creates every missing parent, so a deep save path works on the first
                // save.
                dir.mkdirs();
            }
            File file = new File(directory, filename);
            // createNewFile returns false if the file already exists. In that case nothing is
            // written or inserted and the save fails, so the earlier picture is kept.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (source == null) {
                    outputStream.write(jpegData);
                } else {
                    source.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                }
            } else {
                return null;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }

            // The argument is only a capacity hint; five values are put.
            ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.Media.TITLE, name);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The raw "_data" column holds the absolute file path, which ties the row to the file
            // on disk.
            values.put("_data", filePath);
            return cr.insert(IMAGE_URI, values);
        } catch (Exception ex) {
            // Closes the stream that a write or compress left open when it threw.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
            return null;
        }
    }

    /**
     * Numbers below 256 choose a simple layout, and numbers from 256 choose a fancy layout with
     * index gridNumber-256. The current work layer is kept when its class already matches: going
     * from 300 to 310 only calls setGridNumber, while going from 5 to 300 removes the old layer
     * and builds a GridImagesViewFancy.
     */
    void applyGridNumber(int gridNumber) {

        WorkSpace._gridNumber = gridNumber;
        RelativeLayout relativeWorkLayer = (RelativeLayout) findViewById(R.id.relativeLayoutMainWork);
        // Reuse test: the number's range must agree with the concrete class of the existing layer.
        if (WorkSpace.workLayer != null
                && ((WorkSpace._gridNumber < 256 && (WorkSpace.workLayer instanceof GridImagesViewSimple)) ||
                ((WorkSpace._gridNumber >= 256) && (WorkSpace.workLayer instanceof GridImagesViewFancy)))) {
            WorkSpace.workLayer.setGridNumber(WorkSpace._gridNumber);
        } else {
            if (WorkSpace.workLayer != null) {
                // The sticker layer is detached from the old layer first, so it can move to the
                // new layer with its stickers intact.
                if (WorkSpace.layerStickers != null) {
                    WorkSpace.workLayer.removeView(WorkSpace.layerStickers);
                }
                relativeWorkLayer.removeView(WorkSpace.workLayer);
            }
            // Simple layouts accept 0..62 and fancy layouts accept 256..319; any other number
            // reaches only the assert.
            if (WorkSpace._gridNumber >= 256) {
                if (WorkSpace._gridNumber - 256 < 64)
                    WorkSpace.workLayer = new GridImagesViewFancy(this);
                else
                    assert (false);
            } else if (WorkSpace._gridNumber < 63)
                WorkSpace.workLayer = new GridImagesViewSimple(this);
            else
                assert (false);


            // The new layer is WorkSpace.width by WorkSpace.height, a square set in onCreate, and
            // is centred.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workLayer.setLayoutParams(layoutParams);
            relativeWorkLayer.addView(WorkSpace.workLayer);

            // A freshly built layer starts bare, so grid, corner radius, background and border are
            // all copied from WorkSpace.
            WorkSpace.workLayer.setGridNumber(WorkSpace._gridNumber);
            WorkSpace.workLayer.setCornerRadius(WorkSpace.cornerRadius);
            // The background colour takes precedence: the background image id is applied only when
            // bgColorNum is negative.
            if (WorkSpace.bgColorNum >= 0)
                WorkSpace.workLayer.setCustomBackgroundColorId(WorkSpace.bgColorNum);
            else if (WorkSpace.bgImageNum >= 0)
                WorkSpace.workLayer.setCustomBackgroundImageId(WorkSpace.bgImageNum);
            WorkSpace.workLayer.setCustomBorderId(WorkSpace.borderImageNum);

            // Re-attaches the detached sticker layer, so stickers survive a change of layout
            // class.
            if (WorkSpace.layerStickers != null) {
                WorkSpace.workLayer.addView(WorkSpace.layerStickers);
            }
        }
        // On the first call, from onCreate, this creates the sticker overlay with the same size
        // and centring as the work layer.
        if (WorkSpace.layerStickers == null) {
            WorkSpace.layerStickers = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WorkSpace.width, WorkSpace.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.layerStickers.setLayoutParams(layoutParams);
            WorkSpace.workLayer.addView(WorkSpace.layerStickers);
        }
        // Keeps stickers drawn above the image slots after any view has been added.
        WorkSpace.layerStickers.bringToFront();

        // The frame is applied again on every grid change, because the work layer may be a new
        // instance without the border bitmap.
        if(!frameImagePath.equals(""))
        {
            showFrame();
        }

    }

    /**
     * Looks up the MediaStore DATA column for uri and returns the file path from the first row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Closes whichever panel is open. It pops the back stack and runs the pop at once so the
     * container can be emptied, hides the container and the popup, shows the bottom bar and
     * rebuilds the menu. Exceptions are logged and not rethrown.
     */
    public void gotoMainPage() {

        try {
            WorkSpace.resetAllStickerActive();
            if (WorkSpace.currentView != null)
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentView).commitAllowingStateLoss();
            // Clearing currentView re-enables the bottom-bar handlers, and makes
            // onCreateOptionsMenu inflate the main menu.
            WorkSpace.currentView = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragment_continer.removeAllViews();
            fragment_continer.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.VISIBLE);
            linearLayoutMenuPad.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    /**
     * Returns true only when a running process named like this package has IMPORTANCE_FOREGROUND.
     * A null process list counts as not foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts results by request code: codes from 0x2000 come from the image editor and codes from
     * 0x1000 come from the gallery, and the slot is the code minus its base. The image is decoded
     * at imageSize and placed in the slot, and its Uri is stored in WorkSpace.imageUris so Edit
     * can reopen it later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode >= EDIT_AVIARY_PICTURE) {
                // The editor returns its output in the "extra-output-uri" extra, not in getData.
                final Uri mImageUri = data.getParcelableExtra("extra-output-uri");
                if (data.getExtras() != null) {
                    int position = requestCode - EDIT_AVIARY_PICTURE;
                    String path = Utils.getPath(this, mImageUri);
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path, imageSize);
                    WorkSpace.workLayer.setImageBitmap(bitmap, position);
                    WorkSpace.imageUris[position] = mImageUri;
                    return;
                }
            } else if (requestCode >= SELECT_PICTURE) {
                int position = requestCode - SELECT_PICTURE;
                final Uri selectedImage = data.getData();
                // A null Uri or a missing work layer falls through to the error toast; the gallery
                // branch always returns.
                if (selectedImage != null && WorkSpace.workLayer != null) {
                    String path = Utils.getPath(this, selectedImage);
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path, imageSize);
                    WorkSpace.workLayer.setImageBitmap(bitmap, position);
                    WorkSpace.imageUris[position] = selectedImage;
                    return;
                }
                Toast toast = Toast.makeText(getApplicationContext(),
                        "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                return;
            }
            // Reached only when an editor result has no extras or the code is below
            // SELECT_PICTURE; only then is the interstitial shown.
            Utils.displayFullScreenAds(mInterstitialAd);
        }
    }

    /**
     * With a panel open, Back only closes it. Otherwise the task is moved behind other tasks
     * before the default Back handling. Exceptions are swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if(WorkSpace.currentView != null)
                gotoMainPage();
            else {
                moveTaskToBack(false);
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The grid panel is the only panel added to the back stack, which gotoMainPage's popBackStack
     * then undoes. executePendingTransactions attaches the fragment before the menu is rebuilt for
     * it.
     */
    public void onButtonGrid(View v) {
        try {
            if (WorkSpace.currentView != null) {
                return;
            }
            linearLayoutMenuPad.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
            fragment_continer.setVisibility(View.VISIBLE);
            GridFragment fragment = new GridFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .addToBackStack("")
                    .commitAllowingStateLoss();
            WorkSpace.currentView = fragment;
            getSupportFragmentManager().executePendingTransactions();
            WorkSpace.resetAllStickerActive();
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    /**
     * Called with a grid number from the grid panel; it applies the layout and then returns to the
     * main page.
     */
    public void onButtonGridItem(int nGridnum) {
        applyGridNumber(nGridnum);
        gotoMainPage();
    }


    /**
     * Reads the grid number from the button's tag, which must hold an Integer.
     */
    public void onButtonGridItem(View view) {
        ImageButton imageButton = (ImageButton) view;
        int num = (Integer) imageButton.getTag();
        applyGridNumber(num);
        gotoMainPage();
    }


    /**
     * While the help overlay is visible, onCreateOptionsMenu leaves the action bar menu empty;
     * invalidateOptionsMenu triggers that rebuild.
     */
    public void onButtonHelp(View view) {
        if (WorkSpace.currentView != null) {
            return;
        }
        linearLayoutMenuPad.setVisibility(View.GONE);
        RelativeLayout relativeLayoutHelp = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
        relativeLayoutHelp.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    public void onButtonHelpClose(View view) {
        RelativeLayout relativeLayoutHelp = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
        relativeLayoutHelp.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }


    /**
     * Chooses a simple or fancy layout with equal odds. Math.random()*100000 gives 0..99999, which
     * is reduced modulo 63 or 64. Example: a first draw of 0.7 picks fancy, then a second draw of
     * 0.7 gives 70000 % 64 = 48, so applyGridNumber(304).
     */
    public void onButtonRandom(View view) {
        if (WorkSpace.currentView != null) {
            return;
        }
        int temp;
        if (Math.random() < 0.5) {
            temp = ((int) (Math.random() * 100000)) % 63;
            applyGridNumber(temp);
        } else {
            temp = ((int) (Math.random() * 100000)) % 64;
            applyGridNumber(256 + temp);
        }
        linearLayoutMenuPad.setVisibility(View.GONE);
    }


    /**
     * Starts a service by action name, limited to this package by setPackage.
     * onConfigurationChanged starts the same service.
     */
    public void onButtonRotate(View v) {
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * File.delete removes a directory only if it is empty, so a Temp folder that still holds files
     * stays. The outcome is only logged.
     */
    public void deleteAllTempFiles() {
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
            if (file.delete()) {
                Log.i(TAG, "deleteAllTempFiles: Deleted");
            } else {
                Log.i(TAG, "deleteAllTempFiles: Not Deleted");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the collage, saves it as a JPEG in IMAGE_SAVE_PATH, registers it with MediaStore and
     * the media scanner, then asks whether to share it. Any exception leads to a toast and a
     * tracked event.
     */
    public void onButtonSave(View v) {
        try {
            // Runs before the panel check, so it also happens when the save is then refused
            // because a panel is open.
            deleteAllTempFiles();

            if (WorkSpace.currentView != null) {
                return;
            }
            linearLayoutMenuPad.setVisibility(View.GONE);
            // Sticker selection is reset before rendering.
            WorkSpace.resetAllStickerActive();

            // Try progressively smaller sizes until a bitmap is produced
            Bitmap resultBitmap = null;
            // The sizes tried are 1024, 512 and 341 (1024/3 in integer division). The loop stops
            // at the first non-null bitmap.
            for (int i = 1; i < 4; ++i) {
                int value = 1024 / i;

                resultBitmap = WorkSpace.workLayer.getContentBitmap(value, value);
                WeakReference<Bitmap> wrBitmap = new WeakReference<Bitmap>(resultBitmap);
                resultBitmap = wrBitmap.get();
                if (resultBitmap != null)
                    break;
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            long dateTaken = System.currentTimeMillis();
            // The name comes from the current time with the pattern yyyy-MM-dd_kk.mm.ss, where kk
            // is the hour 01..24. It is also used as the MediaStore title.
            String filename = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString() + ".jpg";
            final Uri contentUriFileSaved = addImageAsApplication(getContentResolver(), filename, dateTaken, IMAGE_SAVE_PATH, filename, resultBitmap, null);
            // The bitmap is recycled only after addImageAsApplication has written it to disk.
            resultBitmap.recycle();
            // A save that failed goes to the catch below and its "try again" toast.
            if (contentUriFileSaved == null)
                throw new IOException("Collage not saved: " + filename);
            // The broadcast asks the media scanner to index the new entry.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(contentUriFileSaved);
            this.getApplicationContext().sendBroadcast(mediaScanIntent);

            final String finalFilename = filename;
            new AlertDialog.Builder(this).setTitle(R.string.share_dialog_title)
                    .setMessage(R.string.share_dialog_message)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.share_dialog_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent mainIntent = new Intent();
                            mainIntent.setAction(Intent.ACTION_SEND);
                            mainIntent.putExtra(Intent.EXTRA_STREAM, contentUriFileSaved);
                            mainIntent.setType("image/jpeg");
                            startActivity(Intent.createChooser(mainIntent, "Share"));
                            Utils.trackEvent("CollageActivity", "Collage_Share");
                        }
                    })
                    .setNegativeButton(R.string.share_dialog_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "Your Image is saved at " + IMAGE_SAVE_PATH + File.separator + finalFilename, Toast.LENGTH_LONG).show();
                            Utils.trackEvent("CollageActivity", "Collage_Save");
                        }
                    })
                    .create().show();
            // The interstitial follows a save only when the application's isStatusFlag is false.
            CollegeApplication collegeApplication = (CollegeApplication) getApplicationContext();
            if (!collegeApplication.isStatusFlag) {
                Utils.displayFullScreenAds(mInterstitialAd);
            }
            return;
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Utils.trackEvent("CollageActivity", "MainActivity : 555" + e.getMessage());
        }
    }

    /**
     * Unlike the grid panel, the sticker panel is not put on the back stack; gotoMainPage still
     * closes it by emptying the container.
     */
    public void onButtonSticker(View v) {
        if (WorkSpace.currentView != null) {
            return;
        }
        try {
            linearLayoutMenuPad.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
            fragment_continer.setVisibility(View.VISIBLE);
            StickerFragment fragment = new StickerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .commitAllowingStateLoss();
            WorkSpace.currentView = fragment;
            getSupportFragmentManager().executePendingTransactions();
            WorkSpace.resetAllStickerActive();
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    public void onButtonStickerOK(View v) {
        gotoMainPage();
    }

    /**
     * Opens the style panel in the same way as the sticker panel, with no back-stack entry;
     * onButtonStyleOK and the style menu action close it.
     */
    public void onButtonStyle(View view) {
        if (WorkSpace.currentView != null) {
            return;
        }
        try {
            linearLayoutMenuPad.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
            fragment_continer.setVisibility(View.VISIBLE);
            StyleFragment fragment = new StyleFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .commitAllowingStateLoss();

            WorkSpace.currentView = fragment;
            getSupportFragmentManager().executePendingTransactions();
            WorkSpace.resetAllStickerActive();
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    public void onButtonStyleOK(View view) {
        gotoMainPage();
    }

    /**
     * Clears currentStickerImageView first, so TextFragment opens with no current sticker view.
     */
    public void onButtonText(View view) {
        if (WorkSpace.currentView != null) {
            return;
        }
        WorkSpace.currentStickerImageView = null;
        openTextFragment();
    }


    /**
     * Tracks whether a hardware keyboard is exposed in WorkSpace.isKeyBoard.
     * KEYBOARDHIDDEN_UNDEFINED leaves the flag as it was. Then starts the same service as
     * onButtonRotate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            WorkSpace.isKeyBoard = true;
        } else if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            WorkSpace.isKeyBoard = false;
        }
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    @Override
    public void onSelectedSticker(StickerImageView mStickerImageView) {
    }

    /**
     * Screen width in pixels; the default of 640 is used when the display reports 0.
     */
    private int width = 640;

    public int IMAGE_MAX_SIZE = 921600;

    /**
     * Order matters: WorkSpace sizes, the add-image bitmap and the nulled workLayer/layerStickers
     * must all be set before applyGridNumber(0) builds the first simple layout. A GridFragment is
     * added and recorded as currentView, so the activity opens with the grid panel showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.abm_activity_main);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra is turned into an empty string, because applyGridNumber calls equals
            // on frameImagePath.
            frameImagePath = intent.getStringExtra("fullImagePath");
            if (frameImagePath == null)
                frameImagePath = "";
        }
        if (Utils.isNewStickerFound(this))
            ((TextView) findViewById(R.id.imageButtonMainBottomSticker)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a_txt_button_sticker_new, 0, 0);

        APPLICATION_NAME = getResources().getString(R.string.app_name);
        IMAGE_SAVE_PATH = Environment.getExternalStorageDirectory().toString() + "/" + APPLICATION_NAME;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        if (width == 0)
            width = 640;

        imageSize = new ImageSize(width, width);
        WorkSpace.screenWidth = width;
        WorkSpace.screenHeight = dm.heightPixels;


        Bitmap bitmapPopup = BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        popupW = bitmapPopup.getWidth();
        popupH = bitmapPopup.getHeight();
        // The work-area side is the smaller of 5/8 of the screen height and the screen width. For
        // 1080x1920 that is min(1200, 1080) = 1080, and on an extra-large screen 0.8 of that gives
        // 864.
        double maxSize = Math.min(WorkSpace.screenHeight * 500f / 800.0f, WorkSpace.screenWidth);
        if (WorkSpace.isXLargeScreen(this))
            maxSize *= 0.8;
        WorkSpace.maxWorkWidthHeight = (int) maxSize;

        WorkSpace.width = WorkSpace.maxWorkWidthHeight;
        WorkSpace.height = WorkSpace.maxWorkWidthHeight;

        WorkSpace.bitmapAddImage = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Collage Editor");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridFragment fragment = new GridFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_continer, fragment)
                .commit();
        WorkSpace.currentView = fragment;

        WorkSpace.mainActivity = this;
        // WorkSpace fields are static and outlive activity instances. Nulling them here forces
        // applyGridNumber to build fresh views in this activity's layout.
        WorkSpace.workLayer = null;
        WorkSpace.layerStickers = null;
        mInterstitialAd = new InterstitialAd(this);
        Utils.initAds(MainActivity.this, mInterstitialAd);
        // Empties every slot bitmap left from an earlier instance.
        for (int i = 0; i < WorkSpace.imageBitmaps.length; ++i) {
            WorkSpace.imageBitmaps[i] = null;
        }

        applyGridNumber(0);


    }


    /**
     * Picks the menu and title by the exact class of currentView. Any other class reaches the last
     * branch, which sets a title but inflates nothing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        if (((RelativeLayout) findViewById(R.id.relativeLayoutHelp)).getVisibility() != View.VISIBLE) {
            // Time to inflate the menu.
            // But there are different menus depending on which fragment we're at.
            // If null that we're at "Home".
            // If not null then at the fragment corresponding to the menu we want to inflate.


            if (WorkSpace.currentView == null) {
                getMenuInflater().inflate(R.menu.main, menu);
                getSupportActionBar().setTitle("Photo Collage Editor");
            } else if (WorkSpace.currentView.getClass().equals(StyleFragment.class)) {
                getMenuInflater().inflate(R.menu.style, menu);
                getSupportActionBar().setTitle("Design Frame Style");
            } else if (WorkSpace.currentView.getClass().equals(TextFragment.class)) {
                getMenuInflater().inflate(R.menu.text, menu);
                getSupportActionBar().setTitle("Add New Text");
            } else if (WorkSpace.currentView.getClass().equals(StickerFragment.class)) {
                getMenuInflater().inflate(R.menu.sticker, menu);
                getSupportActionBar().setTitle("Add Sticker");
            } else {
                getSupportActionBar().setTitle("Photo Collage Editor");
            }
        }

        return true;
    }


    /**
     * Returns true for every item, including ids that are not listed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Save Style.
            case R.id.action_style_ok:
                onButtonStyleOK(null);
                break;

            // Home as up button

            case android.R.id.home:
                onBackPressed();
                break;

            // Text.
            case R.id.action_text_ok:
                // The text OK action calls onOkButton on the open TextFragment; if currentView is
                // null it shows a toast instead.
                if (WorkSpace.currentView != null) {
                    ((TextFragment) WorkSpace.currentView).onOkButton(null);
                } else {
                    Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                }
                break;

            // Sticker.
            case R.id.action_sticker_ok:
                onButtonStickerOK(null);
                break;
            // Rotate.
            case R.id.action_grid_rotate:
                onButtonRotate(null);
                break;

            // Feedback
            case R.id.action_grid_clear:
                // This item opens a feedback dialog. Its Mail button starts an email chooser, and
                // a failure to start it is ignored.
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                adb.setTitle("Feedback");
                adb.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");
                adb.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            Intent i = new Intent(Intent.ACTION_SENDTO);
                            i.setData(Uri.parse("mailto: feedback@example.com"));
                            startActivity(Intent.createChooser(i, "Send feedback"));
                        } catch (Exception e) {

                        }
                    }
                });
                adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.create().show();
                break;

            // Save.
            case R.id.action_save:
                onButtonSave(null);
                break;
        }
        return true;
    }

    public void onPopupCancel(View v) {
        linearLayoutMenuPad.setVisibility(View.GONE);
    }

    /**
     * The slot index comes from the tag that onRequestPopupMenu set on the popup. Values outside
     * the slot array are ignored.
     */
    public void onPopupChange(View v) {
        linearLayoutMenuPad.setVisibility(View.GONE);
        int position = (Integer) linearLayoutMenuPad.getTag();
        if (position >= 0 && position < WorkSpace.imageBitmaps.length) {
            onRequestImage(position);
        }
    }

    /**
     * Clears both the slot bitmap and its stored Uri, so Edit is refused for this slot afterwards.
     */
    public void onPopupDelete(View v) {
        linearLayoutMenuPad.setVisibility(View.GONE);
        int position = (Integer) linearLayoutMenuPad.getTag();
        if (position >= 0 && position < WorkSpace.imageBitmaps.length) {
            WorkSpace.workLayer.setImageBitmap(null, position);
            WorkSpace.imageUris[position] = null;
        }
    }

    /**
     * Edit needs a stored Uri. Request code EDIT_AVIARY_PICTURE + position lets onActivityResult
     * send the result back to this slot.
     */
    public void onPopupEdit(View v) {
        linearLayoutMenuPad.setVisibility(View.GONE);
        int position = (Integer) linearLayoutMenuPad.getTag();
        if (position >= 0 && position < WorkSpace.imageBitmaps.length && WorkSpace.imageUris[position] != null) {
            try {
                Intent i = new AdobeImageIntent.Builder(this)
                        .setData(WorkSpace.imageUris[position])
                        .build();
                startActivityForResult(i, EDIT_AVIARY_PICTURE + position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens a gallery picker with request code SELECT_PICTURE + position. If starting it throws,
     * it falls back to ACTION_VIEW on internal media with the same code, and shows a toast only
     * when both attempts fail.
     */
    @Override
    public void onRequestImage(int position) {

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("content://media/external/images/media"));

            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(intent, SELECT_PICTURE + position);
        }
        catch (Exception e){
            try {
                Intent intent =
                        new Intent(Intent.ACTION_VIEW,
                                android.net.Uri.parse("content://media/internal/images/media"));
                startActivityForResult(intent, SELECT_PICTURE + position);
            }catch (Exception e1){
                Toast.makeText(this,"Your phone does not have any gallery APP, please download from play store",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the slot menu at the touch point, offset by the work layer's position, and remembers
     * the slot in the tag. Each margin is clamped so the popup stays on screen: with screenWidth
     * 1080, popupW 300, left 90 and pt.x 900, the left margin is min(990, 780) = 780.
     */
    @Override
    public void onRequestPopupMenu(int position, Point pt) {
        linearLayoutMenuPad.setVisibility(View.VISIBLE);
        linearLayoutMenuPad.setTag(position);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Math.min(WorkSpace.workLayer.getLeft() + pt.x, WorkSpace.screenWidth - popupW)
                , Math.min(WorkSpace.workLayer.getTop() + pt.y, WorkSpace.screenHeight - popupH), 0, 0);
        linearLayoutMenuPad.setLayoutParams(layoutParams);
    }

    /**
     * Looks the shared views up again on every start and hides the slot popup. The rating prompt
     * may run on each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fragment_continer = (FrameLayout) findViewById(R.id.fragment_continer);

        linearLayoutMainBottom = (LinearLayout) findViewById(R.id.linearLayoutMainBottom);
        linearLayoutMenuPad = (LinearLayout) findViewById(R.id.linearLayoutMenuPad);
        linearLayoutMenuPad.setVisibility(View.GONE);
        AppRater.promptUserToRate(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isActive is cleared only if no process of this package is in the foreground.
        if (!isAppOnForeground())
            isActive = false;
    }

    /**
     * Opens the text panel without a back-stack entry. Unlike the other panels it does not reset
     * sticker selection, so callers can set currentStickerImageView beforehand.
     */
    public void openTextFragment() {
        try {
            linearLayoutMenuPad.setVisibility(View.GONE);
            linearLayoutMainBottom.setVisibility(View.INVISIBLE);
            fragment_continer.setVisibility(View.VISIBLE);
            TextFragment fragment = new TextFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, fragment)
                    .commitAllowingStateLoss();
            WorkSpace.currentView = fragment;
            getSupportFragmentManager().executePendingTransactions();
            invalidateOptionsMenu();
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    /**
     * Downloads a sticker archive with Volley into a new request queue. On success the bytes go to
     * the private file STICKERS_ZIP, then unpackZip reads stickers.zip from the same directory,
     * getFilesDir(). Failures are only printed.
     */
    private void fetchStickers() {
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/stickers.zip?alt=media&token=YOUR_TOKEN",
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        if (response != null) {
                            FileOutputStream outputStream;
                            try {
                                outputStream = MainActivity.this.openFileOutput(STICKERS_ZIP, Context.MODE_PRIVATE);
                                outputStream.write(response);
                                outputStream.close();
                                File dir = getFilesDir();
                                unpackZip(dir.getAbsolutePath(), "stickers.zip");
                                Toast.makeText(MainActivity.this, "Download complete.", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, null);
        RequestQueue mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack());
        mRequestQueue.add(request);
    }

    /**
     * Volley request that hands the raw response bytes to the listener and records the response
     * headers.
     */
    class InputStreamVolleyRequest extends Request<byte[]> {
        private final Response.Listener<byte[]> mListener;
        // headers of the last received response
        public Map<String, String> responseHeaders;
        private Map<String, String> mParams;

        public InputStreamVolleyRequest(int method, String mUrl, Response.Listener<byte[]> listener,
                                        Response.ErrorListener errorListener, HashMap<String, String> params) {
            super(method, mUrl, errorListener);
            // this request would never use cache.
            setShouldCache(false);
            mListener = listener;
            mParams = params;
        }

        @Override
        protected Map<String, String> getParams()
                throws AuthFailureError {
            // Returns the map given to the constructor; fetchStickers passes null.
            return mParams;
        }

        @Override
        protected void deliverResponse(byte[] response) {
            // Volley calls this on the thread its default delivery uses, the main thread, so the
            // listener can show toasts.
            mListener.onResponse(response);
        }

        /**
         * Runs on a Volley worker thread and keeps the headers in responseHeaders before passing
         * the body on unchanged.
         */
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {

            //Initialise local responseHeaders map with response headers received
            responseHeaders = response.headers;

            //Pass the response data here
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Extracts every entry of path/zipname under path. Directory entries create folders, and file
     * entries are copied in 1 KB chunks. Returns false on any IOException, including an entry
     * rejected by entryFile.
     */
    private boolean unpackZip(String path, String zipname) {
        try (FileInputStream is = new FileInputStream(path + File.separator + zipname);
             ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {
            String filename;
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (ze.isDirectory()) {
                    File fmd = entryFile(path, filename);
                    fmd.mkdirs();
                    continue;
                }

                try (FileOutputStream fout = new FileOutputStream(entryFile(path, filename))) {
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }
                zis.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Builds the target as filename inside the folder path. Throws IOException when its canonical
     * path is not inside the canonical path of path, which stops unpackZip.
     */
    private File entryFile(String path, String filename) throws IOException {
        File file = new File(path, filename);
        String base = new File(path).getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(base + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + filename);
        }
        return file;
    }

    /**
     * Loads the frame image asynchronously at imageSize, shows a progress dialog while it loads,
     * and sets the result as the work layer's border bitmap. The dialog is dismissed on
     * completion, cancel or failure.
     */
    private void showFrame() {
        ImageLoader.getInstance().loadImage(frameImagePath, imageSize, new SimpleImageLoadingListener() {
            ProgressDialog progressDialog;

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressDialog = ProgressDialog.show(MainActivity.this, "Please wait", "Frame is downloading");
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                WorkSpace.workLayer.setCustomBorderBitmap(loadedImage);
                progressDialog.dismiss();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressDialog.dismiss();
                super.onLoadingCancelled(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressDialog.dismiss();
                super.onLoadingFailed(imageUri, view, failReason);
            }
        });
    }

    /**
     * Detaches the sticker layer and nulls the static WorkSpace references to views and this
     * activity, so the next instance starts from an empty state.
     */
    @Override
    protected void onDestroy() {
        if (WorkSpace.workLayer != null && WorkSpace.layerStickers != null) {
            WorkSpace.workLayer.removeView(WorkSpace.layerStickers);
        }
        WorkSpace.currentStickerImageView = null;
        WorkSpace.currentView = null;
        WorkSpace.mainActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.workLayer = null;
        WorkSpace.layerStickers = null;

        super.onDestroy();
    }
}
