/*
 * Robolectric tests of the birthday screens that load their content over HTTP from the local
 * content server serving the stubs/content folder, which each test starts before and stops after,
 * also destroying the shared ImageLoader. Each test waits for asynchronous loads with waitFor,
 * lays lists out with layOut so view holders exist, clicks items, and checks saved or shared files
 * byte for byte against the served files through content, or by pixel through picture. One test
 * stops the server midway to check that an earlier feed is shown again.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayCardsActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayGifListActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.BirthdayMainActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.activities.NameOnCakeActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images.BirthdayImages;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.gif.GifActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.quotes.MessagesActivity;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.FetchOnlineData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.assertColor;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.layOut;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayContentTest {

    /**
     * Root of the served files; content reads expected bytes from the same place, so a saved file
     * must match exactly what the server sent.
     */
    private static final File CONTENT = new File("stubs/content");

    @Before
    public void startServer() throws Exception {
        ContentServer.start(CONTENT);
    }

    @After
    public void stopServer() {
        ContentServer.stop();
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void cardsShowTheFeedAndShareTheTappedCardsFullPicture() throws Exception {
        BirthdayCardsActivity activity = Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get();
        RecyclerView cards = activity.findViewById(R.id.rvCards);
        RecyclerView subCards = activity.findViewById(R.id.rvSubCards);
        // The adapter is set only after the feed arrives, so it is awaited before layOut creates
        // view holders.
        waitFor(() -> cards.getAdapter() != null);
        layOut(cards);
        // The served feed has two categories, the second named Friends, and the lower list starts
        // with two pictures.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("Friends", ((TextView) cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCategoryName)).getText());
        assertEquals(2, subCards.getAdapter().getItemCount());

        layOut(subCards);
        // Tapping the second picture loads its full-size version from the love folder.
        subCards.findViewHolderForAdapterPosition(1).itemView.performClick();
        String full = "http://127.0.0.1:" + ContentServer.PORT + "/birthday/full/love/02.png";
        ImageView mainCard = activity.findViewById(R.id.ivMainCard);
        // The wait also needs the full URL in ImageLoader's disk cache, since a shown bitmap alone
        // does not prove the file was stored.
        waitFor(() -> mainCard.getDrawable() instanceof BitmapDrawable && DiskCacheUtils.findInCache(full, ImageLoader.getInstance().getDiskCache()) != null);
        assertEquals(120, ((BitmapDrawable) mainCard.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.ivShare).performClick();
        // Sharing opens a chooser whose wrapped send intent streams a file that must equal the
        // served full picture byte for byte.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(content("birthday/full/love/02.png"), Files.readAllBytes(new File(stream.getPath()).toPath()));
    }

    @Test
    public void withTheServerStoppedTheLastFeedIsShownOnceAndNoEmptyOne() throws Exception {
        // The first screen fetches the feed while the server is up; only then is the server
        // stopped.
        BirthdayCardsActivity first = Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) first.findViewById(R.id.rvCards)).getAdapter() != null);
        ContentServer.stop();

        // Without the server, a new screen must still show the two categories from what the first
        // fetch left behind.
        BirthdayCardsActivity again = Robolectric.buildActivity(BirthdayCardsActivity.class).setup().get();
        RecyclerView cards = again.findViewById(R.id.rvCards);
        waitFor(() -> cards.getAdapter() != null);
        assertEquals(2, cards.getAdapter().getItemCount());

        List<ArrayList<BirthdayImages>> answers = new ArrayList<>();
        String url = again.getString(R.string.url_birthday);
        // Two direct fetches collect their answers: birthday.json was fetched before, while
        // never-fetched.json has nothing stored and must not call back with an empty list.
        new FetchOnlineData(again, "cards", url, "birthday.json", answers::add);
        new FetchOnlineData(again, "cards", url, "never-fetched.json", answers::add);
        waitFor(() -> answers.size() == 1);
        // After the first answer, a half-second sleep and a looper idle give any late second
        // callback time to arrive before the count must still be one.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void gifListShowsTheBirthdayGifsAndSavesOrSharesThem() throws Exception {
        // Destroying a screen right after create must dismiss the waiting dialog it showed.
        ActivityController<BirthdayGifListActivity> left = Robolectric.buildActivity(BirthdayGifListActivity.class).create();
        Dialog waiting = ShadowDialog.getLatestDialog();
        left.destroy();
        assertFalse(waiting.isShowing());

        BirthdayGifListActivity activity = Robolectric.buildActivity(BirthdayGifListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvBirthdyGif);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(list);
        View second = list.findViewHolderForAdapterPosition(1).itemView;

        // Saving the second GIF writes it where the toast says, and that file must equal the
        // served gif/birthday/02.gif.
        second.findViewById(R.id.ivGifSave).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String path = ShadowToast.getTextOfLatestToast().replace("Gif is saved at ", "");
        assertArrayEquals(content("gif/birthday/02.gif"), Files.readAllBytes(new File(path).toPath()));

        second.findViewById(R.id.ivGifShare).performClick();
        // The share starts its chooser asynchronously, so it is awaited with peek, which leaves
        // the intent in place for getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
    }

    @Test
    public void gifAndMessagesScreensShowAFeedCategoryEachTheirWay() throws Exception {
        // GifActivity given the Love category through the notification extra shows only that
        // category's one GIF.
        Intent love = new Intent().putExtra(Constants.ONE_SIGNAL_NOTIFICATION.CATEGORY, "Love");
        RecyclerView gifs = Robolectric.buildActivity(GifActivity.class, love).setup().get().findViewById(R.id.rvBirthdyGif);
        waitFor(() -> gifs.getAdapter() != null);
        assertEquals(1, gifs.getAdapter().getItemCount());

        // MessagesActivity uses the same list id and shows the two wishes.
        RecyclerView wishes = Robolectric.buildActivity(MessagesActivity.class).setup().get().findViewById(R.id.rvBirthdyGif);
        waitFor(() -> wishes.getAdapter() != null);
        assertEquals(2, wishes.getAdapter().getItemCount());
        layOut(wishes);
        String first = "http://127.0.0.1:" + ContentServer.PORT + "/messages/wishes/01.png";
        // The first image must be in the disk cache before Save, since the saved file is compared
        // with the served bytes.
        waitFor(() -> DiskCacheUtils.findInCache(first, ImageLoader.getInstance().getDiskCache()) != null);
        wishes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivGifSave).performClick();
        String path = ShadowToast.getTextOfLatestToast().replace("Image is saved at ", "");
        assertArrayEquals(content("messages/wishes/01.png"), Files.readAllBytes(new File(path).toPath()));
    }

    /**
     * Native graphics make drawn pixels real, which the colour checks on the saved cake picture
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nameOnCakeSavesACakeAndAStickerFromTheFeedsAsOnePictureAndSharesIt() throws Exception {
        BirthdayMainActivity hub = Robolectric.buildActivity(BirthdayMainActivity.class).setup().get();
        hub.findViewById(R.id.llNameOnCake).performClick();
        // The cake screen is started for a result and rebuilt here from that intent, which is kept
        // for passing its result back later.
        ShadowActivity.IntentForResult cakeScreen = shadowOf(hub).getNextStartedActivityForResult();
        // Draining the hub's plain started-activity list leaves the last check to read only the
        // share intent.
        shadowOf(hub).getNextStartedActivity();
        NameOnCakeActivity activity = Robolectric.buildActivity(NameOnCakeActivity.class, cakeScreen.intent).setup().get();
        final ImageView cake = activity.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // The default cake picture loads asynchronously.
        waitFor(() -> cake.getDrawable() instanceof BitmapDrawable);
        final RecyclerView categories = activity.findViewById(R.id.hlvCustomList);
        final RecyclerView pictures = activity.findViewById(R.id.hlvSubCustomList);

        // The BG tab fills the pictures list from the feed; tapping the second one replaces the
        // cake bitmap, detected by identity against the default one.
        activity.findViewById(R.id.tvBG).performClick();
        waitFor(() -> pictures.getAdapter() != null);
        layOut(pictures);
        final Bitmap defaultCake = ((BitmapDrawable) cake.getDrawable()).getBitmap();
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> ((BitmapDrawable) cake.getDrawable()).getBitmap() != defaultCake);

        // Switching to stickers replaces the categories adapter, which is how the switch is
        // detected; tapping the first sticker is awaited until the editor holds three children.
        final RecyclerView.Adapter cakes = categories.getAdapter();
        activity.findViewById(R.id.tvSticker).performClick();
        waitFor(() -> categories.getAdapter() != cakes);
        layOut(pictures);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        final RelativeLayout editor = activity.findViewById(R.id.rlMainEditView);
        waitFor(() -> editor.getChildCount() == 3);

        // A plain file is made where the app's save folder goes, so the folder cannot be made and
        // save must fail with the error toast.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        assertTrue(folder.createNewFile());
        ShadowToast.reset();
        saveOrShare(activity, R.id.tvSave);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Some thing wrong happen", ShadowToast.getTextOfLatestToast());
        // The count is taken first so the wait tells share's failure toast from save's; share must
        // then start nothing.
        int toasts = ShadowToast.shownToastCount();
        saveOrShare(activity, R.id.tvShare);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Deleting the file frees the folder's path, and resetting toasts leaves the next wait
        // only save's own toast.
        assertTrue(folder.delete());
        ShadowToast.reset();

        saveOrShare(activity, R.id.tvSave);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String path = ShadowToast.getTextOfLatestToast().replace("Cake Image is saved at ", "");
        // The saved path must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = picture(path);
        // The point 20 pixels in from the bottom-right corner and the point at (75,75) must carry
        // the given colours, each with a tolerance of 8.
        assertColor(Color.rgb(103, 58, 183), saved.getPixel(saved.getWidth() - 20, saved.getHeight() - 20), 8);
        assertColor(Color.rgb(255, 87, 34), saved.getPixel(75, 75), 8);

        saveOrShare(activity, R.id.tvShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is sampled at a point computed from the saved picture's size, so both
        // pictures are taken to be the same size.
        assertColor(Color.rgb(103, 58, 183), picture(stream.getPath()).getPixel(saved.getWidth() - 20, saved.getHeight() - 20), 8);

        // Effect starts an activity for a result with the picture as its data; returning that URI
        // must finish the cake screen, and passing its result on must make the hub share exactly
        // that URI.
        saveOrShare(activity, R.id.tvEffect);
        Intent effect = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(effect, Activity.RESULT_OK, new Intent().putExtra("extra-output-uri", effect.getData()));
        assertTrue(activity.isFinishing());
        shadowOf(hub).receiveResult(cakeScreen.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        send = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(effect.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * BitmapFactory returns null for bytes it cannot decode, so a non-image file fails at the
     * pixel reads.
     */
    private static Bitmap picture(String path) throws Exception {
        byte[] png = Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Opens the save dialog with the header's Save and taps one of its actions. */
    private static void saveOrShare(NameOnCakeActivity activity, int action) {
        // The header's Save always opens the dialog first, even for share and effect, whose
        // buttons sit in that dialog.
        activity.findViewById(R.id.tvSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    /**
     * Reads a served file straight from the content folder for byte comparison.
     */
    private static byte[] content(String path) throws Exception {
        return Files.readAllBytes(new File(CONTENT, path).toPath());
    }
}
