/*
 * Binds one image thumbnail. The root view's tag holds the image path, and Universal Image
 * Loader's shared instance loads the image. A tap logs an analytics event and then passes the path
 * to the item listener. setTag should come before either listener setter, because onClick reads
 * the tag from the root view.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.RvOnItemClickListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThumbSubImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View container;
    private ImageView thumbImageView;
    private RvOnItemClickListener rvOnItemClickListener;
    private static final String TAG = "ThumbSubImageViewHolder";

    public ThumbSubImageViewHolder(View view) {
        super(view);
        container = view;

        thumbImageView = (ImageView) view.findViewById(R.id.thumbImageView);
    }

    public void setTag(String tag) {
        container.setTag(tag);
    }

    public void setImage(String url) {
        ImageLoader.getInstance().displayImage(url, thumbImageView);
    }

    public void setImageClickListener(RvOnItemClickListener rvOnItemClickListener) {
        container.setOnClickListener(ThumbSubImageViewHolder.this);

        this.rvOnItemClickListener = rvOnItemClickListener;
    }

    public void setImageClickListener(RvOnItemClickListener rvOnItemClickListener, int i) {
        container.setOnClickListener(ThumbSubImageViewHolder.this);

        this.rvOnItemClickListener = rvOnItemClickListener;
        // Calling onClick here selects the image as soon as it is bound, using the root view so
        // the same tag lookup runs; the int argument is ignored.
        onClick(container);
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();

        // Track the folder name that follows "small/" in the image path.
        try {
            // For a tag like "a/small/hats/1.png", start is 2, start + 6 is 8, and end is the last
            // slash at 12, giving "hats". A null tag, or one where "small/" is missing and the
            // range breaks, throws and is swallowed, so no event is tracked.
            int start = tag.lastIndexOf("small/");
            int end = tag.lastIndexOf("/");
            String option = tag.substring(start + 6, end);
            Utils.trackEvent("BirthdayActivity", option);
        } catch (Exception ignored) {
        }


        // This call sits outside the try, so the listener still gets the tag even when tracking
        // fails.
        rvOnItemClickListener.rvOnItemClick(tag);
    }
}
