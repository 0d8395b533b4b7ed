/*
 * Static operations on a ManageMembersView: setting it up, showing or updating a member list
 * together with selected-id and season maps, and hiding its loading state.
 */
package com.norsatia.sportTeamApp.chat.managemembers.view;

import java.util.HashMap;
import java.util.List;

public abstract class ManageMembersViewHelper {

    public static void initView(ManageMembersView mvpView){
    }

    public static void showMembers(ManageMembersView mvpView, List members){
    }

    public static void updateMembers(ManageMembersView mvpView, List members, HashMap selectedId, HashMap seasonMap){
    }

    public static void hideLoading(ManageMembersView mvpView){
    }
}
