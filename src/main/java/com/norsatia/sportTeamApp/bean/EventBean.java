/*
 * Holds one schedule entry's data in mutable fields exposed through plain getters and setters,
 * with no validation and no value derived from another. Most fields are protected, so subclasses
 * and classes in this package can read them without the accessors, while the four private fields
 * are reached only through methods. The beanType field, limited by the BEAN_TYPE annotation to
 * EVENT_TYPE or MONTH_TYPE, tags each instance as one of two kinds. getGameResults is the only
 * accessor with logic: it creates its list on first use. Related values such as eventStatus and
 * status are stored separately, so setting one never updates the other.
 */
package com.norsatia.sportTeamApp.bean;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventBean extends Bean {

    /**
     * Allowed values for beanType. Because an int field starts at 0, a bean whose setBeanType was
     * never called reads as EVENT_TYPE.
     */
    public static final int EVENT_TYPE = 0;
    public static final int MONTH_TYPE = 1;
    /**
     * Public, static and not final, so an assignment anywhere changes the value every caller in
     * the process sees; being a String, it should be compared with equals rather than ==.
     */
    public static String ONLINE_MEETING_ID = "10";
    /**
     * These four fields are private, unlike the rest, so subclasses reach them only through their
     * getters and setters.
     */
    private AssociationScoreBean associationScore;
    private LocationBean locationBean;
    /**
     * Null until getGameResults or setGameResults runs; reading it through getGameResults avoids
     * seeing the null.
     */
    private List<GameResultBean> mGameResults;
    @Nullable
    private String mGamesheetUrl;

    protected String arrive;
    protected String arriveDescription;
    protected String associationEventId;
    protected String associationName;

    protected String availabilityNote;
    /**
     * Kept as an int here, whereas EventWaiverBean stores its availableForCompletion as a String,
     * so copying between the two needs a conversion.
     */
    protected int availableForCompletion;
    protected String availableOnReportText;
    protected String availableOnText;

    /**
     * The annotation lets lint flag direct assignments of values other than EVENT_TYPE (0) or
     * MONTH_TYPE (1) to this field.
     */
    @BEAN_TYPE
    protected int beanType;

    /**
     * Primitive flags default to false, so a permission that was never set reads the same as one
     * that was denied.
     */
    protected boolean canEdit;
    protected boolean canGroupChat;
    protected boolean canSubmitToLeague;
    /**
     * This count and the other int counts default to 0, which cannot be told apart from an
     * explicit zero; nothing in this class keeps them non-negative or consistent with each other.
     */
    protected int connectedToPlayersCount;
    protected boolean countRecord;
    protected String duration;
    protected String endDate;
    /**
     * Dates and times are all Strings that this class never parses, so their format is whatever
     * the setter was given; startDate, eventDate and eventFullDate are independent fields that are
     * not kept in step.
     */
    protected String eventDate;
    protected String eventDayNumber;
    protected String eventDayOfWeek;
    protected String eventEndTime;
    protected String eventFullDate;
    protected String eventMonth;
    protected String eventStartTime;
    protected String eventStatus;
    protected String eventTitle;
    protected String eventType;
    protected String eventTypeId;
    protected String fullAddress;
    protected String gameAccessCode;
    protected String groupBookingUrl;
    protected String groupChatThreadId;
    protected boolean hasParentEventId;
    /**
     * A Boolean wrapper rather than a primitive, so it has three states and is null until set;
     * unboxing it directly, as in if (getHasHotelRequest()), throws NullPointerException when it
     * is null.
     */
    protected Boolean hasHotelRequest;
    protected String homeAway;
    /**
     * Declared as a raw HashMap; getHotelRequestData hands it out typed as HashMap<String, String>
     * with no runtime check, so a non-String entry would fail with ClassCastException only where a
     * caller reads it.
     */
    protected HashMap hotelRequestData;
    protected boolean live;
    protected String location;
    protected String locationId;

    protected int maxAttendees;
    protected int maxOccurrences;
    protected int myPlayersGoing;
    protected int myPlayersMaybe;
    protected int myPlayersNeedsAction;
    protected int myPlayersNotGoing;
    protected String note;

    /**
     * The meeting object, its description and the onlineMeetingType flag are set independently;
     * setting onlineMeeting changes neither the flag nor the description.
     */
    protected OnlineMeetingBean onlineMeeting;
    protected String onlineMeetingDescription;
    protected boolean onlineMeetingType;

    protected String opponentId;
    protected String opponentName;
    /**
     * Scores are Strings, null until set, so callers must parse ourScore and theirScore before
     * comparing or adding them.
     */
    protected String ourScore;

    protected String playByPlayGamesheetUrl;
    /**
     * These attendance tallies are Strings, while the myPlayers counts above are ints; for example
     * a playerGoing of "12" must be parsed before it can be added to myPlayersGoing.
     */
    protected String playerGoing;
    protected String playerMaybe;
    protected String playerNotGoing;
    protected String playerTotal;
    protected int playerWaiversAvailable;
    protected int playerWaiversCompleted;

    /**
     * The recurring flag is a separate field, so setting recurringType or recurringDescription
     * does not change it, and maxOccurrences stays 0 until its own setter runs.
     */
    protected String recurringDescription;
    protected String recurringType;
    protected int testEvent;
    protected String theirScore;
    protected String resultType;
    protected String scoreNote;
    protected String startDate;
    /**
     * Stored independently of startTime, so a bean can hold both a start time and startTbd set to
     * true.
     */
    protected boolean startTbd;
    protected String startTime;
    /**
     * Typed status, kept apart from the String eventStatus above; the class never syncs the two.
     */
    protected StatusType status;
    protected String submitStatsUrl;
    protected String submitToLeague;
    protected boolean recurring;
    protected boolean teamFan;
    protected boolean showCheckinButton;
    protected String result;
    protected boolean completed;

    /**
     * A Boolean wrapper like hasHotelRequest: null means never set, and auto-unboxing a null value
     * throws NullPointerException.
     */
    protected Boolean teamAdminCanEditEvent;
    protected String teamId;
    protected String teamName;
    protected String threadId;
    protected String title;
    protected String typeDescription;
    protected String viewStatsUrl;
    protected boolean lineupSet;
    protected String uniform;
    protected int unsetScoresCount;
    protected String waiverReportURL;
    protected String waiverURL;





    /**
     * Leaves every field at its Java default, null for objects and wrappers, 0 for ints and false
     * for booleans, so beanType starts as EVENT_TYPE and everything else is filled through
     * setters.
     */
    public EventBean(){}


    /**
     * When the field is null, creates a new ArrayList and stores it before returning, so later
     * calls return that same list and items a caller adds stay on the bean; for example, a bean
     * made with the no-argument constructor returns an empty list of size 0 on the first call and
     * that same instance on the second.
     */
    public List<GameResultBean> getGameResults() {
        if(mGameResults==null){
            mGameResults = new ArrayList<>();
        }
        return mGameResults;
    }

    public String getArrive() {
        return arrive;
    }

    public String getArriveDescription() {
        return arriveDescription;
    }

    public String getAssociationEventId() {
        return associationEventId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public AssociationScoreBean getAssociationScore() {
        return associationScore;
    }

    public String getAvailabilityNote() {
        return availabilityNote;
    }

    public int getAvailableForCompletion() {
        return availableForCompletion;
    }

    public String getAvailableOnReportText() {
        return availableOnReportText;
    }

    public String getAvailableOnText() {
        return availableOnText;
    }

    public int getBeanType() {
        return beanType;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public boolean getCanGroupChat() {
        return canGroupChat;
    }

    public boolean getCanSubmitToLeague() {
        return canSubmitToLeague;
    }

    public int getConnectedToPlayersCount() {
        return connectedToPlayersCount;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventDayNumber() {
        return eventDayNumber;
    }

    public String getEventDayOfWeek() {
        return eventDayOfWeek;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public String getEventFullDate() {
        return eventFullDate;
    }

    public String getEventMonth() {
        return eventMonth;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getGameAccessCode() {
        return gameAccessCode;
    }

    @Nullable
    public String getGamesheetUrl() {
        return mGamesheetUrl;
    }

    public String getGroupBookingUrl() {
        return groupBookingUrl;
    }

    public String getGroupChatThreadId() {
        return groupChatThreadId;
    }

    public Boolean getHasHotelRequest() {
        return hasHotelRequest;
    }

    public String getHomeAway() {
        return homeAway;
    }

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it change this bean;
     * returns null when no map was set.
     */
    public HashMap<String, String> getHotelRequestData() {
        return hotelRequestData;
    }

    public String getLocation() {
        return location;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public String getLocationId() {
        return locationId;
    }

    public int getMaxAttendees() {
        return maxAttendees;
    }

    public int getMaxOccurrences() {
        return maxOccurrences;
    }

    public int getMyPlayersGoing() {
        return myPlayersGoing;
    }

    public int getMyPlayersMaybe() {
        return myPlayersMaybe;
    }

    public int getMyPlayersNeedsAction() {
        return myPlayersNeedsAction;
    }

    public int getMyPlayersNotGoing() {
        return myPlayersNotGoing;
    }

    public String getNote() {
        return note;
    }

    public OnlineMeetingBean getOnlineMeeting() {
        return onlineMeeting;
    }

    public String getOnlineMeetingDescription() {
        return onlineMeetingDescription;
    }

    public String getOpponentId() {
        return opponentId;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public String getOurScore() {
        return ourScore;
    }

    @Nullable
    public String getPlayByPlayGamesheetUrl() {
        return playByPlayGamesheetUrl;
    }

    public String getPlayerGoing() {
        return playerGoing;
    }

    public String getPlayerMaybe() {
        return playerMaybe;
    }

    public String getPlayerNotGoing() {
        return playerNotGoing;
    }

    public String getPlayerTotal() {
        return playerTotal;
    }

    public int getPlayerWaiversAvailable() {
        return playerWaiversAvailable;
    }

    public int getPlayerWaiversCompleted() {
        return playerWaiversCompleted;
    }

    public String getRecurringDescription() {
        return recurringDescription;
    }

    public String getRecurringType() {
        return recurringType;
    }

    public String getResult() {
        return result;
    }

    public String getResultType() {
        return resultType;
    }

    public String getScoreNote() {
        return scoreNote;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean getStartTbd() {
        return startTbd;
    }

    public String getStartTime() {
        return startTime;
    }

    public StatusType getStatus() {
        return status;
    }

    public String getSubmitStatsUrl() {
        return submitStatsUrl;
    }

    public String getSubmitToLeague() {
        return submitToLeague;
    }

    public Boolean getTeamAdminCanEditEvent() {
        return teamAdminCanEditEvent;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getTestEvent() {
        return testEvent;
    }

    public String getTheirScore() {
        return theirScore;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public String getUniform() {
        return uniform;
    }

    public int getUnsetScoresCount() {
        return unsetScoresCount;
    }

    public String getViewStatsUrl() {
        return viewStatsUrl;
    }

    public String getWaiverReportURL() {
        return waiverReportURL;
    }

    public String getWaiverURL() {
        return waiverURL;
    }

    /**
     * completed is its own flag and is not derived from status, eventStatus or result.
     */
    public boolean isCompleted() {
        return completed;
    }

    public boolean isCountRecord() {
        return countRecord;
    }

    public boolean isHasParentEventId() {
        return hasParentEventId;
    }

    public boolean isLineupSet() {
        return lineupSet;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isOnlineMeetingType() {
        return onlineMeetingType;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public boolean isShowCheckinButton() {
        return showCheckinButton;
    }

    public boolean isTeamFan() {
        return teamFan;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public void setArriveDescription(String arriveDescription) {
        this.arriveDescription = arriveDescription;
    }

    public void setAssociationEventId(String associationEventId) {
        this.associationEventId = associationEventId;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    public void setAssociationScore(AssociationScoreBean associationScore) {
        this.associationScore = associationScore;
    }

    public void setAvailabilityNote(String availabilityNote) {
        this.availabilityNote = availabilityNote;
    }

    public void setAvailableForCompletion(int availableForCompletion) {
        this.availableForCompletion = availableForCompletion;
    }

    public void setAvailableOnReportText(String availableOnReportText) {
        this.availableOnReportText = availableOnReportText;
    }

    public void setAvailableOnText(String availableOnText) {
        this.availableOnText = availableOnText;
    }

    /**
     * Takes a plain int, so the BEAN_TYPE lint check does not cover values passed here; passing
     * EVENT_TYPE or MONTH_TYPE keeps the field within its two allowed values.
     */
    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * Takes a Boolean but stores it into a primitive boolean, so passing null unboxes it and
     * throws NullPointerException; the other boolean setters take primitives.
     */
    public void setCanGroupChat(Boolean canGroupChat) {
        this.canGroupChat = canGroupChat;
    }

    public void setCanSubmitToLeague(boolean canSubmitToLeague) {
        this.canSubmitToLeague = canSubmitToLeague;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setConnectedToPlayersCount(int connectedToPlayersCount) {
        this.connectedToPlayersCount = connectedToPlayersCount;
    }

    public void setCountRecord(boolean countRecord) {
        this.countRecord = countRecord;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDayNumber(String eventDayNumber) {
        this.eventDayNumber = eventDayNumber;
    }

    public void setEventDayOfWeek(String eventDayOfWeek) {
        this.eventDayOfWeek = eventDayOfWeek;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public void setEventFullDate(String eventFullDate) {
        this.eventFullDate = eventFullDate;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setGameAccessCode(String gameAccessCode) {
        this.gameAccessCode = gameAccessCode;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getGameResults;
     * passing null makes the next getGameResults call create and store a fresh empty list.
     */
    public void setGameResults(List<GameResultBean> mGameResults) {
        this.mGameResults = mGameResults;
    }

    public void setGamesheetUrl(@Nullable String mGamesheetUrl) {
        this.mGamesheetUrl = mGamesheetUrl;
    }

    public void setGroupBookingUrl(String groupBookingUrl) {
        this.groupBookingUrl = groupBookingUrl;
    }

    public void setGroupChatThreadId(String groupChatThreadId) {
        this.groupChatThreadId = groupChatThreadId;
    }

    public void setHasHotelRequest(Boolean hasHotelRequest) {
        this.hasHotelRequest = hasHotelRequest;
    }

    public void setHasParentEventId(boolean hasParentEventId) {
        this.hasParentEventId = hasParentEventId;
    }

    public void setHomeAway(String homeAway) {
        this.homeAway = homeAway;
    }

    /**
     * Keeps the map reference passed in, so the caller and this bean then share one map.
     */
    public void setHotelRequestData(HashMap<String, String> hotelRequestData) {
        this.hotelRequestData = hotelRequestData;
    }

    public void setLineupSet(boolean lineupSet) {
        this.lineupSet = lineupSet;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMaxAttendees(int maxAttendees) {
        this.maxAttendees = maxAttendees;
    }

    public void setMaxOccurrences(int maxOccurrences) {
        this.maxOccurrences = maxOccurrences;
    }

    public void setMyPlayersGoing(int myPlayersGoing) {
        this.myPlayersGoing = myPlayersGoing;
    }

    public void setMyPlayersMaybe(int myPlayersMaybe) {
        this.myPlayersMaybe = myPlayersMaybe;
    }

    public void setMyPlayersNeedsAction(int myPlayersNeedsAction) {
        this.myPlayersNeedsAction = myPlayersNeedsAction;
    }

    public void setMyPlayersNotGoing(int myPlayersNotGoing) {
        this.myPlayersNotGoing = myPlayersNotGoing;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnlineMeeting(OnlineMeetingBean onlineMeeting) {
        this.onlineMeeting = onlineMeeting;
    }

    public void setOnlineMeetingDescription(String onlineMeetingDescription) {
        this.onlineMeetingDescription = onlineMeetingDescription;
    }

    public void setOnlineMeetingType(boolean onlineMeetingType) {
        this.onlineMeetingType = onlineMeetingType;
    }

    public void setOpponentId(String opponentId) {
        this.opponentId = opponentId;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public void setOurScore(String ourScore) {
        this.ourScore = ourScore;
    }

    public void setPlayByPlayGamesheetUrl(String playByPlayGamesheetUrl) {
        this.playByPlayGamesheetUrl = playByPlayGamesheetUrl;
    }

    public void setPlayerGoing(String playerGoing) {
        this.playerGoing = playerGoing;
    }

    public void setPlayerMaybe(String playerMaybe) {
        this.playerMaybe = playerMaybe;
    }

    public void setPlayerNotGoing(String playerNotGoing) {
        this.playerNotGoing = playerNotGoing;
    }

    public void setPlayerTotal(String playerTotal) {
        this.playerTotal = playerTotal;
    }

    public void setPlayerWaiversAvailable(int playerWaiversAvailable) {
        this.playerWaiversAvailable = playerWaiversAvailable;
    }

    public void setPlayerWaiversCompleted(int playerWaiversCompleted) {
        this.playerWaiversCompleted = playerWaiversCompleted;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public void setRecurringDescription(String recurringDescription) {
        this.recurringDescription = recurringDescription;
    }

    public void setRecurringType(String recurringType) {
        this.recurringType = recurringType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setScoreNote(String scoreNote) {
        this.scoreNote = scoreNote;
    }

    public void setShowCheckinButton(boolean showCheckinButton) {
        this.showCheckinButton = showCheckinButton;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTbd(boolean startTbd) {
        this.startTbd = startTbd;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    public void setSubmitStatsUrl(String submitStatsUrl) {
        this.submitStatsUrl = submitStatsUrl;
    }

    public void setSubmitToLeague(String submitToLeague) {
        this.submitToLeague = submitToLeague;
    }

    public void setTeamAdminCanEditEvent(Boolean teamAdminCanEditEvent) {
        this.teamAdminCanEditEvent = teamAdminCanEditEvent;
    }

    public void setTeamFan(boolean teamFan) {
        this.teamFan = teamFan;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTestEvent(int testEvent) {
        this.testEvent = testEvent;
    }

    public void setTheirScore(String theirScore) {
        this.theirScore = theirScore;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public void setUniform(String uniform) {
        this.uniform = uniform;
    }

    public void setUnsetScoresCount(int unsetScoresCount) {
        this.unsetScoresCount = unsetScoresCount;
    }

    public void setViewStatsUrl(String viewStatsUrl) {
        this.viewStatsUrl = viewStatsUrl;
    }

    public void setWaiverReportURL(String waiverReportURL) {
        this.waiverReportURL = waiverReportURL;
    }

    public void setWaiverURL(String waiverURL) {
        this.waiverURL = waiverURL;
    }




    /**
     * Retention SOURCE drops the annotation at compile time, so only lint and the IDE enforce it;
     * at runtime any int can still reach beanType.
     */
    @IntDef(value = {EVENT_TYPE,MONTH_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BEAN_TYPE{

    }

}
