/*
 * Shows one photo file in an ImageView, the file travelling in the fragment's arguments so it
 * survives recreation. updateImage can be called again after the file is rewritten and reads it
 * afresh, and it does nothing before the view exists.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/** One photo of the viewer's pager, read again from its file on each updateImage. */
public class PhotoFragment extends Fragment {
    private static final String ARG_FILE = "INTENT_FILE";

    private ImageView photoIv;

    public static PhotoFragment newInstance(File file) {
        return withFile(new PhotoFragment(), file);
    }

    /**
     * Generic so that a subclass instance gets the same file argument and keeps its own type for
     * the caller.
     */
    protected static <T extends PhotoFragment> T withFile(T fragment, File file) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILE, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        photoIv = (ImageView) view.findViewById(R.id.photo_iv);
        updateImage();
        return view;
    }

    /** Shows the file as it is now: an edit may have overwritten it, so nothing is cached. */
    public void updateImage() {
        // Null until onCreateView, which calls this method itself once the view is ready.
        if (photoIv == null) {
            return;
        }
        File file = (File) getArguments().getSerializable(ARG_FILE);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), photoIv, options);
    }
}
