package com.ralberia.chatsdk.dao.entity_interface;

import com.ralberia.chatsdk.dao.entities.Type;
import com.ralberia.chatsdk.network.BPath;

/**
 * Part of the small replacement for the chat SDK core (its own code can't be had): what every
 * stored chat entity (thread, message, user) answers.
 */
public interface Entity {

    Long getId();

    String getEntityID();

    void setEntityID(String entityID);

    Type getEntityType();

    BPath getBPath();
}
