/*
 * Connects a volleyball score-entry activity to the views of its inflated layout, using
 * ButterKnife's Utils helpers to find each required view by id and store it in the activity's
 * fields. The second constructor does all the lookups and attaches a DebouncingOnClickListener to
 * every clickable view; each listener calls the activity's single onClick(View). The nine
 * clickable views are also kept in this object's own fields, so unbind can later clear the
 * activity's fields and detach those listeners. The constructor runs before unbind, and unbind may
 * run only once.
 */
package com.norsatia.sportTeamApp.scorers.editScore.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

/**
 * Keeps two kinds of state: the bound activity, and the clickable views whose listeners unbind
 * must remove. The binding is empty from the moment unbind succeeds.
 */
public final class VolleyballScoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose onClick gets every click. It is non-null from
   * construction until unbind, and unbind uses null as its "already unbound" marker.
   */
  private VolleyballScoreActivity target;

  /**
   * Holds the save view so unbind can remove its listener. The other view fields below play the
   * same role for their own views.
   */
  private View viewSave;

  private View viewResult;

  private View viewGameResult;

  private View viewViewGamesheet;

  private View viewAddGamesheet;

  private View viewSubmitScore;

  private View viewRemoveGamesheet;

  /**
   * The back and submit views have no activity field, so these two fields are the only handle
   * unbind has on them.
   */
  private View viewBack;

  private View viewSubmit;

  /**
   * Binds against the whole window by using its decor view as the search root. The activity's
   * content view must already be set, or the required lookups fail.
   */
  @UiThread
  public VolleyballScoreActivity_ViewBinding(VolleyballScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all the binding. If any id is missing under source, or a view has the wrong class,
   * ButterKnife throws and binding stops partway. Views listed after the failure stay unbound.
   */
  @UiThread
  public VolleyballScoreActivity_ViewBinding(final VolleyballScoreActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener. The view is looked up
    // once, cast for the field, then wired.
    View view;
    // Views that are only displayed or read go through findRequiredViewAsType. It does the lookup
    // and the type check in one call, and the quoted text is used in the exception message if
    // either fails.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // The description names both the field and the method. If the view is missing, the error shows
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    // castView checks the already-found view against TextView. A layout that uses another widget
    // class under tv_save fails here, not later at a field access.
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewSave = view;
    // The debouncing listener drops repeated clicks that come in quick succession. A double tap on
    // save therefore reaches onClick once. Every listener in this constructor calls the same
    // target.onClick, so that method must tell views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_result, "field 'mResultBt' and method 'onClick'");
    target.mResultBt = Utils.castView(view, R.id.bt_result, "field 'mResultBt'", Button.class);
    viewResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_game_result, "field 'mGameResultBt' and method 'onClick'");
    target.mGameResultBt = Utils.castView(view, R.id.bt_game_result, "field 'mGameResultBt'", Button.class);
    viewGameResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three containers are bound without click handling. The activity presumably shows or
    // hides them itself; none of this binding changes their visibility.
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'mResultLayout'", LinearLayout.class);
    target.mGameResultLayout = Utils.findRequiredViewAsType(source, R.id.llyt_game_result, "field 'mGameResultLayout'", LinearLayout.class);
    target.mCountRecordLayout = Utils.findRequiredViewAsType(source, R.id.llyt_count_record, "field 'mCountRecordLayout'", LinearLayout.class);
    // Fourteen score row containers, numbered 1 to 14, that match the fourteen pairs of score
    // inputs bound further down. Row n wraps the inputs for set n, going by their shared index.
    target.mScoreView1 = Utils.findRequiredViewAsType(source, R.id.llyt_score1, "field 'mScoreView1'", LinearLayout.class);
    target.mScoreView2 = Utils.findRequiredViewAsType(source, R.id.llyt_score2, "field 'mScoreView2'", LinearLayout.class);
    target.mScoreView3 = Utils.findRequiredViewAsType(source, R.id.llyt_score3, "field 'mScoreView3'", LinearLayout.class);
    target.mScoreView4 = Utils.findRequiredViewAsType(source, R.id.llyt_score4, "field 'mScoreView4'", LinearLayout.class);
    target.mScoreView5 = Utils.findRequiredViewAsType(source, R.id.llyt_score5, "field 'mScoreView5'", LinearLayout.class);
    target.mScoreView6 = Utils.findRequiredViewAsType(source, R.id.llyt_score6, "field 'mScoreView6'", LinearLayout.class);
    target.mScoreView7 = Utils.findRequiredViewAsType(source, R.id.llyt_score7, "field 'mScoreView7'", LinearLayout.class);
    target.mScoreView8 = Utils.findRequiredViewAsType(source, R.id.llyt_score8, "field 'mScoreView8'", LinearLayout.class);
    target.mScoreView9 = Utils.findRequiredViewAsType(source, R.id.llyt_score9, "field 'mScoreView9'", LinearLayout.class);
    target.mScoreView10 = Utils.findRequiredViewAsType(source, R.id.llyt_score10, "field 'mScoreView10'", LinearLayout.class);
    target.mScoreView11 = Utils.findRequiredViewAsType(source, R.id.llyt_score11, "field 'mScoreView11'", LinearLayout.class);
    target.mScoreView12 = Utils.findRequiredViewAsType(source, R.id.llyt_score12, "field 'mScoreView12'", LinearLayout.class);
    target.mScoreView13 = Utils.findRequiredViewAsType(source, R.id.llyt_score13, "field 'mScoreView13'", LinearLayout.class);
    target.mScoreView14 = Utils.findRequiredViewAsType(source, R.id.llyt_score14, "field 'mScoreView14'", LinearLayout.class);
    // Inputs for the overall set counts and a free-text note. These are read-only bindings with no
    // listeners, so changes in them reach the activity only through whatever watchers it attaches
    // itself.
    target.mOurSetEt = Utils.findRequiredViewAsType(source, R.id.et_our_set, "field 'mOurSetEt'", EditText.class);
    target.mTheirSetEt = Utils.findRequiredViewAsType(source, R.id.et_their_set, "field 'mTheirSetEt'", EditText.class);
    target.mNoteEt = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNoteEt'", EditText.class);
    // Each index n binds an "our" and a "their" input, with ids et_our_setn and et_their_setn. A
    // layout that is missing any of the 28 ids stops construction at that point.
    target.mOurScoreEt1 = Utils.findRequiredViewAsType(source, R.id.et_our_set1, "field 'mOurScoreEt1'", EditText.class);
    target.mTheirScoreEt1 = Utils.findRequiredViewAsType(source, R.id.et_their_set1, "field 'mTheirScoreEt1'", EditText.class);
    target.mOurScoreEt2 = Utils.findRequiredViewAsType(source, R.id.et_our_set2, "field 'mOurScoreEt2'", EditText.class);
    target.mTheirScoreEt2 = Utils.findRequiredViewAsType(source, R.id.et_their_set2, "field 'mTheirScoreEt2'", EditText.class);
    target.mOurScoreEt3 = Utils.findRequiredViewAsType(source, R.id.et_our_set3, "field 'mOurScoreEt3'", EditText.class);
    target.mTheirScoreEt3 = Utils.findRequiredViewAsType(source, R.id.et_their_set3, "field 'mTheirScoreEt3'", EditText.class);
    target.mOurScoreEt4 = Utils.findRequiredViewAsType(source, R.id.et_our_set4, "field 'mOurScoreEt4'", EditText.class);
    target.mTheirScoreEt4 = Utils.findRequiredViewAsType(source, R.id.et_their_set4, "field 'mTheirScoreEt4'", EditText.class);
    target.mOurScoreEt5 = Utils.findRequiredViewAsType(source, R.id.et_our_set5, "field 'mOurScoreEt5'", EditText.class);
    target.mTheirScoreEt5 = Utils.findRequiredViewAsType(source, R.id.et_their_set5, "field 'mTheirScoreEt5'", EditText.class);
    target.mOurScoreEt6 = Utils.findRequiredViewAsType(source, R.id.et_our_set6, "field 'mOurScoreEt6'", EditText.class);
    target.mTheirScoreEt6 = Utils.findRequiredViewAsType(source, R.id.et_their_set6, "field 'mTheirScoreEt6'", EditText.class);
    target.mOurScoreEt7 = Utils.findRequiredViewAsType(source, R.id.et_our_set7, "field 'mOurScoreEt7'", EditText.class);
    target.mTheirScoreEt7 = Utils.findRequiredViewAsType(source, R.id.et_their_set7, "field 'mTheirScoreEt7'", EditText.class);
    target.mOurScoreEt8 = Utils.findRequiredViewAsType(source, R.id.et_our_set8, "field 'mOurScoreEt8'", EditText.class);
    target.mTheirScoreEt8 = Utils.findRequiredViewAsType(source, R.id.et_their_set8, "field 'mTheirScoreEt8'", EditText.class);
    target.mOurScoreEt9 = Utils.findRequiredViewAsType(source, R.id.et_our_set9, "field 'mOurScoreEt9'", EditText.class);
    target.mTheirScoreEt9 = Utils.findRequiredViewAsType(source, R.id.et_their_set9, "field 'mTheirScoreEt9'", EditText.class);
    target.mOurScoreEt10 = Utils.findRequiredViewAsType(source, R.id.et_our_set10, "field 'mOurScoreEt10'", EditText.class);
    target.mTheirScoreEt10 = Utils.findRequiredViewAsType(source, R.id.et_their_set10, "field 'mTheirScoreEt10'", EditText.class);
    target.mOurScoreEt11 = Utils.findRequiredViewAsType(source, R.id.et_our_set11, "field 'mOurScoreEt11'", EditText.class);
    target.mTheirScoreEt11 = Utils.findRequiredViewAsType(source, R.id.et_their_set11, "field 'mTheirScoreEt11'", EditText.class);
    target.mOurScoreEt12 = Utils.findRequiredViewAsType(source, R.id.et_our_set12, "field 'mOurScoreEt12'", EditText.class);
    target.mTheirScoreEt12 = Utils.findRequiredViewAsType(source, R.id.et_their_set12, "field 'mTheirScoreEt12'", EditText.class);
    target.mOurScoreEt13 = Utils.findRequiredViewAsType(source, R.id.et_our_set13, "field 'mOurScoreEt13'", EditText.class);
    target.mTheirScoreEt13 = Utils.findRequiredViewAsType(source, R.id.et_their_set13, "field 'mTheirScoreEt13'", EditText.class);
    target.mOurScoreEt14 = Utils.findRequiredViewAsType(source, R.id.et_our_set14, "field 'mOurScoreEt14'", EditText.class);
    target.mTheirScoreEt14 = Utils.findRequiredViewAsType(source, R.id.et_their_set14, "field 'mTheirScoreEt14'", EditText.class);
    // The toggle gets no click binding here. Its checked state has to be read or listened to by
    // the activity.
    target.mCountRecordTgl = Utils.findRequiredViewAsType(source, R.id.tgl_count_record, "field 'mCountRecordTgl'", ToggleButton.class);
    // The gamesheet layouts and the remove icon need both a field, for visibility or content
    // changes, and a click route. They follow the same find, cast, store and listen order as the
    // save view.
    view = Utils.findRequiredView(source, R.id.rlyt_view_gamesheet, "field 'mViewGamesheetLayout' and method 'onClick'");
    target.mViewGamesheetLayout = Utils.castView(view, R.id.rlyt_view_gamesheet, "field 'mViewGamesheetLayout'", RelativeLayout.class);
    viewViewGamesheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_add_gamesheet, "field 'mAddGamesheetRl' and method 'onClick'");
    target.mAddGamesheetRl = Utils.castView(view, R.id.rlyt_add_gamesheet, "field 'mAddGamesheetRl'", RelativeLayout.class);
    viewAddGamesheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_submit_score, "field 'mViewSubmitScore' and method 'onClick'");
    target.mViewSubmitScore = Utils.castView(view, R.id.rlyt_submit_score, "field 'mViewSubmitScore'", RelativeLayout.class);
    viewSubmitScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as an ImageView, so a layout that changes this id to another widget type fails the
    // castView check.
    view = Utils.findRequiredView(source, R.id.iv_remove_gamesheet, "field 'mRemoveGamesheetIv' and method 'onClick'");
    target.mRemoveGamesheetIv = Utils.castView(view, R.id.iv_remove_gamesheet, "field 'mRemoveGamesheetIv'", ImageView.class);
    viewRemoveGamesheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back and submit are wired for clicks only. The description mentions just the method, and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last required lookup. Reaching the end of the constructor means all of the
    // layout's bound ids were found with the expected types.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: it clears every activity field it set and detaches all nine
   * listeners. Each listener captures the activity, so a view that outlives it keeps no reference
   * to the activity.
   */
  @Override
  public void unbind() {
    VolleyballScoreActivity target = this.target;
    // A second call fails at once instead of throwing a NullPointerException on the cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the per-field nulling, through the local copy. Even if a later
    // step threw, a retry would hit the "already cleared" check rather than run twice.
    this.target = null;

    // Every field the constructor assigned is set back to null here. The activity's onClick and
    // other methods must not touch these views after unbind.
    target.titleTv = null;
    target.saveTv = null;
    target.mResultBt = null;
    target.mGameResultBt = null;
    target.mResultLayout = null;
    target.mGameResultLayout = null;
    target.mCountRecordLayout = null;
    target.mScoreView1 = null;
    target.mScoreView2 = null;
    target.mScoreView3 = null;
    target.mScoreView4 = null;
    target.mScoreView5 = null;
    target.mScoreView6 = null;
    target.mScoreView7 = null;
    target.mScoreView8 = null;
    target.mScoreView9 = null;
    target.mScoreView10 = null;
    target.mScoreView11 = null;
    target.mScoreView12 = null;
    target.mScoreView13 = null;
    target.mScoreView14 = null;
    target.mOurSetEt = null;
    target.mTheirSetEt = null;
    target.mNoteEt = null;
    target.mOurScoreEt1 = null;
    target.mTheirScoreEt1 = null;
    target.mOurScoreEt2 = null;
    target.mTheirScoreEt2 = null;
    target.mOurScoreEt3 = null;
    target.mTheirScoreEt3 = null;
    target.mOurScoreEt4 = null;
    target.mTheirScoreEt4 = null;
    target.mOurScoreEt5 = null;
    target.mTheirScoreEt5 = null;
    target.mOurScoreEt6 = null;
    target.mTheirScoreEt6 = null;
    target.mOurScoreEt7 = null;
    target.mTheirScoreEt7 = null;
    target.mOurScoreEt8 = null;
    target.mTheirScoreEt8 = null;
    target.mOurScoreEt9 = null;
    target.mTheirScoreEt9 = null;
    target.mOurScoreEt10 = null;
    target.mTheirScoreEt10 = null;
    target.mOurScoreEt11 = null;
    target.mTheirScoreEt11 = null;
    target.mOurScoreEt12 = null;
    target.mTheirScoreEt12 = null;
    target.mOurScoreEt13 = null;
    target.mTheirScoreEt13 = null;
    target.mOurScoreEt14 = null;
    target.mTheirScoreEt14 = null;
    target.mCountRecordTgl = null;
    target.mViewGamesheetLayout = null;
    target.mAddGamesheetRl = null;
    target.mViewSubmitScore = null;
    target.mRemoveGamesheetIv = null;

    // Setting each listener to null removes the anonymous listener and, with it, its captured
    // reference to the activity. Each view field is then cleared too, so this binding object also
    // stops holding the views.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewResult.setOnClickListener(null);
    viewResult = null;
    viewGameResult.setOnClickListener(null);
    viewGameResult = null;
    viewViewGamesheet.setOnClickListener(null);
    viewViewGamesheet = null;
    viewAddGamesheet.setOnClickListener(null);
    viewAddGamesheet = null;
    viewSubmitScore.setOnClickListener(null);
    viewSubmitScore = null;
    viewRemoveGamesheet.setOnClickListener(null);
    viewRemoveGamesheet = null;
    // Back and submit have no activity field to clear. Detaching their listeners is the only
    // cleanup they need.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
