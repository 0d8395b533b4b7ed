/*
 * Holds static stubs named after the checklist view callbacks. Each stub takes the view and the
 * same data that the callback would receive.
 */
package helpers;

import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.checklists.contract.ChecklistContract;

import java.util.HashMap;
import java.util.List;

/**
 * Static hooks matching the ChecklistContract.View callbacks, for screens that have nothing to do
 * on a callback. Every body is empty, so calling any of them has no effect on the view.
 */
public abstract class MessageHelper {
    /**
     * Every stub has an empty body and ignores its arguments, so none of them touches the view.
     */
    public static void cancelPayoutSuccess(ChecklistContract.View view) {}
    public static void requestPayoutSuccess(ChecklistContract.View view) {}
    public static void playerStatusChanged(ChecklistContract.View view) {}
    public static void deleteChecklistSuccess(ChecklistContract.View view) {}
    public static void showPlayerDeleted(ChecklistContract.View view) {}
    public static void showPlayerAdded(ChecklistContract.View view) {}
    public static void checklistReminderSuccess(ChecklistContract.View view) {}
    /**
     * Raw lists are accepted, so callers may pass any element type without a cast.
     */
    public static void showChecklist(ChecklistContract.View view, ChecklistBean checklistBean, List checklistTypeBeans, List possibleAssignees) {}
    public static void showAllChecklists(ChecklistContract.View view, List checklists, HashMap returnedData) {}
    public static void showChecklistTypes(ChecklistContract.View view, List checklistTypeBeans) {}
    public static void showPlayers(ChecklistContract.View view, List players) {}
}
