/*
 * Holds the title, body and button text of a family invite as three independent strings, all null
 * until their setters run.
 */
package com.norsatia.sportTeamApp.bean;

public class InviteFamilyBean extends Bean {

    protected String title;
    protected String body;
    protected String buttonText;

    public String getBody() {
        return body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    public void setBody( String aBody ) {
        body = aBody;
    }

    public void setButtonText( String aButtonText ) {
        buttonText = aButtonText;
    }

    public void setTitle( String aTitle ) {
        title = aTitle;
    }
}
