package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.musicbook;

/** A music book of the list: its title, its cover picture and the zip of its photos. */
public class MusicBook {

    private final String title;
    private final String coverPhotoUrl;
    private final String zipPhotoUrl;

    public MusicBook(String title, String coverPhotoUrl, String zipPhotoUrl) {
        this.title = title;
        this.coverPhotoUrl = coverPhotoUrl;
        this.zipPhotoUrl = zipPhotoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public String getZipPhotoUrl() {
        return zipPhotoUrl;
    }
}
