/*
 * Receives row taps from BaseRecycleAdapter; view is the tapped row's itemView.
 */
package com.norsatia.sportTeamApp.adapter;

import android.view.View;

/**
 * Row click callback of BaseRecycleAdapter; position is the adapter position of the clicked row.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
