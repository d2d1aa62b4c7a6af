/*
 * Describes an operation with no shader, textures or category. It stores only a name and a
 * thumbnail path, and every other getter returns null, or 0 for the start texture id.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation;

import android.graphics.Bitmap;

public class OriginalOperation implements IOperation {
    private String name;
    private String thumbPath;

    public String getCategoryName() {
        return null;
    }

    public String getCategoryImageUrl() {
        return null;
    }

    public String getShaderContent() {
        return null;
    }

    public String getShaderHeader() {
        return null;
    }

    public String[] getTexturePaths() {
        // Returns null rather than an empty array, so a caller that loops over the paths needs a
        // null check here.
        return null;
    }

    public int getStartTextId() {
        return 0;
    }

    /**
     * The one-argument form names the operation "Original"; thumbPath is stored as given,
     * including null.
     */
    public OriginalOperation(String thumbPath) {
        this(thumbPath, "Original");
    }

    public OriginalOperation(String thumbPath, String name) {
        this.thumbPath = thumbPath;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    /**
     * No bitmap is held, so callers get only the path from getThumbPath and must load the image
     * themselves.
     */
    public Bitmap getThumb() {
        return null;
    }

    public String getFullPath() {
        return null;
    }
}
