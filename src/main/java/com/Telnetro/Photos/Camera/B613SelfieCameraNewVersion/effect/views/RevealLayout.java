/*
 * Tracks the index of the visible child and moves it on each next(), hiding the old child before
 * showing the new one.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

/** Shows one of its two children at a time; next() swaps them, revealing the new one in a circle. */
public class RevealLayout extends FrameLayout {

    /**
     * Starts at 0, so after inflation only the first child is visible.
     */
    private int current;

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
    }

    public void next() {
        getChildAt(current).setVisibility(GONE);
        // Wraps to 0 after the last child, so two children alternate 0, 1, 0. The layout needs at
        // least one child.
        current = (current + 1) % getChildCount();
        View child = getChildAt(current);
        child.setVisibility(VISIBLE);
        // Before Lollipop, or while the child is detached (a circular reveal cannot start then),
        // the child simply appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.isAttachedToWindow(child)) {
            // Half the diagonal reaches every corner from the centre: a 300x400 layout gives
            // radius 250.
            float radius = (float) Math.hypot(getWidth(), getHeight()) / 2;
            ViewAnimationUtils.createCircularReveal(child, getWidth() / 2, getHeight() / 2, 0, radius).start();
        }
    }
}
