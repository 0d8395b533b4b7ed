/*
 * Connects AddPollActivity's fields to the views in a view tree, and sends clicks on twelve of
 * those views to the activity's single onClick method. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the target. Each clickable view is also kept in a
 * private field, so that unbind can remove its listener again. unbind must be called exactly once:
 * it sets every bound field and listener to null, and a second call throws.
 */
package com.norsatia.sportTeamApp.polls.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds AddPollActivity's views by id and routes the clicks to its handlers.
 */
public class AddPollActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings have already been cleared.
   */
  private AddPollActivity target;

  /**
   * This and the other view fields below are kept only so unbind can remove their click listeners.
   */
  private View viewAddOptionBtn;

  private View viewTvSave;

  private View viewIvBack;

  private View viewEtCloseDate;

  private View viewRlytCloseDate;

  private View viewCalendarIv;

  private View viewEtResultVisibility;

  private View viewRlytResultVisibility;

  private View viewIvResultVisibilityArrow;

  private View viewEtWhoCanVote;

  private View viewRlytWhoCanVote;

  private View viewIvWhoCanVoteArrow;

  @UiThread
  public AddPollActivity_ViewBinding(AddPollActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPollActivity_ViewBinding(final AddPollActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so that the view is looked up only once for both its field
    // and its listener.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.questionCharCountTv = Utils.findRequiredViewAsType(source, R.id.tv_question_character_count, "field 'questionCharCountTv'", TextView.class);
    // findRequiredView throws when the id is not in the source. The description names both the
    // field and the method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewTvSave = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view goes to the same onClick, so the activity must tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'questionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_option_btn, "field 'addOptionBtn' and method 'onClick'");
    target.addOptionBtn = Utils.castView(view, R.id.add_option_btn, "field 'addOptionBtn'", TextView.class);
    viewAddOptionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two toggles are bound without listeners; the activity reads their state itself.
    target.addOptionsTgl = Utils.findRequiredViewAsType(source, R.id.tgl_add_options, "field 'addOptionsTgl'", ToggleButton.class);
    target.multipleOptionsTgl = Utils.findRequiredViewAsType(source, R.id.tgl_mutltiple_options, "field 'multipleOptionsTgl'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.et_close_date, "field 'closeDateEt' and method 'onClick'");
    target.closeDateEt = Utils.castView(view, R.id.et_close_date, "field 'closeDateEt'", EditText.class);
    viewEtCloseDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close-date text, the calendar icon and their row all go to onClick, so a tap anywhere in
    // that row reaches the same handler.
    view = Utils.findRequiredView(source, R.id.calendar_iv, "field 'calendarIv' and method 'onClick'");
    target.calendarIv = Utils.castView(view, R.id.calendar_iv, "field 'calendarIv'", ImageView.class);
    viewCalendarIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_close_date, "field 'closeDateLayout' and method 'onClick'");
    target.closeDateLayout = Utils.castView(view, R.id.rlyt_close_date, "field 'closeDateLayout'", RelativeLayout.class);
    viewRlytCloseDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The who-can-vote arrow, text and row all go to onClick, in the same way as the close-date
    // group.
    view = Utils.findRequiredView(source, R.id.iv_who_can_vote_arrow, "field 'whoCanVoteArrow' and method 'onClick'");
    target.whoCanVoteArrow = Utils.castView(view, R.id.iv_who_can_vote_arrow, "field 'whoCanVoteArrow'", ImageView.class);
    viewIvWhoCanVoteArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_who_can_vote, "field 'whoCanVoteEt' and method 'onClick'");
    target.whoCanVoteEt = Utils.castView(view, R.id.et_who_can_vote, "field 'whoCanVoteEt'", EditText.class);
    viewEtWhoCanVote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_who_can_vote, "field 'whoCanVoteLayout' and method 'onClick'");
    target.whoCanVoteLayout = Utils.castView(view, R.id.rlyt_who_can_vote, "field 'whoCanVoteLayout'", RelativeLayout.class);
    viewRlytWhoCanVote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The result-visibility arrow, text and row all go to onClick, in the same way as the groups
    // above.
    view = Utils.findRequiredView(source, R.id.iv_result_visibility_arrow, "field 'resultVisibilityArrow' and method 'onClick'");
    target.resultVisibilityArrow = Utils.castView(view, R.id.iv_result_visibility_arrow, "field 'resultVisibilityArrow'", ImageView.class);
    viewIvResultVisibilityArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_result_visibility, "field 'resultVisibilityEt' and method 'onClick'");
    target.resultVisibilityEt = Utils.castView(view, R.id.et_result_visibility, "field 'resultVisibilityEt'", EditText.class);
    viewEtResultVisibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_result_visibility, "field 'resultVisibilityLayout' and method 'onClick'");
    target.resultVisibilityLayout = Utils.castView(view, R.id.rlyt_result_visibility, "field 'resultVisibilityLayout'", RelativeLayout.class);
    viewRlytResultVisibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The options list is bound as a RecyclerView, so the field must be declared with that type
    // for the cast to succeed.
    target.optionsLv = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'optionsLv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPollActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds on to its views after unbind.
    target.titleTv = null;
    target.questionCharCountTv = null;
    target.saveTv = null;
    target.questionEt = null;
    target.addOptionBtn = null;
    target.addOptionsTgl = null;
    target.multipleOptionsTgl = null;
    target.closeDateEt = null;
    target.calendarIv = null;
    target.closeDateLayout = null;
    target.whoCanVoteArrow = null;
    target.whoCanVoteEt = null;
    target.whoCanVoteLayout = null;
    target.resultVisibilityArrow = null;
    target.resultVisibilityEt = null;
    target.resultVisibilityLayout = null;
    target.backIv = null;
    target.optionsLv = null;

    // Each listener captures the target, so removing the listeners stops the views from holding a
    // reference back to the activity.
    viewAddOptionBtn.setOnClickListener(null);
    viewAddOptionBtn = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewEtCloseDate.setOnClickListener(null);
    viewEtCloseDate = null;
    viewRlytCloseDate.setOnClickListener(null);
    viewRlytCloseDate = null;
    viewCalendarIv.setOnClickListener(null);
    viewCalendarIv = null;
    viewEtResultVisibility.setOnClickListener(null);
    viewEtResultVisibility = null;
    viewRlytResultVisibility.setOnClickListener(null);
    viewRlytResultVisibility = null;
    viewIvResultVisibilityArrow.setOnClickListener(null);
    viewIvResultVisibilityArrow = null;
    viewEtWhoCanVote.setOnClickListener(null);
    viewEtWhoCanVote = null;
    viewRlytWhoCanVote.setOnClickListener(null);
    viewRlytWhoCanVote = null;
    viewIvWhoCanVoteArrow.setOnClickListener(null);
    viewIvWhoCanVoteArrow = null;
  }
}
