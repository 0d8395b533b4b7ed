/*
 * Maps a checklist assignment JSON object to a bean; the method returns null for any input and
 * does not read the object.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;

import org.json.JSONObject;

public class ChecklistAssignmentJsonUtils extends JsonUtils<ChecklistAssignmentBean> {

    @Override
    public ChecklistAssignmentBean initFromJsonObject(JSONObject checklistObj) {
        ChecklistAssignmentBean checklistAssignmentBean = null;

        return checklistAssignmentBean;
    }
}
