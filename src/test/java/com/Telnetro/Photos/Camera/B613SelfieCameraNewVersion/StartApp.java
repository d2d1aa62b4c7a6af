package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here, with the content stand-in up: launches the
 * splash screen, grants what it asks for, follows it to the home screen and prints what that
 * shows. Run it with {@code mvn -B -q test -Dtest=StartApp} (the README says so); the test suite
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer.start(new File("stubs/content"));
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            shadowOf(splash).getNextStartedActivity();
            shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent home = shadowOf(splash).getNextStartedActivity();
            Activity chooser = Robolectric.buildActivity(ChooserActivity.class, home).setup().get();
            StringBuilder screen = new StringBuilder("Home screen (" + chooser.getClass().getSimpleName() + "):\n");
            print(chooser.getWindow().getDecorView(), screen);
            System.out.println(screen);
        } finally {
            ContentServer.stop();
        }
    }

    /** The labels of the shown text views, one a line, in layout order. */
    private static void print(View view, StringBuilder screen) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), screen);
    }
}
