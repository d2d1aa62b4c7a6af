/*
 * Shows quote strings as cards. Tapping the text copies it to the clipboard under the app name as
 * label, and tapping the share icon opens a plain-text share chooser. The list is kept by
 * reference, so later changes to it show only after the caller notifies the adapter.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import java.util.List;

public class BirthdayTextQuoteAdapter extends RecyclerView.Adapter<BirthdayTextQuoteAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> textQuoteList;

    /**
     * Holds the quote text view and share icon, found once for each inflated card so that
     * rebinding doesn't search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuote;
        public ImageView ivShare;

        public MyViewHolder(View view) {
            super(view);
            tvQuote = (TextView) view.findViewById(R.id.tvQuote);
            ivShare = (ImageView) view.findViewById(R.id.ivShare);
        }
    }

    public BirthdayTextQuoteAdapter(Context mContext, List<String> textQuoteList) {
        this.mContext = mContext;
        this.textQuoteList = textQuoteList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.birthday_quote_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The anonymous click listener below captures this value, so each rebinding installs a new
        // listener for the row's current quote.
        String currentText = textQuoteList.get(position);
        holder.tvQuote.setText(currentText);
        // The quote is kept as the icon's tag, and the share listener reads it back from the
        // clicked view, so sharing always uses the text last bound to that row.
        holder.ivShare.setTag(currentText);
        holder.tvQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The app name serves only as the clip label; the copied content is the quote
                // itself.
                ClipData clip = ClipData.newPlainText(mContext.getResources().getString(R.string.app_name), currentText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Quote is copied to clipboard", Toast.LENGTH_SHORT).show();
                Utils.trackEvent("BirthdayActivity", "CLIPBOARD");
            }
        });
        holder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String quoteToShare = (String) view.getTag();
                shareQuote(quoteToShare);
            }
        });
    }

    private void shareQuote(String strQuote) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, strQuote);
        // The event is tracked as soon as the chooser is launched, whether or not the user then
        // picks a target.
        mContext.startActivity(Intent.createChooser(sendIntent, "Share Birthday Quote..."));
        Utils.trackEvent("BirthdayActivity", "QUOTE_NUM_SHARE");
    }

    @Override
    public int getItemCount() {
        return textQuoteList.size();
    }

}
