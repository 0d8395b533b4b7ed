/*
 * Holds one document's metadata for display: name, extension, type, description, creator, creation
 * date, formatted size, permissions and two colour strings. It also has fields for the downloaded
 * content, namely an in-memory ByteArrayOutputStream, a byte count and a File location. All values
 * are set and read independently through plain accessors.
 */
package com.norsatia.sportTeamApp.bean;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DocumentsBean extends Bean {

    private String backgroundColor;
    /**
     * The stream is held by reference, and getByteArrayOutputStream returns that same object, so
     * writes through it change what later readers see.
     */
    private ByteArrayOutputStream byteArrayOutputStream;
    /**
     * Starts at 0 and changes only through setByteCount. It is not computed from the stream's size
     * or the file, so it must be updated alongside them.
     */
    private int byteCount = 0;
    private String createdDate;
    private String creatorName;
    /**
     * Location of the downloaded copy; null until setDownloadedPath is called.
     */
    private File downloadedPath;
    private String fileDescription;
    private String fileExtension;
    private String fileName;
    private String fileType;
    /**
     * Size kept only as preformatted text; there is no numeric size field to recompute it from.
     */
    private String filesizeFormatted;
    /**
     * Both colours are plain strings with no parsing or format check here.
     */
    private String foregroundColor;
    private String permissions;

    public DocumentsBean() {
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public ByteArrayOutputStream getByteArrayOutputStream() {
        return byteArrayOutputStream;
    }

    public int getByteCount() {
        return byteCount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public File getDownloadedPath() {
        return downloadedPath;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFilesizeFormatted() {
        return filesizeFormatted;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setByteArrayOutputStream(ByteArrayOutputStream byteArrayOutputStream) {
        this.byteArrayOutputStream = byteArrayOutputStream;
    }

    public void setByteCount(int byteCount) {
        this.byteCount = byteCount;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDownloadedPath(File downloadedPath) {
        this.downloadedPath = downloadedPath;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFilesizeFormatted(String filesizeFormatted) {
        this.filesizeFormatted = filesizeFormatted;
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }
}
