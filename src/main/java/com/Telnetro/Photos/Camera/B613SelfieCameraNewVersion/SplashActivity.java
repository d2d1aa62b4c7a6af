/*
 * Shows a splash screen, starts the mobile ads SDK, and then either opens ChooserActivity after a
 * short delay or first asks for storage and camera permissions. On Android 6.0 and later,
 * checkCallingPermission uses addPermission to collect the ungranted permissions. It may show an
 * OK/Cancel dialog before calling requestPermissions. onRequestPermissionsResult then either
 * continues through gotonext or closes the activity when any of the three permissions is refused.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds that gotonext waits before leaving the splash screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 800;

    /**
     * onRequestPermissionsResult only evaluates results that carry this code; any other code is
     * passed to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abm_activity_splash);

        ((TextView) findViewById(R.id.textTitle)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/CantataOne-Regular.ttf"));

        MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));
        // Runtime permissions exist only from API 23, and checkSelfPermission and
        // requestPermissions are API 23 Activity methods, so older devices go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) checkCallingPermission();
        else gotonext();
    }

    public void checkCallingPermission() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> listPermissionsDenied = new ArrayList<>();

        // Each call adds the permission to the needed list if it is ungranted; a false result also
        // adds a readable label to the denied list, which feeds the dialog text.
        if (!addPermission(listPermissionsNeeded, "android.permission.WRITE_EXTERNAL_STORAGE"))
            listPermissionsDenied.add("Write external storage");
        if (!addPermission(listPermissionsNeeded, "android.permission.READ_EXTERNAL_STORAGE"))
            listPermissionsDenied.add("Read external storage");
        if (!addPermission(listPermissionsNeeded, "android.permission.CAMERA"))
            listPermissionsDenied.add("Use Camera");

        // When everything is already granted, no request is made and the splash continues
        // directly.
        if (listPermissionsNeeded.size() > 0) {
            if (listPermissionsDenied.size() > 0) {
                // The labels are joined with ", "; for example, the write and camera labels give
                // "You need to grant access to Write external storage, Use Camera".
                String message = "You need to grant access to " + listPermissionsDenied.get(0);
                for (int i = 1; i < listPermissionsDenied.size(); i++)
                    message = message + ", " + listPermissionsDenied.get(i);
                showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs only after OK is pressed; Cancel in showMessageOKCancel
                        // closes the activity instead.
                        requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                                REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                });
            } else
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else
            gotonext();
    }

    public void gotonext() {
        // The Handler is bound to the calling thread's looper, the main thread here, so run
        // executes on it after 800 ms; finish comes first so the splash is not left on the back
        // stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Intent intHome = new Intent(SplashActivity.this, ChooserActivity.class);
                startActivity(intHome);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Returns true when the permission is granted, or ungranted with a rationale flag; returns
     * false only when it is ungranted and the system reports no rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);

            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {


                // Each permission is prefilled as granted so that one absent from the result
                // arrays counts as granted; if the arrays are empty, all three stay granted and
                // gotonext runs.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // All three must be granted; a single denial takes the else branch.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    gotonext();
                } else {
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                    // Closes the splash without opening ChooserActivity.
                    finish();
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }
}
