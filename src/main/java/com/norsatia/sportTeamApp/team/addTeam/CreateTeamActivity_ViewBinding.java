/*
 * Connects the views of CreateTeamActivity's layout to the activity's fields and sends clicks on
 * ten views to the activity's onClick(View) method. The constructor finds each view by id, casts
 * it to the field's widget type and attaches a debouncing listener where a click is handled.
 * unbind() nulls every field and removes every listener it added. Binding needs the content view
 * to be present. unbind() throws if called a second time on the same instance.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is nulled by unbind(), which uses that null to reject a second call.
   */
  private CreateTeamActivity target;

  /**
   * Each View field below holds a view given a click listener, so unbind() can clear it.
   * sportLlytView and teamTypeLlytView are kept only here, with no activity field.
   */
  private View backIvView;

  private View sportEtView;

  private View setupScheduleEtView;

  private View healthCheckEtView;

  private View healthChecksLlytView;

  private View createTeamBtnView;

  private View setupScheduleLlytView;

  private View teamTypeEtView;

  private View sportLlytView;

  private View teamTypeLlytView;

  /**
   * Searches the activity window's decor view, so setContentView must already have run. Otherwise
   * the iv_back lookup throws.
   */
  @UiThread
  public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are required: a missing id or a view of another widget class throws
   * IllegalStateException naming the field, and binding stops there.
   */
  @UiThread
  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Every listener forwards to target.onClick, which gets the clicked View. Clicks arriving
    // while a previous debounced click is pending are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout view must be an AutoCompleteTextView (or a subclass), or the cast inside this
    // call throws.
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'cityEt'", AutoCompleteTextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_sport, "field 'sportEt' and method 'onClick'");
    target.sportEt = Utils.castView(view, R.id.et_sport, "field 'sportEt'", EditText.class);
    sportEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coachNameEt = Utils.findRequiredViewAsType(source, R.id.et_coach_name, "field 'coachNameEt'", EditText.class);
    target.coachEmailEt = Utils.findRequiredViewAsType(source, R.id.et_coach_email, "field 'coachEmailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_setup_schedule, "field 'setupScheduleEt' and method 'onClick'");
    target.setupScheduleEt = Utils.castView(view, R.id.et_setup_schedule, "field 'setupScheduleEt'", EditText.class);
    setupScheduleEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_team_type, "field 'teamTypeEt' and method 'onClick'");
    target.teamTypeEt = Utils.castView(view, R.id.et_team_type, "field 'teamTypeEt'", EditText.class);
    teamTypeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_health_check, "field 'healthCheckEt' and method 'onClick'");
    target.healthCheckEt = Utils.castView(view, R.id.et_health_check, "field 'healthCheckEt'", EditText.class);
    healthCheckEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.leagueNameEt = Utils.findRequiredViewAsType(source, R.id.et_league_name, "field 'leagueNameEt'", EditText.class);
    target.leagueNameLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_league_name, "field 'leagueNameLlyt'", LinearLayout.class);
    target.createTeamTitle = Utils.findRequiredViewAsType(source, R.id.create_team_title, "field 'createTeamTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_team_btn, "field 'createTeamBtn' and method 'onClick'");
    target.createTeamBtn = Utils.castView(view, R.id.create_team_btn, "field 'createTeamBtn'", Button.class);
    createTeamBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inviteLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_invite, "field 'inviteLlyt'", LinearLayout.class);
    // The setup-schedule row and its et_setup_schedule field both reach the same onClick, each
    // under its own id.
    view = Utils.findRequiredView(source, R.id.llyt_setup_schedule, "field 'setupScheduleLlyt' and method 'onClick'");
    target.setupScheduleLlyt = Utils.castView(view, R.id.llyt_setup_schedule, "field 'setupScheduleLlyt'", LinearLayout.class);
    setupScheduleLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.llyt_health_checks, "field 'healthChecksLlyt' and method 'onClick'");
    target.healthChecksLlyt = Utils.castView(view, R.id.llyt_health_checks, "field 'healthChecksLlyt'", LinearLayout.class);
    healthChecksLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is bound here. No activity field receives this view, so the field in this
    // class is the only handle unbind() has.
    view = Utils.findRequiredView(source, R.id.llyt_sport, "method 'onClick'");
    sportLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_team_type, "method 'onClick'");
    teamTypeLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field first makes any later call fail the null check and throw, rather than run
    // the clearing again.
    CreateTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.cityEt = null;
    target.nameEt = null;
    target.sportEt = null;
    target.coachNameEt = null;
    target.coachEmailEt = null;
    target.setupScheduleEt = null;
    target.teamTypeEt = null;
    target.healthCheckEt = null;
    target.leagueNameEt = null;
    target.leagueNameLlyt = null;
    target.createTeamTitle = null;
    target.createTeamBtn = null;
    target.inviteLlyt = null;
    target.setupScheduleLlyt = null;
    target.scrollView = null;
    target.healthChecksLlyt = null;

    // Listeners capture the activity, so they are removed before their views are dropped, to keep
    // surviving views from holding the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    sportEtView.setOnClickListener(null);
    sportEtView = null;
    setupScheduleEtView.setOnClickListener(null);
    setupScheduleEtView = null;
    healthCheckEtView.setOnClickListener(null);
    healthCheckEtView = null;
    healthChecksLlytView.setOnClickListener(null);
    healthChecksLlytView = null;
    createTeamBtnView.setOnClickListener(null);
    createTeamBtnView = null;
    setupScheduleLlytView.setOnClickListener(null);
    setupScheduleLlytView = null;
    teamTypeEtView.setOnClickListener(null);
    teamTypeEtView = null;
    sportLlytView.setOnClickListener(null);
    sportLlytView = null;
    teamTypeLlytView.setOnClickListener(null);
    teamTypeLlytView = null;
  }
}
