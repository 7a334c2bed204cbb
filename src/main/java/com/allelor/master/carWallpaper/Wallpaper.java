package com.allelor.master.carWallpaper;

/**
 * One entry under a category in the database: its "image" child is the URL of the wallpaper.
 */
public class Wallpaper {

    private String image;

    public Wallpaper() {
    }

    public String getImage() {
        return image;
    }
}
