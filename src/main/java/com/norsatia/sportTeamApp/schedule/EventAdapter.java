/*
 * Draws each row of a schedule list from a Bean as one of four layouts sharing one item view: a
 * month header, an inline ad row, a team event card, or an association non-team event card. onBind
 * shows one sibling container and hides the rest, so a recycled row never shows content from its
 * previous bean. Taps on availability choices and on the result icon go to the caller's
 * AvailabilityListener, and live-button taps on team cards go to the ScheduleFragment. The allTeam
 * and teamInLeague flags and the current team change how event cards look; the two flag setters
 * rebind every row, while setCurrentTeam only affects later binds. Ad rows read the "schedule" ad
 * settings from Global and build a new banner view on each bind.
 */
package com.norsatia.sportTeamApp.schedule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.AssociationNonTeamEventBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.schedule.fragment.ScheduleFragment;
import com.norsatia.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a mixed list where EventBean items become month headers, ads or team event cards,
 * and every other Bean is treated as an association non-team event.
 */
public class EventAdapter extends BaseRecycleAdapter<Bean> {

    /**
     * Codes compared with EventBean.getBeanType(); only MONTH_TYPE is tested in onBind, and any
     * other value sends the bean on to the ad or event-card branch.
     */
    public static final int EVENT_TYPE = 0;
    public static final int MONTH_TYPE = 1;
    /**
     * When true, each event card shows the team's initials in the grey label and skips the
     * association label, the league label, the result icon and the score text, which are only
     * worked out when this is false.
     */
    boolean allTeam = false;
    /**
     * Read only for completed events when allTeam is false; it turns on the submitted,
     * not-submitted or non-league grey label.
     */
    boolean teamInLeague = false;
    /**
     * Null until setCurrentTeam is called; used only to decide whether a completed game with an
     * empty result shows the no-score label.
     */
    TeamBean currentTeam = null;
    /**
     * Receives the "accepted", "tentative" and "declined" choices and score taps; it is called
     * without a null check, so it must be set before a non-fan user taps a row.
     */
    AvailabilityListener availabilityListener;
    /**
     * Set only through refreshDatas, together with the item list.
     */
    HashMap plansById;

    /**
     * Target of live-button taps on team event cards; the click handler checks it for null first.
     */
    ScheduleFragment scheduleFragment;
    /**
     * One instance per adapter, configured once in the constructor.
     */
    private Animation animation;

    //Constructor
    public EventAdapter(Context context, List<Bean> items, int itemLayoutId, AvailabilityListener availabilityListener, ScheduleFragment scheduleFragment) {
        // The base adapter takes the items before the context; onBind and refreshDatas later use
        // the inherited context and items fields.
        super(items, context, itemLayoutId);
        this.availabilityListener = availabilityListener;
        this.scheduleFragment = scheduleFragment;

        animation = new AlphaAnimation(1, 0.2f); //fades from fully opaque to 20% alpha
        animation.setDuration(1000); //1 second duration for each animation cycle
        animation.setInterpolator(new LinearInterpolator());
        // With infinite repeats and REVERSE mode, alpha goes from 1 to 0.2 in 1000 ms and back to
        // 1 in the next 1000 ms, so one full pulse lasts 2 seconds and does not stop by itself.
        animation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
    }

    /**
     * The caller's list is stored by reference, not copied, so later changes to it show up on the
     * next bind; notifyDataSetChanged then rebinds every visible row.
     */
    public void refreshDatas(List<Bean> items, HashMap<String, PlanBean> plansById) {
        this.items = items;
        this.plansById = plansById;
        notifyDataSetChanged();
    }

    public void setShowAvailability(boolean showAvailability) {
    }

    /**
     * Rebinds every row so grey labels switch at once between team initials and the association or
     * league labels.
     */
    public void setAllTeam(boolean allTeam) {
        this.allTeam = allTeam;
        notifyDataSetChanged();
    }

