/*
 * Plain holder for six strings: a title, a body and a button label, plus a share URL, share body
 * and share subject. It has no parsing or derived values, so each field stays null until its
 * setter is called.
 */
package com.norsatia.sportTeamApp.bean;

public class ShareNorsatiaBean extends Bean
{
    protected String title;
    protected String body;
    protected String buttonText;
    /**
     * A plain String; nothing here checks its format.
     */
    protected String shareURL;
    protected String shareBody;
    protected String shareSubject;

    public String getBody() {
        return body;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getShareBody() {
        return shareBody;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setShareBody(String shareBody) {
        this.shareBody = shareBody;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
