/*
 * Callbacks the Facebook presenter calls on its view; each is marked for the UI thread.
 */
package com.norsatia.sportTeamApp.liveStream.view;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.FacebookLiveVideoBean;

public interface FacebooktLiveStreamView extends MvpView {

    @UiThread
    void onLiveStreamSuccess(@NonNull FacebookLiveVideoBean liveVideo);

    @UiThread
    void onLiveStreamError();

    @UiThread
    void stopStreaming();

    @UiThread
    void showSavingSpinner();
}
