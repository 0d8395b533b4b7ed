/*
 * Adds a single store URL string to the base bean; the field is private, so subclasses must go
 * through its accessors.
 */
package com.norsatia.sportTeamApp.bean;

/**
 * 商店
 */
public class StoreBean extends Bean
{
    private String storeUrl;

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
}
