package com.ralberia.chatsdk.dao;

import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.dao.entities.BThreadEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the small replacement for the chat SDK core: a chat thread as stored locally (copied
 * from threads/&lt;id&gt;/details and .../users). The live-score fields are the thread's metadata,
 * kept under details/meta with the keys below; getMetadata() is null while there is none.
 */
public class BThread extends BThreadEntity {

    static final String TIMER = "timer", TIMER_DIRECTION = "timer-direction", TIMER_STATE = "timer-state",
            TEAM_US = "team-us", SCORE_US = "score-us", FOUL_US = "foul-us", TEAM_THEM = "team-them",
            SCORE_THEM = "score-them", FOUL_THEM = "foul-them", BALL = "ball", STRIKE = "strike", OUT = "out",
            BONUS = "bonus", FIRST_BASE = "first-base", SECOND_BASE = "second-base", THIRD_BASE = "third-base",
            INTERVAL = "interval", STATE = "state", VIDEO_URL = "video-url", STREAMER_IDS = "streamer-ids",
            SERVING_BALL = "serving-ball", UPDATED_AT = "updated-at", UPDATED_FIREBASE_ID = "updated-firebase-id";

    private Long id;
    private String entityID;
    private String name;
    private Integer type;
    private Date creationDate;
    private String creatorEntityId;
    private String rootKey;
    private String apiKey;
    private final Map<String, String> meta = new LinkedHashMap<>();
    private String chatType;
    private String channels;
    private String allChannels;
    private String userIds;
    private Date lastMessageAdded;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String displayName() {
        return name == null ? "" : name;
    }

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public void setType(Integer type) {
        this.type = type;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreatorEntityId() {
        return creatorEntityId;
    }

    public void setCreatorEntityId(String creatorEntityId) {
        this.creatorEntityId = creatorEntityId;
    }

    public void setCreator(BUser creator) {
        this.creatorEntityId = creator == null ? null : creator.getEntityID();
    }

    public String getRootKey() {
        return rootKey;
    }

    public void setRootKey(String rootKey) {
        this.rootKey = rootKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    // ---- members ----

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    private List<String> userIdList() {
        List<String> ids = new ArrayList<>();
        if (userIds != null && !userIds.isEmpty()) ids.addAll(Arrays.asList(userIds.split(",")));
        return ids;
    }

    /** Records a member by entity id; true when it was not one yet. */
    public boolean addUser(String userEntityId) {
        List<String> ids = userIdList();
        if (ids.contains(userEntityId)) return false;
        ids.add(userEntityId);
        userIds = String.join(",", ids);
        return true;
    }

    @Override
    public List<BUser> getUsers() {
        List<BUser> users = new ArrayList<>();
        for (String id : userIdList()) {
            BUser user = DaoCore.fetchEntityWithEntityID(BUser.class, id);
            if (user != null) users.add(user);
        }
        return users;
    }

    @Override
    public boolean hasUser(BUser user) {
        return user != null && userIdList().contains(user.getEntityID());
    }

    // ---- messages ----

    @Override
    public List<BMessage> getMessagesWithOrder(int order) {
        if (id == null) return new ArrayList<>();
        de.greenrobot.dao.query.QueryBuilder<BMessage> qb = DaoCore.daoSession.getBMessageDao().queryBuilder()
                .where(BMessageDao.Properties.ThreadDaoId.eq(id));
        if (order == DaoCore.ORDER_DESC) qb.orderDesc(BMessageDao.Properties.Date);
        else qb.orderAsc(BMessageDao.Properties.Date);
        return qb.list();
    }

    @Override
    public Date lastMessageAdded() {
        return lastMessageAdded;
    }

    public void setLastMessageAdded(Date lastMessageAdded) {
        this.lastMessageAdded = lastMessageAdded;
    }

    // ---- channels and chat type ----

    @Override
    public String getChannels() {
        return channels;
    }

    @Override
    public void setChannels(String channels) {
        this.channels = channels;
    }

    @Override
    public String getChatType() {
        return chatType;
    }

    @Override
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    @Override
    public String getAllChannels() {
        return allChannels;
    }

    @Override
    public void setAllChannels(String allChannels) {
        this.allChannels = allChannels;
    }

    // ---- metadata ----

    /** The metadata as JSON, or null when the thread has none. */
    public String getMetadata() {
        return meta.isEmpty() ? null : new JSONObject(meta).toString();
    }

    public void setMetadata(String json) {
        meta.clear();
        if (json == null) return;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                meta.put(key, o.getString(key));
            }
        } catch (JSONException e) {
            // an unreadable copy counts as no metadata
        }
    }

