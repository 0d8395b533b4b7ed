/*
 * Finds UserProfileActivity's views inside a root view, fills its fields and attaches click
 * listeners, and undoes all of it in unbind. Every clickable view gets its own debouncing
 * listener, and every listener forwards to the single onClick, which must tell the views apart by
 * id. Views that are clicked but never read by the activity are kept only in this class's View
 * fields, so that unbind can detach their listeners. The constructor must run on the UI thread
 * before the activity touches any bound field, and unbind may run once at most.
 */
package com.norsatia.sportTeamApp.menu.profile;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import com.norsatia.sportTeamApp.R;

/**
 * Binds UserProfileActivity's profile form and routes its buttons and pickers to onClick.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null target means unbind has
   * already run.
   */
  private UserProfileActivity target;

  private View viewIvBack;

  private View viewIvPlayerImage;

  private View viewTvSave;

  /**
   * Holds the country row under the id llyt_county; the row is clickable but is never stored in
   * the activity.
   */
  private View viewLlytCounty;

  private View viewEtCountry;

  private View viewLlytState;

  private View viewEtState;

  /**
   * Clear notifications and delete account each have a button and a surrounding row. Both views of
   * each pair are clickable, and both forward to onClick.
   */
  private View viewClearNotificationsBtn;

  private View viewClearNotificationsView;

  private View viewDeleteAccountView;

  private View viewDeleteAccountBtn;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Binds against the decor view, so every id below must be present in the activity's content; a
    // missing one throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views come first: each is found and type-checked in one step, and none gets a
    // listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.firstNameEt = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'firstNameEt'", EditText.class);
    target.lastNameEt = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'lastNameEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'addressEt'", EditText.class);
    // The city field is an AutoCompleteTextView, and the checked lookup fails at bind time if the
    // layout's view has another type.
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'cityEt'", AutoCompleteTextView.class);
    target.zipEt = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'zipEt'", EditText.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'cameraIv'", ImageView.class);
    target.countryArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_country_arrow, "field 'countryArrowIv'", ImageView.class);
    target.stateArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_state_arrow, "field 'stateArrowIv'", ImageView.class);
    target.contentLy = Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'contentLy'", LinearLayout.class);
    target.zipTextLayout = Utils.findRequiredViewAsType(source, R.id.ty_zip, "field 'zipTextLayout'", TextInputLayout.class);
    target.stateTextLayout = Utils.findRequiredViewAsType(source, R.id.ty_state, "field 'stateTextLayout'", TextInputLayout.class);
    // From here on, each view is found once and reused both for the field, after a checked cast,
    // and for the listener, so the field and its listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops any click that arrives before the previous one has been
    // handled, across all such listeners. This means a quick double tap delivers only one click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_player_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = Utils.castView(view, R.id.iv_player_image, "field 'profileImage'", ImageView.class);
    viewIvPlayerImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The country row and the country field both reach onClick, but under different ids,
    // R.id.llyt_county and R.id.et_country, so each id needs its own case there.
    view = Utils.findRequiredView(source, R.id.llyt_county, "method 'onClick'");
    viewLlytCounty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_country, "field 'countryEt' and method 'onClick'");
    target.countryEt = Utils.castView(view, R.id.et_country, "field 'countryEt'", EditText.class);
    viewEtCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same pairing applies to the state: the row and the state field arrive at onClick under
    // separate ids.
    view = Utils.findRequiredView(source, R.id.llyt_state, "method 'onClick'");
    viewLlytState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_state, "field 'stateEt' and method 'onClick'");
    target.stateEt = Utils.castView(view, R.id.et_state, "field 'stateEt'", EditText.class);
    viewEtState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The button is click-only; its row, bound next, is also kept as an activity field.
    view = Utils.findRequiredView(source, R.id.clear_notifications_btn, "method 'onClick'");
    viewClearNotificationsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_notifications_view, "field 'clear_notifications_view' and method 'onClick'");
    target.clear_notifications_view = Utils.castView(view, R.id.clear_notifications_view, "field 'clear_notifications_view'", RelativeLayout.class);
    viewClearNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account_view, "field 'delete_account_view' and method 'onClick'");
    target.delete_account_view = Utils.castView(view, R.id.delete_account_view, "field 'delete_account_view'", RelativeLayout.class);
    viewDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last binding. Any view added later needs a matching line in unbind and, if it is
    // clickable, a held View so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.delete_account_btn, "method 'onClick'");
    viewDeleteAccountBtn = view;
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
    UserProfileActivity target = this.target;
    // A second call throws instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the activity no longer refers to its views
    // through these fields.
    target.titleTv = null;
    target.saveTv = null;
    target.backIv = null;
    target.firstNameEt = null;
    target.lastNameEt = null;
    target.emailEt = null;
    target.phoneEt = null;
    target.addressEt = null;
    target.cityEt = null;
    target.countryEt = null;
    target.stateEt = null;
    target.zipEt = null;
    target.profileImage = null;
    target.cameraIv = null;
    target.countryArrowIv = null;
    target.stateArrowIv = null;
    target.contentLy = null;
    target.zipTextLayout = null;
    target.stateTextLayout = null;
    target.clear_notifications_view = null;
    target.delete_account_view = null;

    // Listeners are detached before the references are dropped. Each held View is non-null here
    // only because the constructor set every one of them.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPlayerImage.setOnClickListener(null);
    viewIvPlayerImage = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewLlytCounty.setOnClickListener(null);
    viewLlytCounty = null;
    viewEtCountry.setOnClickListener(null);
    viewEtCountry = null;
    viewLlytState.setOnClickListener(null);
    viewLlytState = null;
    viewEtState.setOnClickListener(null);
    viewEtState = null;
    viewClearNotificationsBtn.setOnClickListener(null);
    viewClearNotificationsBtn = null;
    viewClearNotificationsView.setOnClickListener(null);
    viewClearNotificationsView = null;
    viewDeleteAccountView.setOnClickListener(null);
    viewDeleteAccountView = null;
    viewDeleteAccountBtn.setOnClickListener(null);
    viewDeleteAccountBtn = null;
  }
}
