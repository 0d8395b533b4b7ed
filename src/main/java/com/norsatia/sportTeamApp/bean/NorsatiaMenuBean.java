/*
 * Tags a menu entry with one of fourteen integer codes, 0 through 13, and holds the chosen code
 * next to the inherited bean data.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NorsatiaMenuBean extends Bean 
{
	/**
	 * The codes run from 0 to 13 with no gaps. A new entry would take 14 and must also be added to
	 * the MenuItem list so that lint accepts it.
	 */
	public static final int PROFILE_ITEM = 0;
    public static final int HELP_ITEM = 1;
    public static final int FEEDBACK_ITEM = 2;
    public static final int NEWS_ITEM = 3;
    public static final int LOGOUT_ITEM = 4;
    public static final int GAMEDAY_ITEM = 5;
    public static final int RESET_PASSWORD = 6;
    public static final int SOCIAL_MEDIA_ITEM = 7;
    public static final int GET_THE_MOST = 8;
    public static final int OFFERS_ITEM = 9;
    public static final int CLEAR_NOTIFICATIONS = 10;
    public static final int REMOVE_ADS = 11;
    public static final int TEAM_SUBSCRIPTIONS = 12;
    public static final int PRIVACY_POLICY = 13;
    
    /**
     * With SOURCE retention this annotation exists only for compile-time and lint checks and is
     * gone at run time. Its list order differs from the numeric order, which has no effect.
     */
    @IntDef({PROFILE_ITEM, HELP_ITEM, FEEDBACK_ITEM, NEWS_ITEM, OFFERS_ITEM, LOGOUT_ITEM, 
        GAMEDAY_ITEM, RESET_PASSWORD, SOCIAL_MEDIA_ITEM, GET_THE_MOST, CLEAR_NOTIFICATIONS, PRIVACY_POLICY, REMOVE_ADS, TEAM_SUBSCRIPTIONS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuItem {}
	
    protected int menuItem;
    
    public int getMenuItem() {
		return menuItem;
	}
	public void setMenuItem(int menuItem) {
		this.menuItem = menuItem;
	}
}
