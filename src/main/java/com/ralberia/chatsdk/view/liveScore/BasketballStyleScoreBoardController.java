/*
 * Drives a basketball-style live scoreboard view that shows and edits the meta fields of a
 * BThread: scores, fouls, period, possession, bonus and a game clock. initView inflates the layout
 * and builds the boards and pickers, and it must run before setPeriods or refreshView, which use
 * those views. refreshView loads the thread, catches a running clock up from its server-adjusted
 * updated_at, and restarts a one-second tick on the handler. Every edit from a picker or a tap
 * writes the thread field first and then calls updateTimer, which stores, pushes and posts the
 * score. The clock fields counterSeconds, counterISUp, timerCounting and timerHasBeenRest are
 * shared by the click handler, the tick and the boundary check.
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
import com.ralberia.chatsdk.event.SaveVolleyballScoreEvent;
import com.ralberia.chatsdk.network.BDefines;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.norsatia.common.utilities.Log;
import com.norsatia.common.utilities.TimerHelper;
import com.norsatia.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so every clickable area registered in initView is handled by the
 * single onClick below, which picks the branch by view id.
 */
public class BasketballStyleScoreBoardController extends BaseScoreBoardController implements View.OnClickListener {

    private ScoreBoard leftScoreBoard;
    private FrameLayout leftScoreBoardFl;
    private ScoreBoard rightScoreBoard;
    private FrameLayout rightScoreBoardFl;
    private FrameLayout timePickerFl;
    private FrameLayout usScorePickerFl;
    private FrameLayout themScorePickerFl;
    private FrameLayout usFoulPickerFl;
    private FrameLayout themFoulPickerFl;
    private FrameLayout periodPickerFl;
    private TimeBoard timeBoard;
    private FrameLayout timeBoardFl;
    private TextView periodTv;
    private LinearLayout scoreController;
    private TimerPicker timerPicker;
    private ScorePicker usScorePicker;
    private ScorePicker themScorePicker;
    private ScorePicker usFoulPicker;
    private ScorePicker themFoulPicker;
    private PeriodPicker periodPicker;
    private ImageView playIv;
    private TextView editTimeTv;
    private TextView editPeriodTv;
    private TextView editUsTv;
    private TextView usScoreTv;
    private TextView editThemTv;
    private TextView topUsFoulTv, topThemFoulTv;
    private TextView bottomUsFoulTv, bottomThemFoulTv;
    private RelativeLayout updateRl;
    private LinearLayout usScore, enterScoreLy;
    private ImageView topLeftPossIv, topRightPossIv;
    private ImageView topLeftBonusIv, topRightBonusIv;
    private ImageView bottomLeftPossIv, bottomRightPossIv;
    private ImageView bottomLeftBonusIv, bottomRightBonusIv;
    /**
     * Clock value in seconds. While the tick runs it is one step ahead of what the board shows,
     * because each tick displays the value and then steps it.
     */
    private int counterSeconds = 0;
    /**
     * True when the clock counts up toward 6000, false when it counts down toward 0; updateTimer
     * stores it on the thread as "up" or "down".
     */
    private boolean counterISUp = false;
    private boolean timerCounting = false;
    /**
     * Set by checkTimerBoundary when its last check reset the clock, so the tick and the pause
     * branch skip stepping or correcting the counter right after a reset.
     */
    private boolean timerHasBeenRest = false;
    /**
     * periods and periodIds are read as parallel lists: saveScorer takes a period's id from the
     * same index as its label.
     */
    private List<String> periods;
    private List<String> periodIds;
    /**
     * Scores as loaded by refreshView or last recorded by saveScorer; they are the baseline for
     * the score difference saveScorer reports.
     */
    private String previousUSScore;
    private String previousThemScore;

    public BasketballStyleScoreBoardController(Context context) {
        super(context);
    }

