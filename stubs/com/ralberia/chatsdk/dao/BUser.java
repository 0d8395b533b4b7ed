package com.ralberia.chatsdk.dao;

import com.ralberia.chatsdk.dao.entities.Entity;

/**
 * Part of the small replacement for the chat SDK core: a chat user, keyed by the Firebase user id
 * (entity id), with the name and pictures the user published under users/&lt;id&gt;/meta.
 */
public class BUser extends Entity {

    private Long id;
    private String entityID;
    private String metaName;
    private String metaPictureUrl;
    private String metaPictureThumbnail;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getEntityID() {
        return entityID;
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public String getMetaName() {
        return metaName;
    }

    public void setMetaName(String metaName) {
        this.metaName = metaName;
    }

    public String getMetaPictureUrl() {
        return metaPictureUrl;
    }

    public void setMetaPictureUrl(String metaPictureUrl) {
        this.metaPictureUrl = metaPictureUrl;
    }

    public String getMetaPictureThumbnail() {
        return metaPictureThumbnail;
    }

    public void setMetaPictureThumbnail(String metaPictureThumbnail) {
        this.metaPictureThumbnail = metaPictureThumbnail;
    }

    @Override
    public String toString() {
        return "BUser " + entityID + " (" + metaName + ")";
    }
}
