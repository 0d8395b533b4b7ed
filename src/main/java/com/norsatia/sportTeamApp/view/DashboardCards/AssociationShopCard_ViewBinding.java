/*
 * Binds an AssociationShopCard to its layout. It fills the image, three text views, the card view
 * and the content layout, and routes taps on the content layout to target.onClick through a
 * debouncing listener. Each lookup is required, so a missing id or a wrong view type fails during
 * construction. unbind nulls every bound field and detaches the listener, and it can run only
 * once.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AssociationShopCard_ViewBinding implements Unbinder {
  private AssociationShopCard target;

  /**
   * Keeps the clickable content view so unbind can detach its listener after target.card_content
   * has been set to null.
   */
  private View cardContentView;

  @UiThread
  public AssociationShopCard_ViewBinding(final AssociationShopCard target, View source) {
    this.target = target;

    View view;
    // The five plain field bindings come first. Each lookup checks the id exists and the view has
    // the expected class, and fails with a message naming the field otherwise.
    target.iv_store_image = Utils.findRequiredViewAsType(source, R.id.iv_store_image, "field 'iv_store_image'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_association_name = Utils.findRequiredViewAsType(source, R.id.tv_association_name, "field 'tv_association_name'", TextView.class);
    target.tv_order_now = Utils.findRequiredViewAsType(source, R.id.tv_order_now, "field 'tv_order_now'", TextView.class);
    target.cv_shop_card = Utils.findRequiredViewAsType(source, R.id.cv_shop_card, "field 'cv_shop_card'", CardView.class);
    // card_content is both a field and the click source. It is found once with findRequiredView
    // and then cast, so a single view object serves both.
    view = Utils.findRequiredView(source, R.id.card_content, "field 'card_content' and method 'onClick'");
    target.card_content = Utils.castView(view, R.id.card_content, "field 'card_content'", LinearLayout.class);
    cardContentView = view;
    // DebouncingOnClickListener lets the first of several taps in quick succession through, so
    // rapid taps do not open the store more than once.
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
    AssociationShopCard target = this.target;
    // A null target means bindings were already cleared, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here so the card no longer holds views after
    // unbinding.
    target.iv_store_image = null;
    target.tv_shop_name = null;
    target.tv_association_name = null;
    target.tv_order_now = null;
    target.cv_shop_card = null;
    target.card_content = null;

    // The listener is removed separately because it was attached to the view, not stored on the
    // target.
    cardContentView.setOnClickListener(null);
    cardContentView = null;
  }
}
