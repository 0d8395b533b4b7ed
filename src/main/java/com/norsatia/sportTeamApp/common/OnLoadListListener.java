/*
 * Callback contract through which the model classes deliver lists of T, ads data, module maps, a
 * remove-ads URL and failures. Only onFailure is abstract, so a lambda can implement the
 * interface. Every other method is a default that forwards to the static method of the same name
 * on OnLoadListListenerDefaults, passing this listener first, so an implementer overrides just the
 * callbacks it needs.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

public interface OnLoadListListener<T> {
    default void onSuccess(List<T> list) {
        OnLoadListListenerDefaults.onSuccess(this, list);
    }
    default void onSuccess(List<T> list, boolean hasAds) {
        OnLoadListListenerDefaults.onSuccess(this, list, hasAds);
    }
    default void onSuccess() {
        OnLoadListListenerDefaults.onSuccess(this);
    }
    default void onGetAdsSuccess(HashMap<String, List<T>> list, List<String> pageForAdsList) {
        OnLoadListListenerDefaults.onGetAdsSuccess(this, list, pageForAdsList);
    }
    default void onGetNorsatiaModuleSuccess(@Nullable HashMap<String, String> modules) {
        OnLoadListListenerDefaults.onGetNorsatiaModuleSuccess(this, modules);
    }
    void onFailure(String errorMsg);
    default void onFailureException(String errorMsg) {
        OnLoadListListenerDefaults.onFailureException(this, errorMsg);
    }
    default void onGetRemoveUrlSuccess(String removeAdsUrl) {
        OnLoadListListenerDefaults.onGetRemoveUrlSuccess(this, removeAdsUrl);
    }
}
