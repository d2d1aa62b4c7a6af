/*
 * Binds one category row. The name text view holds the category object as its tag. Tapping the
 * name fills a separate sub-list RecyclerView with a new adapter built from that category's
 * images. setTag and setImageClickListener must both be called before a tap, because onClick reads
 * the tag, the stored sub-list and the listener.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.RvOnItemClickListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter.ThumbSubImageViewAdapter;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

public class ThumbImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView thumbImageView;
    private TextView tvCategoryName;

    private RvOnItemClickListener rvOnItemClickListener;
    private Typeface typeLight;

    private RecyclerView mRvSubView;

    public ThumbImageViewHolder(View view) {
        super(view);
        thumbImageView = (ImageView) view.findViewById(R.id.thumbImageView);
        tvCategoryName = (TextView) view.findViewById(R.id.tvCategoryName);
    }

    // Category thumbnails are not displayed.
    public void setImage(String url) {
    }

    public void setTag(BirthdayImages category) {
        tvCategoryName.setTag(category);
    }

    public void setText(String name) {
        tvCategoryName.setText(name);
    }

    /**
     * The position argument is not stored. The holder keeps only the latest sub-list view and item
     * listener, replacing any from an earlier bind.
     */
    public void setImageClickListener(RecyclerView mRvSubView, RvOnItemClickListener rvOnItemClickListener, int position) {
        tvCategoryName.setOnClickListener(ThumbImageViewHolder.this);

        this.mRvSubView = mRvSubView;
        this.rvOnItemClickListener = rvOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The tag set by setTag is read back from the tapped view, so the category used is
        // whichever was bound to this row last.
        BirthdayImages birthdayImages = (BirthdayImages) view.getTag();
        Utils.trackEvent("BirthdayActivity", "BDAY_" + "CARDS" + "_" + "CATEGORY");

        // Each tap builds a fresh adapter, replacing whatever the shared sub-list showed before,
        // and item clicks inside it go to the listener stored at bind time.
        mRvSubView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.getImages(), rvOnItemClickListener));
    }
}
