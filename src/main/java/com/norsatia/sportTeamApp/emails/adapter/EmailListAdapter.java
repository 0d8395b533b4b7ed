/*
 * Fills one folder row from a MessageBean each time BaseRecycleAdapter calls onBind with a reused
 * holder. Every view is set on each bind, style and placeholder included, because the holder may
 * carry an earlier row's state. The star handler changes the bean in place and posts it through
 * NotificationCenter. It does not save anything itself.
 */
package com.norsatia.sportTeamApp.emails.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.List;

/**
 * One row of an e-mail folder: author, subject, the start of the text and the date, in bold while
 * unread. The star toggles the message's flag and posts MESSAGE_STARRED with the message, so the
 * list screen saves it.
 */
public class EmailListAdapter extends BaseRecycleAdapter<MessageBean> {

    public EmailListAdapter(List<MessageBean> items, Context context, int layoutId) {
        super(items, context, layoutId);
    }

    @Override
    public void onBind(BaseHolder holder, final MessageBean bean, int position) {
        TextView nameTv = holder.getView(R.id.tv_name);
        TextView subjectTv = holder.getView(R.id.tv_subject);
        TextView messageTv = holder.getView(R.id.tv_message);
        TextView timeTv = holder.getView(R.id.tv_time);
        ImageView playerIv = holder.getView(R.id.iv_player);
        ImageView attachmentIv = holder.getView(R.id.iv_attachment);
        final ImageView starIv = holder.getView(R.id.iv_star);

        // Both weights are always set, so a recycled row never keeps an earlier row's style.
        int style = bean.isRead() ? Typeface.NORMAL : Typeface.BOLD;
        nameTv.setTypeface(null, style);
        subjectTv.setTypeface(null, style);
        timeTv.setTypeface(null, style);

        subjectTv.setText(bean.getSubject());
        timeTv.setText(bean.getLastUpdatedFormatted());
        // A null body shows as empty.
        String text = bean.getMessage() == null ? "" : bean.getMessage();
        // HTML bodies are turned into plain text and trimmed, so "<p>Hi</p>" previews as "Hi"
        // without trailing blank lines.
        messageTv.setText(bean.isHtml() ? Html.fromHtml(text).toString().trim() : text);
        attachmentIv.setVisibility(bean.isAttachment() ? View.VISIBLE : View.GONE);

        if (bean.getAuthor() != null) {
            nameTv.setText(bean.getAuthor().getName());
            if (!DownloadImageManager.getInstance().setImage(bean.getAuthor(), "UserIcon_" + bean.getAuthor().getId(), playerIv)) {
                playerIv.setImageResource(R.mipmap.profile_placeholder);
            }
        } else {
            nameTv.setText("");
            playerIv.setImageResource(R.mipmap.profile_placeholder);
        }

        starIv.setImageResource(bean.isStarred() ? R.drawable.ic_email_star_filled : R.drawable.ic_email_star);
        // A new listener replaces the old one on each bind, so a click always acts on this row's
        // bean.
        starIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the list's own bean, so the icon stays right when the row
                // is rebound.
                bean.setStarred(!bean.isStarred());
                starIv.setImageResource(bean.isStarred() ? R.drawable.ic_email_star_filled : R.drawable.ic_email_star);
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.MESSAGE_STARRED, bean);
            }
        });
    }
}
