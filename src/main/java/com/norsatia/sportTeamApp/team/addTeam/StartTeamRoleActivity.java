/*
 * Lets the user choose a coach or a player path, then opens CreateTeamActivity with the
 * "createType" extra set to "create" or "invite". Tapping either role area records the role and
 * opens the next screen at once. The continue button only opens it once a role is set; otherwise
 * an alert asks for one.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;

public class StartTeamRoleActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.llyt_coach)
    LinearLayout coachLlyt;
    @BindView(R.id.coach_layout)
    LinearLayout coachLayout;
    @BindView(R.id.llty_player)
    LinearLayout playerLlyt;
    @BindView(R.id.player_layout)
    LinearLayout playerLayout;

    /**
     * Stays empty until a role area is tapped, and openCreateTeamPage treats empty as no choice
     * made.
     */
    String role = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_team_role;
    }

    @Override
    protected void onFirstResume() {

    }

    public void coachSelected()
    {
        role = "create";
        openCreateTeamPage();
    }


    /**
     * Butter Knife binds these ids to this method. Each role has two ids, so the row and its inner
     * layout both select it. The keyboard is hidden before any click is handled.
     */
    @OnClick({R.id.iv_back, R.id.llyt_coach, R.id.continue_btn, R.id.llty_player,R.id.coach_layout,R.id.player_layout})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.continue_btn:
                continueToCreatePage();
                break;
            case R.id.llty_player:
            case R.id.player_layout:
                playerSelected();
                break;
            case R.id.llyt_coach:
            case R.id.coach_layout:
                coachSelected();
                break;
        }
    }

    public void openCreateTeamPage()
    {

        if (role.isEmpty())
        {
            showMessage(getString(R.string.select_a_role_to_continue));
        } else {

            // CLEAR_TOP with SINGLE_TOP reuses an existing CreateTeamActivity in the task instead
            // of stacking a new one. finish() then removes this screen, so Back does not return
            // here.
            Intent intent = new Intent(this, CreateTeamActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("createType", role);
            intent.putExtra("previousPage", "StartTeamRoleActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
            finish();

        }
    }

    public void playerSelected()
    {
        role = "invite";

        openCreateTeamPage();
    }

    public void showMessage(String messege) {
        // Shows the text in an alert with one OK button.
        this.showAlertDialog(null, messege, new String[]{this.getString(R.string.common_ok)}, true, true, null);
    }

    public void continueToCreatePage()
    {

        openCreateTeamPage();
    }
}
