/*
 * Holds one scoring entry as strings: the event, goal and goal type, the interval, the scorer and
 * up to two assisting players (each as id, name and number), a status, both scores and a timer
 * with its direction. The class is final and has only getters and setters and no constructor.
 * Every field therefore starts null, including those marked @NonNull, so callers must set the
 * non-null fields before reading them.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ScorerBean extends Bean
{
    /**
     * The androidx nullness annotations are build-time hints for lint and Kotlin callers; nothing
     * in this class checks them at runtime.
     */
    @NonNull
    private String eventId;
    @NonNull
    private String goal;
    /**
     * The scorer's id, name and number are each nullable on their own, and nothing here keeps the
     * three in step.
     */
    @Nullable
    private String goalPlayerId;
    @Nullable
    private String goalPlayerName;
    @Nullable
    private String goalPlayerNumber;
    /**
     * goalType and goalTypeId are stored separately and are not cross-checked, so setting one does
     * not update the other. The same holds for interval and intervalId.
     */
    @NonNull
    private String goalType;
    @NonNull
    private String goalTypeId;
    @NonNull
    private String interval;
    @NonNull
    private String intervalId;
    /**
     * The first and second assistant trios follow the same nullable pattern as the scorer. Nothing
     * enforces order, so a second assistant may be set with no first.
     */
    @Nullable
    private String firstAssistantPlayerId;
    @Nullable
    private String firstAssistantPlayerName;
    @Nullable
    private String firstAssistantPlayerNumber;
    @Nullable
    private String secondAssistantPlayerId;
    @Nullable
    private String secondAssistantPlayerName;
    @Nullable
    private String secondAssistantPlayerNumber;
    @NonNull
    private String status;
    /**
     * Scores are kept as String, so any arithmetic or comparison needs parsing by the caller; as
     * text, "10" sorts before "9".
     */
    @NonNull
    private String themScore;
    @NonNull
    private String timer;
    /**
     * A free string; nothing here restricts it to particular values or ties it to how timer is
     * read.
     */
    @NonNull
    private String timerDirection;
    @NonNull
    private String usScore;

    @NonNull
    public String getEventId() {
        return eventId;
    }

    @Nullable
    public String getFirstAssistantPlayerId() {
        return firstAssistantPlayerId;
    }

    @Nullable
    public String getFirstAssistantPlayerName() {
        return firstAssistantPlayerName;
    }

    @Nullable
    public String getFirstAssistantPlayerNumber() {
        return firstAssistantPlayerNumber;
    }

    @NonNull
    public String getGoal() {
        return goal;
    }

    @Nullable
    public String getGoalPlayerId() {
        return goalPlayerId;
    }

    @Nullable
    public String getGoalPlayerName() {
        return goalPlayerName;
    }

    @Nullable
    public String getGoalPlayerNumber() {
        return goalPlayerNumber;
    }

    @NonNull
    public String getGoalType() {
        return goalType;
    }

    @NonNull
    public String getGoalTypeId() {
        return goalTypeId;
    }

    @NonNull
    public String getInterval() {
        return interval;
    }

    @NonNull
    public String getIntervalId() {
        return intervalId;
    }

    @Nullable
    public String getSecondAssistantPlayerId() {
        return secondAssistantPlayerId;
    }

    @Nullable
    public String getSecondAssistantPlayerName() {
        return secondAssistantPlayerName;
    }

    @Nullable
    public String getSecondAssistantPlayerNumber() {
        return secondAssistantPlayerNumber;
    }

    @NonNull
    public String getStatus() {
        return status;
    }

    public String getThemScore() {
        return themScore;
    }

    @NonNull
    public String getTimer() {
        return timer;
    }

    @NonNull
    public String getTimerDirection() {
        return timerDirection;
    }

    public String getUsScore() {
        return usScore;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public void setFirstAssistantPlayerId(@Nullable String firstAssistantPlayerId) {
        this.firstAssistantPlayerId = firstAssistantPlayerId;
    }

    public void setFirstAssistantPlayerName(@Nullable String firstAssistantPlayerName) {
        this.firstAssistantPlayerName = firstAssistantPlayerName;
    }

    public void setFirstAssistantPlayerNumber(@Nullable String firstAssistantPlayerNumber) {
        this.firstAssistantPlayerNumber = firstAssistantPlayerNumber;
    }

    public void setGoal(@NonNull String goal) {
        this.goal = goal;
    }

    public void setGoalPlayerId(@Nullable String goalPlayerId) {
        this.goalPlayerId = goalPlayerId;
    }

    public void setGoalPlayerName(@Nullable String goalPlayerName) {
        this.goalPlayerName = goalPlayerName;
    }

    public void setGoalPlayerNumber(@Nullable String goalPlayerNumber) {
        this.goalPlayerNumber = goalPlayerNumber;
    }

    public void setGoalType(@NonNull String goalType) {
        this.goalType = goalType;
    }

    public void setGoalTypeId(@NonNull String goalTypeId) {
        this.goalTypeId = goalTypeId;
    }

    public void setInterval(@NonNull String interval) {
        this.interval = interval;
    }

    public void setIntervalId(@NonNull String intervalId) {
        this.intervalId = intervalId;
    }

    public void setSecondAssistantPlayerId(@Nullable String secondAssistantPlayerId) {
        this.secondAssistantPlayerId = secondAssistantPlayerId;
    }

    public void setSecondAssistantPlayerName(@Nullable String secondAssistantPlayerName) {
        this.secondAssistantPlayerName = secondAssistantPlayerName;
    }

    public void setSecondAssistantPlayerNumber(@Nullable String secondAssistantPlayerNumber) {
        this.secondAssistantPlayerNumber = secondAssistantPlayerNumber;
    }

    public void setStatus(@NonNull String status) {
        this.status = status;
    }

    public void setThemScore(@NonNull String themScore) {
        this.themScore = themScore;
    }

    public void setTimer(@NonNull String timer) {
        this.timer = timer;
    }

    public void setTimerDirection(@NonNull String timerDirection) {
        this.timerDirection = timerDirection;
    }

    public void setUsScore(@NonNull String usScore) {
        this.usScore = usScore;
    }
}
