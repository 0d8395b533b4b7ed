package com.norsatia.sportTeamApp.messages.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.http.DownloadImageManager;

import java.util.List;

/**
 * Binds one row of the message list; unread threads show subject, name and time in bold.
 */
public class MessageListAdapter extends BaseRecycleAdapter<MessageBean>{

    public MessageListAdapter(List<MessageBean> items, Context context, int layoutId) {
        super(items, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull MessageBean bean, final int position) {
        TextView tv_subject = holder.getView(R.id.tv_subject);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_message_count = holder.getView(R.id.tv_message_count);
        ImageView iv_player = holder.getView(R.id.iv_player);
        ImageView iv_pin = holder.getView(R.id.iv_pin);
        ImageView iv_attachment = holder.getView(R.id.iv_attachment);
        if (bean.isRead()) {
            // Both weights are always set, so a recycled row never keeps the style of an earlier
            // bean.
            tv_subject.setTypeface(null, Typeface.NORMAL);
            tv_name.setTypeface(null, Typeface.NORMAL);
            tv_time.setTypeface(null, Typeface.NORMAL);
        }else {
            tv_subject.setTypeface(null, Typeface.BOLD);
            tv_name.setTypeface(null, Typeface.BOLD);
            tv_time.setTypeface(null, Typeface.BOLD);
        }
        tv_subject.setText(bean.getSubject());
        tv_name.setText(bean.getAuthor().getName());
        tv_time.setText(bean.getDate());
        if (bean.isPin()) {
            iv_pin.setVisibility(View.VISIBLE);
        }else {
            iv_pin.setVisibility(View.GONE);
        }
        if (bean.isAttachment()) {
            iv_attachment.setVisibility(View.VISIBLE);
        }else {
            iv_attachment.setVisibility(View.GONE);
        }
        // The reply value is passed straight to setText; if it is an int, it is read as a string
        // resource id.
        tv_message_count.setText(bean.getReply());
        String type = "UserIcon_" + bean.getAuthor().getId();
        DownloadImageManager.getInstance().setImage(bean.getAuthor(), type, iv_player);
    }
}
