/*
 * Mutable record holding a recipient-type code from the five constants below, a contact count,
 * three selection flags and a tag string. It has only getters and setters and no logic linking the
 * fields, so nothing keeps the flags consistent with each other or with type; a caller that
 * changes one flag must update the others itself.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecipientBean extends Bean
{
    public static final int Everyone = 0;
    public static final int AllPlayer = 1;
    public static final int AllNonPlayer = 2;
    public static final int Player = 3;
    public static final int NonPlayer = 4;

    /**
     * With SOURCE retention the annotation exists only for lint checks at build time, and at
     * runtime any int passes.
     */
    @IntDef({Everyone, AllPlayer, AllNonPlayer, Player, NonPlayer})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE { }

    /**
     * Defaults to 0 until setContactCount is called.
     */
    protected int contactCount;
    protected boolean allPlayerSelected;
    protected boolean allNonPlayerSelected;
    protected boolean everyoneSelected;
    protected int itemType;
    protected String tag;
    /**
     * Plain int, so setType stores any value; the five constants above are the only codes defined
     * for it.
     */
    protected int type;

    public int getContactCount() {
        return contactCount;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public boolean isAllNonPlayerSelected() {
        return allNonPlayerSelected;
    }

    public boolean isAllPlayerSelected() {
        return allPlayerSelected;
    }

    public boolean isEveryoneSelected() {
        return everyoneSelected;
    }

    public void setAllNonPlayerSelected(boolean allNonPlayerSelected) {
        this.allNonPlayerSelected = allNonPlayerSelected;
    }

    public void setAllPlayerSelected(boolean allPlayerSelected) {
        this.allPlayerSelected = allPlayerSelected;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public void setEveryoneSelected(boolean everyoneSelected) {
        this.everyoneSelected = everyoneSelected;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
