/*
 * Callback the stream-saving presenter calls after a successful save.
 */
package com.norsatia.sportTeamApp.liveStream.view;

import com.norsatia.sportTeamApp.base.view.MvpView;

public interface LiveStreamView extends MvpView {
    void saveStreamUrlSuccess();
}
