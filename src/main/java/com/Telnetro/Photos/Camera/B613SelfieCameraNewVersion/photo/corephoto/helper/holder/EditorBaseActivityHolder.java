/*
 * Abstract Activity base whose only state is a public, initially empty list of shape stickers that
 * any code holding the activity can read or change.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.helper.holder;

import android.app.Activity;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.model.ShapeSticker;

import java.util.ArrayList;

public abstract class EditorBaseActivityHolder extends Activity {
    public ArrayList<ShapeSticker> shapeStickers = new ArrayList<>();
}
