package com.norsatia.sportTeamApp.menu.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralberia.chatsdk.dao.core.DaoCore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GameDayBean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.NorsatiaMenuBean;
import com.norsatia.sportTeamApp.bean.NorsatiaNewsOpenedEvent;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.connect.removeAds.RemoveAdsActivity;
import com.norsatia.sportTeamApp.event.GameDayEvent;
import com.norsatia.sportTeamApp.fragment.BaseFragment;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.login.model.UserListenerNotifier;
import com.norsatia.sportTeamApp.menu.profile.UserProfileActivity;
import com.norsatia.sportTeamApp.offers.activity.AllOffersActivity;
import com.norsatia.sportTeamApp.offers.model.OfferCallbackLogger;
import com.norsatia.sportTeamApp.offers.model.OnNorsatiaOfferListener;
import com.norsatia.sportTeamApp.offers.model.NorsatiaOfferImpl;
import com.norsatia.sportTeamApp.referrals.activity.ReferralDetailsActivity;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.StringUtil;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Side menu screen: profile header, gameday banner or referral card, help and support items and
 * account actions. It listens to NotificationCenter (registered in onCreate, removed in onDestroy)
 * and to EventBus GameDayEvent to refresh itself.
 */
public class MenuFragment extends BaseFragment implements NotificationCenter.Notifiable {
    private List<NorsatiaMenuBean> options = new ArrayList<>();
    private List<PartnerBean> partnersList = new ArrayList<>();
    private final int VIEW_PROFILE = 0;
    private int startIndex = 0;
    private final int SHARE_SPONSOR_CODE = 1;
    private final int SEND_FEEDBACK = 2;
    private final int VIEW_NORSATIA_NEWS = 3;

    @BindView(R.id.profile_linear_layout)
    LinearLayout profileLinearLayout;

    @BindView(R.id.referral_wrapper)
    LinearLayout referralWrapper;

