/*
 * Displays a team's details read-only. The TeamBean passed as the "teamBean" extra is copied into
 * the form fields once, on first resume, and the save button is hidden. Field hints switch between
 * zip/state and postal code/province depending on the country, and a stats row appears only for
 * teams with scoring enabled. The back button simply leaves.
 */
package com.norsatia.sportTeamApp.team.teamSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.util.StringUtil;

public class ViewTeamActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_sport)
    EditText sportEt;
    @BindView(R.id.et_city)
    EditText cityEt;
    @BindView(R.id.et_country)
    EditText countryEt;
    @BindView(R.id.et_state)
    EditText stateEt;
    @BindView(R.id.et_timezone)
    EditText timezoneEt;
    @BindView(R.id.et_zip)
    EditText zipEt;
    @BindView(R.id.zipTextLayout)
    TextInputLayout zipTextLayout;
    @BindView(R.id.stateTextLayout)
    TextInputLayout stateTextLayout;
    @BindView(R.id.llyt_zip)
    LinearLayout zipLlyt;
    @BindView(R.id.et_description)
    EditText descriptionEt;
    @BindView(R.id.tl_description)
    TextInputLayout descriptionCodeTl;
    @BindView(R.id.et_team_type)
    EditText teamTypeEt;
    @BindView(R.id.llyt_stats)
    LinearLayout mStatsLayout;
    @BindView(R.id.displayStats)
    TextView displayStats;

    private TeamBean teamBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_team;
    }

    @Override
    protected void onFirstResume() {
        // The extra is required, because its name and country getters are called directly.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        backIv.setImageResource(R.mipmap.back);
        titleTv.setText(teamBean.getName());
        saveTv.setVisibility(View.GONE);
        nameEt.setText(teamBean.getName());
        sportEt.setText(teamBean.getSport());
        cityEt.setText(teamBean.getCity());
        zipEt.setText(teamBean.getZip());
        countryEt.setText(teamBean.getCountry());
        // The country is compared with "United States", ignoring case. Any other value, e.g.
        // "Canada", gets the postal code and province hints instead.
        if (teamBean.getCountry().equalsIgnoreCase("United States")) {
            zipTextLayout.setHint(getString(R.string.common_zip_code));
            stateTextLayout.setHint(getString(R.string.common_state));
        } else {
            zipTextLayout.setHint(getString(R.string.common_postal_code));
            stateTextLayout.setHint(getString(R.string.common_province));
        }
        stateEt.setText(teamBean.getState());
        timezoneEt.setText(teamBean.getTimeZone());
        descriptionEt.setText(teamBean.getTeamDescription());
        teamTypeEt.setText(StringUtil.firstCharToUpperCase((teamBean.getTeamType())));

        // The stats row shows only when scoring is enabled, and then reads Yes or No according to
        // isShowTeamStats. For example, scoring on with team stats hidden shows No.
        if (teamBean.isScoreEnable()) {
            mStatsLayout.setVisibility(View.VISIBLE);
            if (teamBean.isShowTeamStats()){
                displayStats.setText(R.string.common_yes);
            }else {
                displayStats.setText(R.string.common_no);
            }
        } else {
            mStatsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * There is no save path here, so back only calls goBack.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view){
        switch(view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }
}
