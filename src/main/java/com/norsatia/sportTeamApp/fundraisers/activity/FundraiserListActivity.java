/*
 * Shows one team's fundraisers in a pull-to-refresh list, or an empty-state panel when there are
 * none, and sends each tap to the right follow-up page. Loading goes through
 * FundraiserModel.getAll. Its listener stores the returned list and create link in the activity's
 * fields, then calls updateUI, which picks the list or the empty state and stops the refresh
 * spinner. The same reload path, refreshData, is started by the swipe gesture, by an overscroll
 * past the top, by the empty-state refresh button, and by onResume after a browser or detail page
 * was opened. A tap either opens a draft's edit link, opens the detail page for one player, or
 * first asks which connected player to show.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.adapter.FundraiserListAdapter;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModel;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.fundraisers.model.OnFundraiserListener;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserListenerNotifier;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class FundraiserListActivity extends BaseActivity {

    /**
     * FundraiserListActivity_ViewBinding's constructor assigns these fields by view id, and its
     * unbind sets them back to null.
     */
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.iv_save) ImageView saveIv;
    @BindView(R.id.fundraiser_wallet_iv) ImageView fundraiserWalletIV;
    @BindView(R.id.fundraiser_swipe) public SwipeRefreshLayout fundraiserSwipe;
    @BindView(R.id.rv_fundraisers) RecyclerView fundraisersRV;
    /**
     * showEmptyState and updateUI always set one of emptyState and listView VISIBLE and the other
     * GONE; onFirstResume starts both as GONE.
     */
    @BindView(R.id.empty_state_view) LinearLayout emptyState;
    @BindView(R.id.list_view) LinearLayout listView;
    
    /**
     * Read from the "teamBean" intent extra in onFirstResume; its id keys every load and the badge
     * update, so it must be set before any reload runs.
     */
    private TeamBean teamBean;
    /**
     * A raw list of FundraiserBean that each successful load replaces as a whole; click handling
     * indexes into whichever list is current.
     */
    List fundraisers = new ArrayList<>();
    /**
     * The link for creating a fundraiser, taken from the last successful load and opened by
     * openCreatePage.
     */
    String createUrl = "";
    /**
     * Set when the create/edit link or the detail page is launched; onResume reloads while either
     * flag is true, and refreshData clears both, so each return triggers one reload.
     */
    boolean launchedEditPage = false;
    boolean launchedDetailPage = false;
    /**
     * Created in onCreate and set to null in onDestroy; the delayed overscroll reload checks it
     * for null, so a reload posted just before destruction does nothing.
     */
    private FundraiserModel mFundraiserModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built once in onFirstResume around the initial list; later lists reach it through
     * refreshDatas in updateUI.
     */
    private FundraiserListAdapter adapter;
    
    /**
     * Runs after every successful load: closes the wait dialog, chooses between the empty state
     * and the list, and stops the spinner whichever path started the load. With zero fundraisers
     * the adapter is not given the new list; the list view is simply hidden.
     */
    private void updateUI() {
        dismissDialog();

        if(fundraisers.size() == 0)
            showEmptyState();
        else {
            adapter.refreshDatas(fundraisers);
            // make sure the empty state view is hidden
            emptyState.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        fundraiserSwipe.setRefreshing(false);
    }

    /**
     * Chooses the destination in a fixed order. A draft with a non-empty edit link opens that
     * link. Otherwise exactly one connected player, or an association-model fundraiser, opens the
     * detail page directly. Every other case shows a player picker. Example: a "Draft" with an
     * edit link goes to the browser even with one player. An active team fundraiser with three
     * players shows a three-row dialog. An association fundraiser with no players opens details
     * with a null player. A non-association one with no players reaches the dialog with an empty
     * list.
     */
    public void fundraiserClicker(FundraiserBean fundraiserBean) {
        // if it is a draft with an edit url we should launch that
        if(!fundraiserBean.getEditUrl().isEmpty() && fundraiserBean.getStatus().equalsIgnoreCase("draft"))
            openEditUrl(fundraiserBean.getEditUrl());
        else if(fundraiserBean.getConnectedPlayers().size() == 1 || fundraiserBean.getModel().equalsIgnoreCase("association"))
            openFundraiserPage(fundraiserBean, fundraiserBean.getConnectedPlayers().isEmpty() ? null : (PlayerBean) fundraiserBean.getConnectedPlayers().get(0));
        else {
            // Instantiating an array adapter to hold each player's information
            final ArrayAdapter<PlayerBean> playersAdapter = new ArrayAdapter<PlayerBean>(this, android.R.layout.simple_list_item_1, fundraiserBean.getConnectedPlayers()) {

                // A field of the adapter rather than a local; each getView call reassigns it
                // before use, so it only refers to the row being built.
                ViewHolder holder;
                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int layoutId = android.R.layout.simple_list_item_1;

                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    if (inflater == null) {
                        return null;
                    }

                    // Inflates a new row only when no recycled view is offered. The holder is
                    // stored as the view's tag, so recycled rows skip the findViewById lookup.
                    if (convertView == null) {
                        convertView = inflater.inflate(layoutId, null);

                        holder = new ViewHolder();
                        holder.label = (TextView) convertView.findViewById(android.R.id.text1);

                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // Shows the player's name instead of the PlayerBean.toString text that
                    // ArrayAdapter's default row would display.
                    holder.label.setText(getItem(position).getName());

                    return convertView;
                }

                class ViewHolder {
                    TextView label;
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(FundraiserListActivity.this);
            builder.setTitle(R.string.common_whose_fundraiser_information_would_you_like_to_view);
            builder.setAdapter(playersAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row index into the same connected-player list the
                    // adapter was built on, so row 1 opens the second player.
                    PlayerBean currentPlayerBean = (PlayerBean) fundraiserBean.getConnectedPlayers().get(which);

                    openFundraiserPage(fundraiserBean, currentPlayerBean);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * One-time setup: reads the team, wires the list, the refresh triggers and the header
     * animation, then starts the first load behind a wait dialog.
     */
    @Override
    protected void onFirstResume() {
        // first set the views to gone
        listView.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);

        // Precondition: the launching intent must carry a Serializable TeamBean under "teamBean";
        // the next line dereferences it.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        titleTv.setText(teamBean.getName());

        // Passes "0" as this team's fundraising badge count when the list opens.
        new NotificationUtil().updateNotificationBadgeCount(teamBean.getId(), "fundraising_notifications", "0");

        // setup the recycler view for this page
        fundraisersRV.setLayoutManager(new LinearLayoutManager(this) {
            // super returns the distance actually scrolled, so dy minus that is the part the list
            // could not take. It is negative only when pulling down at the top. Example: dy = -30
            // with -10 scrolled gives -20 and starts a refresh; dy = 30 with 10 scrolled at the
            // bottom gives 20 and does not.
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
                int overscroll = dy - scrollRange;

                if (overscroll < 0) {
                    // The spinner appears at once and the reload is posted one second later; each
                    // scroll call that qualifies posts its own reload.
                    fundraiserSwipe.setRefreshing(true);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mFundraiserModel == null) return;
                            Log.i("SWIPING", "Starting Reload");
                            refreshData();
                        }
                    }, 1000);

                    Log.i("SWIPING", "Swiped for refresh");

                }
                return scrollRange;
            }
        });

        // Add a divider to the list
        fundraisersRV.addItemDecoration(new DividerItemDecoration(fundraisersRV.getContext(), DividerItemDecoration.VERTICAL));

        // add the overscroll effect to the recycler view
        OverScrollDecoratorHelper.setUpOverScroll(fundraisersRV, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        
        adapter = new FundraiserListAdapter(fundraisers, this, R.layout.fundraiser_list_item);
        fundraisersRV.setAdapter(adapter);
        // Reads the fundraisers field at click time, so it follows the list from the latest load,
        // not the one given to the adapter's constructor.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FundraiserBean selectedFundraiserBean = (FundraiserBean) fundraisers.get(position);
                fundraiserClicker(selectedFundraiserBean);
            }
        });

        // setup the on refresh listener
        fundraiserSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the built-in spinner right away; no indicator stays up while this reload
                // runs.
                fundraiserSwipe.setRefreshing(false);
                refreshData();
            }
        });

        Uri gifUri = Uri.parse("file:///android_asset/gifs/fundraising_wallet.gif");

        // Glide decodes the asset as a GIF; the target sets it to loop forever and starts it once
        // it is ready.
        Glide
            .with(this)
            .asGif()
            .load(gifUri)
            .into(new CustomTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                    fundraiserWalletIV.setImageDrawable(resource);
                    resource.start();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

        // show the loading dialog
        showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
        // The arguments are (force, useCache, background); this first load runs with background
        // true, unlike refreshData.
        getFundraiserData(false, true, true);
    }

    /**
     * One handler for the five bound ids; the header save icon and the empty-state get-started
     * button both open the create link.
     */
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.empty_state_refresh, R.id.get_started_btn, R.id.learn_more_btn})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.empty_state_refresh:
                // Shows the wait dialog before reloading; updateUI dismisses it on success.
                showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
                refreshData();
                break;

            case R.id.get_started_btn:
            case R.id.iv_save:
                openCreatePage();
                break;

            case R.id.iv_back:
                goBack();
                break;

            case R.id.learn_more_btn:
                // Opens the fundraising information page in the device's browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://clubsports.example/fundraisers/"));
                startActivity(browserIntent);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getFundraiserData dereferences the model without a null check, so the model must exist
        // before the first load.
        mFundraiserModel = new FundraiserModelImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFundraiserModel = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads here only on return from a page this activity opened, because refreshData clears
        // both flags.
        if(launchedEditPage || launchedDetailPage) {
            // show the loading dialog
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            refreshData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens createUrl from the latest successful load through an ACTION_VIEW intent.
     */
    public void openCreatePage() {
        // set the launched edit page to true so we can refresh the data on resume
        launchedEditPage = true;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(createUrl));
        startActivity(browserIntent);
    }

    public void openEditUrl(String editUrl) {
        // set the launched edit page to true so we can refresh the data on resume
        launchedEditPage = true;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(editUrl));
        startActivity(browserIntent);
    }

    /**
     * Bundles the team, current user, chosen player and fundraiser under fixed keys and passes
     * them to Global's openAppPage with destination "fundraiser_details". playerBean may be null
     * for an association fundraiser with no players.
     */
    public void openFundraiserPage(FundraiserBean fundraiserBean, PlayerBean currentPlayerBean) {
        // set the launched detail page to true so we can refresh the data on resume
        launchedDetailPage = true;

        Map<String, Object> params = new HashMap<>();
        params.put("destination", "fundraiser_details");
        params.put("teamBean", teamBean);
        params.put("userBean", Global.getInstance().getUserBean());
        params.put("playerBean", currentPlayerBean);
        params.put("fundraiserBean", fundraiserBean);
        Global.getInstance().openAppPage(this, params);
    }

    /**
     * Clears both launch flags before loading, so onResume does not reload again until another
     * page is opened; it loads with force false, useCache true, background false.
     */
    public void refreshData() {
        launchedEditPage = false;
        launchedDetailPage = false;
        getFundraiserData(false, true, false);
    }

    public void showEmptyState() {
        // show the empty state layout
        emptyState.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fundraiser_list_activity;
    }

    /**
     * Passes its flags to getAll in a different order (background, force, useCache), so argument
     * positions differ between this method and the model. Only the two list forms of the answer
     * reach updateUI; both failure forms show the error dialog.
     */
    public void getFundraiserData(boolean force, boolean useCache, boolean background) {
        mFundraiserModel
            .getAll(teamBean.getId(), background, force, useCache, new OnFundraiserListener() {
                @Override
                public void onSuccess() {
                    // Answers that carry no list are only passed on to FundraiserListenerNotifier
                    // and leave the screen unchanged.
                    FundraiserListenerNotifier.reportSuccess(this);
                }

                @Override
                public void onSuccess(FundraiserBean fundraiserBean) {
                    FundraiserListenerNotifier.reportFundraiser(this, fundraiserBean);
                }

                @Override
                public void onSuccess(FundraiserBean fundraiserBean, AssociationBean associationBean) {
                    FundraiserListenerNotifier.reportFundraiserWithAssociation(this, fundraiserBean, associationBean);
                }

                @Override
                public void onSuccess(List fundraisers, HashMap suggested_content_message, HashMap suggested_content_sell, HashMap suggested_content_host, HashMap suggested_content_accept, HashMap banking_info, HashMap flipgive_info) {
                    // After the extra maps are reported, this form's list goes to the list form
                    // below, so the screen updates the same way.
                    FundraiserListenerNotifier.reportSuggestedContent(this, fundraisers, suggested_content_message, suggested_content_sell, suggested_content_host, suggested_content_accept, banking_info, flipgive_info);
                    // getAll answers in this form; its list is the team's fundraisers
                    onSuccess(fundraisers, createUrl);
                }

                @Override
                public void onSuccess(List<FundraiserBean> fundraiserBeans, String createUrl) {
                    // Replaces the field with the delivered list; createUrl needs the outer-class
                    // qualifier because the parameter shadows the field.
                    fundraisers = fundraiserBeans;
                    FundraiserListActivity.this.createUrl = createUrl;

                    updateUI();
                }

                // Both failure forms end in showErrorMessage, whose OK button leaves this screen.
                @Override
                public void onFailure(String errorMessage) {
                    // show the error message
                    showErrorMessage(errorMessage);
                }

                @Override
                public void onFailureException(String errorMessage) {
                    // show the error message
                    showErrorMessage(errorMessage);
                }
            });
    }

    /**
     * A confirmation dialog titled with the email-sent string; its OK button only closes it.
     */
    public void showSuccessMessage(String successMessage) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_email_sent))
                .setMessage(successMessage)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }

    /**
     * An error dialog whose OK button calls goBack, so a failed load takes the user off this
     * screen instead of showing the empty state.
     */
    public void showErrorMessage(String errorMessage) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_error))
                .setMessage(errorMessage)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // go back
                        goBack();
                    }
                })
                .show();

    }
}
