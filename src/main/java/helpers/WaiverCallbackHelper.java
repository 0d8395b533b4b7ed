/*
 * Each method takes the TeamContract.View it would act on plus that callback's arguments, then
 * returns without touching either. No state is shared between the methods, so they can be called
 * in any order, any number of times, or not at all.
 */
package helpers;

import android.widget.ArrayAdapter;

import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.team.contract.TeamContract;

import java.util.HashMap;
import java.util.List;

/**
 * Static hooks matching the TeamContract.View callbacks, for screens that have nothing to do on a
 * callback. Every body is empty, so calling any of them has no effect on the view.
 */
public abstract class WaiverCallbackHelper {
    public static void uploadSuccess(TeamContract.View view) {}
    /**
     * Neither saveSuccess overload reads its id, title or message, so null values pass through
     * without effect.
     */
    public static void saveSuccess(TeamContract.View view, String id) {}
    public static void saveSuccess(TeamContract.View view, String id, String title, String message) {}
    public static void didSelectGooglePlace(TeamContract.View view, GooglePlaceBean googlePlaceBean) {}
    public static void showGooglePlace(TeamContract.View view, ArrayAdapter<String> adapter) {}
    public static void setGeoLocation(TeamContract.View view, GeoLocationBean geoLocationBean) {}
    /**
     * The team list, the athletes map and the count are all ignored, and nothing checks that count
     * matches the list size.
     */
    public static void showTeams(TeamContract.View view, List<Bean> teamBeans, HashMap<String, List<PlayerBean>> athletes, int count) {}
    public static void onWaiverGetSuccess(TeamContract.View view, EventWaiverBean waiverBean) {}
    public static void waiverSaveSuccess(TeamContract.View view) {}
}
