/*
 * Provides a static method for each of the fourteen OnChecklistListener callbacks. Each takes the
 * listener as an explicit $this argument, followed by the callback's own arguments. Every body
 * only prints a fixed line to standard output; none reads its arguments or calls the listener, so
 * any data routed here is dropped.
 */
package com.norsatia.sportTeamApp.checklists.model;

import com.norsatia.sportTeamApp.bean.ChecklistBean;

import java.util.HashMap;
import java.util.List;

/**
 * Abstract and holding only static methods, so callers use it by class name without an instance.
 */
public abstract class OnChecklistListenerDefaults {
    /**
     * Raw List and HashMap parameters accept the listener's typed collections unchanged.
     */
    public static void onChecklistsSuccess(OnChecklistListener $this, List checklistBeanList, HashMap returned_data_hashmap)
    {
        System.out.println("onChecklistsSuccess");
    }

    public static void onChecklistSuccess(OnChecklistListener $this, ChecklistBean checklistBean, List checklistTypeBeanList, List availablePlayerBeans)
    {
        System.out.println("onChecklistSuccess");
    }

    public static void onAllPlayersSuccess(OnChecklistListener $this, List playerBeans)
    {
        System.out.println("onAllPlayersSuccess");
    }

    public static void onChecklistTypesSuccess(OnChecklistListener $this, List checklistTypeBeanList)
    {
        System.out.println("onChecklistTypesSuccess");
    }

    public static void onRequestPayoutSuccess(OnChecklistListener $this)
    {
        System.out.println("onRequestPayoutSuccess");
    }

    public static void onDeleteChecklistSuccess(OnChecklistListener $this)
    {
        System.out.println("onDeleteChecklistSuccess");
    }

    public static void onPlayerDeleteSuccess(OnChecklistListener $this)
    {
        System.out.println("onPlayerDeleteSuccess");
    }

    public static void onPlayerStatusChangeSuccess(OnChecklistListener $this)
    {
        System.out.println("onPlayerStatusChangeSuccess");
    }

    public static void onSaveSuccess(OnChecklistListener $this)
    {
        System.out.println("onSaveSuccess");
    }

    public static void onPlayerAddSuccess(OnChecklistListener $this)
    {
        System.out.println("onPlayerAddSuccess");
    }

    public static void onChecklistReminderSuccess(OnChecklistListener $this)
    {
        System.out.println("onChecklistReminderSuccess");
    }

    public static void onCancelPayoutSuccess(OnChecklistListener $this)
    {
        System.out.println("onCancelPayoutSuccess");
    }

    /**
     * Both failure helpers print the same generic line and discard the message, so the error text
     * is lost when a failure is routed here.
     */
    public static void onFailure(OnChecklistListener $this, String returned_Message)
    {
        System.out.println("New default method is added in interface");
    }

    public static void onFailureException(OnChecklistListener $this, String returned_Message)
    {
        System.out.println("New default method is added in interface");
    }
}
