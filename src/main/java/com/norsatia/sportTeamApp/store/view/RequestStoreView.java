/*
 * Callbacks the request-store presenter uses to show the loaded user, a sent request or a message.
 */
package com.norsatia.sportTeamApp.store.view;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.UserBean;

public interface RequestStoreView extends MvpView {
    void requestSuccess();
    @Override
    void showMessage(String message);
    void showUser(UserBean user);
}
