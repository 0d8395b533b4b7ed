/*
 * Holds the text and target of one feature entry, namely body, button label, destination and
 * feature URL, as Strings with plain accessors and no checks; ExploreFeaturesBean carries a list
 * of these.
 */
package com.norsatia.sportTeamApp.bean;

public class FeatureBean extends Bean {

    protected String body;
    protected String buttonText;
    protected String destination;
    protected String featureUrl;


    public String getBody() {
        return body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDestination() {
        return destination;
    }

    public String getFeatureUrl() {
        return featureUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setFeatureUrl(String featureUrl) {
        this.featureUrl = featureUrl;
    }
}
