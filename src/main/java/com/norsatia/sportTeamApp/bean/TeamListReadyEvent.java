/*
 * Carries a team list in an event. The field is final, but the list is not copied, so its contents
 * can still change.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.NonNull;

import java.util.List;

public final class TeamListReadyEvent {

    @NonNull private final List<Bean> mTeamList;

    public TeamListReadyEvent(@NonNull List<Bean> teamList) {
        mTeamList = teamList;
    }

    @NonNull
    public final List<Bean> getTeamList() {
        return mTeamList;
    }
}
