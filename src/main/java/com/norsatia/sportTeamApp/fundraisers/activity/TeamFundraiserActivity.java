/*
 * Shows one team's fundraisers and is the entry point for creating new ones. onFirstResume reads
 * the team from the intent and starts a load through FundraiserModel.getAll. The success callback
 * stores the fundraiser list and six data maps in fields, then updateUI rebuilds the card list
 * from them. A reload runs on swipe, on the FUNDRAISER_ADDED, FUNDRAISER_UPDATED and
 * FLIP_GIVE_WEBVIEW_CLOSED notifications, and on resume after an edit URL or detail page was
 * opened. Taps lead to an edit URL, a detail page or a create flow (slider, then get-started
 * dialog, then a create activity picked by pageData "page"). Loading needs mFundraiserModel from
 * onCreate and teamBean from onFirstResume.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModel;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.fundraisers.view.FundraiserGetStartedDialog;
import com.norsatia.sportTeamApp.fundraisers.view.FundraiserSliderModal;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.view.Fundraisers.DraftFundraiserListCard;
import com.norsatia.sportTeamApp.view.Fundraisers.FlipGiveWrapper;
import com.norsatia.sportTeamApp.view.Fundraisers.FundraiserListCard;
import com.norsatia.sportTeamApp.view.Fundraisers.GroupedSuggestedContentCard;
import com.norsatia.sportTeamApp.view.Fundraisers.SuggestedContentMessageCard;
import com.norsatia.sportTeamApp.view.Fundraisers.YourFundraiserCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamFundraiserActivity extends BaseActivity implements NotificationCenter.Notifiable {

    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.iv_save) ImageView saveIv;
    @BindView(R.id.swipe_container) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.fundraisers_llyt) LinearLayout fundraiserLLyt;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Raw list that each successful load replaces whole; updateUI casts every element to
     * FundraiserBean, and its size decides between the fundraiser cards and the suggestion cards.
     */
    List fundraiserList = new ArrayList();
    /**
     * These maps are overwritten by each successful load and are null before it; any of them may
     * come back null, and updateUI skips a null FlipGive map or suggestion group.
     */
    HashMap suggestedMessageData;
    HashMap suggestedGroupFirst;
    HashMap suggestedGroupSecond;
    HashMap suggestedGroupThird;
    HashMap connectStripeData;
    HashMap flipGiveData;

    /**
     * Set when this screen hands off to an edit URL or a detail page, so onResume knows to reload;
     * refreshData clears both so a later resume doesn't reload again.
     */
    boolean editUrlOpened = false;
    boolean fundraiserPageOpened = false;

    private TeamBean teamBean;
    private FundraiserModel mFundraiserModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_fundraisers;
    }

    @Override
    protected void onFirstResume() {
        // The caller must put a TeamBean extra under "teamBean"; its id is used by every load,
        // analytics event and page opened here.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(teamBean.getName());
        NotificationUtil notificationUtil = new NotificationUtil();
        // Resets this team's "fundraising_notifications" badge count to "0" whenever the screen
        // first resumes.
        notificationUtil.updateNotificationBadgeCount(teamBean.getId(), "fundraising_notifications", "0");

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The wait dialog and the refresh spinner are cleared in updateUI after a
                // successful load.
                showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
                swipeLayout.setRefreshing(true);
                refreshData();
                swipeLayout.setRefreshing(false);
            }
        });

        showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
        // First load with refresh false, cache true and toast true; refreshData differs only in
        // passing toast false.
        getFundraiserData(false, true, true);
    }

    /**
     * iv_save, shown only when fundraisers exist, starts the create flow; iv_back leaves the
     * screen.
     */
    @OnClick({R.id.iv_back, R.id.iv_save})
    public void onClick(View view){
        switch (view.getId())
        {
            case R.id.get_started_btn:
            case R.id.iv_save:
                openSliderModal();
                break;
            case R.id.iv_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mFundraiserModel = new FundraiserModelImpl();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Registered here and removed with the same ids in onDestroy, so the shared
        // NotificationCenter holds no reference to a destroyed activity.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.FUNDRAISER_ADDED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.FUNDRAISER_UPDATED, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.FLIP_GIVE_WEBVIEW_CLOSED, this);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        mFundraiserModel = null;
        mFirebaseAnalytics = null;

        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.FUNDRAISER_ADDED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.FUNDRAISER_UPDATED, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.FLIP_GIVE_WEBVIEW_CLOSED, this);
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {

        switch (notification.getId()) {
            case FUNDRAISER_ADDED:
            case FUNDRAISER_UPDATED:
                showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
                refreshData();
                break;

            case FLIP_GIVE_WEBVIEW_CLOSED:
                showWaitDialog(getString(R.string.common_refreshing), true, 1);
                refreshData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Only reloads after openEditUrl or openFundraiserPage set a flag, not on every resume.
        if (editUrlOpened || fundraiserPageOpened) {
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            refreshData();
        }
    }

    /**
     * The flags go to getAll in a different order (teamId, toast, refresh, cache). Both failure
     * callbacks show an alert whose OK button calls goBack.
     */
    public void getFundraiserData(boolean refresh, boolean cache, boolean toast){

        mFundraiserModel.getAll(teamBean.getId(), toast, refresh, cache, new OnFundraiserListener() {
            @Override
            public void onSuccess(List<FundraiserBean> fundraisers, HashMap<String, Object> suggestedMessageData, HashMap<String, Object> suggestedGroupFirst, HashMap<String, Object> suggestedGroupSecond, HashMap<String, Object> suggestedGroupThird, HashMap<String, Object> connectStripe, HashMap<String, Object> flipGiveData) {

                // Every field is overwritten, including with null maps, before updateUI reads
                // them.
                fundraiserList = fundraisers;
                TeamFundraiserActivity.this.suggestedMessageData = suggestedMessageData;
                TeamFundraiserActivity.this.suggestedGroupFirst = suggestedGroupFirst;
                TeamFundraiserActivity.this.suggestedGroupThird = suggestedGroupThird;
                TeamFundraiserActivity.this.suggestedGroupSecond = suggestedGroupSecond;
                connectStripeData = connectStripe;
                TeamFundraiserActivity.this.flipGiveData = flipGiveData;
                updateUI();
            }

            @Override
            public void onFailure(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void onFailureException(String msg) {
                showErrorMessage(msg);
            }
        });
    }

    public void refreshData() {

        // The flags are cleared before reloading, so the resume that follows this reload doesn't
        // trigger another one.
        editUrlOpened = false;
        fundraiserPageOpened = false;
        getFundraiserData(false, true, false);
    }

    // UI Part

    public void fundraiserClicker(FundraiserBean fundraiserBean) {

        // A draft with a non-empty edit URL opens that URL instead of the detail page; a draft
        // with an empty URL falls through to the player logic below.
        if (!fundraiserBean.getEditUrl().isEmpty() && fundraiserBean.getStatus().equalsIgnoreCase("draft")) {
            openEditUrl(fundraiserBean.getEditUrl());
            return;
        }

        // Association-model fundraisers always use the first connected player, even when there are
        // several, and none when the list is empty.
        if (fundraiserBean.getConnectedPlayers().size() == 1 || fundraiserBean.getModel().equalsIgnoreCase("association")) {
            PlayerBean connectedPlayer = fundraiserBean.getConnectedPlayers().isEmpty() ? null : fundraiserBean.getConnectedPlayers().get(0);
            openFundraiserPage(fundraiserBean, connectedPlayer);
        } else {
            // Reached with zero or two or more players on a non-association model. Example: two
            // players shows a list of both names, and tapping the second opens the page for
            // get(1).
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_whose_fundraiser_information_would_you_like_to_view);

            // getView is overridden so each row shows PlayerBean.getName(); a recycled row reuses
            // the ViewHolder kept in its tag instead of looking up text1 again.
            final ArrayAdapter<PlayerBean> arrayAdapter = new ArrayAdapter<PlayerBean>(this, android.R.layout.simple_list_item_1, fundraiserBean.getConnectedPlayers()) {

                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int layoutResourceId = android.R.layout.simple_list_item_1;
                ViewHolder holder;

                @Override
                @NonNull
                public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                    if (inflater == null) return null;

                    if(convertView == null) {
                        convertView = inflater.inflate(layoutResourceId, null);

                        holder = new ViewHolder();
                        holder.textView = convertView.findViewById(android.R.id.text1);

                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    PlayerBean data = getItem(position);
                    holder.textView.setText(data.getName());

                    return convertView;
                }

                class ViewHolder {
                    TextView textView;
                }
            };
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is a position in the same connected-player list that backs the
                    // adapter.
                    PlayerBean connectedPlayer = fundraiserBean.getConnectedPlayers().get(which);
                    openFundraiserPage(fundraiserBean, connectedPlayer);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public void openFundraiserPage(FundraiserBean fundraiserBean, PlayerBean playerBean) {

        // Marks the hand-off so that returning here reloads. Global.openAppPage receives the
        // "fundraiser_details" destination, and playerBean may be null when there are no connected
        // players.
        fundraiserPageOpened = true;
        HashMap<String, Object> pageData = new HashMap<>();
        pageData.put("destination", "fundraiser_details");
        pageData.put("teamBean", teamBean);
        pageData.put("userBean", Global.getInstance().getUserBean());
        pageData.put("playerBean", playerBean);
        pageData.put("fundraiserBean", fundraiserBean);

        Global.getInstance().openAppPage(this, pageData);
    }

    public void openEditUrl(String url) {

        // ACTION_VIEW hands the URL to whichever app handles it; the flag makes onResume reload
        // when the user comes back.
        editUrlOpened = true;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Logs a "flip_give_action" analytics event with the team and user ids, then opens the
     * FlipGive web view, passing through the card's "source" and "utms" values.
     */
    public void flipGiveCLicker(HashMap<String, Object> pageData) {

        Bundle params = new Bundle();
        params.putString("type", "fundraising_rewards_slider");
        params.putString("team_id", teamBean.getId());
        params.putString("user_id", Global.getInstance().getUserBean().getId());
        params.putString("source", "android");

        mFirebaseAnalytics.logEvent("flip_give_action", params);

        HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("destination", "flip_give_webview");
        hashMap.put("teamBean", teamBean);
        hashMap.put("userBean", Global.getInstance().getUserBean());
        hashMap.put("source", pageData.get("source"));
        hashMap.put("utms", pageData.get("utms"));
        Global.getInstance().openAppPage(this, hashMap);
    }

    /**
     * First step of the create flow. The slider shows the suggestion and Stripe maps from the last
     * load, which may be null. Picking an item opens the get-started dialog, whose confirmation
     * calls openCreateFundraiserPage.
     */
    public void openSliderModal() {

        FundraiserSliderModal.FundraiserSliderClickListener clickListener = new FundraiserSliderModal.FundraiserSliderClickListener() {
            @Override
            public void onSliderItemClicked(HashMap<String, Object> pageData) {
                openCreateFundraiserModal(pageData);
            }
        };
        FundraiserSliderModal sliderModal = new FundraiserSliderModal(this, clickListener);
        sliderModal.showDialog(suggestedMessageData,
                suggestedGroupFirst, suggestedGroupSecond, suggestedGroupThird, connectStripeData);
    }

    public void openCreateFundraiserModal(HashMap<String, Object> pageData) {

        FundraiserGetStartedDialog.GetStartedClickListener getStartedListener = new FundraiserGetStartedDialog.GetStartedClickListener() {
            @Override
            public void onGetStartedClicked(HashMap<String, Object> pageData) {
                openCreateFundraiserPage(pageData);
            }
        };
        FundraiserGetStartedDialog getStartedModal = new FundraiserGetStartedDialog(this, getStartedListener);
        getStartedModal.showDialog(pageData);
    }

    public void openCreateFundraiserPage(HashMap<String, Object> pageData) {

        // The "page" value picks the create activity; an unmatched value starts nothing, and a
        // missing key makes the String switch throw NullPointerException.
        switch ((String)pageData.get("page")) {
            case "host": {
                Intent hostIntent = new Intent(this, CreateHostFundraiserActivity.class);
                // With CLEAR_TOP, an existing instance of the target activity in the task is
                // reused and the activities above it are closed. Every branch passes the same
                // three extras.
                hostIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                hostIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                hostIntent.putExtra("teamBean", teamBean);
                hostIntent.putExtra("pageData", pageData);
                hostIntent.putExtra("connectStripeDict", connectStripeData);
                startActivity(hostIntent);
                break;
            }

            case "rtg_sell": {
                Intent rtgIntent = new Intent(TeamFundraiserActivity.this, CreateRTGFundraiserActivity.class);
                rtgIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                rtgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rtgIntent.putExtra("teamBean", teamBean);
                rtgIntent.putExtra("pageData", pageData);
                rtgIntent.putExtra("connectStripeDict", connectStripeData);
                startActivity(rtgIntent);
                break;
            }

            case "custom_sell": {
                Intent customIntent = new Intent(this, CreateCustomItemSaleFundraiserActivity.class);
                customIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                customIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                customIntent.putExtra("teamBean", teamBean);
                customIntent.putExtra("pageData", pageData);
                customIntent.putExtra("connectStripeDict", connectStripeData);
                startActivity(customIntent);
                break;
            }

            case "accept": {
                Intent donateIntent = new Intent(this, CreateDontationFundraiserActivity.class);
                donateIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                donateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                donateIntent.putExtra("teamBean", teamBean);
                donateIntent.putExtra("pageData", pageData);
                donateIntent.putExtra("connectStripeDict", connectStripeData);
                startActivity(donateIntent);
                break;
            }
        }
    }

    public void updateUI() {

        // Rebuilds the container from scratch in a fixed order: FlipGive wrapper, header, one card
        // per fundraiser, and, only when the list is empty, the suggestion message and up to three
        // groups.
        this.fundraiserLLyt.removeAllViewsInLayout();

        if (this.flipGiveData != null) {

            FlipGiveWrapper.ItemClickListener flipGiveClickListener = new FlipGiveWrapper.ItemClickListener() {
                @Override
                public void onItemClicked(HashMap<String, Object> pageData) {
                    flipGiveCLicker(pageData);
                }
            };
            FlipGiveWrapper wrapper = new FlipGiveWrapper(this, flipGiveClickListener);
            wrapper.refreshView(this.flipGiveData);

            this.fundraiserLLyt.addView(wrapper.getRootView());
        }

        // The "your fundraisers" header only appears between the FlipGive block and the list, so
        // it needs both.
        if (this.fundraiserList.size() > 0 && this.flipGiveData != null) {

            YourFundraiserCard fundraiserCard = new YourFundraiserCard(this);
            fundraiserCard.refreshView(getString(R.string.your_fundraisers));
            this.fundraiserLLyt.addView(fundraiserCard.getRootView());
        }

        for (int i = 0; i < this.fundraiserList.size(); i++) {

            // A final copy is captured by the click listener, so each card opens its own
            // fundraiser.
            final FundraiserBean fundraiserBean = (FundraiserBean) this.fundraiserList.get(i);

            if (fundraiserBean.getStatus().equalsIgnoreCase("draft")) {

                DraftFundraiserListCard draftFundraiserCard = new DraftFundraiserListCard(this);
                draftFundraiserCard.refreshView(fundraiserBean);
                draftFundraiserCard.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fundraiserClicker(fundraiserBean);
                    }
                });
                this.fundraiserLLyt.addView(draftFundraiserCard.getRootView());
            } else {

                FundraiserListCard fundraiserCard = new FundraiserListCard(this);
                fundraiserCard.refreshView(fundraiserBean);
                fundraiserCard.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fundraiserClicker(fundraiserBean);
                    }
                });
                this.fundraiserLLyt.addView(fundraiserCard.getRootView());
            }
        }

        // With no fundraisers, the suggestion cards replace the create button and go straight to
        // the get-started dialog, skipping the slider. Example: an empty list with only the first
        // and third groups non-null adds the message card plus two group cards.
        if (this.fundraiserList.size() > 0) {
            saveIv.setVisibility(View.VISIBLE);
        } else {
            saveIv.setVisibility(View.INVISIBLE);

            SuggestedContentMessageCard messageCard = new SuggestedContentMessageCard(this);
            messageCard.refreshView(this.suggestedMessageData);

            this.fundraiserLLyt.addView(messageCard.getRootView());

            GroupedSuggestedContentCard.ItemClickListener itemClickListener = new GroupedSuggestedContentCard.ItemClickListener() {
                @Override
                public void onItemClicked(HashMap<String, Object> pageData) {
                    openCreateFundraiserModal(pageData);
                }
            };
            if (this.suggestedGroupFirst != null) {
                GroupedSuggestedContentCard suggestedContentCard = new GroupedSuggestedContentCard(this, itemClickListener);
                suggestedContentCard.refreshView(this.suggestedGroupFirst);

                this.fundraiserLLyt.addView(suggestedContentCard.getRootView());
            }
            if (this.suggestedGroupSecond != null) {
                GroupedSuggestedContentCard suggestedContentCard = new GroupedSuggestedContentCard(this, itemClickListener);
                suggestedContentCard.refreshView(this.suggestedGroupSecond);

                this.fundraiserLLyt.addView(suggestedContentCard.getRootView());
            }
            if (this.suggestedGroupThird != null) {
                GroupedSuggestedContentCard suggestedContentCard = new GroupedSuggestedContentCard(this, itemClickListener);
                suggestedContentCard.refreshView(this.suggestedGroupThird);

                this.fundraiserLLyt.addView(suggestedContentCard.getRootView());
            }
        }
        // Ends the wait dialog and swipe spinner that were started before the load.
        dismissDialog();
        swipeLayout.setRefreshing(false);
    }

    /**
     * Used for load failures; OK calls goBack, so a failed load leaves the screen.
     */
    public void showErrorMessage(String error) {

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_error))
                .setMessage(error)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        goBack();
                    }
                }).show();
    }

    /**
     * Titled with the email-sent string; OK only closes the dialog.
     */
    public void showSuccessMessage(String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_email_sent))
                .setMessage(message)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
