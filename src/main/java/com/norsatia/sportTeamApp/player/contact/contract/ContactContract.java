/*
 * Pairs a contact-editing view, which can show a message and react to a successful save, with a
 * presenter that saves, deletes or emails an invite for a contact.
 */
package com.norsatia.sportTeamApp.player.contact.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.ContactBean;

public interface ContactContract {
    interface View extends BaseView {
        public void showMessage(String message);
        public void saveSuccess();
    }
    interface Presenter extends BasePresenter {
        public void saveContact(ContactBean contactBean, String uuid, String token, boolean update);
        public void deleteContact(String contactId);
        public void sendInvite(String email);
    }
}
