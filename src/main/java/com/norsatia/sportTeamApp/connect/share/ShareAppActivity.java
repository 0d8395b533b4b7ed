/*
 * Shows the share screen's fixed title and texts, and on the share button logs an event with the
 * team, source and user before opening the system chooser for a plain-text message. The team comes
 * from the launching intent and is read in onFirstResume. share must therefore run after that, or
 * team_id is sent empty. Back and share taps both arrive through onClick.
 */
package com.norsatia.sportTeamApp.connect.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

/**
 * The Connect tab's Share entry: tells what sharing the app is for and hands the invitation text
 * to the system share sheet, logging the tap like the dashboard's share card.
 */
public class ShareAppActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_share_title)
    TextView shareTitleTv;
    @BindView(R.id.tv_share_body)
    TextView shareBodyTv;

    /**
     * May stay null when the launching intent carries no "teamBean" extra; share copes with that.
     */
    private TeamBean teamBean;

    /**
     * This layout must contain every id ShareAppActivity_ViewBinding requires, or binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void onFirstResume() {
        // A missing extra gives null rather than an error, so the screen still opens without a
        // team.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(R.string.common_share_norsatia);
        shareTitleTv.setText(R.string.share_app_title);
        shareBodyTv.setText(R.string.share_app_body);
    }

    private void share() {
        // The event parameters go into a Bundle, keyed by name, for logEvent.
        Bundle params = new Bundle();
        params.putString("type", "share_norsatia_clicked");
        // A null team is logged as an empty team_id rather than causing a crash on getId.
        params.putString("team_id", teamBean == null ? "" : teamBean.getId());
        params.putString("source", "connect_page");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("share_norsatia_clicked", params);

        // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
        // subject and body.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
        // The app's store page, kept by the version check, closes the text.
        String storeUrl = SharedPreferencesUtil.getInstance().getString("store_url");
        // A missing store URL is formatted in as an empty string, so the text is still sent
        // without the link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, storeUrl == null ? "" : storeUrl));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.common_share_norsatia)));
    }

    /**
     * Both ids go to this one method, and the switch routes each; any other id does nothing.
     */
    @OnClick({R.id.iv_back, R.id.bt_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.bt_share:
                share();
                break;
        }
    }
}
