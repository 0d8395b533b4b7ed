/*
 * Holds an association's online shop: its name, logo, store URL and four colour strings. setData
 * fills it from JSON that is either wrapped in an AssociationShop key or is the shop object
 * itself. It reports success as a boolean instead of throwing.
 */
package com.norsatia.sportTeamApp.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationShopBean extends Bean {
    protected String associationName;
    protected String associationId;
    protected String storeUrl;
    protected String headerColor;
    protected String primaryColor;
    protected String textColor;
    protected String backgroundColor;


    /**
     * Fields are set one at a time, so if a later key throws JSONException the method returns
     * false with the earlier fields already overwritten. A false result does not mean the bean is
     * unchanged.
     */
    public boolean setData(JSONObject jsonObject) {
        try {
            // Unwraps the shop object when present, so both response shapes share the key lookups
            // below.
            JSONObject shopObject = jsonObject.has("AssociationShop")
                    ? jsonObject.getJSONObject("AssociationShop")
                    : jsonObject;
            setId(shopObject.has("id") ? shopObject.getString("id") : "");
            // The logo URL goes through Bean.setImageUrl, which encodes spaces as %20.
            setImageUrl(shopObject.has("logo_url") ? shopObject.getString("logo_url") : "");
            setAssociationId(shopObject.has("association_id") ? shopObject.getString("association_id") : "");
            setAssociationName(shopObject.has("association_name") ? shopObject.getString("association_name") : "");
            // shop_name is stored as the inherited name, so toString returns the shop name.
            setName(shopObject.has("shop_name") ? shopObject.getString("shop_name") : "");
            setStoreUrl(shopObject.has("store_url") ? shopObject.getString("store_url") : "");
            // Colours are kept as the raw strings received, defaulting to empty; no format check
            // is made here.
            setBackgroundColor(shopObject.has("background_color") ? shopObject.getString("background_color") : "");
            setPrimaryColor(shopObject.has("primary_color") ? shopObject.getString("primary_color") : "");
            setHeaderColor(shopObject.has("header_color") ? shopObject.getString("header_color") : "");
            setTextColor(shopObject.has("text_color") ? shopObject.getString("text_color") : "");
            return true;
        } catch (JSONException je) {
            return false;
        }
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
