/*
 * Shows an invite-members card and shares the team's join code through the system share sheet when
 * its button is tapped. refreshView fills the image, title, body and button label from an
 * InviteMembersBean and keeps the bean, because onClick later reads the join code and join URL
 * from it. setTeamBean supplies the team id for analytics and the team name for the message. Both
 * calls must happen before a tap.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.InviteMembersBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class InviteMembersCard extends BaseHolder<InviteMembersBean>{
    @BindView(R.id.tv_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_card_body)
    TextView tv_card_body;
    @BindView(R.id.card_action_btn)
    Button card_action_btn;
    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;
    InviteMembersBean inviteMembersBean;
    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;
    public InviteMembersCard(Context context){
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    @Override
    public View initView(){
        View view = View.inflate(context, R.layout.invite_members_card, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void refreshView(InviteMembersBean inviteMembersBean){
        this.inviteMembersBean = inviteMembersBean;
        // Picasso loads the image from the bean's URL asynchronously and sets it on the view when
        // the image is ready.
        Picasso.get().load(this.inviteMembersBean.getImageUrl()).into(iv_card_image);
        tv_card_title.setText(this.inviteMembersBean.getTitle());
        tv_card_body.setText(this.inviteMembersBean.getBody());
        card_action_btn.setText(this.inviteMembersBean.getButtonText());
    }
    @OnClick({R.id.card_action_btn})
    public void onClick(View view){
        int id = view.getId();
        switch (id) {
            case R.id.card_action_btn:
                Bundle bundle = new Bundle();
                bundle.putString("type", "share_join_code_button_clicked");
                bundle.putString("team_id", teamBean.getId());
                bundle.putString("source", "team_dashboard_page");
                bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                // The analytics event is logged before the share starts, so it is recorded even if
                // the user then cancels the share sheet.
                mFirebaseAnalytics.logEvent("share_join_code_button_clicked", bundle);

                // The message always includes the team name and the join code. The formatted URL
                // part is appended only when the join URL is non-empty, so an empty URL yields
                // just the first part, and a non-empty URL yields the first part followed by the
                // second.
                String joinTeamCode = inviteMembersBean.getJoinTeamCode();
                String joinTeamUrl = inviteMembersBean.getJoinCodeUrl();
                String message = context.getString(R.string.share_join_code_part_1_xs, teamBean.getName(), joinTeamCode);
                if (!joinTeamUrl.isEmpty()) {
                    message = message + context.getString(R.string.share_join_code_part_2_xs, joinTeamUrl);
                }
                // ACTION_SEND with the text/plain type offers the message to any app that accepts
                // plain text, and the subject names the team.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.common_join_teamname, teamBean.getName()));
                sharingIntent.setType("text/plain");
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                // createChooser wraps the send intent so the user picks the receiving app each
                // time, under the title from common_share_join_code_to.
                context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.common_share_join_code_to)));
                break;
        }
    }
    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }
}
