/*
 * Binds an AssociationShopWrapperCard's title TextView and its two LinearLayout fields to views in
 * the source. There are no click bindings. unbind sets all three fields to null and throws if it
 * is called after bindings were cleared.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class AssociationShopWrapperCard_ViewBinding implements Unbinder {
  private AssociationShopWrapperCard target;

  @UiThread
  public AssociationShopWrapperCard_ViewBinding(AssociationShopWrapperCard target, View source) {
    this.target = target;

    // Each lookup must find its id with the right view type, or construction fails with a message
    // naming the field.
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.innerLlyt = Utils.findRequiredViewAsType(source, R.id.innerLlyt, "field 'innerLlyt'", LinearLayout.class);
    // The field name and the layout id differ here. The field bodyLlyt is bound to R.id.llyt_body,
    // as the description string records.
    target.bodyLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_body, "field 'bodyLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationShopWrapperCard target = this.target;
    // The null check makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_title = null;
    target.innerLlyt = null;
    target.bodyLlyt = null;
  }
}
