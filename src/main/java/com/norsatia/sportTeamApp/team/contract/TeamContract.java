/*
 * Pairs a View interface of result callbacks with a Presenter interface of team actions. A screen
 * that implements View drives a presenter and gets saves, uploads, place lookups, geolocation,
 * waivers and team lists back through these callbacks.
 */
package com.norsatia.sportTeamApp.team.contract;

import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;

import java.util.HashMap;
import java.util.List;

public interface TeamContract {
    interface View extends BaseView {
        void uploadSuccess();

        /**
         * Two overloads: one reports only the saved id, the other also carries a title and a
         * message string.
         */
        void saveSuccess(String id);

        void saveSuccess(String id, String title, String message);

        void didSelectGooglePlace(@NonNull GooglePlaceBean googlePlaceBean);

        void showGooglePlace(@NonNull ArrayAdapter<String> adapter);

        void setGeoLocation(@NonNull GeoLocationBean geoLocationBean);

        void waiverSaveSuccess();

        /**
         * Delivers the teams as generic Bean items, together with a map from a String key to lists
         * of players and an int count.
         */
        void showTeams(List<Bean> teamBeans, HashMap<String, List<PlayerBean>> athletes, int count);

        void onWaiverGetSuccess(EventWaiverBean waiverBean);

        void showMessage(String message);

    }


    interface Presenter extends BasePresenter {
        /**
         * Saving takes a flag, the bean and a file path together, while checkForm separately
         * returns a boolean verdict on a TeamBean.
         */
        void saveTeam(boolean isTeamSetting,TeamBean teamBean, String filePath);

        boolean checkForm(TeamBean teamBean);

        void uploadTeamImage(String filePath);

        void saveWaiver(EventWaiverBean waiver);

        void getWaiver(String teamId);

        void loadTeams(boolean isPlayer, boolean isNeedRefresh);

    }
}
