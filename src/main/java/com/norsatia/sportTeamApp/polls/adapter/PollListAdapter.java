/*
 * Fills one poll summary row: question, total votes, a status coloured by whether the poll is
 * open, a button label and a closing-date line. Open polls show "vote now" when the user has at
 * least one player in the poll and "view poll" when not. Closed polls always show "view results"
 * and the close date.
 */
package com.norsatia.sportTeamApp.polls.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PollBean;

import java.util.List;

public class PollListAdapter extends BaseRecycleAdapter<PollBean> {


    /**
     * Constructor
     *
     * @param list     Data
     * @param layoutId Id of layout resource file
     */
    public PollListAdapter(List<PollBean> list, final Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, PollBean item, int position) {
        TextView questionTv = (TextView) holder.getView(R.id.tv_question_text);
        TextView statusTv = (TextView) holder.getView(R.id.tv_status);
        TextView voteCountTv = (TextView) holder.getView(R.id.tv_vote_count);
        TextView closingDateTv = (TextView) holder.getView(R.id.tv_closing_date);
        TextView voteButton = (TextView) holder.getView(R.id.vote_button);

        // The raw close timestamp is used as-is in both branches. For open polls it must be
        // non-null, because it is compared directly.
        String date = item.getCloseDateFull();

        questionTv.setText(item.getQuestion());
        voteCountTv.setText(String.valueOf(item.getTotalVotes()));

        if (item.isOpen()) {
            statusTv.setText(context.getResources().getString(R.string.common_active));
            statusTv.setTextColor(context.getResources().getColor(R.color.norsatia_green));
            // A count of zero means the user has no player who can vote, so the row offers only
            // viewing.
            if (item.getUserPlayerCount() > 0) {
                voteButton.setText(context.getResources().getString(R.string.common_vote_now));
            } else {
                voteButton.setText(context.getResources().getString(R.string.common_view_poll));
            }
            // The all-zero timestamp means no closing date. Any other value goes into the "closes"
            // text without reformatting.
            if (date.equalsIgnoreCase("0000-00-00 00:00:00")) {
                closingDateTv.setText(R.string.polls_no_closing_date);
            } else {
                closingDateTv.setText(context.getString(R.string.polls_closes_colon_xs, date));
            }

        } else {
            statusTv.setText(context.getResources().getString(R.string.common_closed));
            statusTv.setTextColor(context.getResources().getColor(R.color.norsatia_red));
            voteButton.setText(context.getResources().getString(R.string.common_view_results));
            // Closed polls skip the all-zero check and always show the stored date.
            closingDateTv.setText(context.getString(R.string.polls_closed_colon_xs, date));
        }


    }
}
