/*
 * Describes a challenge template with a description, an age range, validation and recurrence
 * settings, a badge, a video and a sport. getSubtitle builds a display line from the sport name
 * and age range using string resources from the application context. It therefore needs
 * BaseApplication.applicationContext to be set.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;

public class ChallengeTemplateBean extends Bean {
    protected String description;
    protected int minAge;
    protected int maxAge;
    protected String validationType;
    protected int recurrences;
    protected String recurringType;
    protected int badgeId;
    /**
     * badgeId and badgeBean are set separately, and nothing here keeps them in step.
     */
    protected ChallengeBadgeBean badgeBean;
    protected String videoUrl;
    /**
     * sportId is an int here, while ChallengeBadgeBean stores its sport id as a String.
     */
    protected int sportId;
    protected String sportName;

    public String getSubtitle() {
        // A null sport name, or the literal text "null" in any case, falls back to the
        // general-sport label.
        String subtitle = (sportName != null && !sportName.equalsIgnoreCase("null")) ? sportName : BaseApplication.applicationContext.getString(R.string.team_challenges_sport_general);
        subtitle += " | ";
        // An age of 0 means no bound. 0 and 0 gives all ages; 8 and 12 gives the range text with
        // both; 8 and 0 gives 8 and over; 0 and 12 gives 12 and under. A negative bound matches
        // none of these branches, leaving the subtitle ending in the separator.
        if (minAge == 0 && maxAge == 0) {
            subtitle += BaseApplication.applicationContext.getString(R.string.team_challenges_all_ages);
        } else if (minAge > 0 && maxAge > 0) {
            subtitle += BaseApplication.applicationContext.getString(R.string.team_challenges_ages_xd_to_xd, minAge, maxAge);
        } else if (minAge > 0) {
            subtitle += BaseApplication.applicationContext.getString(R.string.team_challenges_ages_xd_and_over, minAge);
        } else if (maxAge > 0) {
            subtitle += BaseApplication.applicationContext.getString(R.string.team_challenges_ages_xd_and_under, maxAge);
        }
        return subtitle;
    }

    public ChallengeBadgeBean getBadgeBean() {
        return badgeBean;
    }

    public int getBadgeId() {
        return badgeId;
    }

    public String getDescription() {
        return description;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getRecurrences() {
        return recurrences;
    }

    public String getRecurringType() {
        return recurringType;
    }

    public int getSportId() {
        return sportId;
    }

    public String getSportName() {
        return sportName;
    }

    public String getValidationType() {
        return validationType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBadgeBean(ChallengeBadgeBean badgeBean) {
        this.badgeBean = badgeBean;
    }

    public void setBadgeId(int badgeId) {
        this.badgeId = badgeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setRecurrences(int recurrences) {
        this.recurrences = recurrences;
    }

    public void setRecurringType(String recurringType) {
        this.recurringType = recurringType;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Plain holder for filter values; sportIds is a single string that this class does not split.
     */
    public static class ChallengeTemplateFilter {
        public String sportIds;
        public int minAge;
        public int maxAge;
    }
}
