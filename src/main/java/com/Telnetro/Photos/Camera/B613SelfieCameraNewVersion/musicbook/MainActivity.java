/*
 * Sets up the music book screen and downloads zipped photo bundles into app storage. onCreate
 * inflates the layout and records the display width in pixels. showDownloadingZipDialog queues a
 * DownloadManager request for the named zip and opens a dialog whose progress view follows that
 * download by its id. Once the download succeeds, the listener extracts the archive in place.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.musicbook;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;

import java.io.File;

public class MainActivity extends AppCompatActivity implements MusicBookAdapter.RvClickListener {
    private static final String TAG = "MainActivity";
    ProgressDialog pDialog;
    private MusicBookAdapter mAdapter;
    private RecyclerView recyclerView;
    private int screenWidth;

    int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_main);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Physical pixel width of the default display, read once when the activity is created.
        screenWidth = displaymetrics.widthPixels;
    }

    @Override
    public void onClick(View v, int position) {
    }


    /**
     * zipPhotoUrl is used twice: it is appended to a fixed API base to build the download URI, and
     * it is the file name under the app's external files directory. The unzip step rebuilds the
     * same path from it, so it must be a relative file name.
     */
    public void showDownloadingZipDialog(String zipPhotoUrl) {

        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.music_book_download_progress_dialog);

        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        final DownloadProgressView downloadProgressView = (DownloadProgressView) dialog.findViewById(R.id.downloadProgressView);

        Uri uri = Uri.parse("https://www.photoapi.example/api/v16.0/admin/photos/" + zipPhotoUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // With the notification hidden, the dialog is the only visible progress. DownloadManager
        // requires the DOWNLOAD_WITHOUT_NOTIFICATION permission for this setting.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        // A null subdirectory type puts the file at the root of getExternalFilesDir(null), which
        // is where the success callback expects to find it.
        request.setDestinationInExternalFilesDir(this.getApplicationContext(), null, zipPhotoUrl);

        // The returned id is the only link between this request and the progress view that reports
        // on it.
        long download = downloadmanager.enqueue(request);

        downloadProgressView.show(download, new DownloadProgressView.DownloadStatusListener() {
            @Override
            public void downloadFailed(int reason) {
                Toast.makeText(MainActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void downloadSuccessful() {
                dialog.dismiss();
                // Extracts into the same directory that holds the zip, so the archive entries are
                // placed next to the downloaded file.
                ZipUtil.unzip(new File(MainActivity.this.getExternalFilesDir(null), zipPhotoUrl).getAbsolutePath(), MainActivity.this.getExternalFilesDir(null).getAbsolutePath());
                Toast.makeText(MainActivity.this, "Download Successful", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void downloadCancelled() {
                dialog.dismiss();
                Toast.makeText(MainActivity.this, "Download Cancelled", Toast.LENGTH_SHORT).show();
            }
        });


        // The dialog is shown after the listener is attached, so the progress view is already
        // tracking the download id when it appears.
        dialog.show();
    }
}
