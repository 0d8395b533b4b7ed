/*
 * Shows a team's onboarding guide as swipeable cards. onCreate reads the team id from the intent,
 * starts an event load, shows a loading dialog and asks TeamModelImpl for the guide content. Every
 * listener callback is forwarded to TeamListDispatcher. The page-list callback also stores the
 * pages and calls updateUI, which builds one card per page and dismisses the dialog. A failure
 * dismisses the dialog and closes the screen, and finishing, skipping or any activity result
 * closes it too.
 */
package com.norsatia.sportTeamApp.team.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.codemybrainsout.onboarder.AhoyOnboarderActivity;
import com.codemybrainsout.onboarder.AhoyOnboarderCard;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.ScheduleEvent;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamGuidePageBean;
import com.norsatia.sportTeamApp.schedule.fragment.model.ScheduleModelImpl;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.sportTeamApp.team.model.TeamListDispatcher;
import com.norsatia.sportTeamApp.view.DialogMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeamGuideActivity  extends AhoyOnboarderActivity implements DialogMaker.DialogCallBack{

    /**
     * Raw list of TeamGuidePageBean, null until the guide content callback sets it; updateUI reads
     * it and needs it set first.
     */
    List pages;
    protected Dialog loadingDialog;
    /**
     * Set by updateUI to the number of guide pages received.
     */
    private int pageCount = 0;
    /**
     * Only its id is set, from the intent's teamId extra.
     */
    private TeamBean teamBean;


    /**
     * overridePendingTransition must follow finish() so the closing screen slides out to the
     * bottom instead of using the default animation.
     */
    public void goBack() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.out_to_bottom);
    }

    /**
     * Whatever the request or result code, returning from another activity closes the guide.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent, teamId is null and is passed as-is to both models.
        String teamId = getIntent().getStringExtra("teamId");
        teamBean = new TeamBean();
        teamBean.setId(teamId);

       final  TeamModelImpl teamModel = new TeamModelImpl();
       ScheduleModelImpl scheduleModel = new ScheduleModelImpl();
       scheduleModel.loadEvents(teamId,  "0",false,true,true,false, true,true, "current",1);
        // The dialog is not cancelable, so it stays until a success or failure path dismisses it.
        showSaveDialog(getString(R.string.common_loading), false, 1);
        teamModel.getTeamGuideContent(teamId, new OnTeamListListener() {
            @Override
            public void onSuccessGetTeams(List teams) {
                // Inside this anonymous listener, this refers to the listener, not the activity,
                // so the dispatcher receives the listener.
                TeamListDispatcher.notifySuccessWithBeans(this, teams);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the loading dialog is dismissed before leaving, so it is not left
                // attached to a finishing activity.
                TeamListDispatcher.notifyFailure(this,msg);
                dismissDialog();
                goBack();
            }

            @Override
            public void onFailureException(String msg) {
                TeamListDispatcher.notifyFailureException(this, msg);
                dismissDialog();
                goBack();
            }

            @Override
            public void onSuccess() {
                TeamListDispatcher.notifySuccess(this);

            }

            @Override
            public void onSuccess(String msg) {
                TeamListDispatcher.notifySuccessWithString(this, msg);

            }

            @Override
            public void onSuccess(HashMap data) {
                TeamListDispatcher.notifySuccessWithMap(this, data);
            }

            @Override
            public void onSuccess(String currentEventName, String teamId, String token) {
                TeamListDispatcher.notifySuccessWithStrings(this,currentEventName, teamId, token);

            }

            @Override
            public void onSuccess(List activeTeams, HashMap result, int numberOfSelectedDefaultTeams) {
                TeamListDispatcher.notifySuccessWithPlayers(this, activeTeams, result, numberOfSelectedDefaultTeams);

            }

            @Override
            public void onSuccess(List members, List relationships, List roles) {
                TeamListDispatcher.notifySuccessWithMembers(this, members, relationships, roles);
            }

            @Override
            public void onSuccess(EventWaiverBean eventWaiverBean) {
                TeamListDispatcher.notifySuccessWithWaiver(this, eventWaiverBean);

            }

            @Override
            public void onWaiverSaveSuccess() {
                TeamListDispatcher.notifyWaiverSaveSuccess(this);

            }

            @Override
            public void onUploadSuccess() {
                TeamListDispatcher.notifyUploadSuccess(this);

            }

            @Override
            public void onSuccess(List<TeamGuidePageBean> pages) {
                TeamListDispatcher.notifySuccessWithTeamGuides(this,pages);
                // The pages are stored on the outer activity before updateUI runs, because
                // updateUI reads the field, not a parameter.
                TeamGuideActivity.this.pages = pages;
                updateUI();
            }
        });



        // These button and indicator settings apply before any content arrives; updateUI applies
        // them again along with the pages.
        setFinishButtonTitle(getString(R.string.common_launch_team));

        setInactiveIndicatorColor(R.color.norsatia_light_grey_text_color);
        setActiveIndicatorColor(R.color.norsatia_blue);
        setFinishButtonDrawableStyle(ContextCompat.getDrawable(this, R.drawable.launch_team_button));
        setTextSkipButton(getString(R.string.common_skip));
        setSkipEnabled(true);

    }

    @Override
    public void onCancelDialog(Dialog dialog, Object tag) {

    }

    @Override
    public void onFinishButtonPressed() {
        // Finishing the guide broadcasts a ScheduleEvent for "current" so subscribers can react
        // before the screen closes.
        EventBus.getDefault().post(new ScheduleEvent("current"));
        goBack();
    }

    @Override
    public void onSkipButtonPressed() {
        // Skipping broadcasts the same event as finishing, so both exits look alike to
        // subscribers.
        EventBus.getDefault().post(new ScheduleEvent("current"));
        goBack();
    }

    @Override
    public void onButtonClicked(Dialog dialog, int resID, Object tag) {

    }

    /**
     * A new dialog is created only when none exists or the last one is no longer showing;
     * otherwise the showing dialog is returned, so repeated calls do not stack dialogs.
     */
    public Dialog showSaveDialog(final String message, final boolean isCancelable, final Object tag) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogMaker.showCommonLoadingDialog(this, message, this,isCancelable,tag);
        }
        return loadingDialog;
    }

    public void updateUI() {
        List<AhoyOnboarderCard> pagerItems = new ArrayList<AhoyOnboarderCard>();
        // Collects one background colour resource per page, cycling purple, navy and orange; for
        // five pages: purple, navy, orange, purple, navy.
        List background= new ArrayList<Integer>();
        // Cycles through 1, 2, 3 to pick the colour for the current page.
        int icon=1;
        pageCount = this.pages.size();
        for( int index =0; index < this.pages.size() ; index++)
        {
            TeamGuidePageBean bean = (TeamGuidePageBean)this.pages.get(index);
            AhoyOnboarderCard ahoyOnboarderCard1 = new AhoyOnboarderCard(bean.getTitle(), bean.getBody(), bean.getImageUrl());
            // Every card gets a white background whatever colour the cycle picked.
            ahoyOnboarderCard1.setBackgroundColor(R.color.white);

            // cycle through three background colors, one per page
            switch(icon) {
                case 1:
                    background.add(Integer.valueOf(R.color.norsatia_purple));
                    break;
                case 2 :
                    background.add(Integer.valueOf(R.color.norsatia_navy));
                    break;
                case 3 :
                    background.add(Integer.valueOf(R.color.norsatia_orange));
                    break;
            }
            icon++;
            // Wraps back to 1 after 3, so the colour sequence repeats every three pages.
            if(icon > 3) {
                icon = 1;
            }
            pagerItems.add(ahoyOnboarderCard1);
        }

        setColorBackground(R.color.white);
        showNavigationControls(true);
        setFinishButtonTitle(getString(R.string.common_launch_team));

        setInactiveIndicatorColor(R.color.norsatia_light_grey_text_color);
        setActiveIndicatorColor(R.color.norsatia_blue);
        setColorTextSkipButton(R.color.norsatia_blue);

        setFinishButtonDrawableStyle(ContextCompat.getDrawable(this, R.drawable.launch_team_button));

        // Hands the built cards to the onboarder; an empty page list gives no cards.
        setOnboardPages(pagerItems);

        // The dialog is dismissed only once the cards are set, so loading stays visible until the
        // pages exist.
        dismissDialog();
    }
    public void dismissDialog(){

        // Posting to the main looper lets callbacks on any thread call this while the dialog is
        // touched only on the main thread. The check runs inside the Runnable because the dialog
        // may have closed before the post runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onboardCardChanges(int newIndex) {

    }

}
