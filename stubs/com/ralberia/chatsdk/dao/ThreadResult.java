package com.ralberia.chatsdk.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the small replacement for the chat SDK core: what the live game chat needs to know of
 * its event, read from the sport details of the thread (periods, score board style, closed state,
 * the texts to share a stream, streaming and scoring flags). Passed to the chat as an extra.
 */
public class ThreadResult implements Serializable {

    private final ArrayList<String> periodList;
    private final String scoreBoardStyle;
    private final String eventName;
    private final boolean completed;
    private final String intervalLable;
    private final String title;
    private final String body;
    private final String eventId;
    private final boolean teamLiveStreamEnable;
    private final String embedUrl;
    private final boolean showScorer;
    private final ArrayList<String> periodIds;
    private int teamId;

    public ThreadResult(ArrayList<String> periodList, String scoreBoardStyle, String eventName, boolean completed,
                        String intervalLable, String title, String body, String eventId, boolean teamLiveStreamEnable,
                        String embedUrl, boolean showScorer, ArrayList<String> periodIds) {
        this.periodList = periodList;
        this.scoreBoardStyle = scoreBoardStyle;
        this.eventName = eventName;
        this.completed = completed;
        this.intervalLable = intervalLable;
        this.title = title;
        this.body = body;
        this.eventId = eventId;
        this.teamLiveStreamEnable = teamLiveStreamEnable;
        this.embedUrl = embedUrl;
        this.showScorer = showScorer;
        this.periodIds = periodIds;
    }

    public List<String> getPeriodList() {
        return periodList;
    }

    public String getScoreBoardStyle() {
        return scoreBoardStyle;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getIntervalLable() {
        return intervalLable;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getEventId() {
        return eventId;
    }

    public boolean isTeamLiveStreamEnable() {
        return teamLiveStreamEnable;
    }

    public String getEmbedUrl() {
        return embedUrl;
    }

    public boolean isShowScorer() {
        return showScorer;
    }

    public ArrayList<String> getPeriodIds() {
        return periodIds;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
}
