/*
 * Shows one sticker on the editing canvas: either a bitmap, or a string drawn over a background
 * bitmap, plus a selection frame with a delete button at the top-left and a scale/rotate handle at
 * the bottom-right. Constructors and the bitmap-loaded callback size the view to the content so it
 * fits WorkSpace.width by WorkSpace.height, add a margin on each side, and centre it in the
 * parent. onTouchEvent picks a touch zone on press, keeps it in touchIn, and sends later events to
 * moveTo or scaleAndRotateTo. Those methods change only the View's X/Y, scale and rotation, never
 * its layout. Shared WorkSpace state connects the sticker to its container, so that touching one
 * sticker deactivates the others, brings this one to the front, or removes it.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.StickerFragment;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.WorkSpace;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.myinterface.UrlToBitmapListener;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.util.UrlToBitmap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import it.sephiroth.android.library.tooltip.TooltipOverlayDrawable;

public class StickerImageView extends RelativeLayout implements View.OnTouchListener, UrlToBitmapListener {
    /**
     * Overall bitmap opacity from 0 to 1, multiplied by 255 for the paint, so 0.5 gives alpha 127.
     */
    float alpha;
    Bitmap bcontrol;
    Bitmap bdelete;
    Bitmap bsticker;
    /**
     * Side of the two handle squares in screen pixels, taken from a 480 px baseline and capped at
     * 100. On a 1080 px screen, 1080*50/480 = 112 is capped to 100, and the margin is 1080*25/480
     * = 56.
     */
    int controlSize;
    private int fontNum;
    /**
     * isActive shows the frame and handles; when isResponse is false, every touch is ignored.
     */
    boolean isActive;
    boolean isResponse;

    int margin;
    /**
     * View X/Y position that moveTo builds up; each press reloads it from getX/getY.
     */
    private float mFirstX;
    private float mFirstY;
    GestureDetector mDetector;
    /**
     * Touch point at press time in the view's own unscaled coordinates. Only a press sets it;
     * later events are measured against it.
     */
    private float mPrevMoveX;
    private float mPrevMoveY;
    /**
     * Scale applied to both axes; scaleAndRotateTo keeps it within 0.01 to 1.1.
     */
    private float mscale;
    /**
     * Layout size requested for the view, margins included; onDraw compares the actual size
     * against it for image stickers.
     */
    public int myHeight;
    public int myWidth;
    public ProgressDialog progressDialogForUriToBitmap;
    float shadowAlpha;
    int shadowColor;
    float shadowSize;
    String text;
    float textAlpha;
    int textColor;
    private int textBackground;
    Typeface typeface;
    // 0 = move, 1 = scale/rotate handle, 2 = delete button
    private int touchIn;
    /**
     * Selects the onDraw branch; STICKER_NONE draws only the frame.
     */
    public int stickerType;


    public static final int STICKER_IMAGE = 0;
    public static final int STICKER_NONE = -1;
    public static final int STICKER_TEXT = 1;

    /**
     * Sets the defaults shared by every constructor. Integer division is used, so margin and
     * controlSize are whole pixels.
     */
    public StickerImageView(Context context) {
        super(context);
        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        isResponse = true;
        isActive = true;
        margin = (WorkSpace.screenWidth * 25) / 480;
        controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        touchIn = 0;
        mPrevMoveX = 0.0f;
        mPrevMoveY = 0.0f;
        mFirstX = 0.0f;
        mFirstY = 0.0f;
        fontNum = 0;
        textBackground = 0;
        mscale = 1.0f;
        mDetector = null;
    }

    /**
     * The bitmap arrives asynchronously through UrlToBitmap with this view as the listener, so
     * size and content exist only after onBitmapLoadedSuccess runs.
     */
    public StickerImageView(Activity activity, String url) {
        this(activity);

        new UrlToBitmap().convertToBitmap(activity,url,progressDialogForUriToBitmap,"Sticker is loading...",this);

    }

    /**
     * Loads the asset sticker images/stickers/s{g_id}/{s_id}.png synchronously. For a 400x200
     * bitmap on a 720x960 workspace, s = min(1.8, 4.8) = 1.8, which gives 720x360 plus two margins
     * on each axis.
     */
    public StickerImageView(Context context, int g_id, int s_id) {
        super(context);
        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        isResponse = true;
        isActive = true;
        margin = (WorkSpace.screenWidth * 25) / 480;
        controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        touchIn = 0;
        mPrevMoveX = 0.0f;
        mPrevMoveY = 0.0f;
        mFirstX = 0.0f;
        mFirstY = 0.0f;
        fontNum = 0;
        textBackground = 0;
        mscale = 1.0f;
        mDetector = null;

        stickerType = STICKER_IMAGE;
        String uri = "images/stickers/s" + g_id + "/" + s_id + ".png";
        try {
            bsticker = ImageLoader.getInstance().loadImageSync("assets://" + uri, new ImageSize(WorkSpace.screenWidth, WorkSpace.screenWidth));
            // Both handle bitmaps are requested at 50x50; onDraw stretches them to the handle
            // squares.
            bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
            bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));

            float w = bsticker.getWidth();
            float h = bsticker.getHeight();

            float s = Math.min(WorkSpace.width / w, WorkSpace.height / h);

            myWidth = ((int) (w * s)) + (margin * 2);
            myHeight = ((int) (h * s)) + (margin * 2);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(myWidth, myHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(lp);

            // The sticker starts at half scale. The view is not laid out yet, so getLeft/getTop
            // return 0 here.
            mscale = 0.5f;
            setWillNotDraw(false);

            mFirstX = getLeft();
            mFirstY = getTop();
            setScaleX(mscale);
            setScaleY(mscale);

        } catch (Exception e) {
            bsticker = null;
            e.printStackTrace();
        }
    }

    /**
     * Text sticker over images/ground/ground_{bg}.png, loaded at 200x200. setText then sets the
     * view size from the measured text.
     */
    public StickerImageView(Context context, String text, int bg) {
        super(context);

        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        isResponse = true;
        isActive = true;
        margin = (WorkSpace.screenWidth * 25) / 480;
        controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        touchIn = 0;
        mPrevMoveX = 0.0f;
        mPrevMoveY = 0.0f;
        mFirstX = 0.0f;
        mFirstY = 0.0f;
        fontNum = 0;
        textBackground = 0;
        mscale = 1.0f;
        mDetector = null;

        stickerType = STICKER_TEXT;
        String uri = "images/ground/ground_" + bg + ".png";
        bsticker = ImageLoader.getInstance().loadImageSync("assets://" + uri, new ImageSize(200, 200));

        bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
        bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));

        setWillNotDraw(false);

        setText(text);

        // Only text stickers get a gesture detector. A double tap marks this view as
        // WorkSpace.currentStickerImageView and opens the text editor on the first non-null
        // activity, checked in the order written.
        mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {
                WorkSpace.currentStickerImageView = StickerImageView.this;
                if (WorkSpace.mainActivity != null) {
                    WorkSpace.mainActivity.openTextFragment();
                }
                else if(WorkSpace.blenderMainActivity!=null){
                    WorkSpace.blenderMainActivity.openTextFragment();
                }
                else if(WorkSpace.overlayMainActivity!=null){
                    WorkSpace.overlayMainActivity.openTextFragment();
                }
                else if(WorkSpace.nameOnCakeActivity!=null){
                    WorkSpace.nameOnCakeActivity.openTextFragment();
                }
                return super.onDoubleTap(e);
            }

            // Returns the default result, so a single tap is not consumed and reaches the drag
            // logic.
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    public int getFontNum() {
        return fontNum;
    }

    public float getMyAlpha() {
        return alpha;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public String getText() {
        return text;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Because event coordinates are relative to the view, which follows the finger, x - mPrevMoveX
     * is the step since the last applied move. Multiplying by mscale turns local pixels into
     * parent pixels, and the rotation matrix turns the step onto the parent's axes. Example:
     * mscale 0.5, rotation 90°, step (10, 0) gives mx 5, so Y grows by about 5 and X barely
     * changes.
     */
    void moveTo(float x, float y) {
        float mx = (x - this.mPrevMoveX) * this.mscale;
        float my = (y - this.mPrevMoveY) * this.mscale;
        float cosA = (float) Math.cos((getRotation() * Math.PI) / 180.0d);
        float sinA = (float) Math.sin((getRotation() * Math.PI) / 180.0d);
        this.mFirstX += (cosA * mx) - (sinA * my);
        this.mFirstY += (sinA * mx) + (cosA * my);
        setX(this.mFirstX);
        setY(this.mFirstY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint starts at the sticker alpha for the bitmap; the text and frame steps below set
        // their own alpha.
        Paint p = new Paint();
        p.setAlpha((int) (this.alpha * 255.0f));
        float canvasWidth = getWidth();
        float canvasHeight = getHeight();



        switch (stickerType) {
            case STICKER_TEXT:
                if (this.bsticker != null) {
                    canvas.drawBitmap(this.bsticker, new Rect(0, 0, this.bsticker.getWidth(), this.bsticker.getHeight()), new RectF(this.margin, this.margin, canvasWidth - this.margin, canvasHeight - this.margin), p);
                }
                // Text height is 60% of the inner height. The baseline sits at two thirds of the
                // height minus half a margin, and the text is centred at 45% of the width.
                float textSize = (getHeight() - (this.margin * 2)) * 0.6f;
                p.setTypeface(this.typeface);
                p.setTextSize(textSize);
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                p.setTextAlign(Paint.Align.CENTER);
                if (this.text != null && this.text.length() > 0) {
                    // The shadow is drawn first so the text covers it. It is offset up and left by
                    // 8 px per unit of shadowSize and is skipped when shadowSize is exactly 0.
                    if (this.shadowSize != 0.0f) {
                        p.setColor(this.shadowColor);
                        p.setAlpha((int) (this.shadowAlpha * 255.0f));
                        canvas.drawText(this.text, ((canvasWidth / 2.0f) * 0.9f) - (this.shadowSize * 8.0f), ((canvasHeight * 2.0f) / 3.0f) - (this.margin / 2) - (this.shadowSize * 8.0f), p);
                    }
                    p.setColor(this.textColor);
                    p.setAlpha((int) (this.textAlpha * 255.0f));
                    canvas.drawText(this.text, (canvasWidth / 2.0f) * 0.9f, ((canvasHeight * 2.0f) / 3.0f) - (this.margin / 2), p);
                }

                break;
            case STICKER_IMAGE:
                // When the parent gives the view a different aspect ratio than myWidth:myHeight,
                // resetSize requests a smaller size and this frame draws no bitmap; drawing
                // resumes after the new layout. The ratios are compared as exact floats.
                if ((canvasWidth / this.myWidth != canvasHeight / this.myHeight)) {
                    resetSize();
                } else if (this.bsticker != null) {

                    canvas.drawBitmap(this.bsticker, new Rect(0, 0, this.bsticker.getWidth(), this.bsticker.getHeight()), new RectF(this.margin, this.margin, canvasWidth - this.margin, canvasHeight - this.margin), p);
                }

                break;

        }

        // Frame and handles are always fully opaque, whatever the sticker alpha.
        p.setAlpha(255);
        if (this.isActive) {
                p.setColor(-11776948);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(2.0f);


                canvas.drawRoundRect(new RectF(this.margin, this.margin, canvasWidth - this.margin, canvasHeight - this.margin), 5.0f, 5.0f, p);

                // Falls back to decoding the resource directly when the image loader returned
                // null.
                if (bcontrol == null) {
                    bcontrol = BitmapFactory.decodeResource(getResources(), R.drawable.image_control_button);
                    Log.e(TooltipOverlayDrawable.TAG, "onDraw: StickerImageView::LineNo-364 bcontrol was null");
                }
                if (bdelete == null) {
                    bdelete = BitmapFactory.decodeResource(getResources(), R.drawable.image_delete_button);
                    Log.e(TooltipOverlayDrawable.TAG, "onDraw: StickerImageView::LineNo-368 bdelete was null");
                }
                if (this.bcontrol != null) {
                    // Handle squares are controlSize/mscale in local units, so they appear
                    // controlSize pixels wide after the view scaling. At mscale 0.5 and
                    // controlSize 100, each square is 200 local units wide.
                    canvas.drawBitmap(this.bcontrol, new Rect(0, 0, this.bcontrol.getWidth(), this.bcontrol.getHeight()), new RectF(canvasWidth - (this.controlSize / this.mscale), canvasHeight - (this.controlSize / this.mscale), canvasWidth, canvasHeight), p);
                }

                if (this.bdelete != null) {
                    canvas.drawBitmap(this.bdelete, new Rect(0, 0, this.bdelete.getWidth(), this.bdelete.getHeight()), new RectF(0.0f, 0.0f, this.controlSize / this.mscale, this.controlSize / this.mscale), p);
                }
            }
        }

    /**
     * Passes the event to RelativeLayout's handling, not to this class's onTouchEvent.
     */
    public boolean onTouch(View v, MotionEvent event) {

        return super.onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isResponse) {
            return false;
        }
        // Events the detector consumes, such as a text sticker's double tap, never reach the drag
        // logic.
        if (this.mDetector != null && this.mDetector.onTouchEvent(event)) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_1_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // Deactivates every sticker; setActive(true) below then reactivates this one. The
                // top-left square is tested first, so the delete button wins if the two squares
                // overlap on a tiny view.
                WorkSpace.resetAllStickerActive();
                if (event.getX() < this.controlSize / this.mscale && event.getY() < this.controlSize / this.mscale) {
                    this.touchIn = 2;
                } else if (event.getX() > getWidth() - (this.controlSize / this.mscale) && event.getY() > getHeight() - (this.controlSize / this.mscale)) {
                    this.touchIn = 1;
                } else {
                    this.touchIn = 0;
                }
                this.mFirstX = getX();
                this.mFirstY = getY();
                this.mPrevMoveX = x;
                this.mPrevMoveY = y;
                // Syncs the opacity seek bar only when a sticker that was not selected becomes
                // selected.
                if (!this.isActive && (WorkSpace.currentView instanceof StickerFragment)) {
                    ((StickerFragment) WorkSpace.currentView).setOpacitySeekBar(this.alpha);
                }
                setActive(true);
                // On press x equals mPrevMoveX, so this call makes a zero step and only reapplies
                // the stored position.
                if (this.touchIn == 0) {
                    moveTo(x, y);
                    break;
                } else if (this.touchIn == 1) {
                    scaleAndRotateTo(x, y);
                    break;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                if (this.touchIn == 0) {
                    moveTo(x, y);
                } else if (this.touchIn == 1) {
                    scaleAndRotateTo(x, y);
                } else if (this.touchIn == 2) {
                    // The sticker is removed only if the finger is released still inside the
                    // delete square; a release elsewhere does nothing.
                    if (event.getX() < this.controlSize / this.mscale && event.getY() < this.controlSize / this.mscale) {
                        WorkSpace.layerStickers.removeView(this);
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchIn == 0) {
                    moveTo(x, y);
                } else if (this.touchIn == 1) {
                    scaleAndRotateTo(x, y);
                }
                break;
        }
        return true;
    }

    /**
     * Shrinks the requested size to fit the actual size and keeps its ratio. Requested 800x400 but
     * given 600x400: scale = min(0.75, 1) = 0.75, so the new request is 600x300.
     */
    void resetSize() {
        float scale = Math.min((float) getWidth() / this.myWidth, (float) getHeight() / this.myHeight);
        this.myWidth = (int) (this.myWidth * scale);
        this.myHeight = (int) (this.myHeight * scale);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.myWidth, this.myHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);
    }

    /**
     * Returns to unit scale, no rotation and the laid-out position.
     */
    public void resetView() {
        this.mscale = 1.0f;
        this.mFirstX = getLeft();
        this.mFirstY = getTop();
        setScaleX(this.mscale);
        setScaleY(this.mscale);
        setX(this.mFirstX);
        setY(this.mFirstY);
        setRotation(0.0f);
    }

    /**
     * The pivot is the view centre in local coordinates. The new scale is the current scale times
     * the ratio of the finger's distance from the centre now to its distance at press. Example:
     * distances 100 and 120 at scale 0.5 give 0.6. The change in atan2 angle, in degrees, is added
     * to the rotation.
     */
    void scaleAndRotateTo(float x, float y) {
        float rulerX = this.myWidth / 2;
        float rulerY = this.myHeight / 2;
        double oldA = Math.atan2(this.mPrevMoveY - rulerY, this.mPrevMoveX - rulerX);
        double newA = Math.atan2(y - rulerY, x - rulerX);
        float oldD = (float) Math.sqrt(((this.mPrevMoveX - rulerX) * (this.mPrevMoveX - rulerX)) + ((this.mPrevMoveY - rulerY) * (this.mPrevMoveY - rulerY)));
        float newD = (float) Math.sqrt(((x - rulerX) * (x - rulerX)) + ((y - rulerY) * (y - rulerY)));
        // A press exactly at the centre gives zero distance; the step is skipped to avoid dividing
        // by zero.
        if (oldD != 0.0f) {
            this.mscale = (newD * getScaleX()) / oldD;
            this.mscale = Math.min(1.1f, Math.max(this.mscale, 0.01f));
            setScaleX(this.mscale);
            setScaleY(this.mscale);
            setRotation((float) (getRotation() + (((newA - oldA) * 180.0d) / Math.PI)));
            invalidate();
        }
    }

    /**
     * Activating also raises the view above its siblings in WorkSpace.layerStickers, so the
     * selected sticker draws and receives touches on top.
     */
    public void setActive(boolean active) {
        this.isActive = active;
        if(isActive) {
            WorkSpace.layerStickers.bringChildToFront(StickerImageView.this);
        }
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setAlpha(float newAlpha) {
        this.alpha = newAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Font 0 is the bold system face; any other number indexes WorkSpace.fontNames. setText then
     * measures again, because the width depends on the typeface.
     */
    public void setFont(int num) {
        this.fontNum = num;
        if (this.fontNum == 0) {
            this.typeface = Typeface.create("System", Typeface.BOLD);
        } else {
            this.typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + WorkSpace.fontNames[num]);
        }
        setText(this.text);
    }

    /**
     * Turning response off also hides the frame.
     */
    public void setIsResponse(boolean state) {
        this.isResponse = state;
        if (!this.isResponse) {
            setActive(false);
        }
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Measures the string at a 100 px text size and scales it to fit the workspace. For a width of
     * 500 on 720x960, s = min(1.44, 9.6) = 1.44, giving 720x144 plus margins. An empty string
     * measures 0, so the width quotient is Infinity and s comes from the height alone.
     */
    public void setText(String newStr) {
        this.text = newStr;
        Paint p = new Paint();
        p.setTypeface(this.typeface);
        p.setTextSize(100.0f);
        float w = p.measureText(newStr);
        float s = Math.min(WorkSpace.width / w, WorkSpace.height / 100.0f);
        this.myWidth = ((int) (w * s)) + (this.margin * 2);
        this.myHeight = ((int) (s * 100.0f)) + (this.margin * 2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.myWidth, this.myHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);
        // Resets the stored position to the layout origin, so the next drag starts from there.
        this.mFirstX = getLeft();
        this.mFirstY = getTop();
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Unlike the constructor's 200x200, the background is requested at screen-width size.
     */
    public void setTextBackground(int bgnum) {
        this.textBackground = bgnum;
        String uri = "images/ground/ground_" + bgnum + ".png";
        this.bsticker = ImageLoader.getInstance().loadImageSync("assets://" + uri, new ImageSize(WorkSpace.screenWidth, WorkSpace.screenWidth));
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Repeats the constructor defaults, then sizes the view exactly as the asset constructor does,
     * starting at half scale and centred.
     */
    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {

        bsticker=bitmap;


        stickerType = STICKER_NONE;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0.0f;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        isResponse = true;
        isActive = true;
        margin = (WorkSpace.screenWidth * 25) / 480;
        controlSize = Math.min(100, (WorkSpace.screenWidth * 50) / 480);
        touchIn = 0;
        mPrevMoveX = 0.0f;
        mPrevMoveY = 0.0f;
        mFirstX = 0.0f;
        mFirstY = 0.0f;
        fontNum = 0;
        textBackground = 0;
        mscale = 1.0f;
        mDetector = null;

        stickerType = STICKER_IMAGE;



        bcontrol = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
        bdelete = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));

        float w = bsticker.getWidth();
        float h = bsticker.getHeight();

        float s = Math.min(WorkSpace.width / w, WorkSpace.height / h);

        myWidth = ((int) (w * s)) + (margin * 2);
        myHeight = ((int) (h * s)) + (margin * 2);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(myWidth, myHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);

        mscale = 0.5f;
        setWillNotDraw(false);

        mFirstX = getLeft();
        mFirstY = getTop();
        setScaleX(mscale);
        setScaleY(mscale);


    }

    @Override
    public void onBitmapLoadedFailed() {
        // On failure stickerType stays STICKER_NONE, so onDraw draws only the frame.
        bsticker=null;
    }
}
