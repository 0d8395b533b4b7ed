/*
 * Screen for editing the members of a regular group chat. On first resume it reads the
 * GroupChatBean from the launching intent, sets up a one-column player list and asks the presenter
 * for the members. showPlayerList keeps the returned list and gives it to the adapter. Whenever a
 * checkbox changes, the presenter rereads the selected flags from that same list. Save sends the
 * thread id to the presenter, which calls finishActivity when the request succeeds.
 */
package com.norsatia.sportTeamApp.chat.managemembers.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.chat.managemembers.presenter.ManageMembersPresenter;
import com.norsatia.sportTeamApp.chat.newchat.adapter.PlayerAdapter;
import com.norsatia.sportTeamApp.chat.newchat.adapter.SelectedPlayerAdapter;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ManageMembersActivity extends MvpActivity<ManageMembersView, ManageMembersPresenter> implements ManageMembersView {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_save)
    TextView mSaveTv;
    @BindView(R.id.recycleView_player)
    RecyclerView mPlayerRecylerView;
    private GroupChatBean mGroupChatBean;
    @NonNull
    private PlayerAdapter mAdapter;
    /**
     * Set by showPlayerList to the list the adapter shows. The selection-change callback passes it
     * back to the presenter.
     */
    List memberList;
    @NonNull
    private SelectedPlayerAdapter mSelectedAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_members;
    }

    @Override
    protected void onFirstResume() {
        // The intent must carry the chat under the key "groupChatBean". Its name, thread id and
        // team id are read right away.
        this.mGroupChatBean = (GroupChatBean) this.getIntent().getSerializableExtra("groupChatBean");
        this.mTitleTv.setText(this.mGroupChatBean.getName());
        this.mSaveTv.setText(R.string.common_save);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.mPlayerRecylerView.setLayoutManager(layoutManager);
        // 1 dp converted to pixels, used as the gap between rows in a single-column spacing
        // decoration.
        int space = DisplayUtil.dip2px(this, 1.0F);
        this.mPlayerRecylerView.addItemDecoration(new GridSpacingItemDecoration(1, space, false));
        // Starts out empty. showPlayerList fills it through refreshDatas.
        PlayerAdapter playerAdapter = new PlayerAdapter(new ArrayList<>(), this, R.layout.player_list_item);
        this.mAdapter = playerAdapter;
        this.mPlayerRecylerView.setAdapter(this.mAdapter);
        this.mAdapter.setOnSelectedPlayerChange(new PlayerAdapter.OnSelectedPlayerChange() {
            @Override
            public void onSelectedPlayerChange() {
                ManageMembersPresenter presenter = ManageMembersActivity.this.getPresenter();
                // Instead of tracking single toggles, the presenter rescans every bean in
                // memberList for its selected flag.
                presenter.refreshSelectedPlayers(ManageMembersActivity.this.memberList);
            }
        });
        String loadingText = this.getString(R.string.common_loading);
        // This dialog is dismissed in showPlayerList once the member list arrives.
        this.showWaitDialog(loadingText, true, 1);
        // The two true flags ask for players and for players-and-managers.
        this.getPresenter().getMemberList(this.mGroupChatBean.getThreadId(), this.mGroupChatBean.getTeamId(), true, true);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    @UiThread
    public void onClick(View view) {
        // The keyboard is hidden before going back or saving.
        this.hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                this.goBack();
                break;
            case R.id.tv_save:
                // The selected ids come from the presenter's own map, not from this activity.
                this.getPresenter().editGroupChatMembers(this.mGroupChatBean.getThreadId());
                break;
            default:
        }

    }

    @Override
    @UiThread
    public final void finishActivity() {
        // The saving dialog is dismissed before the activity is left.
        this.dismissDialog();
        this.goBack();
    }

    @Override
    @UiThread
    public final void showPlayerList(@NonNull List<GroupMemberBean> memberDatas) {
        this.dismissDialog();
        this.memberList = memberDatas;
        this.mAdapter.refreshDatas(memberDatas);
    }

    @Override
    @UiThread
    public final void showMessage(@NonNull String message) {
        // An alert with no title and a single OK button.
        this.showAlertDialog(null, message, new String[]{this.getString(R.string.common_ok)}, true, true, null);
    }


    @Override
    public ManageMembersPresenter createPresenter() {
        return new ManageMembersPresenter(this);
    }


    @Override
    public void showSeasonContactList(List seasonChatList, HashMap teamMemberMap, HashMap teamMap) {
        // Season data is handed to ManageMembersViewHelper.updateMembers.
        ManageMembersViewHelper.updateMembers(this, seasonChatList, teamMemberMap, teamMap);
    }


    @Override
    public void showSavingSpinner() {
        String savingText = this.getString(R.string.common_saving);
        // The dialog stays up until finishActivity dismisses it.
        this.showSaveDialog(savingText, true, 1);
    }

}
