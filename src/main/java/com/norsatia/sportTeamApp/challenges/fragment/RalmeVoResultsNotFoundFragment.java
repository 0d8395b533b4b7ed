/*
 * Fragment that shows only a message saying no results were found, with no arguments and no other
 * state.
 */
package com.norsatia.sportTeamApp.challenges.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsatia.sportTeamApp.R;

public class RalmeVoResultsNotFoundFragment extends Fragment {

    public static RalmeVoResultsNotFoundFragment newInstance() {
        RalmeVoResultsNotFoundFragment fragment = new RalmeVoResultsNotFoundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RalmeVoResultsNotFoundFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a bare TextView built in code rather than inflated from a layout, so only
        // TextView defaults apply and container is not used.
        TextView v = new TextView(getActivity());
        v.setText(R.string.team_challenges_results_not_found);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
