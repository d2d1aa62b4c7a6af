package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.WorkSpace;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The collage's work layer, WorkSpace.width by WorkSpace.height: picture slots laid out by a grid
 * number over a background colour or picture, under a border picture; the host adds the sticker
 * layer on top. A tap on an empty slot asks the host (the Context) for a picture, a tap on a
 * filled one for the slot menu; a drag or a pinch moves or zooms the slot's picture.
 */
public abstract class GridImagesView extends RelativeLayout {

    public interface OnGridImagesViewListener {
        void onRequestImage(int position);

        void onRequestPopupMenu(int position, Point pt);

        void onSelectedSticker(StickerImageView stickerImageView);
    }

    /** Background and border pictures in assets, numbered from 0. */
    public static final String BACKGROUND_PATH = "images/background/background_";
    public static final String BORDER_PATH = "images/border/border_";

    private final OnGridImagesViewListener listener;
    private final ImageView border;
    private CustomImageView[] slots = new CustomImageView[0];
    private float cornerRadius;
    private int touchSlot = -1;
    private float downX, downY;

    public GridImagesView(Context context) {
        super(context);
        listener = (OnGridImagesViewListener) context;
        border = new ImageView(context);
        border.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The slots of a layout, each as fractions of the layer. */
    protected abstract RectF[] getSlotRects(int gridNumber);

    /** The shape the slots of a layout are cut to, or null for rectangles. */
    protected abstract Bitmap getSlotMask(int gridNumber);

    /** Lays the slots out anew; each shows the picture kept for it in WorkSpace.imageBitmaps. */
    public void setGridNumber(int gridNumber) {
        for (CustomImageView slot : slots)
            removeView(slot);
        RectF[] rects = getSlotRects(gridNumber);
        Bitmap mask = getSlotMask(gridNumber);
        int gap = WorkSpace.width / 50;
        slots = new CustomImageView[rects.length];
        for (int i = 0; i < rects.length; i++) {
            LayoutParams lp = new LayoutParams((int) (rects[i].width() * WorkSpace.width) - gap,
                    (int) (rects[i].height() * WorkSpace.height) - gap);
            lp.leftMargin = (int) (rects[i].left * WorkSpace.width) + gap / 2;
            lp.topMargin = (int) (rects[i].top * WorkSpace.height) + gap / 2;
            slots[i] = new CustomImageView(getContext());
            slots[i].setMaskBitmap(mask);
            slots[i].setCornerRadius(cornerRadius);
            slots[i].setImageBitmap(WorkSpace.imageBitmaps[i]);
            addView(slots[i], i, lp);
        }
    }

    /** Puts a picture in a slot; null empties it. */
    public void setImageBitmap(Bitmap bitmap, int position) {
        WorkSpace.imageBitmaps[position] = bitmap;
        if (position < slots.length) {
            slots[position].setImageBitmap(bitmap);
            slots[position].requestLayout();
        }
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        for (CustomImageView slot : slots)
            slot.setCornerRadius(radius);
    }

    /** A colour of R.array.collage_colors. */
    public void setCustomBackgroundColorId(int num) {
        setBackgroundColor(getResources().getIntArray(R.array.collage_colors)[num]);
    }

    public void setCustomBackgroundImageId(int num) {
        setBackground(new BitmapDrawable(getResources(),
                ImageLoader.getInstance().loadImageSync("assets://" + BACKGROUND_PATH + num + ".png")));
    }

    /** A border picture from assets; -1 takes the border off. */
    public void setCustomBorderId(int num) {
        setCustomBorderBitmap(num < 0 ? null
                : ImageLoader.getInstance().loadImageSync("assets://" + BORDER_PATH + num + ".png"));
    }

    public void setCustomBorderBitmap(Bitmap bitmap) {
        border.setImageBitmap(bitmap);
    }

    /** The layer as it shows, scaled to width by height; null when memory runs out. */
    public Bitmap getContentBitmap(int width, int height) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale((float) width / getWidth(), (float) height / getHeight());
            draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Reached by touches that no sticker takes (the slots never keep them): they go on to the slot
     * under the first finger, and a touch that ends where it began is a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            touchSlot = -1;
            for (int i = 0; i < slots.length; i++) {
                if (downX >= slots[i].getLeft() && downX < slots[i].getRight()
                        && downY >= slots[i].getTop() && downY < slots[i].getBottom())
                    touchSlot = i;
            }
        }
        if (touchSlot < 0)
            return false;
        MotionEvent slotEvent = MotionEvent.obtain(event);
        slotEvent.offsetLocation(-slots[touchSlot].getLeft(), -slots[touchSlot].getTop());
        slots[touchSlot].processTouchEvent(slotEvent);
        slotEvent.recycle();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(event.getX() - downX, event.getY() - downY)
                < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            if (WorkSpace.imageBitmaps[touchSlot] == null)
                listener.onRequestImage(touchSlot);
            else
                listener.onRequestPopupMenu(touchSlot, new Point((int) downX, (int) downY));
        }
        return true;
    }
}
