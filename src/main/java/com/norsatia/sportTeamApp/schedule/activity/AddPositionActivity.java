/*
 * Form that creates a new position for a team. onFirstResume prepares a PositionBean tied to the
 * team from the intent. Save checks the abbreviation and description fields, fills the bean, and
 * hands it to the lineup presenter. When the presenter calls positionAdded, the screen closes and
 * posts POSITION_ADDED with the new bean.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.PositionBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.contract.LineupContract;
import com.norsatia.sportTeamApp.schedule.presenter.LineupPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

public class AddPositionActivity extends BaseActivity implements LineupContract.View {
    /**
     * Created in onCreate, so it exists before onFirstResume or any tap that reaches savePosition.
     */
    private LineupContract.Presenter mPresenter;

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.et_abbreviation)
    EditText abbreviationEt;
    @BindView(R.id.et_description)
    EditText descriptionEt;

    EventBean eventBean;
    TeamBean teamBean;
    PositionBean positionBean;

    @Override
    protected void onFirstResume() {
        eventBean = (EventBean) getIntent().getSerializableExtra("eventBean");
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        // The bean starts with only the team id; savePosition fills the rest.
        positionBean = new PositionBean();
        positionBean.setTeamId(teamBean.getId());

        saveTv.setText(R.string.common_add);
        titleTv.setText(R.string.common_new_position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_position;
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                savePosition();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LineupPresenter(this);
    }

    @Override
    public void positionAdded(PositionBean newPositionBean) {
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.POSITION_ADDED, newPositionBean);
    }

    /**
     * Left empty because this screen only adds positions, and the shared lineup contract still
     * requires these callbacks.
     */
    @Override
    public void lineupSet() {

    }

    @Override
    public void showEditLineup(LineupBean lineupBean) {

    }

    @Override
    public void showViewLineup(LineupBean lineupBean) {

    }

    /**
     * Both fields must be non-empty, and the abbreviation may be at most 50 characters: 50 passes,
     * 51 shows the length message.
     */
    public void savePosition() {
        //make sure name and abbreviation are not empty
        if (StringUtil.isEmpty(abbreviationEt.getEditableText().toString()) || StringUtil.isEmpty(descriptionEt.getEditableText().toString())) {
            showMessage(getString(R.string.common_please_enter_both_an_abbreviation_and_a_name));
            return;
        }

        if (abbreviationEt.getEditableText().toString().length() > 50) {
            showMessage(getString(R.string.common_position_abbreviation_must_be_less_than_50_characters));
            return;
        }

        // Set before the request; showMessage sets it back to false after any alert.
        dialogDismissed = true;

        positionBean.setAbreviation(abbreviationEt.getEditableText().toString());
        positionBean.setPositionDescription(descriptionEt.getEditableText().toString());
        // Every new position is saved with status "active" and sport id "0".
        positionBean.setStatus("active");
        positionBean.setSportId("0");
        Log.i("savePosition", "newPosition");
        showSaveDialog(getString(R.string.common_saving), true, 1);
        mPresenter.addPosition(positionBean);
    }

    /**
     * Resets dialogDismissed each time an alert is shown, including the validation prompts in
     * savePosition.
     */
    @Override
    public void showMessage(String msg) {
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
        dialogDismissed = false;
    }
}
