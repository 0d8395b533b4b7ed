/*
 * Screen for renaming a group chat: it loads the chat bean from the launching intent, fills the
 * name field and forwards taps to the presenter. Save sends the chat's thread id with the typed
 * text, and back leaves the screen. It implements the view contract by showing an alert for
 * messages, a saving dialog while the request runs, and goBack to close after success.
 */
package com.norsatia.sportTeamApp.chat.editchatname.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.chat.editchatname.presenter.EditGroupNamePresenter;

public class EditGroupNameActivity extends MvpActivity<EditGroupNameView, EditGroupNamePresenter>
        implements EditGroupNameView {
    private GroupChatBean mGroupChatBean;
    @BindView(R.id.et_name)
    EditText nameEt;

    @OnClick({R.id.tv_save, R.id.iv_back_user})
    @UiThread
    public void onClick(View v) {
        // Hiding the keyboard first covers both buttons, and the back case hides it again after
        // goBack.
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.iv_back_user:
                goBack();
                hideSoftKeyboard();
                break;
            case R.id.tv_save:
                // mGroupChatBean stays null when the intent carried no bean, so there is no
                // thread to save to in that state.
                if (null == mGroupChatBean) {
                    break;
                }
                getPresenter().saveGroupChatName(mGroupChatBean.getThreadId(), nameEt.getEditableText().toString());
                break;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        showAlertDialog(null, message, new String[]{
                getString(R.string.common_ok)
        }, true, true, null);
    }

    @NonNull
    @Override
    public EditGroupNamePresenter createPresenter() {
        return new EditGroupNamePresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // The bean arrives serialized under the "groupChatBean" key; if it is absent, the field
        // stays empty and save does nothing.
        mGroupChatBean = (GroupChatBean) getIntent().getSerializableExtra("groupChatBean");
        if (null == mGroupChatBean) {
            return;
        }
        nameEt.setText(mGroupChatBean.getName());
        nameEt.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_group_name;
    }

    @UiThread
    @Override
    public final void showSavingSpinner() {
        showSaveDialog(getString(R.string.common_saving), true, 1);
    }

    @UiThread
    @Override
    public final void finishActivity() {
        // Success closes through the same goBack path as the back button.
        goBack();
    }
}
