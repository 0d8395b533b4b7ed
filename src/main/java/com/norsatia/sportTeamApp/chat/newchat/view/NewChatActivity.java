/*
 * Hosts the participant picker: a vertical list of the team's players, a horizontal strip of the
 * selected ones, and a second layout for typing a group name. The team comes from the "teamBean"
 * intent extra, and each action passes its id to the presenter, which answers through the
 * NewChatView methods. playerList holds the list last passed to showPlayerList, and both adapter
 * callbacks hand it to the presenter. The selection logic therefore always works on that list.
 */
package com.norsatia.sportTeamApp.chat.newchat.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.GroupMemberBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.chat.newchat.adapter.PlayerAdapter;
import com.norsatia.sportTeamApp.chat.newchat.adapter.SelectedPlayerAdapter;
import com.norsatia.sportTeamApp.chat.newchat.presenter.NewChatPresenter;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建聊天V层
 */
public class NewChatActivity extends MvpActivity<NewChatView, NewChatPresenter> implements NewChatView {

    @BindView(R.id.tv_title)
    TextView mTitleTv;

    @BindView(R.id.tv_save)
    TextView mSaveTv;

    @BindView(R.id.recycleView_player)
    RecyclerView mPlayerRecylerView;

    @BindView(R.id.recycleView_selectd_player)
    RecyclerView mSelectedPlayerRecylerView;

    @BindView(R.id.llyt_select_user)
    LinearLayout mSelectUserLayout;

    @BindView(R.id.llyt_edit_group)
    LinearLayout mEditGroupLayout;

    @BindView(R.id.et_name)
    EditText nameEt;

    /**
     * 球员列表适配器
     */
    @NonNull
    private PlayerAdapter mAdapter;

    /**
     * 已经选择的球员列表适配器
     */
    @NonNull
    private SelectedPlayerAdapter mSelectedAdapter;

    /**
     * 球队实体类
     */
    private TeamBean mTeamBean;

    /**
     * Raw list set by showPlayerList; it stays null until the first load arrives.
     */
    List playerList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_chat;
    }

    @Override
    protected void onFirstResume() {
        // Expects the launching intent to carry a TeamBean under "teamBean"; its id is used for
        // loading and for every create action.
        mTeamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");

        mTitleTv.setText(R.string.chat_select_participants);
        mSaveTv.setText(R.string.common_next);

        //显示选中的球员列表
        LinearLayoutManager selectedPlayerLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mSelectedPlayerRecylerView.setLayoutManager(selectedPlayerLayoutManager);
        final int spacing = DisplayUtil.dip2px(this, 1);
        // Both lists use the same 1dp spacing decoration.
        mSelectedPlayerRecylerView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));
        mSelectedAdapter = new SelectedPlayerAdapter(new ArrayList<>(), this, R.layout.selected_player_list_item);
        mSelectedPlayerRecylerView.setAdapter(mSelectedAdapter);
        // Removing a player from the strip goes through the presenter together with the full list,
        // so the matching row is redrawn and the strip is rebuilt.
        mSelectedAdapter.setOnPlayerUnselected(new SelectedPlayerAdapter.OnPlayerUnselected() {
            @Override
            public void OnPlayerUnselected(@NonNull GroupMemberBean bean) {
                getPresenter().onPlayerUnselected(bean, playerList);
            }
        });

        //显示球员列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mPlayerRecylerView.setLayoutManager(linearLayoutManager);
        mPlayerRecylerView.addItemDecoration(new GridSpacingItemDecoration(1, spacing, false));
        mAdapter = new PlayerAdapter(new ArrayList<>(), this, R.layout.player_list_item);
        mPlayerRecylerView.setAdapter(mAdapter);
        // Fires when a row's check state changes; the presenter then rebuilds the selection from
        // the flags in playerList.
        mAdapter.setOnSelectedPlayerChange(new PlayerAdapter.OnSelectedPlayerChange() {
            @Override
            public void onSelectedPlayerChange() {
                getPresenter().refreshSelectedPlayers(playerList);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @UiThread
            @Override
            public final void onItemClick(@NonNull View view, int position) {
                if (isDestroyed()) {
                    return;
                }
            }
        });

        // The loading dialog opened here is dismissed in showPlayerList.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        getPresenter().getPlayerList(mTeamBean.getId(), true, true);
    }

    @NonNull
    @Override
    public NewChatPresenter createPresenter() {
        return new NewChatPresenter(this);
    }

    @UiThread
    @OnClick({R.id.tv_save, R.id.iv_back, R.id.iv_back_user, R.id.tv_create})
    public void onClick(@NonNull View view) {
        // The keyboard is hidden before any branch runs, so every one of these buttons closes it.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftKeyboard();
                goBack();
                break;
            // Returns from the name editor to the picker and leaves the current selection in
            // place.
            case R.id.iv_back_user:
                mSelectUserLayout.setVisibility(View.VISIBLE);
                mEditGroupLayout.setVisibility(View.GONE);
                hideSoftKeyboard();
                hideSoftKeyboard();
                break;
            case R.id.tv_save:
                // The button reads create with one selection and next otherwise; the presenter
                // picks the matching path.
                getPresenter().doNext(mTeamBean.getId());
                break;
            case R.id.tv_create: //创建群组
                hideSoftKeyboard();
                // Sends the typed name; the presenter rejects an empty name with a message.
                getPresenter().createGroupChat(mTeamBean.getId(), nameEt.getEditableText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    @UiThread
    public final void showMessage(@NonNull String errorStr) {
        // Shows an alert with no title and a single OK button.
        showAlertDialog(null, errorStr, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    @UiThread
    public final void showPlayerList(@NonNull List<GroupMemberBean> beans) {
        dismissDialog();
        // Kept for the adapter callbacks, which need the full list to rebuild the selection.
        playerList = beans;
        mAdapter.refreshDatas(beans);
    }

    @Override
    @UiThread
    public final void updatePlayer(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    @UiThread
    public final void showSelectedPlayerList(@NonNull List<GroupMemberBean> datas) {
        // The selected strip is shown only while at least one player is selected.
        mSelectedPlayerRecylerView.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
        // The save button is hidden while nothing is selected, so doNext only runs with at least
        // one player. Its label follows doNext's branch: one player creates a chat directly, and
        // more players open the name editor.
        mSaveTv.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
        if (datas.size() == 1) {
            mSaveTv.setText(R.string.common_create);
        } else {
            mSaveTv.setText(R.string.common_next);
        }
        mSelectedAdapter.refreshDatas(datas);
    }

    @Override
    public void editGroupName() {
        // Swaps the picker for the name editor, forces the soft keyboard open and puts focus on
        // the name field.
        mSelectUserLayout.setVisibility(View.GONE);
        mEditGroupLayout.setVisibility(View.VISIBLE);
        //弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        nameEt.requestFocus();
    }

    @Override
    public void showSavingSpinner() {
        showSaveDialog(getString(R.string.common_saving), true, 1);
    }

    @Override
    @UiThread
    public final void finishActivity() {
        // Dismisses the saving dialog before leaving the screen.
        dismissDialog();
        goBack();
    }

    @Override
    public void showSeasonContactList(List seasonBeans, HashMap groupMemberMap, HashMap teamBeanMap) {
        // Season contact display is handed to NewChatViewUpdates together with the raw maps.
        NewChatViewUpdates.showSeasonContacts(this, seasonBeans, groupMemberMap, teamBeanMap);
    }
}
