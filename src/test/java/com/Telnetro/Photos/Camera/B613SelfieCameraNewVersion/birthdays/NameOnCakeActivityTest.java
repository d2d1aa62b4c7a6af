package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.NameOnCakeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.BirthdayContentTest.layOut;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.BirthdayContentTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameOnCakeActivityTest {

    @Before
    public void startServer() throws Exception {
        ContentServer.start(new File("stubs/content"));
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void aCakeAndAStickerFromTheFeedsAreSavedAsOnePictureAndShared() throws Exception {
        NameOnCakeActivity activity = Robolectric.buildActivity(NameOnCakeActivity.class).setup().get();
        final ImageView cake = activity.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        waitFor(() -> cake.getDrawable() instanceof BitmapDrawable);
        final RecyclerView categories = activity.findViewById(R.id.hlvCustomList);
        final RecyclerView pictures = activity.findViewById(R.id.hlvSubCustomList);

        activity.findViewById(R.id.tvBG).performClick();
        waitFor(() -> pictures.getAdapter() != null);
        layOut(pictures);
        final Bitmap defaultCake = ((BitmapDrawable) cake.getDrawable()).getBitmap();
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> ((BitmapDrawable) cake.getDrawable()).getBitmap() != defaultCake);

        final RecyclerView.Adapter cakes = categories.getAdapter();
        activity.findViewById(R.id.tvSticker).performClick();
        waitFor(() -> categories.getAdapter() != cakes);
        layOut(pictures);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        final RelativeLayout editor = activity.findViewById(R.id.rlMainEditView);
        waitFor(() -> editor.getChildCount() == 3);

        saveOrShare(activity, R.id.tvSave);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String path = ShadowToast.getTextOfLatestToast().replace("Cake Image is saved at ", "");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(Color.rgb(103, 58, 183), saved.getPixel(saved.getWidth() - 20, saved.getHeight() - 20));
        assertEquals(Color.rgb(255, 87, 34), saved.getPixel(75, 75));

        saveOrShare(activity, R.id.tvShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Color.rgb(103, 58, 183), BitmapFactory.decodeFile(stream.getPath()).getPixel(saved.getWidth() - 20, saved.getHeight() - 20));
    }

    /** Opens the save dialog with the header's Save and taps one of its actions. */
    private static void saveOrShare(NameOnCakeActivity activity, int action) {
        activity.findViewById(R.id.tvSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }
}
