/*
 * Links the views of a donation-fundraiser creation screen to fields of the activity and sends
 * taps on eight views to the activity's single onClick method. The constructor looks up each
 * required view by id inside a source view, casting it where a typed field is wanted.
 * Butterknife's Utils throws an IllegalStateException naming the field or method if an id is
 * missing. unbind undoes all of this: it clears the activity's fields, detaches every listener and
 * drops the stored views, and a second call throws.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class CreateDontationFundraiserActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, which is how a repeated unbind is detected.
   */
  private CreateDontationFundraiserActivity target;

  /**
   * Only views that carry a click listener are kept here, so that unbind can detach those
   * listeners later.
   */
  private View closeDateView;

  private View backView;

  private View openDateView;

  private View opensView;

  private View openDateLayoutView;

  private View closesView;

  private View closeDateLayoutView;

  private View continueView;

  @UiThread
  public CreateDontationFundraiserActivity_ViewBinding(CreateDontationFundraiserActivity target) {
    // The lookup searches the whole window's decor view, so the activity's content view must
    // already be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDontationFundraiserActivity_ViewBinding(final CreateDontationFundraiserActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.saveIv = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'saveIv'", ImageView.class);
    target.fundraiserNameEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_name, "field 'fundraiserNameEt'", EditText.class);
    target.fundraiserDescriptionEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_description, "field 'fundraiserDescriptionEt'", EditText.class);
    // One lookup fills the openDateEt field and also serves as the click source. The description
    // string only appears in the exception text if the id cannot be found.
    view = Utils.findRequiredView(source, R.id.et_open_date, "field 'openDateEt' and method 'onClick'");
    target.openDateEt = Utils.castView(view, R.id.et_open_date, "field 'openDateEt'", EditText.class);
    openDateView = view;
    // Butterknife's debouncing listener drops rapid repeat taps. All eight listeners call the same
    // target.onClick, so the activity must branch on clickedView's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_close_date, "field 'closeDateEt' and method 'onClick'");
    target.closeDateEt = Utils.castView(view, R.id.et_close_date, "field 'closeDateEt'", EditText.class);
    closeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.fundraiserTargetEt = Utils.findRequiredViewAsType(source, R.id.et_fundraiser_target, "field 'fundraiserTargetEt'", EditText.class);
    target.currencySymbolTv = Utils.findRequiredViewAsType(source, R.id.currency_symbol_tv, "field 'currencySymbolTv'", TextView.class);
    target.playerGoalLabel = Utils.findRequiredViewAsType(source, R.id.player_goal_label, "field 'playerGoalLabel'", TextView.class);
    // The back icon is bound for clicks only, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The date pickers have three tap targets each: the label view, the surrounding layout and the
    // EditText itself. All three reach onClick with different ids, so the activity must handle
    // every id.
    view = Utils.findRequiredView(source, R.id.opens_view, "method 'onClick'");
    opensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_open_date, "method 'onClick'");
    openDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.closes_view, "method 'onClick'");
    closesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_close_date, "method 'onClick'");
    closeDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing the field, so an unbind that follows sees null and throws
    // instead of running twice.
    CreateDontationFundraiserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from touching views that no longer belong to it after
    // unbind.
    target.titleTv = null;
    target.saveIv = null;
    target.fundraiserNameEt = null;
    target.fundraiserDescriptionEt = null;
    target.openDateEt = null;
    target.closeDateEt = null;
    target.fundraiserTargetEt = null;
    target.currencySymbolTv = null;
    target.playerGoalLabel = null;

    // Each listener is removed before its view reference is dropped. Otherwise the view would keep
    // the listener, and through it the activity.
    openDateView.setOnClickListener(null);
    openDateView = null;
    closeDateView.setOnClickListener(null);
    closeDateView = null;
    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    opensView.setOnClickListener(null);
    opensView = null;
    openDateLayoutView.setOnClickListener(null);
    openDateLayoutView = null;
    closesView.setOnClickListener(null);
    closesView = null;
    closeDateLayoutView.setOnClickListener(null);
    closeDateLayoutView = null;
  }
}
