/*
 * Records one person being added to a team: contact details, two status flags, and a position and
 * a relationship, each kept as both a name and an id.
 */
package com.norsatia.sportTeamApp.bean;

public class JoinTeamMemberBean extends Bean {
    /**
     * These fields have package access, so other classes in this package can read and write them
     * directly without the accessors.
     */
    String email;
    String phone;
    /**
     * Both flags default to false until they are set.
     */
    boolean alreadyConnected;
    boolean userCreated;
    /**
     * Each name and its id are set separately, and nothing keeps a position or relationship name
     * in step with its id.
     */
    String position;
    String positionId;
    String relationshipId;
    String relationship;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public boolean isAlreadyConnected() {
        return alreadyConnected;
    }

    public boolean isUserCreated() {
        return userCreated;
    }

    public void setAlreadyConnected( boolean aAlreadyConnected ) {
        alreadyConnected = aAlreadyConnected;
    }

    public void setEmail( String aEmail ) {
        email = aEmail;
    }

    public void setPhone( String aPhone ) {
        phone = aPhone;
    }

    public void setPosition( String aPosition ) {
        position = aPosition;
    }

    public void setPositionId( String aPositionId ) {
        positionId = aPositionId;
    }

    public void setRelationship( String aRelationship ) {
        relationship = aRelationship;
    }

    public void setRelationshipId( String aRelationshipId ) {
        relationshipId = aRelationshipId;
    }

    public void setUserCreated( boolean aUserCreated ) {
        userCreated = aUserCreated;
    }
}
