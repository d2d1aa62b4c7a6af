/*
 * Specializes the core home screen by choosing the concrete activities behind each navigation
 * method. Camera variants start for a result under CAMERA_PIC_REQUEST, while the gallery,
 * templates and blender editor start plainly. Results from the multi-photo picker are routed to a
 * collage editor here, and every other result goes to the base class.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class HomeBaseActivity extends com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.HomeBaseActivity {

    private String TAG = "HomeBaseActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE: {
                String[] inputPathArr = data.getStringArrayExtra("INTENT_PATHS");
                // The free collage branch calls super directly so PhotoCollageFBaseActivity is
                // kept; the other branch goes through the override below, which always substitutes
                // PhotoCollageBaseActivity.
                if (data.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false)) {
                    super.goCollageEditor(inputPathArr, PhotoCollageFBaseActivity.class);
                } else {
                    goCollageEditor(inputPathArr, PhotoCollageBaseActivity.class);
                }

                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void pickMultiplePhotos(int type, Class cls) {
        // Ignores cls and always opens MultiPhotoPickerActivity, passing type through unchanged.
        super.pickMultiplePhotos(type, MultiPhotoPickerActivity.class);
    }

    @Override
    protected void goCollageEditor(String[] inputPathArr, Class cls) {
        // Ignores cls, so every call routed through this override opens PhotoCollageBaseActivity.
        super.goCollageEditor(inputPathArr, PhotoCollageBaseActivity.class);
    }

    @Override
    protected void goEditorActivity(File originalFile) {
        // The default editor type opens the full editor, every other type the shape editor
        Class cls = PhotoShapeBaseActivity.class;
        if (curEditorType == EDITOR_TYPE_DEFAULT) {
            cls = PhotoEditorBaseActivity.class;
        }

        // Hands the chosen class to the base class's two-argument overload.
        goEditorActivity(originalFile, cls);
    }

    @Override
    protected void goBlenderCamera() {
        Intent intent = new Intent(this, CameraBlenderActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void goBlenderEditor() {
        Intent intent = new Intent(this, Photo2ContainerActivity.class);
        startActivity(intent);
    }

    @Override
    protected void goCamera() {
        // Names the core package's CameraBaseActivity in full; the same-named class in this
        // package is a separate subclass that this launch does not use.
        Intent intent = new Intent(this,
                com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.CameraBaseActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void goCollageCamera() {
        Intent intent = new Intent(this, CameraCollageActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void goLocalGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        startActivity(intent);
    }

    @Override
    protected void goShapeCamera() {
        Intent intent = new Intent(this, CameraShapeActivity.class);
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    @Override
    protected void goTemplates() {
        Intent intent = new Intent(this, TemplateActivity.class);
        startActivity(intent);
    }
}
