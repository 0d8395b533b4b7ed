/*
 * Binds event attendee rows that are grouped by availability status. Items flagged as section
 * headers show a group label with a player count and a message button. Each row can slide in a
 * panel of going, maybe and not-going choices, which pass the item and a status string to the
 * hosting ViewEventDetailActivity. The three flags change what every row shows, and each setter
 * rebinds all rows. The host context must be a ViewEventDetailActivity, or the casts inside the
 * click handlers throw when a handler runs.
 */
package com.norsatia.sportTeamApp.schedule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.AttendeeBean;
import com.norsatia.sportTeamApp.bean.StatusType;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;

import java.util.List;

public class AttendeeAdapter extends BaseRecycleAdapter<AttendeeBean> {
    /**
     * When true, the status and note icons are hidden on every row, whatever the item allows.
     */
    boolean cancel = false;

    /**
     * When true, the modified date and waiver icon can show even on rows that are not the player's
     * contact.
     */
    boolean teamAdmin = false;

    /**
     * Controls the message icon in section headers only. Ordinary rows ignore it.
     */
    boolean showEmail = false;

    public AttendeeAdapter(List<AttendeeBean> items, Context context, int res) {
        super(items, context, res);
    }

    /**
     * Each setter calls notifyDataSetChanged so rows already on screen are rebound with the new
     * flag.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        notifyDataSetChanged();
    }
    public void setShowEmail(boolean show) {
        this.showEmail = show;
        notifyDataSetChanged();
    }

    public void setTeamAdmin(boolean teamAdmin) {
        this.teamAdmin = teamAdmin;
        notifyDataSetChanged();
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull AttendeeBean item, int position) {
        holder.setText(R.id.tv_player, item.getName());

        TextView tvModified = holder.getView(R.id.tv_modified);
        // The modified date is hidden first because a recycled row may still be showing the date
        // of its previous item.
        tvModified.setVisibility(View.GONE);

        ImageView ivWaiver = holder.getView(R.id.iv_waiver_completed);

        // The date shows only when all three hold. It must be non-empty, the viewer must be the
        // contact or a team admin, and there must be a status other than None or a non-empty note.
        // For example, an item with status None and an empty note keeps the date hidden even for
        // an admin.
        if(!item.getModifiedDate().isEmpty() &&
                (item.getPlayerContact() || teamAdmin) && (item.getStatus() != StatusType.None || !item.getAvailabilityNote().isEmpty())) {

            tvModified.setVisibility(View.VISIBLE);
            tvModified.setText(item.getModifiedDate());
        }

        // INVISIBLE rather than GONE keeps the waiver icon's space, so names line up across rows.
        if (item.getPlayerContact() || teamAdmin) {
            if (item.isWaiverCompleted()) {
                ivWaiver.setVisibility(View.VISIBLE);
            } else {
                ivWaiver.setVisibility(View.INVISIBLE);
            }
        } else {
            ivWaiver.setVisibility(View.INVISIBLE);
        }
        ImageView ivIsPlayer = holder.getView(R.id.iv_is_player);
        if (item.isPlayer()) {
            ivIsPlayer.setVisibility(View.INVISIBLE);
        } else {
            ivIsPlayer.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_note, item.getAvailabilityNote());

        // headerType records the next item's status. The status cases below use it to decide
        // whether this row ends its group. On the last row nextPosition equals items.size(), so
        // headerType stays empty.
        int nextPosition = position + 1;
        String headerType = "";
        if (nextPosition < items.size()) {
            AttendeeBean nextItem = items.get(nextPosition);
            switch (nextItem.getStatus()) {
                case None:
                    headerType = "unknown";
                    break;
                case NotGoing:
                    headerType = "not_going";
                    break;
                case Going:
                    headerType = "going";
                    break;
                case Maybe:
                    headerType = "maybe";
                    break;
            }
        }

        LinearLayout llytHeader = holder.getView(R.id.llyt_header);
        TextView tvHeader = holder.getView(R.id.tv_header);
        ImageView tvSendMessage = holder.getView(R.id.iv_send_message);
        ImageView ivStatus = holder.getView(R.id.iv_status);
        ImageView ivNote = holder.getView(R.id.iv_note);

        ImageView bottomPaddingIv = holder.getView(R.id.bottom_padding_iv);

        // The availability panel belongs to the recycled row view, so it must be pushed out on
        // every bind. Otherwise a panel left open would appear on another attendee.
        LinearLayout availabilityOptionsView =  holder.getView(R.id.availability_options_view);
        //Reset options view off-screen when the row is bound
        availabilityOptionsView.animate()
                .translationX(availabilityOptionsView.getWidth())
                .alpha(0.0f)
                .setListener(null);
        ImageView ivGoingStatus = holder.getView(R.id.iv_going_status);
        ImageView ivNotGoingStatus = holder.getView(R.id.iv_not_going_status);
        ImageView ivMaybeStatus = holder.getView(R.id.iv_maybe_status);
        ImageView ivCloseStatus = holder.getView(R.id.iv_close_status);

        View rlGoingStatus = holder.getView(R.id.rlyt_going_status);
        View rlNotGoingStatus = holder.getView(R.id.rlyt_not_going_status);
        View rlMaybeStatus = holder.getView(R.id.rlyt_maybe_status);
        View rlCloseStatus = holder.getView(R.id.rlyt_close_status);

        // The status icon shows only on the player's contact row while the event is not cancelled.
        if (item.getPlayerContact() && !cancel) {
            ivStatus.setVisibility(View.VISIBLE);
        } else {
            ivStatus.setVisibility(View.INVISIBLE);
        }

        // The note icon follows getCanEdit instead of the contact flag, so it can appear on rows
        // where the status icon is hidden.
        if (item.getCanEdit() && !cancel) {
            ivNote.setVisibility(View.VISIBLE);
        } else {
            ivNote.setVisibility(View.INVISIBLE);
        }

        // The main status icon and the three choices in the panel are set together, so the current
        // choice is coloured and the others are grey.
        if(item.getPlayerContact()){
            switch (item.getStatus()) {
                case None:
                    ivStatus.setImageResource(R.mipmap.event_square_needs_action);
                    ivGoingStatus.setImageResource(R.mipmap.event_square_going_grey);
                    ivNotGoingStatus.setImageResource(R.mipmap.event_square_not_going_grey);
                    ivMaybeStatus.setImageResource(R.mipmap.event_square_maybe_grey);
                    // Bottom padding is hidden when the next row has the same status or this is
                    // the last row. It shows only where a new group starts below. For example, a
                    // None row followed by a Going row gets headerType "going", so the padding
                    // becomes visible.
                    if (headerType.equalsIgnoreCase("unknown") || headerType.isEmpty())
                        bottomPaddingIv.setVisibility(View.GONE);
                    else
                        bottomPaddingIv.setVisibility(View.VISIBLE);
                    break;
                case NotGoing:
                    ivStatus.setImageResource(R.mipmap.event_square_not_going);
                    ivGoingStatus.setImageResource(R.mipmap.event_square_going_grey);
                    ivNotGoingStatus.setImageResource(R.mipmap.event_square_not_going);
                    ivMaybeStatus.setImageResource(R.mipmap.event_square_maybe_grey);
                    // The same check applies to the not_going group. A NotGoing row followed by
                    // another NotGoing row hides its padding.
                    if (headerType.equalsIgnoreCase("not_going") || headerType.isEmpty())
                        bottomPaddingIv.setVisibility(View.GONE);
                    else
                        bottomPaddingIv.setVisibility(View.VISIBLE);
                    break;
                case Going:
                    ivStatus.setImageResource(R.mipmap.event_square_going);
                    ivGoingStatus.setImageResource(R.mipmap.event_square_going);
                    ivNotGoingStatus.setImageResource(R.mipmap.event_square_not_going_grey);
                    ivMaybeStatus.setImageResource(R.mipmap.event_square_maybe_grey);
                    // For a Going row, a next row with status Maybe gives headerType "maybe",
                    // which makes the padding visible.
                    if (headerType.equalsIgnoreCase("going") || headerType.isEmpty())
                        bottomPaddingIv.setVisibility(View.GONE);
                    else
                        bottomPaddingIv.setVisibility(View.VISIBLE);
                    break;
                case Maybe:
                    ivStatus.setImageResource(R.mipmap.event_square_maybe);
                    ivGoingStatus.setImageResource(R.mipmap.event_square_going_grey);
                    ivNotGoingStatus.setImageResource(R.mipmap.event_square_not_going_grey);
                    ivMaybeStatus.setImageResource(R.mipmap.event_square_maybe);
                    if (headerType.equalsIgnoreCase("maybe") || headerType.isEmpty())
                        bottomPaddingIv.setVisibility(View.GONE);
                    else
                        bottomPaddingIv.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // A header row shows the group label followed by the count in parentheses, so a count of 5
        // gives "<label> (5)".
        if (item.getSectionHeader()) {
            llytHeader.setVisibility(View.VISIBLE);

            if (showEmail) {
                tvSendMessage.setVisibility(View.VISIBLE);
            } else {
                tvSendMessage.setVisibility(View.GONE);
            }

            // Each group's message button passes its own group key to the activity. The keys are
            // the same strings used for headerType.
            switch (item.getStatus()) {
                case None:
                    tvHeader.setText(context.getString(R.string.common_unknown) + " (" + item.getPlayerCount() + ")");
                    tvHeader.setTextColor(Color.parseColor("#3D3D3D"));
                    tvSendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ViewEventDetailActivity)context).sendAvailabilityMessage("unknown");
                        }
                    });
                    break;
                case NotGoing:
                    tvHeader.setText(context.getString(R.string.common_not_going) + " (" + item.getPlayerCount() + ")");
                    tvSendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ViewEventDetailActivity)context).sendAvailabilityMessage("not_going");
                        }
                    });
                    break;
                case Going:
                    tvHeader.setText(context.getString(R.string.common_going) + " (" + item.getPlayerCount() + ")");
                    tvSendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ViewEventDetailActivity)context).sendAvailabilityMessage("going");
                        }
                    });
                    break;
                case Maybe:
                    tvHeader.setText(context.getString(R.string.common_maybe) + " (" + item.getPlayerCount() + ")");
                    tvSendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ViewEventDetailActivity)context).sendAvailabilityMessage("maybe");
                        }
                    });
                    break;
            }
        } else {
            llytHeader.setVisibility(View.GONE);
        }

        ImageView ivPlayer = holder.getView(R.id.iv_player);
        String cacheKey = "UserIcon_" + item.getId();
        DownloadImageManager.getInstance().setImage(item, cacheKey, ivPlayer);

        // Listeners are set again on every bind so that they capture this item, not an item from
        // an earlier use of the recycled row.
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit permission is checked again on click, so rows that cannot be edited
                // never open the panel.
                if (!item.getCanEdit()) return;

                // The panel is made VISIBLE before sliding in because a close animation leaves it
                // GONE.
                availabilityOptionsView.setVisibility(View.VISIBLE);
                //Slide options view in
                availabilityOptionsView.animate()
                        .translationX(0)
                        .setDuration(200)
                        .alpha(1.0f)
                        .setListener(null);
            }
        });

        availabilityOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume click
                //so it is not passed on to the row beneath
            }
        });
        // Closing slides the panel out to its own width over 200 ms and fades it. The panel
        // becomes GONE only when the animation ends, so it disappears after the slide instead of
        // vanishing at once.
        rlCloseStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        // The close icon repeats the close behaviour of its surrounding row, so a tap on either
        // one closes the panel.
        ivCloseStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        // Going is sent to the activity as "accepted". The row container and the icon do the same
        // thing, so a tap on either counts. The panel closes only after the change has been
        // requested.
        rlGoingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getCanEdit()) return;

                ((ViewEventDetailActivity)context).changeAttendeeEventAvailability(item, "accepted");
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        ivGoingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getCanEdit()) return;

                ((ViewEventDetailActivity)context).changeAttendeeEventAvailability(item, "accepted");
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        // Maybe is sent as "tentative". The permission check comes first, so a row without edit
        // rights neither sends a change nor closes the panel.
        rlMaybeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getCanEdit()) return;

                ((ViewEventDetailActivity)context).changeAttendeeEventAvailability(item, "tentative");
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        ivMaybeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getCanEdit()) return;

                ((ViewEventDetailActivity)context).changeAttendeeEventAvailability(item, "tentative");
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        // Not going is sent as "declined". The panel then closes the same way as the close
        // control.
        rlNotGoingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getCanEdit()) return;

                ((ViewEventDetailActivity)context).changeAttendeeEventAvailability(item, "declined");
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        ivNotGoingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getCanEdit()) return;

                ((ViewEventDetailActivity)context).changeAttendeeEventAvailability(item, "declined");
                availabilityOptionsView.animate()
                        .translationX(availabilityOptionsView.getWidth())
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

        // The note icon hands the item to the activity's note editor. While the icon is INVISIBLE
        // it receives no taps, so the visibility rules above decide when this can run.
        ivNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewEventDetailActivity)context).changeAvailabilityNote(item);
            }
        });
    }
}
