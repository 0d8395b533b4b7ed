/*
 * Holds one comment on an album file, with its author, text and per-user permission flags. The
 * text can be read whole or cut to a length for display, and the permission fields are plain
 * booleans that only the setters change.
 */
package com.norsatia.sportTeamApp.bean;

public class MediaCommentBean extends Bean {

    protected String albumId;
    protected String albumFileId;
    protected String createdDateTimeString;
    protected String ownerId;
    protected String ownerFullName;
    protected String ownerProfileImageURL;
    protected String comment;

    /**
     * canAdd starts false like canDelete and canEdit, while canView starts true, so a fresh bean
     * can be viewed but allows no changes until setters say otherwise.
     */
    protected boolean canAdd = false;

    // if user can delete this comment
    protected boolean canDelete = false;

    //if user can edit this comment
    protected boolean canEdit = false;

    //if user can view this comment
    protected boolean canView = true;

    /**
     * Returns the full text by passing truncate=false down the overload chain, so all three
     * getters share one code path.
     */
    public String getComment(){
        return this.getComment(false);
    }

    /**
     * Uses a default cut length of 100 characters; a 250-character comment truncated this way
     * comes back as its first 100 characters.
     */
    public String getComment(boolean truncate){
        return this.getComment(truncate, 100);
    }

    /**
     * When truncating, a comment longer than the offset is cut to it. A null comment is returned
     * as null in both modes.
     */
    public String getComment(boolean truncate, int truncateOffset){
        // The null check comes first because substring on a null comment would throw; an
        // untruncated call skips the branch and returns the field as is.
        if(truncate && this.comment != null){
            // Math.min keeps the end index inside the string, so a 40-character comment with
            // offset 100 comes back whole; a negative offset still makes substring throw
            // StringIndexOutOfBoundsException.
            return this.comment.substring(0, Math.min(truncateOffset, this.comment.length()));
        }

        return this.comment;
    }

    public String getAlbumFileId() {
        return albumFileId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getCreatedDateTimeString() {
        return createdDateTimeString;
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

    public boolean isCanAdd() {
        return canAdd;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isCanView() {
        return canView;
    }


    // Setters

    public void setAlbumFileId(String albumFileId) {
        this.albumFileId = albumFileId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedDateTimeString(String createdDateTimeString) {
        this.createdDateTimeString = createdDateTimeString;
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
