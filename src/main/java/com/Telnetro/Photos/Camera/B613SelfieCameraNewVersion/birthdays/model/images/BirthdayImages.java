package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays.model.images;

import java.util.ArrayList;

/**
 * One category of an image feed: its name, its thumbnail and the URLs of its pictures, each of the
 * form .../small/<category>/<file>.
 */
public class BirthdayImages {

    private String name;
    private String defaultImage;
    private ArrayList<String> images;

    public BirthdayImages(String name, String defaultImage, ArrayList<String> images) {
        this.name = name;
        this.defaultImage = defaultImage;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
