package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.adapter;

import android.view.View;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;

/** The picture of a frame's cell (row_grid) in CustomGridAdapter. */
class CompleteListViewHolder {

	ImageView mImageView;

	CompleteListViewHolder(View view) {
		mImageView = (ImageView) view.findViewById(R.id.item_image);
	}
}
