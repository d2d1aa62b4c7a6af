/*
 * Stand-in for the easyandroidanimations library (not served by any registry): a small working
 * puff-in, the view grows from nothing to its size while it fades in.
 */
package com.easyandroidanimations.library;

import android.view.View;

public class PuffInAnimation {

    private final View view;

    public PuffInAnimation(View view) {
        this.view = view;
    }

    public void animate() {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(500).start();
    }
}
