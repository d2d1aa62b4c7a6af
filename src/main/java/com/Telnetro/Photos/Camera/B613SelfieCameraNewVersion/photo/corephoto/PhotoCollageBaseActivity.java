/*
 * Collage editor screen that fills empty grid slots with photos. The add button opens a
 * multi-photo picker capped at the number of empty overlays. Picked paths, or a single edited
 * File, come back through onActivityResult and go to the PhotoCollageBaseHelper stored in the
 * inherited helper field. Leaving the screen asks for confirmation only when the collage already
 * holds content. Every cast assumes createHelper built a PhotoCollageBaseHelper.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.collage.PhotoCollageBaseHelper;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageBaseActivity extends PhotoEditorBaseActivity {

    /**
     * These codes differ from the base codes 1001 and 1002, which still reach the base handler
     * through the default branch.
     */
    public static final int PHOTO_EDIT_REQUEST = 2001;
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST = 2002;

    @Override
    public void onBackPressed() {
        // A false result from the helper absorbs the press and leaves the screen open.
        if (helper.onBackPressed()) {
            // An empty collage finishes at once; otherwise a warning dialog asks first.
            if (!((PhotoCollageBaseHelper) helper).isEmpty()) {
                Message msg = Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Any arg1 other than the positive button keeps the screen open.
                        if (msg.arg1 != Dialog.BUTTON_POSITIVE) {
                            return;
                        }

                        finish();
                    }
                });

                new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, msg).show();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_add:
                // Example: a four-slot layout with one photo placed gives 3, so the picker allows
                // up to three images, while 0 shows the all-filled toast instead.
                int emptyGrids = ((PhotoCollageBaseHelper) helper).getNumOfEmptyOverlays();
                if (emptyGrids > 0) {
                    pickMultiplePhotos(emptyGrids);
                } else {
                    AppUtils.showToast(this, getString(R.string.str_all_grids_filled));
                }
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped without calling the base handler.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_EDIT_REQUEST: {
                    Bundle extra = data.getExtras();
                    // The edited image arrives as a serialized File under INTENT_FILE.
                    File file = (File) extra.getSerializable("INTENT_FILE");

                    helper.changeOrAddImage(file);
                    break;
                }
                case GALLERY_PIC_MULTIPLE_REQUEST: {
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    ((PhotoCollageBaseHelper) helper).addImages(paths);
                    break;
                }
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Launches the picker with the OK-button action and a cap of maxNum, and its result returns
     * under GALLERY_PIC_MULTIPLE_REQUEST.
     */
    protected void pickMultiplePhotos(int maxNum) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(intent, GALLERY_PIC_MULTIPLE_REQUEST);
    }

    public void dismissViewModal() {
        ((PhotoCollageBaseHelper) helper).dismissViewModal();
    }

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }
}
