/*
 * Loads the event's lineup through LineupPresenter, shows its players in a drag-sortable list, and
 * lets each row's position be picked from a dialog. The lineup's player and position lists are
 * passed to the adapter, so drags and position changes edit the lineup itself, and saving sends
 * that same object. Picking the dialog's last entry opens AddPositionActivity. The new position
 * returns through the POSITION_ADDED notification, which adds it to the lineup and assigns it to
 * the row held in pickingIndex. The presenter answers through showEditLineup, lineupSet and
 * showMessage.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.LineupPlayerBean;
import com.norsatia.sportTeamApp.bean.PositionBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.schedule.SwipeAndDragHelper;
import com.norsatia.sportTeamApp.schedule.adapter.EditLineupAdapter;
import com.norsatia.sportTeamApp.schedule.contract.LineupContract;
import com.norsatia.sportTeamApp.schedule.presenter.LineupPresenter;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the lineup of the event in the "eventBean" extra ("teamBean" is its team): players are
 * put in order by dragging, and each gets a position from the team's positions, or from one added
 * on AddPositionActivity. Saving posts LINEUP_SET and closes the screen.
 */
public class EditLineupActivity extends BaseActivity implements LineupContract.View, NotificationCenter.Notifiable, View.OnClickListener {

    TextView titleTv;
    TextView saveTv;
    TextView eventTitleTv;
    RecyclerView lineupLV;