    @Override
    public View initView() {

        // Inflated without a parent; the caller attaches the returned view.
        View parent = View.inflate(context, R.layout.include_basketball_score_board, null);
        leftScoreBoardFl = parent.findViewById(R.id.fl_score_board_left);
        rightScoreBoardFl = parent.findViewById(R.id.fl_score_board_right);
        timePickerFl = parent.findViewById(R.id.fl_time_picker);
        usScorePickerFl = parent.findViewById(R.id.fl_us_score_picker);
        themScorePickerFl = parent.findViewById(R.id.fl_them_score_picker);
        usFoulPickerFl = parent.findViewById(R.id.fl_us_foul_picker);
        themFoulPickerFl = parent.findViewById(R.id.fl_them_foul_picker);
        periodPickerFl = parent.findViewById(R.id.fl_period_picker);
        timeBoardFl = parent.findViewById(R.id.fl_time_board);
        periodTv = parent.findViewById(R.id.tv_period);
        scoreController = parent.findViewById(R.id.llyt_score_controller);
        playIv = parent.findViewById(R.id.iv_play);
        editTimeTv = parent.findViewById(R.id.tv_edit_timer);
        editPeriodTv = parent.findViewById(R.id.tv_eidt_period);
        editUsTv = parent.findViewById(R.id.tv_eidt_us);
        editThemTv = parent.findViewById(R.id.tv_eidt_them);
        updateRl = parent.findViewById(R.id.rlyt_score_board_period);
        usScoreTv = parent.findViewById(R.id.tv_us_view);
        usScore = parent.findViewById(R.id.llyt_us);
        enterScoreLy = parent.findViewById(R.id.llyt_enter_score);
        topLeftPossIv = parent.findViewById(R.id.imageview_top_left_poss);
        topRightPossIv = parent.findViewById(R.id.imageview_top_right_poss);
        topLeftBonusIv = parent.findViewById(R.id.imageview_bonus_top_left);
        topRightBonusIv = parent.findViewById(R.id.imageview_bonus_top_right);
        bottomLeftPossIv = parent.findViewById(R.id.imageview_bottom_left_poss);
        bottomRightPossIv = parent.findViewById(R.id.imageview_bottom_right_poss);
        bottomLeftBonusIv = parent.findViewById(R.id.imageview_bottom_left_bonus);
        bottomRightBonusIv = parent.findViewById(R.id.imageview_bottom_right_bonus);
        topUsFoulTv = parent.findViewById(R.id.tv_us_fouls);
        topThemFoulTv = parent.findViewById(R.id.tv_them_fouls);
        bottomUsFoulTv = parent.findViewById(R.id.tv_eidt_foul_us);
        bottomThemFoulTv = parent.findViewById(R.id.tv_eidt_foul_them);
        parent.findViewById(R.id.llyt_play).setOnClickListener(this);
        parent.findViewById(R.id.rlyt_score_board_period).setOnClickListener(this);
        parent.findViewById(R.id.rlyt_timer).setOnClickListener(this);
        parent.findViewById(R.id.rlyt_period).setOnClickListener(this);
        parent.findViewById(R.id.llyt_us).setOnClickListener(this);
        parent.findViewById(R.id.llyt_enter_score).setOnClickListener(this);
        parent.findViewById(R.id.llyt_them).setOnClickListener(this);
        parent.findViewById(R.id.llyt_foul_us).setOnClickListener(this);
        parent.findViewById(R.id.llyt_foul_them).setOnClickListener(this);
        parent.findViewById(R.id.imageview_bottom_left_poss).setOnClickListener(this);
        parent.findViewById(R.id.imageview_bottom_right_poss).setOnClickListener(this);
        parent.findViewById(R.id.imageview_bottom_left_bonus).setOnClickListener(this);
        parent.findViewById(R.id.imageview_bottom_right_bonus).setOnClickListener(this);
        // Built only after every container is found, because initSubViews adds the sub views'
        // roots into those containers.
        initSubViews();
        return parent;
    }

