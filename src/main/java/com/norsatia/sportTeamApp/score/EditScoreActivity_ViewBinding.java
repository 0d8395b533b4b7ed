/*
 * Wires EditScoreActivity's layout to its fields with ButterKnife and sends clicks on nine views
 * to the activity's single onClick(View) method. The constructor looks up each id in the source
 * view, casts it to the field's declared type and stores it in the target. It also keeps a private
 * reference to every clickable view. unbind undoes both halves: it clears the target's view fields
 * and detaches each stored view's listener, so it must run once, after binding and before the
 * activity is discarded.
 */
package com.norsatia.sportTeamApp.score;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Binds EditScoreActivity's result, note, gamesheet and scoring views and routes their clicks to onClick.
 */
public class EditScoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind treats null
   * as the sign of a second call.
   */
  private EditScoreActivity target;

  /**
   * Each of these nine fields keeps one clickable view so unbind can remove its listener. They are
   * needed even where the activity also holds the view, and for iv_back and llyt_result they are
   * the only reference.
   */
  private View viewRlytAddGamesheet;

  private View viewRlytViewGamesheet;

  private View viewIvRemoveGamesheet;

  private View viewBtResult;

  private View viewBtScoring;

  private View viewEtResult;

  private View viewIvBack;

  private View viewLlytResult;

  private View viewTvSave;

  /**
   * Binds against the activity's decor view, so every id is searched across the whole window.
   */
  @UiThread
  public EditScoreActivity_ViewBinding(EditScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong type, makes the Utils lookups throw an
   * IllegalStateException that names the field from its description string, so the layout must
   * contain every id used here.
   */
  @UiThread
  public EditScoreActivity_ViewBinding(final EditScoreActivity target, View source) {
    this.target = target;

    View view;
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
    target.emptyStateIv = Utils.findRequiredViewAsType(source, R.id.empty_state_iv, "field 'emptyStateIv'", ImageView.class);
    target.countRecordTgl = Utils.findRequiredViewAsType(source, R.id.tgl_count_record, "field 'countRecordTgl'", ToggleButton.class);
    target.noteEt = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'noteEt'", EditText.class);
    target.ourScoreEt = Utils.findRequiredViewAsType(source, R.id.et_our_scrore, "field 'ourScoreEt'", EditText.class);
    target.theirScoreEt = Utils.findRequiredViewAsType(source, R.id.et_their_score, "field 'theirScoreEt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.countRecordLy = Utils.findRequiredViewAsType(source, R.id.llyt_count_record, "field 'countRecordLy'", LinearLayout.class);
    target.mBtLy = Utils.findRequiredViewAsType(source, R.id.llyt_bt, "field 'mBtLy'", LinearLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
    target.opponentNameTv = Utils.findRequiredViewAsType(source, R.id.opponent_name_tv, "field 'opponentNameTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_event_detail, "field 'scrollView'", NestedScrollView.class);
    // For views that are both a field and a click source, the view is found once and then cast
    // separately so an error names the field. The uncast reference gets the listener and is saved
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rlyt_add_gamesheet, "field 'addGamesheetRl' and method 'onClick'");
    target.addGamesheetRl = Utils.castView(view, R.id.rlyt_add_gamesheet, "field 'addGamesheetRl'", RelativeLayout.class);
    viewRlytAddGamesheet = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, across all such listeners, so two quick taps reach onClick
    // once. Each handler forwards the tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_view_gamesheet, "field 'viewGamesheetRL' and method 'onClick'");
    target.viewGamesheetRL = Utils.castView(view, R.id.rlyt_view_gamesheet, "field 'viewGamesheetRL'", RelativeLayout.class);
    viewRlytViewGamesheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_gamesheet, "field 'removeGamesheetIv' and method 'onClick'");
    target.removeGamesheetIv = Utils.castView(view, R.id.iv_remove_gamesheet, "field 'removeGamesheetIv'", ImageView.class);
    viewIvRemoveGamesheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_result, "field 'mResultBt' and method 'onClick'");
    target.mResultBt = Utils.castView(view, R.id.bt_result, "field 'mResultBt'", Button.class);
    viewBtResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_scoring, "field 'mScoringBt' and method 'onClick'");
    target.mScoringBt = Utils.castView(view, R.id.bt_scoring, "field 'mScoringBt'", Button.class);
    viewBtScoring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The result EditText also takes clicks, so tapping it reaches onClick the same way the
    // buttons do.
    view = Utils.findRequiredView(source, R.id.et_result, "field 'resultEt' and method 'onClick'");
    target.resultEt = Utils.castView(view, R.id.et_result, "field 'resultEt'", EditText.class);
    viewEtResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and llyt_result only trigger onClick; they are bound to no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_result, "method 'onClick'");
    viewLlytResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind fail at once
    // with the exception instead of touching cleared fields.
    EditScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null rather than pointing at the old layout.
    target.addGamesheetRl = null;
    target.emptyState = null;
    target.emptyStateIv = null;
    target.resultEt = null;
    target.countRecordTgl = null;
    target.noteEt = null;
    target.ourScoreEt = null;
    target.theirScoreEt = null;
    target.saveTv = null;
    target.titleTv = null;
    target.countRecordLy = null;
    target.mBtLy = null;
    target.mRecycleView = null;
    target.mResultBt = null;
    target.mScoringBt = null;
    target.removeGamesheetIv = null;
    target.teamNameTv = null;
    target.opponentNameTv = null;
    target.scrollView = null;
    target.viewGamesheetRL = null;

    // Each listener holds the target activity, so detaching it keeps the views from holding the
    // activity after unbind.
    viewRlytAddGamesheet.setOnClickListener(null);
    viewRlytAddGamesheet = null;
    viewRlytViewGamesheet.setOnClickListener(null);
    viewRlytViewGamesheet = null;
    viewIvRemoveGamesheet.setOnClickListener(null);
    viewIvRemoveGamesheet = null;
    viewBtResult.setOnClickListener(null);
    viewBtResult = null;
    viewBtScoring.setOnClickListener(null);
    viewBtScoring = null;
    viewEtResult.setOnClickListener(null);
    viewEtResult = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlytResult.setOnClickListener(null);
    viewLlytResult = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
