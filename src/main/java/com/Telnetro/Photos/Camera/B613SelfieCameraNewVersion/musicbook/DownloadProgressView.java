/*
 * Draws a bar whose width is the download's fraction done. The bar is updated by a Runnable that
 * reposts itself on the view's own message queue. Each run queries DownloadManager by id. When the
 * download has reached a final state, the run calls the listener once and stops; otherwise it
 * updates progress, redraws and runs again 500 ms later.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.musicbook;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;

/**
 * A bar that follows a DownloadManager download: it looks the download up twice a second, fills
 * with the share received, and tells its listener once the download has succeeded, failed or gone
 * (cancelled).
 */
public class DownloadProgressView extends View {

    /**
     * Exactly one of these methods is called when polling stops.
     */
    public interface DownloadStatusListener {
        void downloadFailed(int reason);

        void downloadSuccessful();

        void downloadCancelled();
    }

    private final Paint paint = new Paint();
    /**
     * A fraction from 0 to 1. It stays 0 while the total size is unknown.
     */
    private float progress;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.blue_accent_700));
    }

    public void show(final long downloadId, final DownloadStatusListener listener) {
        final DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The first poll runs as soon as the queue reaches it, not after 500 ms.
        post(new Runnable() {
            @Override
            public void run() {
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                    // No row means DownloadManager no longer has the download, which is reported
                    // as cancelled.
                    if (!cursor.moveToFirst()) {
                        listener.downloadCancelled();
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        listener.downloadSuccessful();
                        // Returning here skips postDelayed below, which ends the loop.
                        return;
                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        listener.downloadFailed(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
                        return;
                    }
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // The total is not positive until the size is known. Example: 3 MB of 12 MB
                    // received gives 0.25.
                    if (total > 0)
                        progress = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) / (float) total;
                }
                // Pending, running and paused downloads all reach this point and are polled again.
                invalidate();
                postDelayed(this, 500);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 0.25 on a view 400 wide, the bar covers x from 0 to 100.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