    TeamBean team;
    EventBean event;
    LineupBean lineup;
    private EditLineupAdapter adapter;
    private LineupContract.Presenter mPresenter;
    /**
     * Request code for AddPositionActivity; the added position itself is taken from the
     * POSITION_ADDED notification.
     */
    private final int ADD_POSITION = 1;
    /**
     * The row whose position is being picked; a position added meanwhile goes to it.
     */
    private int pickingIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_lineup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LineupPresenter(this);
        // Registered for the activity's whole life and removed in onDestroy, so a position added
        // on the other screen is seen while this one is paused.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.POSITION_ADDED, this);
    }

    @Override
    protected void onFirstResume() {
        // This screen has no generated view binding, so its views are looked up here.
        titleTv = findViewById(R.id.tv_title);
        saveTv = findViewById(R.id.tv_save);
        eventTitleTv = findViewById(R.id.tv_event_title);
        lineupLV = findViewById(R.id.lv_lineup);
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveTv.setOnClickListener(this);

        // Both extras are required: the event's name and id are read below, and the team's id is
        // used when no lineup exists yet.
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");

        titleTv.setText(R.string.lineup_lineup_title);
        saveTv.setText(R.string.common_save);
        eventTitleTv.setText(event.getName());

        adapter = new EditLineupAdapter();
        // Empty lists give the adapter data to bind before the load returns; showEditLineup
        // replaces them.
        adapter.refreshDatas(new ArrayList<LineupPlayerBean>(), new ArrayList<PositionBean>());
        adapter.setPositionListener(new EditLineupAdapter.PositionListener() {
            @Override
            public void playerMoved(List<LineupPlayerBean> lineupPlayerBeanList) {
                // The adapter reorders its own list, which is the lineup's player list.
            }

            @Override
            public void positionAdded(List<PositionBean> positionList) {
            }

            @Override
            public void positionPressed(int index) {
                // Every touch event of a row reports here; one picker is enough.
                if (!selectionDialog.isShowing()) {
                    showPositionPicker(index);
                }
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeAndDragHelper(adapter));
        touchHelper.attachToRecyclerView(lineupLV);
        adapter.setTouchHelper(touchHelper);
        lineupLV.setLayoutManager(new LinearLayoutManager(this));
        lineupLV.setAdapter(adapter);

        // The wait dialog stays up until showEditLineup dismisses it.
        showWaitDialog(getString(R.string.common_loading), true, 1);
        mPresenter.loadEditLineup(event.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                saveLineup();
                break;
        }
    }

    /**
     * Lists the team's positions and, last, the entry that adds a new one.
     */
    private void showPositionPicker(final int index) {
        // This is the lineup's own list, so the index picked below points into the list the
        // adapter was given.
        final List<PositionBean> positions = lineup.getPositions();
        List<Bean> options = new ArrayList<>();
        // Each option's id is its index as a string: with three positions the ids are 0, 1 and 2,
        // and the add entry below gets 3.
        for (int i = 0; i < positions.size(); i++) {
            Bean option = new Bean();
            option.setId(String.valueOf(i));
            option.setName(positions.get(i).getName());
            options.add(option);
        }
        Bean addOption = new Bean();
        addOption.setId(String.valueOf(positions.size()));
        addOption.setName(getString(R.string.lineup_add_position));
        options.add(addOption);

        SelectionAdapterInstance.showList(this, selectionDialog, 12, options, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String name, int id) {
                // The add entry's id equals the list size, so with three positions id 3 opens
                // AddPositionActivity and any smaller id is an index into positions.
                if (id == positions.size()) {
                    // Remembered before leaving, because the new position arrives later by
                    // notification and must know which row to fill.
                    pickingIndex = index;
                    Intent intent = new Intent(EditLineupActivity.this, AddPositionActivity.class);
                    intent.putExtra("teamBean", team);
                    intent.putExtra("eventBean", event);
                    startActivityForResult(intent, ADD_POSITION);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                } else {
                    setPosition(index, positions.get(id));
                }
            }
        });
    }

    private void setPosition(int index, PositionBean position) {
        // The range check turns index -1 (no pending pick), or a row that no longer exists, into a
        // no-op.
        if (index >= 0 && index < lineup.getPlayers().size()) {
            // Only the abbreviation is stored on the player, not the position object.
            lineup.getPlayers().get(index).setPosition(position.getAbreviation());
            adapter.notifyItemChanged(index);
        }
    }

    private void saveLineup() {
        // No save before the lineup has loaded, and none while one is in flight. dialogDismissed
        // is set here and cleared by lineupSet or showMessage, so a double tap on Save sends one
        // request.
        if (lineup == null || dialogDismissed) {
            return;
        }
        dialogDismissed = true;
        showSaveDialog(getString(R.string.common_saving), true, 1);
        mPresenter.setLineup(lineup);
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case POSITION_ADDED: {
                // The info is cast to PositionBean; a null one, or one arriving before the lineup
                // has loaded, is ignored.
                PositionBean position = (PositionBean) notification.getInfo();
                if (lineup != null && position != null) {
                    lineup.getPositions().add(position);
                    // The position goes into the lineup's list and the adapter is handed that list
                    // again, so later picks offer it too.
                    adapter.setPositionList(lineup.getPositions());
                    setPosition(pickingIndex, position);
                }
                // Cleared in every case so a later notification cannot fill a stale row.
                pickingIndex = -1;
            }
            break;
        }
    }

    @Override
    public void showEditLineup(LineupBean lineupBean) {
        dismissDialog();
        if (lineupBean == null) {
            // No lineup yet and nothing to start from: an empty one for this event.
            lineupBean = new LineupBean();
            lineupBean.setId("0");
            lineupBean.setTeamId(team.getId());
            lineupBean.setEventId(event.getId());
            lineupBean.setStatus("");
            lineupBean.setPlayers(new ArrayList<LineupPlayerBean>());
            lineupBean.setPositions(new ArrayList<PositionBean>());
        }
        lineup = lineupBean;
        // The lineup's lists are passed here, not copied, so the adapter and the saved lineup work
        // on the same players and positions.
        adapter.refreshDatas(lineup.getPlayers(), lineup.getPositions());
    }

    @Override
    public void lineupSet() {
        dismissDialog();
        dialogDismissed = false;
        // Observers receive the saved lineup as the notification's info; the sender is null.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.LINEUP_SET, lineup);
        goBack();
    }

    @Override
    public void showViewLineup(LineupBean lineupBean) {
    }

    @Override
    public void positionAdded(PositionBean newPosition) {
    }

    @Override
    public void showMessage(String message) {
        // Clearing the flag re-enables Save after a failed request.
        dialogDismissed = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void onDestroy() {
        // The presenter is released and the observer removed before super.onDestroy; mPresenter is
        // null afterwards, so no presenter call may follow.
        mPresenter.onDestroy();
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.POSITION_ADDED, this);
        super.onDestroy();
    }
}
