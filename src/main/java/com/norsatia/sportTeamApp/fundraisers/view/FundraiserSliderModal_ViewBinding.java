/*
 * Binds a FundraiserSliderModal's container field and its two close views, and routes each close
 * click through a debouncing listener to the modal's onClick. unbind clears the field and detaches
 * both listeners, and it may run only once.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class FundraiserSliderModal_ViewBinding implements Unbinder {
  private FundraiserSliderModal target;

  private View btnCloseView;

  private View ivCloseView;

  @UiThread
  public FundraiserSliderModal_ViewBinding(FundraiserSliderModal target) {
    // Binding against the window's decor view finds the views only after the dialog's content has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundraiserSliderModal_ViewBinding(final FundraiserSliderModal target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a LinearLayout.
    target.slidersLlyt = Utils.findRequiredViewAsType(source, R.id.sliders_llyt, "field 'slidersLlyt'", LinearLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FundraiserSliderModal target = this.target;
    // A second unbind fails here instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidersLlyt = null;

    // The close views are kept as fields so their listeners can be removed here.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
