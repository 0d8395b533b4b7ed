/*
 * On first resume, builds a TeamBean from the teamId and teamType intent extras and asks
 * ScheduleModelImpl to load events for that team id. Every exit goes through goBack(), whether it
 * comes from the back view, either launch view or any activity result.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.ScheduleEvent;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.fragment.model.ScheduleModelImpl;

import org.greenrobot.eventbus.EventBus;

public class StartTeamSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_subtitle)
    TextView subtitleTv;

    /**
     * Filled only in onFirstResume; its location fields are set to empty strings and zero ids
     * there.
     */
    private TeamBean teamBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_team_success;
    }

    @Override
    protected void onFirstResume() {
        // getStringExtra returns null when an extra is missing, and that null then goes into both
        // the bean and loadEvents.
        String teamId = getIntent().getStringExtra("teamId");
        String teamType = getIntent().getStringExtra("teamType");

        teamBean = new TeamBean();
        teamBean.setId(teamId);
        teamBean.setCity("");
        teamBean.setCountry("");
        teamBean.setCountryId(0);
        teamBean.setState("");
        teamBean.setStateId(0);
        teamBean.setTeamType(teamType);
        new ScheduleModelImpl().loadEvents(teamId, "0", false, true, true, false, true, true, "current", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        goBack();
    }

    @OnClick({R.id.iv_back, R.id.bt_launch_team, R.id.rlyt_launch_team})
    public void onClick(View v) {
        // The keyboard is hidden before the switch, so this also happens for ids that match no
        // case.
        hideSoftKeyboard();
        // bt_launch_team is handled the same way as rlyt_launch_team.
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.bt_launch_team:
            case R.id.rlyt_launch_team:
                // Posts ScheduleEvent("current") on the default EventBus before goBack(), so
                // registered subscribers receive it. The back view closes the screen without
                // posting. The same "current" string is passed to loadEvents in onFirstResume.
                EventBus.getDefault().post(new ScheduleEvent("current"));
                goBack();
                break;
        }
    }
}
