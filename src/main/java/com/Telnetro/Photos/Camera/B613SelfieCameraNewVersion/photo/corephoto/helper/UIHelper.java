/*
 * Builds the controls in code. Menu items and operation items are vertical LinearLayouts, each
 * with a thumb and a label, made from the IOperation entries in curOps. Tapped items go to
 * onMenuClick or onOperationClick, and seekbars report their 0..1 position to onProgressChanged.
 * Opening a row or seekbars replaces whatever the panel held and sets curOpType; dismissViewModal
 * hides the panel again, either at once or after a fade whose end runs a caller's listener. The
 * colour and text dialogs return their result through onColorChanged and onTextAdded, and the busy
 * layer is switched on the UI thread, so it may be toggled from any thread. The hooks do nothing
 * here; subclasses override them.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support.AppUtils;
import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

import java.util.List;

/**
 * The editors' and cameras' controls: a bar of menus (menusLl) and, above it, a panel (operationsLl)
 * that shows a row of operations, seekbars or nothing. Subclasses fill curOps and react through the
 * on... hooks; curOpType tells which panel is open (0 none).
 */
public class UIHelper {
    /**
     * Fade length in milliseconds used by dismissViewModal(listener).
     */
    private static final int DISMISS_DURATION = 200;

    protected EditorBaseActivityHolder activity;
    /**
     * addItems reads this for both the menu bar and the operation row, so callers set it to the
     * list to show before calling.
     */
    protected List curOps;
    /**
     * The item updateSelectedOp marks; -1 marks none.
     */
    protected int curOpIndex;
    /**
     * Set by each show call, and read by subclass hooks to tell which panel an item tap or seekbar
     * move came from.
     */
    protected int curOpType;
    /**
     * The panel, null until a subclass assigns it; dismissViewModal and isPanelOpen allow for
     * that.
     */
    protected ViewGroup operationsLl;
    protected ViewGroup menusLl;
    /** Label size (sp) and padding (px) of the items. */
    protected int textSize = 12;
    protected int paddingSize = 5;
    /** Whether the operation list offers applying the effect to half of the picture, and whether it does. */
    protected boolean enableHalfEffect;
    protected boolean halfEffect;
    /**
     * The last operation row built, null until the first one; updateSelectedOp checks for that.
     */
    private ViewGroup opItems;

    public UIHelper(EditorBaseActivityHolder activity) {
        this.activity = activity;
    }

    /** Shows curOps in the menu bar; a tap calls onMenuClick. */
    protected void showMenuList() {
        // Cleared first so a repeated call does not stack duplicate items.
        menusLl.removeAllViews();
        menusLl.setBackgroundColor(activity.getResources().getColor(getMenuBgColor()));
        addItems(menusLl, true);
    }

    /** Shows curOps in the panel, curOpIndex marked; a tap calls onOperationClick. */
    protected void showOperationGrid(int opType) {
        showOperations(opType, false);
    }

    /** As showOperationGrid, with the half-effect switch when it is enabled. */
    protected void showOperationList(int opType) {
        showOperations(opType, enableHalfEffect);
    }

