/*
 * Binds one row per player assignment of a checklist, showing the player's name, completion date
 * or pending text, a status checkbox icon, and optional reminder and payment icons. The canEdit
 * and needsPayment flags are set through setters and read both while binding and later inside
 * click handlers. Editors can tap the status icon to switch between completed and pending: the
 * bean is changed in place, the row's views are updated directly, and a status-change notification
 * is posted through NotificationCenter. Un-completing a paid assignment first asks for
 * confirmation, and reminder and payment taps post their own notifications carrying the bean.
 */
package com.norsatia.sportTeamApp.checklists.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewPlayerAssignmentAdapter extends BaseRecycleAdapter<ChecklistAssignmentBean> {
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, ChecklistAssignmentBean bean, OnItemClickCallbackListener listener);
    }

    public interface OnItemClickCallbackListener {
        void onItemClickCompleteClick();
    }

    OnItemClickListener itemClickListener;
    /**
     * Both flags default to false until the setters are called.
     */
    boolean canEdit, needsPayment;

    public ViewPlayerAssignmentAdapter(List<ChecklistAssignmentBean> list, Context context, int cellLayoutResId, OnItemClickListener listener) {
        super(list, context, cellLayoutResId);

        itemClickListener = listener;
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable final ChecklistAssignmentBean bean, final int position) {
        final TextView tvName = (TextView) holder.getView(R.id.tv_name);
        final TextView tvDescription = (TextView) holder.getView(R.id.tv_description);
        FrameLayout statusFrame = (FrameLayout) holder.getView(R.id.fl_status);
        final ImageView image = (ImageView) holder.getView(R.id.iv_status);
        FrameLayout reminderFrame = (FrameLayout) holder.getView(R.id.fl_reminder);
        ImageView reminderImage = (ImageView) holder.getView(R.id.iv_reminder);
        FrameLayout paymentFrame = (FrameLayout) holder.getView(R.id.fl_payment);
        final ImageView paymentImage = (ImageView) holder.getView(R.id.iv_payment);

        tvName.setText(bean.getPlayer().getName());
        // Any status other than "completed" (in any letter case) shows the pending text.
        if(bean.getStatus().equalsIgnoreCase("completed")){
            tvDescription.setText(bean.getFormattedCompleted("MMM d, yyyy"));
        }
        else{
            tvDescription.setText(R.string.common_pending);
        }

        // The reminder icon is shown only to editors; a tap posts CHECKLIST_SEND_REMINDER with no
        // sender and the row's bean as the payload.
        if(canEdit) {
            reminderFrame.setVisibility(View.VISIBLE);
            reminderImage.setVisibility(View.VISIBLE);
            reminderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_SEND_REMINDER, bean);
                }
            });
        }
        else{
            reminderFrame.setVisibility(View.GONE);
            reminderImage.setVisibility(View.GONE);
        }

        // The payment icon needs both the payment flag and a non-empty token text on the
        // assignment; a tap posts CHECKLIST_OPEN_URL with the bean.
        if(needsPayment && !bean.getTokenText().isEmpty()) {
            paymentFrame.setVisibility(View.VISIBLE);
            paymentImage.setVisibility(View.VISIBLE);
            if(bean.getStatus().equalsIgnoreCase("pending"))
                paymentImage.setImageResource(R.mipmap.file);
            else
                paymentImage.setImageResource(R.mipmap.file);
            paymentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_OPEN_URL, bean);
                }
            });
        }
        else{
            paymentFrame.setVisibility(View.GONE);
            paymentImage.setVisibility(View.GONE);
        }

        if(bean.getStatus().equalsIgnoreCase("completed"))
            image.setImageResource(R.mipmap.event_accepted);
        else
            image.setImageResource(R.mipmap.empty_checkbox);
        if(canEdit) {
            // The handler reads the bean's status at tap time rather than at bind time, so
            // repeated taps alternate between completed and pending.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Un-completing a paid assignment needs confirmation first
                    if (needsPayment && bean.getStatus().equalsIgnoreCase("completed")) {
                        // The negative button has no listener, so Cancel just closes the dialog
                        // and leaves the bean and row unchanged.
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.checklists_confirm_set_xs_to_incomplete, bean.getPlayer().getName()))
                                .setMessage(R.string.checklists_this_will_not_refund_their_payment)
                                .setPositiveButton(context.getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Status is checked again when Yes is pressed, and the
                                        // branch is chosen from the bean's state at that moment.
                                        if (bean.getStatus().equalsIgnoreCase("completed")) {
                                            bean.setCompletedDate("");
                                            bean.setStatus("pending");
                                            tvDescription.setText(bean.getFormattedCompleted("MMM d, yyyy"));
                                            image.setImageResource(R.mipmap.empty_checkbox);
                                            if(needsPayment)
                                                paymentImage.setImageResource(R.mipmap.payment);
                                        } else {
                                            image.setImageResource(R.mipmap.event_accepted);
                                            // The completion date is stored as year-month-day text
                                            // built from the current device time, and
                                            // getFormattedCompleted reformats it for display.
                                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                            Date today = new Date();
                                            bean.setCompletedDate(df.format(today));
                                            bean.setStatus("completed");
                                            tvDescription.setText(bean.getFormattedCompleted("MMM d, yyyy"));
                                            if(needsPayment)
                                                paymentImage.setImageResource(R.mipmap.receipt);
                                        }
                                        // Posted after the bean is changed, so anything that
                                        // receives the notification already sees the new status
                                        // and completion date.
                                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_CHANGE_PLAYER_STATUS, bean);
                                    }
                                }).setNegativeButton(context.getString(R.string.common_cancel), null)
                                .show();
                    }
                    else {
                        // Marking complete, or un-completing when no payment is involved, happens
                        // at once without a dialog.
                        if (bean.getStatus().equalsIgnoreCase("completed")) {
                            bean.setCompletedDate("");
                            bean.setStatus("pending");
                            tvDescription.setText(bean.getFormattedCompleted("MMM d, yyyy"));
                            image.setImageResource(R.mipmap.empty_checkbox);
                            if(needsPayment)
                                paymentImage.setImageResource(R.mipmap.payment);
                        } else {
                            image.setImageResource(R.mipmap.event_accepted);
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            Date today = new Date();
                            bean.setCompletedDate(df.format(today));
                            bean.setStatus("completed");
                            tvDescription.setText(bean.getFormattedCompleted("MMM d, yyyy"));
                            if(needsPayment)
                                paymentImage.setImageResource(R.mipmap.receipt);
                        }
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.CHECKLIST_CHANGE_PLAYER_STATUS, bean);
                    }
                }
            });
        }
    }

    /**
     * Changing the flag doesn't rebind anything, so rows already bound keep their old reminder
     * icon and click behaviour until they are bound again.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * Like setCanEdit, this takes effect only on rows bound afterwards and in handlers when they
     * next read the field.
     */
    public void setNeedsPayment(boolean needsPayment) {
        this.needsPayment = needsPayment;
    }
}
