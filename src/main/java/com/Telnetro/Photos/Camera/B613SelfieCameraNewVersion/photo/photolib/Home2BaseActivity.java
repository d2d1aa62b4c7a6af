/*
 * Runs a home screen that pages through the .jpg photos in the public DCIM/Camera folder over a
 * random bundled background, or shows the ad view when there are none. Buttons lead to the collage
 * camera, the system image picker, the local gallery and a popup menu of outside links. An image
 * picked in the system picker or shared to this activity is resolved to a File and handed to
 * goEditorActivity, which opens the filters editor with a new timestamped output file. On first
 * start a background task copies the bundled backgrounds into the app's root folder.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.CfManager;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.FileUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HomeUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.view.PhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {

    private static final int ACTION_GALLERY_PIC_REQUEST = 101;
    public static final int ACTION_CAMERA_PIC_REQUEST = 103;
    /**
     * Preference key read with a default of true; only CopyPhotosTask sets it to false, and only
     * after every copy succeeds.
     */
    private static final String PREF_IS_FIRST_START = "PREF_IS_FIRST_START";
    private static final String CAMERA_FOLDER = "/DCIM/Camera/";

    private ViewPager vPager;
    private PhotoAdapter adapter;
    /**
     * Raw list holding File objects; PhotoAdapter casts each element to File and reads the list
     * size, so it must be assigned before the adapter is created.
     */
    protected List files;

    private PopupMenu popupMenu;
    protected boolean doubleBackToExitPressedOnce;

    /**
     * Supplies one PhotoFragment per file; as a FragmentStatePagerAdapter it drops fragments that
     * leave the pager's window and keeps only their saved state.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            File file = (File) files.get(position);
            return PhotoFragment.newInstance(file);
        }

        /**
         * Asked by the pager when its data set changes; each attached fragment reloads its image
         * first, then the inherited rule, which keeps every page where it is, gives the position.
         */
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).updateImage();
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    protected void goCamera() {
        Intent intent = new Intent(this, CameraCollageSActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing for a null file, which onActivityResult passes when the uri lookup fails. The
     * editor gets the input as a one-element File array under INTENT_FILES and a new output path
     * in the app's root folder, named from the timestamp plus .jpg.
     */
    public void goEditorActivity(File inputPath) {
        if (inputPath != null) {
            Intent intent = new Intent(this, PhotoFiltersBaseActivity.class);
            intent.putExtra("INTENT_FILES", new File[]{inputPath});
            File outputFile = new File(AppUtils.getInstance().getRootFolder(),
                    AppUtils.getTimeStamp() + ".jpg");
            intent.putExtra("INTENT_FILE", outputFile);
            startActivity(intent);
        }
    }

    /**
     * Wraps a GET_CONTENT request for any image type in a chooser; the answer comes back to
     * onActivityResult under ACTION_GALLERY_PIC_REQUEST.
     */
    protected void goGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), ACTION_GALLERY_PIC_REQUEST);
    }

    /**
     * The uri's path becomes a File extra only for a non-null uri; onClick passes null, so the
     * gallery opens without INTENT_FILE.
     */
    protected void goMore(Uri uri) {
        Intent intent = new Intent(this, GalleryActivity.class);
        if (uri != null) {
            intent.putExtra("INTENT_FILE", new File(uri.getPath()));
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == ACTION_GALLERY_PIC_REQUEST) {
            File inputFile = null;
            Uri originalUri = data.getData();
            if (originalUri != null) {
                // A null path from FileUtils.getPath leaves inputFile null, and goEditorActivity
                // below then launches nothing.
                String inputPath = FileUtils.getPath(this, originalUri);
                if (inputPath != null) {
                    inputFile = new File(inputPath);
                }
            } else {
                // A toast is shown, yet the null file still reaches goEditorActivity, which
                // ignores it.
                AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
            }
            goEditorActivity(inputFile);
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Posted to the main thread's looper and clears the flag after 2000 ms, so a press later
        // than that shows the toast again instead of exiting.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_home_camera) {
            goCamera();
        } else if (id == R.id.bt_home_gallery) {
            goGallery();
        } else if (id == R.id.bt_home_more) {
            goMore(null);
        } else if (id == R.id.bt_home_gift) {
            popupMenu.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        AppUtils.init(this);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.home_rl);
        TypedArray photosResIDs = this.getResources().obtainTypedArray(R.array.bgImages);
        Random random = new Random();
        // Picks a uniform index from 0 to length minus 1; with 5 backgrounds nextInt(5) yields 0
        // to 4. The -1 default is used only for entries that are not resources.
        mainLayout.setBackgroundResource(photosResIDs.getResourceId(
                random.nextInt(photosResIDs.length()), -1));

        files = searchPhotos();
        // With no photos the pager never gets an adapter, and the ad view is made visible in its
        // place.
        if (files != null && files.size() > 0) {
            findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
            vPager = (ViewPager) findViewById(R.id.photos_pager);
            adapter = new PhotoAdapter(getSupportFragmentManager());
            vPager.setAdapter(adapter);
            // Math.random() is below 1, so the cast floors to a valid index; with 10 files it
            // yields 0 to 9.
            vPager.setCurrentItem((int) (Math.random() * files.size()));
        } else {
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
        }

        // Defaults to true, so the copy runs at every start until a full copy has stored false.
        boolean isFirstStart = CfManager.getInstance().getPrefValue(
                PREF_IS_FIRST_START, true);
        if (isFirstStart) {
            new CopyPhotosTask().execute();
        }

        popupMenu = new PopupMenu(Home2BaseActivity.this,
                findViewById(R.id.bt_home_gift));
        popupMenu.inflate(R.menu.activity_main_popup);
        popupMenu.setOnMenuItemClickListener(this);

        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        String type = intent != null ? intent.getType() : null;
        // Only ACTION_SEND with a non-null type is handled; a plain launch skips this block
        // entirely.
        if (intent != null && action != null && Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.indexOf("image/") != -1) {
                try {
                    File inputFile = null;
                    Uri originalUri = intent.getData();
                    if (originalUri != null) {
                        inputFile = FileUtils.getFile(this, originalUri);
                    }
                    // When the data uri gives no file, API 16 and above fall back to the uri of
                    // the first clip item, resolved through FileUtils.getPath.
                    if (inputFile == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (intent.getClipData() != null) {
                            String inputPath = FileUtils.getPath(this,
                                    intent.getClipData().getItemAt(0).getUri());
                            if (inputPath != null) {
                                inputFile = new File(inputPath);
                            }
                        }
                    }
                    if (inputFile != null) {
                        goEditorActivity(inputFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "Error: the shared image could not be opened");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for every item, unknown ids included, so the click always counts as
        // handled.
        int itemId = item.getItemId();
        if (itemId == R.id.btn_rate) {
            HomeUtils.goRate(this);
        } else if (itemId == R.id.btn_contact) {
            HomeUtils.goFeedback(this);
        } else if (itemId == R.id.btn_more_apps) {
            HomeUtils.goMoreApps(this);
        } else if (itemId == R.id.btn_share) {
            HomeUtils.goShare(this);
        } else if (itemId == R.id.btn_instagram) {
            HomeUtils.goInstagram(this);
        }
        return true;
    }

    /**
     * Collects .jpg files from DCIM/Camera through AppUtils.readFiles; a null result becomes an
     * empty list, so onCreate never gets null from here.
     */
    protected List searchPhotos() {
        File rootFolder = Environment
                .getExternalStoragePublicDirectory(CAMERA_FOLDER);
        ArrayList files = new ArrayList();
        List camFiles = AppUtils.readFiles(rootFolder, ".jpg");
        if (camFiles != null) {
            files.addAll(camFiles);
        }
        return files;
    }

    /**
     * Saves each bundled background as 000, then its one-based index, then .jpg; index 0 gives
     * 0001.jpg but index 11 gives 00012.jpg, since the prefix is fixed rather than padded.
     */
    private class CopyPhotosTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {
            TypedArray res = Home2BaseActivity.this.getResources().obtainTypedArray(R.array.bgImages);
            File rootFolder = AppUtils.getInstance().getRootFolder();
            try {
                for (int i = 0; i < res.length(); i++) {
                    int resID = res.getResourceId(i, -1);
                    Bitmap bitmap = BitmapFactory.decodeResource(Home2BaseActivity.this.getResources(), resID);
                    File file = new File(rootFolder, "000" + (i + 1) + ".jpg");
                    AppUtils.getInstance().copyImageToFile(bitmap, file);
                }
                // Reached only if every image was written, so any failure leaves the flag true and
                // the whole copy repeats on the next start.
                CfManager.getInstance().setPrefValue(PREF_IS_FIRST_START, false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