    @BindView(R.id.gameday_matchup_wrapper)
    LinearLayout gamedayMatchupWrapper;
    @BindView(R.id.gameday_view)
    RelativeLayout gamedayView;
    @BindView(R.id.header)
    View headerView;
    @BindView(R.id.logo_imageview)
    ImageView logoImageView;
    @BindView(R.id.title_view)
    RelativeLayout titleView;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.left_button_view)
    RelativeLayout leftButtonView;
    @BindView(R.id.left_textview)
    TextView leftTextView;
    @BindView(R.id.separator_view)
    View separatorView;
    @BindView(R.id.right_button_view)
    RelativeLayout rightButtonView;
    @BindView(R.id.right_textview)
    TextView rightTextView;
    @BindView(R.id.full_button_view)
    RelativeLayout fullButtonView;
    @BindView(R.id.full_textview)
    TextView fullTextView;
    @BindView(R.id.user_profile_iv)
    ImageView userProfileIv;


    @BindView(R.id.tv_user_name)
    TextView userNameTv;
    @BindView(R.id.tv_user_email)
    TextView userEmailTv;

    @BindView(R.id.iv_contact_support_unread)
    ImageView contactSupportUnreadIv;
    @BindView(R.id.llyt_contact_support_item)
    LinearLayout contactSupportItem;

    @BindView(R.id.iv_help_and_resources_unread)
    ImageView helpAndResourcesUnread;
    @BindView(R.id.llyt_help_and_resources_item)
    LinearLayout helpAndResourcesItem;

    @BindView(R.id.iv_view_helpdesk_unread)
    ImageView viewHelpDeskUnread;
    @BindView(R.id.llyt_view_helpdesk_item)
    LinearLayout viewHelpDeskItem;

    @BindView(R.id.iv_team_subscriptions_unread)
    ImageView teamSubscriptionsUnreadIv;
    @BindView(R.id.llyt_team_subscriptions_item)
    LinearLayout teamSubscriptionsItem;

    @BindView(R.id.iv_offers_unread)
    ImageView offersUnreadIv;
    @BindView(R.id.llyt_offers_item)
    LinearLayout offersItem;

    @BindView(R.id.iv_help_and_resources_arrow)
    ImageView helpAndResourceArrowIv;
    @BindView(R.id.help_and_resources_submenu)
    LinearLayout helpAndResourceSubmenu;

    @BindView(R.id.llyt_whats_new_item)
    LinearLayout whatsNewItem;
    @BindView(R.id.iv_whats_new_unread)
    ImageView whatsNewUndreadIV;

    @BindView(R.id.llyt_get_the_most_item)
    LinearLayout getTheMostItem;
    @BindView(R.id.iv_get_the_most_unread)
    ImageView getTheMostUnreadIv;

    @BindView(R.id.llyt_remove_ads_item)
    LinearLayout removeAdsItem;
    @BindView(R.id.iv_remove_ads_unread)
    ImageView removeAdsUnreadIv;

    @BindView(R.id.llyt_privacy_policy_item)
    LinearLayout privacyPolicyItem;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_main;
    }

    @Override
    protected void initViews() {
        // The cached user may not be loaded yet. In that case a profile fetch is started, and
        // setUserProfile ignores the null, so the header fills in from that fetch's callback.
        UserBean bean = Global.getInstance().getUserBean();
        if (bean == null){
            getUserBean();
        }
        setUserProfile(bean);
        // Long-pressing the profile header clears the cached files and the stored chat messages. A
        // normal click on the same view opens the profile.
        profileLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearCache();
                ToastMaker.showShortToast(getString(R.string.common_cache_cleared));
                return true;
            }
        });
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Intercom reports changes to the unread count here, and the menu dots are recomputed so
        // the support and glow indicators follow it.
        UnreadConversationCountListener listener = new UnreadConversationCountListener() {
            @Override
            public void onCountUpdate(int unreadCount) {
                getOptions();
            }
        };
        Intercom.client().addUnreadConversationCountListener(listener);
        // The submenu starts collapsed. The toggle relies on its visibility to decide whether to
        // expand or collapse.
        helpAndResourceSubmenu.setVisibility(View.GONE);
        updateUI();
    }

    /**
     * Clears both cached root paths, refreshes the menu, then deletes every stored chat message
     * through the DAO session.
     */
    private void clearCache() {
        Global.getInstance().clearRootPath();
        Global.getInstance().clearAppRootPath();
        updateData();
        DaoCore.daoSession.getBMessageDao().deleteAll();
    }

    /**
     * Loads the profile of the stored user id. On success it caches the user globally and fills
     * the header. On failure it goes to the logout confirmation dialog.
     */
    public void getUserBean(){
        UserModelImpl userModel = new UserModelImpl();
        OnUserListener onUserListener = new OnUserListener() {
            @Override
            public void onSuccess() {
                UserListenerNotifier.notifySuccess(this);
            }

            @Override
            public void onSuccess(UserBean bean) {
                Global.getInstance().setUserBean(bean);
                setUserProfile(bean);
            }

            @Override
            public void onFailure(String message) {
                // A failed profile load is treated as a session problem, so the user is asked to
                // log out.
                logout();
            }

            @Override
            public void onFailureException(String message) {}

            @Override
            public void onSignInFailure(String message) {}

            @Override
            public void onGetPartnerSuccess(PartnerBean partnerBean) {}

            @Override
            public void onSaveSuccess() {}
        };
        userModel.getUserProfile(SharedPreferencesUtil.getInstance().getString("user_id"), true, false, false, onUserListener);
    }

    /**
     * One handler for every tappable menu row. Each id here needs a matching case below, or the
     * tap does nothing.
     */
    @OnClick({R.id.llyt_contact_support_item, R.id.llyt_help_and_resources_item, R.id.llyt_view_helpdesk_item, R.id.llyt_team_subscriptions_item, R.id.llyt_offers_item, R.id.llyt_whats_new_item, R.id.llyt_get_the_most_item, R.id.llyt_remove_ads_item, R.id.llyt_privacy_policy_item, R.id.tv_logout_btn, R.id.profile_linear_layout, R.id.refer_norsatia_card})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.profile_linear_layout:
                goProfile();
                break;
            case R.id.llyt_contact_support_item:
                contactSupport();
                break;
            case R.id.llyt_help_and_resources_item:
                toggleHelpAndResourcesSubmenu();
                break;
            case R.id.llyt_view_helpdesk_item:
                viewHelpDesk();
                break;
            case R.id.llyt_team_subscriptions_item:
                openSubscriptionsPage();
                break;
            case R.id.llyt_offers_item:
                openOffers();
                break;
            case R.id.llyt_whats_new_item:
                openNorsatiaNews();
                break;
            case R.id.llyt_get_the_most_item:
                showToolKit();
                break;
            case R.id.llyt_remove_ads_item:
                openRemoveAds();
                break;
            case R.id.llyt_privacy_policy_item:
                openPrivacyPolicy();
                break;
            case R.id.tv_logout_btn:
                logout();
                break;
            case R.id.refer_norsatia_card:
                showReferralDetailsPage();
                break;
        }
    }

    /**
     * Fetches partners on the io scheduler and delivers them on the main thread, because onNext
     * touches views through updateUI.
     */
    public void getPartners(){
        UserModelImpl userModel = new UserModelImpl();
        userModel.getPartners(true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PartnerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(List<PartnerBean> value) {
                        // The list is replaced rather than merged with the previous one.
                        partnersList = value;
                        updateUI();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }
    @Override
    public void updateUI(){
        getOptions();
        setUserProfile(Global.getInstance().getUserBean());
        checkGameday();
    }

    /**
     * Only getOptions runs. The detached or removing check comes after it and does not guard
     * anything.
     */
    public void updateData(){
        Log.i(className, "updateData");
        getOptions();
        if (isDetached()
                || isRemoving()){
            return;
        }
    }

    public void setUserProfile(UserBean bean) {
        if (bean == null){
            return;
        }
        userNameTv.setText(bean.getName());
        userEmailTv.setText(bean.getEmail());
        // The cache key is per user id, e.g. id 42 gives "UserIcon_42".
        String key = "UserIcon_" + bean.getId();
        DownloadImageManager.getInstance().setImage(bean, key, userProfileIv);
    }

    /**
     * Rebuilds the visibility of the menu items and their unread dots from Global state,
     * preferences and the Intercom unread count. It is called again whenever that state may have
     * changed.
     */
    private void getOptions(){
        // options and proPartner are rebuilt on every call. This method reads neither of them
        // afterwards.
        options = new ArrayList<NorsatiaMenuBean>();
        NorsatiaMenuBean proPartner = new NorsatiaMenuBean();
        if (Global.getInstance().showOffers){
            offersItem.setVisibility(View.VISIBLE);
            offersUnreadIv.setVisibility((Global.getInstance().getUserBean() != null && Global.getInstance().getUserBean().getNewOfferCount() > 0) ? View.VISIBLE : View.INVISIBLE);
        } else {
            offersItem.setVisibility(View.GONE);
        }
        // Remove ads is offered only when ads are not already disabled and the loaded user is
        // allowed to remove them. With no user loaded the item is hidden.
        if (!Global.getInstance().userHasAdsDisabled() && Global.getInstance().getUserBean() != null && Global.getInstance().getUserBean().getAllowUserRemoveAds()){
            removeAdsItem.setVisibility(View.VISIBLE);
        } else {
            removeAdsItem.setVisibility(View.GONE);
        }
        // All three checks must pass: a user is loaded, at least one active subscription, and a
        // non-empty subscriptions URL, which openSubscriptionsPage later parses.
        if (Global.getInstance().getUserBean() != null && Global.getInstance().getUserBean().getActiveSubscriptions() > 0 && !Global.getInstance().getUserBean().getTeamSubscriptionsURL().isEmpty()){
            teamSubscriptionsItem.setVisibility(View.VISIBLE);
        } else {
            teamSubscriptionsItem.setVisibility(View.GONE);
        }
        // Aggregate flag for the collapsed "help and resources" parent item: true if any child
        // item (support or news) has something unread.
        boolean shouldShowUnreadGlow = false;
        int unreadConversationCount = Intercom.client().getUnreadConversationCount();
        // The support dot is only ever switched on here and never hidden by this method, so once
        // set visible it stays visible until the view is rebuilt.
        if (unreadConversationCount > 0) {
            shouldShowUnreadGlow = true;
            contactSupportUnreadIv.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(SharedPreferencesUtil.getInstance().getString("norsatia_news_url"))) {
            whatsNewUndreadIV.setVisibility(View.VISIBLE);
            shouldShowUnreadGlow = true;
            // News already opened since its last change: only unread conversations keep the glow
            if (SharedPreferencesUtil.getInstance().getLong("norsatia_news_last_modified", 0) < SharedPreferencesUtil.getInstance().getLong("norsatia_news_last_opened", 0)) {
                // The help and resources glow is shared by the support and news dots, so once the
                // news counts as read it falls back to the unread conversation count alone.
                shouldShowUnreadGlow = unreadConversationCount > 0;
                whatsNewUndreadIV.setVisibility(View.GONE);
            }
        } else {
            whatsNewUndreadIV.setVisibility(View.GONE);
        }

        helpAndResourcesUnread.setVisibility(shouldShowUnreadGlow ? View.VISIBLE : View.GONE);
    }

    private void contactSupport() {
        Intercom.client().displayMessenger();
    }

    private void toggleHelpAndResourcesSubmenu(){
        if (helpAndResourceSubmenu.getVisibility() == View.VISIBLE) {
            hideSubmenu();
        } else {
            showSubmenu();
        }
    }

    /**
     * The view is set to GONE before the fade, so the fade is not seen. The end listener sets GONE
     * again once the animation finishes.
     */
    private void hideSubmenu(){
        helpAndResourceArrowIv.setImageDrawable(context.getDrawable(R.drawable.chevron_down));
        helpAndResourceSubmenu.setVisibility(View.GONE);
        helpAndResourceSubmenu.animate().setDuration(1000).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                helpAndResourceSubmenu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Alpha is reset to 0 before fading in, because hideSubmenu leaves it at 0 and a fresh view
     * starts at 1. The listener is cleared so that a leftover hide listener cannot make the menu
     * GONE after it is shown.
     */
    private void showSubmenu(){
        helpAndResourceArrowIv.setImageDrawable(context.getDrawable(R.drawable.chevron_up));
        helpAndResourceSubmenu.setVisibility(View.VISIBLE);
        helpAndResourceSubmenu.setAlpha(0.0f);
        helpAndResourceSubmenu.animate().setDuration(1000).alpha(1.0f).setListener(null);
    }

    private void viewHelpDesk() {
        Intercom.client().displayHelpCenter();
    }

    /**
     * Assumes a user is loaded. The item is only visible when getOptions found a user with a
     * non-empty subscriptions URL.
     */
    public void openSubscriptionsPage() {
        // Set before leaving the app and cleared again in onResume once the user comes back.
        subscriptionsOpened = true;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.getInstance().getUserBean().getTeamSubscriptionsURL())));
    }

    /**
     * Opening offers also records the access time on the server. When the updated user comes back,
     * the global user is replaced and the dots are recomputed, so the offers dot can clear.
     */
    private void openOffers() {
        Intent intent = new Intent(context, AllOffersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        NorsatiaOfferImpl norsatiaOfferImpl = new NorsatiaOfferImpl();
        // Without a loaded user the access time is not recorded.
        UserBean currentUser = Global.getInstance().getUserBean();
        if (currentUser == null) {
            return;
        }
        norsatiaOfferImpl.updateUserOfferLastAccess(currentUser.getId(), new OnNorsatiaOfferListener() {
            @Override
            public void onSuccess() {
                OfferCallbackLogger.notifySuccess(this);
            }

            @Override
            public void onSuccess(NorsatiaOfferBean bean) {
                OfferCallbackLogger.notifyOfferSuccess(this, bean);
            }

            @Override
            public void onSuccess(ArrayList categoryList, ArrayList categoryOffers, ArrayList latest, ArrayList recommended, ArrayList expiring, Boolean hasOffers, String submitLink) {
                OfferCallbackLogger.notifyOffersSuccess(this, categoryList, categoryOffers, latest, recommended, expiring, hasOffers, submitLink);
            }

            @Override
            public void onSuccess(UserBean userBean) {
                OfferCallbackLogger.notifyUserSuccess(this, userBean);
                Global.getInstance().setUserBean(userBean);
                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                getOptions();
            }

            @Override
            public void onSuccess(String offerId, String offerTitle) {
                OfferCallbackLogger.notifyRedeemSuccess(this, offerId, offerTitle);
            }

            @Override
            public void onFailure(String err) {
                OfferCallbackLogger.notifyFailure(this, err);
            }

            @Override
            public void onFailureException(String err) {
                OfferCallbackLogger.notifyFailureException(this, err);
            }
        });
    }

    /**
     * Logs the click, then stores the open time before recomputing the menu. getOptions compares
     * this time with the last-modified time, so the news dot disappears right away.
     */
    private void openNorsatiaNews() {
        Bundle params = new Bundle();
        params.putString("type", "NorsaTiaNews");
        params.putString("url", SharedPreferencesUtil.getInstance().getString("norsatia_news_url"));
        params.putString("button", "NorsaTiaNews");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", params);

        SharedPreferencesUtil.getInstance().putLong("norsatia_news_last_opened", Calendar.getInstance().getTimeInMillis());
        // Lets other screens that show the news indicator refresh too.
        EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
        getOptions();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(SharedPreferencesUtil.getInstance().getString("norsatia_news_url")));
        startActivity(intent);
    }

    private boolean subscriptionsOpened = false;

    @Override
    public void onResume(){
        super.onResume();
        if (subscriptionsOpened){
            subscriptionsOpened = false;
        }
    }

    /**
     * Asks for confirmation first. The session ends only on button position 1, the second entry in
     * the button array (Logout). "No" and cancel do nothing.
     */
    private void logout() {
        showAlertDialog(getString(R.string.common_logout),
                getString(R.string.logout_are_you_sure), new String[]{
                        getString(R.string.common_no),
                        getString(R.string.common_logout)
                }, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        if (position == 1) {
                            userLogout();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {

                    }
                }, true, true, null);

    }

    /**
     * Reset password dialog. The dialog is dismissed before validation, so a mismatch shows an
     * alert and the entered text is lost. The request is sent only when the new password and its
     * confirmation match exactly, including case.
     */
    private void resetPassword() {
        Dialog resetDialog = new Dialog(context, R.style.DialogNoTitleStyleTranslucentBg);
        View dialogView = View.inflate(BaseApplication.applicationContext, R.layout.dialog_reset_password_layout,  null);

        final EditText currentPasswordEt = (EditText)dialogView.findViewById(R.id.et_current_password);
        final EditText newPasswordEt = (EditText)dialogView.findViewById(R.id.et_new_password);
        final EditText confirmPasswordEt = (EditText)dialogView.findViewById(R.id.et_confirm_password);
        Button confirmButton = (Button) dialogView.findViewById(R.id.bt_confirm);
        Button cancelButton = (Button) dialogView.findViewById(R.id.bt_cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog.dismiss();
                String currentPassword = currentPasswordEt.getText().toString();
                String newPassword = newPasswordEt.getText().toString();
                String confirmPassword = confirmPasswordEt.getText().toString();
                if (newPassword.equals(confirmPassword)) {
                    UserModelImpl userModel = new UserModelImpl();
                    userModel.resetPassword(currentPassword, newPassword, confirmPassword, new OnUserListener() {
                        @Override
                        public void onSuccess() {
                            UserListenerNotifier.notifySuccess(this);
                        }

                        @Override
                        public void onSuccess(UserBean userBean) {

                        }

                        @Override
                        public void onFailure(String back) {
                            showAlertDialog(null, back, new String[]{getString(R.string.common_ok)}, new DialogMaker.DialogCallBack() {
                                @Override
                                public void onButtonClicked(Dialog dialog, int position, Object tag) {

                                }

                                @Override
                                public void onCancelDialog(Dialog dialog, Object tag) {

                                }
                            }, true, true, null);
                        }

                        @Override
                        public void onFailureException(String err) {

                        }

                        @Override
                        public void onSignInFailure(String err) {

                        }

                        @Override
                        public void onGetPartnerSuccess(PartnerBean partnerBean) {
                            UserListenerNotifier.notifyPartnerSuccess(this, partnerBean);
                        }

                        @Override
                        public void onSaveSuccess() {

                        }
                    });
                } else {
                    showAlertDialog(null, Constants.PASSWORD_NOT_MATCH_TIP,
                                new String[]{getString(R.string.common_ok)}, null, true, true, null);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialog.dismiss();
            }
        });

        resetDialog.setCanceledOnTouchOutside(true);
        resetDialog.setCancelable(true);
        resetDialog.setContentView(dialogView);
        Window dialogWindow = resetDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is the screen width less 150 px, e.g. 1080 gives 930, and the dialog is
        // centred.
        lp.width = LocalApplication.getInstance().screenWidth - 150;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        resetDialog.show();
    }

    /**
     * Opens the profile with VIEW_PROFILE as the request code and slides it in from the bottom.
     */
    private void goProfile() {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
        startActivityForResult(intent, VIEW_PROFILE);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * Logs the click, then clears notifications only if the second dialog button (position 1) is
     * chosen.
     */
    private void clearNotifications() {
        Bundle params = new Bundle();
        params.putString("type", "clearNotifications");
        params.putString("button", "clearNotifications");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", params);

        showAlertDialog("", getString(R.string.clear_notification_message), new String[]{
                        getString(R.string.common_no),
                        getString(R.string.common_clear_notifications)
                }, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        if (position == 1) {
                            clearUserNotifications();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {

                    }
                }, true, true, null);
    }

    /**
     * Shows a blocking wait dialog. Both success callbacks dismiss it and recompute the dots. On
     * success with a user, the news is also marked opened now, so the "what's new" dot clears
     * along with the rest. The failure callbacks do not dismiss it.
     */
    private void clearUserNotifications() {
        showWaitDialog(getString(R.string.common_loading), false, 1);
        UserModelImpl userModel = new UserModelImpl();
        userModel.clearUserNotifications(Global.getInstance().getUserBean().getId(), new OnUserListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                dismissDialog();
                UserListenerNotifier.notifyUserSuccess(this, userBean);
                Global.getInstance().setUserBean(userBean);
                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                SharedPreferencesUtil.getInstance().putLong("norsatia_news_last_opened", Calendar.getInstance().getTimeInMillis());
                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                getOptions();
                showAlertDialog(null, getString(R.string.common_notifications_clears),
                        new String[]{getString(R.string.common_ok)}, null, true, true, null);
            }

            @Override
            public void onSuccess() {
                dismissDialog();
                EventBus.getDefault().post(new NorsatiaNewsOpenedEvent());
                getOptions();
                UserListenerNotifier.notifySuccess(this);
                showAlertDialog(null, getString(R.string.common_notifications_clears),
                        new String[]{getString(R.string.common_ok)}, null, true, true, null);
            }

            @Override
            public void onFailure(String err) {
                UserListenerNotifier.notifyFailure(this, err);
            }

            @Override
            public void onFailureException(String err) {
                UserListenerNotifier.notifyFailureException(this, err);
            }

            @Override
            public void onGetPartnerSuccess(PartnerBean partnerBean) {
                UserListenerNotifier.notifyPartnerSuccess(this, partnerBean);
            }

            @Override
            public void onSaveSuccess() {
                UserListenerNotifier.notifySaveSuccess(this);
            }

            @Override
            public void onSignInFailure(String err) {
                UserListenerNotifier.notifySignInFailure(this, err);
            }
        });
    }

    /**
     * Removes the same three observers that onCreate added, so the singleton does not keep calling
     * a destroyed fragment.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.PROFILE_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.GAMEDAY_LOADED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.ADS_REMOVED, this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.PROFILE_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.GAMEDAY_LOADED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.ADS_REMOVED, this);
        EventBus.getDefault().register(this);

    }

    /**
     * Profile and ads changes refresh the whole menu. A loaded gameday only needs the banner area
     * redrawn.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()){
            case PROFILE_UPDATE:
                updateUI();
                break;
            case GAMEDAY_LOADED:
                checkGameday();
                break;
            case ADS_REMOVED:
                updateUI();
                break;
        }
    }

    /**
     * Chooses the team to pass on. If there are teams, it defaults to the first one and scans for
     * the selected id unless that id is "" or "0". If none matches, the loop leaves the last team
     * in the list. With no teams, a placeholder carrying the selected id and an "unknown" name is
     * sent instead.
     */
    public void openRemoveAds() {
        String currentTeamId = Global.getInstance().selectTeam;
        TeamBean currentTeam;
        // Every entry is cast to TeamBean, so this assumes the team list holds only TeamBean
        // objects.
        List<Bean> teamList = Global.getInstance().getTeamList();
        if (teamList.size() > 0){
            currentTeam = (TeamBean) teamList.get(0);
            if (!currentTeamId.equalsIgnoreCase("") && !currentTeamId.equalsIgnoreCase("0")){
                for (int i=0; i<teamList.size(); i++){
                    currentTeam = (TeamBean) teamList.get(i);
                    if (currentTeamId.equalsIgnoreCase(currentTeam.getId())){
                        break;
                    }
                }
            }
        } else {
            currentTeam = new TeamBean();
            currentTeam.setId(currentTeamId);
            currentTeam.setName(getString(R.string.common_unknown));
        }

        Intent intent = new Intent(context, RemoveAdsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teamBean", currentTeam);
        // Tells RemoveAdsActivity which view to show first.
        intent.putExtra("visibleView", 1);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    public void openPrivacyPolicy() {
        Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://leaguehub.example/privacy-policy/"));
        startActivity( browse );
    }

    private void showReferralDetailsPage() {
        Intent intent = new Intent(context, ReferralDetailsActivity.class);
        intent.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * The gameday banner and the referral card are mutually exclusive. With gameday data the
     * banner is styled from it. Without it, the referral card is shown only for users in a North
     * American country.
     */
    public void checkGameday() {
        if (Global.getInstance().getGameDayBean() != null){
            gamedayMatchupWrapper.setVisibility(View.VISIBLE);
            referralWrapper.setVisibility(View.GONE);
            final GameDayBean gameDay = Global.getInstance().getGameDayBean();
            gamedayView.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException on a malformed string, so every
            // colour field of the gameday bean must be valid here.
            headerView.setBackgroundColor(Color.parseColor(gameDay.getTitleTextColor()));
            titleView.setBackgroundColor(Color.parseColor(gameDay.getTitleBackgroundColor()));
            titleTextView.setText(gameDay.getTitleText());
            titleTextView.setTextColor(Color.parseColor(gameDay.getTitleTextColor()));
            // With no second button text, one full-width button shows button one. Otherwise button
            // one goes on the left and button two on the right, with a separator between them.
            if (StringUtil.isEmpty(gameDay.getButtonTwoText())){
                leftButtonView.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                rightButtonView.setVisibility(View.GONE);

                fullButtonView.setVisibility(View.VISIBLE);
                fullButtonView.setBackgroundColor(Color.parseColor(gameDay.getButtonOneBackgroundColor()));
                fullTextView.setText(gameDay.getButtonOneText());
                fullTextView.setTextColor(Color.parseColor(gameDay.getButtonOneTextColor()));
            } else {
                leftButtonView.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                rightButtonView.setVisibility(View.VISIBLE);

                fullButtonView.setVisibility(View.GONE);
                leftButtonView.setBackgroundColor(Color.parseColor(gameDay.getButtonOneBackgroundColor()));
                leftTextView.setText(gameDay.getButtonOneText());
                leftTextView.setTextColor(Color.parseColor(gameDay.getButtonOneTextColor()));
                rightButtonView.setBackgroundColor(Color.parseColor(gameDay.getButtonTwoBackgroundColor()));
                rightTextView.setText(gameDay.getButtonTwoText());
                rightTextView.setTextColor(Color.parseColor(gameDay.getButtonTwoTextColor()));
            }
            File imageFile = Global.getInstance().getGameDayBannaerFile(gameDay.getId());
            // The logo is replaced only when a banner file exists and decodes to a bitmap.
            // Otherwise the previous image stays.
            if (imageFile.exists()){
                Bitmap image = DownloadImageManager.getInstance().getBitmap(imageFile);
                if (image != null){
                    logoImageView.setImageBitmap(image);
                }
            }

            // Listeners are set on all three buttons whatever layout was chosen. The full-width
            // button and the left button both trigger button one.
            leftButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonOneClick(gameDay);
                }
            });
            rightButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonTwoClick(gameDay);
                }
            });
            fullButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonOneClick(gameDay);
                }
            });

        } else {
            gamedayMatchupWrapper.setVisibility(View.GONE);
            UserBean userBean = Global.getInstance().getUserBean();
            if (userBean != null && Global.isNorthAmericanCountry(userBean.getCountryId())) {
                referralWrapper.setVisibility(View.VISIBLE);
            } else {
                referralWrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs the click, then opens the URL only if it is non-empty, so a button without a URL is
     * still tracked but does nothing.
     */
    private void onButtonOneClick(@NonNull final GameDayBean gameDay) {
        Bundle params = new Bundle();
        params.putString("type", "Gameday");
        params.putString("gameday_id", gameDay.getId());
        params.putString("gameday_event_id", gameDay.getEventId());
        params.putString("button", "GamedayLeftButton");
        params.putString("url", gameDay.getButtonOneUrl());
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", params);

        if (!StringUtil.isEmpty(gameDay.getButtonOneUrl())){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(gameDay.getButtonOneUrl()));
            startActivity(intent);
        }
    }
    private void onButtonTwoClick(@NonNull final GameDayBean gameDay) {
        Bundle params = new Bundle();
        params.putString("type", "Gameday");
        params.putString("gameday_id", gameDay.getId());
        params.putString("gameday_event_id", gameDay.getEventId());
        params.putString("button", "GamedayRightButton");
        params.putString("url", gameDay.getButtonTwoUrl());
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", params);
        if (!StringUtil.isEmpty(gameDay.getButtonTwoUrl())){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(gameDay.getButtonTwoUrl()));
            startActivity(intent);
        }
    }

    /**
     * The analytics "url" must stay equal to the URL that is opened. The repeated "button" put
     * simply overwrites the same value.
     */
    public void showToolKit() {
        Bundle params = new Bundle();
        params.putString("type", "NorsaTiaToolKit");
        params.putString("url", "https://www.leaguehub.example/toolkit");
        params.putString("button", "NorsaTiaToolKit");
        params.putString("button", "NorsaTiaToolKit");
        params.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        mFirebaseAnalytics.logEvent("button_click", params);


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.leaguehub.example/toolkit"));
        startActivity(intent);
    }

    /**
     * EventBus delivers this on the main thread, so updateUI can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void GameDayEventReceived(@NonNull final GameDayEvent gameDayEvent) {
        updateUI();
    }

    /**
     * Shows an OK-only alert, used for partner load errors.
     */
    public void showMessage(String msg){
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, null, true, true, null);
    }
}
