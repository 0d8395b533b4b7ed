/*
 * Collects static notify methods, one for each OnUserListener callback, each taking the listener
 * plus that callback's payload (a UserBean, PartnerBean or error string). Being abstract and
 * holding only static members, it is called directly, never instantiated.
 */
package com.norsatia.sportTeamApp.login.model;

import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.UserBean;

public abstract class UserListenerNotifier {

    public static void notifySuccess(OnUserListener listener) {
    }

    public static void notifyUserSuccess(OnUserListener listener, UserBean userBean) {
    }

    public static void notifyFailure(OnUserListener listener, String error) {
    }

    public static void notifySaveSuccess(OnUserListener listener) {
    }

    public static void notifyFailureException(OnUserListener listener, String error) {
    }

    public static void notifyPartnerSuccess(OnUserListener listener, PartnerBean partnerBean) {
    }

    public static void notifySignInFailure(OnUserListener listener, String error) {
    }
}
