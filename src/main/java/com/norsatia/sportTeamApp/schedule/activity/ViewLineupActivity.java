/*
 * Shows the lineup of one event for one team and lets editors open the edit screen. The event and
 * team arrive as intent extras. onFirstResume sets up the player list and asks the LineupContract
 * presenter for the lineup by event id. The presenter answers through showViewLineup or
 * showMessage, and updateUI then shows either the empty panel or the player list. A pull to
 * refresh or a LINEUP_SET notification repeats the same presenter call, so the screen follows
 * lineups saved elsewhere while it lives.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.PositionBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.adapter.ViewLineupAdapter;
import com.norsatia.sportTeamApp.schedule.contract.LineupContract;
import com.norsatia.sportTeamApp.schedule.presenter.LineupPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ViewLineupActivity extends BaseActivity implements LineupContract.View, NotificationCenter.Notifiable {
    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_event_title)
    TextView eventTitleTv;

    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.llyt_no_lineup_view)
    LinearLayout noLineupView;

    @BindView(R.id.rlyt_content)
    RelativeLayout contentRlyt;

    @BindView(R.id.bt_set_lineup)
    Button setLineupBtn;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.lv_lineup)
    RecyclerView lineupLV;
    TeamBean team;
    EventBean event;
    /**
     * Raw list handed to the adapter when it is built; showViewLineup replaces it with the
     * lineup's players, and updateUI passes the current list to the adapter through refreshDatas.
     */
    List players = new ArrayList();
    /**
     * Request code passed to startActivityForResult in editLineup, so a result from
     * EditLineupActivity can be matched to this launch.
     */
    private final int EDIT_LINEUP = 1;
    /**
     * Null until the presenter delivers a lineup; updateUI treats null as no lineup set yet.
     */
    LineupBean lineup;
    private ViewLineupAdapter adapter;
    private LineupContract.Presenter mPresenter;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Opens EditLineupActivity for the same team and event; CLEAR_TOP clears the activities above
     * an instance already in the task instead of stacking a second copy, and the new screen slides
     * in from the bottom over this one.
     */
    public void editLineup(){
        Intent intent = new Intent(this, EditLineupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", team);
        intent.putExtra("eventBean", event);
        startActivityForResult(intent, EDIT_LINEUP);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_view_lineup;
    }

    @Override
    protected void onFirstResume() {
        // Both extras are needed: the load below uses event.getId(), and updateUI reads event and
        // team without null checks.
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        team = (TeamBean)getIntent().getSerializableExtra("teamBean");

        // The edit text and both panels stay hidden while loading; updateUI decides later which of
        // them to show, based on whether a lineup exists and may be edited.
        saveTv.setVisibility(View.GONE);
        saveTv.setText(R.string.common_edit);

        titleTv.setText(R.string.lineup_lineup_title);
        eventTitleTv.setText("");
        noLineupView.setVisibility(View.GONE);
        contentRlyt.setVisibility(View.GONE);

        this.mLayoutManager  = new LinearLayoutManager(this);
        lineupLV.setLayoutManager(this.mLayoutManager);
        // 1 dp gap between rows, converted to pixels for this screen's density; a one-column
        // spacing decoration plus a vertical divider separates each row.
        int mSpace = DisplayUtil.dip2px(this, 1);
        lineupLV.addItemDecoration(new GridSpacingItemDecoration(1, mSpace, false));
        OverScrollDecoratorHelper.setUpOverScroll(lineupLV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        adapter = new ViewLineupAdapter(players, this, R.layout.view_lineup_player);
        lineupLV.setAdapter(adapter);
        lineupLV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        showWaitDialog(getString(R.string.common_loading), true, 1, true);

        // mPresenter must already exist here; onCreate creates it.
        mPresenter.loadViewLineup(this.event.getId());
    }

    @OnClick({R.id.iv_back, R.id.bt_set_lineup, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                goBack();
                break;
            }
            // The empty-state button and the edit text in the title bar both lead to the same edit
            // screen.
            case R.id.bt_set_lineup:
            case R.id.tv_save: {
                Log.i("set_lineup", "set lineup clicked");
                editLineup();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new LineupPresenter(this);

        // Pull to refresh reloads by event id; the spinner is turned off again in updateUI or
        // showMessage.
        swipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeLayout.setRefreshing(true);
                        mPresenter.loadViewLineup(event.getId());
                    }
                }
        );

        // Registered here and removed in onDestroy, so a LINEUP_SET post causes a reload only
        // while this activity exists.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.LINEUP_SET, this);
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {

        switch (notification.getId()) {
            case LINEUP_SET: {
                // onDestroy nulls the presenter, so a fresh one is made if a notification arrives
                // without one.
                if(mPresenter==null){
                    mPresenter = new LineupPresenter(this);
                }

                // Hides both panels so stale content is not shown while the reload runs.
                noLineupView.setVisibility(View.GONE);
                contentRlyt.setVisibility(View.GONE);

                showWaitDialog(getString(R.string.common_loading), true, 1, true);

                mPresenter.loadViewLineup(this.event.getId());
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released and nulled, which is also the signal onNotification uses to
        // recreate it.
        mPresenter.onDestroy();
        mPresenter = null;

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.LINEUP_SET, this);

        swipeLayout.setRefreshing(false);
        super.onDestroy();
    }

    @Override
    public void showEditLineup(LineupBean lineupBean) {}

    @Override
    public void showViewLineup(LineupBean lineupBean) {
        // The dialog opened here is closed again at the end of updateUI, which runs right after.
        showWaitDialog(getString(R.string.common_loading), true, 1, true);
        this.lineup = lineupBean;
        Log.i("lineup data", "got data");

        // With a null lineup the previous players list is kept, but updateUI ignores it and shows
        // the empty panel.
        if(lineup!=null){
            players = lineup.getPlayers();
        }

        updateUI();
    }

    @Override
    public void lineupSet(){}

    /**
     * Two cases, for example: with lineup null and team.getCanEdit() true, the empty panel shows
     * with the set-lineup button; with a lineup whose isCanEdit() is false, the list shows and the
     * edit text stays hidden.
     */
    public void updateUI(){

        if(lineup==null){
            noLineupView.setVisibility(View.VISIBLE);
            contentRlyt.setVisibility(View.GONE);

            eventTitleTv.setText(event.getName());

            if(team.getCanEdit()){
                setLineupBtn.setVisibility(View.VISIBLE);
            }else{
                setLineupBtn.setVisibility(View.GONE);
            }

        }else{
            noLineupView.setVisibility(View.GONE);
            contentRlyt.setVisibility(View.VISIBLE);

            eventTitleTv.setText(event.getName());

            if(lineup.isCanEdit()){
                saveTv.setVisibility(View.VISIBLE);
            }else{
                saveTv.setVisibility(View.GONE);
            }

            adapter.refreshDatas(players);
        }
        // Runs on both branches, so every load, initial or refresh, clears its spinner and dialog.
        swipeLayout.setRefreshing(false);
        dismissDialog();
    }

    @Override
    public void positionAdded(PositionBean position){}

    @Override
    public void showMessage(String msg){
        // Only the swipe spinner is stopped here; the alert offers a single OK button.
        swipeLayout.setRefreshing(false);
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }
}
