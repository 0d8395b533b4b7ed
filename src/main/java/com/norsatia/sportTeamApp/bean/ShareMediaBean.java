/*
 * Fills a media record from a flat JSON object in which all five keys are required. The url is
 * stored through the inherited setImageUrl, and the id is cleared to an empty string.
 */
package com.norsatia.sportTeamApp.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMediaBean extends Bean
{
    protected String mimeType;
    protected String modelId;
    protected String model;
    protected String mediaTemplateId;

    /**
     * There are no defaults: the first absent key throws and the method returns false, leaving
     * earlier fields set. For example, with "model_id" missing, the id, image URL, mime type and
     * template id are assigned while modelId and model keep their old values.
     */
    public boolean setData(JSONObject jsonObject) {
        try {
            setId("");
            setImageUrl(jsonObject.getString("url"));
            setMimeType(jsonObject.getString("mime_type"));
            setMediaTemplateId(jsonObject.getString("media_template_id"));
            setModelId(jsonObject.getString("model_id"));
            setModel(jsonObject.getString("model"));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getMediaTemplateId() {
        return mediaTemplateId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getModel() {
        return model;
    }

    public String getModelId() {
        return modelId;
    }

    public void setMediaTemplateId(String mediaTemplateId) {
        this.mediaTemplateId = mediaTemplateId;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
