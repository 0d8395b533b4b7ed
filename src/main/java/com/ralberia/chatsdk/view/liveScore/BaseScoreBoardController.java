/*
 * Shared base for score board controllers bound to a chat thread. It records the current user at
 * construction and holds settings such as the event id, interval label and scorer flag. It offers
 * helpers that stamp and push thread metadata, stop a timer, and post view-scorer and add-score
 * events to the default EventBus. The period and completion setters are no-ops for subclasses to
 * override.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.event.AddScoreEvent;
import com.ralberia.chatsdk.event.ViewScorerEvent;
import com.ralberia.chatsdk.network.BDefines;
import com.ralberia.chatsdk.network.BNetworkManager;

import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseScoreBoardController extends BaseBoard<BThread> {

    protected String intervalLabel;
    protected BUser currentUser;
    /**
     * Posts through this handler run on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected boolean showScorer;
    protected BThread thread;
    protected String className;
    protected String eventId;
    protected final long updateInterval = 1000;
    protected final int scorerTimeout = 6 * 1000;
    protected OnScoreBoardChangeListner listener;
    protected Timer timer;

    public BaseScoreBoardController(Context context) {
        super(context);
        // These fields are set only after super returns, so initView, which runs inside the
        // superclass constructor, still sees className, currentUser and handler as null.
        className = this.getClass().getSimpleName();
        currentUser = BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel();
    }

    /**
     * Trims and compares case-insensitively, so null, "  " and " NULL " all count as empty.
     */
    protected boolean isEmptyOrNull(String contentStr) {
        return contentStr == null || "".equalsIgnoreCase(contentStr.trim()) || "null".equalsIgnoreCase(contentStr.trim());
    }

    public final void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public void setIntervalLable(String intervalLable) {
        this.intervalLabel = intervalLable;
    }

    public void setPeriods(List<String> periods) {
    }

    ;

    public void setPeriodIds(List<String> periodIds) {
    }

    ;

    public void setCompleted(boolean completed) {
    }

    ;

    public void setShowScorer(final boolean showScorer) {
        this.showScorer = showScorer;
    }

    /**
     * Requires thread and currentUser to be set. The timestamp is Unix seconds plus the stored
     * time_difference, which is 0 if never stored: 1000 seconds with an offset of -3 gives "997".
     * Metadata is set before the local update and the push so both carry it.
     */
    protected void pushThreadUpdate() {
        thread.setMetaUpdatedFirebaseId(currentUser.getEntityID());
        SharedPreferences sharedPreferences = context.getSharedPreferences(BDefines.SP_NAME, Context.MODE_PRIVATE);
        Long timeOffset = sharedPreferences.getLong("time_difference", 0);
        Long currentTime = System.currentTimeMillis() / 1000;
        Long offsetCurrentTime = currentTime + timeOffset;
        thread.setMetaUpdatedAt(offsetCurrentTime.toString());
        DaoCore.updateEntity(thread);
        BNetworkManager.sharedManager().getNetworkAdapter().pushThread(thread);
    }

    public void setListner(final OnScoreBoardChangeListner listner) {
        this.listener = listner;
    }

    public interface OnScoreBoardChangeListner {
        void sendPeriodMessage(String message);

        void sendScoreMessage(String message);
    }

    public void stopTimer() {
        // Nulling the timer makes repeated calls no-ops.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void postViewScorerEvent(boolean isAdd, String threadId, String startTimeStamp) {
        EventBus eventBus = EventBus.getDefault();
        // eventId is whatever setEventId last stored, null if it was never called.
        ViewScorerEvent e = new ViewScorerEvent(eventId, threadId, context, isAdd, startTimeStamp);
        eventBus.post(e);
    }

    void postAddScoreEvent(String otherScorerId, String selectMeId, String threadId, int scoreOnOther, String scoreText, String scorersId) {
        EventBus eventBus = EventBus.getDefault();
        AddScoreEvent e = new AddScoreEvent(eventId, otherScorerId, selectMeId, threadId, scoreOnOther, scoreText, scorersId);
        eventBus.post(e);
    }
}
