/*
 * Runs the screen where a team's players are checked in for one event. It loads the event details,
 * the roster, a pool of temporary players and the starting positions from EventModelImpl. The user
 * can then toggle players, add new or reuse earlier temporary players, edit jersey and position,
 * and assign checked-in players to starting positions, before the checked-in set is posted back.
 * State is held in four lists: roster (the shown rows), temporaryPlayers (temporary players
 * currently off the roster), starters, and starterAssignments (one player/position map per
 * starting position). Every roster change ends in sortRoster, which re-sorts, recounts
 * checkedInCount and hands the list to the adapter. The add-player, starter and submit paths read
 * data that only exists after getDetails succeeds.
 */
package com.norsatia.sportTeamApp.schedule.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GamedayMatchupBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.RosterCheckInEventDetailsBean;
import com.norsatia.sportTeamApp.bean.SportPlayerPositionBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.player.model.OnPlayerListener;
import com.norsatia.sportTeamApp.player.model.PlayerModelImpl;
import com.norsatia.sportTeamApp.player.model.PlayerListenerNotifier;
import com.norsatia.sportTeamApp.schedule.adapter.StartingPlayersAdapter;
import com.norsatia.sportTeamApp.schedule.adapter.TeamRosterAdapter;
import com.norsatia.sportTeamApp.schedule.model.EventDetailResult;
import com.norsatia.sportTeamApp.schedule.model.EventModelImpl;
import com.norsatia.sportTeamApp.schedule.model.EventNotifier;
import com.norsatia.sportTeamApp.schedule.model.OnEventListener;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the BaseActivity hooks: getLayoutId supplies the layout, onCreate builds the two models,
 * and onFirstResume wires both lists and starts the load. The edit, add, toggle and submit
 * handlers all work on the shared lists declared below.
 */
