/*
 * Base photo editor screen that wires the shared toolbar buttons, builds an editing helper, and
 * forwards lifecycle, key, back and result events to it. Subclasses change behavior mainly by
 * overriding createHelper, and may extend onClick or onActivityResult for extra buttons and
 * request codes. Images come from the gallery picker or a camera result and reach the helper as a
 * File through changeOrAddImage. The helper decides whether a back press leads to the
 * quit-without-saving dialog.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.PhotoEditorBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.FileUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements View.OnClickListener {

    /**
     * Assigned by createHelper during onCreate; every handler here dereferences it, so it must be
     * non-null before any event arrives.
     */
    protected PhotoEditorBaseHelper helper;

    /**
     * Single-image request codes; the collage screens use 2001 and 2002, so these never collide.
     */
    public static final int CAMERA_PIC_REQUEST = 1001;
    public static final int GALLERY_PIC_REQUEST = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_photo_editor);
        AppUtils.init(this);

        LinearLayout cancelBtn = (LinearLayout) findViewById(R.id.action_cancel);
        LinearLayout doneBtn = (LinearLayout) findViewById(R.id.action_done);
        LinearLayout changeBtn = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout randomBtn = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout addBtn = (LinearLayout) findViewById(R.id.action_add);
        LinearLayout resetBtn = (LinearLayout) findViewById(R.id.action_reset);

        // Every button routes to onClick, and subclasses override it to handle IDs this switch
        // ignores, such as action_add.
        cancelBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        randomBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);

        // Runs after the layout and listeners exist; subclasses that reveal buttons do so after
        // super.onCreate returns.
        createHelper();

        initAdv();
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    /**
     * Hook each editor variant overrides to install its own helper type.
     */
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The D-pad center press goes to the helper and is reported as handled, so default key
        // handling never sees it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            helper.trackballClicked();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the current image untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        File file = null;
        switch (requestCode) {
            case GALLERY_PIC_REQUEST:
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    // The content URI is resolved to a path; if that yields null, file stays null
                    // and nothing is passed on.
                    String path = FileUtils.getPath(this, selectedImageUri);

                    if (path != null) {
                        file = new File(path);
                    }
                } else {
                    AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                }
                break;

            case CAMERA_PIC_REQUEST:
                Bundle extra = data.getExtras();
                // Camera results carry the captured image as a serialized File under INTENT_FILE.
                file = (File) extra.getSerializable("INTENT_FILE");
                break;

            default:
                break;
        }

        // Unknown request codes and unresolved paths both leave file null, so the helper only ever
        // receives a real File.
        if (file != null) {
            helper.changeOrAddImage(file);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper resumes after the framework's onResume and is paused before the framework's
        // onPause.
        helper.onResume();
    }

    @Override
    public void onPause() {
        helper.onPause();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A true result opens the quit dialog; false leaves the activity open with the press
        // already handled by the helper.
        if (helper.onBackPressed()) {
            Message msg = Message.obtain(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only the positive (OK) button closes the screen.
                    if (msg.arg1 != Dialog.BUTTON_POSITIVE) {
                        return;
                    }

                    finish();
                }
            });

            new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, msg).show();
        }
    }

    /**
     * Opens a chooser for any image type, and the result returns under GALLERY_PIC_REQUEST.
     */
    protected void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), GALLERY_PIC_REQUEST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_cancel:
                helper.cancelEdit();

                break;
            case R.id.action_done:
                helper.saveEdit(true);

                break;
            case R.id.action_change:
                pickPhoto();
                break;
            case R.id.action_random:
                helper.randomOperations();
                break;
        }
    }
}
