/*
 * Describes a media template by its id, a static template URL and a preview URL, filled from a
 * JSON object. setData is the only place that reads JSON; the other methods plainly store and
 * return the two URLs.
 */
package com.norsatia.sportTeamApp.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaTemplateBean extends Bean {

    protected String templateStaticUrl;
    protected String previewUrl;

    /**
     * Reads "id", "template_static_url" and "preview_url" in that order; getString throws
     * JSONException on a missing key, so with "preview_url" absent the id and template URL are
     * already set when false is returned.
     */
    public boolean setData(JSONObject json)
    {
        try {
            this.setId(json.getString("id"));
            this.setTemplateStaticUrl(json.getString("template_static_url"));
            this.setPreviewUrl(json.getString("preview_url"));
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getTemplateStaticUrl() {
        return templateStaticUrl;
    }


    // Setters

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setTemplateStaticUrl(String templateStaticUrl) {
        this.templateStaticUrl = templateStaticUrl;
    }
}
