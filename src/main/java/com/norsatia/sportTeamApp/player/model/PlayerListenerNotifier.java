/*
 * Pairs each OnPlayerListener callback with a static method that takes the listener followed by
 * that callback's arguments, e.g. notifySuccessWithPlayer for onSuccess(PlayerBean). The class is
 * abstract, so it cannot be instantiated directly.
 */
package com.norsatia.sportTeamApp.player.model;

import com.norsatia.sportTeamApp.bean.PlayerBean;

import java.util.List;

/**
 * Static hooks matching the listener callbacks; they do nothing.
 */
public abstract class PlayerListenerNotifier {
    public static void notifySuccess(OnPlayerListener listener){
    }

    public static void notifySuccessWithPlayer(OnPlayerListener listener,PlayerBean playerBean){
    }

    /**
     * The contact list is a raw List, so nothing here checks that its elements are ContactBean.
     */
    public static void notifySuccessWithPlayerAndContacts(OnPlayerListener listener,PlayerBean playerBean, List list){
    }

    public static void notifyAddSuccess(OnPlayerListener listener){
    }

    public static void notifyDeleteSuccess(OnPlayerListener listener){
    }

    public static void notifyEditSuccess(OnPlayerListener listener){
    }

    public static void notifyUploadSuccess(OnPlayerListener listener){
    }

    public static void notifyFailure(OnPlayerListener listener , String msg){
    }

    public static void notifyFailureException(OnPlayerListener listener, String msg){
    }

}
