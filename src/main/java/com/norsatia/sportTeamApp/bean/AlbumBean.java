package com.norsatia.sportTeamApp.bean;

public class AlbumBean extends Bean {
  protected boolean owner;
  protected String shortDescription;
  /**
   * Kept as a String, so any arithmetic on it needs parsing first.
   */
  protected String fileCount;

  protected MediaBean coverMediaBean;

  public MediaBean getCoverMediaBean() {
    return coverMediaBean;
  }

  public String getFileCount() {
    return fileCount;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  /**
   * Primitive boolean, so it defaults to false when never set.
   */
  public boolean isOwner() {
    return owner;
  }

  public void setCoverMediaBean(MediaBean coverMediaBean) {
    this.coverMediaBean = coverMediaBean;
  }

  public void setFileCount(String fileCount) {
    this.fileCount = fileCount;
  }

  public void setOwner(boolean owner) {
    this.owner = owner;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }
}
