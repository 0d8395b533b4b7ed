/*
 * Holds three URL strings for a live video: a permalink, a secure stream URL and a stream URL.
 * Each is null until its setter runs, and the setters store the text as given without checking its
 * format.
 */
package com.norsatia.sportTeamApp.bean;

public class FacebookLiveVideoBean extends Bean {

    private String permalinkUrl;
    private String secureStreamUrl;
    private String streamUrl;

    public String getPermalinkUrl() {
        return permalinkUrl;
    }

    public String getSecureStreamUrl() {
        return secureStreamUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setPermalinkUrl(String permalinkUrl) {
        this.permalinkUrl = permalinkUrl;
    }

    public void setSecureStreamUrl(String secureStreamUrl) {
        this.secureStreamUrl = secureStreamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
