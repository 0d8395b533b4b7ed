/*
 * Adds the GIF picture's width and height to the fields Bean supplies; both are 0 until their
 * setters run.
 */
package com.norsatia.sportTeamApp.bean;

/**
 * One GIF offered by the picker: id, title (name), picture url and timestamp in Bean, plus the
 * size of its picture.
 */
public class GiphyBean extends Bean {
    private int imageWidth;
    private int imageHeight;

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
