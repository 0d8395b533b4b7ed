/*
 * Holds one quick link: a key the adapter matches on, a display title, an optional drawable id,
 * and display, last-update, source and utms values. All of these are plain fields with getters and
 * setters. Only the key, title and lastUpdated are read by the adapter.
 */
package com.norsatia.sportTeamApp.dashboard.model;

public class Quicklink {
    private int drawableId;
    private String key;
    private String title;
    private boolean display;
    /**
     * Compared with the stored last-click time for the "flip_give" marker. Left at its default 0,
     * it never exceeds a stored time of 0 or more, so the marker stays hidden.
     */
    private long lastUpdated;
    private String source;
    private String utms;

    /**
     * drawableId is set to 0 explicitly, the same value it would have by default.
     */
    public Quicklink(String key, String title) {
        this.key = key;
        this.drawableId = 0;
        this.title = title;
    }

    public Quicklink(String key, String title, int drawable) {
        this.key = key;
        this.drawableId = drawable;
        this.title = title;
    }

    /**
     * Only the key is set, so title stays null and lastUpdated stays 0 until their setters run.
     */
    public Quicklink(String key) {
        this.key = key;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getKey() {
        return key;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUtms() {
        return utms;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUtms(String utms) {
        this.utms = utms;
    }
}
