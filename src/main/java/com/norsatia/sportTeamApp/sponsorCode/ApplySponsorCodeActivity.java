/*
 * Screen that applies a sponsor code to the team passed in the "teamBean" extra. On first resume
 * it asks the presenter for the team's sponsors. The presenter answers through onGetSponsorList,
 * which builds one radio button per sponsor; clicking a button copies that sponsor's code into the
 * code field. The apply row sends the trimmed field text to the presenter, which reports back
 * through onApplySuccess or showMessage, and both re-enable the apply row.
 */
package com.norsatia.sportTeamApp.sponsorCode;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.SponsorBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.sponsorCode.presenter.ApplySponsorCodePresenter;
import com.norsatia.sportTeamApp.sponsorCode.view.ApplySponsorCodeView;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.DialogMaker;

import java.util.ArrayList;
import java.util.List;

public class ApplySponsorCodeActivity extends MvpActivity<ApplySponsorCodeView, ApplySponsorCodePresenter>
        implements ApplySponsorCodeView {

    /**
     * Set in onFirstResume; addSponsor depends on it, so sponsor rows can only be built after that
     * point.
     */
    LayoutInflater inflater;
    @BindView(R.id.llyt_content)
    LinearLayout contentLayout;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.et_sponsor_code)
    EditText sponsorCodeEt;

    private TeamBean teamBean;

    /**
     * Replaced as a whole by onGetSponsorList; radio listeners index into whichever list is
     * current when they are clicked.
     */
    private List<SponsorBean> sponsorList= new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_sponsor_code;
    }

    @Override
    protected void onFirstResume() {
        inflater = getLayoutInflater();

        titleTv.setText(R.string.sponsors_apply_sponsor_code);
        saveTv.setVisibility(View.GONE);

        // The extra is needed later, because the apply click and onApplySuccess both use teamBean
        // directly.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        getPresenter().getSponsorCode(teamBean);
    }

    @Override
    public ApplySponsorCodePresenter createPresenter() {
        return new ApplySponsorCodePresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.llyt_apply})
    public void onClick(View view){
        hideSoftKeyboard();

        switch (view.getId()) {
            case R.id.iv_back :
                goBack();
                break;
            case R.id.llyt_apply :
                // dialogDismissed works as an in-flight flag. It is set here and cleared in
                // onApplySuccess and showMessage, so repeated taps while saving send only one
                // request.
                if( !dialogDismissed ) {
                    dialogDismissed = true;

                    showSaveDialog(getString(R.string.common_saving), true, 1);
                    getPresenter().applySponsorCode(teamBean.getId(), sponsorCodeEt.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onGetSponsorList(List<SponsorBean> sponsorList) {
        this.sponsorList = sponsorList;

        addSponsor();
    }

    private void addSponsor(){
        // The group is inflated with contentLayout as parent only to get its layout params and is
        // added explicitly at the end. Each call appends another group.
        RadioGroup doublerCoinRadioGroup = (RadioGroup) inflater.inflate(
                R.layout.single_choice_parent_layout, contentLayout, false);

        for (int i = 0; i < sponsorList.size(); i ++) {
            String title = sponsorList.get(i).getName();

            RadioButton item = (RadioButton) inflater.inflate(
                    R.layout.single_choice_item_layout, doublerCoinRadioGroup, false);
            item.setText(title);
            item.setOnClickListener(new RadioItemOnClickListener(i));
            // With exactly one sponsor, the button is clicked in code, which checks it and fills
            // in its code without any user input.
            if (sponsorList.size() == 1) {
                item.performClick();
            }

            doublerCoinRadioGroup.addView(item);
        }

        contentLayout.addView(doublerCoinRadioGroup);
    }

    @Override
    public void onApplySuccess(String message) {
        dialogDismissed = false;
        // The team leaves the free plan, and the same object is posted to NotificationCenter as
        // TEAM_UPDATED before the confirmation dialog appears.
        teamBean.setFreePlan(false);
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, teamBean);

        showAlertDialog(null, message,
                new String[]{getString(R.string.common_ok)}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int which, Object data) {
                        goBack();
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {

                    }
                }, true, true, 1);
    }

    @Override
    public void showMessage(String message) {
        dialogDismissed = false;
        showAlertDialog(null, message,
                new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Captures the row index when the row is built and looks up the sponsor's code only when the
     * row is clicked.
     */
    class RadioItemOnClickListener implements View.OnClickListener {
        private int sponsorIndex;

        public RadioItemOnClickListener(int sponsorIndex) {
            this.sponsorIndex = sponsorIndex;
        }

        @Override
        public void onClick(View v) {
            sponsorCodeEt.setText(sponsorList.get(this.sponsorIndex).getCode());
        }
    }
}
