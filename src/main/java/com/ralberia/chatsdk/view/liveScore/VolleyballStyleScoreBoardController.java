/*
 * Shows and edits a volleyball scoreboard held in a BThread's metadata: sets won by each side,
 * points in the current set, and which side serves. initView inflates the layout, wires clicks,
 * and hosts two ScoreBoard displays and four ScorePicker panels. Clicks and picker callbacks read
 * and write the inherited thread field, so refreshView must supply a thread first. A confirmed
 * pick writes into the thread, relabels, posts a SaveVolleyballScoreEvent on the default EventBus
 * and calls pushThreadUpdate; counts are stored as decimal strings and read back with
 * Integer.parseInt.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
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
import com.ralberia.chatsdk.event.SaveVolleyballScoreEvent;
import com.norsatia.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class VolleyballStyleScoreBoardController extends BaseScoreBoardController implements View.OnClickListener {


    /**
     * Empty containers that initSubViews fills with the ScoreBoard views for each side's points.
     */
    private FrameLayout leftScoreBoardFl ;
    private FrameLayout rightScoreBoardFl ;

    private ScoreBoard leftScoreBoard ;
    private ScoreBoard rightScoreBoard ;

    /**
     * Set-count label and serve icon per side; the icon is visible only for the side named in the
     * serving-ball metadata.
     */
    private TextView usSetTv ;
    private ImageView usSetIv ;

    private TextView themSetTv ;
    private ImageView themSetIv ;

    /**
     * Period row; clicking it toggles scoreController, and setCompleted hides it when the match is
     * complete.
     */
    private RelativeLayout updateRl ;

    private LinearLayout scoreController ;

    private LinearLayout usSetView ;
    private LinearLayout themSetView ;

    private LinearLayout usScoreView ;
    private LinearLayout themScoreView ;

    private TextView editSetUsTv ;
    private TextView editSetThemTv ;

    private TextView editScoreUsTv ;
    private ImageView editScoreUsIv ;

    private TextView editScoreThemTv ;
    private ImageView editScoreThemIv ;

    /**
     * Picker hosts; setPickerVisible keeps at most one of these four open at a time.
     */
    private FrameLayout usScorePickerFl ;
    private FrameLayout themScorePickerFl ;

    private FrameLayout usSetPickerFl ;
    private FrameLayout themSetPickerFl ;

    private ScorePicker usScorePicker ;
    private ScorePicker themScorePicker ;

    private ScorePicker usSetPicker ;
    private ScorePicker themSetPicker ;

    public VolleyballStyleScoreBoardController(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Inflated with a null parent, so the caller decides where the returned view is attached.
        final View view = View.inflate(context, R.layout.include_voleybal_score_board, null);
        leftScoreBoardFl = view.findViewById(R.id.fl_score_board_left);
        rightScoreBoardFl = view.findViewById(R.id.fl_score_board_right);

        usSetTv = view.findViewById(R.id.textview_current_sets_us);
        usSetIv = view.findViewById(R.id.imageview_current_sets_us);

        themSetTv = view.findViewById(R.id.textview_current_sets_them);
        themSetIv = view.findViewById(R.id.imageview_current_sets_them);

        updateRl = view.findViewById(R.id.rlyt_score_board_period);

        scoreController = view.findViewById(R.id.llyt_score_controller);

        usSetView = view.findViewById(R.id.llyt_set_us);
        themSetView = view.findViewById(R.id.llyt_set_them);

        usScoreView = view.findViewById(R.id.llyt_score_us);
        themScoreView = view.findViewById(R.id.llyt__score_them);

        editSetUsTv = view.findViewById((R.id.tv_eidt_set_us));
        editSetThemTv = view.findViewById(R.id.tv_eidt_set_them);

        editScoreUsTv = view.findViewById(R.id.tv_eidt_score_us);
        editScoreUsIv = view.findViewById(R.id.imageview_score_us);

        editScoreThemTv = view.findViewById(R.id.tv_eidt_score_them);
        editScoreThemIv = view.findViewById(R.id.imageview_score_them);

        usScorePickerFl = view.findViewById(R.id.fl_us_score_picker);
        themScorePickerFl = view.findViewById(R.id.fl_them_score_picker);

        usSetPickerFl = view.findViewById(R.id.fl_us_set_picker);
        themSetPickerFl = view.findViewById(R.id.fl_them_set_picker);

        // The same view as updateRl; every listed view routes its clicks to onClick below.
        view.findViewById(R.id.rlyt_score_board_period).setOnClickListener(this);
        view.findViewById(R.id.llyt_set_us).setOnClickListener(this);
        view.findViewById(R.id.llyt_set_them).setOnClickListener(this);
        view.findViewById(R.id.llyt_score_us).setOnClickListener(this);
        view.findViewById(R.id.llyt__score_them).setOnClickListener(this);
        view.findViewById(R.id.imageview_score_us).setOnClickListener(this);
        view.findViewById(R.id.imageview_score_them).setOnClickListener(this);

        // Runs after the lookups above because it adds child views into the picker and board
        // FrameLayouts.
        initSubViews();

        return view;
    }

    @Override
    public void onClick(View v) {

        // Each tile branch clears every red border first so only the clicked tile is highlighted,
        // then seeds its picker with the value currently in the thread.
        final int id = v.getId();
        if (id == R.id.rlyt_score_board_period){
            resetBorder();
            setPickerVisible(scoreController);
        } else if (id == R.id.llyt_set_us){
            resetBorder();
            usSetView.setBackgroundResource(R.drawable.rounded_corner_white_fill_red_border);
            setPickerVisible(usSetPickerFl);
            // Integer.parseInt throws NumberFormatException if the metadata is not a decimal
            // number, for example an empty string.
            usSetPicker.refreshView(Integer.parseInt(thread.getMetaTeamUs()));
        } else if (id == R.id.llyt_set_them){
            resetBorder();
            themSetView.setBackgroundResource(R.drawable.rounded_corner_white_fill_red_border);
            setPickerVisible(themSetPickerFl);
            themSetPicker.refreshView(Integer.parseInt(thread.getMetaTeamThem()));
        } else if (id == R.id.llyt_score_us){
            resetBorder();
            usScoreView.setBackgroundResource(R.drawable.rounded_corner_white_fill_red_border);
            setPickerVisible(usScorePickerFl);
            usScorePicker.refreshView(Integer.parseInt(thread.getMetaScoreUs()));
        } else if (id == R.id.llyt__score_them){
            resetBorder();
            themScoreView.setBackgroundResource(R.drawable.rounded_corner_white_fill_red_border);
            setPickerVisible(themScorePickerFl);
            themScorePicker.refreshView(Integer.parseInt(thread.getMetaScoreThem()));
        } else if (id == R.id.imageview_score_us){
            // Only the metadata changes here; the serve icons are redrawn by setServingBall, which
            // refreshView calls.
            thread.setMetaServingBall("us");
            pushThreadUpdate();
        } else if (id == R.id.imageview_score_them){
            thread.setMetaServingBall("them");
            pushThreadUpdate();
        }
    }

    @UiThread
    @Override
    public void setCompleted(boolean isComplete) {
        // Hiding the period row removes the way to open the score controls once the match is
        // complete.
        if (isComplete){
            updateRl.setVisibility(View.GONE);
        } else {
            updateRl.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    @Override
    public void refreshView(BThread thread) {
        // Stored before the helpers run because each of them reads this field rather than the
        // parameter.
        this.thread = thread;
        setUsSet();
        setThemSet();
        setServingBall();
        leftScoreBoard.refreshView(Integer.parseInt(thread.getMetaScoreUs()));
        setUsScore();
        rightScoreBoard.refreshView(Integer.parseInt(thread.getMetaScoreThem()));
        setThemScore();
    }

    private void initSubViews(){
        leftScoreBoard = new ScoreBoard(context);
        leftScoreBoardFl.addView(leftScoreBoard.getRootView());
        rightScoreBoard = new ScoreBoard(context);
        rightScoreBoardFl.addView(rightScoreBoard.getRootView());
        // Point pickers are built with 51 and set pickers with 8 as the second argument; the flow
        // below does not depend on that value.
        usScorePicker = new ScorePicker(context, 51);
        usScorePickerFl.addView(usScorePicker.getRootView());
        usScorePicker.setTextButtonText(context.getString(R.string.common_set_our_score));
        usScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onCancel() {
                resetBorder();
                usScorePickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onSetSCore(int score) {
                resetBorder();
                // The int is written back as a string, e.g. 17 becomes "17", matching the format
                // parseInt reads elsewhere.
                thread.setMetaScoreUs(score+"");
                setUsScore();
                leftScoreBoard.refreshView(score);
                usScorePickerFl.setVisibility(View.GONE);
                // Unlike a set change, a point change posts the event only and sends no chat text.
                sendScoreMessage();
                pushThreadUpdate();
            }
        });

        themScorePicker = new ScorePicker(context, 51);
        themScorePickerFl.addView(themScorePicker.getRootView());
        themScorePicker.setTextButtonText(context.getString(R.string.common_set_their_score));
        themScorePicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onCancel() {
                resetBorder();
                themScorePickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onSetSCore(int score) {
                resetBorder();
                thread.setMetaScoreThem(score+"");
                setThemScore();
                rightScoreBoard.refreshView(score);
                themScorePickerFl.setVisibility(View.GONE);
                sendScoreMessage();
                pushThreadUpdate();
            }
        });

        usSetPicker = new ScorePicker(context, 8);
        usSetPickerFl.addView(usSetPicker.getRootView());
        usSetPicker.setTextButtonText(context.getString(R.string.common_set_our_set));
        usSetPicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onCancel() {
                resetBorder();
                usSetPickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onSetSCore(int score) {
                resetBorder();
                thread.setMetaTeamUs(score+"");
                // Runs before the points are zeroed, so the message's last-set lines and the
                // posted event carry the finished set's points; e.g. with points 25 and 20 the
                // message lists 25 and 20, then both become "0".
                sendSetMessage();
                // Starting a new set zeroes both sides' points in the thread; only the set labels
                // are redrawn here.
                thread.setMetaScoreUs("0");
                thread.setMetaScoreThem("0");
                setUsSet();
                usSetPickerFl.setVisibility(View.GONE);
                pushThreadUpdate();
            }
        });

        themSetPicker = new ScorePicker(context, 8);
        themSetPickerFl.addView(themSetPicker.getRootView());
        themSetPicker.setTextButtonText(context.getString(R.string.common_set_their_set));
        themSetPicker.setListner(new ScorePicker.OnScorePickerListner() {
            @Override
            public void onCancel() {
                resetBorder();
                themSetPickerFl.setVisibility(View.GONE);
            }

            @Override
            public void onSetSCore(int score) {
                resetBorder();
                thread.setMetaTeamThem(score+"");
                // Same order as the other set picker: report with the old points, then zero them.
                sendSetMessage();
                thread.setMetaScoreUs("0");
                thread.setMetaScoreThem("0");
                setThemSet();
                themSetPickerFl.setVisibility(View.GONE);
                pushThreadUpdate();
            }
        });
    }

    @UiThread
    private void setViewVisible(@NonNull View v, @NonNull View onShowView){
        // Toggles onShowView when it is the clicked target and hides it otherwise, so clicking the
        // same tile twice closes its picker and clicking another switches to it.
        if (v == onShowView){
            if (onShowView.getVisibility() == View.VISIBLE){
                onShowView.setVisibility(View.GONE);
            } else {
                onShowView.setVisibility(View.VISIBLE);
            }
        } else {
            onShowView.setVisibility(View.GONE);
        }
    }

    @UiThread
    private void setPickerVisible(@NonNull View v){
        // Only the score controller toggles itself; in that case none of the four pickers equals
        // v, so all of them are hidden.
        if  (v == scoreController){
            if (scoreController.getVisibility() == View.VISIBLE){
                scoreController.setVisibility(View.GONE);
            } else {
                scoreController.setVisibility(View.VISIBLE);
            }
        }
        setViewVisible(v, usScorePickerFl);
        setViewVisible(v, themScorePickerFl);
        setViewVisible(v, usSetPickerFl);
        setViewVisible(v, themSetPickerFl);

    }

    private void resetBorder(){
        // Restores the plain background on all four tiles, undoing any red highlight set in
        // onClick.
        usSetView.setBackgroundResource(R.drawable.rounded_corner_white_fill);
        themSetView.setBackgroundResource(R.drawable.rounded_corner_white_fill);
        usScoreView.setBackgroundResource(R.drawable.rounded_corner_white_fill);
        themScoreView.setBackgroundResource(R.drawable.rounded_corner_white_fill);
    }

    @UiThread
    private void setUsSet(){
        // The set count is shown both on the board and on the edit tile, so both labels are
        // updated together.
        usSetTv.setText(thread.getMetaTeamUs());
        editSetUsTv.setText(thread.getMetaTeamUs());
    }

    @UiThread
    private void setThemSet(){
        themSetTv.setText(thread.getMetaTeamThem());
        editSetThemTv.setText(thread.getMetaTeamThem());
    }

    @UiThread
    private void setUsScore(){
        editScoreUsTv.setText(thread.getMetaScoreUs());
    }

    @UiThread
    private void setThemScore(){
        editScoreThemTv.setText(thread.getMetaScoreThem());
    }

    @UiThread
    private void setServingBall(){
        // No serving side: both icons hidden and both edit triangles shown as outlines.
        if (StringUtil.isEmpty(thread.getMetaServingBall())){
            usSetIv.setVisibility(View.GONE);
            themSetIv.setVisibility(View.GONE);

            editScoreUsIv.setImageResource(R.drawable.triangle_left);
            editScoreThemIv.setImageResource(R.drawable.triangle_right);
        } else {
            // Matching ignores case; a value other than "us" or "them" runs neither branch and
            // leaves the icons as they were.
            if (thread.getMetaServingBall().equalsIgnoreCase("us")){
                usSetIv.setVisibility(View.VISIBLE);
                themSetIv.setVisibility(View.GONE);

                editScoreUsIv.setImageResource(R.drawable.triangle_solid_left_bottom);
                editScoreThemIv.setImageResource(R.drawable.triangle_right);
            } else if (thread.getMetaServingBall().equalsIgnoreCase("them")){
                usSetIv.setVisibility(View.GONE);
                themSetIv.setVisibility(View.VISIBLE);

                editScoreUsIv.setImageResource(R.drawable.triangle_left);
                editScoreThemIv.setImageResource(R.drawable.triangle_solid_right_bottom);
            }
        }
    }

    private void sendSetMessage(){
        // The chat message needs a listener, but the event below is posted whether or not one is
        // set.
        if (listener != null){
            // Lines in order: heading, set counts for us and them, a heading for the last set,
            // then each side's points at the time of the call.
            String message = context.getString(R.string.common_set_update) + "\n"
                    + context.getString(R.string.common_us_space) + " " + thread.getMetaTeamUs()+ "\n"
                    + context.getString(R.string.common_them_space) + " " + thread.getMetaTeamThem() + "\n"
                    + context.getString(R.string.common_score_of_last_set) + "\n"
                    + context.getString(R.string.common_us_space) + " " + thread.getMetaScoreUs() + "\n"
                    + context.getString(R.string.common_them_space) + " " + thread.getMetaScoreThem();
            listener.sendScoreMessage(message);
        }

        sendScore();
    }
    private void sendScoreMessage(){
        // Forwards straight to sendScore; point changes produce no text for the listener.
        sendScore();
    }

    private void sendScore(){
        // Argument order is eventId, points us, points them, sets us, sets them, all taken from
        // the thread at the moment of posting.
        EventBus.getDefault().post(
                new SaveVolleyballScoreEvent(eventId,
                        thread.getMetaScoreUs(), thread.getMetaScoreThem(),
                        thread.getMetaTeamUs(), thread.getMetaTeamThem()));
    }
}
