/*
 * Describes one connect-menu entry: menuItem holds one of the int codes declared here, and the
 * other fields carry a team id plus two display flags, all stored as set.
 */
package com.norsatia.sportTeamApp.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConnectMenuBean extends Bean {

   /**
    * The twelve codes take each value from 0 to 11 exactly once, so a new entry needs an unused
    * number to stay distinct.
    */
   public static final int Blank = 8;
   public static final int Challenges = 6;
   public static final int Chat = 0;
   public static final int Checklists = 4;
   public static final int Documents = 2;
   public static final int Email = 1;
   public static final int FAN = 11;
   public static final int FUNDRAISING = 10;
   public static final int Photos = 5;
   public static final int Polls = 3;
   public static final int RemoveAds = 9;
   public static final int Share = 7;

   protected boolean newFeature;
   protected boolean showUnreadDot;
   protected int menuItem;
   protected String teamId;

   public int getMenuItem() {
      return this.menuItem;
   }

   public String getTeamId() {
      return this.teamId;
   }

   public boolean isNewFeature() {
      return this.newFeature;
   }

   public boolean isShowUnreadDot() {
      return this.showUnreadDot;
   }

   public void setMenuItem(int menuItem) {
      this.menuItem = menuItem;
   }

   public void setNewFeature(boolean newFeature) {
      this.newFeature = newFeature;
   }

   public void setShowUnreadDot(boolean showUnreadDot) {
      this.showUnreadDot = showUnreadDot;
   }

   public void setTeamId(String teamId) {
      this.teamId = teamId;
   }

   /**
    * Source-retention marker with no members; the compiler discards it, so it leaves nothing in
    * class files.
    */
   @Retention(RetentionPolicy.SOURCE)
   public @interface MenuItem {

   }
}
