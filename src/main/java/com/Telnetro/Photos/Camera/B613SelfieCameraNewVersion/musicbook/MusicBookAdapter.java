/*
 * Binds a list of MusicBook entries to RecyclerView rows, each showing a title and a cover image.
 * Covers are loaded through Universal Image Loader at a target size based on the screen width
 * passed to the constructor. The adapter keeps the caller's list reference and does not copy it,
 * so later changes to that list show up through getItemCount and onBindViewHolder.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.musicbook;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class MusicBookAdapter extends RecyclerView.Adapter<MusicBookAdapter.MyViewHolder> {
    RvClickListener mRvClickListener;
    private List<MusicBook> musicBookList;
    private int mScreenWidth;

    public MusicBookAdapter(List<MusicBook> musicBookList, RvClickListener mRvClickListener, int mScreenWidth) {
        this.musicBookList = musicBookList;
        this.mRvClickListener = mRvClickListener;
        this.mScreenWidth = mScreenWidth;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_book_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MusicBook musicBook = musicBookList.get(position);
        holder.tvMusicBookTitle.setText(musicBook.getTitle());
        // Target decode size is width/2.5 by width/1.2, with each value truncated by the int cast.
        // For example, a width of 1080 gives 432 by 900.
        ImageLoader.getInstance().displayImage(musicBook.getCoverPhotoUrl(), holder.ivMusicBookCoverPhoto, new ImageSize((int) (mScreenWidth / 2.5), (int) (mScreenWidth / 1.2)));
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list. A null list would throw here.
        return musicBookList.size();
    }

    /**
     * Row click callback that receives the clicked view and its adapter position. MainActivity
     * implements it.
     */
    public interface RvClickListener {
        void onClick(View view, int position);
    }

    /**
     * Finds the row's child views once per inflated row, so binding a recycled row does not repeat
     * the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivMusicBookCoverPhoto;
        public RelativeLayout relativeLayout;
        public TextView tvMusicBookTitle;

        public MyViewHolder(View view) {
            super(view);
            ivMusicBookCoverPhoto = (ImageView) view.findViewById(R.id.ivMusicBookCoverPhoto);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rlMusicBookRow);
            tvMusicBookTitle = (TextView) view.findViewById(R.id.tvMusicBookTitle);
        }
    }
}
