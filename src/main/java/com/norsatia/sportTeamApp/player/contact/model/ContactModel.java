/*
 * Declares the three server operations on a player's contacts (save, delete and send invite), each
 * reporting its outcome through an OnBaseListener.
 */
package com.norsatia.sportTeamApp.player.contact.model;

import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.common.OnBaseListener;

public interface ContactModel {
    void saveContact(ContactBean mEditBean, String playerId, String flag, OnBaseListener listener, boolean isadd);
    void deleteContact(String contactId, OnBaseListener listener);
    void sendInvite(String contactId, OnBaseListener listener);
}
