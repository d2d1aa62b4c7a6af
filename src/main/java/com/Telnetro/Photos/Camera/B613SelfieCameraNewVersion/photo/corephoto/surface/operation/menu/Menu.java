/*
 * Menu entry that stores a name, thumbnail path, category image URL and command number from its
 * constructor and returns them; every rendering query returns null or 0.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

/**
 * 菜单
 */
public class Menu implements IMenu {

    private String name;
    private String categoryUrl;
    private String thumbPath;
    private int cmd;

    /**
     * Parameter order is name, thumbPath, categoryUrl, cmd. The thumb path is returned as given,
     * without the IMenu.THUMB_PATH prefix.
     */
    public Menu(String name, String thumbPath, String categoryUrl,int cmd) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.cmd=cmd;
        this.categoryUrl=categoryUrl;
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public String getCategoryImageUrl() {
        return categoryUrl;
    }

    @Override
    public String getCategoryName() {
        // Unlike the category image URL, no category name is stored.
        return null;
    }
}
