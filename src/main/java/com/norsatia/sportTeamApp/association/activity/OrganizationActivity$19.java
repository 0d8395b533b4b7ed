/*
 * Click listener that opens a selection dialog listing the activity's seasons. It hands the pick
 * to OrganizationActivity$19$1, which reads this object's activity, context and both labels.
 */
package com.norsatia.sportTeamApp.association.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;

class OrganizationActivity$19
  implements View.OnClickListener
{
  final OrganizationActivity activity;
  final Context context;
  final TextView divisionTv;
  final TextView seasonTv;

  OrganizationActivity$19(OrganizationActivity activity, Context context, TextView divisionTv, TextView seasonTv) {
    this.activity = activity;
    this.context = context;
    this.divisionTv = divisionTv;
    this.seasonTv = seasonTv;
  }
  
  @Override
  public void onClick(View view)
  {
    // Each click builds a fresh result listener bound to this object, so the labels it updates are
    // the ones given to this constructor.
    SelectionAdapterInstance.showList(this.context, this.activity.selectionDialog, 20, this.activity.seasons, new OrganizationActivity$19$1(this));
  }
}