public class RosterCheckinActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.event_title_tv)
    TextView eventTitleTV;
    @BindView(R.id.event_location_tv)
    TextView eventLocationTV;
    @BindView(R.id.event_datetime_tv)
    TextView eventDateTimeTV;

    /**
     * Wraps the starters list. It is hidden in onCreate and made visible by setupStartedView only
     * when the loaded event has at least one starting position.
     */
    @BindView(R.id.starters_view)
    LinearLayout startersView;
    @BindView(R.id.lv_team_starters)
    RecyclerView teamStartersRV;
    private RecyclerView.LayoutManager mStartingPlayersLayoutManager;

    @BindView(R.id.lv_team_roster)
    RecyclerView teamRosterRV;
    private RecyclerView.LayoutManager mTeamRosterLayoutManager;

    @BindView(R.id.add_temporary_player_btn)
    TextView addTemporaryPlayerBtn;
    @BindView(R.id.checkin_team_btn)
    TextView checkinTeamBtn;

    @BindView(R.id.select_all_view)
    LinearLayout selectAllView;
    @BindView(R.id.select_all_tv)
    TextView selectAllTV;

    @BindView(R.id.add_temporary_player_view)
    LinearLayout addTemporaryPlayerView;

    /**
     * Both adapters are built over the initial empty lists. After getDetails replaces those lists,
     * the new ones are passed in again through refreshDatas.
     */
    private StartingPlayersAdapter startingPlayersAdapter;
    private TeamRosterAdapter teamRosterAdapter;

    /**
     * event and team come from the intent. eventDetails stays null until getDetails succeeds, so
     * anything that reads it must run after that load.
     */
    EventBean event;
    TeamBean team;
    RosterCheckInEventDetailsBean eventDetails;

    EventModelImpl eventModel;
    PlayerModelImpl playerModel;

    /**
     * These dialogs are kept as fields so server callbacks can dismiss them once a request
     * returns, rather than when the button is pressed.
     */
    Dialog addPlayerDialog;
    Dialog editPlayerDialog;

    /**
     * Holds PlayerBean objects only; the comparators in sortRoster cast every element. Temporary
     * players move between roster and temporaryPlayers, so each one is in at most one of the two
     * lists.
     */
    List roster = new ArrayList();
    List temporaryPlayers = new ArrayList();
    /**
     * Holds one HashMap per starting position, with string keys player_id and
     * starter_sport_position_id. player_id is "0" when no roster player holds the position;
     * submitTeamCheckin reads these maps.
     */
    List starterAssignments = new ArrayList();
    List starters = new ArrayList();

    /**
     * Set by each edit, toggle and add. It is cleared only by showSuccessMessage, and goBack
     * checks it to decide whether to ask before leaving.
     */
    boolean hasUnsavedChanges = false;
    /**
     * Only accurate after refreshRosterList runs. This holds because every roster mutation ends in
     * sortRoster, which calls it; validateCheckIn and selectOrDeselectAllPlayers both rely on the
     * count.
     */
    int checkedInCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.roster_checkin_activity;
    }

    @Override
    protected void onFirstResume() {
        // Both extras must be present. team is dereferenced on the next line, and event is used in
        // getDetails.
        team = (TeamBean) getIntent().getSerializableExtra("teamBean");
        event = (EventBean) getIntent().getSerializableExtra("eventBean");
        titleTv.setText(team.getName());

        // Gives a single-column layout with a 1 dp gap converted to pixels. The same values are
        // used for both lists so their rows line up.
        int spanCount = 1;
        int spacing = DisplayUtil.dip2px(this, 1);
        boolean includeEdge = false;

        // starters layout manager
        mStartingPlayersLayoutManager = new LinearLayoutManager(this);
        teamStartersRV.setLayoutManager(mStartingPlayersLayoutManager);
        teamStartersRV.setNestedScrollingEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(teamStartersRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Tapping a starter row's control calls back with that position's index into starters.
        // This opens the picker of checked-in players.
        startingPlayersAdapter = new StartingPlayersAdapter(starters, this, R.layout.starting_position_cell, new StartingPlayersAdapter.ActionListener() {
            @Override
            public void showSelectPlayerPicker(int index) {
                showSelectPlayerListDialog(index);
            }
        });

        teamStartersRV.setAdapter(startingPlayersAdapter);
        teamStartersRV.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        // The starter row click is deliberately a no-op. Selection goes only through the
        // ActionListener above.
        startingPlayersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // roster layout manager
        mTeamRosterLayoutManager = new LinearLayoutManager(this);
        teamRosterRV.setLayoutManager(mTeamRosterLayoutManager);
        teamRosterRV.setNestedScrollingEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(teamRosterRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // The edit control on a roster row reports the row index. editPlayerClicked then reads
        // roster.get(index) directly, so the index must match the current sorted order.
        teamRosterAdapter = new TeamRosterAdapter(roster, this, R.layout.rostered_players_cell, new TeamRosterAdapter.ActionListener() {
            @Override
            public void editPlayer(int index) {
                editPlayerClicked(index);
            }
        });

        teamRosterRV.setAdapter(teamRosterAdapter);
        teamRosterRV.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        // Tapping a roster row flips that player's check-in. A temporary player who becomes
        // unchecked leaves the roster.
        teamRosterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                togglePlayerCheckin(position);
            }
        });

        // The wait dialog stays up until updateUI or a failure callback in getDetails dismisses
        // it.
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        getDetails();
    }

    /**
     * With an empty temporary pool it goes straight to the add form. Otherwise it offers a list
     * whose first entry creates a new player and whose other entries reuse pooled players. For
     * example, a pool of two gives three rows.
     */
    public void addTemporaryPlayerClicked() {
        if (temporaryPlayers.size() > 0) {
            List list = new ArrayList<Bean>();
            Bean newBean = new Bean();
            // The id "-1" marks the create-new row. The selection callback compares against the
            // int -1 to tell it apart from real player ids.
            newBean.setId("-1");
            String label = getString(R.string.add_new_xs, eventDetails.getTemporaryPlayerName());
            newBean.setName(label);
            list.add(newBean);
            for (int i = 0; i < temporaryPlayers.size(); i++) {
                PlayerBean bean = (PlayerBean) temporaryPlayers.get(i);
                list.add(bean);
            }

            SelectionAdapterInstance.showList(this, selectionDialog, 34, list, new SelectionAdapterInstance.ListListener() {
                @Override
                public void selectItem(int index, String name, int id) {
                    // The selection reports the id as an int. It is turned back into a string such
                    // as "42" to match PlayerBean ids, which are strings.
                    if (id != -1) {
                        // they have selected a temporary player from the list
                        for (int i = 0; i < temporaryPlayers.size(); i++) {
                            PlayerBean ppb = (PlayerBean) temporaryPlayers.get(i);
                            if (ppb.getId().equalsIgnoreCase(id + "")) {
                                addTemporaryPlayerToRoster(ppb);
                                break;
                            }
                        }
                    } else {
                        openAddTemporaryPlayerModal();
                    }
                }
            });
        } else {
            openAddTemporaryPlayerModal();
        }
    }

    /**
     * Used both for reused pool players and for players just created on the server. The player is
     * checked in, moved from the pool to the roster, and the roster is re-sorted, which also
     * updates the count and the label.
     */
    public void addTemporaryPlayerToRoster(PlayerBean tempPlayer) {
        hasUnsavedChanges = true;
        tempPlayer.setCheckedIn(true);
        roster.add(tempPlayer);
        temporaryPlayers.remove(tempPlayer);
        sortRoster("number");
    }

    /**
     * A null player means the picked id matched nobody on the roster, and the position is left
     * unchanged. Otherwise the position bean records the player, and the matching assignment map
     * is replaced.
     */
    public void assignedStarter(int index, PlayerBean playerBean) {
        if (playerBean == null) {
            return;
        }

        SportPlayerPositionBean starterBean = (SportPlayerPositionBean) starters.get(index);
        starterBean.setStarterPlayerId(playerBean.getId());
        starterBean.setStarterPlayerName(playerBean.getName());

        starters.set(index, starterBean);

        HashMap map = new HashMap();
        map.put("player_id", playerBean.getId());
        map.put("starter_sport_position_id", starterBean.getId());

        // find existing assignment
        for (int i = 0; i < starterAssignments.size(); i++) {
            HashMap oldMap = (HashMap) starterAssignments.get(i);
            String starterID = (String) oldMap.get("starter_sport_position_id");
            if (starterID.equalsIgnoreCase(starterBean.getId())) {
                starterAssignments.set(i, map);
                break;
            }
        }

        // Hands the list to the starters adapter so the row shows the new starter name.
        startingPlayersAdapter.refreshDatas(starters);
    }

    /**
     * Opens a modal to change one player's position and jersey. "This game" keeps the change local
     * until check-in is submitted. "Permanently" saves it to the server first and updates the row
     * only on success.
     */
    public void editPlayerClicked(int index) {
        // pb is the roster's own object, not a copy. The setters below therefore change the roster
        // entry directly, and roster.set later stores the same reference.
        PlayerBean pb = (PlayerBean) roster.get(index);

        editPlayerDialog = new Dialog(this);
        editPlayerDialog.setContentView(R.layout.edit_rostered_player_modal);
        editPlayerDialog.setTitle("");
        editPlayerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView closeIv = (ImageView) editPlayerDialog.findViewById(R.id.iv_close);
        Button closeBtn = (Button) editPlayerDialog.findViewById(R.id.btn_close);
        TextView titleTV = (TextView) editPlayerDialog.findViewById(R.id.title_tv);

        TextView nameTV = (TextView) editPlayerDialog.findViewById(R.id.name_tv);
        EditText positionEt = (EditText) editPlayerDialog.findViewById(R.id.et_player_position);
        EditText jerseyEt = (EditText) editPlayerDialog.findViewById(R.id.et_player_number);

        nameTV.setText(pb.getName());
        positionEt.setText(pb.getPosition());
        jerseyEt.setText(pb.getJersey());

        Button thisGameBtn = (Button) editPlayerDialog.findViewById(R.id.this_game_btn);
        Button permanentlyBtn = (Button) editPlayerDialog.findViewById(R.id.permanently_btn);
        Button cancelBtn = (Button) editPlayerDialog.findViewById(R.id.cancel_btn);

        // Position is checked before jersey. The first empty field is outlined in red with a
        // message and stops the save; a filled field gets its grey outline back.
        thisGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensure position is set

                String editText = positionEt.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(editText)) {
                    positionEt.setBackgroundResource(R.drawable.border_grey_white_background);
                } else {
                    String msg = getString(R.string.common_please_enter_position);
                    showMessage(msg);
                    positionEt.setBackgroundResource(R.drawable.border_red_white_background);
                    return;
                }

                // ensure jersey number has been entered
                String editText2 = jerseyEt.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(editText2)) {
                    jerseyEt.setBackgroundResource(R.drawable.border_grey_white_background);
                } else {
                    String msg = getString(R.string.common_please_enter_jersey_number);
                    showMessage(msg);
                    jerseyEt.setBackgroundResource(R.drawable.border_red_white_background);
                    return;
                }

                pb.setJersey(jerseyEt.getEditableText().toString().trim());
                pb.setPosition(positionEt.getEditableText().toString().trim());
                // The position is sent as free text, and the sport position id is fixed at "0".
                // submitTeamCheckin also sends "0" for every player.
                pb.setSportPositionId("0");
                pb.setTeamId(team.getId());

                editPlayerOneTime(index, pb);
            }
        });

        // Uses the same checks as the this-game button, but the result is sent to the server
        // through editPlayerPermanently.
        permanentlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensure position is set

                String editText = positionEt.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(editText)) {
                    positionEt.setBackgroundResource(R.drawable.border_grey_white_background);
                } else {
                    String msg = getString(R.string.common_please_enter_name);
                    showMessage(msg);
                    positionEt.setBackgroundResource(R.drawable.border_red_white_background);
                    return;
                }

                // ensure jersey number has been entered
                String editText2 = jerseyEt.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(editText2)) {
                    jerseyEt.setBackgroundResource(R.drawable.border_grey_white_background);
                } else {
                    String msg = getString(R.string.common_please_enter_name);
                    showMessage(msg);
                    jerseyEt.setBackgroundResource(R.drawable.border_red_white_background);
                    return;
                }

                pb.setJersey(jerseyEt.getEditableText().toString().trim());
                pb.setPosition(positionEt.getEditableText().toString().trim());
                pb.setSportPositionId("0");
                pb.setTeamId(team.getId());

                editPlayerPermanently(index, pb);
            }
        });

        // Closing by any of the three controls leaves the player unchanged, because the setters
        // only run after both checks pass in an action button.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlayerDialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlayerDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlayerDialog.dismiss();
            }
        });

        editPlayerDialog.show();
    }

    /**
     * Local-only edit: dismiss the modal, mark the page dirty, and re-sort. The jersey may have
     * changed the player's place in number order.
     */
    public void editPlayerOneTime(int index, PlayerBean pb) {
        editPlayerDialog.dismiss();
        hasUnsavedChanges = true;
        roster.set(index, pb);
        sortRoster("number");
    }

    /**
     * The page is marked dirty before the request. Only onSuccess and the two failure callbacks
     * below take UI action; the other callbacks just forward to PlayerListenerNotifier.
     */
    public void editPlayerPermanently(int index, PlayerBean pb) {
        hasUnsavedChanges = true;

        // first we save the player on the server
        showSaveDialog(getString(R.string.common_saving), true, 1);

        OnPlayerListener playerListener = new OnPlayerListener() {
            @Override
            public void onAddSuccess() {
                PlayerListenerNotifier.notifyAddSuccess(this);
            }

            @Override
            public void onFailure(String message) {
                PlayerListenerNotifier.notifyFailure(this, message);
                // On failure the edit modal stays open, so the user can retry or cancel.
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onSuccess() {
                PlayerListenerNotifier.notifySuccess(this);
                // The edit modal closes only here, once the server has accepted the change. The
                // row is then re-sorted by the possibly new jersey.
                editPlayerDialog.dismiss();
                dismissDialog();

                // update our rosters info
                roster.set(index, pb);
                sortRoster("number");
            }

            @Override
            public void onDeleteSuccess() {
                PlayerListenerNotifier.notifyDeleteSuccess(this);
            }

            @Override
            public void onFailureException(String message) {
                PlayerListenerNotifier.notifyFailureException(this, message);
                dismissDialog();
                showMessage(message);

            }

            @Override
            public void onEditSuccess() {
                PlayerListenerNotifier.notifyEditSuccess(this);
            }

            @Override
            public void onUploadSuccess() {
                PlayerListenerNotifier.notifyUploadSuccess(this);
            }

            @Override
            public void onSuccess(PlayerBean bean) {
                PlayerListenerNotifier.notifySuccessWithPlayer(this, bean);
            }

            @Override
            public void onSuccess(PlayerBean bean, List list) {
                PlayerListenerNotifier.notifySuccessWithPlayerAndContacts(this, bean, list);
            }
        };

        playerModel.editPlayerJerseyAndPosition(pb, playerListener);
    }

    @Override
    public void goBack() {
        if (hasUnsavedChanges) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(getString(R.string.you_have_unsaved_changes_on_this_page_do_you_want_to_discard_them));

            builder.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // super.goBack is called directly because calling this class's goBack would
                    // show the prompt again.
                    RosterCheckinActivity.super.goBack();
                }
            });

            builder.setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            super.goBack();
        }
    }

    /**
     * ButterKnife routes these four views here, and the switch sends each one to its handler.
     */
    @OnClick({R.id.add_temporary_player_btn, R.id.iv_back, R.id.select_all_tv, R.id.checkin_team_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_temporary_player_btn:
                addTemporaryPlayerClicked();
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.select_all_tv:
                selectOrDeselectAllPlayers();
                break;
            case R.id.checkin_team_btn:
                submitTeamCheckin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventModel = new EventModelImpl();
        playerModel = new PlayerModelImpl();
        // The starters section starts hidden, so an event without starting positions never shows
        // it.
        startersView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The models are dropped on destroy. Any callback still pending when the activity is
        // destroyed must not reach playerModel or eventModel.
        eventModel = null;
        playerModel = null;
        super.onDestroy();
    }

    /**
     * Builds a new temporary player. The title text comes from eventDetails, so this must run
     * after getDetails has loaded. A new Dialog is built on each call, and addPlayerDialog points
     * at the latest one.
     */
    public void openAddTemporaryPlayerModal() {
        addPlayerDialog = new Dialog(this);
        addPlayerDialog.setContentView(R.layout.add_temporary_player_modal);
        addPlayerDialog.setTitle("");
        addPlayerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView closeIv = (ImageView) addPlayerDialog.findViewById(R.id.iv_close);
        Button closeBtn = (Button) addPlayerDialog.findViewById(R.id.btn_close);
        TextView titleTV = (TextView) addPlayerDialog.findViewById(R.id.title_tv);

        EditText nameEt = (EditText) addPlayerDialog.findViewById(R.id.et_player_name);
        EditText positionEt = (EditText) addPlayerDialog.findViewById(R.id.et_player_position);
        EditText jerseyEt = (EditText) addPlayerDialog.findViewById(R.id.et_player_number);

        Button addBtn = (Button) addPlayerDialog.findViewById(R.id.add_btn);
        Button cancelBtn = (Button) addPlayerDialog.findViewById(R.id.cancel_btn);

        titleTV.setText(eventDetails.getAddTemporaryPlayerTitle());

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensure name has been entered
                String editText = nameEt.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(editText)) {
                    nameEt.setBackgroundResource(R.drawable.border_grey_white_background);
                } else {
                    String msg = getString(R.string.common_please_enter_name);
                    showMessage(msg);
                    nameEt.setBackgroundResource(R.drawable.border_red_white_background);
                    return;
                }

                // ensure position is set
                String editText2 = positionEt.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(editText2)) {
                    positionEt.setBackgroundResource(R.drawable.border_grey_white_background);
                } else {
                    String msg = getString(R.string.common_please_enter_position);
                    showMessage(msg);
                    positionEt.setBackgroundResource(R.drawable.border_red_white_background);
                    return;
                }

                // ensure jersey number has been entered
                String editText3 = jerseyEt.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(editText3)) {
                    jerseyEt.setBackgroundResource(R.drawable.border_grey_white_background);
                } else {
                    String msg = getString(R.string.common_please_enter_jersey_number);
                    showMessage(msg);
                    jerseyEt.setBackgroundResource(R.drawable.border_red_white_background);
                    return;
                }

                // New player ids are not known here; the server assigns the id, and it arrives on
                // the bean passed to onSuccess(PlayerBean).
                PlayerBean pb = new PlayerBean();
                pb.setName(nameEt.getEditableText().toString().trim());
                pb.setJersey(jerseyEt.getEditableText().toString().trim());
                pb.setPosition(positionEt.getEditableText().toString().trim());
                pb.setSportPositionId("0");
                pb.setTeamId(team.getId());

                saveTemporaryPlayerToServer(pb);
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPlayerDialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPlayerDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPlayerDialog.dismiss();
            }
        });

        addPlayerDialog.show();
    }

    /**
     * Recounts checked-in players from scratch and sets the select-all label, then hands the list
     * to the adapter. Each sortRoster call ends here.
     */
    public void refreshRosterList() {
        checkedInCount = 0;
        for (int i = 0; i < roster.size(); i++) {
            PlayerBean pb = (PlayerBean) roster.get(i);
            if (pb.isCheckedIn()) {
                checkedInCount++;
            }
        }

        // update the select/deselect text
        if (checkedInCount < roster.size()) {
            // For example, 3 of 5 checked in shows "select all", and 5 of 5 shows "deselect all".
            // An empty roster compares 0 < 0 as false and so shows "deselect all".
            selectAllTV.setText(getString(R.string.common_select_all));
        } else {
            selectAllTV.setText(getString(R.string.common_deselect_all));
        }

        teamRosterAdapter.refreshDatas(roster);
    }

    /**
     * Only onSuccess(PlayerBean) finishes the add. The two failure callbacks keep the add form
     * open and show the message; the other callbacks only forward to PlayerListenerNotifier.
     */
    public void saveTemporaryPlayerToServer(PlayerBean player) {
        showSaveDialog(getString(R.string.common_saving), true, 1);

        playerModel.addTemporaryPlayer(player, new OnPlayerListener() {
            @Override
            public void onAddSuccess() {
                PlayerListenerNotifier.notifyAddSuccess(this);

            }

            @Override
            public void onFailure(String message) {
                PlayerListenerNotifier.notifyFailure(this, message);
                dismissDialog();
                showMessage(message);

            }

            @Override
            public void onSuccess() {
                PlayerListenerNotifier.notifySuccess(this);

            }

            @Override
            public void onDeleteSuccess() {
                PlayerListenerNotifier.notifyDeleteSuccess(this);

            }

            @Override
            public void onFailureException(String message) {
                PlayerListenerNotifier.notifyFailureException(this, message);
                dismissDialog();
                showMessage(message);

            }

            @Override
            public void onEditSuccess() {
                PlayerListenerNotifier.notifyEditSuccess(this);

            }

            @Override
            public void onUploadSuccess() {
                PlayerListenerNotifier.notifyUploadSuccess(this);

            }

            @Override
            public void onSuccess(PlayerBean bean) {
                PlayerListenerNotifier.notifySuccessWithPlayer(this, bean);
                addPlayerDialog.dismiss();
                dismissDialog();

                // The new bean is put in the pool only so addTemporaryPlayerToRoster can take it
                // out again. It ends up in roster alone, checked in.
                temporaryPlayers.add(bean);
                addTemporaryPlayerToRoster(bean);
            }

            @Override
            public void onSuccess(PlayerBean bean, List list) {
                PlayerListenerNotifier.notifySuccessWithPlayerAndContacts(this, bean, list);
            }
        });
    }

    /**
     * Selects everyone unless all are already checked in; in that case it deselects everyone.
     * Deselecting moves every temporary player back to the pool. An empty roster has a count of 0
     * equal to its size, so it takes the deselect branch and changes nothing.
     */
    public void selectOrDeselectAllPlayers() {
        boolean selectAll = true;
        if (roster.size() == checkedInCount) {
            selectAll = false;
        }

        ArrayList indexesToRemove = new ArrayList();
        for (int i = 0; i < roster.size(); i++) {
            PlayerBean pb = (PlayerBean) roster.get(i);
            pb.setCheckedIn(selectAll);
            // A temporary player can only be unchecked here when selectAll is false, so selecting
            // all never removes anyone.
            if (pb.isTemporary() && !pb.isCheckedIn()) {
                // remove temporary player from roster
                indexesToRemove.add(i);
                temporaryPlayers.add(pb);
            } else {
                roster.set(i, pb);
            }
        }

        if (indexesToRemove.size() > 0) {
            // remove from the end so earlier removals don't shift later indexes
            for (int i = indexesToRemove.size() - 1; i >= 0; i--) {
                // intValue() makes this remove by position. Passing the boxed Integer would call
                // remove(Object) and search for an equal element instead.
                roster.remove(((Integer) indexesToRemove.get(i)).intValue());
            }
        }

        sortRoster("number");
    }

    /**
     * Decides from eventDetails whether the event has starting positions. getDetails points
     * starters at that same list before calling this.
     */
    public void setupStartedView() {
        if (eventDetails.getStartingPositions().size() > 0) {
            startersView.setVisibility(View.VISIBLE);
            startingPlayersAdapter.refreshDatas(starters);
        } else {
            startersView.setVisibility(View.GONE);
        }
    }

    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        // dialogDismissed is a BaseActivity field; it is set right after the alert is shown.
        dialogDismissed = false;
    }

    /**
     * Offers only checked-in players, labelled as jersey then name; jersey 7 for a player named
     * Sam reads "#7 - Sam". The chosen id is matched back to a roster player, and the index passed
     * in decides which starting position is filled.
     */
    public void showSelectPlayerListDialog(int index) {
        SportPlayerPositionBean starterBean = (SportPlayerPositionBean) starters.get(index);
        List list = new ArrayList<Bean>();
        for (int i = 0; i < roster.size(); i++) {
            PlayerBean pb = (PlayerBean) roster.get(i);
            if (pb.isCheckedIn()) {
                Bean bean = new Bean();
                bean.setId(pb.getId());
                bean.setName("#" + pb.getJersey() + " - " + pb.getName());
                list.add(bean);
            }
        }

        SelectionAdapterInstance.showList(this, selectionDialog, 34, list, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, String name, int id) {
                // Stays null when no roster id equals the chosen id; assignedStarter then ignores
                // the pick.
                PlayerBean playerBean = null;
                for (int i = 0; i < roster.size(); i++) {
                    String sID = id + "";
                    PlayerBean pb = (PlayerBean) roster.get(i);
                    if (pb.getId().equalsIgnoreCase(sID)) {
                        playerBean = (PlayerBean) roster.get(i);
                        break;
                    }
                }

                assignedStarter(index, playerBean);
            }
        });
    }

    /**
     * The unsaved flag is cleared before the dialog appears. Otherwise the goBack call from Done
     * would ask to discard changes that were just saved.
     */
    public void showSuccessMessage() {
        hasUnsavedChanges = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.team_added_success_title)).
                setMessage(getString(R.string.team_has_been_checked_in))
                .setPositiveButton(getString(R.string.common_done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        goBack();
                    }
                })
        ;
        AlertDialog b = builder.show();
    }

    /**
     * Each mode puts players (getIsPlayer true) ahead of the rest, then orders by the chosen key.
     * An unknown mode skips sorting but still refreshes the list, count and label.
     */
    public void sortRoster(String by) {
        switch (by) {
            case "number":
                Collections.sort(roster, new Comparator<PlayerBean>() {
                    @Override
                    public int compare(PlayerBean p1, PlayerBean p2) {
                        int compared;
                        Boolean p1Bool = p1.getIsPlayer();
                        Boolean p2Bool = p2.getIsPlayer();

                        // Boolean.compare alone would put true after false. When the flags differ,
                        // the branch below returns -1 for p1 true and 1 otherwise, so players come
                        // first.
                        compared = Boolean.compare(p1Bool, p2Bool);
                        if (compared == 0) {
                            // compare the player numbers
                            int p1Num = 99999;
                            int p2Num = 99999;

                            if (!p1.getJersey().isEmpty()) {
                                p1Num = Integer.parseInt(p1.getJersey());
                            }
                            if (!p2.getJersey().isEmpty()) {
                                p2Num = Integer.parseInt(p2.getJersey());
                            }
                            compared = Integer.compare(p1Num, p2Num);
                            return compared;
                        } else {
                            if (p1Bool) {
                                return -1;
                            }
                        }

                        // Reached only when the flags differ and p1 is not a player, so p1 sorts
                        // after p2.
                        return 1;
                    }
                });

                break;
            case "name":
                Collections.sort(roster, new Comparator<PlayerBean>() {
                    @Override
                    public int compare(PlayerBean p1, PlayerBean p2) {
                        int compared;

                        Boolean p1Bool = p1.getIsPlayer();
                        Boolean p2Bool = p2.getIsPlayer();

                        compared = Boolean.compare(p1Bool, p2Bool);
                        if (compared == 0) {
                            // compare the player names
                            String aName = p1.getName();
                            String bName = p2.getName();
                            // String.compareTo orders by character code, so it is case-sensitive:
                            // every capitalised name comes before every lowercase one.
                            compared = aName.compareTo(bName);

                            return compared;
                        } else {
                            if (p1Bool) {
                                return -1;
                            }
                        }

                        return 1;
                    }
                });
                break;

            case ("position"):
                Collections.sort(roster, new Comparator<PlayerBean>() {
                    @Override
                    public int compare(PlayerBean p1, PlayerBean p2) {
                        int compared;
                        Boolean p1Bool = p1.getIsPlayer();
                        Boolean p2Bool = p2.getIsPlayer();

                        compared = Boolean.compare(p1Bool, p2Bool);
                        if (compared == 0) {
                            // compare the player positions
                            String p1Position = p1.getPosition();
                            String p2Position = p2.getPosition();

                            // Players with a position come before those without it. Two positions
                            // compare by character code, and two empty positions count as equal.
                            if (p1Position.isEmpty() && p2Position.isEmpty()) {
                                return 0;
                            } else if (!p1Position.isEmpty()) {
                                if (p2Position.isEmpty()) {
                                    // if one player has a position and one doesnt, this one comes first
                                    return -1;
                                } else {
                                    // both have a role, compare them
                                    compared = p1Position.compareTo(p2Position);
                                }
                            } else {
                                return 1; // p1 has no position but p2 does so p1 goes second
                            }
                            return compared;
                        } else {
                            if (p1Bool) {
                                return -1;
                            }
                        }

                        return 1;
                    }
                });
                break;
        }

        // Runs for every mode so the count, the label and the adapter data reflect the roster
        // after each change.
        refreshRosterList();
    }

    /**
     * Sends only checked-in players. Each one carries the starting position it was assigned, or an
     * empty string if it has none. Success clears the dirty flag through showSuccessMessage;
     * failure leaves the page as it was and shows the message.
     */
    public void submitTeamCheckin() {
        boolean valid = validateCheckIn();
        if (valid) {
            // The wait dialog appears only after validation passes. A rejected submit shows just
            // the no-players message.
            dialogDismissed = true;
            showWaitDialog(getString(R.string.common_loading), true, 1, false);
        } else {
            return;
        }

        HashMap datas = new HashMap();
        datas.put("team_id", team.getId());
        datas.put("association_event_id", eventDetails.getAssociationEventId());

        JSONArray array = new JSONArray();
        for (int i = 0; i < roster.size(); i++) {
            PlayerBean player = (PlayerBean) roster.get(i);
            if (player.isCheckedIn()) {
                String starterID = "";

                // find the starter if any of this player
                for (int i2 = 0; i2 < starterAssignments.size(); i2++) {
                    // Takes the first assignment whose player_id matches. A player placed in two
                    // positions sends only the first one found in starterAssignments order.
                    HashMap map = (HashMap) starterAssignments.get(i2);
                    String existing = (String) map.get("player_id");

                    if (existing.equalsIgnoreCase(player.getId())) {
                        starterID = (String) map.get("starter_sport_position_id");
                        break;
                    }
                }

                // Each entry looks like
                // {"name":"Sam","player_id":"12","sport_position_id":"0","starter_sport_position_id":"4","position":"Guard","jersey_number":"7"},
                // with starter_sport_position_id empty when the player is not a starter.
                JSONObject newObject = new JSONObject();
                boolean added = true;
                try {
                    newObject.put("name", player.getName());
                    newObject.put("player_id", player.getId());
                    newObject.put("sport_position_id", "0");
                    newObject.put("starter_sport_position_id", starterID);
                    newObject.put("position", player.getPosition());
                    newObject.put("jersey_number", player.getJersey());

                } catch (JSONException e) {
                    // A player whose object cannot be built is left out of the array, and the rest
                    // are still sent.
                    added = false;
                }

                if (added) {
                    array.put(newObject);
                }
            }
        }

        // The array is sent as one JSON string inside the form map, not as nested values.
        datas.put("checked_in_players", array.toString());

        eventModel.setPlayerCheckin(datas, new OnEventListener() {
            @Override
            public void onFailure(String message) {
                EventNotifier.notifyFailure(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onFailureException(String message) {
                EventNotifier.notifyFailureException(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onSuccess(EventBean bean, TeamBean teamBean) {
                EventNotifier.notifyEventTeamSuccess(this, bean, teamBean);
            }

            @Override
            public void onSuccess(RosterCheckInEventDetailsBean detailsBean, List rosterList, List temporaryList) {
                EventNotifier.notifyRosterCheckInSuccess(this, detailsBean, rosterList, temporaryList);

            }

            @Override
            public void onSuccess(List teamBeanList, HashMap eventBeanList, HashMap planBeanList) {
                EventNotifier.notifyUpcomingEventsSuccess(this, teamBeanList, eventBeanList, planBeanList);

            }

            // Only this callback and the two failure callbacks act here; the rest just forward to
            // EventNotifier.
            @Override
            public void onSuccess() {
                EventNotifier.notifySuccess(this);
                dismissDialog();
                showSuccessMessage();
            }

            @Override
            public void onAllEventSuccess(HashMap datas) {
                EventNotifier.notifyAllEventSuccess(this, datas);
            }

            @Override
            public void onAvailabilityNoteChange() {
                EventNotifier.notifyAvailabilityNoteChange(this);
            }

            @Override
            public void onChangeGlobalAvailabilitySuccess(EventDetailResult result) {
                EventNotifier.notifyChangeGlobalAvailabilitySuccess(this, result);
            }

            @Override
            public void onDeleteSuccess() {
                EventNotifier.notifyDeleteSuccess(this);
            }

            @Override
            public void onDetailSuccess(EventDetailResult result) {
                EventNotifier.notifyDetailSuccess(this, result);
            }

            @Override
            public void onFailChangeAvailability(String message) {
                EventNotifier.notifyFailChangeAvailability(this, message);
            }

            @Override
            public void onGamedayMatchupSuccess(GamedayMatchupBean bean) {
                EventNotifier.notifyGamedayMatchupSuccess(this, bean);
            }

            @Override
            public void onPastEventSuccess(HashMap schedules) {
                EventNotifier.notifyPastEventSuccess(this, schedules);
            }

            @Override
            public void onSaveSuccess() {
                EventNotifier.notifySaveSuccess(this);
            }

            @Override
            public void onSuccess(AssociationNonTeamEventBean bean) {
                EventNotifier.notifyNonTeamEventSuccess(this, bean);
            }
        });
    }

    /**
     * Flips the check-in of the row at index. A temporary player who is now unchecked goes back to
     * the pool and leaves the roster, and can be re-added later from the add-player list.
     */
    public void togglePlayerCheckin(int index) {
        PlayerBean pb = (PlayerBean) roster.get(index);
        hasUnsavedChanges = true;
        pb.setCheckedIn(!pb.isCheckedIn());
        if (pb.isTemporary() && !pb.isCheckedIn()) {
            // remove temporary player from roster
            roster.remove(index);
            temporaryPlayers.add(pb);
        } else {
            roster.set(index, pb);
        }

        sortRoster("number");
    }

    /**
     * Fills the header and button text from the loaded details, then re-sorts the roster, which
     * refreshes the count and the list. It also decides the starters section and closes the
     * loading dialog opened in onFirstResume.
     */
    public void updateUI() {
        eventTitleTV.setText(eventDetails.getEventTitle());
        eventLocationTV.setText(eventDetails.getLocation());
        eventDateTimeTV.setText(eventDetails.getEventDateTime());
        addTemporaryPlayerBtn.setText(eventDetails.getAddTemporaryPlayerButton());
        sortRoster("number");
        setupStartedView();
        dismissDialog();
    }

    /**
     * Counts from the last refresh. A roster with nobody checked in, or an empty roster, blocks
     * the submit with a message.
     */
    public boolean validateCheckIn() {
        if (checkedInCount == 0) {
            showMessage(getString(R.string.no_players_selected));
            return false;
        }
        return true;
    }

    /**
     * Requests check-in details for this event and team. Only the roster-details success and the
     * two failure callbacks act; the others forward to EventNotifier. Failure leaves eventDetails
     * null, so the add-player paths cannot be used after a failed load.
     */
    public void getDetails() {
        OnEventListener eventListener = new OnEventListener() {
            @Override
            public void onAllEventSuccess(HashMap datas) {
                EventNotifier.notifyAllEventSuccess(this, datas);

            }

            @Override
            public void onAvailabilityNoteChange() {
                EventNotifier.notifyAvailabilityNoteChange(this);

            }

            @Override
            public void onChangeGlobalAvailabilitySuccess(EventDetailResult result) {
                EventNotifier.notifyChangeGlobalAvailabilitySuccess(this, result);

            }

            @Override
            public void onDeleteSuccess() {
                EventNotifier.notifyDeleteSuccess(this);

            }

            @Override
            public void onDetailSuccess(EventDetailResult result) {
                EventNotifier.notifyDetailSuccess(this, result);

            }

            @Override
            public void onFailChangeAvailability(String message) {
                EventNotifier.notifyFailChangeAvailability(this, message);

            }

            @Override
            public void onFailure(String message) {
                EventNotifier.notifyFailure(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onFailureException(String message) {
                EventNotifier.notifyFailureException(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onGamedayMatchupSuccess(GamedayMatchupBean bean) {
                EventNotifier.notifyGamedayMatchupSuccess(this, bean);

            }

            @Override
            public void onPastEventSuccess(HashMap schedules) {
                EventNotifier.notifyPastEventSuccess(this, schedules);

            }

            @Override
            public void onSaveSuccess() {
                EventNotifier.notifySaveSuccess(this);

            }

            @Override
            public void onSuccess() {
                EventNotifier.notifySuccess(this);

            }

            @Override
            public void onSuccess(AssociationNonTeamEventBean bean) {
                EventNotifier.notifyNonTeamEventSuccess(this, bean);

            }

            @Override
            public void onSuccess(EventBean bean, TeamBean teamBean) {
                EventNotifier.notifyEventTeamSuccess(this, bean, teamBean);

            }

            @Override
            public void onSuccess(List teamBeanList, HashMap eventBeanList, HashMap planBeanList) {
                EventNotifier.notifyUpcomingEventsSuccess(this, teamBeanList, eventBeanList, planBeanList);

            }

            @Override
            public void onSuccess(RosterCheckInEventDetailsBean details, List rosterList, List temporaryList) {
                EventNotifier.notifyRosterCheckInSuccess(this, eventDetails, roster, temporaryPlayers);

                // handle the success
                eventDetails = details;
                // The lists are replaced, not filled in place. The adapters still hold the old
                // lists until sortRoster and setupStartedView pass the new ones through
                // refreshDatas.
                roster = rosterList;
                temporaryPlayers = temporaryList;
                // starters is the same list the details bean holds. This is why setupStartedView
                // can test eventDetails.getStartingPositions() to decide visibility.
                starters = details.getStartingPositions();
                // Rebuilt with exactly one map per starting position, in the same order, so
                // assignedStarter always finds a map to replace.
                starterAssignments = new ArrayList();
                for (int i = 0; i < starters.size(); i++) {
                    SportPlayerPositionBean starterPlayer = (SportPlayerPositionBean) starters.get(i);
                    String sID = starterPlayer.getStarterPlayerId();

                    PlayerBean playerBean = null;

                    // A null or "0" starter id means the position is empty, so the roster is not
                    // searched.
                    if (sID != null && !sID.equalsIgnoreCase("0")) {
                        for (int i2 = 0; i2 < roster.size(); i2++) {
                            PlayerBean newBean = (PlayerBean) roster.get(i2);

                            if (newBean.getId().equalsIgnoreCase(starterPlayer.getStarterPlayerId())) {
                                playerBean = newBean;
                                break;
                            }
                        }
                    }

                    HashMap map = new HashMap();
                    // Defaults to "0" when the position is empty or its stored player is not on
                    // the loaded roster. For example, a stored id "57" with no roster player 57
                    // still records "0".
                    String playerId = "0";
                    if (playerBean != null) {
                        playerId = playerBean.getId();
                    }
                    map.put("player_id", playerId);
                    map.put("starter_sport_position_id", starterPlayer.getId());
                    starterAssignments.add(map);
                }

                // Runs only once every list is in place, because updateUI sorts the roster and
                // shows starters from these fields.
                updateUI();
            }
        };

        eventModel.getPlayerCheckinDetails(event.getId(), team.getId(), eventListener);
    }
}
