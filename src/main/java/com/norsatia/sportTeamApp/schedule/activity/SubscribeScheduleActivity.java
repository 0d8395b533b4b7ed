/*
 * Shows the team passed in the intent and offers its calendar-subscription links. onFirstResume
 * reads the team and fills the header, then onClick hands the chosen link to openLink, which asks
 * the system to view it. The team field is set in onFirstResume and read again by the clicks, so
 * the clicks depend on that step having run.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.util.StringUtil;

/**
 * Lets the user subscribe a calendar to the team's schedule (the "teamBean" extra): the webcal
 * feed opens in the device's calendar app, the Google Calendar link in the browser.
 */
public class SubscribeScheduleActivity extends BaseActivity {

    @BindView(R.id.iv_team)
    ImageView teamImage;
    @BindView(R.id.iv_arrow)
    ImageView arrowImage;
    @BindView(R.id.tv_team)
    TextView teamText;
    @BindView(R.id.tv_subscribe)
    TextView subscribeTv;
    @BindView(R.id.tv_google_subscribe)
    TextView googleSubscribeTV;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;

    /**
     * Set from the intent in onFirstResume; onClick reads it again to pick the link to open.
     */
    TeamBean team;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_schedule;
    }

    @Override
    protected void onFirstResume() {
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");

        titleTv.setText(R.string.schedule_subscribe_title);
        // INVISIBLE keeps the unused save slot's space in the title bar, while GONE drops the
        // arrow's space entirely.
        saveTv.setVisibility(View.INVISIBLE);
        arrowImage.setVisibility(View.GONE);
        teamText.setText(team.getName());
        // Without an image URL Picasso is not called, and the image view keeps whatever the layout
        // gives it.
        if (StringUtil.isNotEmptyString(team.getImageUrl())) {
            Picasso.get().load(team.getImageUrl()).into(teamImage);
        }
        // A link the team does not have is not offered.
        subscribeTv.setVisibility(StringUtil.isNotEmptyString(team.getIcalWebcal()) ? View.VISIBLE : View.GONE);
        googleSubscribeTV.setVisibility(StringUtil.isNotEmptyString(team.getGoogleCalUrl()) ? View.VISIBLE : View.GONE);
    }

    /**
     * A link the team lacks has a GONE view that cannot be tapped, so each subscribe case is
     * reached only when the team has that link.
     */
    @OnClick({R.id.iv_back, R.id.tv_subscribe, R.id.tv_google_subscribe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_subscribe:
                openLink(team.getIcalWebcal());
                break;
            case R.id.tv_google_subscribe:
                openLink(team.getGoogleCalUrl());
                break;
        }
    }

    private void openLink(String url) {
        try {
            // Uri.parse does no checking; whichever app claims the link's scheme receives it, and
            // if none does, the catch below keeps the user on this screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app on the device handles this link; stay on this screen.
        }
    }
}
