package com.norsatia.sportTeamApp.common;

import java.util.HashMap;
import java.util.List;

/**
 * Static fallbacks for OnLoadListListener callbacks that an implementation does not use. They
 * only print to stdout.
 */
public abstract class OnLoadListListenerDefaults {

    public static void onSuccess(OnLoadListListener listener) {
        System.out.println("New default method is added in interface");
    }

    public static void onSuccess(OnLoadListListener listener, List list) {
        System.out.println("New default method is added in interface");
    }

    public static void onSuccess(OnLoadListListener listener, List list, boolean hasAds) {
        System.out.println("New default method is added in interface");
    }

    public static void onGetAdsSuccess(OnLoadListListener listener, HashMap list, List pageForAdsList) {
        System.out.println("New default method is added in interface");
    }

    public static void onGetNorsatiaModuleSuccess(OnLoadListListener listener, HashMap modules) {
        System.out.println("New default method is added in interface");
    }

    public static void onGetRemoveUrlSuccess(OnLoadListListener listener, String removeAdsUrl) {
        System.out.println("New default method is added in interface");
    }

    /**
     * Failure handlers print the message itself.
     */
    public static void onFailure(OnLoadListListener listener, String errorMsg) {
        System.out.println(errorMsg);
    }

    public static void onFailureException(OnLoadListListener listener, String errorMsg) {
        System.out.println(errorMsg);
    }
}
