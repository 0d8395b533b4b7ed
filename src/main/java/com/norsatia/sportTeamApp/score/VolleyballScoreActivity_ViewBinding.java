/*
 * Binds the volleyball score screen's views into fields of VolleyballScoreActivity using
 * Butterknife helpers, and routes clicks on five views to the activity's single onClick method.
 * The constructor looks up each view by id under a root view, casts it and stores it on the
 * target. It also keeps the clickable views so that unbind can detach their listeners. unbind may
 * run only once after binding; it nulls every bound field and listener reference so the activity
 * no longer holds them.
 */
package com.norsatia.sportTeamApp.score;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class VolleyballScoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. It is null after unbind, which is how a second unbind
   * is detected.
   */
  private VolleyballScoreActivity target;

  /**
   * The five click views are kept only so unbind can clear the listeners set on them.
   */
  private View saveClickView;

  private View viewGamesheetClickView;

  private View addGamesheetClickView;

  private View removeGamesheetClickView;

  private View backClickView;

  /**
   * Binds against the window's decor view, so every id below must already be in the activity's
   * content; the content view has to be set before this runs.
   */
  @UiThread
  public VolleyballScoreActivity_ViewBinding(VolleyballScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolleyballScoreActivity_ViewBinding(final VolleyballScoreActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    View view;
    // The save view is both a field and a click target. It is looked up once as a plain View, then
    // cast for the field and kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    saveClickView = view;
    // Each listener forwards the clicked view to target.onClick, so onClick must tell save, view,
    // add and remove gamesheet, and back apart by view id. DebouncingOnClickListener filters rapid
    // repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOurSetEt = Utils.findRequiredViewAsType(source, R.id.et_our_set, "field 'mOurSetEt'", EditText.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
    target.mTheirSetEt = Utils.findRequiredViewAsType(source, R.id.et_their_set, "field 'mTheirSetEt'", EditText.class);
    target.opponentNameTv = Utils.findRequiredViewAsType(source, R.id.opponent_name_tv, "field 'opponentNameTv'", TextView.class);
    target.mNoteEt = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNoteEt'", EditText.class);
    target.gameResultsTeamNameTv = Utils.findRequiredViewAsType(source, R.id.tv_game_results_team_name, "field 'gameResultsTeamNameTv'", TextView.class);
    target.gameResultsOpponentNameTv = Utils.findRequiredViewAsType(source, R.id.tv_game_results_opponent_name, "field 'gameResultsOpponentNameTv'", TextView.class);
    target.mCountRecordLayout = Utils.findRequiredViewAsType(source, R.id.llyt_count_record, "field 'mCountRecordLayout'", LinearLayout.class);
    target.mCountRecordTgl = Utils.findRequiredViewAsType(source, R.id.tgl_count_record, "field 'mCountRecordTgl'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.rlyt_view_gamesheet, "field 'mViewGamesheetLayout' and method 'onClick'");
    target.mViewGamesheetLayout = Utils.castView(view, R.id.rlyt_view_gamesheet, "field 'mViewGamesheetLayout'", RelativeLayout.class);
    viewGamesheetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_add_gamesheet, "field 'mAddGamesheetRl' and method 'onClick'");
    target.mAddGamesheetRl = Utils.castView(view, R.id.rlyt_add_gamesheet, "field 'mAddGamesheetRl'", RelativeLayout.class);
    addGamesheetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_gamesheet, "field 'mRemoveGamesheetIv' and method 'onClick'");
    target.mRemoveGamesheetIv = Utils.castView(view, R.id.iv_remove_gamesheet, "field 'mRemoveGamesheetIv'", ImageView.class);
    removeGamesheetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gameResultsLv = Utils.findRequiredViewAsType(source, R.id.lv_game_results, "field 'gameResultsLv'", RecyclerView.class);
    // Back is bound only for clicks and has no field on the activity, so backClickView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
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
    VolleyballScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later call fails the check above.
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.mOurSetEt = null;
    target.teamNameTv = null;
    target.mTheirSetEt = null;
    target.opponentNameTv = null;
    target.mNoteEt = null;
    target.gameResultsTeamNameTv = null;
    target.gameResultsOpponentNameTv = null;
    target.mCountRecordLayout = null;
    target.mCountRecordTgl = null;
    target.mViewGamesheetLayout = null;
    target.mAddGamesheetRl = null;
    target.mRemoveGamesheetIv = null;
    target.gameResultsLv = null;

    // Removing the listeners matters because each anonymous listener captures target, and the
    // views would otherwise keep referencing the activity.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    viewGamesheetClickView.setOnClickListener(null);
    viewGamesheetClickView = null;
    addGamesheetClickView.setOnClickListener(null);
    addGamesheetClickView = null;
    removeGamesheetClickView.setOnClickListener(null);
    removeGamesheetClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
