/*
 * Shows one PIP category as a page holding a grid whose cells are filled by CustomGridAdapter.
 * newInstance packs the page position and the category into the argument Bundle, which the
 * framework keeps when it recreates the fragment. onCreate reads them back, so fragments should be
 * made through newInstance rather than the bare constructor.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model.PIPCategory;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class SuperAwesomeCardFragment extends Fragment {

	private static final String ARG_POSITION = "position";
	private static final String PIP_CATEGORY = "pipCateogry";

	private int position;
	private ImageSize imageSize;
	private PIPCategory pipCategory;

	public static SuperAwesomeCardFragment newInstance(int position, PIPCategory pipCategory) {
		SuperAwesomeCardFragment fragment = new SuperAwesomeCardFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		// The category travels as Serializable, which requires PIPCategory and every
		// PIPSubCategory in it to be serializable.
		args.putSerializable(PIP_CATEGORY, pipCategory);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pipCategory = (PIPCategory) getArguments().getSerializable(PIP_CATEGORY);
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing the container with attachToRoot false lets layout params come from the parent
		// while the framework does the attaching itself.
		View v = inflater.inflate(R.layout.grid_item_pip, container, false);
		GridView mainGrid = (GridView) v.findViewById(R.id.gridview);
		mainGrid.setAdapter(new CustomGridAdapter(getActivity(),pipCategory));
		return v;
	}
}
