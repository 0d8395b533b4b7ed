/*
 * Mutable update record: a version string, an int API version, a release date, release notes,
 * developer notes, an update type and a status, with no parsing or logic.
 */
package com.norsatia.sportTeamApp.bean;

public class SuggestedUpdateBean extends Bean
{
    /**
     * Kept as text, so comparing versions needs parsing; compared as strings, "1.10" sorts before
     * "1.9".
     */
    protected String version;
    /**
     * An int that defaults to 0 until set, so unlike version it can be compared numerically.
     */
    protected int apiVersion;
    /**
     * Stored as given; nothing here parses or formats the date.
     */
    protected String releaseDate;
    protected String releaseNotes;
    protected String developerNotes;
    protected String updateType;
    protected String status;

    public int getApiVersion() {
        return apiVersion;
    }

    public String getDeveloperNotes() {
        return developerNotes;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getVersion() {
        return version;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setDeveloperNotes(String developerNotes) {
        this.developerNotes = developerNotes;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
