/*
 * Home screen base that routes button taps to camera, editor, collage and template screens and
 * turns their results into editor launches. Single-photo flows record the wanted editor in
 * curEditorType before picking. onActivityResult then resolves the returned file, and
 * goEditorActivity maps that type to an editor class. The type is kept in the instance state so it
 * survives recreation while a picker is open. An image shared to the app through ACTION_SEND goes
 * straight to the default editor, and every editor receives its source files plus a new
 * timestamped .jpg in the root folder as output.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupMenu;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.FileUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.HomeUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraBlenderActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraCollageActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.CameraShapeActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.GalleryActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.MultiPhotoPickerActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.Photo2ContainerActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoCollageFBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoShapeBaseActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.TemplateActivity;

import java.io.File;

public class HomeBaseActivity extends AppCompatActivity {

	/**
	 * Request codes matched in onActivityResult. Some share values with the editor types, but the
	 * two sets are never compared with each other.
	 */
	protected static final int GALLERY_PIC_REQUEST = 102;
	protected static final int CAMERA_PIC_REQUEST = 101;

	protected static final int GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE = 103;

	/**
	 * Values for curEditorType: goEditorActivity(File) maps the first to the default editor and
	 * the second to the shape editor.
	 */
	protected static final int EDITOR_TYPE_DEFAULT = 101;
	protected static final int EDITOR_TYPE_SHAPE = 102;
	protected int curEditorType = EDITOR_TYPE_DEFAULT;

	protected static final String TAG = "HomeBaseActivity";

	private PopupMenu popupMenu;

	protected boolean doubleBackToExitPressedOnce;

	protected void initAdv() {
		// implement in subclass
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.init(this);

		// Restores the editor type chosen before a pick, so a result delivered to a recreated
		// activity still opens the right editor. A missing key falls back to the default.
		if (savedInstanceState != null) {
			curEditorType = savedInstanceState.getInt("curEditorType", EDITOR_TYPE_DEFAULT);
		}

		final Intent intent = getIntent();
		// Accepts any shared type that contains image/, such as image/jpeg or image/png. A recreated
		// home (saved state) has already handed its shared picture on.
		if (savedInstanceState == null && intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(intent.getAction())
				&& intent.getType() != null && intent.getType().indexOf("image/") != -1) {
			File file = null;
			if (intent.getData() != null) {
				String dataPath = FileUtils.getPath(this, intent.getData());
				if (dataPath != null) {
					file = new File(dataPath);
				}
			}
			// When the data URI gives no path, the first ClipData item is tried instead.
			// getClipData needs API 16, hence the version check.
			if (file == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && intent.getClipData() != null) {
				String path = FileUtils.getPath(this, intent.getClipData().getItemAt(0).getUri());
				if (path != null) {
					file = new File(path);
				}
			}
			if (file != null) {
				curEditorType = EDITOR_TYPE_DEFAULT;
				goEditorActivity(file);
			}
		}

		initAdv();
	}

	public void onBtnClick(View v) {

		// Layout buttons route here by id. The gallery and shape-editor buttons both pick a single
		// photo but set curEditorType first, so the same GALLERY_PIC_REQUEST result opens
		// different editors.
		int vid = v.getId();
		if (vid == R.id.btn_camera) {
			goCamera();

		} else if (vid == R.id.btn_shape_camera) {
			goShapeCamera();
			Utils.trackEvent("ChooserActivity", "Shape_Camera");

		} else if (vid == R.id.btn_blender_camera) {
			goBlenderCamera();
			Utils.trackEvent("ChooserActivity", "Blender_Camera");

		} else if (vid == R.id.btn_collage_camera) {
			goCollageCamera();

		} else if (vid == R.id.btn_gallery) {
			curEditorType = EDITOR_TYPE_DEFAULT;
			goPickPhoto();

		} else if (vid == R.id.btn_shape_editor) {
			curEditorType = EDITOR_TYPE_SHAPE;
			Utils.trackEvent("ChooserActivity", "Shape_Editor");
			goPickPhoto();

		} else if (vid == R.id.btn_blender_editor) {
			goBlenderEditor();
			Utils.trackEvent("ChooserActivity", "Blender_Editor");

		} else if (vid == R.id.btn_grid_collage) {
			pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE,
					MultiPhotoPickerActivity.class);

		} else if (vid == R.id.btn_free_collage_ok) {
			pickMultiplePhotos(GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE + 1,
					MultiPhotoPickerActivity.class);

		} else if (vid == R.id.btn_template) {
			goTemplates();

		} else if (vid == R.id.btn_local_gallery) {
			goLocalGallery();

		} else if (vid == R.id.btn_rate) {
			HomeUtils.goRate(this);

		} else if (vid == R.id.btn_contact) {
			HomeUtils.goFeedback(this);

		} else if (vid == R.id.btn_share) {
			HomeUtils.goShare(this);

		}
	}

	protected void pickMultiplePhotos(int whichRequest, Class cls) {

		final Intent multiPickerIntent = new Intent(this, cls);
		// Only the collage request gets the multi-pick action and a minimum of one photo. Other
		// requests start the picker with no extras.
		if (whichRequest == GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE) {
			multiPickerIntent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
			multiPickerIntent.setAction("ACTION_MULTIPLE_PICK");
		}

		startActivityForResult(multiPickerIntent, whichRequest);
	}

	public void goPickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Photo"), GALLERY_PIC_REQUEST);
	}

	protected void goCamera() {
		// Camera, blender camera and collage camera all return under CAMERA_PIC_REQUEST, so their
		// shot opens in the editor that goEditorActivity gives EDITOR_TYPE_DEFAULT.
		startActivityForResult(new Intent(HomeBaseActivity.this, CameraBaseActivity.class), CAMERA_PIC_REQUEST);
	}

	protected void goShapeCamera() {
		startActivity(new Intent(HomeBaseActivity.this, CameraShapeActivity.class));
	}

	protected void goBlenderCamera() {
		startActivityForResult(new Intent(HomeBaseActivity.this, CameraBlenderActivity.class),
				CAMERA_PIC_REQUEST);
	}

	protected void goBlenderEditor() {
		startActivity(new Intent(HomeBaseActivity.this, Photo2ContainerActivity.class));
	}

	protected void goCollageCamera() {
		startActivityForResult(new Intent(HomeBaseActivity.this, CameraCollageActivity.class), CAMERA_PIC_REQUEST);
	}

	protected void goCollageEditor(String[] picPaths, Class activityClass) {
		// A null or empty selection starts nothing. Otherwise each path becomes a File, in order,
		// and is sent beside a new timestamped output file.
		if (picPaths != null && picPaths.length > 0) {
			Intent intent = new Intent(HomeBaseActivity.this, activityClass);
			File[] files = new File[picPaths.length];
			for (int i = 0; i < files.length; i++) {
				files[i] = new File(picPaths[i]);
			}
			File file = new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
			intent.putExtra("INTENT_FILE", file);
			intent.putExtra("INTENT_FILES", files);
			intent.putExtra("module", 1);
			startActivity(intent);
		}
	}

	protected void goEditorActivity(File file) {

		// A null file, as when the gallery result had no usable path, returns without starting an
		// editor.
		if (file == null) return;

		Class activityClass = null;
		switch (curEditorType) {
			case EDITOR_TYPE_DEFAULT:
				activityClass = com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoEditorBaseActivity.class;
				break;

			case EDITOR_TYPE_SHAPE:
				activityClass = PhotoShapeBaseActivity.class;
				break;
		}

		goEditorActivity(file, activityClass);
	}

	protected void goEditorActivity(File file, Class activityClass) {

		Intent intent = new Intent(HomeBaseActivity.this, activityClass);

		// The source travels as a one-element INTENT_FILES array, and the output target is a
		// separate timestamped file in the root folder.
		File newFile = new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");

		intent.putExtra("INTENT_FILES", new File[]{file});
		intent.putExtra("INTENT_FILE", newFile);
		intent.putExtra("module", 1);

		startActivity(intent);
	}

	protected void goBlenderActivity(File file, Class activityClass) {

		Intent intent = new Intent(HomeBaseActivity.this, activityClass);

		// Same extras as goEditorActivity(File, Class) except the module value.
		File newFile = new File(AppUtils.getInstance().getRootFolder(), AppUtils.getTimeStamp() + ".jpg");
		intent.putExtra("INTENT_FILES", new File[]{file});
		intent.putExtra("INTENT_FILE", newFile);

		startActivity(intent);
	}

	protected void goTemplates() {
		startActivity(new Intent(HomeBaseActivity.this, TemplateActivity.class));
	}

	protected void goLocalGallery() {
		startActivity(new Intent(HomeBaseActivity.this, GalleryActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped before data is read, since data may be null
		// then.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {

			case CAMERA_PIC_REQUEST:
				// The camera screens hand back the captured file in the INTENT_FILE extra; a shot
				// is for the default editor, whatever an earlier pick chose.
				curEditorType = EDITOR_TYPE_DEFAULT;
				goEditorActivity((File) data.getExtras().getSerializable("INTENT_FILE"));
				break;

			case GALLERY_PIC_REQUEST:
				File f = null;
				Uri uri = data.getData();
				if (uri != null) {
					// FileUtils turns the returned URI into a filesystem path. When it finds none,
					// f stays null and goEditorActivity does nothing.
					String path = FileUtils.getPath(this, uri);
					if (path  != null) {
						f = new File(path);
					}
				} else {
					AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
				}
				goEditorActivity(f);
				break;

			case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE:
					goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"),
							data.getBooleanExtra("INTENT_FOR_FREE_COLLAGE", false)
									? PhotoCollageFBaseActivity.class : PhotoCollageBaseActivity.class);
				break;

			case GALLERY_PIC_MULTIPLE_REQUEST_FOR_COLLAGE + 1:
					goCollageEditor(data.getStringArrayExtra("INTENT_PATHS"),
							PhotoCollageFBaseActivity.class);
				break;

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the pending editor choice so that the restore in onCreate can recover it after
		// rotation or process death.
		outState.putInt("curEditorType", curEditorType);
	}
}
