/*
 * Binds MenuFragment to its layout after the base class has bound its own views. It fills the
 * fragment's header, title bar, profile and menu row fields by id. It routes taps on the profile
 * row, nine menu rows, the logout button and the refer card to the fragment's single onClick.
 * unbind clears these fields and listeners and then hands off to the base unbind.
 */
package com.norsatia.sportTeamApp.menu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.fragment.BaseFragment_ViewBinding;

/**
 * Binds MenuFragment's profile header, gameday banner and menu rows, each row routed to onClick, on top of
 * the banner views bound by BaseFragment.
 */
public class MenuFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held apart from the base class's own reference so this class can clear MenuFragment's fields
   * in unbind.
   */
  private MenuFragment target;

  /**
   * Each viewXxx field keeps a tappable view only so that unbind can remove its listener; nothing
   * else reads them.
   */
  private View viewLlytContactSupportItem;

  private View viewLlytHelpAndResourcesItem;

  private View viewLlytViewHelpdeskItem;

  private View viewLlytTeamSubscriptionsItem;

  private View viewLlytOffersItem;

  private View viewLlytWhatsNewItem;

  private View viewLlytGetTheMostItem;

  private View viewLlytRemoveAdsItem;

  private View viewLlytPrivacyPolicyItem;

  private View viewTvLogoutBtn;

  private View viewProfileLinearLayout;

  private View viewReferNorsatiaCard;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    // The base constructor runs first and binds the fields BaseFragment declares; this class then
    // sets its own.
    super(target, source);

    this.target = target;

    View view;
    // Each plain field is found by id and cast to its declared type, and a missing or mistyped
    // view throws with the field's name in the message.
    target.referralWrapper = Utils.findRequiredViewAsType(source, R.id.referral_wrapper, "field 'referralWrapper'", LinearLayout.class);
    target.gamedayMatchupWrapper = Utils.findRequiredViewAsType(source, R.id.gameday_matchup_wrapper, "field 'gamedayMatchupWrapper'", LinearLayout.class);
    target.gamedayView = Utils.findRequiredViewAsType(source, R.id.gameday_view, "field 'gamedayView'", RelativeLayout.class);
    // headerView and separatorView are taken as plain View, so any view type in the layout
    // satisfies them.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", View.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_imageview, "field 'logoImageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.leftButtonView = Utils.findRequiredViewAsType(source, R.id.left_button_view, "field 'leftButtonView'", RelativeLayout.class);
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.left_textview, "field 'leftTextView'", TextView.class);
    target.separatorView = Utils.findRequiredViewAsType(source, R.id.separator_view, "field 'separatorView'", View.class);
    target.rightButtonView = Utils.findRequiredViewAsType(source, R.id.right_button_view, "field 'rightButtonView'", RelativeLayout.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.right_textview, "field 'rightTextView'", TextView.class);
    target.fullButtonView = Utils.findRequiredViewAsType(source, R.id.full_button_view, "field 'fullButtonView'", RelativeLayout.class);
    target.fullTextView = Utils.findRequiredViewAsType(source, R.id.full_textview, "field 'fullTextView'", TextView.class);
    // The profile picture, name and email views are bound as fields only; taps are handled on the
    // profile row instead.
    target.userProfileIv = Utils.findRequiredViewAsType(source, R.id.user_profile_iv, "field 'userProfileIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    target.userEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'userEmailTv'", TextView.class);
    // The unread indicator images are bound as fields and get no click listener.
    target.contactSupportUnreadIv = Utils.findRequiredViewAsType(source, R.id.iv_contact_support_unread, "field 'contactSupportUnreadIv'", ImageView.class);
    target.helpAndResourcesUnread = Utils.findRequiredViewAsType(source, R.id.iv_help_and_resources_unread, "field 'helpAndResourcesUnread'", ImageView.class);
    target.viewHelpDeskUnread = Utils.findRequiredViewAsType(source, R.id.iv_view_helpdesk_unread, "field 'viewHelpDeskUnread'", ImageView.class);
    target.teamSubscriptionsUnreadIv = Utils.findRequiredViewAsType(source, R.id.iv_team_subscriptions_unread, "field 'teamSubscriptionsUnreadIv'", ImageView.class);
    target.offersUnreadIv = Utils.findRequiredViewAsType(source, R.id.iv_offers_unread, "field 'offersUnreadIv'", ImageView.class);
    // The help and resources arrow and submenu get no listener; only the help and resources row
    // itself receives taps.
    target.helpAndResourceArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_help_and_resources_arrow, "field 'helpAndResourceArrowIv'", ImageView.class);
    target.helpAndResourceSubmenu = Utils.findRequiredViewAsType(source, R.id.help_and_resources_submenu, "field 'helpAndResourceSubmenu'", LinearLayout.class);
    target.whatsNewUndreadIV = Utils.findRequiredViewAsType(source, R.id.iv_whats_new_unread, "field 'whatsNewUndreadIV'", ImageView.class);
    target.getTheMostUnreadIv = Utils.findRequiredViewAsType(source, R.id.iv_get_the_most_unread, "field 'getTheMostUnreadIv'", ImageView.class);
    target.removeAdsUnreadIv = Utils.findRequiredViewAsType(source, R.id.iv_remove_ads_unread, "field 'removeAdsUnreadIv'", ImageView.class);
    // For a view that is both a field and a tap target, the view is found once and cast for the
    // field, and the same reference keeps the listener, so field and listener always point at one
    // view.
    view = Utils.findRequiredView(source, R.id.llyt_contact_support_item, "field 'contactSupportItem' and method 'onClick'");
    target.contactSupportItem = Utils.castView(view, R.id.llyt_contact_support_item, "field 'contactSupportItem'", LinearLayout.class);
    viewLlytContactSupportItem = view;
    // Every row's listener forwards to the same onClick, which must tell rows apart by the view
    // passed in; debouncing drops taps that come before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_help_and_resources_item, "field 'helpAndResourcesItem' and method 'onClick'");
    target.helpAndResourcesItem = Utils.castView(view, R.id.llyt_help_and_resources_item, "field 'helpAndResourcesItem'", LinearLayout.class);
    viewLlytHelpAndResourcesItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_view_helpdesk_item, "field 'viewHelpDeskItem' and method 'onClick'");
    target.viewHelpDeskItem = Utils.castView(view, R.id.llyt_view_helpdesk_item, "field 'viewHelpDeskItem'", LinearLayout.class);
    viewLlytViewHelpdeskItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_team_subscriptions_item, "field 'teamSubscriptionsItem' and method 'onClick'");
    target.teamSubscriptionsItem = Utils.castView(view, R.id.llyt_team_subscriptions_item, "field 'teamSubscriptionsItem'", LinearLayout.class);
    viewLlytTeamSubscriptionsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_offers_item, "field 'offersItem' and method 'onClick'");
    target.offersItem = Utils.castView(view, R.id.llyt_offers_item, "field 'offersItem'", LinearLayout.class);
    viewLlytOffersItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_whats_new_item, "field 'whatsNewItem' and method 'onClick'");
    target.whatsNewItem = Utils.castView(view, R.id.llyt_whats_new_item, "field 'whatsNewItem'", LinearLayout.class);
    viewLlytWhatsNewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_get_the_most_item, "field 'getTheMostItem' and method 'onClick'");
    target.getTheMostItem = Utils.castView(view, R.id.llyt_get_the_most_item, "field 'getTheMostItem'", LinearLayout.class);
    viewLlytGetTheMostItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_remove_ads_item, "field 'removeAdsItem' and method 'onClick'");
    target.removeAdsItem = Utils.castView(view, R.id.llyt_remove_ads_item, "field 'removeAdsItem'", LinearLayout.class);
    viewLlytRemoveAdsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_privacy_policy_item, "field 'privacyPolicyItem' and method 'onClick'");
    target.privacyPolicyItem = Utils.castView(view, R.id.llyt_privacy_policy_item, "field 'privacyPolicyItem'", LinearLayout.class);
    viewLlytPrivacyPolicyItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout button, and further down the refer card, are tap targets only with no fragment
    // field, so unbind can only remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_logout_btn, "method 'onClick'");
    viewTvLogoutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The profile row is both a field and a tap target, bound like the menu rows above.
    view = Utils.findRequiredView(source, R.id.profile_linear_layout, "field 'profileLinearLayout' and method 'onClick'");
    target.profileLinearLayout = Utils.castView(view, R.id.profile_linear_layout, "field 'profileLinearLayout'", LinearLayout.class);
    viewProfileLinearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_norsatia_card, "method 'onClick'");
    viewReferNorsatiaCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // Calling unbind twice throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no references to
    // the layout's views after unbinding.
    target.profileLinearLayout = null;
    target.referralWrapper = null;
    target.gamedayMatchupWrapper = null;
    target.gamedayView = null;
    target.headerView = null;
    target.logoImageView = null;
    target.titleView = null;
    target.titleTextView = null;
    target.leftButtonView = null;
    target.leftTextView = null;
    target.separatorView = null;
    target.rightButtonView = null;
    target.rightTextView = null;
    target.fullButtonView = null;
    target.fullTextView = null;
    target.userProfileIv = null;
    target.userNameTv = null;
    target.userEmailTv = null;
    target.contactSupportUnreadIv = null;
    target.contactSupportItem = null;
    target.helpAndResourcesUnread = null;
    target.helpAndResourcesItem = null;
    target.viewHelpDeskUnread = null;
    target.viewHelpDeskItem = null;
    target.teamSubscriptionsUnreadIv = null;
    target.teamSubscriptionsItem = null;
    target.offersUnreadIv = null;
    target.offersItem = null;
    target.helpAndResourceArrowIv = null;
    target.helpAndResourceSubmenu = null;
    target.whatsNewItem = null;
    target.whatsNewUndreadIV = null;
    target.getTheMostItem = null;
    target.getTheMostUnreadIv = null;
    target.removeAdsItem = null;
    target.removeAdsUnreadIv = null;
    target.privacyPolicyItem = null;

    // Listeners are removed through the kept views, which also cover logout and the refer card,
    // since those two have no fragment field to reach them by.
    viewLlytContactSupportItem.setOnClickListener(null);
    viewLlytContactSupportItem = null;
    viewLlytHelpAndResourcesItem.setOnClickListener(null);
    viewLlytHelpAndResourcesItem = null;
    viewLlytViewHelpdeskItem.setOnClickListener(null);
    viewLlytViewHelpdeskItem = null;
    viewLlytTeamSubscriptionsItem.setOnClickListener(null);
    viewLlytTeamSubscriptionsItem = null;
    viewLlytOffersItem.setOnClickListener(null);
    viewLlytOffersItem = null;
    viewLlytWhatsNewItem.setOnClickListener(null);
    viewLlytWhatsNewItem = null;
    viewLlytGetTheMostItem.setOnClickListener(null);
    viewLlytGetTheMostItem = null;
    viewLlytRemoveAdsItem.setOnClickListener(null);
    viewLlytRemoveAdsItem = null;
    viewLlytPrivacyPolicyItem.setOnClickListener(null);
    viewLlytPrivacyPolicyItem = null;
    viewTvLogoutBtn.setOnClickListener(null);
    viewTvLogoutBtn = null;
    viewProfileLinearLayout.setOnClickListener(null);
    viewProfileLinearLayout = null;
    viewReferNorsatiaCard.setOnClickListener(null);
    viewReferNorsatiaCard = null;

    // The base class unbinds last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
