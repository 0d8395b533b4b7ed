/*
 * Handles a pick from the season list opened by OrganizationActivity$19. It writes the chosen
 * season into the activity's pendingSeason and refreshes the season and division labels held by
 * that parent listener.
 */
package com.norsatia.sportTeamApp.association.activity;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;

class OrganizationActivity$19$1
  implements SelectionAdapterInstance.ListListener
{
  final OrganizationActivity$19 parent;

  OrganizationActivity$19$1(OrganizationActivity$19 parent) {
    this.parent = parent;
  }
  
  // Switches the pending season; picking a different season resets the division selection.
  @Override
  public void selectItem(int i, String name, int type)
  {
    // The passed index is overwritten. The season is found by a case-insensitive name match, and
    // picking a season with the current pendingSeason id changes nothing.
    i = 0;
    while (i < this.parent.activity.seasons.size())
    {
      AssociationSeasonBean season = (AssociationSeasonBean)this.parent.activity.seasons.get(i);
      if ((season.getName().equalsIgnoreCase(name)) && (!this.parent.activity.pendingSeason.getId().equalsIgnoreCase(season.getId())))
      {
        this.parent.activity.pendingSeason = season;
        this.parent.divisionTv.setText(this.parent.context.getString(R.string.common_select_structure));
        this.parent.activity.pendingDivision = null;
        break;
      }
      i += 1;
    }
    // This also runs when no season matches, so the label always shows the current pendingSeason,
    // which must be non-null here.
    this.parent.seasonTv.setText(this.parent.activity.pendingSeason.getName());
  }
}
