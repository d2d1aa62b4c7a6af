/*
 * An AppCompatActivity subclass whose onCreate only calls through to its superclass, so it adds no
 * behaviour of its own.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
