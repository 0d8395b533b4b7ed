/*
 * Drives a soccer-style live score panel: it builds two score boards, a digit clock and four
 * pickers (clock, us score, them score and period), and keeps them in step with the metadata of a
 * BThread. refreshView loads scores, period and clock state from the thread. For a running clock
 * it adds the seconds elapsed since the last update, and a java.util.Timer then ticks once per
 * second through the handler. Each picker apply or play/pause click writes back through
 * updateTimer, which stamps, stores and pushes the thread and records score changes, while
 * listener messages announce new scores and periods. initView must run before refreshView, because
 * the boards and pickers it refreshes are created there.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.network.BDefines;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.norsatia.common.utilities.Log;
import com.norsatia.common.utilities.TimerHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SoccerStyleScoreBoardController extends BaseScoreBoardController implements View.OnClickListener {

    private LinearLayout scoreController;
    private FrameLayout leftScoreBoardFl;
    private FrameLayout rightScoreBoardFl;
    private FrameLayout timePickerFl;
    private FrameLayout usScorePickerFl;
    private FrameLayout themScorePickerFl;
    private FrameLayout timeBoardFl;
    private FrameLayout periodPickerFl;
    private TextView periodTv;
    private TextView editTimeTv;
    private TextView editPeriodTv;
    private TextView editUsTv;
    private TextView editThemTv;
    private RelativeLayout updateRl;
    private ImageView playIv;

    private ScoreBoard leftScoreBoard;
    private ScoreBoard rightScoreBoard;
    private TimeBoard timeBoard;
    private TimerPicker timerPicker;
    private ScorePicker usScorePicker;
    private ScorePicker themScorePicker;
    private List<String> periods;
    private List<String> periodIds;
    private PeriodPicker periodPicker;

    /**
     * Clock value in seconds; while the clock runs it is one step past what the board shows,
     * because each tick draws before it steps.
     */
    private int counterSeconds = 0;
    /**
     * True when the clock counts up toward the 6000-second limit, false when it counts down toward
     * zero.
     */
    private boolean counterISUp = false;
    private boolean timerCounting = false;
    /**
     * Set by checkTimerBoundary when a boundary reset just happened, so the same tick or pause
     * does not step the value again.
     */
    private boolean timerHasBeenRest = false;

    /**
     * Last scores seen by refreshView or saveScorer; saveScorer compares the thread's scores
     * against these to detect a change.
     */
    private String previousUSScore;
    private String previousThemScore;

    private TextView usScoreTv;
    private LinearLayout usScore;
    private LinearLayout enterScoreLy;

    public SoccerStyleScoreBoardController(Context context) {
        super(context);
    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.include_soccer_score_board, null);

        leftScoreBoardFl = (FrameLayout) view.findViewById(R.id.fl_score_board_left);
        rightScoreBoardFl = (FrameLayout) view.findViewById(R.id.fl_score_board_right);
        timePickerFl = (FrameLayout) view.findViewById(R.id.fl_time_picker);
        usScorePickerFl = (FrameLayout) view.findViewById(R.id.fl_us_score_picker);
        themScorePickerFl = (FrameLayout) view.findViewById(R.id.fl_them_score_picker);
        periodPickerFl = (FrameLayout) view.findViewById(R.id.fl_period_picker);
        timeBoardFl = (FrameLayout) view.findViewById(R.id.fl_time_board);
        periodTv = (TextView) view.findViewById(R.id.tv_period);
        scoreController = (LinearLayout) view.findViewById(R.id.llyt_score_controller);
        playIv = (ImageView) view.findViewById(R.id.iv_play);
        editTimeTv = (TextView) view.findViewById(R.id.tv_edit_timer);
        editPeriodTv = (TextView) view.findViewById(R.id.tv_eidt_period);
        editUsTv = (TextView) view.findViewById(R.id.tv_eidt_us);
        editThemTv = (TextView) view.findViewById(R.id.tv_eidt_them);
        updateRl = (RelativeLayout) view.findViewById(R.id.rlyt_score_board_period);
        usScoreTv = (TextView) view.findViewById(R.id.tv_us_view);
        usScore = (LinearLayout) view.findViewById(R.id.llyt_us);
        enterScoreLy = (LinearLayout) view.findViewById(R.id.llyt_enter_score);

        // Seven areas share this object as click listener, and onClick tells them apart by view
        // id.
        View playLlyt = view.findViewById(R.id.llyt_play);
        playLlyt.setOnClickListener(this);

        View settingRlyt = view.findViewById(R.id.rlyt_score_board_period);
        settingRlyt.setOnClickListener(this);

        View usLlyt = view.findViewById(R.id.rlyt_timer);
        usLlyt.setOnClickListener(this);

        View ourTeamLlyt = view.findViewById(R.id.rlyt_period);
        ourTeamLlyt.setOnClickListener(this);

        // ourTeamLlyt is reused as a temporary for the remaining clickable areas.
        ourTeamLlyt = view.findViewById(R.id.llyt_us);
        ourTeamLlyt.setOnClickListener(this);

        ourTeamLlyt = view.findViewById(R.id.llyt_enter_score);
        ourTeamLlyt.setOnClickListener(this);

        ourTeamLlyt = view.findViewById(R.id.llyt_them);
        ourTeamLlyt.setOnClickListener(this);

        // Boards and pickers are built only after the frame layouts above are bound, since their
        // root views are added into those frames.
        initSubViews();
        return view;
    }

    private void initSubViews() {

        leftScoreBoard = new ScoreBoard(context);
        leftScoreBoardFl.addView(leftScoreBoard.getRootView());

        rightScoreBoard = new ScoreBoard(context);
        rightScoreBoardFl.addView(rightScoreBoard.getRootView());

        timeBoard = new TimeBoard(context);
        timeBoardFl.addView(timeBoard.getRootView());

        // The clock shows zero until refreshView loads the thread's stored time.
        counterSeconds = 0;
        timeBoard.refreshView(counterSeconds);

        timerPicker = new TimerPicker(context);
        timePickerFl.addView(timerPicker.getRootView());

        // Applying a clock value replaces both value and direction, then persists them through
        // updateTimer before the picker hides.
        timerPicker.setListner(new TimerPicker.OnTimePickerListner() {
            @Override
            public void onSetClock(int second, boolean isUp) {

                counterSeconds = second;
                counterISUp = isUp;

                updateTimer();

                timePickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

                timePickerFl.setVisibility(View.GONE);

            }
        });

        usScorePicker = new ScorePicker(context);
        usScorePickerFl.addView(usScorePicker.getRootView());

        // The score is stored on the thread as a decimal string; updateTimer persists it and,
        // through saveScorer, records a score event before the chat message goes out.
        usScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                thread.setMetaTeamUs(score+"");
                updateTimer();

                setUsScore();
                leftScoreBoard.refreshView(score);

                usScorePickerFl.setVisibility(View.GONE);

                sendScoreMessage();
            }

            @Override
            public void onCancel() {

                usScorePickerFl.setVisibility(View.GONE);

            }
        });

        themScorePicker = new ScorePicker(context);
        themScorePickerFl.addView(themScorePicker.getRootView());

        themScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                thread.setMetaTeamThem(score+"");
                updateTimer();

                setThemScore();
                rightScoreBoard.refreshView(score);

                themScorePickerFl.setVisibility(View.GONE);

                sendScoreMessage();
            }

            @Override
            public void onCancel() {
                themScorePickerFl.setVisibility(View.GONE);
            }
        });

        periodPicker = new PeriodPicker(context);
        periodPickerFl.addView(periodPicker.getRootView());

        // The period is stored as its label text, which saveScorer later matches against periods
        // to find the period id.
        periodPicker.setListner(new PeriodPicker.OnPeriodickerListner() {
            @Override
            public void onSetPeriod(@NonNull String period, int index) {
                thread.setMetaInterval(period);

                updateTimer();

                setPeriodText();

                periodPickerFl.setVisibility(View.GONE);

                sendPeriodMessage();
            }

            @Override
            public void onCancel() {
                periodPickerFl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only a running clock is checked: counting up it resets at 6000 seconds or more, counting
     * down at zero or less. The flag is cleared first so it reflects only this call.
     */
    private void checkTimerBoundary() {
        timerHasBeenRest = false;
        if (timerCounting) {

            if (counterISUp && counterSeconds >= 100*60){
                timerHasBeenRest = true;
                resetTimer();
            }
            else if (!counterISUp && counterSeconds <= 0) {
                timerHasBeenRest = true;
                resetTimer();
            }
        }
    }

    private void setThemScore() {
        editThemTv.setText(thread.getMetaTeamThem());
    }

    private void setUsScore() {
        editUsTv.setText(thread.getMetaTeamUs());
    }

    /**
     * Because timerCounting is cleared first, setTimer only stops the running task and the state
     * written is "paused"; updateTimer then persists and pushes the zeroed clock.
     */
    private void resetTimer() {
        timerCounting = false;
        counterSeconds = 0;

        Log.i(className, "resetTimer, counterSeconds counterSeconds "+counterSeconds);
        timeBoard.refreshView(counterSeconds);

        playIv.setImageResource(R.drawable.play);

        setTimer();

        if (timerCounting)
            thread.setMetaTimerSate("counting");
        else
            thread.setMetaTimerSate("paused");

        updateTimer();
    }

    /**
     * Records a score event only when either score differs from the last seen pair, and only once
     * both previous values are non-null. Scores must be integer strings, since the us difference
     * is parsed: previous us 2 and current 3 give scoreDif 1.
     */
    @UiThread
    private void saveScorer() {
        String currentScorerUS =  thread.getMetaTeamUs();
        String currentScorerThem =  thread.getMetaTeamThem();

        // saved current score when changed score
        if (previousUSScore != null
            && previousThemScore != null) {
            if (!previousUSScore.equals(currentScorerUS) || !previousThemScore.equals(currentScorerThem)) {

                // Period text, direction and clock value are captured here on the UI thread, so
                // the background task reads no views or mutable fields.
                final String periodText = periodTv.getText().toString();
                final String currentTimerDirection = thread.getMetaTimerDirection();
                final String currentTimerCount = String.valueOf(counterSeconds);

                final int scoreDif = Integer.parseInt(currentScorerUS) - Integer.parseInt(previousUSScore);

                // The previous scores advance before posting, so a repeat call with unchanged
                // scores records nothing.
                previousUSScore = currentScorerUS;
                previousThemScore = currentScorerThem;

                final String finalCurrentScorerUS = currentScorerUS;
                final String finalCurrentScorerThem = currentScorerThem;
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        // The period id is found by position, with periods and periodIds as
                        // parallel lists and labels matched case-insensitively; if no label
                        // matches, no event is posted.
                        for (int i = 0; i < periods.size(); i++) {
                            if (periods.get(i).equalsIgnoreCase(periodText)) {

                                String cuurentPeriodID = periodIds.get(i);

                                postAddScoreEvent(cuurentPeriodID, currentTimerCount, currentTimerDirection, scoreDif, finalCurrentScorerUS, finalCurrentScorerThem);
                                break;
                            }
                        }

                    }
                });
            }
        }
    }

    private void sendPeriodMessage() {
        if (listener != null)
            listener.sendPeriodMessage(thread.getMetaInterval());
    }

    private void sendScoreMessage() {
        if (listener != null) {

            // Three lines: the clock text and period joined by " - ", then the us label and score,
            // then the them label and score, each label and score separated by two spaces.
            String mess = editTimeTv.getText().toString() + " - " + periodTv.getText().toString()
                    + '\n' + context.getString(R.string.common_us) + "  " + thread.getMetaTeamUs()
                    + '\n' + context.getString(R.string.common_them) + "  " + thread.getMetaTeamThem();

            listener.sendScoreMessage(mess);
        }
    }

    private void setPeriodText() {

        // Falls back to the first period label when the thread's interval is null or only
        // whitespace; with no periods either, both views keep their current text.
        if (thread.getMetaInterval() != null && thread.getMetaInterval().trim().length() > 0) {
            editPeriodTv.setText(thread.getMetaInterval());
            periodTv.setText(thread.getMetaInterval());
        }
        else {
            if (periods != null && periods.size() > 0 ) {
                editPeriodTv.setText(periods.get(0));
                periodTv.setText(periods.get(0));
            }
        }
    }

    /**
     * Targeting the control panel toggles it and, when it opens, refreshes its texts and play
     * icon. Every picker frame then goes through setViewVisible, so the target picker toggles
     * while all others hide; when the panel is the target, all four pickers hide.
     */
    private void setPickerVisible(View view) {
        if (view == scoreController) {
            if (scoreController.getVisibility() == View.VISIBLE)
                scoreController.setVisibility(View.GONE);
            else {
                scoreController.setVisibility(View.VISIBLE);
                setEditTimerText();
                setUsScore();
                setThemScore();
                setPlayImage();
            }
        }

        setViewVisible(view, timePickerFl);
        setViewVisible(view, usScorePickerFl);
        setViewVisible(view, themScorePickerFl);
        setViewVisible(view, periodPickerFl);
    }

    private void setPlayImage() {
        if (timerCounting)
            playIv.setImageResource(R.drawable.pause);
        else
            playIv.setImageResource(R.drawable.play);
    }

    /**
     * stopTimer runs first; a new task is scheduled only while running, with no delay and a 1000
     * ms period. Each tick is posted to handler, where it checks the boundary, draws the current
     * value and then steps it by one unless a reset just happened.
     */
    private void setTimer() {
        stopTimer();
        if (timerCounting) {

            timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            checkTimerBoundary();

                            Log.i("setTimer","counterSeconds "+counterSeconds);
                            timeBoard.refreshView(counterSeconds);

                            setEditTimerText();

                            Log.i(className,  "current time "+ System.currentTimeMillis());

                            if (counterISUp && !timerHasBeenRest) {
                                counterSeconds++;
                            }
                            else if (!counterISUp && !timerHasBeenRest){
                                counterSeconds--;
                            }

                            Log.i(className,  "setTimer counterSeconds ++ or -- counterSeconds "+counterSeconds);

                        }
                    });
                }
            },0,1000);
        }
    }

    private void setViewVisible(View v1, View v2) {
        if (v1 == v2) {
            if (v2.getVisibility() == View.VISIBLE)
                v2.setVisibility(View.GONE);
            else
                v2.setVisibility(View.VISIBLE);
        }
        else
            v2.setVisibility(View.GONE);
    }

    /**
     * Writes clock value, direction and updater id to the thread, and stamps it with the current
     * epoch seconds plus the stored "time_difference" offset (0 if absent): local time 1000 with
     * offset -5 gives "995". The thread is saved through DaoCore and pushed through the network
     * adapter, and saveScorer runs afterwards so it sees the new scores.
     */
    private void updateTimer() {
        thread.setMetaTimer(counterSeconds+"");
        if (counterISUp)
            thread.setMetaTimerDirection("up");
        else
            thread.setMetaTimerDirection("down");
        thread.setMetaUpdatedFirebaseId(currentUser.getEntityID());

        SharedPreferences sp = context.getSharedPreferences(BDefines.SP_NAME, Context.MODE_PRIVATE);
        Long timeDifference = sp.getLong("time_difference",0);

        Long timestamp = System.currentTimeMillis()/1000;
        timestamp += timeDifference;
        thread.setMetaUpdatedAt(timestamp.toString());
        DaoCore.updateEntity(thread);
        BNetworkManager.sharedManager().getNetworkAdapter().pushThread(thread);

        saveScorer();

        timeBoard.refreshView(counterSeconds);
        setEditTimerText();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The boundary check comes after the toggle, so pausing never resets, while starting at a
        // boundary resets the clock and leaves it paused.
        if (id == R.id.llyt_play) {
            timerCounting = !timerCounting;

            this.checkTimerBoundary();

            setPlayImage();

            // On pause the tick's one-step lead is undone so the stored value matches the board: a
            // board showing 41 seconds counting up leaves counterSeconds at 42, which becomes 41.
            if (!timerCounting && !timerHasBeenRest) {
                if (counterISUp && counterSeconds <= 100*60)
                    counterSeconds--;
                else if (!counterISUp && counterSeconds >= 0)
                    counterSeconds++;
            }

            if (timerCounting)
                thread.setMetaTimerSate("counting");
            else
                thread.setMetaTimerSate("paused");

            updateTimer();

            // setTimer runs after updateTimer so the persisted value is the adjusted one; when
            // starting, the first tick fires at once.
            setTimer();
        }
        else if (id == R.id.rlyt_score_board_period) {
            setPickerVisible(scoreController);
        }
        else if (id == R.id.rlyt_timer) {

            setPickerVisible(timePickerFl);

            // While running, counterSeconds is one step ahead of the board, so the picker is
            // seeded with the displayed value.
            if (timerCounting) {

                if (counterISUp)
                    timerPicker.refreshView(counterSeconds - 1, counterISUp);
                else
                    timerPicker.refreshView(counterSeconds + 1, counterISUp);
            }
            else
                timerPicker.refreshView(counterSeconds, counterISUp);

        }
        else if (id == R.id.rlyt_period) {
            setPickerVisible(periodPickerFl);
            periodPicker.refreshView(thread.getMetaInterval());
        }
        else if (id == R.id.llyt_us) {

            setPickerVisible(usScorePickerFl);

            // The thread's us score must parse as an integer here, or parseInt throws.
            usScorePicker.refreshView(Integer.parseInt(thread.getMetaTeamUs()));
        }
        else if (id == R.id.llyt_enter_score) {

            // Posts a scorer-view event with false for this thread and its direction; the us
            // label's listener posts the same event with true.
            String currentTimerDirection = thread.getMetaTimerDirection();

            postViewScorerEvent(false, thread.getEntityID(), currentTimerDirection);
        }
        else if (id == R.id.llyt_them) {

            setPickerVisible(themScorePickerFl);

            themScorePicker.refreshView(Integer.parseInt(thread.getMetaTeamThem()));
        }
    }

    @Override
    public void setCompleted(boolean completed) {
        // A completed game hides the period area that opens the control panel.
        if(completed) updateRl.setVisibility(View.GONE);
        else updateRl.setVisibility(View.VISIBLE);

    }

    @Override
    public void setPeriods(List<String> periods) {
        this.periods = periods;

        periodPicker.initPicker(periods, "Set " + intervalLabel);
    }

    @UiThread
    @Override
    public void setShowScorer(boolean showScorer) {
        super.setShowScorer(showScorer);

        // The listener is attached whatever value showScorer has; refreshView decides whether the
        // label shows the underlined text.
        usScoreTv.setOnClickListener(new View.OnClickListener() {
            @UiThread
            @Override
            public void onClick(@NonNull View v) {

                String currentTimerDirection = thread.getMetaTimerDirection();

                postViewScorerEvent(true, thread.getEntityID(), currentTimerDirection);

            }
        });
    }

    @UiThread
    @Override
    public void refreshView(@NonNull BThread thread) {
        this.thread = thread;

        // Previous scores reset to the thread's values, so saveScorer records only later changes.
        previousUSScore = thread.getMetaTeamUs();
        previousThemScore = thread.getMetaTeamThem();

        // A missing or empty us score counts as 0, while the them score, timer, direction and
        // state are parsed or compared without checks and must be present.
        int scoreLeft = 0;
        if (previousUSScore != null && !previousUSScore.isEmpty())
            scoreLeft = Integer.parseInt(previousUSScore);

        leftScoreBoard.refreshView(scoreLeft);
        setUsScore();

        // With a positive us score and scorer view on, the label is underlined from index 4 to
        // just before its last character, the us area is set to 60 dp and the enter-score area
        // shown; otherwise the plain label returns at 80 dp. requestLayout runs only when the
        // width changes.
        if (scoreLeft > 0 && showScorer) {

            SpannableString ss= new SpannableString(context.getString(R.string.common_us_view));
            ss.setSpan(new UnderlineSpan(), 4, ss.length()-1, 0);

            usScoreTv.setText(ss);

            int width = dpToPx(60);
            if (usScore.getLayoutParams().width != width) {
                usScore.getLayoutParams().width = width;
                usScore.requestLayout();
            }

            enterScoreLy.setVisibility(View.VISIBLE);
        }
        else {
            usScoreTv.setText(R.string.common_us);

            int width = dpToPx(80);
            if (usScore.getLayoutParams().width != width) {
                usScore.getLayoutParams().width = width;
                usScore.requestLayout();
            }

            enterScoreLy.setVisibility(View.GONE);
        }

        int scoreRight = Integer.parseInt(thread.getMetaTeamThem());
        rightScoreBoard.refreshView(scoreRight);
        setThemScore();

        setPeriodText();

        counterSeconds = Integer.parseInt(thread.getMetaTimer());
        if (thread.getMetaTimerDirection().equalsIgnoreCase("up"))
            counterISUp = true;
        else
            counterISUp = false;

        if (thread.getMetaTimerSate().equalsIgnoreCase("counting") )
            timerCounting = true;
        else
            timerCounting = false;

        // A running clock catches up by the seconds since the thread's updatedAt, using the same
        // offset as updateTimer: a stored 120 with updatedAt 1000 and adjusted now 1030 gives 150
        // counting up or 90 counting down.
        if (timerCounting) {
            // adjust timer
            SharedPreferences sp = context.getSharedPreferences(BDefines.SP_NAME, Context.MODE_PRIVATE);
            Long timeDifference = sp.getLong("time_difference",0);

            Long now = System.currentTimeMillis()/1000;
            now += timeDifference;
            Long updateAt = 0L;
            String updateAtStr = thread.getMetaUpdatedAt();
            if (updateAtStr != null && updateAtStr.length() > 0)
                updateAt = Long.parseLong(thread.getMetaUpdatedAt());

            Long intervalTimer = Math.abs(now - updateAt);

            if (counterISUp)
                counterSeconds += intervalTimer;
            else
                counterSeconds -= intervalTimer;
        }

        // A clock that ran past 6000 or below 0 during catch-up is reset and paused here.
        this.checkTimerBoundary();
        timeBoard.refreshView(counterSeconds);
        Log.i(className, "set timerboard counterSeconds "+counterSeconds);

        setEditTimerText();
        // setTimer restarts ticking only when the thread's state is "counting".
        setTimer();
        setPlayImage();
    }

    private void setEditTimerText() {
        editTimeTv.setText(TimerHelper.convertToFormatTime(counterSeconds));
    }

    @Override
    public void setPeriodIds(List<String> periodIds) {
        this.periodIds = periodIds;
    }

}
