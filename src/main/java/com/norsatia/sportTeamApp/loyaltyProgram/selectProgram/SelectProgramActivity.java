/*
 * Lists a team's loyalty programs and lets the user attach one to a QR code, either adding a new
 * program (addProgram) or switching from the current one. onFirstResume reads the team, QR code
 * and mode from the intent, builds the list, loads the programs off the main thread, and redraws
 * through updateUI. A row tap in ProgramAdapter reaches selectProgram. It saves at once in add
 * mode, or after a confirmation dialog when switching. saveProgram sends the request and, on
 * success, posts a LoyaltyProgramEvent with the returned QRCodeBean and closes the screen.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.selectProgram;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.ProgramBean;
import com.norsatia.sportTeamApp.bean.QRCodeBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.presenter.SelectProgramPresenter;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.view.SelectProgramView;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;

public class SelectProgramActivity extends MvpActivity<SelectProgramView, SelectProgramPresenter>
        implements SelectProgramView {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tv_non_admin_message)
    TextView messageTv;
    @BindView(R.id.llyt_non_admin_message_view)
    LinearLayout messageLy;

    @BindView(R.id.rv_program)
    RecyclerView programRv;
    /**
     * Created in onFirstResume; updateUI relies on it being set.
     */
    private ProgramAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TeamBean teamBean;

    /**
     * Starts empty so the adapter has data before the load, and is replaced by the loaded list in
     * onNext.
     */
    private List<ProgramBean> programList = new ArrayList<>();
    /**
     * Read from the intent. Its program bean supplies the id shown as selected, and its breakdown
     * and auto-renew flags are sent with each save.
     */
    private QRCodeBean qrCodeBean;
    /**
     * True when a program is being added rather than switched. In that case saving skips the
     * confirmation and sends qrCodeId "0".
     */
    private boolean addProgram = false;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_select_program;
    }

    /**
     * Passes the selected id and the current list to the adapter, then shows either the list or,
     * when the list is empty, the message panel with the no-programs text.
     */
    private void updateUI() {
        // Needs a non-null program bean on qrCodeBean. onFirstResume guarantees one when the id is
        // empty or in add mode; otherwise it must come from the intent.
        adapter.setCurrentProgramId(qrCodeBean.getProgramBean().getId());
        adapter.refreshDatas(programList);
        if (programList.size() == 0) {
            programRv.setVisibility(View.GONE);
            messageLy.setVisibility(View.VISIBLE);
            messageTv.setText(R.string.loyalty_no_programs_available);
        } else {
            programRv.setVisibility(View.VISIBLE);
            messageLy.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.common_select_program);
        saveTv.setVisibility(View.GONE);
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        qrCodeBean = (QRCodeBean) getIntent().getSerializableExtra("qrCodeBean");
        // getExtras() must be non-null here. A missing addProgram key reads as false, which means
        // switch mode.
        addProgram = getIntent().getExtras().getBoolean("addProgram");
        // In add mode this replaces any existing program bean in memory. For example, with
        // addProgram true and the QR code on program "7", the current id becomes "-1", so program
        // 7 shows "choose" like the rest.
        if (StringUtil.isEmpty(qrCodeBean.getId()) || addProgram) {// no current program: use a placeholder id
            ProgramBean bean = new ProgramBean();
            bean.setId("-1");
            qrCodeBean.setProgramBean(bean);
        }
        mLayoutManager = new LinearLayoutManager(this);
        programRv.setLayoutManager(mLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(programRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // onNext later replaces programList with a new list, which is why updateUI hands it to the
        // adapter through refreshDatas.
        adapter = new ProgramAdapter(programList, this, R.layout.program_item, qrCodeBean.getProgramBean().getId());
        programRv.setAdapter(adapter);
        // The loading dialog is dismissed in onNext.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        // The request runs on the io scheduler and results arrive on the main thread, so updateUI
        // can touch views.
        getPresenter().getPrograms(teamBean.getId(), true, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ProgramBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ProgramBean> programBeans) {
                        dismissDialog();
                        programList = programBeans;
                        updateUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load errors are shown in an alert through showMessage.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Hides the keyboard before handling the click; only the back icon is bound to this method.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;

        }

    }

    /**
     * Builds the save request: qrCodeId is "0" in add mode and otherwise the QR code's own id, and
     * the two flags become "1" or "0". For example, switching QR code "12" with breakdown shown
     * and auto-renew off sends "12", "1", "0".
     */
    public void saveProgram(ProgramBean bean, int position) {
        String qrCodeId = "0";
        if (!addProgram)
            qrCodeId = qrCodeBean.getId();
        showSaveDialog(getString(R.string.common_saving), true, 1);
        String showBreakDownStr = "0";
        if (qrCodeBean.isShowBreakDown())
            showBreakDownStr = "1";
        String autoRenew = "0";
        if (qrCodeBean.isAutoRenew())
            autoRenew = "1";
        getPresenter().setProgram(teamBean.getId(), bean.getId(), qrCodeId, showBreakDownStr, autoRenew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QRCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // This bean is the QRCodeBean emitted by setProgram, shadowing the ProgramBean
                    // parameter. It is posted for listeners before the screen closes.
                    @Override
                    public void onNext(QRCodeBean bean) {
                        dismissDialog();
                        EventBus.getDefault().post(new LoyaltyProgramEvent(bean));
                        goBack();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Called by ProgramAdapter for a row that is not selected. In add mode it saves at once;
     * otherwise it shows a dialog with Cancel at index 0 and Continue at index 1.
     */
    public void selectProgram(ProgramBean bean, int position) {
        if (addProgram)
            saveProgram(bean, position);
        else
            DialogMaker.showCommonAlertDialog(this, getString(R.string.common_switch_program), getString(R.string.common_switch_program_warning), new String[]{getString(R.string.common_cancel),
                            getString(R.string.common_continue)},
                    new DialogMaker.DialogCallBack() {
                        @Override
                        public void onButtonClicked(Dialog dialog, int position, Object callBackData) {
                            // This position is the dialog button index and shadows the row
                            // position, so saveProgram receives 1 here rather than the row index.
                            if (position == 1)
                                saveProgram(bean, position);

                        }

                        @Override
                        public void onCancelDialog(Dialog dialog, Object callBackData) {

                        }
                    }, true, true, null, R.layout.dialog_disclaimer_layout, true);
    }


    @Override
    public void showMessage(String message) {
        // Shows the message in an alert with a single OK button and no title.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);

    }


    @Override
    public SelectProgramPresenter createPresenter() {
        // The presenter is given this activity as its context.
        return new SelectProgramPresenter(this);
    }
}
