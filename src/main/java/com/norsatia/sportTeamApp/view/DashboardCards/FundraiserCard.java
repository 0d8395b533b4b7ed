/*
 * Shows a fundraiser's name, closing date, goal, amount raised and an animated progress bar, and
 * opens the fundraiser details page when tapped. refreshView stores the bean and picks the goal by
 * the fundraiser's model: "team" uses the team goal, and any other model uses the association
 * goal. On a tap, a single connected player or the association model opens the page directly;
 * otherwise a dialog lists the players and opens the page for the one chosen. openFundraiserPage
 * puts team, user, player and fundraiser into a map for Global.openAppPage, so setTeamBean and
 * refreshView must run before a tap.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;
import java.util.Map;

public class FundraiserCard extends BaseHolder<FundraiserBean> {

    @BindView(R.id.team_progress_view)
    ProgressBar teamProgressBar;
    @BindView(R.id.team_goal_tv)
    TextView teamGoalTv;
    @BindView(R.id.amount_raised_tv)
    TextView amountRaisedTv;
    @BindView(R.id.fundraiser_closes_tv)
    TextView fundraiserClosesTv;
    @BindView(R.id.fundraiser_title_tv)
    TextView fundraiserTitleTv;

    FundraiserBean fundraiserBean;
    TeamBean teamBean;

    private FirebaseAnalytics mFirebaseAnalytics;

    public FundraiserCard(Context context) {
        super(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fundraiser_card, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.fundraiser_card_view)
    public void onClick(View view){
        // Only the card's root view is bound to this handler.
        if (view.getId() == R.id.fundraiser_card_view) {
            // One player, or the association model, opens directly with the first player. An
            // empty list, which the association model can have, opens it with no player.
            if (this.fundraiserBean.getConnectedPlayers().size() == 1 || this.fundraiserBean.getModel().equalsIgnoreCase("association")) {
                openFundraiserPage(this.fundraiserBean.getConnectedPlayers().isEmpty() ? null : (PlayerBean)this.fundraiserBean.getConnectedPlayers().get(0));
            } else {
                // Reached with two or more players, or with none when the model is not
                // association; in that last case the dialog's list is empty.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.common_whose_fundraiser_information_would_you_like_to_view);
                // Adapter over the connected players list; each row shows the player's name in the
                // platform's one-line list layout.
                builder.setAdapter(new ArrayAdapter<PlayerBean>(this.context, android.R.layout.simple_list_item_1, this.fundraiserBean.getConnectedPlayers()) {
                    int layoutResId = android.R.layout.simple_list_item_1;
                    final LayoutInflater inflater;
                    ViewHolder holder;

                    {
                        // Instance initializer: the inflater is fetched once, when the adapter is
                        // created, from the card's context.
                        this.inflater = (LayoutInflater) FundraiserCard.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    }

                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        if (this.inflater == null) {
                            return null;
                        }
                        // Row recycling: a new row gets a holder stored as its tag, and a reused
                        // row gets its holder back from the tag, so findViewById runs once per row
                        // view.
                        if (convertView == null) {
                            convertView =  this.inflater.inflate(this.layoutResId, null);
                            this.holder = new ViewHolder();
                            this.holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
                            convertView.setTag(this.holder);
                        } else {
                            this.holder = (ViewHolder) convertView.getTag();
                        }
                        // The holder field is overwritten on every call, so it refers to the
                        // current row only for the length of this call.
                        this.holder.titleView.setText(((PlayerBean) getItem(position)).getName());
                        return convertView;
                    }

                    class ViewHolder {
                        TextView titleView;

                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position, an index into the same players list
                        // the adapter was built from.
                        PlayerBean playerBean = (PlayerBean)FundraiserCard.this.fundraiserBean.getConnectedPlayers().get(which);
                        openFundraiserPage((PlayerBean)playerBean);
                    }
                });
                builder.create().show();
            }
        }
    }

    public void openFundraiserPage(PlayerBean playerBean) {
        Map<String, Object> dataMap = new HashMap();
        dataMap.put("destination", "fundraiser_details");
        dataMap.put("teamBean", this.teamBean);
        dataMap.put("userBean", Global.getInstance().getUserBean());
        dataMap.put("playerBean", playerBean);
        dataMap.put("fundraiserBean", this.fundraiserBean);
        Global.getInstance().openAppPage(this.context, dataMap);
    }

    @Override
    public void refreshView(FundraiserBean fundraiserBean) {
        this.fundraiserBean = fundraiserBean;

        this.fundraiserTitleTv.setText(this.fundraiserBean.getName());
        // The closing date is inserted into the localized ends string as its format argument.
        this.fundraiserClosesTv.setText(context.getString(R.string.common_ends_xs, this.fundraiserBean.getCloseDate()));

        float teamGoal;
        float amountRaised;
        // The model check ignores case. Any model other than "team", including "association", uses
        // the association goal, while the amount raised comes from the same getter in both
        // branches.
        if (this.fundraiserBean.getModel().equalsIgnoreCase("team")) {
            teamGoal = this.fundraiserBean.getTeamGoal();
            amountRaised = this.fundraiserBean.getAmountRaised();
        } else {
            teamGoal = this.fundraiserBean.getAssociationGoal();
            amountRaised = this.fundraiserBean.getAmountRaised();
        }

        String currencySymbol = this.fundraiserBean.getCurrencySymbol();

        // A whole-number value prints without decimals, otherwise with two: 250.0 shows as the
        // symbol followed by 250, and 250.5 as the symbol followed by 250.50. The test compares
        // the float with its truncation to int.
        String teamGoalTvCopy = (teamGoal == ((float) ((int) teamGoal))) ?
                String.format("%s%.0f", currencySymbol, teamGoal) :
                String.format("%s%.2f", currencySymbol, teamGoal);

        this.teamGoalTv.setText(teamGoalTvCopy);

        String amountRaisedCopy = (amountRaised == ((float) ((int) amountRaised))) ?
                String.format("%s%.0f", currencySymbol, amountRaised) :
                String.format("%s%.2f", currencySymbol, amountRaised);

        this.amountRaisedTv.setText(amountRaisedCopy);

        int progressBarPercentage;
        // A zero or negative goal or amount shows 0% and avoids dividing by zero. Otherwise, for
        // example, 75 raised of a 300 goal gives (75/300)*100 = 25. The int cast truncates, so
        // 33.9 shows as 33, and 450 of 300 gives 150, which ProgressBar limits to its maximum.
        if (teamGoal <= 0.0f || amountRaised <= 0.0f) {
            progressBarPercentage = 0;
        } else {
            progressBarPercentage = (int) ((amountRaised / teamGoal) * 100.0f);
        }
        // Given a single value, ObjectAnimator starts from the bar's current progress and moves to
        // the new percentage over 300 ms.
        ObjectAnimator.ofInt(this.teamProgressBar, "progress", new int[]{progressBarPercentage}).setDuration(300).start();
    }

    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }
}
