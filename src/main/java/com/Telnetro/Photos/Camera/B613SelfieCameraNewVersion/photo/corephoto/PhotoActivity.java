/*
 * Pages full-screen through every .jpg in the app root folder, starting at the INTENT_POSITION
 * extra. Share, delete, the layout buttons and the overflow menu all first copy the current page's
 * file into the shared field file, then act on it. The editing actions are hooks with empty bodies
 * here, called by onBtnClick after that step. Delete asks for confirmation and closes the screen
 * once the file is gone. An interstitial ad is set up in onCreate.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view.AppAlertDialog;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view.PhotoFragment;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class PhotoActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Current page's file, refreshed from vPager before every action. deletePhoto, sharePhoto and
	 * shareToInstagram read only this field.
	 */
	protected File file;
	protected ViewPager vPager;
	/**
	 * List of File read once in onCreate. Pager positions index directly into it.
	 */
	protected List files;
	protected PhotoAdapter adapter;
	protected boolean isAfterEdit;
	/**
	 * Hooks with empty bodies here; onBtnClick calls them only after file has been set to the
	 * current page.
	 */
	protected void editPhoto() {
		
	}
	protected void shapeEditPhoto() {
		
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when the list is empty or the current entry is null.
		if (files != null && files.size() != 0) {
			int index = vPager.getCurrentItem();
			file = (File) files.get(index);
			if (file == null) {
				return;
			}
		} else {
			return;
		}

		int id = v.getId();
		if (id == R.id.btn_share) {
			sharePhoto();
		} else if (id == R.id.btn_delete) {
			deletePhoto();
		}
	}

	private   void deletePhoto() {
		// The dialog reports its result through this Message. The handler treats arg1 as the
		// pressed button and deletes only on the positive one.
		Message msg = Message.obtain(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == DialogInterface.BUTTON_POSITIVE) {
					// The path is captured before deletion so the media scan can still be told
					// which file went away.
					String filePath = file.getAbsolutePath();
					boolean isDeleted = file.delete();
					// The screen closes only if the delete really succeeded; on failure it stays
					// open.
					if (isDeleted) {
						AppUtils.scanDeleteFile(PhotoActivity.this, filePath);
						finish();
					}
				}
			}
		});
		AppAlertDialog dlg = new AppAlertDialog(this, R.string.title_warning,
				R.string.str_message_delete, android.R.string.cancel,
				android.R.string.ok, msg);
		dlg.show();
	}

	private void sharePhoto() {
		// Shares a file Uri as JPEG, with the instagram_tag string as caption text.
		Uri uri = Uri.fromFile(file);
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				getString(R.string.instagram_tag));
		// If the chooser cannot be started, the exception is caught and a toast is shown instead.
		try {
			startActivity(Intent.createChooser(shareIntent, "Share Photo"));
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this,
					"Instagram not installed on your device.");
		}
	}
	
	protected void adjustPhoto() {
		
	}

	InterstitialAd interstitialAd;

	protected void initAdv() {
		interstitialAd = new InterstitialAd(this);
		Utils.initAds(this, interstitialAd);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 refreshes every live page through PhotoAdapter.getItemPosition.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			adapter.notifyDataSetChanged();
			return;
		}
	}

	
	public void onBtnClick(View v) {
		if (files != null && files.size() != 0) {
			int index = vPager.getCurrentItem();
			file = (File) files.get(index);
			if (file == null) {
				return;
			}
		}else {
			return;
		}
		
		int id = v.getId();
		if (id == R.id.btn_shape_edit) {
			 shapeEditPhoto();
		} else if (id == R.id.btn_edit) {
			 editPhoto();
		} else if (id == R.id.btn_adjust) {
			 adjustPhoto();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abm_activity_photo);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		AppUtils.init(this);
		// The launching intent must carry extras, because getExtras() is dereferenced directly.
		int index = getIntent().getExtras().getInt("INTENT_POSITION");
		isAfterEdit = getIntent().getExtras().getBoolean(
				"INTENT_IS_AFTER_EDIT", false);
		files = AppUtils.readFiles(AppUtils.getInstance()
				.getRootFolder(), ".jpg");
		vPager = (ViewPager) findViewById(R.id.photos_pager);
		adapter = new PhotoAdapter(getSupportFragmentManager());
		vPager.setAdapter(adapter);
		vPager.setCurrentItem(index);
		ViewConfiguration config = ViewConfiguration.get(this);
		initAdv();
		// make the overflow menu show even on devices with a hardware menu key
		try {
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_photo, menu);

		// The overflow share item is kept only when the package checked here is installed.
		if (!AppUtils.getInstance().isPackageExisted(
				"com.instagram.android")) {
			menu.removeItem(R.id.instagram_btn);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		default:
			int index = vPager.getCurrentItem();
			// If the index is out of range, file keeps whatever value it had before.
			if(index < files.size())
			file = (File) files.get(index);
			if (file != null) {
				if (id == R.id.instagram_btn) {
					shareToInstagram();
				}
			}
			break;
		}
		return true;
	}

	/**
	 * setPackage limits the send to that one app; the menu item only exists when
	 * onCreateOptionsMenu found it installed.
	 */
	protected void shareToInstagram() {
		Uri uri = Uri.fromFile(file);
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
		shareIntent.setPackage("com.instagram.android");
		startActivity(shareIntent);
	}

	/**
	 * Builds one PhotoFragment per entry in files; the state pager keeps only nearby pages'
	 * fragments alive.
	 */
	class PhotoAdapter extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener {
		public PhotoAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return PhotoFragment.newInstance((File) files.get(position));
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Has each live fragment reload its image, then returns the default POSITION_UNCHANGED, so
		 * notifyDataSetChanged redraws pages in place instead of recreating them.
		 */
		@Override
		public int getItemPosition(Object object) {
			PhotoFragment fragment = ((PhotoFragment) object);
			fragment.updateImage();
			return super.getItemPosition(object);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {

		}
	}
}
