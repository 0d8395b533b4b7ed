/*
 * Lists the players of one bean in a RecyclerView and refreshes that list on status changes. The
 * host supplies the parent and current beans through setData. onCreateView then copies the current
 * bean's players into a fragment-owned list and builds the adapter on it. A status change reported
 * by the adapter goes out as two notifications. The fragment observes the players-updated one from
 * onCreate to onDestroy and answers each with a full refresh.
 */
package com.norsatia.sportTeamApp.challenges.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;
import com.norsatia.sportTeamApp.challenges.adapter.RalmeVoPlayerListAdapter;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

public class RalmeVoPlayersFragment extends Fragment implements NotificationCenter.Notifiable {
    private static final String ARG_POSITION = "position";
    private static final String ARG_TEAM_CHALLENGE_PLAYERS = "ralmeVoPlayers";

    private RalmeVoPlayerListAdapter ralmeVoPlayerListAdapter;
    private RecyclerView playersRv;
    /**
     * Passed to the adapter and refilled in onCreateView. It holds the same player objects as
     * currRalmeVoBean, so in-place changes show after a refresh, while players later added to or
     * removed from the bean do not.
     */
    private final List<RalmeVoPlayerBean> ralmeVoPlayerBeanList = new ArrayList<>();

    private RalmeVoBean parentRalmeVoBean;
    private RalmeVoBean ralmeVoBean;
    private RalmeVoBean currRalmeVoBean;

    /**
     * Stays -100 unless the arguments carry ARG_POSITION.
     */
    private int position = -100;

    public RalmeVoPlayersFragment() {
        // Required empty public constructor
    }

    public static RalmeVoPlayersFragment newInstance(int position) {
        RalmeVoPlayersFragment fragment = new RalmeVoPlayersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onCreateView, which shows no players while currRalmeVoBean is
     * null.
     */
    public void setData(RalmeVoBean parentRalmeVoBean, RalmeVoBean currRalmeVoBean) {
        // The beans live only in fields, not in the arguments Bundle, so a fragment the framework
        // recreates through the empty constructor gets them only if setData is called again.
        this.parentRalmeVoBean = parentRalmeVoBean;
        this.currRalmeVoBean = currRalmeVoBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_POSITION)) {
            position = getArguments().getInt(ARG_POSITION);
        }
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_PLAYERS_UPDATED, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_challenge_players, container, false);
        if (currRalmeVoBean == null) {
            return root;
        }
        // The list outlives the view, so it is emptied first; otherwise a second onCreateView,
        // such as after a back-stack return, would list each player twice.
        ralmeVoPlayerBeanList.clear();
        if (currRalmeVoBean.getPlayers() != null) {
            ralmeVoPlayerBeanList.addAll(currRalmeVoBean.getPlayers());
        }
        ralmeVoPlayerListAdapter = new RalmeVoPlayerListAdapter(ralmeVoPlayerBeanList, getContext(),
                R.layout.challenge_player_list_item,
                parentRalmeVoBean,
                currRalmeVoBean,
                new RalmeVoPlayerListAdapter.OnItemListener() {
                    @Override
                    public void onItemClick(View v, RalmeVoPlayerBean ralmeVoPlayerBean, int position) {

                    }

                    @Override
                    public void onItemStatusChanged(RalmeVoPlayerBean ralmeVoPlayerBean, int position) {
                        // TEAM_CHALLENGES_RELOAD goes out first, then the ID registered in
                        // onCreate, which leads back to onNotification.
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_CHALLENGES_RELOAD, ralmeVoPlayerBean);
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_CHALLENGE_PLAYERS_UPDATED, ralmeVoPlayerBean);
                    }
                });

        playersRv = root.findViewById(R.id.rv_players);
        playersRv.setAdapter(ralmeVoPlayerListAdapter);
        playersRv.setLayoutManager(new LinearLayoutManager(getContext()));
        playersRv.addItemDecoration(new DividerItemDecoration(playersRv.getContext(), DividerItemDecoration.VERTICAL));

        return root;
    }

    @Override
    public void onDestroy() {
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_CHALLENGE_PLAYERS_UPDATED, this);
        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        // The adapter is null before onCreateView runs and stays null when currRalmeVoBean was
        // null. The observer is registered earlier, so notifications can arrive in either state.
        if (ralmeVoPlayerListAdapter != null) {
            ralmeVoPlayerListAdapter.notifyDataSetChanged();
        }
    }
}
