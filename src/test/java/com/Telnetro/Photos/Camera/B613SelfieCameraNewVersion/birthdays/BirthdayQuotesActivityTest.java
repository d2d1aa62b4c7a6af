/*
 * Checks the birthday quotes screen against its bundled birthdayquotes.json: the list holds one
 * row per entry of the BirthdayQuote array, tapping the second row's text copies that quote to the
 * clipboard with a toast, and its share button opens a chooser around a plain-text send intent
 * carrying the same quote. The list is laid out first so the row at position 1 has a view holder.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayQuotesActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.layOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayQuotesActivityTest {

    @Test
    public void listsTheQuotesAndCopiesOrSharesTheTappedOne() throws Exception {
        BirthdayQuotesActivity activity = Robolectric.buildActivity(BirthdayQuotesActivity.class).setup().get();
        // Expected values come from the same asset the screen reads, so edits to the quotes need
        // no change here.
        JSONArray quotes = new JSONObject(Utils.readFromAssets(activity, "birthdayquotes.json")).getJSONArray("BirthdayQuote");
        RecyclerView list = activity.findViewById(R.id.rvBirthdayTextQuote);
        assertEquals(quotes.length(), list.getAdapter().getItemCount());

        layOut(list);
        View second = list.findViewHolderForAdapterPosition(1).itemView;

        second.findViewById(R.id.tvQuote).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quotes.getString(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote is copied to clipboard", ShadowToast.getTextOfLatestToast());

        second.findViewById(R.id.ivShare).performClick();
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(quotes.getString(1), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
