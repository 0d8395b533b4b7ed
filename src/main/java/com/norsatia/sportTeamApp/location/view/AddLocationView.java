/*
 * Callback contract for a location-adding screen. Its presenter calls these methods, each on the
 * UI thread, to show place suggestions through a string adapter, report the picked place, set its
 * geo location and confirm a save.
 */
package com.norsatia.sportTeamApp.location.view;

import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;

public interface AddLocationView extends MvpView {
    @UiThread
    void showGooglePlace(@NonNull ArrayAdapter<String> simpleCursorAdapter);

    @UiThread
    void didSelectGooglePlace(@NonNull GooglePlaceBean googlePlaceBean);

    @UiThread
    void setGeoLocation(@NonNull GeoLocationBean geoLocationBean);

    @UiThread
    void saveSuccess();
}
