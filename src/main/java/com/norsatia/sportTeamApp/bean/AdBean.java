/*
 * Ad data holding banner, link, partner and popup fields plus an integer ad type, read and written
 * through plain accessors with no checks.
 */
package com.norsatia.sportTeamApp.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdBean extends Bean {
  /**
   * Values for mAdType; an int field starts at 0, so a bean whose type is never set reads as
   * NorsatiaPartnerAd.
   */
  public static final int NorsatiaPartnerAd = 0;
  public static final int GoogleAd = 1;

  /** Allowed values for the ad type */
  @Retention(RetentionPolicy.SOURCE)
  public @interface AdType {}

  /** Ad type */
  private int mAdType;

  protected String bannerUrl;

  protected String linkTo;

  protected String partnerId;
  protected String popupImageUrl;

  protected String popupVisitUrl;

  /**
   * Boxed, so unset flags stay null; unboxing a null result from the getter into a boolean throws
   * NullPointerException.
   */
  protected Boolean allowSharing;

  protected Boolean allowSave;

  public Boolean getAllowSave() {
    return allowSave;
  }

  public Boolean getAllowSharing() {
    return allowSharing;
  }

  public String getBannerUrl() {
    return bannerUrl;
  }

  public String getLinkTo() {
    return linkTo;
  }

  public String getPartnerId() {
    return partnerId;
  }

  public String getPopupImageUrl() {
    return popupImageUrl;
  }

  public String getPopupVisitUrl() {
    return popupVisitUrl;
  }

  /**
   * Final, so subclasses cannot change how the ad type is stored or read.
   */
  public final int getAdType() {
    return mAdType;
  }

  public final void setAdType(int mAdType) {
    this.mAdType = mAdType;
  }

  public void setAllowSave(Boolean allowSave) {
    this.allowSave = allowSave;
  }

  public void setAllowSharing(Boolean allowSharing) {
    this.allowSharing = allowSharing;
  }

  public void setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  public void setLinkTo(String linkTo) {
    this.linkTo = linkTo;
  }

  public void setPartnerId(String partnerId) {
    this.partnerId = partnerId;
  }

  public void setPopupImageUrl(String popupImageUrl) {
    this.popupImageUrl = popupImageUrl;
  }

  public void setPopupVisitUrl(String popupVisitUrl) {
    this.popupVisitUrl = popupVisitUrl;
  }
}
