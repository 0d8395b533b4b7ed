package com.ralberia.chatsdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.event.ChangeReactionEvent;
import com.ralberia.chatsdk.event.DeleteMessageEvent;
import com.ralberia.chatsdk.network.BFirebaseDefines;
import com.ralberia.chatsdk.view.AddEmojiView;
import com.ralberia.chatsdk.view.ChatBubbleImageView;
import com.ralberia.chatsdk.view.EmojiView;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the small replacement for the chat SDK core: the rows of a chat, oldest first. A row
 * shows the sender, the text (or the picture of an image message), the time and the reactions;
 * tapping "+" adds a reaction, and a long press on one's own message offers to delete it.
 * Messages whose type is above the filter level are not shown.
 */
public class ChatSDKMessagesListAdapter extends BaseAdapter implements AddEmojiView.OnClickAddEmojiView {

    public static final int TYPE_IMAGE = 2;

    /** One shown message. */
    public static class MessageListItem {
        public String entityId;
        public String text;
        public int type;
        public String senderName;
        public boolean mine;
        public Date date;
        public List<BMessage.BReactionEmoji> reactions = new ArrayList<>();
    }

    private final Activity activity;
    private final List<MessageListItem> items = new ArrayList<>();
    private String chatType;
    private int filterLevel = Integer.MAX_VALUE;

    public ChatSDKMessagesListAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The kind of chat shown ("team_chat", "group_chat", "live_game_chat"). */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }

    public void setMessages(List<BMessage> messages, String currentUserEntityId) {
        items.clear();
        for (BMessage message : messages) {
            if (message.getType() > filterLevel) continue;
            MessageListItem item = new MessageListItem();
            item.entityId = message.getEntityID();
            item.text = message.getText();
            item.type = message.getType();
            item.date = message.getDate();
            BUser sender = message.getBUserSender();
            item.senderName = sender == null || sender.getMetaName() == null ? "" : sender.getMetaName();
            item.mine = sender != null && sender.getEntityID() != null && sender.getEntityID().equals(currentUserEntityId);
            item.reactions = message.getReactionEmojis(currentUserEntityId);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MessageListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : View.inflate(activity, R.layout.chat_sdk_row_message, null);
        final MessageListItem item = items.get(position);
        ((TextView) row.findViewById(R.id.chat_sdk_txt_user_name)).setText(item.senderName);
        TextView content = row.findViewById(R.id.chat_sdk_txt_content);
        ChatBubbleImageView image = row.findViewById(R.id.chat_sdk_image);
        if (item.type == TYPE_IMAGE && item.text != null) {
            content.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setImageInfo(item.entityId, item.text);
            Uri uri = Uri.parse(item.text);
            if ("file".equals(uri.getScheme())) image.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
            else Glide.with(activity).load(item.text).into(image);
        } else {
            image.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText(item.text);
        }
        ((TextView) row.findViewById(R.id.chat_sdk_txt_time)).setText(
                item.date == null ? "" : DateFormat.getTimeInstance(DateFormat.SHORT).format(item.date));
        LinearLayout reactions = row.findViewById(R.id.chat_sdk_reactions);
        reactions.removeAllViews();
        for (BMessage.BReactionEmoji emoji : item.reactions) {
            reactions.addView(new EmojiView(activity, emoji, item.entityId).getRootView());
        }
        reactions.addView(new AddEmojiView(activity, item, this).getRootView());
        row.setOnLongClickListener(item.mine ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.chat_sdk_delete_message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventBus.getDefault().post(new DeleteMessageEvent(item.entityId));
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return true;
            }
        } : null);
        return row;
    }

    /** Offers the reactions; picking one the user already gave takes it back. */
    @Override
    public void onClickAddEmojiView(final MessageListItem item) {
        final String[] keys = BFirebaseDefines.emojiMapping.keySet().toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.chat_sdk_add_reaction)
                .setItems(keys, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean reacted = false;
                        for (BMessage.BReactionEmoji emoji : item.reactions) {
                            if (emoji.getEmojiKey().equals(keys[which])) reacted = emoji.isCurrentUserHasReacted();
                        }
                        EventBus.getDefault().post(new ChangeReactionEvent(item.entityId, keys[which], reacted, activity));
                    }
                })
                .show();
    }
}
