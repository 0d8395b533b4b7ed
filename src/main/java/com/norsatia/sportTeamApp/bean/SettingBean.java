/*
 * Mutable settings row holding an int item type, a string type and two independent notification
 * flags, with no parsing or logic.
 */
package com.norsatia.sportTeamApp.bean;

public class SettingBean extends Bean
{
    /**
     * itemType is an int and type is a String; they are separate fields and nothing derives one
     * from the other.
     */
    protected int itemType;
    protected String type;
    /**
     * Both flags default to false and are set separately, so turning one on never changes the
     * other.
     */
    protected boolean emailNotification;
    protected boolean pushNotification;

    public int getItemType() {
        return itemType;
    }

    public String getType() {
        return type;
    }

    public boolean isEmailNotification() {
        return emailNotification;
    }

    public boolean isPushNotification() {
        return pushNotification;
    }

    public void setEmailNotification(boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPushNotification(boolean pushNotification) {
        this.pushNotification = pushNotification;
    }

    public void setType(String type) {
        this.type = type;
    }
}
