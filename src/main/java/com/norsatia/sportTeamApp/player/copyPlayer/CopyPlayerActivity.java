/*
 * Shows teams as expandable headers with checkable player rows and copies the checked players into
 * the team passed in the intent. The presenter loads the data into showPlayers, which stores the
 * team list and a map from team id to players. Each header tap or checkbox change rebuilds the
 * flat row list from that state and playerIds. Save joins the selected ids and hands them to the
 * presenter. The presenter then calls either saveSucccess or showMessage, and each of these clears
 * the in-progress flag.
 */
package com.norsatia.sportTeamApp.player.copyPlayer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.CopyPlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.player.copyPlayer.presenter.CopyPlayerPresenter;
import com.norsatia.sportTeamApp.player.copyPlayer.view.CopyPlayerView;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Lets the user pick players, grouped by team, to copy.
 **/
public class CopyPlayerActivity extends MvpActivity<CopyPlayerView, CopyPlayerPresenter> implements CopyPlayerView {
    /**
     * These are the ids of checked players across all teams. They are kept here rather than in the
     * rows, so a selection survives collapsing its team.
     */
    @Nonnull
    private final Set<String> playerIds = new HashSet<>();
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.tgl_send_email_invite)
    ToggleButton toggleButton;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @Nonnull
    private CopyPlayerAdapter adapter;
    @Nonnull
    private RecyclerView.LayoutManager mLayoutManager;
    @Nonnull
    private List<CopyPlayerBean> dataList = new ArrayList<>();
    /**
     * An empty string means no team is expanded. At most one team is expanded at a time.
     */
    @Nonnull
    private String expandTeamId = "";
    @Nonnull
    private TeamBean teamBean;
    @Nonnull
    private List<CopyPlayerBean> teamList;
    @Nonnull
    private Map<String, List<CopyPlayerBean>> playersMap;

    @OnClick({R.id.tv_save, R.id.iv_back})
    @UiThread
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.tv_save:
                // The flag blocks a second save while one is in flight and is cleared by
                // saveSucccess or showMessage. Tapping with nothing selected does nothing.
                if (!dialogDismissed && playerIds.size() > 0) {
                    dialogDismissed = true;
                    showSaveDialog(getString(R.string.common_saving), true, 1);
                    String sendInviteFlag = toggleButton.isChecked() ? "1" : "0";
                    // The ids are joined with commas, for example "12,15". HashSet gives no fixed
                    // order, so the order within the string can vary.
                    String players = TextUtils.join(",", playerIds);
                    getPresenter().saveCopyPlayes(teamBean.getId(), players, sendInviteFlag);
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.common_copy_players);
        saveTv.setText(R.string.common_copy);
        // The team arrives as a serializable intent extra. Its id is used both to load candidates
        // and as the save target.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        getPresenter().getCopyPlayers(teamBean.getId(), true, true);
        mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        // Layouts are listed with the team header first and the player row second, matching the
        // adapter's row types 0 and 1.
        adapter = new CopyPlayerAdapter(dataList, this, new int[]{R.layout.item_select_team, R.layout.item_select_player}, new CopyPlayerAdapter.OnItemClickListener() {
            @Override
            public void onTeamClick(String teamId) {
                // Tapping the expanded team collapses it, and tapping any other team switches to
                // that one.
                if (expandTeamId.equals(teamId)) {
                    expandTeamId = "";
                } else {
                    expandTeamId = teamId;
                }
                refreshPlayerList();
            }

            @Override
            public void onCheckBoxClick(String playerId, boolean isChecked) {
                if (isChecked) {
                    playerIds.add(playerId);
                } else {
                    playerIds.remove(playerId);
                }
                refreshPlayerList();
            }
        });
        recycleView.setAdapter(adapter);
        HashMap<String,String> attributes = new HashMap<>();
        attributes.put("type","view_page");
        Global.getInstance().logIntercomEvent("ViewCopyPlayerPage",attributes);
    }

    @UiThread
    private void refreshPlayerList() {
        dataList.clear();
        for (CopyPlayerBean team : teamList) {
            dataList.add(team);
            String teamId = team.getId();
            if (expandTeamId.equals(teamId)) {
                List<CopyPlayerBean> players = playersMap.get(teamId);
                for (CopyPlayerBean player : players) {
                    if (playerIds.contains(player.getId())) {
                        player.setSelected(true);
                    } else {
                        player.setSelected(false);
                    }
                    dataList.add(player);
                }
            }
        }
        adapter.refreshDatas(dataList);
    }

    @UiThread
    @Override
    public final void saveSucccess() {
        dialogDismissed = false;
        dismissDialog();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PLAYER_UPDATED, null);
        goBack();
    }

    @UiThread
    @Override
    public final void showMessage(String info) {
        dialogDismissed = false;
        showAlertDialog(null, info, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @UiThread
    @Override
    public final CopyPlayerPresenter createPresenter() {
        return new CopyPlayerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_player;
    }

    @UiThread
    @Override
    public final void showPlayers(@Nonnull List<CopyPlayerBean> dataList, @Nonnull List<CopyPlayerBean> teamList, @Nonnull Map<String, List<CopyPlayerBean>> playersMap) {
        this.dataList = dataList;
        this.teamList = teamList;
        this.playersMap = playersMap;
        adapter.refreshDatas(dataList);
    }
}
