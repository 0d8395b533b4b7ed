/*
 * Represents one user's membership in a team: ids, a permission group, join and token strings, and
 * nine per-category notification settings held as ints. toDictionary flattens these, together with
 * the inherited id, name, created and modified values, into a map with snake_case keys. The
 * accessors store and return fields unchanged, so toDictionary reflects whatever was last set.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.HashMap;
import java.util.Map;

public class TeamUserBean extends Bean
{
    protected String teamId;
    protected String userId;
    protected String permissionGroupId;
    protected String permissionGroup;
    /**
     * Kept as text and passed to toDictionary without parsing.
     */
    protected String joined;
    protected String token;
    /**
     * Each notification setting is an int that reads as 0 until set. toDictionary turns these into
     * strings, so a value of 1 goes out as "1".
     */
    protected int chatNotifications;
    protected int emailNotifications;
    protected int photoNotifications;
    protected int documentNotifications;
    protected int pollNotifications;
    protected int checklistNotifications;
    protected int eventNotifications;
    protected int challengeNotifications;
    protected int fundraisingNotifications;

    /**
     * Returns a Dictionary format of the object.
     *
     * return Map Map of key/value pairs for the object.
     */
    public Map<String, Object> toDictionary()
    {
        // A new HashMap is built on each call, so callers may change the result without affecting
        // the bean. The order of the keys is not fixed.
        Map<String, Object> object = new HashMap<String, Object>();
        // Non-notification values go in exactly as returned, so a null field appears as a key
        // mapped to null rather than being left out; HashMap allows this.
        object.put("id", this.getId());
        // The inherited name is sent under the key user_name.
        object.put("user_name", this.getName());
        object.put("team_id", this.getTeamId());
        object.put("user_id", this.getUserId());
        object.put("permission_group_id", this.getPermissionGroupId());
        object.put("permission_group", this.getPermissionGroup());
        object.put("created", this.getCreated());
        object.put("modified", this.getModified());
        object.put("joined", this.getJoined());
        object.put("token", this.getToken());
        // Only the notification ints pass through String.valueOf, so a setting of 0 becomes "0"
        // and is never null or missing. These keys are written in a different order from the
        // fields.
        object.put("email_notifications", String.valueOf(getEmailNotifications()));
        object.put("chat_notifications", String.valueOf(getChatNotifications()));
        object.put("photo_notifications", String.valueOf(getPhotoNotifications()));
        object.put("document_notifications", String.valueOf(getDocumentNotifications()));
        object.put("poll_notifications", String.valueOf(getPollNotifications()));
        object.put("checklist_notifications", String.valueOf(getChecklistNotifications()));
        object.put("event_notifications", String.valueOf(getEventNotifications()));
        object.put("challenge_notifications", String.valueOf(getChallengeNotifications()));
        object.put("fundraising_notifications", String.valueOf(getFundraisingNotifications()));

        // The map holds 19 entries: ten plain values and nine notification strings.
        return object;
    }

    public int getChallengeNotifications()
    {
        return challengeNotifications;
    }

    public int getChatNotifications()
    {
        return chatNotifications;
    }

    public int getChecklistNotifications()
    {
        return checklistNotifications;
    }

    public int getDocumentNotifications()
    {
        return documentNotifications;
    }

    public int getEmailNotifications()
    {
        return emailNotifications;
    }

    public int getEventNotifications()
    {
        return eventNotifications;
    }

    public int getFundraisingNotifications()
    {
        return fundraisingNotifications;
    }

    public String getJoined()
    {
        return joined;
    }

    public String getPermissionGroup()
    {
        return permissionGroup;
    }

    public String getPermissionGroupId()
    {
        return permissionGroupId;
    }

    public int getPhotoNotifications()
    {
        return photoNotifications;
    }

    public int getPollNotifications()
    {
        return pollNotifications;
    }

    public String getTeamId()
    {
        return teamId;
    }

    public String getToken()
    {
        return token;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setChallengeNotifications(int challengeNotifications)
    {
        this.challengeNotifications = challengeNotifications;
    }

    public void setChatNotifications(int chatNotifications)
    {
        this.chatNotifications = chatNotifications;
    }

    public void setChecklistNotifications(int checklistNotifications)
    {
        this.checklistNotifications = checklistNotifications;
    }

    public void setDocumentNotifications(int documentNotifications)
    {
        this.documentNotifications = documentNotifications;
    }

    public void setEmailNotifications(int emailNotifications)
    {
        this.emailNotifications = emailNotifications;
    }

    public void setEventNotifications(int eventNotifications)
    {
        this.eventNotifications = eventNotifications;
    }

    public void setFundraisingNotifications(int fundraisingNotifications)
    {
        this.fundraisingNotifications = fundraisingNotifications;
    }

    public void setJoined(String joined)
    {
        this.joined = joined;
    }

    public void setPermissionGroup(String permissionGroup)
    {
        this.permissionGroup = permissionGroup;
    }

    public void setPermissionGroupId(String permissionGroupId)
    {
        this.permissionGroupId = permissionGroupId;
    }

    public void setPhotoNotifications(int photoNotifications)
    {
        this.photoNotifications = photoNotifications;
    }

    public void setPollNotifications(int pollNotifications)
    {
        this.pollNotifications = pollNotifications;
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