    /** The metadata as stored under details/meta. */
    public Map<String, String> getMetaMap() {
        return new LinkedHashMap<>(meta);
    }

    public void setMetaMap(Map<String, String> values) {
        meta.clear();
        if (values != null) meta.putAll(values);
    }

    private void putMeta(String key, String value) {
        if (value == null) meta.remove(key);
        else meta.put(key, value);
    }

    @Override public String getMetaTimer() { return meta.get(TIMER); }
    @Override public void setMetaTimer(String v) { putMeta(TIMER, v); }
    @Override public String getMetaTimerDirection() { return meta.get(TIMER_DIRECTION); }
    @Override public void setMetaTimerDirection(String v) { putMeta(TIMER_DIRECTION, v); }
    @Override public String getMetaTimerSate() { return meta.get(TIMER_STATE); }
    @Override public void setMetaTimerSate(String v) { putMeta(TIMER_STATE, v); }
    @Override public String getMetaTeamUs() { return meta.get(TEAM_US); }
    @Override public void setMetaTeamUs(String v) { putMeta(TEAM_US, v); }
    @Override public String getMetaScoreUs() { return meta.get(SCORE_US); }
    @Override public void setMetaScoreUs(String v) { putMeta(SCORE_US, v); }
    @Override public String getMetaFoulUs() { return meta.get(FOUL_US); }
    @Override public void setMetaFoulUs(String v) { putMeta(FOUL_US, v); }
    @Override public String getMetaTeamThem() { return meta.get(TEAM_THEM); }
    @Override public void setMetaTeamThem(String v) { putMeta(TEAM_THEM, v); }
    @Override public String getMetaScoreThem() { return meta.get(SCORE_THEM); }
    @Override public void setMetaScoreThem(String v) { putMeta(SCORE_THEM, v); }
    @Override public String getMetaFoulThem() { return meta.get(FOUL_THEM); }
    @Override public void setMetaFoulThem(String v) { putMeta(FOUL_THEM, v); }
    @Override public String getMetaBall() { return meta.get(BALL); }
    @Override public void setMetaBall(String v) { putMeta(BALL, v); }
    @Override public String getMetaStrike() { return meta.get(STRIKE); }
    @Override public void setMetaStrike(String v) { putMeta(STRIKE, v); }
    @Override public String getMetaOut() { return meta.get(OUT); }
    @Override public void setMetaOut(String v) { putMeta(OUT, v); }
    @Override public String getMetaBonus() { return meta.get(BONUS); }
    @Override public void setMetaBonus(String v) { putMeta(BONUS, v); }
    @Override public String getMetaFirstBase() { return meta.get(FIRST_BASE); }
    @Override public void setMetaFirstBase(String v) { putMeta(FIRST_BASE, v); }
    @Override public String getMetaSecondBase() { return meta.get(SECOND_BASE); }
    @Override public void setMetaSecondBase(String v) { putMeta(SECOND_BASE, v); }
    @Override public String getMetaThirdBase() { return meta.get(THIRD_BASE); }
    @Override public void setMetaThirdBase(String v) { putMeta(THIRD_BASE, v); }
    @Override public String getMetaInterval() { return meta.get(INTERVAL); }
    @Override public void setMetaInterval(String v) { putMeta(INTERVAL, v); }
    @Override public String getMetaState() { return meta.get(STATE); }
    @Override public void setMetaState(String v) { putMeta(STATE, v); }
    @Override public String getMetaVideoUrl() { return meta.get(VIDEO_URL); }
    @Override public void setMetaVideoUrl(String v) { putMeta(VIDEO_URL, v); }
    @Override public String getMetaStreamerIds() { return meta.get(STREAMER_IDS); }
    @Override public void setMetaStreamerIds(String v) { putMeta(STREAMER_IDS, v); }
    @Override public String getMetaServingBall() { return meta.get(SERVING_BALL); }
    @Override public void setMetaServingBall(String v) { putMeta(SERVING_BALL, v); }
    @Override public String getMetaUpdatedAt() { return meta.get(UPDATED_AT); }
    @Override public void setMetaUpdatedAt(String v) { putMeta(UPDATED_AT, v); }
    @Override public String getMetaUpdatedFirebaseId() { return meta.get(UPDATED_FIREBASE_ID); }
    @Override public void setMetaUpdatedFirebaseId(String v) { putMeta(UPDATED_FIREBASE_ID, v); }

    @Override
    public String toString() {
        return "BThread " + entityID + " (" + name + ")";
    }
}
