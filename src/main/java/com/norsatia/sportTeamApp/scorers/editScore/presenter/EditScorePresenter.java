/*
 * Drives the edit-score screen. It loads goal types and players through ViewScorerModelImpl and
 * passes read-only views of them to EditScoreView. It keeps the id lists so that spinner positions
 * can later be mapped back to ids in a ScorerBean. setGoalTypeId and setIntervalId change nothing
 * until getGoalType and getPlayers have delivered results. After a save it posts ScoreChangeEvent.
 * When asked, it also builds a text such as "Scored by #9 Ann, Assisted by #4 Bo." and posts it as
 * a SendScoreMessageEvent for the given channel.
 */
package com.norsatia.sportTeamApp.scorers.editScore.presenter;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralberia.chatsdk.dao.ThreadResult;
import com.ralberia.chatsdk.event.SendScoreMessageEvent;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.PlayerScoreBean;
import com.norsatia.sportTeamApp.bean.ScorerBean;
import com.norsatia.sportTeamApp.scorers.editScore.view.EditScoreView;
import com.norsatia.sportTeamApp.scorers.viewScore.ScoreChangeEvent;
import com.norsatia.sportTeamApp.scorers.viewScore.model.ViewScorerModelImpl;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public class EditScorePresenter extends MvpBasePresenter<EditScoreView> {

    /**
     * Model used for loading goal types and players and for saving.
     */
    @NonNull
    private final ViewScorerModelImpl mModel;

    /**
     * Goal type ids used in step with mGoalTypeList: setGoalTypeId takes a position in the label
     * list shown by the view and reads the id at that same index here.
     */
    @Nullable
    private List<String> mGoalTypeIdList;

    @Nullable
    private List<String> mGoalTypeList;

    @Nullable
    private List<PlayerScoreBean> mPlayerList;

    /**
     * Holds the period labels shown by the view and the period ids used by setIntervalId; it stays
     * null until getPlayers succeeds.
     */
    @Nullable
    private ThreadResult mThreadResult;

    /**
     * Read-only view over mGoalTypeList given to the view, so the view cannot add or remove
     * entries from the cached list.
     */
    @Nullable
    private List<String> mUnmodifiableGoalTypeList;

    @Nullable
    private List<PlayerScoreBean> mUnmodifiablePlayerList;

    public EditScorePresenter(Context context) {
        super(context);
        mModel = new ViewScorerModelImpl();
    }

    @AnyThread
    public final void getGoalType(@Nonnull String goalLabel, boolean saveFlag, boolean bRefresh) {
        // Each result replaces the cached id and label lists, so the positions passed to
        // setGoalTypeId later refer to the latest list shown.
        mModel.getGoalType(goalLabel, saveFlag, bRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ViewScorerModelImpl.GoalTypeResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@Nullable ViewScorerModelImpl.GoalTypeResult result) {
                        if (result != null) {
                            mGoalTypeIdList = result.getGoalTypeIdList();
                            mGoalTypeList = result.getGoalTypeList();
                            mUnmodifiableGoalTypeList = Collections.unmodifiableList(mGoalTypeList);
                            getView().initGoalTypeList(mUnmodifiableGoalTypeList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any load error is shown as its message, and the cached lists stay as
                        // they were.
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @AnyThread
    public final void getPlayers(@Nonnull String teamId, @Nonnull String eid, boolean saveFlag, boolean bRefresh) {
        // The period labels and the interval label from the thread result are passed to the view
        // along with the players.
        mModel.getPlayers(teamId, eid, saveFlag, bRefresh, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ViewScorerModelImpl.PlayerResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@Nullable ViewScorerModelImpl.PlayerResult playerResult) {
                        if (playerResult != null) {
                            List<PlayerScoreBean> list = playerResult.getPlayerList();
                            mThreadResult = playerResult.getThreadResult();
                            mPlayerList = list;
                            mUnmodifiablePlayerList = Collections.unmodifiableList(mPlayerList);
                            getView().showPlayer(mUnmodifiablePlayerList, mThreadResult.getPeriodList(), mThreadResult.getIntervalLable());
                        }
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

    @AnyThread
    public final void saveScorer(@NonNull final ScorerBean bean, final boolean isSendMsg, @NonNull final String channelId) {
        // The view callbacks and message sending all happen in onNext, so they run only after the
        // save succeeds; on error only the message is shown.
        mModel.saveScorer(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(@Nullable String s) {
                        // ScoreChangeEvent is posted before the view closes, so other listeners
                        // learn of the change even if this screen goes away.
                        EventBus.getDefault().post(new ScoreChangeEvent());

                        getView().saveSucccess();
                        getView().dismissDialog();
                        getView().goBack(isSendMsg);

                        // The message is built from the same bean that was saved, after goBack has
                        // been called.
                        if (isSendMsg) {
                            sendScoreMessage(channelId, bean);
                        }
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
     * Maps a spinner position to a goal type id. With ids ["a","b"], position 1 sets "b", while
     * position 2 leaves the record unchanged; a negative position is not checked, and get throws
     * for it.
     */
    public final void setGoalTypeId(@NonNull ScorerBean record, int position) {
        if (mGoalTypeIdList == null) {
            return;
        }

        if (position < mGoalTypeIdList.size()) {
            record.setGoalTypeId(mGoalTypeIdList.get(position));
        }
    }

    /**
     * Maps a period position to an interval id in the same way, using the period ids from the last
     * getPlayers result; before that result arrives nothing is set.
     */
    public final void setIntervalId(@NonNull ScorerBean record, int position) {
        if (mThreadResult == null) {
            return;
        }

        ArrayList<String> idList = mThreadResult.getPeriodIds();
        if (position < idList.size()) {
            record.setIntervalId(idList.get(position));
        }
    }

    /**
     * Appends the assisted-by text, an optional "#number " and the name, with no separator after
     * it; the caller adds ", " or the final period.
     */
    private void appendFirstAssistantPlayer(@NonNull ScorerBean bean, @NonNull StringBuilder builder) {
        // Assisted by XXX.
        builder.append(BaseApplication.getContext().getString(R.string.common_assisted_by));

        if (!StringUtil.isEmpty(bean.getFirstAssistantPlayerNumber())) {
            builder.append("#");
            builder.append(bean.getFirstAssistantPlayerNumber());
            builder.append(" ");
        }

        builder.append(bean.getFirstAssistantPlayerName());
    }

    /**
     * The trailing ", " is always added, since some assist or unassisted text always follows in
     * sendScoreMessage.
     */
    private void appendGoalPlayer(@NonNull ScorerBean bean, @NonNull StringBuilder builder) {
        // Scored by XXX
        builder.append(BaseApplication.getContext().getString(R.string.common_scored_by));

        if (!StringUtil.isEmpty(bean.getGoalPlayerNumber())) {
            builder.append("#");
            builder.append(bean.getGoalPlayerNumber());
            builder.append(" ");
        }

        builder.append(bean.getGoalPlayerName());
        builder.append(", ");
    }

    /**
     * Adds no assisted-by prefix, so a caller that uses it alone must append that text first.
     */
    private void appendSecondAssistantPlayer(@NonNull ScorerBean bean, @NonNull StringBuilder builder) {
        if (!StringUtil.isEmpty(bean.getSecondAssistantPlayerNumber())) {
            builder.append("#");
            builder.append(bean.getSecondAssistantPlayerNumber());
            builder.append(" ");
        }

        builder.append(bean.getSecondAssistantPlayerName());
    }

    /**
     * With goal #9 Ann, first assistant #4 Bo and second assistant Cy without a number, the text
     * becomes the scored-by text plus "#9 Ann, ", then the assisted-by text plus "#4 Bo, Cy".
     */
    private void sendScoreMessage(@NonNull String channelId, @NonNull ScorerBean bean) {
        StringBuilder stringBuilder = new StringBuilder();

        appendGoalPlayer(bean, stringBuilder);
        // The branches test the assistant ids, not the names, to decide whether an assist part is
        // written.
        if (!StringUtil.isEmpty(bean.getFirstAssistantPlayerId())
                && !StringUtil.isEmpty(bean.getSecondAssistantPlayerId())) {
            appendFirstAssistantPlayer(bean, stringBuilder);
            stringBuilder.append(", ");
            appendSecondAssistantPlayer(bean, stringBuilder);
        } else if (!StringUtil.isEmpty(bean.getFirstAssistantPlayerId())) {
            appendFirstAssistantPlayer(bean, stringBuilder);
        } else if (!StringUtil.isEmpty(bean.getSecondAssistantPlayerId())) {
            // Assisted by XXX.
            stringBuilder.append(BaseApplication.getContext().getString(R.string.common_assisted_by));
            // Adds the assisted-by prefix here because appendSecondAssistantPlayer has none.
            appendSecondAssistantPlayer(bean, stringBuilder);
        } else {
            // Unassisted.
            stringBuilder.append(BaseApplication.getContext().getString(R.string.scorer_unassisted));
        }
        // Every branch ends in the same single period.
        stringBuilder.append(".");

        // The text is handed off through EventBus together with the channel id rather than sent
        // from here.
        EventBus.getDefault().post(new SendScoreMessageEvent(channelId, stringBuilder.toString()));
    }
}
