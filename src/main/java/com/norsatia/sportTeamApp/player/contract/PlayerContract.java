/*
 * Pairs the player screen's view and presenter. The presenter loads a player's details, uploads
 * its image, and adds, edits or deletes the player. The view receives the player together with its
 * contacts, messages, and a separate success callback for each change.
 */
package com.norsatia.sportTeamApp.player.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;

import java.util.List;

public interface PlayerContract{
    interface View extends BaseView {
        void showPlayer(PlayerBean bean,List<ContactBean> contactBeans);

        void showMessage(String info);

        void addSuccess();

        void editSuccess();

        void deleteSuccess();
    }

    interface Presenter extends BasePresenter {

        /**
         * The two booleans are passed through to the implementation, which decides how they affect
         * loading.
         */
        void loadPlayerDetail(String chatname,boolean showDialog,boolean isFull);
        void uploadPlayerImage(String filePath);
        void addPlayer(PlayerBean mEditBean, String imgUpdate,String teamId,String addressId,String postcode,String description);
        void editPlayer(PlayerBean mEditBean);
        void deletePlayer(String chatname);
    }

}
