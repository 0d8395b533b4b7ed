/*
 * Binds each message into a list row: the source message shows its subject, attachment icon and,
 * when replies exist, a header, while replies show a separator and a trash icon if deletable. The
 * body is rendered as HTML or as linkified plain text. Attachment names go into ten slots looked
 * up by name. Attachment and trash clicks cast the context to ViewMessageActivity, so the adapter
 * must be built with that activity.
 */
package com.norsatia.sportTeamApp.messages.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.messages.activity.ViewMessageActivity;

import java.util.List;

public class MessageAdapter extends BaseRecycleAdapter<MessageBean>{

    public MessageAdapter(List<MessageBean> items, Context context, int layoutId) {
        super(items, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable MessageBean bean, final int position) {
        final MessageBean message = bean;
        RelativeLayout rlyt_subject = holder.getView(R.id.rlyt_subject);
        ImageView iv_player = holder.getView(R.id.iv_player);
        ImageView iv_pin = holder.getView(R.id.iv_pin);
        ImageView iv_attachment = holder.getView(R.id.iv_attachment);
        TextView tv_subject = holder.getView(R.id.tv_subject);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        ImageView iv_trash = holder.getView(R.id.iv_trash);
        TextView tv_message = holder.getView(R.id.tv_message);
        RelativeLayout rlyt_header = holder.getView(R.id.rlyt_header);
        RelativeLayout rlyt_separator = holder.getView(R.id.rlyt_separator);
        // Hide all ten attachment slots before filling them
        for (int i = 0; i < 10; i++) {
            // Ids are resolved by name at run time, so the layout must define tv_attachment_0 to
            // tv_attachment_9. Hiding them first matters because rows are recycled: a row that
            // showed five attachments would keep them visible when rebound to a message with two.
            TextView tv_attachment_i = holder.getView(context.getResources().getIdentifier("tv_attachment_"+i, "id", context.getPackageName()));
            tv_attachment_i.setVisibility(View.GONE);
        }
        tv_name.setText(message.getAuthor().getName());
        tv_time.setText(message.getDate());
        // Both branches set visibility so a recycled row never keeps the previous message's pin
        // state.
        if (message.isPin()) {
            iv_pin.setVisibility(View.VISIBLE);
        }else {
            iv_pin.setVisibility(View.GONE);
        }
        if (message.isSource()) {
            rlyt_subject.setVisibility(View.VISIBLE);
            iv_trash.setVisibility(View.GONE);
            tv_subject.setText(message.getSubject());
            if (message.isAttachment()) {
                iv_attachment.setVisibility(View.VISIBLE);
            }else {
                iv_attachment.setVisibility(View.GONE);
            }
            // The header appears only when the list holds more than the source message, e.g. it is
            // hidden for a single message with no replies.
            if (items.size()>1) {
                rlyt_header.setVisibility(View.VISIBLE);
            }else {
                rlyt_header.setVisibility(View.GONE);
            }
            rlyt_separator.setVisibility(View.GONE);
        }else {
            rlyt_subject.setVisibility(View.GONE);
            if (message.isCanDelete()) {
                iv_trash.setVisibility(View.VISIBLE);
            }else {
                iv_trash.setVisibility(View.GONE);
            }
            rlyt_header.setVisibility(View.GONE);
            rlyt_separator.setVisibility(View.VISIBLE);
        }
        if (message.isHtml()) {
            // API 24 (N) and later take the mode flag; older releases only have the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_message.setText(Html.fromHtml(message.getMessage(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_message.setText(Html.fromHtml(message.getMessage()));
            }
            // LinkMovementMethod makes the link spans from the HTML clickable.
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv_message.setText(message.getMessage());
            // Plain text gets links detected for web addresses, email addresses and phone numbers
            // before the movement method makes them clickable.
            Linkify.addLinks(tv_message, Linkify.ALL);
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        for (int i = 0; i < message.getAttachementBeans().size(); i++) {
            // Only ten slots exist, so with twelve attachments indexes 0 to 9 are shown and 10 and
            // 11 are dropped.
            if (i>9) break;
            TextView tv_attachment_i = holder.getView(context.getResources().getIdentifier("tv_attachment_"+i, "id", context.getPackageName()));
            tv_attachment_i.setVisibility(View.VISIBLE);
            final AttachementBean attachment = (AttachementBean)message.getAttachementBeans().get(i);
            tv_attachment_i.setText(attachment.getName());
            // The listener is replaced on every bind so a recycled slot opens the current
            // message's attachment.
            tv_attachment_i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewMessageActivity)context).viewAttachment(message, attachment);
                }
            });
        }
        // For author id 42 the key is "UserIcon_42", which the image manager uses to find that
        // user's icon.
        String type = "UserIcon_" + message.getAuthor().getId();
        DownloadImageManager.getInstance().setImage(message.getAuthor(), type, iv_player);
        // Set on every row, but it can only be clicked where the icon is visible, which is a
        // deletable reply.
        iv_trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewMessageActivity)context).deleteReply(message);
            }
        });
    }
}
