/*
 * Shows the team's current program from the "qrCodeBean" extra as two checkboxes, and saves them
 * through the presenter's setProgram Observable. The request runs on the io scheduler and is
 * observed on the main thread. A reply updates the same QRCodeBean, posts it on the default
 * EventBus and closes the screen. An error shows its message and leaves both the bean and the
 * screen unchanged.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.editProgram;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.QRCodeBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.loyaltyProgram.editProgram.presenter.EditLoyaltyProgramPresenter;
import com.norsatia.sportTeamApp.loyaltyProgram.editProgram.view.EditLoyaltyProgramView;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.LoyaltyProgramEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Edits the team's current loyalty program: whether players see the points breakdown and whether
 * the program renews by itself. Saving posts a LoyaltyProgramEvent so the QR code screen reloads.
 */
public class EditLoyaltyProgramActivity extends MvpActivity<EditLoyaltyProgramView, EditLoyaltyProgramPresenter>
        implements EditLoyaltyProgramView {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_program_name)
    TextView programNameTv;
    @BindView(R.id.cb_show_breakdown)
    CheckBox showBreakdownCb;
    @BindView(R.id.cb_auto_renew)
    CheckBox autoRenewCb;

    private TeamBean teamBean;
    private QRCodeBean qrCodeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_loyalty_program;
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.loyalty_edit_program);
        // Both extras must be present: the bean's program fills the name here, and saveProgram
        // needs the team id.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        qrCodeBean = (QRCodeBean) getIntent().getSerializableExtra("qrCodeBean");
        programNameTv.setText(qrCodeBean.getProgramBean().getName());
        // The checkboxes start from the values stored in the bean.
        showBreakdownCb.setChecked(qrCodeBean.isShowBreakDown());
        autoRenewCb.setChecked(qrCodeBean.isAutoRenew());
    }

    /**
     * Both back and save hide the keyboard first.
     */
    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                saveProgram();
                break;
        }
    }

    /**
     * The two options are sent as "1" or "0"; the bean passed on keeps the values just saved.
     */
    public void saveProgram() {
        // The boxes are read before the request, so the values sent and later copied into the bean
        // are the ones at the moment of the tap.
        final boolean showBreakDown = showBreakdownCb.isChecked();
        final boolean autoRenew = autoRenewCb.isChecked();
        showSaveDialog(getString(R.string.common_saving), true, 1);
        // Arguments, in order: team id, program id, the two flags, and the bean's own id.
        getPresenter().setProgram(teamBean.getId(), qrCodeBean.getProgramBean().getId(), showBreakDown ? "1" : "0", autoRenew ? "1" : "0", qrCodeBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        dismissDialog();
                        // The bean changes only after the server accepted, so a failed save leaves
                        // the old values in it.
                        qrCodeBean.setShowBreakDown(showBreakDown);
                        qrCodeBean.setAutoRenew(autoRenew);
                        // The event carries this same bean object, now with the new flags.
                        EventBus.getDefault().post(new LoyaltyProgramEvent(qrCodeBean));
                        goBack();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // The error's message becomes the alert's body.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public EditLoyaltyProgramPresenter createPresenter() {
        return new EditLoyaltyProgramPresenter(this);
    }
}
