/*
 * Click listener for the division selector. It picks the division list for the activity's
 * pendingSeason, stores it in shownDivisions, and opens a selection dialog whose result
 * OrganizationActivity$20$1 resolves against that same list. The current tab decides which
 * per-season map supplies the list, so standings may offer different divisions from the other
 * tabs.
 */
package com.norsatia.sportTeamApp.association.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;

import java.util.List;

class OrganizationActivity$20
  implements View.OnClickListener
{
  final OrganizationActivity activity;
  final Context context;
  final TextView divisionTv;

  OrganizationActivity$20(OrganizationActivity activity, Context context, TextView divisionTv) {
    this.activity = activity;
    this.context = context;
    this.divisionTv = divisionTv;
  }
  
  @Override
  public void onClick(View view)
  {
    // On the standings tab, the divisions come from standingDivisionsBySeason. Every other tab
    // uses divisionsBySeason. Both are looked up by the pending season's id, so changing the
    // season changes the list offered on the next click.
    if (this.activity.currentTabId.equalsIgnoreCase("standings")) {
      this.activity.shownDivisions = ((List)this.activity.standingDivisionsBySeason.get(this.activity.pendingSeason.getId()));
    } else {
      this.activity.shownDivisions = ((List)this.activity.divisionsBySeason.get(this.activity.pendingSeason.getId()));
    }
    // shownDivisions is kept on the activity so the nested listener searches the same list that was
    // shown.
    SelectionAdapterInstance.showList(this.context, this.activity.selectionDialog, 29, this.activity.shownDivisions, new OrganizationActivity$20$1(this));
  }
}
