/*
 * Binds a list of image strings, one per row, setting each string as the holder's tag and image
 * and attaching the shared click listener. A position given at construction changes the click
 * setup for one bind only.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder.ThumbSubImageViewHolder;

import java.util.ArrayList;

public class ThumbSubImageViewAdapter extends RecyclerView.Adapter<ThumbSubImageViewHolder> {
    ArrayList<String> birthdayImages;
    /**
     * -1 means no special bind; only the value 0 is acted on, and the two-argument constructor
     * leaves it at -1.
     */
    int mPosition=-1;
    RvOnItemClickListener rvOnItemClickListener;

    public ThumbSubImageViewAdapter(ArrayList<String> birthdayImages, RvOnItemClickListener rvOnItemClickListener) {
        this.birthdayImages = birthdayImages;
        this.rvOnItemClickListener = rvOnItemClickListener;
    }

    public ThumbSubImageViewAdapter(ArrayList<String> birthdayImages, RvOnItemClickListener rvOnItemClickListener, int position) {
        this.birthdayImages = birthdayImages;
        this.rvOnItemClickListener = rvOnItemClickListener;
        this.mPosition = position;
    }

    @Override
    public ThumbSubImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
        return new ThumbSubImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbSubImageViewHolder holder, int position) {
        // When built with position 0, whichever row binds first (normally index 0) gets the
        // listener together with index 0. mPosition is then reset to -1, so every later bind takes
        // the plain path, including a rebind of that same row.
        if (mPosition == 0) {
            holder.setTag(birthdayImages.get(position));
            holder.setImage(birthdayImages.get(position));
            holder.setImageClickListener(rvOnItemClickListener, 0);
            mPosition = -1;

        }else {
            holder.setTag(birthdayImages.get(position));
            holder.setImage(birthdayImages.get(position));
            holder.setImageClickListener(rvOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }
}
