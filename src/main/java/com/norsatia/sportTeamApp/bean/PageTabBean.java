/*
 * Holds one page tab as an int key and a title string, both set through setters.
 */
package com.norsatia.sportTeamApp.bean;

public class PageTabBean extends Bean {
    /**
     * Defaults to 0 until setKey is called.
     */
    protected int key;

    protected String title;

    public int getKey() {
        return this.key;
    }

    public String getTitle() {
        return this.title;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
