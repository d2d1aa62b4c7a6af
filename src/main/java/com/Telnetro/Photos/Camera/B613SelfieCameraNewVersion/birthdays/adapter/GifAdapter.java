/*
 * Shows image URLs with save and share buttons, and how each step behaves depends on the host
 * activity's type. For GifActivity or BirthdayGifListActivity, Glide loads each URL as an animated
 * GIF, and both buttons start a DownloadFileFromURL task that differs only in its final flag. For
 * MessagesActivity, Universal Image Loader shows the image, and both buttons copy the file from
 * that loader's disk cache with Utils.createFileForShare. Under any other activity, no image is
 * loaded and the buttons do nothing. The category name appears only in tracked event labels.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayGifListActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.gif.GifActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.quotes.MessagesActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.DownloadFileFromURL;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.MyViewHolder> {

    private Activity mActivity;
    private String[] gifUrlArray;
    private String mCategoryName;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView gifImageView, ivGifSave, ivGifShare;

        public MyViewHolder(View view) {
            super(view);
            ivGifSave = (ImageView) view.findViewById(R.id.ivGifSave);
            ivGifShare = (ImageView) view.findViewById(R.id.ivGifShare);
            gifImageView = (ImageView) view.findViewById(R.id.gifView);
        }
    }

    public GifAdapter(Activity mActivity, String[] gifUrlArray) {
        this.mActivity = mActivity;
        this.gifUrlArray = gifUrlArray;
        // With an empty category name, event labels come out like "Download__3" for position 3.
        mCategoryName = "";
    }

    public GifAdapter(Activity mActivity, String mCategoryName, String[] gifUrlArray) {
        this.mActivity = mActivity;
        this.gifUrlArray = gifUrlArray;
        this.mCategoryName = mCategoryName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String gifUrl = gifUrlArray[position];
        if (mActivity instanceof GifActivity || mActivity instanceof BirthdayGifListActivity) {
            // The placeholder drawable shows until the GIF arrives, which then fades in over 500
            // ms; the ALL strategy caches both the source and the decoded result on disk.
            Glide.with(mActivity).load(Uri.parse(gifUrl)).asGif().placeholder(R.drawable.gif_activity_loading).crossFade(500).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.gifImageView);
        } else if (mActivity instanceof MessagesActivity) {
            ImageLoader.getInstance().displayImage(gifUrl, holder.gifImageView);
        }

        // The position is stored as each button's tag and parsed back from its string form when
        // clicked, so the click acts on the row most recently bound to that holder.
        holder.ivGifSave.setTag(position);
        holder.ivGifShare.setTag(position);

        holder.ivGifSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a tag of 7 becomes "7", parses to 7, and selects gifUrlArray[7].
                int clickPosition = Integer.parseInt(view.getTag().toString());
                if (mActivity instanceof GifActivity || mActivity instanceof BirthdayGifListActivity) {
                    Utils.trackEvent("GIFActivity", "Download_"+mCategoryName+"_"+clickPosition);
                    onGifSaveClick(clickPosition);
                } else if (mActivity instanceof MessagesActivity) {
                    try {
                        String imagePath;
                        Utils.trackEvent("MessagesActivity", "Download_"+mCategoryName+"_"+clickPosition);
                            // Any exception from finding or copying the cached file ends in the
                            // retry toast below.
                            File tmp = DiskCacheUtils.findInCache(gifUrlArray[clickPosition], ImageLoader.getInstance().getDiskCache());
                            imagePath = Utils.createFileForShare(mActivity, tmp);
                            Toast.makeText(mActivity,"Image is saved at "+imagePath,Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        holder.ivGifShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickPosition = Integer.parseInt(view.getTag().toString());
                if (mActivity instanceof GifActivity || mActivity instanceof BirthdayGifListActivity) {
                    Utils.trackEvent("GIFActivity", "Share_" + mCategoryName + "_" + clickPosition);
                    onGifShareClick(clickPosition);
                } else if (mActivity instanceof MessagesActivity) {
                    try {
                        String imagePath;
                        File tmp = DiskCacheUtils.findInCache(gifUrlArray[clickPosition], ImageLoader.getInstance().getDiskCache());
                        // Sharing goes ahead only when the image is present in the loader's disk
                        // cache; otherwise the user is asked to try again.
                        if (tmp != null && tmp.exists()) {
                            imagePath = Utils.createFileForShare(mActivity, tmp);
                            Utils.trackEvent("MessagesActivity", "Share_" + mCategoryName + "_" + clickPosition);
                            // The path returned by createFileForShare is turned into a Uri for the
                            // share call.
                            Utils.shareImage(mActivity, Uri.parse(imagePath));
                        } else {
                            Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Please try again...", Toast.LENGTH_SHORT).show();
                        // Unlike the save path, a failed share is also logged through
                        // printLogException.
                        Utils.printLogException(e);
                    }

                }
            }
        });
    }

    private void onGifShareClick(int position) {
        // This differs from onGifSaveClick only in its final boolean, which is true here and false
        // for saving.
        DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(mActivity,
                gifUrlArray[position], "Please wait...", "Downloading Gif from server...", true);
        downloadFileFromURL.execute();
    }

    private void onGifSaveClick(int position) {
        // Exceptions from creating or starting the save task are printed and otherwise ignored,
        // with no message to the user.
        try {
            DownloadFileFromURL saveGif = new DownloadFileFromURL
                    (mActivity, gifUrlArray[position], "Please wait...", "Downloading Gif from server...", false);
            saveGif.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the length of the URL array given to the constructor, which must not be
        // null.
        return gifUrlArray.length;
    }

}
