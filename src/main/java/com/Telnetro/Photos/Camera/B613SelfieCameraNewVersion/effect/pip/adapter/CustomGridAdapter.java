/*
 * Fills a grid with the sample images of one PIPCategory. When a cell is tapped, it makes sure the
 * item's original and thumbnail images are in the image loader's disk cache, then returns their
 * URLs to the hosting CategoryPIPImagesActivity as an OK result and finishes it. A tap stores the
 * item's three URLs in the saved*URI fields. loadAndSaveOriginalImage then either returns at once
 * when the original is cached, or downloads it and chains into
 * loadAndSaveThumbImageThenSaveResult, which also records the item in a used-images history kept
 * through Paper. The history list is read once in the constructor and shared by every later save.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.CategoryPIPImagesActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.PIPActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model.PIPCategory;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model.PIPSubCategory;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CustomGridAdapter extends BaseAdapter {

	private static final String TAG = "CustomGridAdapter";
	/**
	 * Display defaults: cache on disk so originals can be found there later, decode in RGB_565
	 * (two bytes per pixel), scale exactly to the target size and fade images in over 100 ms.
	 */
	DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100))
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	ImageLoader imageLoader;
	private Activity mContext;
	private LayoutInflater mLayoutInflater = null;
	private PIPCategory mPipCategory;
	private int width = 0;
	ImageSize imageSize;
	/**
	 * Used-images history, held oldest first in memory while Paper stores it newest first; entries
	 * are kept unique by original URL.
	 */
	ArrayList<PIPSubCategory> arrayListUsedPIPImages;
	/**
	 * URLs of the most recently tapped item, written by the click listener and read by the loading
	 * callbacks and saveImagesIfAlreadyNotSaved, so they must be set before
	 * loadAndSaveOriginalImage runs.
	 */
	String savedOriginalURI;
	String savedThumbURI;
	String savedSampleURI;
	PIPSubCategory pipSubCategory;
	

	public CustomGridAdapter(Activity context, PIPCategory pipCategory) {

		mContext = context;
		mPipCategory = pipCategory;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A pool of one thread makes images load one at a time; this configuration is handed to
		// the shared ImageLoader singleton below.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.defaultDisplayImageOptions(defaultOptions).threadPoolSize(1).build();
		Display display = context.getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		width = size.x;
		// Each grid image is decoded for a quarter of the screen width on both sides; on a display
		// 1080 pixels wide that is 270 by 270.
		imageSize = new ImageSize(width / 4, width / 4);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		arrayListUsedPIPImages = (ArrayList<PIPSubCategory>) Paper.book().read(Utils.MyPaper.USED_PIP_IMAGES);
		// A missing history entry reads as null and is treated as an empty history.
		if(arrayListUsedPIPImages == null){
			arrayListUsedPIPImages = new ArrayList<PIPSubCategory>();
		}
		// stored newest first, kept here oldest first as saveImagesIfAlreadyNotSaved appends
		Collections.reverse(arrayListUsedPIPImages);
	}

	@Override
	public int getCount() {
		// One cell per entry in the category's image list.
		return mPipCategory.getPipImages().size() ;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		CompleteListViewHolder completeListViewHolder = null;
		// Reuses a recycled row when the grid supplies one, taking its holder from the tag instead
		// of inflating the layout and finding its views again.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_grid, null);
			completeListViewHolder = new CompleteListViewHolder(convertView);
			convertView.setTag(completeListViewHolder);
		} else {
			completeListViewHolder = (CompleteListViewHolder) convertView.getTag();

		}
		ArrayList<PIPSubCategory> pipImages = mPipCategory.getPipImages();
		String sampleURL = pipImages.get(position).getSampleURL();
		String origURL = pipImages.get(position).getOrigURL();
		String thumbURL = pipImages.get(position).getThumbURL();
		// The click listener reads the item from this tag rather than from position, so a recycled
		// cell reports the item it currently shows.
		completeListViewHolder.mImageView.setTag(new PIPSubCategory(sampleURL, thumbURL, origURL));

		showLoaderDuringLoadThumbImage(completeListViewHolder, sampleURL);

		/**
		 * This listener call when some one click on the grid images which is
		 * load in their respective listview
		 */

		completeListViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PIPSubCategory pipSubCategory = (PIPSubCategory) view.getTag();
				savedThumbURI = pipSubCategory.getThumbURL();
				savedOriginalURI = pipSubCategory.getOrigURL();
				savedSampleURI = pipSubCategory.getSampleURL();

				/**
				 * Here we load original image using original URL and
				 * then load thumb image using thumb url
				 */
				loadAndSaveOriginalImage(pipSubCategory.getOrigURL(), pipSubCategory.getThumbURL());
			}
		});

		return convertView;
	}

	private void showLoaderDuringLoadThumbImage(
			final CompleteListViewHolder completeListViewHolder, String sampleURL) {
		// With the view size check turned off, the fixed imageSize, not the measured view, decides
		// the decode size of the sample image.
		ImageViewAware imageViewAware = new ImageViewAware(completeListViewHolder.mImageView, false);

		imageLoader.displayImage(sampleURL, imageViewAware, null, imageSize,
				null, null);

	}

	private void loadAndSaveOriginalImage(final String origURL, final String thumbURL) {
		// If the original is already in the disk cache, no download or dialog is needed and the
		// result is returned at once; otherwise the original is downloaded first and only
		// afterwards is the thumbnail loaded.
		File origBitmapFile = imageLoader.getDiskCache().get(origURL);
		if(!origBitmapFile.exists()){
			// The dialog stays up until either download fails or is cancelled, or until the
			// thumbnail step finishes.
			final ProgressDialog pDialog = ProgressDialog.show(mContext, "Please wait...", "Fetching data from server...");
			imageLoader.loadImage(origURL, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
				/**
				 * The original image is now in the disk cache; the bitmap is
				 * recycled and the thumb image is loaded next
				 */
				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap origBitmap) {
					try {
						// Only the cached file is needed from here on, so the decoded original
						// bitmap is released right away.
						if(origBitmap != null && !origBitmap.isRecycled()){
							origBitmap.recycle();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					loadAndSaveThumbImageThenSaveResult(thumbURL,pDialog);
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			});
		}else{
			Intent intent = new Intent(mContext,PIPActivity.class);
			// The cast requires the adapter to be hosted by CategoryPIPImagesActivity; its camera
			// or gallery image path is passed back together with the chosen URLs.
			intent.putExtra(Utils.PIP_IMAGE_PATH,((CategoryPIPImagesActivity)mContext).cameraOrGalleryImagePath);
			intent.putExtra("original_url",savedOriginalURI);
			intent.putExtra("thumb_url",savedThumbURI);
			mContext.setResult(Activity.RESULT_OK,intent);
			mContext.finish();
		}
	}

	/**
	 * Here we are loading thumb image, saving it to the disk cache and
	 * returning the result to the calling activity
	 */

	private void loadAndSaveThumbImageThenSaveResult(final String thumbURL, final ProgressDialog pDialog) {
		imageLoader.loadImage(thumbURL, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap thumbBitmap) {

				try {


					// The history is updated before the thumbnail goes to the disk cache, and the
					// bitmap is written before it is recycled, since a recycled bitmap can no
					// longer be compressed.
					saveImagesIfAlreadyNotSaved();
					imageLoader.getDiskCache().save(imageUri, thumbBitmap);
					if(thumbBitmap != null && !thumbBitmap.isRecycled()){
						thumbBitmap.recycle();
					}
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
					Intent intent = new Intent(mContext,PIPActivity.class);
					intent.putExtra(Utils.PIP_IMAGE_PATH,((CategoryPIPImagesActivity)mContext).cameraOrGalleryImagePath);
					intent.putExtra("original_url",savedOriginalURI);
					intent.putExtra("thumb_url",savedThumbURI);
					mContext.setResult(Activity.RESULT_OK, intent);
					mContext.finish();
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Appends the tapped item to the history only if no entry has the same original URL, then
	 * writes a reversed copy so storage keeps newest first; tapping an item already in the history
	 * writes nothing.
	 */
	private void saveImagesIfAlreadyNotSaved() {
		boolean alreadyContains=false;
		Iterator<PIPSubCategory> iterator = arrayListUsedPIPImages.iterator();
		while(iterator.hasNext()){
			PIPSubCategory pipSubCategory = iterator.next();
			if(pipSubCategory.getOrigURL().equals(savedOriginalURI)){
				alreadyContains=true;
				break;
			}
		}

		if(!alreadyContains){
			arrayListUsedPIPImages.add(new PIPSubCategory(savedSampleURI,savedThumbURI,savedOriginalURI));
			// stored newest first
			ArrayList<PIPSubCategory> arrayListReverse = new ArrayList<PIPSubCategory>();
			// Example: a history of A, B plus a new C becomes A, B, C in memory and is written as
			// C, B, A.
			for (int i = arrayListUsedPIPImages.size() - 1; i >= 0; i--) {
				arrayListReverse.add(arrayListUsedPIPImages.get(i));
			}
			Paper.book().write(Utils.MyPaper.USED_PIP_IMAGES, arrayListReverse);
		}

	}
}