    private void showOperations(int opType, boolean withHalfEffect) {
        // curOpType is set before anything is built, so taps and checkbox changes are read against
        // this panel.
        curOpType = opType;
        operationsLl.removeAllViews();
        if (withHalfEffect) {
            // The checkbox starts at halfEffect and only reports changes; halfEffect itself is
            // left to onHalfEffectChange.
            CheckBox halfBox = new CheckBox(activity);
            halfBox.setText(R.string.editor_half_effect);
            halfBox.setChecked(halfEffect);
            halfBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onHalfEffectChange(isChecked);
                }
            });
            operationsLl.addView(halfBox);
        }
        // A fresh row is built each time and placed in a horizontal scroller, so long lists can
        // scroll sideways.
        opItems = new LinearLayout(activity);
        addItems(opItems, false);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.addView(opItems);
        operationsLl.addView(scroll);
        // Marks curOpIndex before the panel becomes visible.
        updateSelectedOp(false);
        showPanel();
    }

    /**
     * Shows one seekbar per value (0..1), labelled from the string array; moving one calls
     * onProgressChanged.
     */
    protected void showOperationSb(int opType, int labelsRes, float[] values) {
        curOpType = opType;
        operationsLl.removeAllViews();
        // labelsRes must hold at least values.length strings, one for each seekbar.
        String[] labels = activity.getResources().getStringArray(labelsRes);
        for (int i = 0; i < values.length; i++) {
            TextView label = new TextView(activity);
            label.setText(labels[i]);
            operationsLl.addView(label);
            SeekBar seekBar = new SeekBar(activity);
            // The value is scaled to the seekbar's max and rounded, and set before the listener is
            // attached, so opening the panel reports no change; with the default max of 100, 0.2
            // becomes 20.
            seekBar.setProgress(Math.round(values[i] * seekBar.getMax()));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reports every change, whether from the user or not, as progress / max, the
                    // inverse of the scaling above.
                    UIHelper.this.onProgressChanged((float) progress / seekBar.getMax());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            operationsLl.addView(seekBar);
        }
        showPanel();
    }

    private void showPanel() {
        // Alpha goes back to full in case a fade had lowered it.
        operationsLl.setAlpha(1);
        operationsLl.setVisibility(View.VISIBLE);
    }

    /** Marks the item at curOpIndex in the open operation row. */
    protected void updateSelectedOp(boolean scrollTo) {
        // No operation row has been built yet.
        if (opItems == null) {
            return;
        }
        for (int i = 0; i < opItems.getChildCount(); i++) {
            // Every item is repainted, so the previous mark is cleared; an index of -1 or past the
            // end marks nothing.
            opItems.getChildAt(i).setBackgroundColor(i == curOpIndex
                    ? activity.getResources().getColor(R.color.editor_selected_op) : Color.TRANSPARENT);
        }
    }

    /** Adds an item per operation of curOps; a tap calls onMenuClick or onOperationClick. */
    private void addItems(ViewGroup parent, final boolean isMenu) {
        for (int i = 0; i < curOps.size(); i++) {
            // A final copy of i for the listener.
            final int position = i;
            View item = createItem((IOperation) curOps.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMenu) {
                        onMenuClick(position);
                    } else {
                        onOperationClick(position);
                    }
                }
            });
            parent.addView(item);
        }
    }

    private View createItem(IOperation op) {
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        Bitmap thumb = op.getThumb();
        // A thumb held by the operation wins over its asset path; with neither, the item shows
        // only its name.
        if (thumb == null && op.getThumbPath() != null) {
            thumb = AppUtils.getInstance().readAssetBitmap(op.getThumbPath());
        }
        if (thumb != null) {
            int size = activity.getResources().getDimensionPixelSize(R.dimen.editor_item_size);
            ImageView image = new ImageView(activity);
            image.setImageBitmap(thumb);
            item.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        // A null or empty name adds no label, so an item with no thumb either ends up as an empty
        // padded box.
        if (op.getName() != null && !op.getName().isEmpty()) {
            TextView name = new TextView(activity);
            name.setText(op.getName());
            name.setTextSize(textSize);
            name.setTextColor(Color.WHITE);
            item.addView(name);
        }
        return item;
    }

    protected void showColorPickDialog(int color) {
        showColorPickDialog(color, false);
    }

    /** A red, green, blue (and alpha) seekbar dialog; OK calls onColorChanged. */
    protected void showColorPickDialog(int color, boolean withAlpha) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(activity);
        layout.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.editor_item_size)));
        // Bit offsets of red, green, blue and, when requested, alpha within an ARGB int.
        final int[] shifts = withAlpha ? new int[]{16, 8, 0, 24} : new int[]{16, 8, 0};
        final SeekBar[] bars = new SeekBar[shifts.length];
        // A one-element array so the listeners can change it; without alpha the colour is made
        // opaque, e.g. 0x547A00 becomes 0xFF547A00, and the red bar starts at 0x54, which is 84.
        final int[] picked = {withAlpha ? color : color | 0xff000000};
        preview.setBackgroundColor(picked[0]);
        for (int i = 0; i < shifts.length; i++) {
            final int shift = shifts[i];
            bars[i] = new SeekBar(activity);
            // Max 255 is set before the progress, so channel values above the default max of 100
            // are not cut off.
            bars[i].setMax(255);
            bars[i].setProgress((picked[0] >>> shift) & 0xff);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Replaces only this channel's byte: moving green to 255 clears bits 8–15 and
                    // sets them to 0xFF.
                    picked[0] = (picked[0] & ~(0xff << shift)) | (progress << shift);
                    preview.setBackgroundColor(picked[0]);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        // Cancel leaves the colour as it was; bar moves only touch the preview until OK is
        // pressed.
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onColorChanged(picked[0]);
                    }
                })
                .show();
    }

    /** A dialog to type a text, filled with the given one; OK calls onTextAdded. */
    protected void showTextDialog(String text) {
        final EditText editText = new EditText(activity);
        editText.setText(text);
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String typed = editText.getText().toString();
                        // An empty entry is dropped, so onTextAdded never receives an empty
                        // string.
                        if (!typed.isEmpty()) {
                            onTextAdded(typed);
                        }
                    }
                })
                .show();
    }

    protected void showText(String text) {
        AppUtils.showToast(activity, text);
    }

    protected void showBusyLayer() {
        setBusyLayerVisibility(View.VISIBLE);
    }

    protected void hideBusyLayer() {
        setBusyLayerVisibility(View.GONE);
    }

    private void setBusyLayerVisibility(final int visibility) {
        // Posted to the UI thread so busy-state changes can come from background work; a layout
        // without busy_layer is left alone.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View busyLayer = activity.findViewById(R.id.busy_layer);
                if (busyLayer != null) {
                    busyLayer.setVisibility(visibility);
                }
            }
        });
    }

    /** Closes the panel at once; true if it was open. */
    public boolean dismissViewModal() {
        // Read before hiding, so the result tells whether anything was actually closed.
        boolean open = isPanelOpen();
        if (operationsLl != null) {
            operationsLl.setVisibility(View.GONE);
        }
        return open;
    }

    public boolean dismissViewModal(Animator.AnimatorListener listener) {
        return dismissViewModal(listener, DISMISS_DURATION);
    }

    /**
     * Fades the panel out over the duration, then calls the listener; with no panel open, or no
     * duration, that is done at once. True if the panel was open.
     */
    public boolean dismissViewModal(Animator.AnimatorListener listener, int duration) {
        // With nothing to fade, the listener is called at once with a null Animator, so listeners
        // must not rely on their argument.
        if (!isPanelOpen() || duration <= 0) {
            boolean open = dismissViewModal();
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return open;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(operationsLl, "alpha", 1, 0);
        fade.setDuration(duration);
        // Registered before the caller's listener, so the panel is hidden and its alpha restored
        // before that listener runs and possibly opens a new panel.
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                operationsLl.setVisibility(View.GONE);
                operationsLl.setAlpha(1);
            }
        });
        if (listener != null) {
            fade.addListener(listener);
        }
        fade.start();
        // The check above has already established that the panel was open.
        return true;
    }

    private boolean isPanelOpen() {
        // A panel counts as open only while visible, and one that is fading out still counts until
        // its fade ends.
        return operationsLl != null && operationsLl.getVisibility() == View.VISIBLE;
    }

    /**
     * Called with the tapped menu's position in curOps.
     */
    protected void onMenuClick(int position) {
    }

    /**
     * Called with the tapped item's position in the open row, which is also its index in curOps.
     */
    protected void onOperationClick(int position) {
    }

    /** A seekbar moved to progress (0..1). */
    protected void onProgressChanged(float progress) {
    }

    protected void onColorChanged(int color) {
    }

    protected void onTextAdded(String text) {
    }

    /**
     * Called with the checkbox's new state; halfEffect is not updated here.
     */
    protected void onHalfEffectChange(boolean checked) {
    }

    /** The colour resource behind the menu bar. */
    protected int getMenuBgColor() {
        // A colour resource id, which showMenuList resolves through the resources.
        return R.color.Col_top;
    }
}
