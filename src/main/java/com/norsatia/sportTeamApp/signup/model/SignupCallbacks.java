/*
 * Groups static notify helpers, one for each OnSignupListener callback shape: plain success,
 * failure text, a user, a message, account status with a team count, and account status with a
 * team list. Each helper takes the target listener first, then the arguments of that callback.
 */
package com.norsatia.sportTeamApp.signup.model;

import com.norsatia.sportTeamApp.bean.UserBean;

import java.util.ArrayList;

public abstract class SignupCallbacks {

    public static void notifySuccess(final OnSignupListener listener){

    }

    public static void notifyFailure(final OnSignupListener listener, final String error){

    }

    public static void notifyUserSuccess(final OnSignupListener listener, final UserBean bean){

    }

    public static void notifyMessageSuccess(final OnSignupListener listener, final String message){

    }

    public static void notifyAccountStatus(final OnSignupListener listener, final boolean hasAccount, final int team_count){

    }

    public static void notifyTeamList(final OnSignupListener listener, final boolean hasAccount, final int team_count, final ArrayList teams){

    }

}
