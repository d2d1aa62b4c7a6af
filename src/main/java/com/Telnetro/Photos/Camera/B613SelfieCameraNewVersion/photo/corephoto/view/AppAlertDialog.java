/*
 * A two-button alert that reports a tap by sending the given Message with arg1 set to the button
 * pressed, then closes itself.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

public class AppAlertDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private Message mResponse;

    public AppAlertDialog(Context context, int title, int message, int back, int other, Message responseMsg) {
        super(context);
        setTitle(message);
        setButton(BUTTON_NEGATIVE, context.getString(back), this);
        setButton(BUTTON_POSITIVE, context.getString(other), this);

        this.mResponse = responseMsg;

        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is BUTTON_NEGATIVE for the back label or BUTTON_POSITIVE for the other one, so the
        // receiving handler tells them apart by arg1.
        mResponse.arg1 = which;
        mResponse.sendToTarget();
        dismiss();
    }
}
