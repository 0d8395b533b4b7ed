/*
 * Holds one like on an album file: the ids that place it, when it was last changed, who left it,
 * and whether the current user may delete it. Values arrive and leave only through the getters and
 * setters, with nothing derived or checked.
 */
package com.norsatia.sportTeamApp.bean;

public class MediaLikeBean extends Bean {

    protected String albumId;
    protected String albumFileId;
    /**
     * Identifies the like itself, kept apart from albumId and albumFileId, which place the file it
     * belongs to.
     */
    protected String albumFileLikeId;
    /**
     * Kept as a ready string; nothing here parses or formats it.
     */
    protected String modifiedDateTimeString;
    protected String ownerId;
    protected String ownerFullName;
    protected String ownerProfileImageURL;

    /**
     * Starts false, so a like is not deletable until a setter grants it.
     */
    protected boolean canDelete = false;

    public String getAlbumFileId() {
        return albumFileId;
    }

    public String getAlbumFileLikeId() {
        return albumFileLikeId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getModifiedDateTimeString() {
        return modifiedDateTimeString;
    }

    public String getOwnerFullName() {
        return ownerFullName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerProfileImageURL() {
        return ownerProfileImageURL;
    }

    public boolean isCanDelete() {
        return canDelete;
    }


    // Setters

    public void setAlbumFileId(String albumFileId) {
        this.albumFileId = albumFileId;
    }

    public void setAlbumFileLikeId(String albumFileLikeId) {
        this.albumFileLikeId = albumFileLikeId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setModifiedDateTimeString(String modifiedDateTimeString) {
        this.modifiedDateTimeString = modifiedDateTimeString;
    }

    public void setOwnerFullName(String ownerFullName) {
        this.ownerFullName = ownerFullName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerProfileImageURL(String ownerProfileImageURL) {
        this.ownerProfileImageURL = ownerProfileImageURL;
    }
}