    /**
     * Like setAllTeam, this forces a full rebind so completed events redraw their league label.
     */
    public void setTeamInLeague(boolean teamInLeague) {
        this.teamInLeague = teamInLeague;
        notifyDataSetChanged();
    }

//list adapter setup
    @Override
    public void onBind(BaseHolder holder, final Bean bean, final int position) {
        // All top-level containers are looked up before branching because holders are recycled:
        // each branch must hide the containers it does not use, or a view left visible by an
        // earlier bean would show through.
        LinearLayout nontTeamEventView = (LinearLayout) holder.getView(R.id.llyt_association_non_team_event_content);
        LinearLayout contentView = (LinearLayout) holder.getView(R.id.llyt_content);
        LinearLayout bannerAdView = (LinearLayout) holder.getView(R.id.llyt_banner_ad);
        LinearLayout nativeAdView = (LinearLayout) holder.getView(R.id.llyt_native_ad);
        TextView eventDateView = (TextView) holder.getView(R.id.tv_event_date);

        //team events; anything else is an association non-team event
        if (bean instanceof EventBean) {
            // The non-team container is hidden first; all EventBean rows, whether header, ad or
            // card, share the other containers.
            nontTeamEventView.setVisibility(View.GONE); //hide non-team event content
            final EventBean eventBean = (EventBean) bean;
            // Both ad containers start collapsed, so a header or event card never shows a stale
            // ad; the ad branch reveals only the one it needs.
            bannerAdView.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);

            // Header rows reuse the event's name as the month caption and hide the whole card
            // body.
            if (eventBean.getBeanType() == MONTH_TYPE) {
                eventDateView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                eventDateView.setText(eventBean.getName());
            } else {
                // Ad rows hide both the header and the card; every early return below therefore
                // leaves all four containers hidden and the row takes no visible space.
                if (eventBean.isAd()) {
                    eventDateView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);

                    // A null setting object and a missing "inline_ad" key both mean no ad is shown
                    // for this row.
                    JSONObject jsonObject = Global.getInstance().getAdSetting("schedule");
                    if (jsonObject == null) {
                        return;
                    }
                    if (!jsonObject.has("inline_ad")) {
                        return;
                    }
                    try {
                        // When showAd is off the row stays collapsed. Otherwise inline_ad_type
                        // picks what is shown.
                        boolean showAd = jsonObject.getString("inline_ad").equalsIgnoreCase("1");
                        if (!showAd) {
                            return;
                        }
                        // getString throws JSONException when "inline_ad_type" is missing; the
                        // catch at the end of this block then hides both ad containers.
                        String showAdType = jsonObject.getString("inline_ad_type");
                        // The app-wide unit id is the default; the settings below replace it only
                        // with a non-empty value.
                        String adUnitId = Conf.AdUnitId;

                        // Values other than "native", "banner_lg" and "banner_sm" match no case,
                        // so both ad containers stay hidden.
                        switch (showAdType) {
                            case "native":
                                nativeAdView.setVisibility(View.VISIBLE);
                                bannerAdView.setVisibility(View.GONE);

                                // The native case only reveals the native container and works out
                                // adUnitId from "inline_ad_unit_id" when it is present and
                                // non-empty.
                                if (jsonObject.has("inline_ad_unit_id") && !jsonObject.getString("inline_ad_unit_id").isEmpty()) {
                                    adUnitId = jsonObject.getString("inline_ad_unit_id");
                                }
                                break;
                            case "banner_lg":
                            case "banner_sm":
                                bannerAdView.setVisibility(View.VISIBLE);
                                nativeAdView.setVisibility(View.GONE);

                                // Holds the ad view created on this bind; the holder is reused, so
                                // it may still contain the view from an earlier bind.
                                LinearLayout bannerAdContent = (LinearLayout) holder.getView(R.id.banner_ad_content);
                                // Custom targeting is added to this builder, which builds the
                                // Ad Manager request that is loaded further down.
                                AdManagerAdRequest.Builder rb = new AdManagerAdRequest.Builder();
                                // Each metadata value is cast to String; one holding a comma is
                                // split into a list, so "a,b" becomes the targeting values ["a",
                                // "b"], while "a" is sent as a single value. Only the Ad Manager
                                // request is built from this builder; the AdMob request below
                                // carries no targeting.
                                if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                                    for (Map.Entry entry : Global.getInstance().getUserAdvertisingMetadata().entrySet()) {
                                        String val = (String) entry.getValue();
                                        if (val.indexOf(",") != -1) {
                                            String[] valList = val.split(",");
                                            rb.addCustomTargeting((String) entry.getKey(), Arrays.asList(valList));
                                        } else {
                                            rb.addCustomTargeting((String) entry.getKey(), (String) entry.getValue());
                                        }
                                    }
                                }

                                // The source defaults to AdMob when "inline_ad_source" is absent
                                // or empty.
                                String adSource = "ad_mob";
                                if (jsonObject.has("inline_ad_source") && !jsonObject.getString("inline_ad_source").isEmpty()) {
                                    adSource = jsonObject.getString("inline_ad_source");
                                }
                                // Working out the id: source "ad_manager" with a non-empty
                                // "inline_ad_manager_unit_id" uses that id and the Ad Manager
                                // view; "ad_manager" without it drops to AdMob with
                                // "inline_ad_unit_id" or the app default; any other source uses
                                // AdMob with "inline_ad_unit_id" or the default.
                                if (adSource.equalsIgnoreCase("ad_manager")) {
                                    if (jsonObject.has("inline_ad_manager_unit_id") && !jsonObject.getString("inline_ad_manager_unit_id").isEmpty()) {
                                        adUnitId = jsonObject.getString("inline_ad_manager_unit_id");
                                    } else {
                                        // Without an Ad Manager unit id the AdMob view is used
                                        adSource = "ad_mob";
                                        if (jsonObject.has("inline_ad_unit_id") && !jsonObject.getString("inline_ad_unit_id").isEmpty()) {
                                            adUnitId = jsonObject.getString("inline_ad_unit_id");
                                        }
                                    }
                                } else {
                                    if (jsonObject.has("inline_ad_unit_id") && !jsonObject.getString("inline_ad_unit_id").isEmpty()) {
                                        adUnitId = jsonObject.getString("inline_ad_unit_id");
                                    }
                                }

                                // Ad views left over from the previous bind of this recycled
                                // holder are destroyed before they are detached, so a replaced
                                // banner does not keep its loaded ad alive off screen.
                                for (int i = 0; i < bannerAdContent.getChildCount(); i++) {
                                    View oldChild = bannerAdContent.getChildAt(i);
                                    if (oldChild instanceof BaseAdView) {
                                        ((BaseAdView) oldChild).destroy();
                                    }
                                }
                                // After clearing, the container holds only the view added below.
                                bannerAdContent.removeAllViews();

                                // The view class follows the source worked out above: the Ad
                                // Manager view gets the request built with custom targeting, and
                                // AdMob gets a plain request.
                                BaseAdView baseAdView;
                                AdRequest adRequest = null;
                                if (adSource.equalsIgnoreCase("ad_manager")) {
                                    baseAdView = new AdManagerAdView(context);
                                    adRequest = rb.build();
                                } else {
                                    baseAdView = new AdView(context);
                                    adRequest = new AdRequest.Builder().build();
                                }

                                // "banner_sm" gives the standard 320x50 banner; "banner_lg" gives
                                // the 300x250 medium rectangle.
                                if (showAdType.equalsIgnoreCase("banner_sm")) {
                                    baseAdView.setAdSize(AdSize.BANNER);
                                } else {
                                    baseAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                                }
                                // The size and unit id are set before loadAd, as the Mobile Ads
                                // view needs both before a request.
                                baseAdView.setAdUnitId(adUnitId);

                                // Wrap-content size with centre gravity keeps the fixed-size ad
                                // centred within the container's width.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.gravity = Gravity.CENTER;
                                baseAdView.setLayoutParams(lp);

                                bannerAdContent.addView(baseAdView);

                                // Captured by the listener so its callbacks act on the view
                                // created in this bind.
                                BaseAdView adViewRef = baseAdView;
                                // The callbacks decide final visibility: a failed load hides both
                                // the ad view and its container so the row collapses, and a
                                // successful load shows both. Until one of them fires, the
                                // container stays visible from the case above.
                                baseAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        // Code to be executed when an ad request fails.
                                        adViewRef.setVisibility(View.GONE);
                                        bannerAdView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        // The outer container is made visible as well, since a
                                        // failure callback from an earlier load may have hidden
                                        // it.
                                        bannerAdView.setVisibility(View.VISIBLE);
                                        adViewRef.setVisibility(View.VISIBLE);
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        // Code to be executed when the user clicks on an ad.
                                        super.onAdClicked();
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // Code to be executed when the user is about to return
                                        // to the app after tapping on an ad.
                                        super.onAdClosed();
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Code to be executed when an impression is recorded
                                        // for an ad.
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        // Code to be executed when an ad opens an overlay that
                                        // covers the screen.
                                        super.onAdOpened();
                                    }
                                });

