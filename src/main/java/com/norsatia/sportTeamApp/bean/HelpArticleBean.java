/*
 * Carries one help article's id, title, body and button label as strings, each set and read on its
 * own, with no checks and no defaults other than null.
 */
package com.norsatia.sportTeamApp.bean;

public class HelpArticleBean extends Bean {
    /**
     * The fields are protected, so subclasses can set them directly without going through the
     * setters.
     */
    protected String articleId;
    protected String body;
    protected String buttonText;
    protected String title;

    public String getArticleId() {
        return articleId;
    }

    public String getBody() {
        return body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    public void setArticleId( String aArticleId ) {
        articleId = aArticleId;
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
