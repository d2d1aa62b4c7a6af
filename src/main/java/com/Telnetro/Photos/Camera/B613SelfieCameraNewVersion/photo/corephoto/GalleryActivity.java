/*
 * Lists the .jpg files of the app's root folder in a grid and loads each thumbnail through the
 * shared ImageLoader. Tapping a cell starts PhotoActivity with that index and closes the gallery.
 * When launched with an INTENT_FILE extra, it skips the grid, opens that file at once marked as
 * just edited, and finishes. Each onResume rereads the folder and redraws the grid when the count
 * has changed or when other code has set the static shouldRefresh flag. Subclasses can change the
 * extension, the adapter and initAdv.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view.AppAlertDialog;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.photolib.PhotoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

public class GalleryActivity extends Activity {

	/**
	 * Files read from the root folder. The position sent to PhotoActivity is an index into this
	 * list, and onResume may replace the list.
	 */
	protected List files;

	protected GridView photoGv;
	protected BaseAdapter gridAdapter;
	protected DisplayImageOptions options;

	// if true, refresh photo data when GalleryActivity is onResumed
	public static boolean shouldRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		AppUtils.init(this);

		if (getActionBar() != null) getActionBar().setDisplayHomeAsUpEnabled(true);

		files = AppUtils.readFiles(AppUtils.getInstance().getRootFolder(), getFileType());

		// EXACTLY scales each bitmap to its view, and RGB_565 uses two bytes per pixel instead of
		// four, which keeps many thumbnails smaller in memory.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		photoGv = (GridView)findViewById(R.id.photo_gv);
		gridAdapter = getBaseAdapter();
		photoGv.setAdapter(gridAdapter);

		photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View itemView, int pos, long id) {
				goPhotoActivity(pos, false);
				finish();
			}
		});

		// enter gallery activity when last photo is edited
		if (getIntent().getExtras() != null){
			File file = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
			if (file != null) {
				// indexOf relies on File equality by path, so a file that is not in the list
				// yields -1, and that value is passed on.
				goPhotoActivity(files.indexOf(file), true);
				finish();
			}
		}

		initAdv();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The slideshow menu is inflated only when there is at least one photo, so an empty folder
		// shows no menu.
		if (files != null && files.size() > 0) {
			getMenuInflater().inflate(R.menu.activity_gallery, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.photo_slideshow_btn:
				goPhotoSlideshow();
				break;

			case android.R.id.home:
				finish();
				break;
		}
		return true;
	}
	
	private void goPhotoSlideshow () {
		
		// startActivity throws when no installed app handles the custom action, and that failure
		// falls through to the download prompt.
		try {
			openPhotoSlideshowApp();
		} catch (Exception e) {
			openDialogToAppDownload();
		}
	}
	
	private void openDialogToAppDownload () {
		
		Handler downloadDialogHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				// Only the positive button is acted on. Any other arg1, such as the cancel button,
				// is ignored.
				switch (msg.arg1) {
				case DialogInterface.BUTTON_POSITIVE:
					goPhotoSlideshowApp();
					break;
				}
			}
		};

		AppAlertDialog dialog = new AppAlertDialog(this,
				R.string.title_photo2video, R.string.str_download_slideshow,
				android.R.string.cancel, R.string.btn_download,
				Message.obtain(downloadDialogHandler));
		dialog.show();
	}
	
	private void goPhotoSlideshowApp () {
	}
	
	private void openPhotoSlideshowApp () throws Exception {
		
		Intent intent = new Intent("com.videolib.action.SEND");
		intent.setType("text/plain");
		Bundle b = new Bundle();
		// The receiving app gets the whole root folder path, nested in a bundle under
		// INTENT_BUNDLE, rather than individual files.
		b.putString ("INTENT_FILE", AppUtils.getInstance().getRootFolder().getAbsolutePath());
		intent.putExtra("INTENT_BUNDLE", b);
		startActivity(intent);
	}

	protected String getFileType() {
		return ".jpg";
	}

	/**
	 * Instantiate the BaseAdapter that shows the photos of the grid
	 */
	protected BaseAdapter getBaseAdapter() {
		return new BaseAdapter() {

			@Override
			public int getCount() {
				if (files == null) return 0;
				return files.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// TODO need to optimize by ViewHolder
				if (convertView == null) {
					// Cells are recycled, so a layout is inflated only when the grid offers no old
					// view to reuse.
					LayoutInflater inflater = (LayoutInflater) getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.item_photo, null);
				}
				File file = (File) files.get(position);
				ImageView photoView = (ImageView) convertView
						.findViewById(R.id.photo_iv);
				ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), photoView, options);
				return convertView;
			}
		};
	}

	protected void goPhotoActivity(int selectedPos, boolean isNewEdited) {
		Intent intent = new Intent(GalleryActivity.this, PhotoActivity.class);
		intent.putExtra("INTENT_POSITION", selectedPos);
		intent.putExtra("INTENT_IS_AFTER_EDIT", isNewEdited);
		startActivity(intent);
	}

	protected void initAdv() {
		// implement in subclass
	}

	@Override
	public void onResume() {
		super.onResume();

		// when photo in app folder change, refresh the UI
		// include edit and delete action,create new photo
		final List myFiles = AppUtils.readFiles(AppUtils.getInstance().getRootFolder(),getFileType());
		// A change in count reloads the list, and so does shouldRefresh for an edit that keeps the
		// same count. The flag is cleared here so it triggers once.
		if (myFiles != null && myFiles.size() != files.size()) {
			files = myFiles;
			gridAdapter.notifyDataSetChanged();
		} else if (shouldRefresh) {
			shouldRefresh = false;
			files = myFiles;
			gridAdapter.notifyDataSetChanged();
		}
	}
}
