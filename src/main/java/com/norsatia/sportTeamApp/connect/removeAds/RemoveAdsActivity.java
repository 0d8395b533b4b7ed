/*
 * Shows a two-tab screen for removing ads. The team tab asks the ad model whether the team's ads
 * are already removed or on trial. The personal tab connects to Google Play Billing, queries one
 * monthly subscription, shows its price and launches the purchase. onCreate builds the billing
 * client and registers for CHECK_ADS_REMOVED, and onFirstResume reads the team and starting tab
 * from the intent before setVisibleView lazily starts the matching load. A completed purchase is
 * acknowledged, recorded locally and with the ad model, then ADS_REMOVED is posted and the screen
 * closes; resuming after a pause rechecks the team the same way.
 */
package com.norsatia.sportTeamApp.connect.removeAds;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.AdBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.AdModelImpl;
import com.norsatia.sportTeamApp.common.OnLoadListListener;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;

import java.util.HashMap;
import java.util.List;

/**
 * Receives CHECK_ADS_REMOVED notifications between the observer registration in onCreate and its
 * removal in onDestroy.
 */
public class RemoveAdsActivity extends BaseActivity implements NotificationCenter.Notifiable {

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.iv_back)
    ImageView backIv;


    @BindView(R.id.bt_team)
    Button teamBt;
    @BindView(R.id.bt_personal)
    Button personalBt;
    @BindView(R.id.llyt_team_content)
    LinearLayout teamContentLlyt;
    @BindView(R.id.llyt_personal_content)
    LinearLayout personalContentLlyt;
    @BindView(R.id.monthly_btn)
    Button monthlyBtn;
    @BindView(R.id.learn_more_btn)
    Button learnMoreBtn;

    @BindView(R.id.remove_for_team_tv)
    TextView removeForTeamTV;

    @BindView(R.id.remove_for_team_details_tv)
    TextView removeForTeamDetailsTV;
    @BindView(R.id.remove_for_team_subtitle_tv)
    TextView removeForTeamSubtitleTV;
    @BindView(R.id.personal_ad_remove_details_tv)
    TextView personalAdRemoveDetailsTV;
    @BindView(R.id.remove_team_ads_title_tv)
    TextView removeTeamAdsTitleTV;

    @BindView(R.id.remove_ads_iv)
    ImageView removeAdsIv;


    /**
     * Read from the "teamBean" intent extra in onFirstResume; its id and name feed every team
     * query and label, so those methods rely on onFirstResume having run first.
     */
    private TeamBean teamBean;

    private OnLoadListListener listener;
    /**
     * Created in onFirstResume before setVisibleView, because a starting team tab calls
     * checkForTeamAds at once and that uses this model.
     */
    private AdModelImpl adModelImpl;
    /**
     * Starts empty and is filled by onGetRemoveUrlSuccess or by a trial response; the learn-more
     * button opens whatever value it holds at click time.
     */
    private String removeUrl = "";
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClient billingClient;

    /**
     * Set in onPause and never cleared, so every resume after the first pause triggers a module
     * recheck.
     */
    boolean wasPaused = false;
    /**
     * Set by every team-check callback, including failure, so returning to the team tab never
     * repeats the query.
     */
    boolean teamAdsLoaded = false;
    /**
     * True after a successful billing setup and false after a disconnect; together with the
     * product list it decides whether the personal tab reconnects.
     */
    boolean billingConnected = false;

    /**
     * 0 selects the team tab and 1 the personal tab; seeded from the "visibleView" extra with 0 as
     * default, and no other value changes the view.
     */
    int selectedTab = 0;
    /**
     * Holds the raw result of the product query and stays null until the first response arrives.
     */
    List productDetailsList;
    /**
     * The first returned product, chosen in loadProducts and later read by both the purchase flow
     * and handlePurchase.
     */
    ProductDetails selectedProduct;

    /**
     * Token of the first offer of selectedProduct; launchBillingFlow needs it to pick that offer.
     */
    String offerToken;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Bolds the chosen tab with a blue bottom border, clears the other one, swaps the content
     * panels and starts that tab's data load if it has not been loaded yet.
     */
    private void setVisibleView(){
        Log.i(TAG, "setVisibleView");
        switch (selectedTab) {
            case 0:
            {

                teamBt.setTypeface(Typeface.DEFAULT_BOLD);
                teamBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                personalBt.setTypeface(Typeface.DEFAULT);
                personalBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                if (!teamAdsLoaded){
                    checkForTeamAds();
                }


                personalContentLlyt.setVisibility(View.GONE);
                teamContentLlyt.setVisibility(View.VISIBLE);

                break;
            }
            case 1:
            {

                personalBt.setTypeface(Typeface.DEFAULT_BOLD);
                personalBt.setBackgroundResource(R.drawable.button_bottom_border_blue);
                teamBt.setTypeface(Typeface.DEFAULT);
                teamBt.setBackgroundResource(R.drawable.button_bottom_border_clear);
                // The || short-circuits, so the product list is only read once billing has
                // connected; an empty list from an earlier query causes a fresh connection and
                // query.
                if (!billingConnected || productDetailsList.isEmpty()){
                    startBillingConnection();
                }

                teamContentLlyt.setVisibility(View.GONE);
                personalContentLlyt.setVisibility(View.VISIBLE);

                break;
            }
        }
    }

    /**
     * Shows a wait dialog and stores the listener in the field before asking the ad model about
     * the team id; every callback marks the team as loaded and dismisses that dialog.
     */
    public void checkForTeamAds(){
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        this.listener = new OnLoadListListener() {

            @Override
            public void onSuccess() {
                teamAdsLoaded = true;
                dismissDialog();
            }

            @Override
            public void onFailure(String message) {
                teamAdsLoaded = true;
                // The error dialog's buttons close the screen and post ADS_REMOVED, so a failed
                // team check ends this screen.
                showErrorDialog(message,"");
                dismissDialog();
            }

            @Override
            public void onGetRemoveUrlSuccess(String removeUrl) {
                teamAdsLoaded = true;
                RemoveAdsActivity.this.removeUrl = removeUrl;
                dismissDialog();
            }

            @Override
            public void onGetNorsatiaModuleSuccess(@Nullable HashMap responseObj) {
                teamAdsLoaded = true;
                removeTeamAdsTitleTV.setText(getString(R.string.common_ads_already_removed));
                String removedByName;
                // An empty created_by_name falls back to the generic "somebody" string in the
                // message.
                if (responseObj.get("created_by_name").toString().isEmpty()){
                    removedByName = getString(R.string.common_somebody);
                }
                else {
                    removedByName = responseObj.get("created_by_name").toString();
                }
                removeForTeamTV.setText(getString(R.string.common_ads_removed_by_xs_for_xs,removedByName,teamBean.getName()));
                removeForTeamDetailsTV.setText(getString(R.string.common_if_you_are_seeing_ads));
                learnMoreBtn.setVisibility(View.GONE);


                // is_trial arrives as a String and is parsed; only the value 1 switches the texts
                // to the trial message, restores learn-more and takes remove_ads_url as the link.
                if (responseObj.containsKey("is_trial")) {
                    int isTrial = Integer.parseInt((String) responseObj.get("is_trial"));
                    if (isTrial == 1) {
                        removeTeamAdsTitleTV.setText(getString(R.string.common_ad_free_trial));
                        SpannableString trialString = new SpannableString(getString(R.string.ad_free_trial_message,responseObj.get("days_remaining"),teamBean.getName()));
                        // The span covers the first occurrence of the team name in the formatted
                        // text; for a name "Lions" found at index 20 it bolds characters 20 to 25.
                        int boldStart = TextUtils.indexOf(trialString,teamBean.getName());
                        int boldEnd = TextUtils.indexOf(trialString,teamBean.getName())+teamBean.getName().length();
                        trialString.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, 0);
                        removeForTeamTV.setText(trialString);
                        removeUrl = (String) responseObj.get("remove_ads_url");
                        learnMoreBtn.setVisibility(View.VISIBLE);
                    }
                }
                dismissDialog();

            }
        };
        this.adModelImpl.checkForNorsatiaModules(teamBean.getId(), listener);
    }

    /**
     * Rechecks whether the team now has ads removed, using a local model and listener so
     * teamAdsLoaded and the field listener stay untouched. A module without is_trial, or with
     * is_trial other than 1, closes the screen and posts ADS_REMOVED; a trial leaves the screen
     * open.
     */
    public void checkForNorsaTiaModule(){
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        AdModelImpl adModelImpl = new AdModelImpl();
        OnLoadListListener listener = new OnLoadListListener() {

            @Override
            public void onSuccess() {

                dismissDialog();
            }

            @Override
            public void onFailure(String message) {
                showErrorDialog(message,"");
                dismissDialog();
            }

            @Override
            public void onGetRemoveUrlSuccess(String removeUrl) {
                RemoveAdsActivity.this.removeUrl = removeUrl;
                dismissDialog();
            }

            @Override
            public void onGetNorsatiaModuleSuccess(@Nullable HashMap responseObj) {

                dismissDialog();
                if (responseObj.containsKey("is_trial")) {
                    int isTrial = Integer.parseInt((String) responseObj.get("is_trial"));
                    if (isTrial == 1) {
                        // A trial team still counts as having ads available to remove, so the
                        // screen stays.
                        return;
                    }
                    else {
                        goBack();
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ADS_REMOVED, null);
                    }

                }
                else {
                    goBack();
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ADS_REMOVED, null);
                }

            }
        };
        adModelImpl.checkForNorsatiaModules(teamBean.getId(), listener);
    }

    /**
     * Queries details for one fixed subscription product id; the response is stored and handed to
     * loadProducts, which also dismisses the wait dialog shown by startBillingConnection.
     */
    public void fetchAvailableProducts(){



        QueryProductDetailsParams queryProductDetailsParams  =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("norsatia.subscription.2dollar.monthly")
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                        .build()))
                        .build();


        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                Log.e("got products","");
                // The billing result code is not inspected here; loadProducts decides only from
                // whether this list is empty.
                productDetailsList = list;
                loadProducts();
            }
        });
    }
    /**
     * Order matters: teamBean and selectedTab must come from the intent before analytics and
     * labels use them, and adModelImpl must exist before setVisibleView can start the team check.
     */
    @Override
    protected void onFirstResume() {
        this.teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        this.selectedTab = getIntent().getIntExtra("visibleView",0);

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Without a logged-in user, or when that user may not remove ads, the tab header and app
        // bar are hidden, leaving only the current tab's content.
        if (Global.getInstance().getUserBean() == null || !Global.getInstance().getUserBean().getAllowUserRemoveAds()){
            this.topView.setVisibility(View.GONE);
            this.appBarLayout.setVisibility(View.GONE);
        }
        // Logs an open event with team id, user id from shared preferences and a fixed source
        // label.
        Bundle bundle = new Bundle();

        bundle.putString("type", "remove_ads_activity_open");
        bundle.putString("team_id", teamBean.getId());
        bundle.putString("source", "ShareAppActivity");
        bundle.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        this.mFirebaseAnalytics.logEvent("remove_ads_activity_open", bundle);


        Uri uri = Uri.parse("file:///android_asset/gifs/norsatia_hero.gif");

        // Loads the GIF asset through Glide into a custom target, sets it to loop forever and
        // starts it by hand, since a drawable placed this way does not start animating on its own.
        Glide.with(this)
                .asGif()
                .load(uri)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER);

                        removeAdsIv.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        HashMap<String, String> newParams = new HashMap<String, String>();

        newParams.put("type","view_page");
        // Bolds the team name inside the "remove ads for the team" header using the same
        // first-occurrence span as the trial text.
        SpannableString removeString = new SpannableString(getString(R.string.common_remove_ads_for_the_xs,teamBean.getName()));
        int boldStart = TextUtils.indexOf(removeString,teamBean.getName());
        int boldEnd = TextUtils.indexOf(removeString,teamBean.getName())+teamBean.getName().length();
        removeString.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, 0);
        removeForTeamTV.setText(removeString);
        // Logs a ViewRemoveAdsPage event with type=view_page through Global.
        Global.getInstance().logIntercomEvent("ViewRemoveAdsPage",newParams);

        adModelImpl = new AdModelImpl();
        setVisibleView();

    }

    /**
     * Only purchases in PURCHASED state that are not yet acknowledged are acknowledged; pending or
     * already acknowledged purchases do nothing here. When the acknowledge response arrives,
     * whatever its code, the ad-free flags and check time are stored, the purchase is reported,
     * ADS_REMOVED is posted and the screen closes.
     */
    public void handlePurchase(Purchase purchase){

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // Stored as epoch seconds cast to int; for example 5,000,123 ms becomes 5,000.
                long epochTime = System.currentTimeMillis() / 1000;
                SharedPreferencesUtil.getInstance().putInt("last_subscription_check_dt",(int)epochTime);
                SharedPreferencesUtil.getInstance().putBoolean("has_ads_disabled",true);
                SharedPreferencesUtil.getInstance().putBoolean("has_removed_ads",true);
                HashMap<String, String> params = new HashMap<String, String>();

                // The purchase token is sent as the transaction id and the purchase time is
                // formatted by DateUtil; product_id reads selectedProduct, so loadProducts must
                // have set it.
                params.put("original_transaction_id", purchase.getPurchaseToken());
                params.put("original_transaction_date", DateUtil.dateFromTimestamp(purchase.getPurchaseTime()));
                params.put("subscription_type", "monthly");
                params.put("product_id", selectedProduct.getProductId());

                // The callbacks are empty, so the screen closes without waiting for this report to
                // finish.
                adModelImpl.logUserRemoveAds(params, new OnLoadListListener<AdBean>() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onFailureException(String message) {

                    }
                });
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ADS_REMOVED, null);
                goBack();
            }
        };

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }


    }

    /**
     * Picks the first product, its first offer and a paid pricing phase, then shows that price in
     * the personal details text. Each empty level dismisses the wait dialog and shows a "no
     * subscriptions found" alert, leaving selectedProduct or offerToken as set so far.
     */
    public void loadProducts(){
        if (productDetailsList.isEmpty()){
            dismissDialog();
            showAlertDialog(null,getString(R.string.common_no_subscriptions_found), new String[] {getString(R.string.common_ok)},null, true,true,null);
            return;
        }




        // Only one product id is queried, so the first entry is the monthly subscription.
        selectedProduct = (ProductDetails) productDetailsList.get(0);


        List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = selectedProduct.getSubscriptionOfferDetails();
        if (offerDetailsList.isEmpty()){
            dismissDialog();
            showAlertDialog(null,getString(R.string.common_no_subscriptions_found), new String[] {getString(R.string.common_ok)},null, true,true,null);
            return;
        }
        ProductDetails.SubscriptionOfferDetails offerDetails = offerDetailsList.get(0);

        offerToken = offerDetails.getOfferToken();

        ProductDetails.PricingPhases pricingPhases = offerDetails.getPricingPhases();
        List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases.getPricingPhaseList();
        if (pricingPhaseList.isEmpty()){
            dismissDialog();
            showAlertDialog(null,getString(R.string.common_no_subscriptions_found), new String[] {getString(R.string.common_ok)},null, true,true,null);
            return;
        }

        // Prefer the first pricing phase that is not free
        ProductDetails.PricingPhase pricingPhase = pricingPhaseList.get(0);
        // With phases [0 micros trial, 1,990,000 micros] the second is chosen; if every phase is
        // free, the first one stays selected.
        for (int i = 0; i < pricingPhaseList.size(); i++){
            if (pricingPhaseList.get(i).getPriceAmountMicros() != 0){
                pricingPhase = pricingPhaseList.get(i);
                break;
            }

        }

        String formattedPrice = pricingPhase.getFormattedPrice();

        Log.e("got products %s","");



        // The formatted price is the store's localized string, inserted as the format argument of
        // the details text.
        personalAdRemoveDetailsTV.setText(getString(R.string.common_ad_removal_details,formattedPrice ));
        dismissDialog();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.remove_ads_activity;
    }

    @OnClick({R.id.bt_team, R.id.bt_personal, R.id.learn_more_btn, R.id.iv_back, R.id.monthly_btn})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.bt_team: {

                if (selectedTab != 0){
                    selectedTab = 0;
                    setVisibleView();

                }
                break;

            }
            case R.id.bt_personal: {


                if (selectedTab != 1){
                    selectedTab = 1;
                    setVisibleView();
                }
                break;
            }
            case R.id.learn_more_btn: {

                openWebWebview();
                break;
            }
            case R.id.iv_back: {
                goBack();
                break;
            }

            case R.id.monthly_btn: {

                purchaseMonthlySubscription();
                break;
            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.CHECK_ADS_REMOVED, this);

        this.purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                // An OK result with a non-null list handles each purchase in turn; a user cancel
                // is ignored silently and every other code is only logged.
                if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.e("Purchase made %s", billingResult.getDebugMessage());
                }
            }
        };

        this.billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();





    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Removes the observer added in onCreate so the singleton stops calling this destroyed
        // activity.
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.CHECK_ADS_REMOVED, this);
        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.Notification n) {
        switch (n.getId()) {

            case CHECK_ADS_REMOVED: {
                checkForNorsaTiaModule();
                break;
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();


        if (wasPaused) {
            checkForNorsaTiaModule();
        }
    }

    /**
     * Hands removeUrl to any app that handles ACTION_VIEW; the value is empty until a team check
     * has supplied a link.
     */
    public void openWebWebview(){
        String url = removeUrl;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    /**
     * Wraps selectedProduct and offerToken into one product params entry and launches the Play
     * purchase sheet; the outcome arrives in purchasesUpdatedListener, not as a return value.
     */
    public void purchaseMonthlySubscription(){




        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(selectedProduct)
                                .setOfferToken(offerToken)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();


        billingClient.launchBillingFlow(this, billingFlowParams);

    }


    /**
     * Shows a wait dialog that loadProducts later dismisses. A successful setup marks billing as
     * connected and queries products; a disconnect clears the flag and reconnects at once, which
     * shows another wait dialog.
     */
    public void startBillingConnection(){
        showWaitDialog(getString(R.string.common_loading), true, 1, false);
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Log.e("The BillingClient is ready. You can query purchases here","");
                    billingConnected = true;
                    fetchAvailableProducts();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("Billing Service Disconnected","");
                billingConnected = false;
                startBillingConnection();

            }
        });
    }

    /**
     * Both the OK button and cancelling close the screen and post ADS_REMOVED, so any error
     * reported here ends the flow and lets observers refresh their ad state.
     */
    protected void showErrorDialog(String message, String title){

        DialogMaker.DialogCallBack errorCallback = new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {


                goBack();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ADS_REMOVED, null);
            }
            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {


                goBack();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ADS_REMOVED, null);
            }
        };

        DialogMaker.showCommonAlertDialog(this, title, message, new String[] {getString(R.string.common_ok)},errorCallback,true,true,null).show();

    }
}
