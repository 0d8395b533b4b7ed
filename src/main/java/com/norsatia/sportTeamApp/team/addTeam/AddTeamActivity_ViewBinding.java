/*
 * Connects the views of AddTeamActivity's layout to the activity's fields and sends clicks on
 * thirteen of them to the activity's single onClick(View) method, using the Butter Knife Utils and
 * Unbinder types. The constructor looks up each view by id under a root view and casts it to the
 * field's widget type. Where a click is wanted, it also attaches a debouncing listener. unbind()
 * later undoes every field assignment and listener. Binding must run after the activity's content
 * view exists and before its fields are read. unbind() may be called once per instance, since a
 * second call throws.
 */
package com.norsatia.sportTeamApp.team.addTeam;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;

public class AddTeamActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind() clears it, and unbind() checks it for
   * null to detect a repeated call.
   */
  private AddTeamActivity target;

  /**
   * Each View field below keeps a view that got a click listener, so unbind() can remove that
   * listener. The last four (sport, state, timezone and team type rows) have no matching activity
   * field, so this class holds the only reference to them.
   */
  private View backIvView;

  private View saveTvView;

  private View sportEtView;

  private View countryEtView;

  private View stateEtView;

  private View timezoneEtView;

  private View teamTypeEtView;

  private View countryLlytView;

  private View findSponsorBtnView;

  private View sportLlytView;

  private View stateLlytView;

  private View timezoneLlytView;

  private View teamTypeLlytView;

  /**
   * Binds against the activity window's decor view, so ids are searched in the whole window.
   * setContentView must already have run, or the first required lookup (iv_back) throws.
   */
  @UiThread
  public AddTeamActivity_ViewBinding(AddTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Every lookup is required: an id missing from the layout,
   * or a view of the wrong widget class, throws IllegalStateException, and the message names the
   * field or method from the description string. Binding stops at that view, so later fields stay
   * unset.
   */
  @UiThread
  public AddTeamActivity_ViewBinding(final AddTeamActivity target, View source) {
    this.target = target;

    View view;
    // The found view is held in a local so the same instance can be cast into the activity field
    // and also stored in backIvView for later listener removal.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Each debouncing listener forwards to target.onClick, so all clickable views share one
    // handler that receives the clicked View. A click that arrives while an earlier debounced
    // click is still pending is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and cast in one step, since no listener has to be
    // tracked for them.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sponsorCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_sponsor_code, "field 'sponsorCodeTv'", TextView.class);
    target.newTeamTV = Utils.findRequiredViewAsType(source, R.id.tv_new_team, "field 'newTeamTV'", TextView.class);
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
    target.zipEt = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'zipEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_country, "field 'countryEt' and method 'onClick'");
    target.countryEt = Utils.castView(view, R.id.et_country, "field 'countryEt'", EditText.class);
    countryEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_state, "field 'stateEt' and method 'onClick'");
    target.stateEt = Utils.castView(view, R.id.et_state, "field 'stateEt'", EditText.class);
    stateEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_timezone, "field 'timezoneEt' and method 'onClick'");
    target.timezoneEt = Utils.castView(view, R.id.et_timezone, "field 'timezoneEt'", EditText.class);
    timezoneEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionEt'", EditText.class);
    target.sponsorCodeEt = Utils.findRequiredViewAsType(source, R.id.et_sponsor_code, "field 'sponsorCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_team_type, "field 'teamTypeEt' and method 'onClick'");
    target.teamTypeEt = Utils.castView(view, R.id.et_team_type, "field 'teamTypeEt'", EditText.class);
    teamTypeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.descriptionCodeTl = Utils.findRequiredViewAsType(source, R.id.tl_description, "field 'descriptionCodeTl'", TextInputLayout.class);
    target.sponsorCodeTl = Utils.findRequiredViewAsType(source, R.id.tl_sponsor_code, "field 'sponsorCodeTl'", TextInputLayout.class);
    target.zipTextLayout = Utils.findRequiredViewAsType(source, R.id.zipTextLayout, "field 'zipTextLayout'", TextInputLayout.class);
    target.stateTextLayout = Utils.findRequiredViewAsType(source, R.id.stateTextLayout, "field 'stateTextLayout'", TextInputLayout.class);
    target.zipLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_zip, "field 'zipLlyt'", LinearLayout.class);
    target.mStatsLayout = Utils.findRequiredViewAsType(source, R.id.llyt_stats, "field 'mStatsLayout'", LinearLayout.class);
    target.teamChatLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_team_chat, "field 'teamChatLlyt'", LinearLayout.class);
    target.keepsScoreLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_keeps_score, "field 'keepsScoreLlyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llyt_county, "field 'countryLlyt' and method 'onClick'");
    target.countryLlyt = Utils.castView(view, R.id.llyt_county, "field 'countryLlyt'", LinearLayout.class);
    countryLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStatsToggle = Utils.findRequiredViewAsType(source, R.id.tgl_stats, "field 'mStatsToggle'", ToggleButton.class);
    target.chatEnabledToggle = Utils.findRequiredViewAsType(source, R.id.tgl_team_chat, "field 'chatEnabledToggle'", ToggleButton.class);
    target.keepScoreToggle = Utils.findRequiredViewAsType(source, R.id.tgl_keeps_score, "field 'keepScoreToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.bt_find_sponsor, "field 'findSponsorBtn' and method 'onClick'");
    target.findSponsorBtn = Utils.castView(view, R.id.bt_find_sponsor, "field 'findSponsorBtn'", Button.class);
    findSponsorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on only the click is bound. The view is not assigned to any activity field, so the
    // View field in this class is the only reference unbind() can use.
    view = Utils.findRequiredView(source, R.id.llyt_sport, "method 'onClick'");
    sportLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_state, "method 'onClick'");
    stateLlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_timezone, "method 'onClick'");
    timezoneLlytView = view;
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
    // The target is read into a local and the field is nulled before any other work. A second call
    // therefore fails the null check and throws, instead of clearing twice.
    AddTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so it no longer holds the views after unbinding.
    // Reading any of them afterwards gives null.
    target.backIv = null;
    target.titleTv = null;
    target.saveTv = null;
    target.sponsorCodeTv = null;
    target.newTeamTV = null;
    target.cityEt = null;
    target.nameEt = null;
    target.sportEt = null;
    target.zipEt = null;
    target.countryEt = null;
    target.stateEt = null;
    target.timezoneEt = null;
    target.descriptionEt = null;
    target.sponsorCodeEt = null;
    target.teamTypeEt = null;
    target.descriptionCodeTl = null;
    target.sponsorCodeTl = null;
    target.zipTextLayout = null;
    target.stateTextLayout = null;
    target.zipLlyt = null;
    target.mStatsLayout = null;
    target.teamChatLlyt = null;
    target.keepsScoreLlyt = null;
    target.countryLlyt = null;
    target.mStatsToggle = null;
    target.chatEnabledToggle = null;
    target.keepScoreToggle = null;
    target.findSponsorBtn = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture the activity, so a view that outlives it would otherwise keep it reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    sportEtView.setOnClickListener(null);
    sportEtView = null;
    countryEtView.setOnClickListener(null);
    countryEtView = null;
    stateEtView.setOnClickListener(null);
    stateEtView = null;
    timezoneEtView.setOnClickListener(null);
    timezoneEtView = null;
    teamTypeEtView.setOnClickListener(null);
    teamTypeEtView = null;
    countryLlytView.setOnClickListener(null);
    countryLlytView = null;
    findSponsorBtnView.setOnClickListener(null);
    findSponsorBtnView = null;
    sportLlytView.setOnClickListener(null);
    sportLlytView = null;
    stateLlytView.setOnClickListener(null);
    stateLlytView = null;
    timezoneLlytView.setOnClickListener(null);
    timezoneLlytView = null;
    teamTypeLlytView.setOnClickListener(null);
    teamTypeLlytView = null;
  }
}
