/*
 * Connects the view fields of EditWaiverActivity to the views with matching resource ids under a
 * root view. Clicks on the save label, the spectator and completion rows, the type, completion and
 * spectator edit fields, the three drop-down arrows, the back icon and the waiver type row all
 * call the activity's single onClick. Each clickable view is also kept in a field of this binding
 * so unbind can later detach its listener. The constructor must run after the activity's layout is
 * inflated, since every lookup is required. unbind may be called once; it nulls the activity's
 * view fields, then detaches and clears each listener.
 */
package com.norsatia.sportTeamApp.team.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;

public class EditWaiverActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private EditWaiverActivity target;

  /**
   * Clickable views are held here only so unbind can remove the listeners attached in the
   * constructor; each is set once and cleared once.
   */
  private View saveClickView;
  private View maxSpectatorClickView;
  private View availableClickView;
  private View availableEtClickView;
  private View typeEtClickView;
  private View maxSpectatorsEtClickView;
  private View typeArrowClickView;
  private View completionArrowClickView;
  private View maxSpectatorArrowClickView;
  private View backClickView;
  private View typeLlytClickView;

  @UiThread
  public EditWaiverActivity_ViewBinding(EditWaiverActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window rather than one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWaiverActivity_ViewBinding(final EditWaiverActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception whose message includes
    // the description string, so that string serves only error reporting.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // Views that are both a field and a click source are looked up untyped first and then cast, so
    // the same View can be stored, typed on the activity, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveClickView = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run, so a
    // fast double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to the same onClick, which receives the clicked view and so has
        // to tell the sources apart by its id.
        target.onClick(v);
      }
    });
    target.leagueWaiverMessageTv = Utils.findRequiredViewAsType(source, R.id.league_waiver_message_tv, "field 'leagueWaiverMessageTv'", TextView.class);
    target.leagueWaiverLy = Utils.findRequiredViewAsType(source, R.id.llyt_league_waiver, "field 'leagueWaiverLy'", LinearLayout.class);
    target.waiverDetails = Utils.findRequiredViewAsType(source, R.id.llyt_waiver_details, "field 'waiverDetails'", LinearLayout.class);
    target.waiverDetailWrapper = Utils.findRequiredViewAsType(source, R.id.llyt_waiver_details_wrapper, "field 'waiverDetailWrapper'", LinearLayout.class);
    // The spectator row, its arrow and its edit field are bound separately, so tapping any of the
    // three reaches the same handler.
    view = Utils.findRequiredView(source, R.id.llyt_max_spectators, "field 'maxSpectatorLlyt' and method 'onClick'");
    target.maxSpectatorLlyt = Utils.castView(view, R.id.llyt_max_spectators, "field 'maxSpectatorLlyt'", LinearLayout.class);
    maxSpectatorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_available_for_completion, "field 'availableForCompletionLlyt' and method 'onClick'");
    target.availableForCompletionLlyt = Utils.castView(view, R.id.llyt_available_for_completion, "field 'availableForCompletionLlyt'", LinearLayout.class);
    availableClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waiverDetailsLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_waiver_details_text, "field 'waiverDetailsLlyt'", TextInputLayout.class);
    target.saveMessageLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_save_message, "field 'saveMessageLlyt'", LinearLayout.class);
    target.lottieIcon = Utils.findRequiredViewAsType(source, R.id.lottie_icon, "field 'lottieIcon'", LottieAnimationView.class);
    target.leagueIcon = Utils.findRequiredViewAsType(source, R.id.league_icon, "field 'leagueIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_available_for_completion, "field 'availableForCompletionEt' and method 'onClick'");
    target.availableForCompletionEt = Utils.castView(view, R.id.et_available_for_completion, "field 'availableForCompletionEt'", EditText.class);
    availableEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_type, "field 'waiverTypeEt' and method 'onClick'");
    target.waiverTypeEt = Utils.castView(view, R.id.et_type, "field 'waiverTypeEt'", EditText.class);
    typeEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waiverDetailsEt = Utils.findRequiredViewAsType(source, R.id.et_waiver_details, "field 'waiverDetailsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_max_spectators_per_player, "field 'maxSpectatorsPerPlayerEt' and method 'onClick'");
    target.maxSpectatorsPerPlayerEt = Utils.castView(view, R.id.et_max_spectators_per_player, "field 'maxSpectatorsPerPlayerEt'", EditText.class);
    maxSpectatorsEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_down_arrow, "field 'typeDropDownArrowIv' and method 'onClick'");
    target.typeDropDownArrowIv = Utils.castView(view, R.id.iv_type_down_arrow, "field 'typeDropDownArrowIv'", ImageView.class);
    typeArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_completion_arrow, "field 'completionDropDownArrowIv' and method 'onClick'");
    target.completionDropDownArrowIv = Utils.castView(view, R.id.iv_completion_arrow, "field 'completionDropDownArrowIv'", ImageView.class);
    completionArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_max_spectator_arrow, "field 'maxSpectatorDropDownArrowIv' and method 'onClick'");
    target.maxSpectatorDropDownArrowIv = Utils.castView(view, R.id.iv_max_spectator_arrow, "field 'maxSpectatorDropDownArrowIv'", ImageView.class);
    maxSpectatorArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The WebView is bound as a field only and gets no click handler.
    target.waiverDetailsWV = Utils.findRequiredViewAsType(source, R.id.wv_message, "field 'waiverDetailsWV'", WebView.class);
    // The back icon and the waiver type row below are bound only for clicks; the activity gets no
    // field for either.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_waiver_type, "method 'onClick'");
    typeLlytClickView = view;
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
    // Copies target to a local so the field can be cleared at once while the local is still used
    // to null the activity's fields.
    EditWaiverActivity target = this.target;
    // A second call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so any code that reads them
    // after unbind sees null.
    target.titleTv = null;
    target.saveTv = null;
    target.leagueWaiverMessageTv = null;
    target.leagueWaiverLy = null;
    target.waiverDetails = null;
    target.waiverDetailWrapper = null;
    target.maxSpectatorLlyt = null;
    target.availableForCompletionLlyt = null;
    target.waiverDetailsLlyt = null;
    target.saveMessageLlyt = null;
    target.lottieIcon = null;
    target.leagueIcon = null;
    target.availableForCompletionEt = null;
    target.waiverTypeEt = null;
    target.waiverDetailsEt = null;
    target.maxSpectatorsPerPlayerEt = null;
    target.typeDropDownArrowIv = null;
    target.completionDropDownArrowIv = null;
    target.maxSpectatorDropDownArrowIv = null;
    target.waiverDetailsWV = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity through the captured target.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    maxSpectatorClickView.setOnClickListener(null);
    maxSpectatorClickView = null;
    availableClickView.setOnClickListener(null);
    availableClickView = null;
    availableEtClickView.setOnClickListener(null);
    availableEtClickView = null;
    typeEtClickView.setOnClickListener(null);
    typeEtClickView = null;
    maxSpectatorsEtClickView.setOnClickListener(null);
    maxSpectatorsEtClickView = null;
    typeArrowClickView.setOnClickListener(null);
    typeArrowClickView = null;
    completionArrowClickView.setOnClickListener(null);
    completionArrowClickView = null;
    maxSpectatorArrowClickView.setOnClickListener(null);
    maxSpectatorArrowClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    typeLlytClickView.setOnClickListener(null);
    typeLlytClickView = null;
  }
}
