/*
 * Renders a dashboard card for one upcoming team event and lets the user change their availability
 * from it. initView inflates and binds the layout. refreshView fills the date bar, title, time,
 * location and availability counts from an EventBean, and its empty-event branch reads the
 * TeamBean, so setTeamBean must come first. Taps go through onClick: availability choices pass the
 * attendee-limit check in setEventAvailability, then changeEventStatus updates the counts at once,
 * posts them, and restores the saved values if the post fails. Live events send the action label
 * and live button to chat after a Firebase login check, or to an online meeting link when one is
 * set, using the activity given by setActivity.
 */
package com.norsatia.sportTeamApp.view.DashboardCards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.StatusType;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UpcomingEventCard extends BaseHolder<EventBean>
{
    @BindView(R.id.tv_event_day) TextView tv_event_day;
    @BindView(R.id.tv_event_day_number) TextView tv_event_day_number;
    @BindView(R.id.tv_event_title) TextView tv_event_title;
    @BindView(R.id.tv_event_time) TextView tv_event_time;
    @BindView(R.id.tv_event_location_or_score) TextView tv_event_location_or_score;
    @BindView(R.id.tv_card_action) TextView cardActionTv;
    @BindView(R.id.tv_going) TextView tv_going;
    @BindView(R.id.tv_not_going) TextView tv_not_going;
    @BindView(R.id.tv_maybe) TextView tv_maybe;
    @BindView(R.id.iv_status) ImageView iv_status;
    @BindView(R.id.iv_going_status) ImageView iv_going_status;
    @BindView(R.id.iv_not_going_status) ImageView iv_not_going_status;
    @BindView(R.id.iv_maybe_status) ImageView iv_maybe_status;
    @BindView(R.id.iv_going) ImageView iv_going;
    @BindView(R.id.iv_not_going) ImageView iv_not_going;
    @BindView(R.id.iv_maybe) ImageView iv_maybe;
    @BindView(R.id.iv_close_status) ImageView iv_close_status;
    @BindView(R.id.iv_result) ImageView iv_result;
    @BindView(R.id.date_bar_drawable) CardView dateBar;
    @BindView(R.id.date_wrapper) RelativeLayout dateWrapper;
    @BindView(R.id.rlyt_going_status) RelativeLayout rlyt_going_status;
    @BindView(R.id.rlyt_not_going_status) RelativeLayout rlyt_not_going_status;
    @BindView(R.id.rlyt_maybe_status) RelativeLayout rlyt_maybe_status;
    @BindView(R.id.rlyt_close_status) RelativeLayout rlyt_close_status;
    @BindView(R.id.availability_options_view) LinearLayout availability_options_view;
    @BindView(R.id.team_availability_llyt) LinearLayout team_availability_llyt;
    @BindView(R.id.rylt_add_event_btn) RelativeLayout rylt_add_event_btn;
    @BindView(R.id.rlyt_save_view) RelativeLayout rlyt_save_view;
    @BindView(R.id.cv_no_events) CardView cv_no_events;
    @BindView(R.id.tv_no_events) TextView tv_no_events;
    @BindView(R.id.grey_label) CardView grey_label;
    @BindView(R.id.tv_grey_label) TextView tv_grey_label;
    @BindView(R.id.share_iv) ImageView shareIv;
    @BindView(R.id.live_btn) CardView live_btn;
    @BindView(R.id.cv_next_event) CardView cv_next_event;
    @BindView(R.id.tv_live_btn_text) TextView tv_live_btn_text;

    /**
     * Set by refreshView and read by every handler; click handlers and network callbacks read this
     * field when they run, not when they are created.
     */
    EventBean eventBean;
    /**
     * Supplied through setTeamBean and read for the empty-state add button and wording, for
     * sharing, for navigation parameters, and for the chat theme and team id.
     */
    TeamBean teamBean;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Reset to false on each refreshView and set true only for an active, live event; while true,
     * tv_card_action opens chat instead of event details.
     */
    boolean live = false;
    /**
     * Handed to ChatUtil when the chat screen opens; it stays null unless setActivity was called.
     */
    private FragmentActivity activity;

    public UpcomingEventCard(Context context)
    {
        super(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Applies a new availability locally before the server answers. It maps the server status word
     * to a StatusType, saves every value it will change, moves this user's players between the
     * team totals, then posts the status. The going, not-going and maybe totals must be integer
     * strings, since each is read with Integer.parseInt.
     */
    private void changeEventStatus(@NonNull String status)
    {
        StatusType remoteStatus = StatusType.None;

        // Callers pass only accepted, tentative or declined; any other word leaves None.
        switch (status)
        {
            case "accepted":
                remoteStatus = StatusType.Going;
                break;
            case "tentative":
                remoteStatus = StatusType.Maybe;
                break;
            case "declined":
                remoteStatus = StatusType.NotGoing;
                break;
        }

        // Repeating the current choice returns before the save overlay shows or any request is
        // sent.
        if (remoteStatus == eventBean.getStatus()) // Don't change
            return;

        // The save overlay stays up until one of the two callbacks hides it.
        rlyt_save_view.setVisibility(View.VISIBLE);

        String go = eventBean.getPlayerGoing();
        String notGo = eventBean.getPlayerNotGoing();
        String may = eventBean.getPlayerMaybe();

        // Snapshot of every field changed below, restored by the failure callback.
        final StatusType oldStatus = eventBean.getStatus();
        final String oldGo = go;
        final String oldNotGo = notGo;
        final String oldMay = may;
        final int oldMyGoing = eventBean.getMyPlayersGoing();
        final int oldMyNotGoing = eventBean.getMyPlayersNotGoing();
        final int oldMyMaybe = eventBean.getMyPlayersMaybe();
        final int oldMyNeedsAction = eventBean.getMyPlayersNeedsAction();

        // Everyone this user answers for, whatever their current answer; players still needing
        // action are included, so all of them move into the chosen column.
        int myPlayersTotal = eventBean.getMyPlayersGoing()
                + eventBean.getMyPlayersMaybe()
                + eventBean.getMyPlayersNotGoing()
                + eventBean.getMyPlayersNeedsAction();

        // Team totals are moved by this user's players only. The new column gains those of
        // myPlayersTotal not already counted there, and each other column loses only what this
        // user had there. Example: going "10", maybe "3", with 1 going and 1 maybe out of 4,
        // chosen Maybe gives going 9 and maybe 6.
        switch (remoteStatus)
        {
            case Going:
                // Going adds only the players not already counted as going. With 1 of 4 already
                // going, "10" becomes "13".
                go = Integer.toString(Integer.parseInt(go) + myPlayersTotal - eventBean.getMyPlayersGoing());
                notGo = Integer.toString(Integer.parseInt(notGo) - eventBean.getMyPlayersNotGoing());
                may = Integer.toString(Integer.parseInt(may) - eventBean.getMyPlayersMaybe());
                // This user's own counts collapse into the chosen column, so the next change
                // subtracts exactly what was added here.
                eventBean.setMyPlayersGoing(myPlayersTotal);
                eventBean.setMyPlayersNotGoing(0);
                eventBean.setMyPlayersMaybe(0);
                eventBean.setMyPlayersNeedsAction(0);
                break;
            case Maybe:
                go = Integer.toString(Integer.parseInt(go) - eventBean.getMyPlayersGoing());
                notGo = Integer.toString(Integer.parseInt(notGo) - eventBean.getMyPlayersNotGoing());
                may = Integer.toString(Integer.parseInt(may) + myPlayersTotal - eventBean.getMyPlayersMaybe());
                eventBean.setMyPlayersGoing(0);
                eventBean.setMyPlayersNotGoing(0);
                eventBean.setMyPlayersMaybe(myPlayersTotal);
                eventBean.setMyPlayersNeedsAction(0);
                break;
            // Same rule for the declined column: with going "10", maybe "3", not going "2" and
            // this user's 1 going, 1 maybe and 2 needing action, going becomes 9, maybe 2 and not
            // going 2 + 4 - 0 = 6.
            case NotGoing:
                go = Integer.toString(Integer.parseInt(go) - eventBean.getMyPlayersGoing());
                notGo = Integer.toString(Integer.parseInt(notGo) + myPlayersTotal - eventBean.getMyPlayersNotGoing());
                may = Integer.toString(Integer.parseInt(may) - eventBean.getMyPlayersMaybe());
                eventBean.setMyPlayersGoing(0);
                eventBean.setMyPlayersNotGoing(myPlayersTotal);
                eventBean.setMyPlayersMaybe(0);
                eventBean.setMyPlayersNeedsAction(0);
                break;
        }

        // Update values
        eventBean.setStatus(remoteStatus);
        // The bean holds the new values before the post, so the success callback only has to
        // redraw from it.
        eventBean.setPlayerGoing(go);
        eventBean.setPlayerNotGoing(notGo);
        eventBean.setPlayerMaybe(may);

        // Sends the raw status word. On success the card redraws the updated counts and slides the
        // options away. On failure it restores the snapshot, redraws, and shows the result it
        // received in a dialog.
        HttpManager.getInstance().asyncPost(Conf.SET_GLOBAL_AVAILABILITY_URL,
                (result, hasErrors) -> {

                    setAvailabilityOptions();
                    hideAvailability();
                    rlyt_save_view.setVisibility(View.GONE);

                    return null;
                },
                (result, hasErrors) -> {
                    Log.e("onFail", "result=" + result);
                    // Restoring all eight saved fields puts the card back exactly as it was before
                    // the tap.
                    eventBean.setStatus(oldStatus);
                    eventBean.setPlayerGoing(oldGo);
                    eventBean.setPlayerNotGoing(oldNotGo);
                    eventBean.setPlayerMaybe(oldMay);
                    eventBean.setMyPlayersGoing(oldMyGoing);
                    eventBean.setMyPlayersNotGoing(oldMyNotGoing);
                    eventBean.setMyPlayersMaybe(oldMyMaybe);
                    eventBean.setMyPlayersNeedsAction(oldMyNeedsAction);
                    setAvailabilityOptions();
                    rlyt_save_view.setVisibility(View.GONE);
                    showMessage(result);
                },
                "api_key", Conf.API_KEY,
                "status", status,
                "event_id", eventBean.getId(),
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
        );
    }

    /**
     * Redraws the status icons and team counts from eventBean. The main status icon is made
     * visible on every call, but for a team fan the method stops there, leaving icons and counts
     * as they were.
     */
    private void setAvailabilityOptions()
    {
        iv_status.setVisibility(View.VISIBLE);

        if (eventBean.isTeamFan())
            return;

        // Set the color for each column
        switch (eventBean.getStatus())
        {
            case Going:
                iv_status.setImageResource(R.mipmap.event_square_going);
                iv_going_status.setImageResource(R.mipmap.event_square_going);
                iv_not_going_status.setImageResource(R.mipmap.event_square_not_going_grey);
                iv_maybe_status.setImageResource(R.mipmap.event_square_maybe_grey);
                break;
            case NotGoing:
                iv_status.setImageResource(R.mipmap.event_square_not_going);
                iv_going_status.setImageResource(R.mipmap.event_square_going_grey);
                iv_not_going_status.setImageResource(R.mipmap.event_square_not_going);
                iv_maybe_status.setImageResource(R.mipmap.event_square_maybe_grey);
                break;
            case Maybe:
                iv_status.setImageResource(R.mipmap.event_square_maybe);
                iv_going_status.setImageResource(R.mipmap.event_square_going_grey);
                iv_not_going_status.setImageResource(R.mipmap.event_square_not_going_grey);
                iv_maybe_status.setImageResource(R.mipmap.event_square_maybe);
                break;
            case None:
                iv_status.setImageResource(R.mipmap.event_square_needs_action);
                iv_going_status.setImageResource(R.mipmap.event_square_going_grey);
                iv_not_going_status.setImageResource(R.mipmap.event_square_not_going_grey);
                iv_maybe_status.setImageResource(R.mipmap.event_square_maybe_grey);
                break;
        }

        // Counts are shown as the stored strings, without parsing.
        tv_going.setText(eventBean.getPlayerGoing());
        tv_not_going.setText(eventBean.getPlayerNotGoing());
        tv_maybe.setText(eventBean.getPlayerMaybe());

        team_availability_llyt.setVisibility(View.VISIBLE);

        if (eventBean.isTeamFan())
            team_availability_llyt.setVisibility(View.GONE);
    }

    /**
     * Guards changeEventStatus with the event's attendee limit. The match here ignores case, and
     * the original status word is passed on unchanged.
     */
    private void setEventAvailability(@NonNull String status)
    {
        StatusType remoteStatus = StatusType.None;
        if (status.equalsIgnoreCase("accepted"))
            remoteStatus = StatusType.Going;
        else if (status.equalsIgnoreCase("tentative"))
            remoteStatus = StatusType.Maybe;
        else if (status.equalsIgnoreCase("declined"))
            remoteStatus = StatusType.NotGoing;

        // Same no-change check as in changeEventStatus, done here so the limit check below is
        // skipped as well.
        if (eventBean.getStatus() == remoteStatus)
            return;

        int myPlayersTotal = eventBean.getMyPlayersGoing()
                + eventBean.getMyPlayersMaybe()
                + eventBean.getMyPlayersNotGoing()
                + eventBean.getMyPlayersNeedsAction();

        // Only a Going choice with a positive limit is checked; a limit of 0 or less means no
        // limit. With limit 12, going 10 and 4 players for this user, 10 + 4 > 12 blocks the
        // change; with going 12 the first test blocks it.
        if (remoteStatus == StatusType.Going
                && eventBean.getMaxAttendees() > 0  // Max attendees set
                && (Integer.parseInt(eventBean.getPlayerGoing()) >= eventBean.getMaxAttendees() // Over the max limit
                || (Integer.parseInt(eventBean.getPlayerGoing()) + myPlayersTotal) > eventBean.getMaxAttendees()
        ))
        {
            // Exceeded the max
            String message = context.getString(R.string.availability_max_exceeded_xs, Integer.toString(eventBean.getMaxAttendees()));
            // The over-max wording replaces the first message whenever adding this user's players
            // would pass the limit. The first message is kept only when going already equals the
            // limit and the sum does not pass it, for example limit 10, going 10 and no players.
            if (Integer.parseInt(eventBean.getPlayerGoing()) + myPlayersTotal > eventBean.getMaxAttendees())
                message = context.getString(R.string.global_availability_over_max, Integer.toString(eventBean.getMaxAttendees()));
            showMessage(message);
            return;
        }

        changeEventStatus(status);
    }

    /**
     * Slides the options panel right by its own width while fading it out over 200 ms, and sets it
     * GONE only when the animation ends. The listener set here stays on the view's animator, which
     * is why showAvailability and refreshView clear it with setListener(null).
     */
    public void hideAvailability()
    {
        availability_options_view.animate().translationX(availability_options_view.getWidth())
                .setDuration(200)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        availability_options_view.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public View initView()
    {
        View view = View.inflate(context, R.layout.upcoming_event_card, null);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * One handler for every tappable part of the card. Each status icon shares a case with its
     * surrounding layout, so either target behaves the same.
     */
    @OnClick({
            R.id.iv_status,
            R.id.rlyt_going_status,
            R.id.rlyt_not_going_status,
            R.id.rlyt_maybe_status,
            R.id.iv_going_status,
            R.id.iv_not_going_status,
            R.id.iv_maybe_status,
            R.id.rlyt_close_status,
            R.id.iv_close_status,
            R.id.llyt_content,
            R.id.tv_card_action,
            R.id.add_event_btn,
            R.id.share_iv,
            R.id.live_btn,
            R.id.tv_live_btn_text
    })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Logs a button_click event, then opens the add-event page for the current team with
            // the signed-in user.
            case R.id.add_event_btn:
            {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "button_click");
                Global.getInstance().logIntercomEvent("ShareTeamCodeClicked", eventParams);

                Map<String, Object> params = new HashMap<>();
                params.put("destination", "add_event");
                params.put("teamBean", this.teamBean);
                params.put("userBean", Global.getInstance().getUserBean());
                Global.getInstance().openAppPage(context, params);
                break;
            }
            // Tapping the main status icon slides the three choices into view.
            case R.id.iv_status:
                showAvailability();
                break;
            case R.id.iv_going_status:
            case R.id.rlyt_going_status:
                setEventAvailability("accepted");
                break;
            case R.id.iv_not_going_status:
            case R.id.rlyt_not_going_status:
                setEventAvailability("declined");
                break;
            case R.id.iv_maybe_status:
            case R.id.rlyt_maybe_status:
                setEventAvailability("tentative");
                break;
            case R.id.iv_close_status:
            case R.id.rlyt_close_status:
                hideAvailability();
                break;
            // An online meeting with a non-empty URL opens that URL in an ACTION_VIEW intent and
            // skips chat. Otherwise the Firebase login check runs on the io scheduler, and chat
            // opens on the main thread only when it completes. An error leaves the card as it is.
            case R.id.tv_live_btn_text:
            case R.id.live_btn:
                if(eventBean.isOnlineMeetingType() && eventBean.getOnlineMeeting() != null && StringUtil.isNotEmptyString(eventBean.getOnlineMeeting().getUrl())){
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(eventBean.getOnlineMeeting().getUrl()));
                    context.startActivity(i);
                    break;
                }
                ChatUtil.checkFirebaseLogin()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>()
                        {
                            @Override
                            public void onSubscribe(Disposable disposable)
                            {

                            }

                            @Override
                            public void onNext(String s)
                            {

                            }

                            @Override
                            public void onError(Throwable throwable)
                            {

                            }

                            @Override
                            public void onComplete()
                            {
                                openChat();
                            }
                        });
                break;
            // While live is true, the action label opens chat like the live button but without the
            // online-meeting shortcut. Otherwise it opens event details, the same as tapping the
            // card body.
            case R.id.tv_card_action:
            {
                if (live)
                {
                    ChatUtil.checkFirebaseLogin()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>()
                            {
                                @Override
                                public void onSubscribe(Disposable disposable)
                                {

                                }

                                @Override
                                public void onNext(String s)
                                {

                                }

                                @Override
                                public void onError(Throwable throwable)
                                {

                                }

                                @Override
                                public void onComplete()
                                {
                                    openChat();
                                }
                            });
                    break;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("destination", "event_details");
                params.put("eventBean", this.eventBean);
                params.put("teamBean", this.teamBean);
                params.put("userBean", Global.getInstance().getUserBean());
                Global.getInstance().openAppPage(context, params);
                break;
            }
            // Tapping the card body opens event details whether or not the event is live.
            case R.id.llyt_content:
                Map<String, Object> params = new HashMap<>();
                params.put("destination", "event_details");
                params.put("eventBean", this.eventBean);
                params.put("teamBean", this.teamBean);
                params.put("userBean", Global.getInstance().getUserBean());
                Global.getInstance().openAppPage(context, params);
                break;
            case R.id.share_iv:
                shareEvent();
                break;
        }
    }

    /**
     * Only event type ids "1" and "7" can be shared, and refreshView shows the share icon only for
     * those two ids. Any other type gets a message instead of the share modal.
     */
    public void shareEvent()
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", this.teamBean.getId());
        params.put("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

        if (eventBean.getEventTypeId().equalsIgnoreCase("1")
                || eventBean.getEventTypeId().equalsIgnoreCase("7"))
        {
            params.put("template_action", "pre_game");

            // A submitted association score makes the share point at the association event.
            // Without a score object, or before it is submitted, the calendar event id is used.
            if (eventBean.getAssociationScore() != null && eventBean.getAssociationScore().isAlreadySubmitted())
            {
                // If the association-event score is set show that model
                params.put("model", "AssociationEvent");
                params.put("model_id", eventBean.getAssociationEventId());
            }else
            {
                // Fallback to calendar-event
                params.put("model", "CalendarEvent");
                params.put("model_id", eventBean.getId());
            }

            Global.getInstance().showShareModal(context, params);
            return;
        }

        Global.getInstance().showMessage(context, context.getString(R.string.common_only_games_can_be_shared_at_this_time));
    }

    /**
     * Team fans never see the options. The panel is made visible before the animation so it can
     * slide back from its hidden offset. The listener is cleared so the one left by
     * hideAvailability does not set the panel GONE when this animation ends.
     */
    public void showAvailability()
    {
        // Ignore fan-team
        if (eventBean.isTeamFan())
            return;

        availability_options_view.setVisibility(View.VISIBLE);

        availability_options_view.animate().translationX(0)
                .setDuration(200)
                .alpha(1)
                .setListener(null);
    }

    /**
     * Rebinds the card to bean. It first resets the share icon, live flag and action label, so
     * nothing carries over from the event shown before. An event with a null or empty id shows the
     * empty state and returns before the date, title and availability code runs.
     */
    @Override
    public void refreshView(EventBean bean)
    {
        eventBean = bean;
        shareIv.setVisibility(View.GONE);
        live = false;
        cardActionTv.setText(context.getString(R.string.common_details));
        cardActionTv.setTextColor(ContextCompat.getColor(context,R.color.norsatia_blue));

        // Empty state: the add-event button appears only when the team can be edited, and team
        // fans see the no-games wording instead of the no-events wording.
        if (eventBean.getId() == null || eventBean.getId().isEmpty())
        {
            cv_next_event.setVisibility(View.GONE);
            cardActionTv.setVisibility(View.INVISIBLE);
            cv_no_events.setVisibility(View.VISIBLE);
            rylt_add_event_btn.setVisibility(View.GONE);
            if (teamBean.getCanEdit())
                rylt_add_event_btn.setVisibility(View.VISIBLE);

            tv_no_events.setText(context.getString(R.string.common_no_upcoming_events));

            if (teamBean.isTeamFan())
                tv_no_events.setText(context.getString(R.string.common_no_upcoming_games));

            return;
        }

        cv_next_event.setVisibility(View.VISIBLE);
        cardActionTv.setVisibility(View.VISIBLE);
        cv_no_events.setVisibility(View.GONE);
        grey_label.setVisibility(View.GONE);
        iv_result.setVisibility(View.GONE);
        live_btn.setVisibility(View.GONE);

        // Parks the options panel off to the right and transparent with the animator's default
        // duration; its visibility is not changed here, and the leftover hide listener is cleared.
        availability_options_view.animate().translationX(availability_options_view.getWidth())
                .alpha(0)
                .setListener(null);

        // The event type id must parse as an integer; the result picks the colour resource for the
        // date bar.
        int eventColor = Global.getInstance().getEventColor(Integer.parseInt(eventBean.getEventTypeId()));
        dateBar.setCardBackgroundColor(ContextCompat.getColor(context, eventColor));

        tv_event_day.setText(eventBean.getEventMonth().toUpperCase());
        tv_event_day_number.setText(eventBean.getEventDayNumber());
        tv_event_time.setText(context.getString(R.string.common_concat_xs_dash_xs, eventBean.getEventStartTime(), eventBean.getEventEndTime()));

        // A start time still to be decided, or a duration of 0, shows the start time alone instead
        // of a start-end range; the duration must parse as an integer.
        if (eventBean.getStartTbd() || Integer.parseInt(eventBean.getDuration()) == 0)
            tv_event_time.setText(eventBean.getEventStartTime());

        // Any status other than active, compared without case, shows the canceled wording around
        // the name and never the live button.
        if (!eventBean.getEventStatus().equalsIgnoreCase("active"))
        {
            tv_event_title.setText(context.getString(R.string.event_canceled_xs, eventBean.getName()));
        }

        if (eventBean.getEventStatus().equalsIgnoreCase("active"))
        {
            if (eventBean.isLive()) {
                live_btn.setVisibility(View.VISIBLE);
                live = true;
                cardActionTv.setText(context.getString(R.string.common_view_event_chat));
                cardActionTv.setTextColor(ContextCompat.getColor(context, R.color.norsatia_red));
            }
            tv_event_title.setText(eventBean.getName());
        }

        // Location text is set in three steps, each later one overriding the earlier: the full
        // address, then the online label for an online meeting with location id "0", then the
        // location name whenever StringUtil.isEmpty reports it is not empty.
        tv_event_location_or_score.setText(eventBean.getLocationBean().getFullAddress());

        if(eventBean.isOnlineMeetingType() && "0".equalsIgnoreCase(eventBean.getLocationId())) {
            tv_event_location_or_score.setText(context.getString(R.string.common_online));
        }

        if(!StringUtil.isEmpty(eventBean.getLocationBean().getName())) {
            tv_event_location_or_score.setText(eventBean.getLocationBean().getName());
        }

        // Runs after the checks above, so icons and counts match the newly bound bean.
        setAvailabilityOptions();

        // Same type test as shareEvent, so the icon shows only for events that can actually be
        // shared.
        if (eventBean.getEventTypeId().equalsIgnoreCase("1")
                || eventBean.getEventTypeId().equalsIgnoreCase("7"))
        {
            shareIv.setVisibility(View.VISIBLE);
        }

        Log.e("Testing", "");
    }

    /**
     * Finds the event's live chat thread through ChatUtil, loads that thread's period list on the
     * io scheduler, and opens the chat screen on the main thread with the activity from
     * setActivity.
     */
    private void openChat()
    {
        ChatUtil.openLiveGameChat(this.eventBean, new ChatUtil.ThreadListener()
        {
            @Override
            public void foundThread(BThread thread)
            {
                // A completed event counts as forum chat, so both flags passed to getPeriodList
                // are false for it and true otherwise.
                boolean isNotForumChat = !eventBean.isCompleted();
                ChatUtil.getPeriodList(thread.getEntityID() + "", isNotForumChat, isNotForumChat, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ThreadResult>()
                        {
                            @Override
                            public void onSubscribe(Disposable disposable)
                            {

                            }

                            @Override
                            public void onNext(ThreadResult threadResult)
                            {
                                // Team fans get theme 1002 instead of 1000.
                                int themeName = 1000;

                                if (teamBean.isTeamFan())
                                    themeName = 1002;

                                // The team id must parse as an integer before the result is handed
                                // to the chat screen.
                                threadResult.setTeamId(Integer.parseInt(teamBean.getId()));
                                ChatUtil.openLiveGameChat(activity, 0xC, thread, threadResult, true, themeName);
                            }

                            @Override
                            public void onError(Throwable throwable)
                            {

                            }

                            @Override
                            public void onComplete()
                            {

                            }
                        });
            }
        });
    }

    /**
     * Shows message in a dialog with an empty title and a single OK button whose null listener
     * only dismisses it.
     */
    public void showMessage(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setNegativeButton(context.getString(R.string.common_ok), null);
        builder.show();
    }

    /**
     * Must be called before chat can open; openChat passes this activity to ChatUtil.
     */
    public void setActivity(FragmentActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Must be called before refreshView binds an event with no id, and before the share,
     * add-event, details or chat actions, all of which read teamBean.
     */
    public void setTeamBean(TeamBean teamBean)
    {
        this.teamBean = teamBean;
    }
}
