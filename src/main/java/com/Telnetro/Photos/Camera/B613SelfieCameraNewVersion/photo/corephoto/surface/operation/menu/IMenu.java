/*
 * Operation contract for menu entries, adding a command number and a thumbnail folder prefix.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.menu;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.surface.operation.IOperation;

/**
 * 菜单接口
 */
public interface IMenu extends IOperation {

    public static final String THUMB_PATH = "thumbs/menus/";

    /**
     * 菜单命令
     */
    public int getCmd();
}
