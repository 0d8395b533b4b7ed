/*
 * Holds one group chat thread's data as plain fields, read and written only through the accessors
 * below, with no checks and no derived values. Identity, team or season scope, per-user permission
 * flags, the latest message preview and the member list are each set on their own. Any agreement
 * between them, such as a team chat also having a team id, is left to the code that fills the
 * object.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.List;

public class GroupChatBean extends Bean {
    private String mThreadId;
    private String mChatDescription;
    private boolean mIsOwner;
    /**
     * Season and team scope are separate flags, and no setter clears the other one, so both can be
     * true at once or both false.
     */
    private boolean mIsSeasonChat;
    private boolean mIsTeamChat;
    private String mTeamId;
    private String mTeamName;
    private String mSeasonId;
    private String mSeasonName;
    private boolean mIsPrivate;
    /**
     * Every permission flag defaults to false until its setter runs, so an object that has not
     * been filled grants none of these actions.
     */
    private boolean mCanDelete;
    private boolean mCanEditName;
    private boolean mCanLeave;
    private boolean mCanAddMember;
    private boolean mCanRemoveMember;
    private String mLastMessage;
    /**
     * The message time is kept twice, as a display string and as a long value. Each setter updates
     * only its own field, so a caller that sorts by the long and shows the string must set both.
     */
    private String mLastMessageTime;
    private long mLastMessageTimestamp;
    /**
     * Defaults to false, so a newly built chat reports as read.
     */
    private boolean mUnreadChatMessage;
    /**
     * Holds the caller's list by reference, because the setter stores it and the getter returns
     * that same object. Changes made through either are seen by every holder, and the field is
     * null until setMembers runs.
     */
    private List<GroupMemberBean> members;

    public String getThreadId() {
        return mThreadId;
    }

    public void setThreadId(String aThreadId) {
        mThreadId = aThreadId;
    }

    public boolean isUnreadChatMessage() {
        return mUnreadChatMessage;
    }

    public void setUnreadChatMessage(boolean aUnreadChatMessage) {
        mUnreadChatMessage = aUnreadChatMessage;
    }

    public String getChatDescription() {
        return mChatDescription;
    }

    public void setChatDescription(String aChatDescription) {
        mChatDescription = aChatDescription;
    }

    public boolean isOwner() {
        return mIsOwner;
    }

    public void setOwner(boolean aOwner) {
        mIsOwner = aOwner;
    }

    public boolean isSeasonChat() {
        return mIsSeasonChat;
    }

    public void setIsSeasonChat(boolean aSeasonChat) {
        mIsSeasonChat = aSeasonChat;
    }

    public boolean isTeamChat() {
        return mIsTeamChat;
    }

    public void setTeamChat(boolean aTeamChat) {
        mIsTeamChat = aTeamChat;
    }

    public String getTeamId() {
        return mTeamId;
    }

    public void setTeamId(String aTeamId) {
        mTeamId = aTeamId;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String aTeamName) {
        mTeamName = aTeamName;
    }

    public String getSeasonId() {
        return mSeasonId;
    }

    public void setSeasonId(String aSeasonId) {
        mSeasonId = aSeasonId;
    }

    public String getSeasonName() {
        return mSeasonName;
    }

    public void setSeasonName(String aSeasonName) {
        mSeasonName = aSeasonName;
    }

    public boolean isPrivate() {
        return mIsPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        mIsPrivate = aPrivate;
    }

    public boolean isCanDelete() {
        return mCanDelete;
    }

    public void setCanDelete(boolean aCanDelete) {
        mCanDelete = aCanDelete;
    }

    public boolean isCanEditName() {
        return mCanEditName;
    }

    public void setCanEditName(boolean aCanEditName) {
        mCanEditName = aCanEditName;
    }

    public boolean isCanLeave() {
        return mCanLeave;
    }

    public void setCanLeave(boolean aCanLeave) {
        mCanLeave = aCanLeave;
    }

    public boolean isCanAddMember() {
        return mCanAddMember;
    }

    public void setCanAddMember(boolean aCanAddMember) {
        mCanAddMember = aCanAddMember;
    }

    public boolean isCanRemoveMember() {
        return mCanRemoveMember;
    }

    public void setCanRemoveMember(boolean aCanRemoveMember) {
        mCanRemoveMember = aCanRemoveMember;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(String aLastMessage) {
        mLastMessage = aLastMessage;
    }

    public String getLastMessageTime() {
        return mLastMessageTime;
    }

    public void setLastMessageTime(String aLastMessageTime) {
        mLastMessageTime = aLastMessageTime;
    }

    public void setLastMessageTimestamp(long aLastMessageTimestamp) {
        mLastMessageTimestamp = aLastMessageTimestamp;
    }

    public long getLastMessageTimestamp() {
        return mLastMessageTimestamp;
    }

    public List<GroupMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberBean> aMembers) {
        members = aMembers;
    }
}
