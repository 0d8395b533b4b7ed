/*
 * Screen callbacks for copying players: showPlayers receives the source teams and each team's
 * players keyed by team id, and saveSucccess confirms a save; both run on the UI thread.
 */
package com.norsatia.sportTeamApp.player.copyPlayer.view;

import androidx.annotation.UiThread;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.CopyPlayerBean;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * 复制球员View
 */
public interface CopyPlayerView extends MvpView {
    @UiThread
    void showPlayers(@Nonnull List<CopyPlayerBean> copyPlayerBeanList,
                     @Nonnull List<CopyPlayerBean> teamList,
                     @Nonnull Map<String, List<CopyPlayerBean>> playersMap);

    @UiThread
    void saveSucccess();
}
