/*
 * Callbacks the edit-store presenter uses to hand a fetched store list or a completed save back to
 * the screen.
 */
package com.norsatia.sportTeamApp.store.view;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.StoreBean;

import java.util.List;

public interface EditStoreView extends MvpView {
    void saveSuccess();
    void showStoreList(List<StoreBean> storeList);
}
