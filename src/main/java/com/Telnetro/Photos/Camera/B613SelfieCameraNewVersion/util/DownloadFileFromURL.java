/*
 * Runs in three steps on the AsyncTask's threads. onPreExecute shows the dialog on the UI thread,
 * doInBackground streams the URL into a new GIF file off the UI thread, and onPostExecute
 * dismisses the dialog and reports the outcome. A null file is the only signal of failure passed
 * from the background step to the UI step.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a GIF into the app's folder on external storage behind a progress dialog, then tells
 * where it was saved or, when isShare is set, shares it.
 */
public class DownloadFileFromURL extends AsyncTask<Void, Void, File> {

    private Activity mActivity;
    private String mUrl;
    private boolean isShare;
    private ProgressDialog progressDialog;

    public DownloadFileFromURL(Activity activity, String url, String dialogTitle, String dialogMessage, boolean isShare) {
        this.mActivity = activity;
        this.mUrl = url;
        this.isShare = isShare;
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        progressDialog.setTitle(dialogTitle);
        progressDialog.setMessage(dialogMessage);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected File doInBackground(Void... params) {
        File file = Utils.newFileInAppFolder(mActivity, "GIF_", ".gif");
        try (InputStream in = new URL(mUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
            Utils.copy(in, out);
            return file;
        } catch (IOException e) {
            Utils.printLogException(e);
            // Only IOException is caught here; when it is, the partly written file is deleted
            // before null signals the failure.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        progressDialog.dismiss();
        // A failure gives a short retry toast; a success either shares a file URI of the GIF or
        // toasts its full path.
        if (file == null)
            Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
        else if (isShare)
            Utils.shareImage(mActivity, Uri.fromFile(file));
        else
            Toast.makeText(mActivity, "Gif is saved at " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }
}