    private void initSubViews() {
        leftScoreBoard = new ScoreBoard(context);
        leftScoreBoardFl.addView(leftScoreBoard.getRootView());
        rightScoreBoard = new ScoreBoard(context);
        rightScoreBoardFl.addView(rightScoreBoard.getRootView());
        timeBoard = new TimeBoard(context);
        timeBoardFl.addView(timeBoard.getRootView());
        // The clock starts at zero so the board shows a value before any thread is loaded.
        counterSeconds = 0;
        timeBoard.refreshView(counterSeconds);
        timerPicker = new TimerPicker(context);
        timePickerFl.addView(timerPicker.getRootView());
        timerPicker.setListner(new TimerPicker.OnTimePickerListner() {
            @Override
            public void onSetClock(int seconds, boolean isUp) {
                counterSeconds = seconds;
                counterISUp = isUp;
                // updateTimer stores the new clock and direction on the thread, then saves, pushes
                // and refreshes the board.
                updateTimer();
                timePickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                timePickerFl.setVisibility(View.GONE);
            }
        });
        // The same config map is passed to both score pickers; the foul pickers use the int
        // constructor instead.
        Map<String, Object> pickerConfig = new HashMap<>();
        pickerConfig.put("limit", 201);
        pickerConfig.put("isBasketball", 1);
        usScorePicker = new ScorePicker(context, pickerConfig);
        usScorePicker.setTextButtonText(context.getString(R.string.common_set_our_score));
        usScorePickerFl.addView(usScorePicker.getRootView());
        usScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                // Each score or foul handler writes the thread field before updateTimer, so the
                // save and push carry the new value along with the clock.
                thread.setMetaTeamUs(score+"");
                updateTimer();
                setUsScore();
                leftScoreBoard.refreshView(score);
                usScorePickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                usScorePickerFl.setVisibility(View.GONE);
            }
        });
        themScorePicker = new ScorePicker(context, pickerConfig);
        themScorePicker.setTextButtonText(context.getString(R.string.common_set_their_score));
        themScorePickerFl.addView(themScorePicker.getRootView());
        themScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                thread.setMetaTeamThem(score+"");
                updateTimer();
                setThemScore();
                rightScoreBoard.refreshView(score);
                themScorePickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                themScorePickerFl.setVisibility(View.GONE);
            }
        });
        usFoulPicker = new ScorePicker(context, 21);
        usFoulPicker.setTextButtonText(context.getString(R.string.common_set_our_fouls));
        usFoulPickerFl.addView(usFoulPicker.getRootView());
        usFoulPicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                thread.setMetaFoulUs(score+"");
                updateTimer();
                setUsFoul();
                usFoulPickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                usFoulPickerFl.setVisibility(View.GONE);
            }
        });
        themFoulPicker = new ScorePicker(context, 21);
        themFoulPicker.setTextButtonText(context.getString(R.string.common_set_their_fouls));
        themFoulPickerFl.addView(themFoulPicker.getRootView());
        themFoulPicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                thread.setMetaFoulThem(score+"");
                updateTimer();
                setThemFoul();
                themFoulPickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                themFoulPickerFl.setVisibility(View.GONE);
            }
        });
        periodPicker = new PeriodPicker(context);
        periodPickerFl.addView(periodPicker.getRootView());
        periodPicker.setListner(new PeriodPicker.OnPeriodickerListner() {
            @Override
            public void onSetPeriod(@NonNull String label, int index) {
                // Sent before the interval changes, so the message reports the clock and the
                // period label that is ending.
                sendScoreMessage();
                // Starting the first quarter clears possession; every period change also resets
                // the bonus and both foul counts to "0".
                if (label.equalsIgnoreCase("1st Quarter")) {
                    thread.setMetaServingBall("");
                }
                thread.setMetaInterval(label);
                thread.setMetaBonus("0");
                thread.setMetaFoulUs("0");
                thread.setMetaFoulThem("0");
                updateTimer();
                setPeriodText();
                periodPickerFl.setVisibility(View.GONE);
                // Sent after the interval is saved, so the message carries the new label.
                sendPeriodMessage();
            }

            @Override
            public void onCancel() {
                periodPickerFl.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llyt_play) {
            timerCounting = !timerCounting;
            checkTimerBoundary();
            setPlayImage();
            // On pause the counter is pulled back one step to match the board, since the tick
            // steps it after displaying. Example: counting up, the board shows 10 while
            // counterSeconds is 11; pausing sets it back to 10. This is skipped when
            // checkTimerBoundary has just reset the clock to 0.
            if (!timerCounting && !timerHasBeenRest) {
                if (counterISUp && counterSeconds <= 6000) {
                    counterSeconds -= 1;
                } else if (!counterISUp && counterSeconds >= 0) {
                    counterSeconds += 1;
                }
            }
            // The state string is what refreshView reads, on this device and others, to decide
            // whether to resume the tick and catch up elapsed time.
            if (timerCounting) {
                thread.setMetaTimerSate("counting");
            } else {
                thread.setMetaTimerSate("paused");
            }
            updateTimer();
            // setTimer stops the current tick and starts a new one only when timerCounting is
            // true.
            setTimer();
        } else if (id == R.id.rlyt_score_board_period) {
            // Toggles the score controller and hides all six pickers.
            setPickerVisible(scoreController);
        } else if (id == R.id.rlyt_timer) {
            setPickerVisible(timePickerFl);
            // While counting, the picker is given the value shown on the board rather than the
            // stepped counter, by the same one-ahead rule used on pause.
            if (timerCounting) {
                if (counterISUp) {
                    timerPicker.refreshView(counterSeconds - 1, counterISUp);
                } else {
                    timerPicker.refreshView(counterSeconds + 1, counterISUp);
                }
            } else {
                timerPicker.refreshView(counterSeconds, counterISUp);
            }
        } else if (id == R.id.rlyt_period) {
            setPickerVisible(periodPickerFl);
            periodPicker.refreshView(thread.getMetaInterval());
        } else if (id == R.id.llyt_us) {
            setPickerVisible(usScorePickerFl);
            // These parses rely on ensureNumberSet in refreshView having replaced empty or null
            // fields with "0".
            usScorePicker.refreshView(Integer.parseInt(thread.getMetaTeamUs()));
        } else if (id == R.id.llyt_enter_score) {
            String direction = thread.getMetaTimerDirection();
            // Opens the scorer view with false; the us label set up in setShowScorer posts the
            // same event with true.
            postViewScorerEvent(false, thread.getEntityID(), direction);
        } else if (id == R.id.llyt_them) {
            setPickerVisible(themScorePickerFl);
            themScorePicker.refreshView(Integer.parseInt(thread.getMetaTeamThem()));
        } else if (id == R.id.llyt_foul_us) {
            setPickerVisible(usFoulPickerFl);
            usFoulPicker.refreshView(Integer.parseInt(thread.getMetaFoulUs()));
        } else if (id == R.id.llyt_foul_them) {
            setPickerVisible(themFoulPickerFl);
            themFoulPicker.refreshView(Integer.parseInt(thread.getMetaFoulThem()));
        } else if (id == R.id.imageview_bottom_left_poss) {
            // updateTimer does not redraw the possession arrows; setPossessionBall does that when
            // refreshView runs.
            thread.setMetaServingBall("us");
            updateTimer();
        } else if (id == R.id.imageview_bottom_right_poss) {
            thread.setMetaServingBall("them");
            updateTimer();
        } else if (id == R.id.imageview_bottom_left_bonus) {
            changeUsBonus();
        } else if (id == R.id.imageview_bottom_right_bonus) {
            changeThemBonus();
        }
    }

    @Override
    public void setCompleted(boolean isCompleted) {
        // A completed game hides the row whose tap opens the score controller.
        if (isCompleted) {
            updateRl.setVisibility(View.GONE);
        } else {
            updateRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPeriods(List<String> periods) {
        this.periods = periods;
        // intervalLabel comes from the base controller; the picker's button reads "Set " followed
        // by that label.
        periodPicker.initPicker(periods, "Set "+intervalLabel);
    }

    @Override
    @UiThread
    public void setShowScorer(boolean showScorer) {
        super.setShowScorer(showScorer);
        // The listener is attached whether showScorer is true or false; refreshView decides from
        // showScorer and the score which text the label shows. The local named date holds the
        // timer direction.
        usScoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @UiThread
            public void onClick(@NonNull View v) {
                String date = thread.getMetaTimerDirection();

                postViewScorerEvent(true, thread.getEntityID(), date);
            }
        });
    }

    @Override
    @UiThread
    public void refreshView(@NonNull BThread thread) {
        this.thread = thread;
        // Defaults must be in place before the Integer.parseInt calls below read the score and
        // timer fields.
        ensureNumberSet();
        previousUSScore = thread.getMetaTeamUs();
        previousThemScore = thread.getMetaTeamThem();
        int leftText = 0;
        if (previousUSScore != null && !previousUSScore.isEmpty()) {
            leftText = Integer.parseInt(previousUSScore);
        }
        leftScoreBoard.refreshView(leftText);
        setUsScore();
        // Once "us" has scored and the scorer view is allowed, the label is underlined from
        // character 4 up to the one before last, narrowed to 60dp, and the enter-score row is
        // shown. Otherwise it gets the plain text, 80dp and no row. Layout is requested only when
        // the width actually changes.
        if (leftText > 0 && showScorer) {
            SpannableString spannableString = new SpannableString(context.getString(R.string.common_us_view));
            spannableString.setSpan(new UnderlineSpan(), 4, spannableString.length() - 1, 0);
            usScoreTv.setText(spannableString);
            int width = dpToPx(60);
            if (usScore.getLayoutParams().width != width) {
                usScore.getLayoutParams().width = width;
                usScore.requestLayout();
            }
            enterScoreLy.setVisibility(View.VISIBLE);
        } else {
            usScoreTv.setText(context.getString(R.string.common_us));
            int width = dpToPx(80);
            if (usScore.getLayoutParams().width != width) {
                usScore.getLayoutParams().width = width;
                usScore.requestLayout();
            }
            enterScoreLy.setVisibility(View.GONE);
        }
        rightScoreBoard.refreshView(Integer.parseInt(thread.getMetaTeamThem()));
        setThemScore();
        setPeriodText();
        counterSeconds = Integer.parseInt(thread.getMetaTimer());
        if (thread.getMetaTimerDirection().equalsIgnoreCase("up")) {
            counterISUp = true;
        } else {
            counterISUp = false;
        }
        if (thread.getMetaTimerSate().equalsIgnoreCase("counting")) {
            timerCounting = true;
        } else {
            timerCounting = false;
        }
        if (timerCounting) {
            // Catch up the seconds that passed since the last update of the thread
            SharedPreferences sp = context.getSharedPreferences(BDefines.SP_NAME, Context.MODE_PRIVATE);
            // Both this catch-up and updateTimer add the same stored time_difference to the device
            // clock, so now and updated_at are on one adjusted scale. Example: updated_at 1000 and
            // adjusted now 1030, counting down from 300, gives 270.
            Long diffTime = sp.getLong("time_difference", 0);
            Long current = System.currentTimeMillis() / 1000;
            current += diffTime;
            Long threadTime = 0l;
            if (thread.getMetaUpdatedAt() != null && thread.getMetaUpdatedAt().length() > 0) {
                threadTime = Long.parseLong(thread.getMetaUpdatedAt());
            }
            // The absolute gap is used, so the counter moves by the elapsed seconds in the clock's
            // direction even when updated_at is ahead of the adjusted device time.
            Long diff = Math.abs(current - threadTime);
            if (counterISUp) {
                counterSeconds += diff;
            } else {
                counterSeconds -= diff;
            }
        }
        // A catch-up that passes 0 or 6000 resets the clock to a paused zero and saves that state.
        checkTimerBoundary();
        timeBoard.refreshView(counterSeconds);
        Log.i(className, "set timerboard counterSeconds " + counterSeconds);
        // After the catch-up, the edit text, the tick and the play icon all work from the adjusted
        // counter.
        setEditTimerText();
        setTimer();
        setPlayImage();
        setPossessionBall();
        setBonus();
        setUsFoul();
        setThemFoul();
    }

    private void setEditTimerText() {
        editTimeTv.setText(TimerHelper.convertToFormatTime(counterSeconds));
    }

    private void setUsScore() {
        editUsTv.setText(thread.getMetaTeamUs());
    }

    private void setThemScore() {
        editThemTv.setText(thread.getMetaTeamThem());
    }


    @Override
    public void setPeriodIds(List<String> periodIds) {
        this.periodIds = periodIds;
    }

    /**
     * Toggles target when it is the view asked for and hides it otherwise; calling this for every
     * picker leaves at most the requested one open.
     */
    private void setViewVisible(View src, View target) {
        if (src == target) {
            if (target.getVisibility() == View.VISIBLE) {
                target.setVisibility(View.GONE);
            } else {
                target.setVisibility(View.VISIBLE);
            }
        } else {
            target.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the score controller refreshes its texts and play icon from the thread and counter.
     * Because scoreController is none of the pickers, the calls below then hide every picker.
     */
    private void setPickerVisible(View view) {
        if (view == scoreController) {
            if (scoreController.getVisibility() == View.VISIBLE) {
                scoreController.setVisibility(View.GONE);
            } else {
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
        setViewVisible(view, usFoulPickerFl);
        setViewVisible(view, themFoulPickerFl);
    }

    /**
     * Saves the clock, its direction, the editing user and a server-adjusted updated_at, stores the
     * thread locally, pushes it and posts the score. Other devices use updated_at to catch up a
     * running clock.
     */
    private void updateTimer() {
        thread.setMetaTimer(counterSeconds + "");
        if (counterISUp) {
            thread.setMetaTimerDirection("up");
        } else {
            thread.setMetaTimerDirection("down");
        }
        // Records which user made this edit along with the clock.
        thread.setMetaUpdatedFirebaseId(currentUser.getEntityID());
        SharedPreferences sp = context.getSharedPreferences(BDefines.SP_NAME, Context.MODE_PRIVATE);
        Long diffTime = sp.getLong("time_difference", 0);
        // Device seconds plus time_difference, the same scale refreshView uses to measure how long
        // a running clock has advanced.
        Long currentTime = System.currentTimeMillis() / 1000 + diffTime;
        thread.setMetaUpdatedAt(currentTime.toString());
        DaoCore.updateEntity(thread);
        BNetworkManager.sharedManager().getNetworkAdapter().pushThread(thread);
        // The scores are posted on every save, including edits that change only the clock,
        // possession or bonus.
        updateScore();
        timeBoard.refreshView(counterSeconds);
        setEditTimerText();
    }

    private void setPlayImage() {
        if (timerCounting) {
            playIv.setImageResource(R.drawable.pause);
        } else {
            playIv.setImageResource(R.drawable.play);
        }
    }

    /**
     * An empty or blank interval falls back to the first configured period; with no periods both
     * texts keep their current value.
     */
    private void setPeriodText() {
        if (thread.getMetaInterval() != null && thread.getMetaInterval().trim().length() > 0) {
            editPeriodTv.setText(thread.getMetaInterval());
            periodTv.setText(thread.getMetaInterval());
        } else {
            if (periods != null && periods.size() > 0) {
                editPeriodTv.setText(periods.get(0));
                periodTv.setText(periods.get(0));
            }
        }
    }

    /**
     * Resets to a paused zero. Because timerCounting is already false, setTimer only stops the
     * tick, and updateTimer then saves the zero clock and paused state.
     */
    private void resetTimer() {
        timerCounting = false;
        counterSeconds = 0;
        Log.i(className, "resetTimer, counterSeconds counterSeconds " + counterSeconds);
        timeBoard.refreshView(counterSeconds);
        playIv.setImageResource(R.drawable.play);
        setTimer();
        if (timerCounting) {
            thread.setMetaTimerSate("counting");
        } else {
            thread.setMetaTimerSate("paused");
        }
        updateTimer();
    }

    private void checkTimerBoundary() {
        // Cleared on every call, so the flag reflects only this check.
        timerHasBeenRest = false;
        // Only a running clock is checked: counting up it resets at 6000 or more, counting down at
        // 0 or less. Example: counting down, a tick sees 0, resets, and the flag keeps that tick
        // from stepping to -1.
        if (timerCounting) {
            if (counterISUp && counterSeconds >= 6000) {
                timerHasBeenRest = true;
                resetTimer();
            } else if (!counterISUp && counterSeconds <= 0) {
                timerHasBeenRest = true;
                resetTimer();
            }
        }
    }

    private void setTimer() {
        stopTimer();
        if (timerCounting) {
            timer = new Timer();
            // Runs at once and then every 1000 ms. Each tick checks the boundary, shows the
            // counter, then steps it, so starting up from 0 shows 0 and leaves 1, then shows 1 and
            // leaves 2.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts; the counter and all views are changed inside
                    // the runnable given to handler.post.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkTimerBoundary();
                            Log.i("setTimer", "counterSeconds " + counterSeconds);
                            timeBoard.refreshView(counterSeconds);
                            setEditTimerText();
                            Log.i(className, "current time " + System.currentTimeMillis());
                            if (counterISUp && !timerHasBeenRest) {
                                counterSeconds++;
                            } else if (!counterISUp && !timerHasBeenRest) {
                                counterSeconds--;
                            }
                            Log.i(className, "setTimer counterSeconds ++ or -- counterSeconds " + counterSeconds);
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    @UiThread
    private void saveScorer() {
        // A change is recorded only when either score differs from the baseline. The baseline
        // moves to the new values at once, so the same change is not sent twice. The difference
        // covers "us" only: previous 10–8 and new 12–8 gives scoreDiff 2.
        String newUsScore = thread.getMetaTeamUs();
        String newThemScore = thread.getMetaTeamThem();
        if (previousUSScore != null && previousThemScore != null) {
            if (!previousUSScore.equals(newUsScore) || !previousThemScore.equals(newThemScore)) {
                final String periodName = periodTv.getText().toString();
                final String direction = thread.getMetaTimerDirection();
                final String counterText = String.valueOf(counterSeconds);
                final int scoreDiff = Integer.parseInt(newUsScore) - Integer.parseInt(previousUSScore);
                previousUSScore = newUsScore;
                previousThemScore = newThemScore;
                // The id lookup runs through AsyncTask.execute: the label on periodTv is matched
                // case-insensitively against periods and the id at that index is posted; when
                // nothing matches, no event is posted.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < periods.size(); i++) {
                            if (periods.get(i).equalsIgnoreCase(periodName)) {
                                String periodId = periodIds.get(i);
                                postAddScoreEvent(periodId, counterText, direction, scoreDiff, newUsScore, newThemScore);
                                break;
                            }
                        }
                    }
                });

            }
        }
    }
    private void  updateScore(){
            // Posts the current scores with the event id from the base controller and two empty
            // strings.
            EventBus.getDefault().post(new SaveVolleyballScoreEvent(eventId, "", "", thread.getMetaTeamUs(), thread.getMetaTeamThem()));
    }

    /**
     * Empty or null scores, fouls and timer become "0" so the later Integer.parseInt calls on them
     * succeed; direction, timer state, bonus and possession are not defaulted here.
     */
    private void ensureNumberSet() {
        if (isEmptyOrNull(thread.getMetaTeamUs())) {
            thread.setMetaTeamUs("0");
        }
        if (isEmptyOrNull(thread.getMetaTeamThem())) {
            thread.setMetaTeamThem("0");
        }
        if (isEmptyOrNull(thread.getMetaFoulUs())) {
            thread.setMetaFoulUs("0");
        }
        if (isEmptyOrNull(thread.getMetaFoulThem())) {
            thread.setMetaFoulThem("0");
        }
        if (isEmptyOrNull(thread.getMetaTimer())) {
            thread.setMetaTimer("0");
        }

    }

    /**
     * An empty value hides both top arrows and shows outlined bottom ones; "us" or "them" fills
     * that side's arrows; any other value leaves the images as they were.
     */
    private void setPossessionBall() {
        if (StringUtil.isEmpty(thread.getMetaServingBall())) {
            topLeftPossIv.setVisibility(View.GONE);
            topRightPossIv.setVisibility(View.GONE);
            bottomLeftPossIv.setImageResource(R.drawable.triangle_left);
            bottomRightPossIv.setImageResource(R.drawable.triangle_right);
        } else if (thread.getMetaServingBall().equalsIgnoreCase("us")) {
            topLeftPossIv.setVisibility(View.VISIBLE);
            topRightPossIv.setVisibility(View.GONE);
            bottomLeftPossIv.setImageResource(R.drawable.triangle_solid_left_bottom);
            bottomRightPossIv.setImageResource(R.drawable.triangle_right);
        } else if (thread.getMetaServingBall().equalsIgnoreCase("them")) {
            topLeftPossIv.setVisibility(View.GONE);
            topRightPossIv.setVisibility(View.VISIBLE);
            bottomLeftPossIv.setImageResource(R.drawable.triangle_left);
            bottomRightPossIv.setImageResource(R.drawable.triangle_solid_right_bottom);
        }
    }

    // The bonus value holds both sides: 2 marks "us", 1 marks "them", 3 both.
    private void changeUsBonus() {
        // A value that does not parse counts as 0. The "us" part toggles: 0 becomes 2, 1 becomes
        // 3, 2 becomes 0, 3 becomes 1.
        String bonusString = thread.getMetaBonus();
        int bonus = 0;
        try {
            bonus = Integer.parseInt(bonusString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bonus == 0 || bonus == 1) {
            bonus += 2;
        } else {
            bonus -= 2;
        }
        thread.setMetaBonus(bonus + "");
        updateTimer();
    }

    private void changeThemBonus() {
        // A value that does not parse counts as 0. The "them" part toggles: 0 becomes 1, 2 becomes
        // 3, 1 becomes 0, 3 becomes 2.
        String bonusString = thread.getMetaBonus();
        int bonus = 0;
        try {
            bonus = Integer.parseInt(bonusString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bonus == 0 || bonus == 2) {
            bonus += 1;
        } else {
            bonus -= 1;
        }
        thread.setMetaBonus(bonus + "");
        updateTimer();
    }

    private void setUsFoul() {
        topUsFoulTv.setText(thread.getMetaFoulUs());
        bottomUsFoulTv.setText(thread.getMetaFoulUs());
    }

    private void setThemFoul() {
        topThemFoulTv.setText(thread.getMetaFoulThem());
        bottomThemFoulTv.setText(thread.getMetaFoulThem());
    }

    /**
     * "2" or "3" lights the left side and "1" or "3" lights the right; any other value, empty
     * included, shows that side off.
     */
    private void setBonus() {
        if (!StringUtil.isEmpty(thread.getMetaBonus()) && (thread.getMetaBonus().equalsIgnoreCase("2") || thread.getMetaBonus().equalsIgnoreCase("3"))) {
            topLeftBonusIv.setVisibility(View.VISIBLE);
            bottomLeftBonusIv.setImageResource(R.drawable.circle_solid_bottom);
        } else {
            topLeftBonusIv.setVisibility(View.GONE);
            bottomLeftBonusIv.setImageResource(R.drawable.circle);
        }
        if (!StringUtil.isEmpty(thread.getMetaBonus()) && (thread.getMetaBonus().equalsIgnoreCase("1") || thread.getMetaBonus().equalsIgnoreCase("3"))) {
            topRightBonusIv.setVisibility(View.VISIBLE);
            bottomRightBonusIv.setImageResource(R.drawable.circle_solid_bottom);
        } else {
            topRightBonusIv.setVisibility(View.GONE);
            bottomRightBonusIv.setImageResource(R.drawable.circle);
        }
    }

    /**
     * Sent only when a listener is attached. The message reads "clock - period", then the us label
     * with its score, then the them label with its score, on three lines.
     */
    private void sendScoreMessage() {
        if (listener != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(editTimeTv.getText().toString())
                    .append(" - ")
                    .append(periodTv.getText().toString())
                    .append("\n")
                    .append(context.getString(R.string.common_us_space))
                    .append(" ").append(thread.getMetaTeamUs()).append("\n")
                    .append(context.getString(R.string.common_them_space))
                    .append(" ").append(thread.getMetaTeamThem());
            listener.sendScoreMessage(sb.toString());
        }
    }

    /**
     * Carries the interval label currently stored on the thread.
     */
    private void sendPeriodMessage() {
        if (listener != null) {
            listener.sendPeriodMessage(thread.getMetaInterval());
        }
    }
}
