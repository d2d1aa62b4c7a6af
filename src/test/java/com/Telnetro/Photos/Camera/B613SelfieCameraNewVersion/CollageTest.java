/*
 * Robolectric tests that drive the main editor screens end to end. They fill collage slots from
 * gallery results, save and share the collage, edit a slot's picture, place feed stickers and
 * text, and turn a feed frame into the border. The pictures are small files of one colour, so each
 * check reads one pixel and compares colours within a tolerance. Feed content comes from a local
 * ContentServer serving stubs/content, and WorkSpace's static views hold the state the assertions
 * read.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.Constants;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesViewFancy;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.StickerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import contentserver.ContentServer;

import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.assertColor;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.near;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.photo;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.tap;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.touch;
import static com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.Helpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes bitmaps, canvases and JPEG coding produce real pixels, which every
 * colour check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * The server is stopped even in tests that never start it. The ImageLoader singleton is
     * destroyed so that no configuration or cache carries over into the next test.
     */
    @After
    public void tearDown() {
        ContentServer.stop();
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void twoPicturesInATwoSlotLayoutAreSavedAsOneJpegAndShared() throws Exception {
        // Robolectric's media store refuses "_data" as Android does under scoped storage; this app
        // targets SDK 23 (legacy storage), where a row may name its file. The row is checked below.
        ShadowContentResolver.registerProviderInternal("media", null);
        // The activity is built through create, start and resume. Clicking the view tagged 1 in
        // the current panel picks the two-slot layout the test name refers to, and idle lets the
        // posted work run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkSpace.currentView.getView().findViewWithTag(1).performClick();
        idle();
        // An empty slot shows the add picture scaled just to cover the slot.
        ImageView slot = (ImageView) WorkSpace.workLayer.getChildAt(0);
        // Covering means scaling by the larger of the width and height ratios. For example, a 300
        // by 200 slot with a 100 by 100 drawable needs max(3, 2) = 3, so the picture overflows the
        // slot's height.
        float[] matrix = new float[9];
        slot.getImageMatrix().getValues(matrix);
        Drawable add = slot.getDrawable();
        assertEquals(Math.max((float) slot.getWidth() / add.getIntrinsicWidth(), (float) slot.getHeight() / add.getIntrinsicHeight()),
                matrix[Matrix.MSCALE_X], 0.01f);
        int w = WorkSpace.workLayer.getWidth(), h = WorkSpace.workLayer.getHeight();
        // The left slot is tapped at a quarter of the width and the right slot at three quarters;
        // pick also checks that they ask with request codes 0x1000 and 0x1001.
        pick(activity, w / 4, h / 2, 0x1000, picture(Color.RED));
        pick(activity, 3 * w / 4, h / 2, 0x1001, picture(Color.BLUE));

        // A file where the save folder should be: the save fails and says so.
        File folder = new File(Environment.getExternalStorageDirectory(), "Selfie Camera");
        // createNewFile returning true shows the path was free, and a plain file at that path is
        // what makes the first save fail.
        assertTrue(folder.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Something wrong happen, Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Removing the file lets the second save create the folder.
        assertTrue(folder.delete());

        shadowOf(activity).clickMenuItem(R.id.action_save);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Selfie Camera").listFiles();
        // Exactly one file is expected, the JPEG written by the second save.
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap collage = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The tolerance of 40 allows for JPEG compression; the quarter and three-quarter points
        // are the spots where the two pictures were picked.
        assertColor(Color.RED, collage.getPixel(collage.getWidth() / 4, collage.getHeight() / 2), 40);
        assertColor(Color.BLUE, collage.getPixel(3 * collage.getWidth() / 4, collage.getHeight() / 2), 40);
        // The media store row must name the saved file in its _data column, which the provider
        // registration at the top of the test allows.
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved[0].getPath(), row.getContentValues().getAsString("_data"));

        // The positive button starts a share. The started intent wraps the real ACTION_SEND in
        // EXTRA_INTENT, and its stream must be a URI under the media store table rather than the
        // file path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(row.getUri().toString()));
    }

    @Test
    public void aFilledSlotsMenuEditsOrDeletesItsPictureWhichOutlivesAChangeOfLayoutKind() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkSpace.currentView.getView().findViewWithTag(1).performClick();
        idle();
        int x = WorkSpace.workLayer.getWidth() / 4, y = WorkSpace.workLayer.getHeight() / 2;
        pick(activity, x, y, 0x1000, picture(Color.RED));

        // Tapping the filled slot must show the pad menu. Its entries are addressed by child
        // index, and entry 2 starts the editor.
        ViewGroup menu = activity.findViewById(R.id.linearLayoutMenuPad);
        tap(WorkSpace.workLayer, x, y);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(2).performClick();
        // The editor is started for result with request code 0x2000, and its answer carries the
        // edited picture under extra-output-uri rather than as data.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0x2000, edit.requestCode);
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra-output-uri", picture(Color.GREEN)));

        // Choosing the layout tagged 257 must turn the work layer into a GridImagesViewFancy.
        // Point (25, 50) of a 100 by 100 render is the same quarter-width, half-height spot as the
        // slot, so green there shows the edited picture moved across.
        activity.onButtonGrid(null);
        WorkSpace.currentView.getView().findViewWithTag(257).performClick();
        idle();
        assertTrue(WorkSpace.workLayer instanceof GridImagesViewFancy);
        assertColor(Color.GREEN, WorkSpace.workLayer.getContentBitmap(100, 100).getPixel(25, 50), 40);

        // After a second tap, menu entry 1 must lead to a gallery request for that slot, still
        // coded 0x1000; pick checks the request and answers it with blue.
        tap(WorkSpace.workLayer, x, y);
        menu.getChildAt(1).performClick();
        pick(activity, x, y, 0x1000, picture(Color.BLUE));
    }

    @Test
    public void aStickerFromTheFeedAndATextShowOnTheStickerLayer() throws Exception {
        ContentServer.start(new File("stubs/content"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        activity.findViewById(R.id.imageButtonMainBottomSticker).performClick();
        RecyclerView thumbs = activity.findViewById(R.id.rlSubSticker);
        // waitFor polls until the thumbnails are bound. Position 1 is the thumbnail whose big
        // image, stickers/big/hearts/02.png, is compared below.
        waitFor(() -> thumbs.findViewHolderForAdapterPosition(1) != null);
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> WorkSpace.layerStickers.getChildCount() == 1 && WorkSpace.layerStickers.getChildAt(0).getWidth() > 0);
        StickerImageView sticker = (StickerImageView) WorkSpace.layerStickers.getChildAt(0);
        // The sticker is drawn into its own bitmap at its laid-out size, and the centre of that
        // bitmap is compared with pixel (0, 0) of the source picture.
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        byte[] big = Files.readAllBytes(new File("stubs/content/stickers/big/hearts/02.png").toPath());
        assertColor(BitmapFactory.decodeByteArray(big, 0, big.length).getPixel(0, 0), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2), 40);

        // Confirming the sticker must close the panel fragment; after that, the bottom bar's
        // fourth child opens the text panel.
        shadowOf(activity).clickMenuItem(R.id.action_sticker_ok);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        ((ViewGroup) activity.findViewById(R.id.linearLayoutMainBottom)).getChildAt(3).performClick();
        ((EditText) activity.findViewById(R.id.editTextText)).setText("Happy");
        shadowOf(activity).clickMenuItem(R.id.action_text_ok);
        idle();
        // The text goes on the same layer as the sticker, at index 1 after it, and must be laid
        // out and visible.
        StickerImageView text = (StickerImageView) WorkSpace.layerStickers.getChildAt(1);
        assertEquals("Happy", text.getText());
        assertTrue(text.getWidth() > 0 && text.isShown());

        // A double tap on the text opens it again in the text panel, which changes it in place.
        long now = SystemClock.uptimeMillis();
        // Four events 60 ms apart, downs at 0 and 120 ms and ups at 60 and 180 ms, make two taps
        // at the centre that count as a double tap.
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + 60 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                    text.getWidth() / 2f, text.getHeight() / 2f, 0);
            text.dispatchTouchEvent(event);
            event.recycle();
        }
        EditText editText = activity.findViewById(R.id.editTextText);
        assertEquals("Happy", editText.getText().toString());
        editText.setText("Hi");
        shadowOf(activity).clickMenuItem(R.id.action_text_ok);
        // The layer still has two children, because the edit changed the existing text view
        // instead of adding a new one.
        assertEquals(2, WorkSpace.layerStickers.getChildCount());
        assertEquals("Hi", text.getText());

        // Dragging the corner handle a quarter turn about the text's centre turns the text a quarter turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // x and y are the offset from the centre (myWidth/2, myHeight/2) to the view's
        // bottom-right pixel. The move goes to offset (-y, x), the same vector turned 90 degrees
        // with its length kept, so getRotation must read 90 within 1 degree.
        float x = text.getWidth() - 1 - text.myWidth / 2, y = text.getHeight() - 1 - text.myHeight / 2;
        touch(text, MotionEvent.ACTION_DOWN, text.myWidth / 2 + x, text.myHeight / 2 + y);
        touch(text, MotionEvent.ACTION_MOVE, text.myWidth / 2 - y, text.myHeight / 2 + x);
        assertEquals(90, text.getRotation(), 1);
    }

    @Test
    public void aFramePickedInDownloadFrameActivityBecomesTheCollagesBorder() throws Exception {
        ContentServer.start(new File("stubs/content"));
        // DownloadFrameActivity is started with INTENT_FROM_BIRTHDAY_MAIN_KEY set. With it, a
        // thumbnail click must start MainActivity carrying the full-size frame URL from the local
        // server.
        Intent fromHub = new Intent().putExtra(Constants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
        DownloadFrameActivity frames = Robolectric.buildActivity(DownloadFrameActivity.class, fromHub).setup().get();
        RecyclerView thumbs = frames.findViewById(R.id.rvSubCards);
        waitFor(() -> thumbs.findViewHolderForAdapterPosition(1) != null);
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(frames).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Position 1 maps to flowers/02.png, and the URL carries the server's port, so the feed's
        // paths point at the local server.
        assertEquals("http://127.0.0.1:" + ContentServer.PORT + "/frames/full/flowers/02.png", open.getStringExtra("fullImagePath"));

        // MainActivity built from that intent loads the frame asynchronously. Pixel x = 1, halfway
        // down the left edge, lies in the border, so it coming within 40 of #6A1B9A shows the
        // frame was applied.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        waitFor(() -> near(Color.parseColor("#6A1B9A"), WorkSpace.workLayer.getContentBitmap(100, 100).getPixel(1, 50), 40));
    }

    /** Taps the work layer at x, y and answers the gallery request it makes with the picture. */
    private static void pick(Activity activity, int x, int y, int requestCode, Uri picture) {
        // The tap must start a gallery request with the expected code. Receiving RESULT_OK with
        // the picture's URI as data fills the slot, and idle lets the load run.
        tap(WorkSpace.workLayer, x, y);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    private static Uri picture(int color) throws Exception {
        // Writes a 40 by 30 file of one colour named after the colour's int and returns its file
        // URI. For example, Color.RED is 0xFFFF0000, so the file is -65536.png; distinct colours
        // give distinct files.
        return Uri.fromFile(photo(color + ".png", color, 40, 30));
    }

    private static void idle() {
        // Advances the main looper by 100 ms, running posted and delayed work that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
