/*
 * Describes an attachment by its kind, its URL and its size as a plain int.
 */
package com.norsatia.sportTeamApp.bean;

public class AttachementBean extends Bean {
    protected AttachmentType fileType;
    protected String fileUrl;
    /**
     * Package-private, unlike the other fields, so same-package code can write it without
     * setFilesize; it defaults to 0.
     */
    int filesize;

    public AttachmentType getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFileType(AttachmentType fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }
}
