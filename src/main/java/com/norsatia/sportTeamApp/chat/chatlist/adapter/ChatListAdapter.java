/*
 * Binds each GroupChatBean to a recycled row that holds both a chat content block and a banner
 * container, showing one and hiding the other. onBind always empties the banner container first.
 * It then either fills the container with a freshly loaded AdView and returns, or fills in the
 * chat's name, last message, time, unread dot and picture.
 */
package com.norsatia.sportTeamApp.chat.chatlist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.util.ChatManager;

import org.json.JSONObject;

import java.util.List;

/**
 * Rows of the chat list: the chat's picture and name, its last message and time, and a red dot
 * while the user has unread messages in it. The ad row (id "0") shows an inline banner instead.
 */
public final class ChatListAdapter extends BaseRecycleAdapter<GroupChatBean> {

    public ChatListAdapter(List<GroupChatBean> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull GroupChatBean bean, int position) {
        View content = holder.getView(R.id.llyt_chat_content);
        LinearLayout banner = (LinearLayout) holder.getView(R.id.llyt_banner_ad);
        // Rows are reused, so any AdView left from an earlier bind is destroyed and every banner
        // child removed before either kind of row is drawn.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof AdView) {
                ((AdView) banner.getChildAt(i)).destroy();
            }
        }
        banner.removeAllViews();
        if (bean.isAd()) {
            content.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            JSONObject setting = Global.getInstance().getAdSetting("chat_list");
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            // The ad unit comes from the "chat_list" ad setting's inline_ad_unit_id. A missing
            // setting, or an empty or absent key (optString returns "" then), falls back to
            // Conf.AdUnitId.
            adView.setAdUnitId(setting != null && !setting.optString("inline_ad_unit_id").isEmpty()
                    ? setting.optString("inline_ad_unit_id") : Conf.AdUnitId);
            banner.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            // Returning here leaves the chat fields as they were, since the content block is
            // hidden.
            return;
        }
        banner.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        // A team chat shows its team name when that is known; every other chat shows its own name.
        holder.setText(R.id.tv_chat_name, bean.isTeamChat() && bean.getTeamName() != null ? bean.getTeamName() : bean.getName());
        holder.setText(R.id.tv_last_message, bean.getLastMessage());
        holder.setText(R.id.tv_last_message_time, bean.getLastMessageTime());
        // The dot shows if the bean is flagged unread or ChatManager counts at least one unread
        // message for the thread.
        boolean unread = bean.isUnreadChatMessage() || ChatManager.getInstance().getUnreadCount(bean.getThreadId()) > 0;
        holder.getView(R.id.iv_unread).setVisibility(unread ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_chat);
        // When setImage returns false, the circular placeholder is set instead.
        if (!DownloadImageManager.getInstance().setImage(bean, "GroupChatIcon_" + bean.getId(), imageView)) {
            imageView.setImageResource(R.drawable.chat_placeholder_circular);
        }
    }
}
