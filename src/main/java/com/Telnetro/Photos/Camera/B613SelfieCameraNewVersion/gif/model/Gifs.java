package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.gif.model;

/**
 * One category of the GIF feed: its icon, its name and the URLs of its GIFs.
 */
public class Gifs {

    private String icon;
    private String name;
    private String[] imageArray;

    public Gifs(String icon, String name, String[] imageArray) {
        this.icon = icon;
        this.name = name;
        this.imageArray = imageArray;
    }

    public String getName() {
        return name;
    }

    public String[] getImageArray() {
        return imageArray;
    }
}
