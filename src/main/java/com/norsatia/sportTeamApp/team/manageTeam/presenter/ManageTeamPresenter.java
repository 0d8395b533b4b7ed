/*
 * Presenter for the team-management screen: it loads the team list through the model and hands it
 * to the view, deletes or leaves a team, and collects visibility toggles to save later. onCheck
 * records pending changes in three parallel lists keyed by team id. saveTeamSettings sends one
 * model request for each pending change, and every request that ends, with or without error,
 * increments sendIndex. When sendIndex reaches the number of changes, checkSaveFinish posts to the
 * team endpoint, closes the dialog and the screen, and broadcasts TEAM_UPDATED. After a delete or
 * leave, the list is reloaded ignoring the cache, TEAM_LEAVE_OR_DELETE is broadcast, and the team
 * endpoint is posted with its result ignored.
 */
package com.norsatia.sportTeamApp.team.manageTeam.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.ManageTeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.team.manageTeam.model.ManageTeamModelImpl;
import com.norsatia.sportTeamApp.team.manageTeam.view.ManageTeamView;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ManageTeamPresenter extends MvpBasePresenter<ManageTeamView> {

    private ManageTeamModelImpl model;
    /**
     * The last list received in getTeams. onCheck turns adapter positions into teams through it,
     * so positions must follow the order passed to updateUI.
     */
    private List<ManageTeamBean> teamList = new ArrayList<>();

    /**
     * Parallel lists: entry i of changeTeamIds, newSettings and changeTeamTypes describe the same
     * team. onCheck appends to all three together or overwrites all three at the same index, so
     * their sizes stay equal.
     */
    private List<String> changeTeamIds = new ArrayList<>();
    private List<String> newSettings = new ArrayList<>();
    private List<String> changeTeamTypes = new ArrayList<>();
    /**
     * Counts save requests that have finished, whether they succeeded or failed. checkSaveFinish
     * compares it with changeTeamIds.size().
     */
    private int sendIndex = 0;

    public ManageTeamPresenter(Context context) {
        super(context);
        this.model = new ManageTeamModelImpl();
    }

    /**
     * Runs after each save request ends and acts only on the last one. With 3 pending changes, the
     * first two calls do nothing and the third posts. The success and failure callbacks do the
     * same three steps, so the screen closes and TEAM_UPDATED is posted whatever the post's
     * outcome.
     */
    private void checkSaveFinish() {
        if (sendIndex == changeTeamIds.size()) {
            // The trailing arguments are key/value pairs: api_key and the user_id stored in shared
            // preferences.
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, false, true, null, true, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String response, boolean fromCache) {
                    getView().dismissDialog();
                    getView().goBack();
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, null);
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String message, boolean fromCache) {
                    getView().dismissDialog();
                    getView().goBack();
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, null);
                }
            },
                    "api_key", Conf.API_KEY,
                    "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
            );
        }
    }

    /**
     * The model request runs on the io scheduler and its result is delivered on the main thread.
     * On success the dialog is dismissed, the list is reloaded without a dialog and with
     * ignoreCacheStatus true, the broadcast goes out, and the team endpoint is posted with both
     * callbacks empty. On error only the message is shown.
     */
    public void deleteTeam(String id) {
        model.deleteTeam(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String data) {
                getView().dismissDialog();
                getTeams(false, true);
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_LEAVE_OR_DELETE, null);

                HttpManager.getInstance().asyncPost(Conf.TEAM_URL, false, true, null, true, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String response, boolean fromCache) {
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String message, boolean fromCache) {

                    }
                },
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                );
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
     * Each emitted list replaces teamList outright and is passed to the view, so a reload discards
     * the previous positions.
     */
    public void getTeams(boolean isShowDialog, boolean ignoreCacheStatus) {
        model.getTeams(isShowDialog, ignoreCacheStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ManageTeamBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<ManageTeamBean> datas) {
                getView().dismissDialog();
                // Pending changes are stored by team id, not by position, so they are kept across
                // a reload even though positions may shift.
                teamList = datas;
                getView().updateUI(teamList);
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
     * Same flow as deleteTeam, using the model's leave request.
     */
    public void leaveTeam(String id) {
        model.leaveTeam(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String datas) {
                getView().dismissDialog();
                getTeams(false, true);
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_LEAVE_OR_DELETE, null);

                HttpManager.getInstance().asyncPost(Conf.TEAM_URL, false, true, null, true, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String response, boolean fromCache) {
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String message, boolean fromCache) {

                    }
                },
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                );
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
     * Positions at or past the end of teamList are ignored. Checked maps to "active" and unchecked
     * to "hidden"; a bean type of 0 maps to "team" and any other type to "registration". For
     * example, turning off the team at position 2 adds (id, "hidden", type). Turning it back on
     * overwrites that entry with "active", so the count stays 1. Toggling back never removes an
     * entry.
     */
    public void onCheck(boolean isChecked, int position) {
        Log.i(TAG, "onCheck isChecked = " + isChecked + ", position = " + position);
        if (position < teamList.size()) {
            ManageTeamBean teamBean = teamList.get(position);
            String setting;
            if (isChecked) {
                setting = "active";
            } else {
                setting = "hidden";
            }
            String teamType = teamBean.getType() == 0 ? "team" : "registration";
            if (changeTeamIds.contains(teamBean.getId())) {
                // The existing entry is found with equalsIgnoreCase, and its setting and type are
                // overwritten in place at the same index.
                for (int i = 0; i < changeTeamIds.size(); i++) {
                    if (changeTeamIds.get(i).equalsIgnoreCase(teamBean.getId())) {
                        newSettings.set(i, setting);
                        changeTeamTypes.set(i, teamType);
                        break;
                    }
                }
            } else {
                changeTeamIds.add(teamBean.getId());
                changeTeamTypes.add(teamType);
                newSettings.add(setting);
            }
        }
    }

    /**
     * The number of distinct teams toggled since the presenter was created, including teams
     * toggled back to their original state.
     */
    public int getChangedTeamsCount() {
        return changeTeamIds.size();
    }

    /**
     * Subscribes every request inside the loop, so they run together on the io scheduler and may
     * finish in any order. Their callbacks arrive on the main thread, one at a time, so sendIndex
     * is never incremented concurrently. onNext is ignored: only completion or error counts. With
     * no pending changes nothing is subscribed, so checkSaveFinish never runs.
     */
    public void saveTeamSettings() {
        for (int i = 0; i < changeTeamIds.size(); i++) {
            String id = changeTeamIds.get(i);
            String newSetting = newSettings.get(i);
            String teamType = changeTeamTypes.get(i);
            model.saveTeamSettings(id, newSetting, teamType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String s) {
                }

                @Override
                public void onError(Throwable e) {
                    sendIndex++;
                    checkSaveFinish();
                }

                @Override
                public void onComplete() {
                    sendIndex++;
                    checkSaveFinish();
                }
            });
        }
    }
}
