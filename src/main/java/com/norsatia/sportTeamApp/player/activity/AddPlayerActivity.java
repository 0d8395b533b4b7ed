/*
 * Add-player screen. On first resume it reads a TeamBean from the intent, treats an empty team
 * type as adult, shows or hides fields by type, and formats the phone number as it is typed.
 * Saving trims the form into a reused PlayerBean and encodes the three toggles as "1" or "0". It
 * passes both to the presenter with the team id and type, guarded by dialogDismissed so further
 * taps are ignored while a request is pending. The presenter answers through showMessage, which
 * allows saving again, or addSuccess, which closes the screen and posts PLAYER_UPDATED. A picked
 * contact comes back through onContactSelected and fills name, email and phone.
 */
package com.norsatia.sportTeamApp.player.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.player.contract.PlayerContract;
import com.norsatia.sportTeamApp.player.presenter.PlayerPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.PhontUtil;
import com.norsatia.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class AddPlayerActivity extends BaseActivity implements PlayerContract.View {
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_back)
    ImageView backIv;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView titleTv;
    /**
     * 保存
     */
    @BindView(R.id.tv_save)
    TextView saveTv;
    /**
     * 姓名
     */
    @BindView(R.id.et_name)
    EditText nameEt;
    /**
     * 联系姓名
     */
    @BindView(R.id.et_contact_name)
    EditText contactNameEt;
    /**
     * 邮箱
     */
    @BindView(R.id.et_email)
    EditText emailEt;
    /**
     * 手机号
     */
    @BindView(R.id.et_phone)
    EditText phoneEt;
    /**
     * 姓名
     */
    @BindView(R.id.til_name)
    TextInputLayout nameTil;
    /**
     * 邮箱
     */
    @BindView(R.id.til_email)
    TextInputLayout emailTil;
    /**
     * 联系姓名
     */
    @BindView(R.id.til_contact_name)
    TextInputLayout contactNameTil;
    /**
     * 是否管理员
     */
    @BindView(R.id.tgl_team_admin)
    ToggleButton teamAdminTgl;
    /**
     * 是否球员管理员
     */
    @BindView(R.id.tgl_player_admin)
    ToggleButton playerAdminTgl;
    /**
     * 是否发送邮件邀请
     */
    @BindView(R.id.tgl_send_email_invite)
    ToggleButton sendEmailInviteTgl;
    /**
     * 联系人姓名
     */
    @BindView(R.id.llyt_contact_name)
    LinearLayout contactNameLlyt;
    /**
     * Created in onCreate with this activity as its view; released and set to null in onDestroy,
     * so it must not be used after that.
     */
    private PlayerContract.Presenter mPresenter;
    /**
     * Single instance reused across saves: each save tap overwrites all six fields it sets, and
     * position and jersey are always sent as empty strings.
     */
    private PlayerBean playerBean = new PlayerBean();
    /**
     * Team 实体
     */
    private TeamBean teamBean;

    /**
     * 设置 UI 更新
     *
     * @param map 更新数据
     */
    private void updateUI(HashMap<String, String> map) {
        // Only the name, email and phone keys are read; any other entries in the map, including a
        // contact name, are ignored here.
        nameEt.setText(map.get("name"));
        emailEt.setText(map.get("email"));
        phoneEt.setText(map.get("phone"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_player;
    }

    @OnClick({R.id.iv_back, R.id.iv_name_plus, R.id.tv_save})
    public void onClick(View view) {
        // Runs for every bound click, so the keyboard is dismissed before going back, opening the
        // contact picker or saving.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_name_plus:
                selectFromContact();
                break;
            case R.id.tv_save:
                // Each value is trimmed, so a field holding only spaces is sent as an empty
                // string.
                playerBean.setName(nameEt.getText().toString().trim());
                playerBean.setEmail(emailEt.getText().toString().trim());
                playerBean.setPhone(phoneEt.getText().toString().trim());
                playerBean.setPosition("");
                playerBean.setJersey("");
                playerBean.setContactName(contactNameEt.getText().toString().trim());
                // The presenter takes these flags as strings: a checked toggle becomes "1" and an
                // unchecked one "0".
                String isTeamAdmin = teamAdminTgl.isChecked() ? "1" : "0";
                String isPlayerAdmin = playerAdminTgl.isChecked() ? "1" : "0";
                String isSendEmailInvites = sendEmailInviteTgl.isChecked() ? "1" : "0";
                // teamBean is assigned in onFirstResume, so a save relies on that having run; by
                // then an empty team type has already been replaced with "adult".
                String teamId = teamBean.getId();
                String teamType = teamBean.getTeamType();
                // Re-entry guard: the first tap sets dialogDismissed, shows the saving dialog and
                // calls addPlayer; further taps do nothing until showMessage or addSuccess clears
                // the flag.
                if (!dialogDismissed) {
                    dialogDismissed = true;
                    showSaveDialog(getString(R.string.common_saving), true, 1);
                    mPresenter.addPlayer(playerBean, isTeamAdmin, isPlayerAdmin, isSendEmailInvites, teamId, teamType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is handed this activity as its view, and it must exist before the save
        // button can work.
        mPresenter = new PlayerPresenter(this);
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(getResources().getString(R.string.common_add_player));
        saveTv.setText(getString(R.string.common_save));
        // The caller must supply a serialized TeamBean under the "teamBean" extra; the rest of
        // this method and every save dereference it.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        String type = teamBean.getTeamType();
        // An empty team type is treated as adult and written back to the bean, so the later save
        // also sends "adult" as the team type.
        if (StringUtil.isEmpty(type)) {
            type = "adult";
            teamBean.setTeamType(type);
        }
        // Adult hides the contact-name row; youth shows it and switches the name and email hints
        // to their required-field wording; any other type leaves the layout as it is.
        switch (type) {
            case "adult":
                contactNameLlyt.setVisibility(View.GONE);
                break;
            case "youth":
                contactNameLlyt.setVisibility(View.VISIBLE);
                nameTil.setHint(getString(R.string.common_player_name_required));
                emailTil.setHint(getString(R.string.common_contact_email_required));
                break;
            default:
                break;
        }
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text re-enters this watcher, so the text is replaced only when
                // formatting changed it. The nested call then finds the text already formatted and
                // stops, provided formatPhone returns formatted input unchanged. After a
                // replacement the cursor is moved to the end.
                if (phoneEt.getEditableText().toString().trim().length() > 0) {
                    String originalString = phoneEt.getEditableText().toString().trim();
                    String formattedString = PhontUtil.formatPhone(originalString);
                    if (!originalString.equalsIgnoreCase(formattedString)) {
                        phoneEt.setText(formattedString);
                        phoneEt.setSelection(formattedString.length());
                    }
                }
            }
        });
        // Records a ViewAddPlayerPage event tagged with type view_page.
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewAddPlayerPage", eventAttributes);
    }

    @Override
    public void showPlayer(PlayerBean playerBean, List<ContactBean> contactBeans) {
        // No Action
    }

    @Override
    public void showMessage(String msg) {
        // Clearing the guard lets the user tap save again after an error; the message is shown
        // with a single OK button.
        dialogDismissed = false;
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void addSuccess() {
        // Clears the guard and the saving dialog before leaving, then posts PLAYER_UPDATED with no
        // sender or payload.
        dialogDismissed = false;
        dismissDialog();
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PLAYER_UPDATED, null);
    }

    @Override
    public void editSuccess() {
        // No Action
    }

    @Override
    public void deleteSuccess() {
        // No Action
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down and dropped before the base class is destroyed.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onContactSelected(HashMap contactMap) {
        // The raw map is logged, copied into the form, then passed on to the base class.
        Log.i(TAG, "contactMap = " + contactMap);
        updateUI(contactMap);
        super.onContactSelected(contactMap);
    }
}
