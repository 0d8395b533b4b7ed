package com.norsatia.sportTeamApp.common;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

/**
 * Callback set for list loads; the model classes here only call onSuccess(list), onFailure and
 * onFailureException.
 */
public interface OnLoadListListener<T> {
    void onSuccess(List<T> list);
    void onSuccess(List<T> list, boolean hasAds);
    void onSuccess();
    void onGetAdsSuccess(HashMap<String, List<T>> list, List<String> pageForAdsList);
    void onGetNorsatiaModuleSuccess(@Nullable HashMap<String, String> modules);
    void onFailure(String errorMsg);
    void onFailureException(String errorMsg);
    void onGetRemoveUrlSuccess(String removeAdsUrl);
}
