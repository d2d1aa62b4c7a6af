/*
 * Binds a list of BirthdayImages groups into rows that each show a name and a default image, and
 * also feeds a second RecyclerView that lists the images of one group. The constructor fills that
 * second view straight away with the first group's images through a ThumbSubImageViewAdapter. Each
 * bound row's holder is handed that same sub view, the shared click listener and its own row
 * position.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.viewholder.ThumbImageViewHolder;

import java.util.ArrayList;

/**
 * Class for display birthday images into activities
 * it implements Adapter class and  the viewholder as parameter
 */

public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewHolder> {
    ArrayList<BirthdayImages> birthdayImages;
    RecyclerView recyclerSubView;
    RvOnItemClickListener rvOnItemClickListener;

    public ThumbImageViewAdapter(ArrayList<BirthdayImages> birthdayImages, RecyclerView recyclerSubView, RvOnItemClickListener rvOnItemClickListener) {
        this.birthdayImages = birthdayImages;
        this.recyclerSubView = recyclerSubView;
        this.rvOnItemClickListener = rvOnItemClickListener;

        // With a null or empty list the sub view gets no adapter here; otherwise group 0 is shown
        // first, so the sub view has content as soon as any group exists.
        if(birthdayImages!=null&&this.birthdayImages.size()>0){
            this.recyclerSubView.setAdapter(new ThumbSubImageViewAdapter(this.birthdayImages.get(0).getImages(), this.rvOnItemClickListener));
        }
    }

    @Override
    public ThumbImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.abm_activity_btn_sticker, parent, false);

        return new ThumbImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbImageViewHolder holder, int position) {
        BirthdayImages birthdaymodel = birthdayImages.get(position);

        holder.setTag(birthdaymodel);
        holder.setText(birthdaymodel.getName());
        holder.setImage(birthdaymodel.getDefaultImage());
        // The sub view and listener are the same objects for every row; only the position differs,
        // telling the holder which group its row stands for.
        holder.setImageClickListener(recyclerSubView, rvOnItemClickListener, position);

    }

    @Override
    public int getItemCount() {
        return birthdayImages.size();
    }

}
