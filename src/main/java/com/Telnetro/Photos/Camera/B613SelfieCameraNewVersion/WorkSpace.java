package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.GridImagesView;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes.StickerImageView;

/**
 * The state the collage screen shares with its panels and stickers, and with the other screens
 * that host TextFragment: the open panel, the work layer with its sticker layer, the sizes, the
 * slot pictures and the style choices.
 */
public class WorkSpace {

    /** The most slots a layout has. */
    private static final int MAX_IMAGES = 8;

    /** A screen other than MainActivity that hosts TextFragment and text stickers. */
    public interface TextHost {
        void openTextFragment();

        void gotoMainPage();
    }

    /** The open panel, null on the main page. */
    public static Fragment currentView;
    public static RelativeLayout layerStickers;
    public static GridImagesView workLayer;
    public static StickerImageView currentStickerImageView;

    public static MainActivity mainActivity;
    public static TextHost blenderMainActivity;
    public static TextHost overlayMainActivity;
    public static TextHost nameOnCakeActivity;

    public static int screenWidth;
    public static int screenHeight;
    public static int width;
    public static int height;
    public static int maxWorkWidthHeight;

    public static int _gridNumber;
    public static int cornerRadius;
    /** Indexes into the style choices; a background colour (>= 0) wins over an image, -1 is none. */
    public static int bgColorNum = 0;
    public static int bgImageNum = -1;
    public static int borderImageNum = -1;

    /** Slot pictures and where they came from, by slot; they outlive a change of layout. */
    public static Uri[] imageUris = new Uri[MAX_IMAGES];
    public static Bitmap[] imageBitmaps = new Bitmap[MAX_IMAGES];
    /** Shown in an empty slot. */
    public static Bitmap bitmapAddImage;

    public static boolean isKeyBoard;
    /** Text sticker fonts in assets/fonts; the first is the system font. */
    public static String[] fontNames = {"System", "CantataOne-Regular.ttf", "constan.ttf"};

    public static boolean isXLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static void resetAllStickerActive() {
        if (layerStickers == null)
            return;
        for (int i = 0; i < layerStickers.getChildCount(); i++) {
            View view = layerStickers.getChildAt(i);
            if (view instanceof StickerImageView)
                ((StickerImageView) view).setActive(false);
        }
    }
}
