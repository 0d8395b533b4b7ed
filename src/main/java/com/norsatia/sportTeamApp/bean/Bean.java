/*
 * Base for the app's data classes, holding an id, name, image URL, timestamps, sort settings and
 * ad and selection flags. It is marked Serializable, and toString returns the name.
 */
package com.norsatia.sportTeamApp.bean;

import java.io.Serializable;

public class Bean implements Serializable {
    protected String id;
    protected String name;
    protected String imageUrl;
    protected String timeStamp;
    protected String created;
    protected String modified;
    protected int sortColumn;
    protected String sortDirection;
    /**
     * Flags default to false and sortColumn to 0 until set.
     */
    protected boolean isAd;
    protected boolean selected;

    public Bean() {

    }

    /**
     * Only spaces are encoded: "a b.png" becomes "a%20b.png", other characters pass through, and
     * null stays null. Subclasses that write imageUrl directly skip this step.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl != null ? imageUrl.replace(" ", "%20") : imageUrl;
    }

    /**
     * Sets only id and name; every other field keeps its default.
     */
    public Bean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSortColumn(int sortColumn) {
        this.sortColumn = sortColumn;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns null when no name has been set.
     */
    @Override
    public String toString() {
        return name;
    }
}
