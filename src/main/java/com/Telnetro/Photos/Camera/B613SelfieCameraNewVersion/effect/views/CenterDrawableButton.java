/*
 * Lays out the text left-aligned, then shifts the canvas so the left drawable and the text are
 * centred together as one block.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/** A Button whose left drawable and text sit together in its middle. */
public class CenterDrawableButton extends Button {

    public CenterDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float body = getPaint().measureText(getText().toString());
        if (left != null)
            body += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        // Example: width 300, left padding 10, text 100 wide and a 24 icon with padding 6 make a
        // 130 block. The shift is (300 - 130) / 2 - 10 = 75, so the block starts at 85.
        canvas.translate((getWidth() - body) / 2 - getPaddingLeft(), 0);
        super.onDraw(canvas);
    }
}
