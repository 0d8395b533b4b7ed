/*
 * Connects AddLocationView to LocationModelImpl. Each public method subscribes to a model
 * Observable on the io scheduler and delivers the result to the main thread, where it is handed to
 * the view; errors go to showMessage. The two autocomplete searches store the returned predictions
 * in mGooglePlaceBeans and show their names through an ArrayAdapter. searchPlaceDetail indexes
 * into that stored list, so a search must have delivered before a detail lookup does anything.
 * When no coordinates are given, a search also starts convertIPToGeo.
 */
package com.norsatia.sportTeamApp.location.presenter;

import android.content.Context;
import android.net.Uri;
import android.widget.ArrayAdapter;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.GeoLocationBean;
import com.norsatia.sportTeamApp.bean.GooglePlaceBean;
import com.norsatia.sportTeamApp.bean.LocationBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.location.model.LocationModelImpl;
import com.norsatia.sportTeamApp.location.view.AddLocationView;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocationPresenter extends MvpBasePresenter<AddLocationView>
{
    @NonNull
    private final LocationModelImpl mModel;
    /**
     * Guards mGooglePlaceBeans and mGooglePlaceBean, which the search callbacks and detail lookups
     * both read and write.
     */
    @NonNull
    private final Object synObj = new Object();
    /**
     * Replaced by each delivered search result from either search method, and null until the first
     * one arrives. Its order matches the adapter's rows, so an adapter position can be used
     * directly as an index.
     */
    @Nullable
    private List<GooglePlaceBean> mGooglePlaceBeans;
    /**
     * Set to each detail result as it arrives, including null.
     */
    @Nullable
    private GooglePlaceBean mGooglePlaceBean;

    public LocationPresenter(Context context) {
        super(context);
        this.mModel = new LocationModelImpl();
    }

    /**
     * convert the ip to latitude, longitude
     */
    @AnyThread
    public final void convertIPToGeo() {
        // subscribeOn(io) runs the model's subscribe, and so the start of the request, off the
        // caller's thread. observeOn(mainThread) moves the result back so the view can be updated.
        this.mModel.convertIPToGeo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeoLocationBean>() {
            @Override
            @UiThread
            public final void onNext(@Nullable GeoLocationBean geoLocation) {
                if (geoLocation != null) {
                    getView().setGeoLocation(geoLocation);
                }
            }

            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            public final void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                // The message is the model's error text, for example "empty result" or the text
                // from the HTTP fail callback.
                getView().showMessage(e.getMessage());
            }
        });
    }

    /**
     * Search for a place according to the keyword you provide
     */
    @UiThread
    public final void performSearchPlace(@Nullable Context context, @NonNull String keyword, @Nullable String latitude, @Nullable String longitude, @NonNull final String session_token_Str) {
        // Held weakly so a pending request does not keep the context alive. If the context is
        // collected before the reply arrives, the list is still stored but nothing is shown.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        String urlStr;
        // Both coordinates must be non-empty to add a location bias. For example, "45.5" and
        // "-73.6" add location=45.5,-73.6 with a 50000 radius.
        if (!StringUtil.isEmpty(latitude) && !StringUtil.isEmpty(longitude)) {
            // Only the keyword is URL-encoded. The coordinates and session token are appended as
            // given.
            urlStr = "https://maps.googleapis.com/maps/api/place/autocomplete/json?location=" + latitude + "," + longitude + "&input=" +
                    Uri.encode(keyword) + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&sessionToken=" + session_token_Str;
        } else {
            urlStr = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + Uri.encode(keyword) + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&sessionToken=" + session_token_Str;
            // Runs alongside the search, which does not wait for it. Its result reaches the view
            // separately through setGeoLocation.
            this.convertIPToGeo();
        }
        this.mModel.performSearchPlace(urlStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GooglePlaceBean>>() {
            @Override
            @UiThread
            public final void onNext(@Nullable List<GooglePlaceBean> list) {
                synchronized (synObj) {
                    mGooglePlaceBeans = list;
                    Context context;
                    // The local context shadows the parameter and holds the still-alive referent,
                    // if any.
                    if (list != null && (context = contextRef.get()) != null) {
                        String[] googlePlaceNames = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            googlePlaceNames[i] = list.get(i).getName();
                        }
                        // Names are copied into an array in list order, so row i corresponds to
                        // mGooglePlaceBeans.get(i).
                        getView().showGooglePlace(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, googlePlaceNames));
                        Log.i(tag, "showGooglePlace size = " + googlePlaceNames.length);
                    }
                }
            }

            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            public final void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                getView().showMessage(e.getMessage());
            }
        });
    }

    /**
     * Checks that the location has a name, then saves it and notifies listeners of the added location.
     */
    @UiThread
    public final void saveLocation(@NonNull LocationBean location) {
        // A name that is null or empty is rejected before any request is made.
        if (StringUtil.isEmpty(location.getLocationName())) {
            getView().showMessage(Constants.LOCATION_NAME_CHECK_TIP);

        } else {
            this.mModel.saveLocation(location).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocationBean>() {
                @Override
                @UiThread
                public final void onNext(@Nullable LocationBean location) {
                    // The screen is dismissed and closed before listeners are notified, and
                    // saveSuccess runs last.
                    if (location != null) {
                        getView().dismissDialog();
                        getView().goBack();
                        // Broadcasts the bean returned by the server, not the one passed to
                        // saveLocation.
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.LOCATION_ADDED, location);
                        getView().saveSuccess();
                    }
                }

                @Override
                @UiThread
                public final void onComplete() {
                }

                @Override
                public final void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                @UiThread
                public final void onError(@NonNull Throwable e) {
                    getView().showMessage(e.getMessage());
                }
            });
        }
    }

    /**
     * Search Google Place API for a city or region, it is different from Search for a Place only because of parameters.
     */
    @UiThread
    public final void searchGooglePlayerForCity(@Nullable Context context, @NonNull String keyword, @Nullable String lat, @Nullable String lng, @NonNull final String session_token_Str) {
        // Works like performSearchPlace except that the URL adds types=(cities). Both searches
        // write the same mGooglePlaceBeans, so a later detail lookup uses whichever search
        // delivered last.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        String urlStr;
        if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lng)) {
            urlStr = "https://maps.googleapis.com/maps/api/place/autocomplete/json?location=" + lat + "," + lng + "&input=" +
                    Uri.encode(keyword) + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&sessionToken=" + session_token_Str;
        } else {
            urlStr = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + Uri.encode(keyword) + "&radius=50000&key=" + Conf.getGooglePlaceKey() + "&types=(cities)&sessionToken=" + session_token_Str;
            // Starts the IP-based lookup alongside this search, as performSearchPlace does.
            this.convertIPToGeo();
        }
        this.mModel.performSearchPlace(urlStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GooglePlaceBean>>() {
            @Override
            @UiThread
            public final void onNext(@Nullable List<GooglePlaceBean> list) {
                synchronized (synObj) {
                    mGooglePlaceBeans = list;
                    Context context;
                    if (list != null && (context = contextRef.get()) != null) {
                        String[] googlePlaceNames = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            googlePlaceNames[i] = list.get(i).getName();
                        }
                        getView().showGooglePlace(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, googlePlaceNames));
                        Log.i(tag, "showGooglePlace size = " + googlePlaceNames.length);
                    }
                }
            }

            @Override
            @UiThread
            public final void onComplete() {
            }

            @Override
            public final void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            @UiThread
            public final void onError(@NonNull Throwable e) {
                getView().showMessage(e.getMessage());
            }
        });
    }

    /**
     * Looks up the details of the place at the given index of the last search results.
     */
    @UiThread
    public void searchPlaceDetail(int index, @NonNull final String sessionToken) {
        synchronized (synObj) {
            // An index at or past the list size does nothing. The index is expected to be a
            // non-negative adapter position from the last shown list.
            if (this.mGooglePlaceBeans != null && index < this.mGooglePlaceBeans.size()) {
                // The stored place_id from the autocomplete result identifies the place.
                final String urlStr = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + this.mGooglePlaceBeans.get(index).getId()
                        + "&key=" + Conf.getGooglePlaceKey() + "&sessionToken=" + sessionToken;
                // Because of subscribeOn, subscribing only schedules the work, so the lock is
                // released without waiting for the network.
                this.mModel.searchPlaceDetail(urlStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GooglePlaceBean>() {
                    @Override
                    @UiThread
                    public final void onNext(@Nullable GooglePlaceBean place) {
                        synchronized (synObj) {
                            mGooglePlaceBean = place;
                            if (place != null) {
                                // The view gets the place with its address parts and coordinates
                                // filled in, each address part possibly empty.
                                getView().didSelectGooglePlace(place);
                            }
                        }
                    }

                    @Override
                    @UiThread
                    public final void onComplete() {
                    }

                    @Override
                    public final void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    @UiThread
                    public final void onError(@NonNull Throwable e) {
                        getView().showMessage(e.getMessage());
                    }
                });
            }
        }
    }
}
