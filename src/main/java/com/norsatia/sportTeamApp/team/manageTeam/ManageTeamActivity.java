/*
 * Shows the user's teams and association registrations in a list where each row's visibility can
 * be toggled and a team can be deleted or left, then saves the visibility changes. onFirstResume
 * builds the list with an empty adapter, sends the adapter's toggle and delete callbacks on to the
 * presenter, and asks the presenter for the first team load. The presenter replies through
 * updateUI, which fills the rows, and showMessage, which reports results. The inherited
 * dialogDismissed flag is shared by saveSettings and showMessage so that only one save runs at a
 * time.
 */
package com.norsatia.sportTeamApp.team.manageTeam;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.ManageTeamBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.team.manageTeam.presenter.ManageTeamPresenter;
import com.norsatia.sportTeamApp.team.manageTeam.view.ManageTeamView;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ManageTeamActivity extends MvpActivity<ManageTeamView,ManageTeamPresenter> implements ManageTeamView {

    private ManageTeamAdapter adapter;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_team;
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.common_manage_teams);
        saveTv.setText(R.string.common_save);

        // One dp converted to pixels gives the gap between rows. The decoration is built with one
        // column, so it acts as a plain vertical list spacer.
        int spacingInPixels = DisplayUtil.dip2px(this, 1);
        recycleView.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, false));
        OverScrollDecoratorHelper.setUpOverScroll(recycleView,OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // The adapter starts with an empty list and gets its rows only when the presenter calls
        // updateUI.
        adapter = new ManageTeamAdapter(new ArrayList<ManageTeamBean>(),this,R.layout.manage_team_item);
        recycleView.setAdapter(adapter);
        adapter.setListener(new ManageTeamAdapter.OnDeleteListener() {
            @Override
            public void onCheck(boolean show, int position) {
                // The new visibility value and the row index go to the presenter, which decides
                // what getChangedTeamsCount reports when the user saves.
                getPresenter().onCheck(show,position);
            }

            @Override
            public void onDelete(ManageTeamBean bean) {
                deleteLeaveTeam(bean);
            }
        });


        // The loading dialog is shown before the request, so the user sees it while the first
        // fetch runs. getTeamData(false, true) passes isSync=false and isFirst=true on to the
        // presenter.
        showWaitDialog(getString(R.string.common_loading),true,1);
        getTeamData(false,true);
    }

    /**
     * Owners get a delete dialog that makes them type the team id to confirm. Anyone else gets a
     * leave dialog with no text field, and confirming it starts leaving the team at once.
     */
    private void deleteLeaveTeam(ManageTeamBean bean){
        boolean isOwner = bean.isTeamOwner();
        final Dialog dialog = new Dialog(this,R.style.DialogNoTitleStyleTranslucentBg);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_edittext_common_layout, null);

        String title;
        String content;
        String confirmText;
        if (isOwner){
             title = getString(R.string.common_delete_team);
             content = getString(R.string.common_delete_team_confirmation,bean.getId());
             confirmText = getString(R.string.common_confirm);
        }else {
             title = getString(R.string.common_are_you_sure);
             content = getString(R.string.common_you_will_no_longer_have_access_to_the_team);
             confirmText = getString(R.string.common_leave_team);
        }

        TextView titleTv = (TextView) layout.findViewById(R.id.dialog_title_tv);
        TextView contentTv = (TextView) layout.findViewById(R.id.dialog_content_tv);
        final EditText confirmEditText = (EditText) layout.findViewById(R.id.et_confirm);
        Button confirmBt = (Button) layout.findViewById(R.id.bt_confirm);
        Button cancelBt = (Button) layout.findViewById(R.id.bt_cancel);
        titleTv.setText(title);
        contentTv.setText(content);
        confirmBt.setText(confirmText);
        // The confirm field shows only for owners, and the owner branch of the click handler is
        // the only code that reads it.
        confirmEditText.setVisibility(isOwner?View.VISIBLE:View.GONE);
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the typed text is checked, so a wrong entry shows an
                // alert and the user has to open the dialog again from the row.
                dialog.dismiss();
                if (isOwner){
                    // The input is trimmed and compared without regard to case. For example, "
                    // AB12 " matches the id "ab12", while "ab1" fails and shows the tip alert.
                    if (confirmEditText.getText().toString().trim().equalsIgnoreCase(bean.getId())){
                        showSaveDialog(getString(R.string.common_deleting),true,1);
                        getPresenter().deleteTeam(bean.getId());
                    }else {
                        showAlertDialog(null, Constants.DELETE_CONFIRM_CHECK_TIP
                                , new String[]{getString(R.string.common_ok)}, true, true, null);
                    }
                }else {
                    showSaveDialog(getString(R.string.common_saving), true, 1);
                    getPresenter().leaveTeam(bean.getId());
                }
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.setCanceledOnTouchOutside (true);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 150 pixels narrower than the screen width stored by the application and is
        // centred on the screen.
        lp.width = LocalApplication.getInstance().screenWidth - 150;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @OnClick({R.id.iv_back
            ,R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                saveSettings();
                break;
        }
    }

    /**
     * Does nothing in demo mode, and also when there is nothing to save. Setting dialogDismissed
     * to true blocks further taps from starting another save until showMessage sets it back to
     * false.
     */
    public void saveSettings(){
        if(super.checkDemoMode())
            return;
        if (!dialogDismissed && getPresenter().getChangedTeamsCount()>0){
            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_saving), true, 1);
            getPresenter().saveTeamSettings();
        }

    }

    @Override
    public void showMessage(String message) {
        // Clears the save guard so the user can save again after a result or an error has been
        // shown.
        dialogDismissed = false;
        showAlertDialog(null, message
                , new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void updateUI(List<ManageTeamBean> teamList) {
        // Gives the adapter the whole list the presenter produced, teams first and then
        // registrations.
        adapter.refreshDatas(teamList);

    }

    @Override
    public ManageTeamPresenter createPresenter() {
        return new ManageTeamPresenter(this);
    }

    private void getTeamData(boolean isSync,boolean isFirst){

        getPresenter().getTeams(isSync,isFirst);
    }
}
