/*
 * Handles a pick from the division list opened by OrganizationActivity$20. It finds the division
 * with that name in the activity's shownDivisions, stores it as pendingDivision and shows its
 * name.
 */
package com.norsatia.sportTeamApp.association.activity;

import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;

class OrganizationActivity$20$1
  implements SelectionAdapterInstance.ListListener
{
  final OrganizationActivity$20 parent;

  OrganizationActivity$20$1(OrganizationActivity$20 parent) {
    this.parent = parent;
  }
  
  @Override
  public void selectItem(int i, String name, int type)
  {
    // The index argument is overwritten. Matching is by case-insensitive name, and the first match
    // wins.
    i = 0;
    while (i < this.parent.activity.shownDivisions.size())
    {
      Bean division = (Bean)this.parent.activity.shownDivisions.get(i);
      if (division.getName().equalsIgnoreCase(name))
      {
        this.parent.activity.pendingDivision = division;
        break;
      }
      i += 1;
    }
    // When no name matches, pendingDivision keeps its earlier value and the label shows that
    // value.
    this.parent.divisionTv.setText(this.parent.activity.pendingDivision.getName());
  }
}
