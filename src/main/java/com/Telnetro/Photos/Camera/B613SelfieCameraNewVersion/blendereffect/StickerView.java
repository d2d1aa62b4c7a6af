/*
 * The constructor lays out the sticker: the main view inset by half a button on each side, two 24
 * dp controls at opposite corners, and a default 150 dp square. Body drags and the scale handle
 * both measure raw screen movement against the shared lastX and lastY. Every event of either
 * listener updates those, so each move applies only the change since the previous event.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.blendereffect;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;

/**
 * A sticker over a picture: dragged by its body, resized by the handle at its bottom right corner
 * and removed by the button at its top left. setControlsVisibility(false) hides both buttons, as
 * before the picture is saved.
 */
public class StickerView extends FrameLayout {

    private ImageView ivDelete;
    private ImageView ivScale;
    /**
     * ACTION_DOWN only records these, so a gesture's first move measures from where the finger
     * went down.
     */
    private float lastX, lastY;

    public StickerView(Context context, View mainView) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp in pixels: at density 3 that is 72 px.
        final int button = (int) (24 * density);
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The controls, a full button in size, sit at the frame's corners, so each one overlaps a
        // corner of the inset main view by half.
        inner.setMargins(button / 2, button / 2, button / 2, button / 2);
        addView(mainView, inner);
        ivDelete = addControl(R.drawable.sticker_delete, Gravity.TOP | Gravity.START, button);
        ivScale = addControl(R.drawable.sticker_scale, Gravity.BOTTOM | Gravity.END, button);
        // 150 dp square by default: 450 px at density 3.
        setLayoutParams(new ViewGroup.LayoutParams((int) (150 * density), (int) (150 * density)));

        ivDelete.setOnClickListener(new OnClickListener() {
            // The sticker removes itself from whatever ViewGroup holds it.
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        ivScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // Raw coordinates are used because the handle moves as the sticker grows;
                    // neither side shrinks below two buttons (48 dp).
                    lp.width = Math.max(2 * button, lp.width + (int) (event.getRawX() - lastX));
                    lp.height = Math.max(2 * button, lp.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(lp);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming every event keeps the rest of the gesture coming to the handle.
                return true;
            }
        });
    }

    private ImageView addControl(int drawable, int gravity, int size) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    /** Drags the sticker by its body. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The raw screen delta is used because the view moves under the finger, which would
            // shift its local coordinates.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public void setControlsVisibility(boolean visible) {
        // GONE, not INVISIBLE, so hidden controls are neither drawn nor touchable.
        ivDelete.setVisibility(visible ? VISIBLE : GONE);
        ivScale.setVisibility(visible ? VISIBLE : GONE);
    }
}
