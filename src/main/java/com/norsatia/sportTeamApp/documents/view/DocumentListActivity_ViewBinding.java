/*
 * Connects DocumentListActivity's fields to its layout and wires its two clickable views, the add
 * icon and the back arrow, to one onClick handler. That handler tells them apart by the view it
 * receives. The constructor assigns every field before the screen uses them. unbind reverses this
 * by nulling each field and detaching both listeners, and may run only once.
 */
package com.norsatia.sportTeamApp.documents.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norsatia.sportTeamApp.R;

/**
 * Binds DocumentListActivity's views by id and routes the clicks to its handlers.
 */
public class DocumentListActivity_ViewBinding implements Unbinder {
  private DocumentListActivity target;

  /**
   * Kept only so unbind can detach the back arrow's listener.
   */
  private View viewIvBack;

  /**
   * Kept for unbind too; the add icon also sits in the mAddTv field.
   */
  private View viewTvAdd;

  @UiThread
  public DocumentListActivity_ViewBinding(DocumentListActivity target) {
    // Looks views up from the window's decor view, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentListActivity_ViewBinding(final DocumentListActivity target, View source) {
    this.target = target;

    View view;
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.llyt_banner, "field 'mBannerLayout'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDocumentRecylerView = Utils.findRequiredViewAsType(source, R.id.lv_document, "field 'mDocumentRecylerView'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The add icon is both a field and a click target. It is found once as a plain view and cast
    // to ImageView for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAddTv' and method 'onClick'");
    target.mAddTv = Utils.castView(view, R.id.tv_add, "field 'mAddTv'", ImageView.class);
    viewTvAdd = view;
    // Debouncing drops a repeated tap that lands before the first has been delivered, so one tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The empty-state views are all required, so the layout must contain them even when the list
    // has items.
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyState'", LinearLayout.class);
    target.empty_state_title = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'empty_state_title'", TextView.class);
    target.empty_state_message = Utils.findRequiredViewAsType(source, R.id.empty_state_message, "field 'empty_state_message'", TextView.class);
    target.empty_state_button = Utils.findRequiredViewAsType(source, R.id.empty_state_button, "field 'empty_state_button'", CardView.class);
    target.empty_state_button_text = Utils.findRequiredViewAsType(source, R.id.empty_state_button_text, "field 'empty_state_button_text'", TextView.class);
    target.empty_state_refresh = Utils.findRequiredViewAsType(source, R.id.empty_state_refresh, "field 'empty_state_refresh'", TextView.class);
    target.lottieIcon = Utils.findRequiredViewAsType(source, R.id.lottie_icon, "field 'lottieIcon'", LottieAnimationView.class);
    target.lottieBackground = Utils.findRequiredViewAsType(source, R.id.lottie_backgroup, "field 'lottieBackground'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    DocumentListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mDocumentRecylerView = null;
    target.mTitleTv = null;
    target.mAddTv = null;
    target.emptyState = null;
    target.empty_state_title = null;
    target.empty_state_message = null;
    target.empty_state_button = null;
    target.empty_state_button_text = null;
    target.empty_state_refresh = null;
    target.lottieIcon = null;
    target.lottieBackground = null;

    // Listeners are removed as well as fields, so the views no longer reach the activity through
    // their click handlers.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
