/*
 * Wires a FundraiserItemModal to its inflated layout with ButterKnife. The constructor looks up
 * each required view in source and assigns the typed ones to the modal's fields. It attaches a
 * debouncing click listener to five of the views, and every one of those clicks goes to the
 * modal's single onClick. The views that carry listeners are also held here so that unbind can
 * detach them later. Binding must run before the modal uses its fields, and unbind may run only
 * once.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserItemModal_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as spent.
   */
  private FundraiserItemModal target;

  private View imageNameLabelView;

  private View btnContinueView;

  private View btnCloseView;

  private View ivCloseView;

  private View imageRlytView;

  @UiThread
  public FundraiserItemModal_ViewBinding(final FundraiserItemModal target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.currency_symbol_tv = Utils.findRequiredViewAsType(source, R.id.currency_symbol_tv, "field 'currency_symbol_tv'", TextView.class);
    target.et_item_price = Utils.findRequiredViewAsType(source, R.id.et_item_price, "field 'et_item_price'", EditText.class);
    target.et_item_name = Utils.findRequiredViewAsType(source, R.id.et_item_name, "field 'et_item_name'", EditText.class);
    target.et_item_description = Utils.findRequiredViewAsType(source, R.id.et_item_description, "field 'et_item_description'", EditText.class);
    target.et_available_count = Utils.findRequiredViewAsType(source, R.id.et_available_count, "field 'et_available_count'", EditText.class);
    // This view is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.image_name_label, "field 'et_image_name_label' and method 'onClick'");
    target.et_image_name_label = Utils.castView(view, R.id.image_name_label, "field 'et_image_name_label'", EditText.class);
    imageNameLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, so the modal must tell the clicks apart by
        // view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onClick'");
    target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close buttons and the image area have listeners only and no field on the modal.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_rlyt, "method 'onClick'");
    imageRlytView = view;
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
    FundraiserItemModal target = this.target;
    // A second unbind fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.currency_symbol_tv = null;
    target.et_item_price = null;
    target.et_item_name = null;
    target.et_item_description = null;
    target.et_available_count = null;
    target.et_image_name_label = null;
    target.btn_continue = null;

    imageNameLabelView.setOnClickListener(null);
    imageNameLabelView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    imageRlytView.setOnClickListener(null);
    imageRlytView = null;
  }
}
