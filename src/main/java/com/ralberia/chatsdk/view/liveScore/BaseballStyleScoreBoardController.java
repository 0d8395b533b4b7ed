/*
 * Drives a baseball-style live score panel made of two parts: a read-only summary and a
 * collapsible edit controller. The summary has two digit boards, the period, base diamonds and
 * ball/strike/out text. The controller has score pickers, a period picker, base toggles and count
 * circles. initView binds the widgets and then calls initSubViews, which needs the picker
 * containers it found; refreshView must supply the thread before any click handler runs, since
 * every handler reads and writes its metadata strings. Each edit writes the new value into the
 * thread, calls pushThreadUpdate, then redraws the affected summary and edit views, and score or
 * period edits also notify the listener. Counts and scores are stored as decimal strings and
 * parsed on every read.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.dao.BThread;

import java.util.List;

public class BaseballStyleScoreBoardController extends BaseScoreBoardController implements View.OnClickListener{

    /**
     * Modes for setImageDrawable: BASE_VIEW and BASE_Edit pick the filled base image for the
     * summary or edit diamond, BATTER_Edit picks the highlighted or normal count circle.
     */
    private final int BASE_VIEW = 0;
    private final int BASE_Edit = 1;
    private final int BATTER_Edit = 2;

    private ScoreBoard leftScoreBoard, rightScoreBoard;
    private ScorePicker usScorePicker, themScorePicker;
    private PeriodPicker periodPicker;
    private FrameLayout leftScoreBoardFl, rightScoreBoardFl, periodPickerFl, usScorePickerFl, themScorePickerFl;
    private ImageView baseFirstIv, baseSecondIv, baseThirdIv, updateIv;
    private TextView periodTv, ballTv, strikeTv, outTv;
    private ImageView baseFirstIvEdit, baseSecondIvEdit, baseThirdIvEdit;
    private ImageView ball1Iv, ball2Iv, ball3Iv, strike1Iv, strike2Iv, out1Iv, out2Iv;
    private TextView editPeriodTv, editUsTv, editThemTv;

    private LinearLayout scoreController;
    /**
     * Period names from setPeriods; setPeriodText falls back to the first of these when the thread
     * has no interval.
     */
    private List<String> periods;

    public BaseballStyleScoreBoardController(Context context) {
        super(context);
    }

    /**
     * Creates the two score boards and three pickers inside their container frames and wires the
     * picker callbacks; runs at the end of initView because the containers are only looked up
     * there.
     */
    protected void initSubViews() {
        leftScoreBoard = new ScoreBoard(context);
        leftScoreBoardFl.addView(leftScoreBoard.getRootView());

        rightScoreBoard = new ScoreBoard(context);
        rightScoreBoardFl.addView(rightScoreBoard.getRootView());

        //init us score picker
        usScorePicker = new ScorePicker(context);
        usScorePickerFl.addView(usScorePicker.getRootView());
        usScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                // The score is stored in the thread first because setUsScore and sendScoreMessage
                // read it back from the thread, not from the callback argument.
                thread.setMetaTeamUs(score + "");
                pushThreadUpdate();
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

        //init them score picker
        themScorePicker = new ScorePicker(context);
        themScorePickerFl.addView(themScorePicker.getRootView());
        themScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onSetSCore(int score) {
                // Same order as the us picker: store, push, update the edit text, redraw the right
                // board, close, then notify.
                thread.setMetaTeamThem(score + "");
                pushThreadUpdate();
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

        //init period picker
        periodPicker = new PeriodPicker(context);
        periodPickerFl.addView(periodPicker.getRootView());
        periodPicker.setListner(new PeriodPicker.OnPeriodickerListner() {
            @Override
            public void onSetPeriod(@NonNull String period, int which) {
                // setPeriodText and sendPeriodMessage both read the interval back from the thread,
                // so it must be stored before them.
                thread.setMetaInterval(period);
                pushThreadUpdate();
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

    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.include_baseball_score_board, null);

        //init views
        leftScoreBoardFl = (FrameLayout) root.findViewById(R.id.fl_score_board_left);
        rightScoreBoardFl = (FrameLayout) root.findViewById(R.id.fl_score_board_right);

        periodTv = (TextView) root.findViewById(R.id.tv_period);
        baseFirstIv = (ImageView) root.findViewById(R.id.iv_base_first);
        baseSecondIv = (ImageView) root.findViewById(R.id.iv_base_second);
        baseThirdIv = (ImageView) root.findViewById(R.id.iv_base_third);
        ballTv = (TextView) root.findViewById(R.id.tv_ball);
        strikeTv = (TextView) root.findViewById(R.id.tv_strike);
        outTv = (TextView) root.findViewById(R.id.tv_out);
        updateIv = (ImageView) root.findViewById(R.id.iv_update);

        scoreController = (LinearLayout) root.findViewById(R.id.llyt_score_controller);

        editPeriodTv = (TextView) root.findViewById(R.id.tv_eidt_period);
        editUsTv = (TextView) root.findViewById(R.id.tv_eidt_us);
        editThemTv = (TextView) root.findViewById(R.id.tv_eidt_them);
        baseFirstIvEdit = (ImageView) root.findViewById(R.id.iv_base_first_edit);
        baseSecondIvEdit = (ImageView) root.findViewById(R.id.iv_base_second_edit);
        baseThirdIvEdit = (ImageView) root.findViewById(R.id.iv_base_third_edit);
        ball1Iv = (ImageView) root.findViewById(R.id.iv_ball1);
        ball2Iv = (ImageView) root.findViewById(R.id.iv_ball2);
        ball3Iv = (ImageView) root.findViewById(R.id.iv_ball3);
        strike1Iv = (ImageView) root.findViewById(R.id.iv_strike1);
        strike2Iv = (ImageView) root.findViewById(R.id.iv_strike2);
        out1Iv = (ImageView) root.findViewById(R.id.iv_out1);
        out2Iv = (ImageView) root.findViewById(R.id.iv_out2);

        periodPickerFl = (FrameLayout) root.findViewById(R.id.fl_period_picker);
        usScorePickerFl = (FrameLayout) root.findViewById(R.id.fl_us_score_picker);
        themScorePickerFl = (FrameLayout) root.findViewById(R.id.fl_them_score_picker);


        //set listeners
        root.findViewById(R.id.rlyt_score_board_view).setOnClickListener(this);
        root.findViewById(R.id.iv_update).setOnClickListener(this);

        root.findViewById(R.id.iv_base_first_edit).setOnClickListener(this);
        root.findViewById(R.id.iv_base_second_edit).setOnClickListener(this);
        root.findViewById(R.id.iv_base_third_edit).setOnClickListener(this);
        root.findViewById(R.id.llyt_reset_inning).setOnClickListener(this);
        root.findViewById(R.id.llyt_reset_batter).setOnClickListener(this);
        root.findViewById(R.id.llyt_ball).setOnClickListener(this);
        root.findViewById(R.id.llyt_strike).setOnClickListener(this);
        root.findViewById(R.id.llyt_out).setOnClickListener(this);
        root.findViewById(R.id.rlyt_period).setOnClickListener(this);
        root.findViewById(R.id.llyt_us).setOnClickListener(this);
        root.findViewById(R.id.llyt_them).setOnClickListener(this);

        // Must come after the lookups above, since it adds views into the picker and board frames.
        initSubViews();
        return root;
    }

    /**
     * Used before base and count edits so no picker stays open over a direct edit.
     */
    private void hideAllPickers() {
        usScorePickerFl.setVisibility(View.GONE);
        themScorePickerFl.setVisibility(View.GONE);
        periodPickerFl.setVisibility(View.GONE);
    }


    /**
     * Forwards the interval as stored in the thread; does nothing without a listener.
     */
    private void sendPeriodMessage() {
        if (listener != null) {
            listener.sendPeriodMessage(thread.getMetaInterval());
        }
    }

    /**
     * Builds three lines: the period as currently shown in periodTv (not read from the thread),
     * then the us label, a space and the us score, then the them label, a space and the them
     * score. Skipped when no listener is set.
     */
    private void sendScoreMessage() {
        if (listener != null) {
            StringBuilder stringBuilder = new StringBuilder().append(periodTv.getText().toString()).append("\n");
            stringBuilder.append(context.getString(R.string.common_us_space)).append(" ").append(thread.getMetaTeamUs()).append("\n");
            stringBuilder.append(context.getString(R.string.common_them_space)).append(" ").append(thread.getMetaTeamThem());
            listener.sendScoreMessage(stringBuilder.toString());
        }
    }

    /**
     * Each base flag is 0 for empty and any other number for occupied; setImageDrawable maps it to
     * the matching image.
     */
    private void setBaseView() {
        setImageDrawable(baseFirstIv, Integer.parseInt(thread.getMetaFirstBase()), BASE_VIEW);
        setImageDrawable(baseSecondIv, Integer.parseInt(thread.getMetaSecondBase()), BASE_VIEW);
        setImageDrawable(baseThirdIv, Integer.parseInt(thread.getMetaThirdBase()), BASE_VIEW);
    }

    private void setBaseViewEdit() {
        setImageDrawable(baseFirstIvEdit, Integer.parseInt(thread.getMetaFirstBase()), BASE_Edit);
        setImageDrawable(baseSecondIvEdit, Integer.parseInt(thread.getMetaSecondBase()), BASE_Edit);
        setImageDrawable(baseThirdIvEdit, Integer.parseInt(thread.getMetaThirdBase()), BASE_Edit);
    }

    /**
     * Circles light cumulatively: a ball count of 2 lights ball1 (nonzero) and ball2 (greater than
     * 1) but not ball3 (greater than 2). The first circle of each row receives the raw count,
     * which counts as on for any nonzero value.
     */
    private void setBatterEdit() {
        setImageDrawable(ball1Iv, Integer.parseInt(thread.getMetaBall()), BATTER_Edit);
        setImageDrawable(ball2Iv, (Integer.parseInt(thread.getMetaBall()) > 1) ? 1 : 0, BATTER_Edit);
        setImageDrawable(ball3Iv, (Integer.parseInt(thread.getMetaBall()) > 2) ? 1 : 0, BATTER_Edit);

        setImageDrawable(strike1Iv, Integer.parseInt(thread.getMetaStrike()), BATTER_Edit);
        setImageDrawable(strike2Iv, (Integer.parseInt(thread.getMetaStrike()) > 1) ? 1 : 0, BATTER_Edit);

        setImageDrawable(out1Iv, Integer.parseInt(thread.getMetaOut()), BATTER_Edit);
        setImageDrawable(out2Iv, (Integer.parseInt(thread.getMetaOut()) > 1) ? 1 : 0, BATTER_Edit);
    }

    /**
     * Shows the label in white followed by the value in a second fixed color, so label "B: " with
     * value "2" reads "B: 2" with only the 2 colored.
     */
    private void setBatterText(TextView textView, String label, String value) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString self = new SpannableString(label);
        self.setSpan(new ForegroundColorSpan(Color.WHITE), 0, self.length(), 0);
        sb.append(self);

        SpannableString ball = new SpannableString(value);
        ball.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFE0D")), 0, ball.length(), 0);
        sb.append(ball);

        textView.setText(sb, TextView.BufferType.SPANNABLE);
    }

    private void setBatterView() {
        setBatterText(ballTv, "B: ", thread.getMetaBall());
        setBatterText(strikeTv, "S: ", thread.getMetaStrike());
        setBatterText(outTv, "O: ", thread.getMetaOut());
    }

    /**
     * An isOn of 0 selects the empty image in every mode and any other value selects the mode's
     * filled image; an unrecognized mode keeps the plain base image.
     */
    private void setImageDrawable(ImageView imageView, int isOn, int mode) {
        int id = R.drawable.base;
        switch (mode) {
            case BASE_VIEW:
                id = isOn == 0 ? R.drawable.base : R.drawable.base_for_view;
                break;
            case BASE_Edit:
                id = isOn == 0 ? R.drawable.base : R.drawable.base_for_edit;
                break;
            case BATTER_Edit:
                id = isOn == 0 ? R.drawable.circle_normal : R.drawable.circle_highlight;
                break;
        }
        imageView.setImageResource(id);
    }

    /**
     * Prefers the thread interval when it is non-null and non-blank, otherwise the first
     * configured period; if neither exists the current text is left unchanged.
     */
    private void setPeriodText() {
        if (thread.getMetaInterval()!= null && thread.getMetaInterval().trim().length() > 0) {
            editPeriodTv.setText(thread.getMetaInterval());
            periodTv.setText(thread.getMetaInterval());
        }else if (periods != null && periods.size() > 0){
            editPeriodTv.setText(periods.get(0));
            periodTv.setText(periods.get(0));
        }
    }

    private void setThemScore() {
        editThemTv.setText(thread.getMetaTeamThem());
    }

    private void setUsScore() {
        editUsTv.setText(thread.getMetaTeamUs());
    }

    /**
     * Toggles the clicked target and closes every picker that is not the target. Passing
     * scoreController toggles the whole edit panel and flips the arrow (down when closing, up when
     * opening), and also closes all three pickers since none of them equals it.
     */
    private void setPickerVisible(View target){
        if (target == scoreController) {
            if (scoreController.getVisibility() == View.VISIBLE) {
                scoreController.setVisibility(View.GONE);
                updateIv.setImageResource(R.drawable.arrow_down);
            } else {
                scoreController.setVisibility(View.VISIBLE);
                updateIv.setImageResource(R.drawable.arrow_up);
            }
        }
        setViewVisible(target, usScorePickerFl);
        setViewVisible(target, themScorePickerFl);
        setViewVisible(target, periodPickerFl);
    }

    /**
     * Toggles pickCorner when it is the clicked view and otherwise forces it hidden, so after a
     * full setPickerVisible pass at most one picker is open.
     */
    private void setViewVisible(View clicked, View pickCorner){
        if (clicked == pickCorner) {
            if (pickCorner.getVisibility() == View.VISIBLE) {
                pickCorner.setVisibility(View.GONE);
            } else {
                pickCorner.setVisibility(View.VISIBLE);
            }
        } else {
            pickCorner.setVisibility(View.GONE);
        }
    }
    /**
     * Set by setCompleted; while true, tapping the board or the update icon no longer opens the
     * edit panel.
     */
    boolean completed;
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rlyt_score_board_view) {
            if (!completed) {
                setPickerVisible(scoreController);
            }
        } else if (viewId == R.id.iv_update) {
            if (!completed) {
                setPickerVisible(scoreController);
            }
        } else if (viewId == R.id.rlyt_period) {
            // The period picker is preset to the thread's current interval each time it is opened.
            setPickerVisible(periodPickerFl);
            periodPicker.refreshView(thread.getMetaInterval());
        } else if (viewId == R.id.llyt_us) {
            setPickerVisible(usScorePickerFl);
            usScorePicker.refreshView(Integer.parseInt(thread.getMetaTeamUs()));
        } else if (viewId == R.id.llyt_them) {
            setPickerVisible(themScorePickerFl);
            themScorePicker.refreshView(Integer.parseInt(thread.getMetaTeamThem()));

        } else if (viewId == R.id.llyt_reset_inning) {
            // Reset inning clears all three bases and the whole count, then redraws both the
            // summary and edit views of bases and count.
            hideAllPickers();
            thread.setMetaFirstBase("0");
            thread.setMetaSecondBase("0");
            thread.setMetaThirdBase("0");
            thread.setMetaBall("0");
            thread.setMetaStrike("0");
            thread.setMetaOut("0");
            pushThreadUpdate();
            setBaseView();
            setBaseViewEdit();
            setBatterView();
            setBatterEdit();
        } else if (viewId == R.id.llyt_reset_batter) {
            // Reset batter clears balls and strikes only; outs and bases keep their values.
            hideAllPickers();
            thread.setMetaBall("0");
            thread.setMetaStrike("0");
            pushThreadUpdate();
            setBatterView();
            setBatterEdit();

        } else if (viewId == R.id.iv_base_first_edit) {
            hideAllPickers();
            // Toggle: a stored 1 becomes 0 and any other value becomes 1; second and third bases
            // use the same rule.
            int first = Integer.parseInt(thread.getMetaFirstBase()) == 1 ? 0 : 1;
            thread.setMetaFirstBase(first + "");
            pushThreadUpdate();
            setBaseView();
            setBaseViewEdit();
        } else if (viewId == R.id.iv_base_second_edit) {
            hideAllPickers();
            int second = Integer.parseInt(thread.getMetaSecondBase()) == 1 ? 0 : 1;
            thread.setMetaSecondBase(second + "");
            pushThreadUpdate();
            setBaseView();
            setBaseViewEdit();
        } else if (viewId == R.id.iv_base_third_edit) {
            hideAllPickers();
            int third = Integer.parseInt(thread.getMetaThirdBase()) == 1 ? 0 : 1;
            thread.setMetaThirdBase(third + "");
            pushThreadUpdate();
            setBaseView();
            setBaseViewEdit();

        } else if (viewId == R.id.llyt_ball) {
            hideAllPickers();
            int ball = Integer.parseInt(thread.getMetaBall());
            ball++;
            // Balls cycle 0, 1, 2, 3, 0: from 3 the increment gives 4, which wraps to 0.
            ball = ball <= 3 ? ball : 0;
            thread.setMetaBall(ball + "");
            pushThreadUpdate();
            setBatterView();
            setBatterEdit();
        } else if (viewId == R.id.llyt_strike) {
            hideAllPickers();
            int strike = Integer.parseInt(thread.getMetaStrike());
            strike++;
            // Strikes cycle 0, 1, 2: from 2 the increment gives 3, which wraps to 0; outs below
            // use the same range.
            strike = strike <= 2 ? strike : 0;
            thread.setMetaStrike(strike + "");
            pushThreadUpdate();
            setBatterView();
            setBatterEdit();
        } else if (viewId == R.id.llyt_out) {
            hideAllPickers();
            int out = Integer.parseInt(thread.getMetaOut());
            out++;
            out = out <= 2 ? out : 0;
            thread.setMetaOut(out + "");
            pushThreadUpdate();
            setBatterView();
            setBatterEdit();
        }
    }

    @Override
    public void setCompleted(boolean isCompleted) {
        // Completing hides the update icon and collapses the edit panel; clearing it shows the
        // icon again but leaves the panel closed until tapped.
        if (isCompleted) {
            updateIv.setVisibility(View.GONE);
            scoreController.setVisibility(View.GONE);

        } else {
            updateIv.setVisibility(View.VISIBLE);
        }
        completed = isCompleted;
    }

    @Override
    public void setPeriods(List<String> periods) {
        this.periods = periods;
        // Fills the period picker, whose confirm button reads "Set " followed by intervalLabel;
        // periodPicker exists only after initView has run.
        periodPicker.initPicker(periods, "Set " + intervalLabel);
    }

    @Override
    public void refreshView(BThread thread) {
        // Adopts the given thread as the state every later handler reads and writes, then redraws
        // both boards and edit score texts, the period, and the summary and edit views of bases
        // and count.
        this.thread = thread;
        int usScore = Integer.parseInt(thread.getMetaTeamUs());
        leftScoreBoard.refreshView(usScore);
        setUsScore();

        int themScore = Integer.parseInt(thread.getMetaTeamThem());
        rightScoreBoard.refreshView(themScore);
        setThemScore();

        setPeriodText();

        setBaseView();
        setBatterView();

        setBaseViewEdit();
        setBatterEdit();
    }
}