                                // Loading is asynchronous; onBind returns at once and the listener
                                // changes visibility later.
                                baseAdView.loadAd(adRequest);
                                break;
                        }
                    } catch (JSONException e) {
                        // Any JSONException from the getString calls above ends here with both ad
                        // containers hidden, the same collapsed row as when ads are off.
                        bannerAdView.setVisibility(View.GONE);
                        nativeAdView.setVisibility(View.GONE);
                    }
                } else {
                    // Team event card: every view is looked up on each bind, because each branch
                    // below sets visibility and content for the event being bound.
                    CardView eventDateBarView = (CardView) holder.getView(R.id.date_bar_drawable);
                    CardView greyLabelView = (CardView) holder.getView(R.id.grey_label);
                    CardView liveBtnView = (CardView) holder.getView(R.id.live_btn);
                    RelativeLayout test = (RelativeLayout) holder.getView(R.id.date_wrapper);
                    RelativeLayout goingStatusView = (RelativeLayout) holder.getView(R.id.rlyt_going_status);
                    RelativeLayout notGoingStatusView = (RelativeLayout) holder.getView(R.id.rlyt_not_going_status);
                    RelativeLayout maybeStatusView = (RelativeLayout) holder.getView(R.id.rlyt_maybe_status);
                    RelativeLayout closeStatusView = (RelativeLayout) holder.getView(R.id.rlyt_close_status);
                    LinearLayout availabilityOptionsView = (LinearLayout) holder.getView(R.id.availability_options_view);
                    LinearLayout teamAvailabilityLayoutView = (LinearLayout) holder.getView(R.id.team_availability_llyt);

                    ImageView statusImageView = (ImageView) holder.getView(R.id.iv_status);
                    ImageView resultImageView = (ImageView) holder.getView(R.id.iv_result);
                    ImageView goingStatusImageView = (ImageView) holder.getView(R.id.iv_going_status);
                    ImageView notGoingStatusImageView = (ImageView) holder.getView(R.id.iv_not_going_status);
                    ImageView maybeStatusImageView = (ImageView) holder.getView(R.id.iv_maybe_status);
                    ImageView closeStatusImageView = (ImageView) holder.getView(R.id.iv_close_status);
                    ImageView goingImageView = (ImageView) holder.getView(R.id.iv_going);
                    ImageView notGoingImageView = (ImageView) holder.getView(R.id.iv_not_going);
                    ImageView maybeImageView = (ImageView) holder.getView(R.id.iv_maybe);
                    TextView eventDayView = (TextView) holder.getView(R.id.tv_event_day);
                    TextView eventDateNumberView = (TextView) holder.getView(R.id.tv_event_day_number);
                    TextView greyLabelTextView = (TextView) holder.getView(R.id.tv_grey_label);
                    TextView liveBtnTextView = (TextView) holder.getView(R.id.tv_live_btn_text);
                    TextView goingTextView = (TextView) holder.getView(R.id.tv_going);
                    TextView notGoingTextView = (TextView) holder.getView(R.id.tv_not_going);
                    TextView maybeTextView = (TextView) holder.getView(R.id.tv_maybe);

                    TextView eventTimeView = (TextView) holder.getView(R.id.tv_event_time);
                    TextView eventTitleView = (TextView) holder.getView(R.id.tv_event_title);
                    TextView eventLocationOrScoreView = (TextView) holder.getView(R.id.tv_event_location_or_score);
                    TextView or_tv = (TextView) holder.getView(R.id.tv_no_score_label);

                    // Pushes the availability panel off by its own width and fades it to 0 with no
                    // end listener, so a panel left open on a recycled row is hidden again; before
                    // layout the width is 0, so the panel is only made transparent.
                    availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth()).alpha(0.0f)
                            .setListener(null);

                    eventDateView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);

                    // The event type id must be numeric, because parseInt throws otherwise;
                    // getEventColor turns it into a colour resource that ContextCompat resolves
                    // for the date bar.
                    final int eventColor = Global.getInstance().getEventColor(Integer.parseInt(eventBean.getEventTypeId()));
                    eventDateBarView.setCardBackgroundColor(ContextCompat.getColor(context, eventColor));

                    eventDayView.setText(eventBean.getEventDayOfWeek());
                    eventDateNumberView.setText(eventBean.getEventDayNumber());

                    //initialization
                    greyLabelView.setVisibility(View.GONE);
                    resultImageView.setVisibility(View.GONE);
                    or_tv.setVisibility(View.GONE);
                    liveBtnView.setVisibility(View.GONE);

                    // A TBD start or a duration of "0" shows only the start time; otherwise the
                    // start and end times fill the dash template. getDuration must be numeric for
                    // parseInt.
                    if (eventBean.getStartTbd() || (Integer.parseInt(eventBean.getDuration()) == 0)) {
                        eventTimeView.setText(eventBean.getEventStartTime());
                    } else {
                        eventTimeView.setText(context.getString(R.string.common_concat_xs_dash_xs, eventBean.getEventStartTime(), eventBean.getEventEndTime()));
                    }

                    // Records whether the live button was shown, so the grey-label step further
                    // down does not turn it INVISIBLE.
                    boolean is_live_show_event = false;
                    // Only status "active", compared case-insensitively, shows the plain name and
                    // can show the live button; any other status uses the canceled-title template.
                    if (eventBean.getEventStatus().equalsIgnoreCase("active")) {
                        eventTitleView.setText(eventBean.getName());
                        if (eventBean.isLive()) {
                            liveBtnView.setVisibility(View.VISIBLE);
                            is_live_show_event = true;
                        }
                    } else {
                        eventTitleView.setText(context.getString(R.string.event_canceled_xs, eventBean.getName()));
                    }

                    // An online meeting with location id "0" shows "Online"; otherwise the
                    // location name is shown, or the full address when the name is empty.
                    // Completed games may replace this text with the score further down.
                    if (eventBean.isOnlineMeetingType() && ("0").equalsIgnoreCase(eventBean.getLocationId())) {
                        holder.setText(R.id.tv_event_location_or_score, "Online");
                    } else {
                        if (StringUtil.isEmpty(eventBean.getLocationBean().getName())) {
                            holder.setText(R.id.tv_event_location_or_score, eventBean.getLocationBean().getFullAddress());
                        } else {
                            holder.setText(R.id.tv_event_location_or_score, eventBean.getLocationBean().getName());
                        }
                    }

                    // show_grey_label tracks whether the label should be visible;
                    // show_text_grey_label marks that the association initials were set. Both are
                    // checked at the end to decide the label's final visibility.
                    boolean show_grey_label = false;
                    boolean show_text_grey_label = false;
                    //for allTeam setting up grey label
                    if (allTeam) {
                        // The team's initials become the label text, and none of the association,
                        // league or completion logic below runs for this row.
                        greyLabelView.setVisibility(View.VISIBLE);
                        show_grey_label = true;
                        greyLabelTextView.setText(StringUtil.getInitials(eventBean.getTeamName()));
                        or_tv.setVisibility(View.GONE);
                    } else {
                        //only set grey_label when it is official event and its association exists.
                        if (!eventBean.getAssociationName().isEmpty()) {
                            // An event with a non-empty association name gets the association's
                            // initials, right-aligned.
                            show_grey_label = true;
                            show_text_grey_label = true;
                            greyLabelView.setVisibility(View.VISIBLE);
                            greyLabelTextView.setText(StringUtil.getInitials(eventBean.getAssociationName()));
                            greyLabelTextView.setGravity(Gravity.RIGHT);
                        }

                        //for completed events setting up result_image, grey_label.
                        if (eventBean.isCompleted()) {
                            // Completed events hide the team availability group; the non-completed
                            // block further down makes it visible again.
                            teamAvailabilityLayoutView.setVisibility(View.GONE);
                            // League label cases: an event with an association score of type "1"
                            // or "7" gets the submitted or not-submitted text, and other types
                            // hide it; an event without one gets the non-league text only when its
                            // association event id is "0" and its type is "1" or "7".
                            if (teamInLeague) {
                                String grey_label_text = "";
                                String non_league = context.getString(R.string.common_non_league);

                                if (eventBean.getAssociationScore() != null) { //league
                                    show_grey_label = true;
                                    greyLabelView.setVisibility(View.VISIBLE);
                                    if (eventBean.getAssociationScore().isAlreadySubmitted()) {
                                        grey_label_text = context.getString(R.string.common_submitted);
                                    } else {
                                        grey_label_text = context.getString(R.string.common_not_submitted);
                                    }

                                    // Some events shouldn't display badges, although they're league games
                                    if (!eventBean.getEventTypeId().equalsIgnoreCase("1") && !eventBean.getEventTypeId().equalsIgnoreCase("7")) {
                                        greyLabelView.setVisibility(View.GONE);
                                        show_grey_label = false;
                                    }
                                } else { //non league
                                    grey_label_text = non_league;
                                    // Example: association event id "0" with type "7" shows the
                                    // non-league label; id "12" with type "1" hides it, even if
                                    // the association initials were set above.
                                    if (eventBean.getAssociationEventId().equalsIgnoreCase("0") && (eventBean.getEventTypeId().equalsIgnoreCase("1") || eventBean.getEventTypeId().equalsIgnoreCase("7"))) {
                                        show_grey_label = true;
                                        greyLabelView.setVisibility(View.VISIBLE);
                                    } else {
                                        show_grey_label = false;
                                        greyLabelView.setVisibility(View.GONE);
                                    }
                                }

                                // If the association event IS in a league AND it's not ready to be submitted, then don't set the grey label text
                                if (show_grey_label && (eventBean.getCanSubmitToLeague() || !show_text_grey_label)) {
                                    // Example: association initials were set and
                                    // getCanSubmitToLeague is false, so the label keeps the
                                    // initials; with no association name, show_text_grey_label is
                                    // false, so the league text is written whenever the label is
                                    // visible.
                                    greyLabelTextView.setText(grey_label_text);
                                }
                            }
                            // Completed events show no availability status icon; the result icon
                            // takes its place.
                            statusImageView.setVisibility(View.GONE);
                            or_tv.setVisibility(View.GONE);

                            // The result icon applies only to event types "1" and "7"; other
                            // completed types keep it hidden from the reset earlier in this bind.
                            if (eventBean.getEventTypeId().equalsIgnoreCase("1") || eventBean.getEventTypeId().equalsIgnoreCase("7")) {
                                resultImageView.setVisibility(View.VISIBLE);
                                // getResult must not be null. "tie", "win" and "loss" map to their
                                // icons, an empty result shows the unknown icon, and any other
                                // value matches no case and sets no image.
                                String result = eventBean.getResult().toLowerCase();

                                switch (result) {
                                    case "tie":
                                        resultImageView.setImageResource(R.mipmap.result_tie);
                                        break;
                                    case "win":
                                        resultImageView.setImageResource(R.mipmap.result_win);
                                        break;
                                    case "loss":
                                        resultImageView.setImageResource(R.mipmap.result_loss);
                                        break;
                                    case "":
                                        resultImageView.setImageResource(R.mipmap.result_unknown);
                                        // The no-score label appears only when a current team is
                                        // set, keeps score, and the user is its team admin.
                                        if (currentTeam != null && currentTeam.getKeepsScore() && currentTeam.isTeamAdmin()) {
                                            or_tv.setVisibility(View.VISIBLE);
                                        } else {
                                            or_tv.setVisibility(View.GONE);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // For types "1" and "7" with a non-empty score of our own, the score
                            // replaces the location text, e.g. ours "3" and theirs "1" fill the
                            // score template with "3" and "1".
                            if (StringUtil.isNotEmptyString(eventBean.getOurScore()) && (eventBean.getEventTypeId().equalsIgnoreCase("1") || eventBean.getEventTypeId().equalsIgnoreCase("7"))) {
                                eventLocationOrScoreView.setText(context.getString(R.string.common_score_xs_xs, eventBean.getOurScore(), eventBean.getTheirScore()));
                            }
                        }
                    }
                    // This block sits outside the allTeam check, so upcoming events get status
                    // icons in both modes.
                    if (!eventBean.isCompleted()) {
                        or_tv.setVisibility(View.GONE);
                        statusImageView.setVisibility(View.VISIBLE);
                        // Don't show availability numbers when current user is fan
                        if (!eventBean.isTeamFan()) {
                            // The chosen status is coloured on the row icon and in the panel, and
                            // the other two panel choices are greyed; None shows the needs-action
                            // icon with all three greyed.
                            switch (eventBean.getStatus()) {
                                case Going:
                                    statusImageView.setImageResource(R.mipmap.event_square_going);
                                    goingStatusImageView.setImageResource(R.mipmap.event_square_going);
                                    notGoingStatusImageView.setImageResource(R.mipmap.event_square_not_going_grey);
                                    maybeStatusImageView.setImageResource(R.mipmap.event_square_maybe_grey);
                                    break;
                                case NotGoing:
                                    statusImageView.setImageResource(R.mipmap.event_square_not_going);
                                    goingStatusImageView.setImageResource(R.mipmap.event_square_going_grey);
                                    notGoingStatusImageView.setImageResource(R.mipmap.event_square_not_going);
                                    maybeStatusImageView.setImageResource(R.mipmap.event_square_maybe_grey);
                                    break;
                                case Maybe:
                                    statusImageView.setImageResource(R.mipmap.event_square_maybe);
                                    goingStatusImageView.setImageResource(R.mipmap.event_square_going_grey);
                                    notGoingStatusImageView.setImageResource(R.mipmap.event_square_not_going_grey);
                                    maybeStatusImageView.setImageResource(R.mipmap.event_square_maybe);
                                    break;
                                case None:
                                    statusImageView.setImageResource(R.mipmap.event_square_needs_action);
                                    goingStatusImageView.setImageResource(R.mipmap.event_square_going_grey);
                                    notGoingStatusImageView.setImageResource(R.mipmap.event_square_not_going_grey);
                                    maybeStatusImageView.setImageResource(R.mipmap.event_square_maybe_grey);
                                    break;
                            }
                            goingTextView.setText(eventBean.getPlayerGoing());
                            notGoingTextView.setText(eventBean.getPlayerNotGoing());
                            maybeTextView.setText(eventBean.getPlayerMaybe());
                        }
                        // Fans see neither the status icon images nor the counts above, and here
                        // the availability group is hidden for them as well.
                        teamAvailabilityLayoutView.setVisibility(View.VISIBLE);
                        // Hide Team Availability group when viewing a Team game as a Fan
                        if (eventBean.isTeamFan()) {
                            teamAvailabilityLayoutView.setVisibility(View.GONE);
                        }
                    }

                    // A label turned on by either flag stays visible, so association initials
                    // survive even when the league branch cleared show_grey_label. When the label
                    // shows on a row that is not live, the live button becomes INVISIBLE, keeping
                    // its layout space rather than collapsing like GONE.
                    if (show_text_grey_label || show_grey_label) {
                        greyLabelView.setVisibility(View.VISIBLE);
                        if (!is_live_show_event) {
                            liveBtnView.setVisibility(View.INVISIBLE);
                        }
                    }

                    //event setup
                    liveBtnView.setOnClickListener(new View.OnClickListener() {
                        // Listeners are set again on each bind so each one captures this row's
                        // eventBean rather than the bean from an earlier bind of the recycled
                        // holder.
                        @Override
                        public void onClick(View v) {
                            // With no fragment the tap does nothing.
                            if (scheduleFragment != null) {
                                scheduleFragment.liveEvent(eventBean);
                            }
                        }
                    });

                    // The result icon is visible only on completed games of type "1" or "7", so
                    // score taps come only from those rows, and fans' taps are ignored.
                    resultImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan())
                                return;
                            availabilityListener.scorePressed(eventBean);
                        }
                    });

                    // Fans cannot open the panel; for others it becomes visible and slides from
                    // its off-screen offset back to 0 while fading to full alpha over 200 ms.
                    statusImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan()) {
                                return;
                            }

                            // Passing a null listener matters: the view's animator keeps the last
                            // listener set, so without it a close animation's end listener could
                            // hide the panel when this opening animation ends.
                            availabilityOptionsView.setVisibility(View.VISIBLE);
                            availabilityOptionsView.animate().translationX(0)
                                    .setDuration(200)
                                    .alpha(1.0f)
                                    .setListener(null);
                        }
                    });

                    // Giving the panel a click listener makes it consume taps on its empty area,
                    // so they do not reach the status icon or row behind it.
                    availabilityOptionsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    // Closing slides the panel out by its width and fades it over 200 ms, then
                    // sets GONE at the end so the hidden panel no longer takes taps.
                    closeStatusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });

                    // The close icon repeats the container's close behaviour, so a tap on the icon
                    // itself closes the panel too.
                    closeStatusImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });

                    // Fans are ignored; for others the listener is told "accepted" before the
                    // panel starts closing, so the choice is sent even if the animation is cut
                    // short.
                    goingStatusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan())
                                return;
                            availabilityListener.itemPressed(eventBean, "accepted");
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });

                    // The icon inside the going choice sends the same "accepted" status and closes
                    // the panel in the same way.
                    goingStatusImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan())
                                return;
                            availabilityListener.itemPressed(eventBean, "accepted");
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });

                    // The maybe choice sends "tentative", then closes the panel like the other
                    // choices.
                    maybeStatusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan())
                                return;
                            availabilityListener.itemPressed(eventBean, "tentative");
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });

                    // The maybe icon repeats its container's "tentative" action.
                    maybeStatusImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan())
                                return;
                            availabilityListener.itemPressed(eventBean, "tentative");
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });

                    // The not-going choice sends "declined", then closes the panel.
                    notGoingStatusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan())
                                return;
                            availabilityListener.itemPressed(eventBean, "declined");
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });

                    // The not-going icon repeats its container's "declined" action.
                    notGoingStatusImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventBean.isTeamFan())
                                return;
                            availabilityListener.itemPressed(eventBean, "declined");
                            availabilityOptionsView.animate().translationX(availabilityOptionsView.getWidth())
                                    .setDuration(200)
                                    .alpha(0.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            availabilityOptionsView.setVisibility(View.GONE);
                                        }
                                    });
                        }
                    });
                }
            }
        } else {
            // Non-team rows hide every team-event container, so a recycled holder shows only this
            // layout.
            bannerAdView.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);
            eventDateView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            nontTeamEventView.setVisibility(View.VISIBLE);
            // Every bean that is not an EventBean is cast here, so the list may hold only these
            // two bean types, or the cast throws.
            AssociationNonTeamEventBean associationNonTeamEventBean = (AssociationNonTeamEventBean) bean;

            TextView eventDayView = (TextView) holder.getView(R.id.tv_non_team_event_day);
            TextView eventDayNumberView = (TextView) holder.getView(R.id.tv_non_team_event_day_number);

            CardView liveButton = (CardView) holder.getView(R.id.non_team_event_live_btn);
            TextView liveBtnTextView = (TextView) holder.getView(R.id.tv_non_team_event_live_btn_text);
            TextView eventTitle = (TextView) holder.getView(R.id.tv_non_team_event_title);
            TextView associationName = (TextView) holder.getView(R.id.tv_non_team_event_association_name);
            TextView eventTime = (TextView) holder.getView(R.id.tv_non_team_event_time);
            TextView locationDetails = (TextView) holder.getView(R.id.tv_non_team_event_location);

            eventDayView.setText(associationNonTeamEventBean.getEventDayOfWeek());
            eventDayNumberView.setText(associationNonTeamEventBean.getEventDayNumber());

            eventTitle.setText(associationNonTeamEventBean.getEventTitle());
            associationName.setText(associationNonTeamEventBean.getAssociationName());
            eventTime.setText(associationNonTeamEventBean.getEventTimeString());
            // Only the location name is shown; unlike the team card, there is no address fallback
            // when the name is empty.
            locationDetails.setText(associationNonTeamEventBean.getLocationBean().getName());
            //set layout
            if (associationNonTeamEventBean.getEventStatus().equalsIgnoreCase("active") && associationNonTeamEventBean.isLive()) {
                liveButton.setVisibility(View.VISIBLE);
            } else {
                liveButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the no-score label uses the new team only on the next
     * bind.
     */
    public void setCurrentTeam(TeamBean team) {
        this.currentTeam = team;
    }

    //Interface

    public interface AvailabilityListener {
        /**
         * The status strings this adapter sends are "accepted", "tentative" and "declined".
         */
        void itemPressed(EventBean eventBean, String status);

        /**
         * Called only for result-icon taps by non-fans.
         */
        void scorePressed(EventBean eventBean);
    }
}
