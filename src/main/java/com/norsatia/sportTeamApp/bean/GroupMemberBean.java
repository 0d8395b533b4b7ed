/*
 * Describes one member of a group chat, with contact, image, owner and team fields behind plain
 * accessors; equality is decided by the inherited id alone.
 */
package com.norsatia.sportTeamApp.bean;

public final class GroupMemberBean extends Bean {
    private String teamUserId;
    private String email;
    private String mLargeImageUrl;
    private boolean mIsOwner;
    private String teamId;
    private String teamName;


    public String getTeamUserId() {
        return teamUserId;
    }

    public void setTeamUserId( String aTeamUserId ) {
        teamUserId = aTeamUserId;
    }

    /**
     * Two members are equal when their getId() values match, whatever their other fields hold, so
     * List.contains or remove finds a member by id. This object's id must be non-null, because
     * equals is called on it. Any argument that is not a GroupMemberBean, including null, gives
     * false.
     */
    @Override
    public boolean equals( Object o ) {
        if( o instanceof GroupMemberBean ) {
            GroupMemberBean lTest = (GroupMemberBean) o;
            return getId().equals( lTest.getId() );
        }
        return false;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId( String aTeamId ) {
        teamId = aTeamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName( String aTeamName ) {
        teamName = aTeamName;
    }

    public String getLargeImageUrl() {
        return mLargeImageUrl;
    }

    public boolean isOwner() {
        return mIsOwner;
    }

    public void setLargeImageUrl( String aLargeImageUrl ) {
        mLargeImageUrl = aLargeImageUrl;
    }

    public void setOwner( boolean aOwner ) {
        mIsOwner = aOwner;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail( String aEmail ) {
        email = aEmail;
    }
}
