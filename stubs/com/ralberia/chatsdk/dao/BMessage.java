package com.ralberia.chatsdk.dao;

import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.dao.entities.Entity;
import com.ralberia.chatsdk.network.BFirebaseDefines;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the small replacement for the chat SDK core: a message of a thread as stored locally
 * (copied from threads/&lt;thread&gt;/messages/&lt;id&gt;). Types: 0 text, 1 location, 2 image,
 * 3 score, 4 period. Reactions are kept as the JSON of meta/reactions: {emoji: {user id: time}}.
 */
public class BMessage extends Entity {

    private Long id;
    private String entityID;
    private Date date;
    private String text;
    private int type;
    private Long threadDaoId;
    private Long sender;
    private String reactions;

    /** One reaction shown under a message: the emoji, how many gave it, and whether the user did. */
    public static class BReactionEmoji {
        private final String emojiKey;
        private final int count;
        private final boolean currentUserHasReacted;

        BReactionEmoji(String emojiKey, int count, boolean currentUserHasReacted) {
            this.emojiKey = emojiKey;
            this.count = count;
            this.currentUserHasReacted = currentUserHasReacted;
        }

        public String getEmojiKey() {
            return emojiKey;
        }

        public String getCount() {
            return String.valueOf(count);
        }

        public boolean isCurrentUserHasReacted() {
            return currentUserHasReacted;
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getEntityID() {
        return entityID;
    }

    @Override
    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getThreadDaoId() {
        return threadDaoId;
    }

    public void setThreadDaoId(Long threadDaoId) {
        this.threadDaoId = threadDaoId;
    }

    public Long getSender() {
        return sender;
    }

    public void setSender(Long sender) {
        this.sender = sender;
    }

    public String getReactions() {
        return reactions;
    }

    public void setReactions(String reactions) {
        this.reactions = reactions;
    }

    public BUser getBUserSender() {
        return sender == null ? null : DaoCore.daoSession.getBUserDao().load(sender);
    }

    public BThread getThread() {
        return threadDaoId == null ? null : DaoCore.daoSession.getBThreadDao().load(threadDaoId);
    }

    /** The reactions that have a picture, in the database's key order. */
    public List<BReactionEmoji> getReactionEmojis(String currentUserEntityId) {
        List<BReactionEmoji> list = new ArrayList<>();
        if (reactions == null) return list;
        try {
            JSONObject all = new JSONObject(reactions);
            for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String emoji = keys.next();
                JSONObject users = all.optJSONObject(emoji);
                if (users == null || users.length() == 0 || !BFirebaseDefines.emojiMapping.containsKey(emoji)) continue;
                list.add(new BReactionEmoji(emoji, users.length(), currentUserEntityId != null && users.has(currentUserEntityId)));
            }
        } catch (JSONException e) {
            // a malformed copy shows no reactions
        }
        return list;
    }

    @Override
    public String toString() {
        return "BMessage " + entityID + " [" + type + "] " + text;
    }
}
