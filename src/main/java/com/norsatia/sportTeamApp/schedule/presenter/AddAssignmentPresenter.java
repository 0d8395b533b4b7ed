/*
 * Runs assignment requests for the add-assignment screen. Each public method takes an Observable
 * from AssignmentModelImp, subscribes on the IO scheduler and observes on the Android main thread,
 * so the model's work runs off the UI thread and the view is called on it. Values go to the view's
 * saveSuccess or onSuccessPredefinedAssignments, and every error goes to showMessage with the
 * throwable's message. The Disposable passed to onSubscribe is not stored, so this presenter holds
 * no handle to cancel a running request.
 */
package com.norsatia.sportTeamApp.schedule.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.AssignmentBean;
import com.norsatia.sportTeamApp.bean.PredefinedAssignmentBean;
import com.norsatia.sportTeamApp.schedule.model.AssignmentModelImp;
import com.norsatia.sportTeamApp.schedule.view.AddAssignmentView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddAssignmentPresenter extends MvpBasePresenter<AddAssignmentView> {

    /**
     * One model instance is created with the presenter and shared by all four requests.
     */
    private AssignmentModelImp model = new AssignmentModelImp();

    public AddAssignmentPresenter(Context context) {
        super(context);
    }

    public void addAssignment(String title, String comment, String playerIds, String eventId) {
        // subscribeOn decides where the model's Observable runs, and observeOn moves onNext and
        // onError to the main thread, which the view calls below rely on.
        model.addAssignment(title, comment, playerIds, eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AssignmentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AssignmentBean value) {
                        // A created assignment goes to the one-argument saveSuccess, the same view
                        // call that editAssignment uses.
                        getView().saveSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage can return null, in which case showMessage receives
                        // null.
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void deleteAssignment(String assignmentId) {
        model.deleteAssignment(assignmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        // The string emitted by the delete is not passed on; the view gets the
                        // no-argument saveSuccess.
                        getView().saveSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Editing emits the updated AssignmentBean, which is handled the same way as an added one.
     */
    public void editAssignment(String assignmentId, String title, String comment, String playerIds) {
        model.editAssignment(assignmentId, title, comment, playerIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AssignmentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AssignmentBean value) {
                        getView().saveSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getPredefinedAssignments(String sportId) {

        // Both boolean flags are fixed at true for this screen.
        model.getPredefinedAssignments(sportId, true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PredefinedAssignmentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<PredefinedAssignmentBean> value) {
                        // Each emitted list goes to the view as a whole.
                        getView().onSuccessPredefinedAssignments(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
