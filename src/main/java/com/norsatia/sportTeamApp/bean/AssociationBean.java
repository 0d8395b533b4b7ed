/*
 * Association profile with contact details and four colors kept as unparsed strings, which
 * toDictionary flattens into a string-keyed map.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.HashMap;
import java.util.Map;

public class AssociationBean extends Bean {
  /**
   * Colors are stored exactly as received; nothing here checks their format.
   */
  protected String primaryColor;
  protected String headerColor;
  protected String textColor;
  protected String backgroundColor;
  protected String phone;
  protected String website;

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public String getHeaderColor() {
    return headerColor;
  }

  public String getPhone() {
    return phone;
  }

  public String getPrimaryColor() {
    return primaryColor;
  }

  public String getTextColor() {
    return textColor;
  }

  public String getWebsite() {
    return website;
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setHeaderColor(String headerColor) {
    this.headerColor = headerColor;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPrimaryColor(String primaryColor) {
    this.primaryColor = primaryColor;
  }

  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  /**
   * Builds a new HashMap on each call with nine snake_case keys; id, name and logo_url come from
   * Bean's getters, with logo_url taken from getImageUrl. HashMap keeps null values, so an unset
   * field still appears as a key mapped to null, and callers can edit the result without touching
   * the bean.
   */
  public Map<String, Object> toDictionary() {
    Map<String, Object> dictionary = new HashMap<>();
    dictionary.put("id", getId());
    dictionary.put("name", getName());
    dictionary.put("logo_url", getImageUrl());
    dictionary.put("website", getWebsite());
    dictionary.put("phone", getPhone());
    dictionary.put("background_color", getBackgroundColor());
    dictionary.put("primary_color", getPrimaryColor());
    dictionary.put("header_color", getHeaderColor());
    dictionary.put("text_color", getTextColor());
    return dictionary;
  }
}
