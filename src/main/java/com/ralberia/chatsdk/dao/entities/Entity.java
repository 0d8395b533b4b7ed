/*
 * Fallback identity for subclasses that don't override it: id -1, null entity ID, type and path,
 * and a setter that ignores its argument.
 */
package com.ralberia.chatsdk.dao.entities;

import com.ralberia.chatsdk.network.BPath;

public class Entity implements com.ralberia.chatsdk.dao.entity_interface.Entity  {
    @Override
    public Long getId() {
        return (long) -1;
    }

    @Override
    public String getEntityID() {
        return null;
    }

    @Override
    public void setEntityID(String entityID) {

    }

    @Override
    public Type getEntityType() {
        return null;
    }

    @Override
    public BPath getBPath() {
        return null;
    }
}
