/*
 * Binds the views of a team-details screen to the fields of a ViewTeamActivity and sends taps on
 * the back image to the activity's onClick. The constructor looks up each view by resource id
 * under a source view. It fails when a view is absent or has the wrong type. It also keeps the
 * back view so that unbind can later remove its click listener. unbind nulls every bound field,
 * and it may run only once per binding.
 */
package com.norsatia.sportTeamApp.team.teamSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;

public class ViewTeamActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as cleared and makes
   * a second unbind throw.
   */
  private ViewTeamActivity target;

  /**
   * The back view, kept only so that unbind can detach the click listener attached to it.
   */
  private View view7f0a05ba;

  @UiThread
  public ViewTeamActivity_ViewBinding(ViewTeamActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewTeamActivity_ViewBinding(final ViewTeamActivity target, View source) {
    this.target = target;

    View view;
    // Throws when no view with this id exists; the description string names the field and the
    // handler for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    view7f0a05ba = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so onClick sees one tap per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each remaining view is found and cast in one step; a missing id or a view of another class
    // throws instead of leaving a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveTv'", TextView.class);
    target.displayStats = Utils.findRequiredViewAsType(source, R.id.displayStats, "field 'displayStats'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.sportEt = Utils.findRequiredViewAsType(source, R.id.et_sport, "field 'sportEt'", EditText.class);
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'cityEt'", EditText.class);
    target.zipEt = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'zipEt'", EditText.class);
    target.countryEt = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'countryEt'", EditText.class);
    target.stateEt = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'stateEt'", EditText.class);
    target.timezoneEt = Utils.findRequiredViewAsType(source, R.id.et_timezone, "field 'timezoneEt'", EditText.class);
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionEt'", EditText.class);
    target.teamTypeEt = Utils.findRequiredViewAsType(source, R.id.et_team_type, "field 'teamTypeEt'", EditText.class);
    target.descriptionCodeTl = Utils.findRequiredViewAsType(source, R.id.tl_description, "field 'descriptionCodeTl'", TextInputLayout.class);
    target.zipTextLayout = Utils.findRequiredViewAsType(source, R.id.zipTextLayout, "field 'zipTextLayout'", TextInputLayout.class);
    target.stateTextLayout = Utils.findRequiredViewAsType(source, R.id.stateTextLayout, "field 'stateTextLayout'", TextInputLayout.class);
    target.zipLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_zip, "field 'zipLlyt'", LinearLayout.class);
    target.mStatsLayout = Utils.findRequiredViewAsType(source, R.id.llyt_stats, "field 'mStatsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.displayStats = null;
    target.nameEt = null;
    target.sportEt = null;
    target.cityEt = null;
    target.zipEt = null;
    target.countryEt = null;
    target.stateEt = null;
    target.timezoneEt = null;
    target.descriptionEt = null;
    target.teamTypeEt = null;
    target.descriptionCodeTl = null;
    target.zipTextLayout = null;
    target.stateTextLayout = null;
    target.zipLlyt = null;
    target.mStatsLayout = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity held
    // through the kept back view.
    view7f0a05ba.setOnClickListener(null);
    view7f0a05ba = null;
  }
}
