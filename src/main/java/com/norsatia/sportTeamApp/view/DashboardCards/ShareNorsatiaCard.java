/*
 * Shows a promotional card whose title, body, button text and optional image come from a
 * ShareNorsatiaBean. Tapping the button logs an analytics event and opens the system share chooser
 * with the bean's subject and body as plain text. refreshView must run before any click, because
 * onClick reads shareBean. setTeamBean must also come first, because the event includes the team's
 * id.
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
import com.norsatia.sportTeamApp.bean.ShareNorsatiaBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class ShareNorsatiaCard extends BaseHolder<ShareNorsatiaBean> {

    /**
     * Created from the card's context in the constructor and used only for the button-click event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @BindView(R.id.tv_card_title)
    TextView tv_card_title;

    @BindView(R.id.tv_card_body)
    TextView tv_card_body;

    @BindView(R.id.card_action_btn)
    Button card_action_btn;

    @BindView(R.id.iv_card_image)
    ImageView iv_card_image;

    TeamBean teamBean;

    ShareNorsatiaBean shareBean;


    public ShareNorsatiaCard(Context context) {
        super(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public View initView() {

        View view = View.inflate(context,R.layout.share_norsatia_card, null);
        ButterKnife.bind(this, view);
        return view;
    }



    @OnClick({R.id.card_action_btn})
    public void onClick(View view) {

        if (view.getId() == R.id.card_action_btn){

            // The event carries the team id, a fixed source label and the user id stored in shared
            // preferences.
            Bundle params = new Bundle();
            params.putString("type", "share_norsatia_clicked");
            params.putString("team_id", this.teamBean.getId());
            params.putString("source", "team_dashboard_page");
            params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
            mFirebaseAnalytics.logEvent("share_norsatia_clicked", params);

            String mDialogTitle = shareBean.getShareSubject();;
            String mDialogText = shareBean.getShareBody();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mDialogTitle);
            sendIntent.setType("text/plain");
            // The new-task flag is set on the inner send intent, not on the chooser intent that is
            // actually started.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String extra_text = mDialogText;
            sendIntent.putExtra(Intent.EXTRA_TEXT, extra_text);
            // The chooser asks the user to pick a target app, and its title comes from a string
            // resource.
            Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.common_share_norsatia));
            context.startActivity(shareIntent);

        }


    }

    @Override
    public void refreshView(ShareNorsatiaBean data) {

        this.shareBean = data;

        // An empty URL hides the image instead of calling Picasso, whose load rejects an empty
        // path.
        if (!this.shareBean.getImageUrl().isEmpty()){
            iv_card_image.setVisibility(View.VISIBLE);
            Picasso.get().load(this.shareBean.getImageUrl()).into(iv_card_image);
        }
        else{
            // GONE rather than INVISIBLE, so the missing image leaves no blank space in the card.
            iv_card_image.setVisibility(View.GONE);
        }

        tv_card_title.setText(shareBean.getTitle());
        tv_card_body.setText(shareBean.getBody());

        card_action_btn.setText(shareBean.getButtonText());

    }


    public void setTeamBean(TeamBean teamBean){
        this.teamBean = teamBean;
    }




}
