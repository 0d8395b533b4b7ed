/*
 * Receives the predefined assignments offered by the presenter and is told when an assignment
 * change has gone through.
 */
package com.norsatia.sportTeamApp.schedule.view;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.bean.PredefinedAssignmentBean;

import java.util.List;

/**
 * Callbacks from AddAssignmentPresenter, made on the main thread.
 */
public interface AddAssignmentView extends MvpView {

    /**
     * Delivers the predefined assignment list once the presenter has loaded it.
     */
    void onSuccessPredefinedAssignments(List<PredefinedAssignmentBean> list);

    /**
     * Called after a delete.
     */
    void saveSuccess();

    /**
     * Called after an add or an edit with the assignment the server returned.
     */
    void saveSuccess(AssignmentBean assignmentBean);
}
