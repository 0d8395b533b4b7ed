/*
 * Binds one option row of a poll: vote count, a checkbox for voting, and a progress bar scaled to
 * the poll's top vote count. The checkbox is active only when the poll allows voting and the
 * user's player id is not "0". Checkbox changes report the option id through CheckboxListener.
 * When results are shown, tapping a count above zero reports the row position. setExtraData must
 * be called before any bind, because onBind dereferences poll and userPlayer without checks.
 */
package com.norsatia.sportTeamApp.polls.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.bean.PollUserPlayerBean;

import java.util.List;

public class PollOptionListAdapter extends BaseRecycleAdapter<PollOptionBean> {

    CheckboxListener checkboxListener;
    PollBean poll;
    PollUserPlayerBean userPlayer;
    /**
     * When true, vote counts become tappable links to the list of voters.
     */
    boolean showResults;

    /**
     * 构造函数
     *
     * @param list     数据
     * @param layoutId 布局资源文件的id
     */
    public PollOptionListAdapter(List<PollOptionBean> list, final Context context, int layoutId, CheckboxListener checkboxListener) {
        super(list, context, layoutId);
        this.checkboxListener = checkboxListener;
    }

    /**
     * Stores the shared poll context for every row. Call notifyDataSetChanged afterwards so
     * visible rows are bound again with it.
     */
    public void setExtraData(PollBean poll, PollUserPlayerBean userPlayer, boolean showResults) {
        this.poll = poll;
        this.userPlayer = userPlayer;
        this.showResults = showResults;
    }

    @Override
    public void onBind(BaseHolder holder, PollOptionBean item, int position) {

        TextView votesTv = (TextView) holder.getView(R.id.votes_tv);
        RelativeLayout voteLayout = (RelativeLayout) holder.getView(R.id.rylt_vote);
        LinearLayout checkboxLayout = (LinearLayout) holder.getView(R.id.llyt_checkbox);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
        TextView voteOptionTv = (TextView) holder.getView(R.id.vote_option_tv);
        RelativeLayout progressLayout = (RelativeLayout) holder.getView(R.id.rlyt_progress);
        ProgressBar progressBar = (ProgressBar)  holder.getView(R.id.pb_votes);

        // Default count text. A selected option replaces it below with the voter's name added.
        votesTv.setText(context.getResources().getString(R.string.polls_xd_votes, item.getResultCount()));

        // Detaching the listener first keeps setChecked on a recycled row from firing checkboxOn
        // or checkboxOff for the old item.
        checkBox.setOnCheckedChangeListener(null);

        if (poll.isUserCanVote() && !userPlayer.getPlayerBean().getId().equalsIgnoreCase("0")) {

            // Takes the first word of the name: "Ana Silva" gives "Ana". The user's own player is
            // shown with the "you" string instead.
            String playerFirstName = userPlayer.getPlayerBean().getName().split(" ")[0];
            //if user thenYou else playerFirstName
            if (userPlayer.getPlayerBean().isUser()) {
                playerFirstName = context.getResources().getString(R.string.common_you);
            }

            if (item.isSelected() ) {
                checkBox.setChecked(true);
                votesTv.setText(context.getResources().getString(R.string.polls_xd_votes_xs, item.getResultCount(), playerFirstName));
            } else {
                checkBox.setChecked(false);
            }

            // Tapping the option text toggles the checkbox. That fires the change listener
            // attached below, so a tap on the text counts as a vote change.
            voteOptionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });

        } else {
            // Without voting rights the checkbox is hidden, and the option text gets no toggle
            // handler.
            checkBox.setVisibility(View.GONE);
        }

        voteOptionTv.setText(item.getOptionText());

        // A count is clickable only with results on and at least one vote. Otherwise it is greyed
        // out.
        if (showResults && item.getResultCount() > 0) {
            votesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkboxListener.viewVote(position);
                }
            });
            votesTv.setTextColor(context.getResources().getColor(R.color.norsatia_blue));
        } else {
            votesTv.setTextColor(context.getResources().getColor(R.color.norsatia_dark_grey_text_color));

        }

        // Attached only after the checked state is restored, so it reports only changes the user
        // makes, keyed by option id.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    checkboxListener.checkboxOn(item.getId());
                } else {
                    checkboxListener.checkboxOff(item.getId());
                }
            }
        });

        // Calculate and show the progress of the result count / top vote count

        int topScore = poll.getTopVoteCount();
        int resultCount = item.getResultCount();
        int progressCount = 0;
        // A progress bar scaled to the leader: top 8 and this option 3 gives ceil(37.5) = 38. A
        // top score of zero leaves the progress at 0 and avoids dividing by zero.
        if (topScore > 0) {
         progressCount = (int) Math.ceil(((double) resultCount / topScore) * 100);
        }
        progressBar.setProgress(progressCount);
    }

    /**
     * checkboxOn and checkboxOff receive the option id, and viewVote receives the row position.
     */
    public interface CheckboxListener {
        void checkboxOn(String optionId);
        void checkboxOff(String optionId);
        void viewVote(int position);
    }
}
