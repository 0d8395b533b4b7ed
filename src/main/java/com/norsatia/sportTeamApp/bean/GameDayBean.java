/*
 * Holds the content of a game-day display: a banner image, an icon image, a title with its text
 * and background colors, an event id, and two buttons that each carry text, text color, background
 * color and a URL. Fields use an m prefix while accessors drop it, so getButtonOneUrl reads
 * mButtonOneUrl. Every accessor stores or returns the string unchanged, with no check that colors
 * or URLs are well formed.
 */
package com.norsatia.sportTeamApp.bean;

public class GameDayBean extends Bean {

    /**
     * All fields are strings and start null; images and URLs are kept exactly as given.
     */
    private String mBannerImage;
    /**
     * Button one and button two use parallel sets of fields, and a change to one button's fields
     * never touches the other's.
     */
    private String mButtonOneText;
    private String mButtonOneTextColor;
    private String mButtonOneBackgroundColor;
    private String mButtonOneUrl;
    private String mButtonTwoText;
    private String mButtonTwoTextColor;
    private String mButtonTwoBackgroundColor;
    private String mButtonTwoUrl;
    private String mIconImage;
    private String mTitleText;
    /**
     * Colors are kept as text in whatever form the source supplies; nothing here parses or
     * validates them.
     */
    private String mTitleTextColor;
    private String mTitleBackgroundColor;
    /**
     * The event id sits beside the display fields, and no method here reads or checks it.
     */
    private String mEventId;

    public String getBannerImage() {
        return mBannerImage;
    }

    public String getButtonOneBackgroundColor() {
        return mButtonOneBackgroundColor;
    }

    public String getButtonOneText() {
        return mButtonOneText;
    }

    public String getButtonOneTextColor() {
        return mButtonOneTextColor;
    }

    public String getButtonOneUrl() {
        return mButtonOneUrl;
    }

    public String getButtonTwoBackgroundColor() {
        return mButtonTwoBackgroundColor;
    }

    public String getButtonTwoText() {
        return mButtonTwoText;
    }

    public String getButtonTwoTextColor() {
        return mButtonTwoTextColor;
    }

    public String getButtonTwoUrl() {
        return mButtonTwoUrl;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getIconImage() {
        return mIconImage;
    }

    public String getTitleBackgroundColor() {
        return mTitleBackgroundColor;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getTitleTextColor() {
        return mTitleTextColor;
    }

    public void setBannerImage(String bannerImage) {
        mBannerImage = bannerImage;
    }

    public void setButtonOneBackgroundColor(String buttonOneBackgroundColor) {
        mButtonOneBackgroundColor = buttonOneBackgroundColor;
    }

    public void setButtonOneText(String buttonOneText) {
        mButtonOneText = buttonOneText;
    }

    public void setButtonOneTextColor(String buttonOneTextColor) {
        mButtonOneTextColor = buttonOneTextColor;
    }

    public void setButtonOneUrl(String buttonOneUrl) {
        mButtonOneUrl = buttonOneUrl;
    }

    public void setButtonTwoBackgroundColor(String buttonTwoBackgroundColor) {
        mButtonTwoBackgroundColor = buttonTwoBackgroundColor;
    }

    public void setButtonTwoText(String buttonTwoText) {
        mButtonTwoText = buttonTwoText;
    }

    public void setButtonTwoTextColor(String buttonTwoTextColor) {
        mButtonTwoTextColor = buttonTwoTextColor;
    }

    public void setButtonTwoUrl(String buttonTwoUrl) {
        mButtonTwoUrl = buttonTwoUrl;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public void setIconImage(String iconImage) {
        mIconImage = iconImage;
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
        mTitleBackgroundColor = titleBackgroundColor;
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    public void setTitleTextColor(String titleTextColor) {
        mTitleTextColor = titleTextColor;
    }
}
