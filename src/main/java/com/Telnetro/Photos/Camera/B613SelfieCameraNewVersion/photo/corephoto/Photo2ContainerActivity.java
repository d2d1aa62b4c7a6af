/*
 * Lets the user fill two photo slots and send them together to a blend editor. Each slot is backed
 * by a timestamped JPEG in the cache directory, created in onCreate. Picking from the gallery, the
 * multi-picker or the popup delete and edit menu changes those files, and updateIvs then redraws
 * both slots from whether each file exists. goBlenderEditor passes both files plus a new output
 * path in the root folder. onDestroy deletes both temp files, so nothing outlives the activity,
 * except after done, which leaves them to the blender editor it opens.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Photo2ContainerActivity extends AppCompatActivity implements
		View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	private static final String TAG = "Photo2ContainerActivity";
	protected View actionBarView;
	/**
	 * Values stored in selectedPhotoIndex to tell onMenuItemClick which slot's popup was opened.
	 */
	protected static final int PHOTO_INDEX_1 = 1;
	protected static final int PHOTO_INDEX_2 = 2;
	private static final int GALLERY_PIC1_REQUEST = 101;
	private static final int GALLERY_PIC2_REQUEST = 102;
	private ImageView photo1Iv;
	private ImageView photo2Iv;
	/**
	 * Backing file for slot 1. Whether this file exists, not what the ImageView shows, is the
	 * record of whether the slot is filled.
	 */
	private File tempPhoto1File;
	private File tempPhoto2File;
	private ImageButton photo1Ib;
	private ImageButton photo2Ib;

	/**
	 * Result code for the multi-picker opened from the action bar's add button.
	 */
	private static final int GALLERY_2PICS_REQUEST = 103;
	private static final int GALLERY_PROC1_REQUEST = 201;
	private static final int GALLERY_PROC2_REQUEST = 202;

	protected PopupMenu popupMenu1;
	protected PopupMenu popupMenu2;
	/**
	 * Set in onBtnClick just before a popup is shown, because both popups share onMenuItemClick
	 * and this is the only way it knows which slot to act on.
	 */
	protected int selectedPhotoIndex;

	/**
	 * Syncs both slots to their files. A filled slot shows the decoded bitmap and hides its add
	 * button; an empty slot is cleared and shows the button again. Both bitmaps are decoded at
	 * photo1Iv's size.
	 */
	private void updateIvs() {
		// These are 0 until photo1Iv has been laid out.
		int w = photo1Iv.getWidth();
		int h = photo1Iv.getHeight();
		if (tempPhoto1File != null && tempPhoto1File.exists()) {
			Bitmap bitmap = AppUtils.readFileBitmap(
					tempPhoto1File.getAbsolutePath(), w, h);
			photo1Iv.setImageBitmap(bitmap);
			photo1Ib.setVisibility(View.GONE);
		} else {
			photo1Iv.setImageBitmap(null);
			photo1Ib.setVisibility(View.VISIBLE);
		}

		if (tempPhoto2File != null && tempPhoto2File.exists()) {
			Bitmap bitmap = AppUtils.readFileBitmap(
					tempPhoto2File.getAbsolutePath(), w, h);
			photo2Iv.setImageBitmap(bitmap);
			photo2Ib.setVisibility(View.GONE);
		} else {
			photo2Iv.setImageBitmap(null);
			photo2Ib.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Needs both slot files to exist and a non-null target class; otherwise it only shows a toast
	 * asking for two photos. It relies on onCreate having assigned both file fields.
	 */
	protected void goBlenderEditor(Class cls) {
		if (tempPhoto1File.exists() && tempPhoto2File.exists() && cls != null) {
			Intent intent = new Intent(this, cls);
			// The output path is a new timestamped JPEG in the app root folder, passed under
			// INTENT_FILE, the same key goProcPhoto uses for its output.
			intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance()
					.getRootFolder(), AppUtils.getTimeStamp() + ".jpg"));
			intent.putExtra("INTENT_FILES", new File[] { tempPhoto1File,
					tempPhoto2File });
			startActivity(intent);
		} else {
			AppUtils.showToast(this, getString(R.string.str_select_two_photos));
		}
	}

	/**
	 * Asks the picker for exactly as many photos as there are empty slots, using the count as both
	 * min and max. Example: slot 1 filled and slot 2 missing gives c = 1; both empty gives 2; both
	 * filled gives 0, so a toast is shown instead.
	 */
	protected void goPick2Photos(Class cls) {
		// number of empty photo slots still to fill
		int c = 0;
		if (tempPhoto1File != null) {
			if (!tempPhoto1File.exists()) {
				c = 1;
			}
		} else {
			c = 1;
		}
		if (tempPhoto2File != null) {
			if (!tempPhoto2File.exists()) {
				c += 1;
			}
		} else {
			c += 1;
		}
		if (c != 0) {
			Intent intent = new Intent(this, cls);
			intent.putExtra(
					"INTENT_MULTIPLE_PICK_MIN_NUM", c);
			intent.putExtra(
					"INTENT_MULTIPLE_PICK_MAX_NUM", c);
			intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
			startActivityForResult(intent, GALLERY_2PICS_REQUEST);
		} else {
			AppUtils.showToast(this,
					getString(R.string.str_exceed_max_selected_photos));
		}
	}

	/**
	 * Opens the system chooser for any image. The request code is what later decides, in
	 * onActivityResult, which slot receives the copy.
	 */
	protected void goPickPhoto(int request) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Photo"),
				request);
	}

	/**
	 * Opens the filter editor on a single file. When outFile is the same file as the input, as in
	 * onMenuItemClick, the edited result replaces the slot's photo in place. It is started for a
	 * result under the request code, so onActivityResult redraws the slot.
	 */
	protected void goProcPhoto(int request, File file, File outFile) {
		Intent intent = new Intent(this,
				com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo
						.photolib.FiltersEditorBaseActivity.class);
		intent.putExtra("INTENT_FILE", outFile);
		intent.putExtra("INTENT_DONE_TO_FINISH", true);
		intent.putExtra("INTENT_FILES", new File[] { file });
		startActivityForResult(intent, request);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled pick leaves both slots as they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case GALLERY_PIC1_REQUEST:
			// imageUri is declared here and reused by the next case, because all switch cases
			// share one scope.
			Uri imageUri = data.getData();
			if (imageUri != null) {
				// Resolves the returned Uri to a local File. When it yields null, the slot stays
				// unchanged.
				File file = FileUtils.getFile(this, imageUri);
				if (file != null) {
					try {
						// Removes the old copy first, so copyFile writes a fresh file in its
						// place.
						if (tempPhoto1File.exists()) {
							tempPhoto1File.delete();
						}
						Log.d(TAG, "onActivityResult: file1 "
								+ file.getAbsolutePath()
								+ ", tempPhoto1File.exists() - "
								+ tempPhoto1File.exists()
								+ ",  tempPhoto1File path = "
								+ tempPhoto1File.getAbsolutePath());
						AppUtils.copyFile(file, tempPhoto1File);

						updateIvs();
					} catch (Exception e) {
						e.printStackTrace();
						updateIvs();
					}
				}
			}
			break;
		case GALLERY_PIC2_REQUEST:
			imageUri = data.getData();
			if (imageUri != null) {
				File file = FileUtils.getFile(this, imageUri);
				if (file != null) {
					try {
						Log.d(TAG, "onActivityResult: file "
								+ file.getAbsolutePath()
								+ ", tempPhoto2File.exists() - "
								+ tempPhoto2File.exists()
								+ ",  tempPhoto2File path = "
								+ tempPhoto2File.getAbsolutePath());
						if (tempPhoto2File.exists()) {
							tempPhoto2File.delete();
						}
						AppUtils.copyFile(file, tempPhoto2File);
						updateIvs();
					} catch (Exception e) {
						e.printStackTrace();
						updateIvs();
					}
				}
			}
			break;
		// Two paths fill slot 1 and slot 2 in order, overwriting both. One path goes to the first
		// empty slot, with slot 1 preferred. Example: slot 1 filled and one path returned means
		// the path is copied into slot 2.
		case GALLERY_2PICS_REQUEST:
			try {
			String[] paths = data
					.getStringArrayExtra("INTENT_PATHS");
			if (paths != null && paths.length > 0) {
				if (paths.length == 2) {
					AppUtils.copyFile(new File(paths[0]),
							tempPhoto1File);
					AppUtils.copyFile(new File(paths[1]),
							tempPhoto2File);
				} else if (paths.length == 1) {
					if (tempPhoto1File != null && !tempPhoto1File.exists()) {
						AppUtils.copyFile(new File(paths[0]),
								tempPhoto1File);
					} else if (tempPhoto2File != null
							&& !tempPhoto2File.exists()) {
						AppUtils.copyFile(new File(paths[0]),
								tempPhoto2File);
					}
				}
				updateIvs();
			}
			} catch (Exception e) {
				e.printStackTrace();
				updateIvs();
			}
			break;

		// Both edit results only need a redraw, since the editor writes straight into the slot
		// file.
		case GALLERY_PROC1_REQUEST:
			updateIvs();
			break;
		case GALLERY_PROC2_REQUEST:
			updateIvs();
			break;
		default:
			break;
		}
	}

	public void onBtnClick(View v) {
		int id = v.getId();

		if (id == R.id.photo1_add_ib) {
			goPickPhoto(GALLERY_PIC1_REQUEST);
		} else if (id == R.id.photo2_add_ib) {
			goPickPhoto(GALLERY_PIC2_REQUEST);
		} else if (id == R.id.btn_next) {
			goBlenderEditor(com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo
					.photolib.PhotoBlenderBaseActivity.class);
		} else if (id == R.id.photo1_iv) {
			// A tap on a filled slot opens its delete/edit popup; a tap on an empty slot does
			// nothing here, because its add button handles picking.
			if (tempPhoto1File != null && tempPhoto1File.exists()) {
				selectedPhotoIndex = PHOTO_INDEX_1;
				popupMenu1.show();
			}
		} else if (id == R.id.photo2_iv) {
			if (tempPhoto2File != null && tempPhoto2File.exists()) {
				selectedPhotoIndex = PHOTO_INDEX_2;
				popupMenu2.show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abm_activity_photo2_container);
		AppUtils.init(this);

		// Inflated against a throwaway LinearLayout with attachToRoot false, so its layout params
		// resolve without the view being attached to anything.
		actionBarView = getLayoutInflater().inflate(R.layout.editor_action_bar,
				new LinearLayout(this), false);
		actionBarView.findViewById(R.id.action_cancel).setOnClickListener(this);
		actionBarView.findViewById(R.id.action_done).setOnClickListener(this);
		actionBarView.findViewById(R.id.action_change).setOnClickListener(this);
		actionBarView.findViewById(R.id.action_random).setOnClickListener(this);
		actionBarView.findViewById(R.id.action_add).setOnClickListener(this);
		actionBarView.findViewById(R.id.action_reset).setOnClickListener(this);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(actionBarView);
		actionBarView.findViewById(R.id.action_random).setVisibility(View.GONE);
		actionBarView.findViewById(R.id.action_add).setVisibility(View.VISIBLE);

		// The timestamp prefix gives each launch its own pair of cache file names.
		String timeStamp = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss")
				.format(Calendar.getInstance().getTime());

		tempPhoto1File = new File(getCacheDir(), timeStamp + "temp1.jpg");
		tempPhoto2File = new File(getCacheDir(), timeStamp + "temp2.jpg");

		// Clears any file that already has this name, so both slots always start empty.
		if (tempPhoto1File.exists()) {
			tempPhoto1File.delete();
		}
		if (tempPhoto2File.exists()) {
			tempPhoto2File.delete();
		}

		photo1Iv = (ImageView) findViewById(R.id.photo1_iv);
		photo2Iv = (ImageView) findViewById(R.id.photo2_iv);
		photo1Ib = (ImageButton) findViewById(R.id.photo1_add_ib);
		photo2Ib = (ImageButton) findViewById(R.id.photo2_add_ib);

		// Each popup is anchored to its slot's add button and shares the single listener, this
		// activity.
		popupMenu1 = new PopupMenu(this, findViewById(R.id.photo1_add_ib));
		popupMenu1.inflate(R.menu.activity_photo2_container_popup);
		popupMenu1.setOnMenuItemClickListener(this);

		popupMenu2 = new PopupMenu(this, findViewById(R.id.photo2_add_ib));
		popupMenu2.inflate(R.menu.activity_photo2_container_popup);
		popupMenu2.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.btn_delete:
			// Deleting the file is all it takes to empty the slot; updateIvs then shows the add
			// button again.
			if (selectedPhotoIndex == PHOTO_INDEX_1) {
				if (tempPhoto1File != null && tempPhoto1File.exists()) {
					tempPhoto1File.delete();
					updateIvs();
				}

			} else if (selectedPhotoIndex == PHOTO_INDEX_2) {
				if (tempPhoto2File != null && tempPhoto2File.exists()) {
					tempPhoto2File.delete();
					updateIvs();
				}
			}

			break;
		case R.id.btn_edit:
			// The same file is passed as input and output, so edits replace the slot's photo.
			if (selectedPhotoIndex == PHOTO_INDEX_1) {
				if (tempPhoto1File != null && tempPhoto1File.exists()) {
					goProcPhoto(GALLERY_PROC1_REQUEST, tempPhoto1File,
							tempPhoto1File);
				}
			} else if (selectedPhotoIndex == PHOTO_INDEX_2) {
				if (tempPhoto2File != null && tempPhoto2File.exists()) {
					goProcPhoto(GALLERY_PROC1_REQUEST, tempPhoto2File,
							tempPhoto2File);
				}
			}

			break;
		default:
			break;
		}
		return false;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		 // Removes both temp copies, so cache files never outlive the activity; done has cleared
		 // the fields of copies it left to the blender editor.
		 if (tempPhoto1File != null && tempPhoto1File.exists()) {
			tempPhoto1File.delete();
		 }
		 if (tempPhoto2File != null && tempPhoto2File.exists()) {
			tempPhoto2File.delete();
		 }

		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Add opens the multi-picker for the empty slots; cancel and done both end by finishing
		// this screen.
		if (id == R.id.action_add) {
			goPick2Photos(com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo
					.photolib.MultiPhotoPickerActivity.class);

		} else if (id == R.id.action_cancel) {
			finish();
		} else if (id == R.id.action_done) {
			goBlenderEditor(com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo
					.photolib.PhotoBlenderBaseActivity.class);
			// The blender editor reads both files again whenever it reloads its picture, so once it
			// has them they outlive this screen.
			if (tempPhoto1File.exists() && tempPhoto2File.exists()) {
				tempPhoto1File = tempPhoto2File = null;
			}
			finish();
		}

	}
}
