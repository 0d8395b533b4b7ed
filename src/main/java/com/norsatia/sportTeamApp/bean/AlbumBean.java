/*
 * Album data that can be shown as an album card: ownership, a short description, a file count kept
 * as text, and an optional cover MediaBean that doubles as the card's only photo.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.connect.model.IAlbumCard;
import com.norsatia.sportTeamApp.connect.model.IConnectPhoto;

import java.util.ArrayList;
import java.util.List;

public class AlbumBean extends Bean implements IAlbumCard {
  protected boolean owner;
  protected String shortDescription;
  protected String fileCount;

  protected MediaBean coverMediaBean;

  /**
   * The album list carries one photo of each album, its cover; an album without a cover gives an
   * empty list.
   */
  @Override
  public List<IConnectPhoto> getPhotos() {
    // A new list is built on each call, so changes a caller makes to it never reach this bean, and
    // a later setCoverMediaBean shows up on the next call.
    List<IConnectPhoto> photos = new ArrayList<>();
    if (coverMediaBean != null) {
      photos.add(coverMediaBean);
    }
    return photos;
  }

  public MediaBean getCoverMediaBean() {
    return coverMediaBean;
  }

  public String getFileCount() {
    return fileCount;
  }

  public String getShortDescription() {
    return shortDescription;
  }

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
