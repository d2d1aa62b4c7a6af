/*
 * Stand-in for the tooltip library (not served by any registry): only the log tag that the code
 * uses.
 */
package it.sephiroth.android.library.tooltip;

public class TooltipOverlayDrawable {

    public static final String TAG = "TooltipOverlayDrawable";
}
