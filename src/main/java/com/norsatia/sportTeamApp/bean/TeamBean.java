/*
 * Holds one team's profile, location, role flags, permission flags and per-feature notification
 * counters, and turns them into badge strings and nested string-keyed maps. Setters fill the
 * fields. getConnectBadgeCount and getEventBadgeCount sum or cap the counters into display text,
 * and the connect count also pulls unread chat messages from the ChatManager singleton.
 * toDictionary builds the full map from getTeamDictionary, getPermissionsDictionary,
 * getSeasonsArray and getCurrencyDictionary, plus the partner and team-user beans' own
 * toDictionary output. The partner bean, team-user bean and season list must all be set before
 * toDictionary is called.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.util.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamBean extends Bean {

    /**
     * Adds the unread chat count from ChatManager to seven stored counters and turns the total
     * into badge text. A total of zero or less gives an empty string, so no badge shows. For
     * example, 3 chat plus 2 photo gives "5", and a total of 150 gives "99+". The chat count comes
     * from ChatManager, not from the chatNotifications field.
     */
    public String getConnectBadgeCount() {
        int totalCount = 0;
        // ChatManager is passed this bean, so the unread chat count is looked up per team each
        // time the badge is read.
        totalCount = totalCount + ChatManager.getInstance().getUnreadChatMessages(this);
        totalCount = totalCount + photoNotifications;
        totalCount = totalCount + documentNotifications;
        totalCount = totalCount + pollNotifications;
        totalCount = totalCount + checklistNotifications;
        totalCount = totalCount + challengeNotifications;
        totalCount = totalCount + emailNotifications;
        totalCount = totalCount + fundraisingNotifications;
        // Starts empty, so the badge stays blank unless the total is positive.
        String badgeString = "";
        if (totalCount > 0) {
            badgeString = String.format("%d", totalCount);
            // Caps the text so a badge never shows more than two digits. A total of exactly 99
            // still prints "99".
            if (totalCount > 99)
                badgeString = "99+";
        }
        return badgeString;
    }

    /**
     * Fans never get the unread marker, whatever their counters hold. Otherwise it returns true as
     * soon as any of six counters is positive. Chat and fundraising counts play no part here, so
     * this can return false while getConnectBadgeCount shows a number.
     */
    public boolean hasUnreadConnect() {
        if (isTeamFan())
            return false;
        if (emailNotifications > 0)
            return true;
        if (photoNotifications > 0)
            return true;
        if (pollNotifications > 0)
            return true;
        if (checklistNotifications > 0)
            return true;
        if (documentNotifications > 0)
            return true;
        if (challengeNotifications > 0)
            return true;
        return false;
    }

    /**
     * Unlike the connect badge, a zero count is formatted as "0" rather than left blank, and a
     * negative count is printed as is. For example, 0 gives "0", 42 gives "42" and 120 gives
     * "99+".
     */
    public String getEventBadgeCount() {
        int totalCount = eventNotifications;
        String badgeString = String.format("%d", totalCount);
        if (totalCount > 99)
            badgeString = "99+";
        return badgeString;
    }

    /**
     * Checks the role flags in a fixed order: owner, then admin, then fan. The first true flag
     * wins, so a bean with both owner and admin set reports "team_owner". If no flag is set, it
     * falls back to "team_guest".
     */
    public String getPermissionGroup() {
        if (teamOwner)
            return "team_owner";
        if (teamAdmin)
            return "team_admin";
        if (teamFan)
            return "team_fan";
        return "team_guest";
    }

    /**
     * Uses the same owner, admin, fan, guest order as getPermissionGroup, so the id and the group
     * name always agree. If you change the order in one method, change it in the other too.
     */
    public String getPermissionGroupId() {
        if (teamOwner)
            return "1";
        if (teamAdmin)
            return "2";
        if (teamFan)
            return "16";
        return "5";
    }

    /**
     * Each capability flag is sent as the string "1" or "0" rather than a boolean, together with
     * the group id from getPermissionGroupId.
     */
    public Map<String, Object> getPermissionsDictionary() {
        Map<String, Object> permissionsMap = new HashMap<String, Object>();
        permissionsMap.put("add", canAdd ? "1" : "0");
        permissionsMap.put("delete", canDelete ? "1" : "0");
        permissionsMap.put("edit", canEdit ? "1" : "0");
        permissionsMap.put("view", canView ? "1" : "0");
        permissionsMap.put("permission_group_id", getPermissionGroupId());
        return permissionsMap;
    }

    /**
     * Converts each season bean to its own map, keeping list order. associationSeasons must not be
     * null here, or the size() call throws a NullPointerException.
     */
    public List<Map<String, Object>> getSeasonsArray() {
        List<Map<String, Object>> seasonsArray = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < associationSeasons.size(); i++) {
            AssociationSeasonBean bean = associationSeasons.get(i);
            seasonsArray.add(bean.toDictionary());
        }
        return seasonsArray;
    }

    /**
     * Flattens the team into one string-keyed map. Int values go through String.valueOf, so a
     * default id of 0 becomes "0". Booleans become "1" or "0". Other values, including the boxed
     * lat and lng, are stored as returned and may be null, which HashMap accepts.
     */
    public Map<String, Object> getTeamDictionary() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id",getId());
        map.put("name", getName());
        map.put("imageUrl", getImageUrl());
        map.put("logo", getTimeStamp());
        map.put("sport_type", getSport());
        map.put("sport_id", String.valueOf(getSportId()));
        map.put("thread_id", getThreadId());
        map.put("record", getRecord());
        map.put("division_structure", getDivisionStructure());
        map.put("create_team_league_name", getCreateTeamLeagueName());
        map.put("create_team_league_contact_name", getCreateTeamLeagueContactName());
        map.put("create_team_league_contact_email", getCreateTeamLeagueContactEmail());
        map.put("ical_webcal", getIcalWebcal());
        map.put("lat", getLat());
        map.put("lng", getLng());
        map.put("player_count", String.valueOf(getPlayerCount()));
        map.put("initials", getInitials());
        // Reads the score and stats flags through their final accessors, while later flags such as
        // hasChallenges are read straight from the fields. Either way the result is "1" or "0".
        map.put("scoring_enabled", this.isScoreEnable() ? "1" : "0");
        map.put("team_stats", this.isShowTeamStats() ? "1" : "0");
        map.put("country_name", getCountry());
        map.put("country", String.valueOf(getCountryId()));
        map.put("state_name", getState());
        map.put("state", String.valueOf(getStateId()));
        map.put("city", getCity());
        map.put("zip", getZip());
        map.put("timezone", getTimeZone());
        map.put("description", getTeamDescription());
        map.put("team_store_url", getStoreUrl());
        map.put("team_type", getTeamType());
        map.put("challenges", hasChallenges ? "1" : "0");
        map.put("join_team_code", getJoinCode());
        map.put("join_code_url", getJoinCodeUrl());
        map.put("association_id", String.valueOf(getAssociationId()));
        map.put("team_chat", chatEnabled ? "1" : "0");
        map.put("keeps_score", keepsScore ? "1" : "0");
        map.put("country_iso_code_2", getCountryIsoCode2());
        map.put("country_iso_code_3", getCountryIsoCode3());
        map.put("season_name", getSeasonName());
        return map;
    }

    /**
     * Groups the currency code and symbol under their own keys. Both values may be null if never
     * set.
     */
    public Map<String, Object> getCurrencyDictionary() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("currency", getCurrency());
        map.put("currency_symbol", getCurrencySymbol());
        return map;
    }

    /**
     * Calls toDictionary on partnerBean and teamUserBean without null checks, so both must be set
     * first, and associationSeasons must be non-null. The "PermissionGroup" entry is the name
     * string from getPermissionGroup, not a nested map.
     */
    public Map<String, Object> toDictionary() {
        Map<String, Object> dictionary = new HashMap<String, Object>();
        dictionary.put("Team", getTeamDictionary());
        dictionary.put("Permissions", getPermissionsDictionary());
        dictionary.put("Partner", partnerBean.toDictionary());
        dictionary.put("TeamUser", teamUserBean.toDictionary());
        dictionary.put("PermissionGroup", getPermissionGroup());
        // The "Seasons" key is left out entirely when the list is empty, so readers of this map
        // must treat a missing key as no seasons.
        if (associationSeasons.size() > 0)
            dictionary.put("Seasons", getSeasonsArray());
        dictionary.put("Currency", getCurrencyDictionary());
        return dictionary;
    }

    protected String logo;

    protected String primaryColor;

    protected String secondaryColor;

    protected String sport;

    protected String largeImageUrl;

    protected int sportId;

    protected String threadId;

    protected String record;

    protected String storeUrl;

    protected boolean freePlan;

    protected String teamType;

    protected int playerCount;

    protected String joinCode;

    protected String joinCodeUrl;

    /**
     * Stored and exposed through its accessors, but the connect badge takes its chat count from
     * ChatManager instead of this field.
     */
    protected int chatNotifications;

    /**
     * This and the following counters are per-feature unread totals. Apart from the event counter,
     * all feed getConnectBadgeCount, and six of them also feed hasUnreadConnect.
     */
    protected int emailNotifications;

    protected int photoNotifications;

    protected int documentNotifications;

    protected int pollNotifications;

    protected int checklistNotifications;

    /**
     * Read only by getEventBadgeCount and its own accessor. It is kept separate from the connect
     * badge total.
     */
    protected int eventNotifications;

    protected int challengeNotifications;

    protected int fundraisingNotifications;

    /**
     * Each season is serialized through its toDictionary in getSeasonsArray. setAssociationSeasons
     * stores the given list reference itself.
     */
    protected List<AssociationSeasonBean> associationSeasons;

    /**
     * Serialized under "TeamUser" by toDictionary, so it must be non-null before that call.
     */
    protected TeamUserBean teamUserBean;

    protected String referCode;

    protected String usesCovidHealthCheck;

    /**
     * The three role flags are read in precedence order owner, admin, fan by both permission
     * methods. teamFan also silences hasUnreadConnect.
     */
    protected boolean teamFan;

    protected boolean teamAdmin;

    protected boolean teamOwner;

    /**
     * Capability flags written as "1" or "0" strings by getPermissionsDictionary.
     */
    protected boolean canView;
    protected boolean canAdd;
    protected boolean canDelete;
    protected boolean canEdit;

    protected String createTeamLeagueName;
    protected String createTeamLeagueContactName;
    protected String createTeamLeagueContactEmail;
    protected String initials;
    protected String divisionStructure;
    protected String currentSeasonId;
    protected String icalWebcal;
    protected String googleCalUrl;

    /**
     * Written as "keeps_score" in the team map. This is separate from mScoreEnable, which is
     * written as "scoring_enabled".
     */
    protected boolean keepsScore;

    /**
     * Private, and reached only through getPartnerBen and setPartnerBen. toDictionary calls its
     * toDictionary without a null check.
     */
    private PartnerBean partnerBean;

    protected int associationId;

    protected String country;
    protected int countryId;
    protected String state;
    protected int stateId;
    protected String city;
    protected String zip;
    /**
     * Boxed Double rather than double, so an unset coordinate stays null and is placed in the team
     * map as null rather than 0.0.
     */
    private Double lat;
    private Double lng;
    protected String timeZone;

    protected String teamDescription;

    protected int badgeOffset = 0;


    //Score
    public final boolean isScoreEnable() {
        return mScoreEnable;
    }

    public final void setScoreEnable(boolean scoreEnable) {
        this.mScoreEnable = scoreEnable;
    }

    //Score
    public final boolean isShowTeamStats() {
        return mShowTeamStats;
    }

    public final void setShowTeamStats(boolean showTeamStats) {
        this.mShowTeamStats = showTeamStats;
    }

    /**
     * Written as "team_chat" in the team map.
     */
    private boolean chatEnabled;

    // Unread flags
    private boolean mUnreadMessage;
    /**
     * These unread flags are only stored and returned by their accessors. None of the badge or
     * dictionary methods here read them, so setting one does not change any badge text.
     */
    private boolean mUnreadAlbum;
    private boolean mUnreadDocument;
    private boolean mUnreadEvent;
    private boolean mUnreadChallenge;
    private boolean mUnreadPoll;
    private boolean mUnreadChecklist;
    private boolean mUnreadChatMessage;

    private boolean mScoreEnable;
    private boolean mShowTeamStats;

    /**
     * Written as "challenges" in the team map. It is independent of challengeNotifications, which
     * feeds the badges.
     */
    private boolean hasChallenges;

    /**
     * Written as "season_name" in the team map. It is stored apart from currentSeasonId and the
     * season list, so nothing here keeps them in step.
     */
    private String seasonName;

    /**
     * Plain state flag with its own accessors. No serialization method here includes it.
     */
    private boolean expanded;

    /**
     * Written under "country_iso_code_2" and "country_iso_code_3" alongside the numeric country id
     * and name.
     */
    private String countryIsoCode2;
    private String countryIsoCode3;

    /**
     * Read only by getCurrencyDictionary, which puts them under the "Currency" key of
     * toDictionary.
     */
    private String currency;
    private String currencySymbol;

    public int getAssociationId() {
        return associationId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in later calls to
     * getSeasonsArray and toDictionary.
     */
    public List<AssociationSeasonBean> getAssociationSeasons() {
        return associationSeasons;
    }

    public boolean getCanAdd() {
        return canAdd;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public boolean getCanView() {
        return canView;
    }

    public int getChallengeNotifications() {
        return challengeNotifications;
    }

    public int getChatNotifications() {
        return chatNotifications;
    }

    public int getChecklistNotifications() {
        return checklistNotifications;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getCountryId() {
        return countryId;
    }


    public String getCountryIsoCode2(){
        return countryIsoCode2;
    }

    public String getCountryIsoCode3(){
        return countryIsoCode3;
    }

    public String getCreateTeamLeagueContactEmail() {
        return createTeamLeagueContactEmail;
    }

    public String getCreateTeamLeagueContactName() {
        return createTeamLeagueContactName;
    }

    public String getCreateTeamLeagueName() {
        return createTeamLeagueName;
    }

    public String getCurrentSeasonId() {
        return currentSeasonId;
    }

    public String getDivisionStructure() {
        return divisionStructure;
    }

    public int getDocumentNotifications() {
        return documentNotifications;
    }

    public int getEmailNotifications() {
        return emailNotifications;
    }

    public int getEventNotifications() {
        return eventNotifications;
    }

    public int getFundraisingNotifications() {
        return fundraisingNotifications;
    }

    public String getGoogleCalUrl() {
        return googleCalUrl;
    }

    public String getIcalWebcal() {
        return icalWebcal;
    }

    public String getInitials() {
        return initials;
    }


    public String getJoinCode() {
        return joinCode;
    }

    public String getJoinCodeUrl() {
        return joinCodeUrl;
    }

    public boolean getKeepsScore() {
        return keepsScore;
    }

    public String getLargeImageURL() {
        return largeImageUrl;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Accessor for the private partnerBean field that toDictionary serializes under "Partner".
     */
    public PartnerBean getPartnerBen(){
        return partnerBean;
    }

    public int getPhotoNotifications() {
        return photoNotifications;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getPollNotifications() {
        return pollNotifications;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getRecord() {
        return record;
    }

    public String getReferCode() {
        return referCode;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getSport() {
        return sport;
    }

    public int getSportId() {
        return sportId;
    }

    public String getState() {
        return state;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String  getTeamDescription(){
        return teamDescription;
    }

    public boolean getTeamOwner() {
        return teamOwner;
    }

    public String getTeamType(){
        return teamType;
    }

    public TeamUserBean getTeamUserBean(){
        return teamUserBean;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUsesCovidHealthCheck() {
        return usesCovidHealthCheck;
    }

    public String getZip() {
        return zip;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFreePlan() {
        return freePlan;
    }

    public boolean isHasChallenges() {
        return hasChallenges;
    }

    public boolean isTeamAdmin() {
        return teamAdmin;
    }

    public boolean isTeamFan() {
        return teamFan;
    }

    public final boolean isUnreadAlbum() {
        return mUnreadAlbum;
    }

    public final boolean isUnreadChallenge() {
        return mUnreadChallenge;
    }

    public final boolean isUnreadChatMessage() {
        return mUnreadChatMessage;
    }

    public final boolean isUnreadChecklist() {
        return mUnreadChecklist;
    }

    public final boolean isUnreadDocument() {
        return mUnreadDocument;
    }

    public final boolean isUnreadEvent() {
        return mUnreadEvent;
    }

    public final boolean isUnreadMessage() {
        return mUnreadMessage;
    }

    public final boolean isUnreadPoll() {
        return mUnreadPoll;
    }

    public void setAssociationId(int associationId) {
        this.associationId = associationId;
    }

    /**
     * Stores the caller's list reference as is. Passing null makes later toDictionary and
     * getSeasonsArray calls throw, while an empty list just leaves out the "Seasons" key.
     */
    public void setAssociationSeasons(List<AssociationSeasonBean> associationSeasons) {
        this.associationSeasons = associationSeasons;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public void setChallengeNotifications(int challengeNotifications) {
        this.challengeNotifications = challengeNotifications;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setChatNotifications(int chatNotifications) {
        this.chatNotifications = chatNotifications;
    }

    public void setChecklistNotifications(int checklistNotifications) {
        this.checklistNotifications = checklistNotifications;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryIsoCode2(String countryIsoCode2){
        this.countryIsoCode2 = countryIsoCode2;
    }

    public void setCountryIsoCode3(String countryIsoCode3){
        this.countryIsoCode3 = countryIsoCode3;
    }

    public void setCreateTeamLeagueContactEmail(String createTeamLeagueContactEmail) {
        this.createTeamLeagueContactEmail = createTeamLeagueContactEmail;
    }

    public void setCreateTeamLeagueContactName(String createTeamLeagueContactName) {
        this.createTeamLeagueContactName = createTeamLeagueContactName;
    }

    public void setCreateTeamLeagueName(String createTeamLeagueName) {
        this.createTeamLeagueName = createTeamLeagueName;
    }

    public void setCurrentSeasonId(String currentSeasonId) {
        this.currentSeasonId = currentSeasonId;
    }

    public void setDivisionStructure(String divisionStructure) {
        this.divisionStructure = divisionStructure;
    }

    public void setDocumentNotifications(int documentNotifications) {
        this.documentNotifications = documentNotifications;
    }

    public void setEmailNotifications(int emailNotifications) {
        this.emailNotifications = emailNotifications;
    }

    public void setEventNotifications(int eventNotifications) {
        this.eventNotifications = eventNotifications;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFreePlan(boolean freePlan) {
        this.freePlan = freePlan;
    }

    public void setFundraisingNotifications(int fundraisingNotifications) {
        this.fundraisingNotifications = fundraisingNotifications;
    }

    public void setGoogleCalUrl(String googleCalUrl) {
        this.googleCalUrl = googleCalUrl;
    }

    public void setHasChallenges(boolean hasChallenges) {
        this.hasChallenges = hasChallenges;
    }

    public void setIcalWebcal(String icalWebcal) {
        this.icalWebcal = icalWebcal;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public void setJoinCodeUrl(String joinCodeUrl) {
        this.joinCodeUrl = joinCodeUrl;
    }

    public void setKeepsScore(boolean keepsScore) {
        this.keepsScore = keepsScore;
    }

    public void setLargeImageURL(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Must be called with a non-null bean before toDictionary, which dereferences partnerBean.
     */
    public void setPartnerBen(PartnerBean ben){
        this.partnerBean = ben;
    }

    public void setPhotoNotifications(int photoNotifications) {
        this.photoNotifications = photoNotifications;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setPollNotifications(int pollNotifications) {
        this.pollNotifications = pollNotifications;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setReferCode(String referCode) {
        this.referCode = referCode;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setTeamAdmin(boolean teamAdmin) {
        this.teamAdmin = teamAdmin;
    }

    public void setTeamDescription(String teamDescription) {
        this.teamDescription = teamDescription;
    }

    public void setTeamFan(boolean teamFan) {
        this.teamFan = teamFan;
    }

    /**
     * Owner takes precedence over admin and fan in both permission methods, so setting this alone
     * decides the group.
     */
    public void setTeamOwner(boolean teamOwner) {
        this.teamOwner = teamOwner;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    /**
     * Must be set before toDictionary, which calls toDictionary on this bean without checking for
     * null.
     */
    public void setTeamUserBean(TeamUserBean teamUserBean) {
        this.teamUserBean = teamUserBean;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * These final setters only record the unread flags. They do not touch the numeric counters
     * that drive the badge strings.
     */
    public final void setUnreadAlbum(boolean unreadAlbum) {
        this.mUnreadAlbum = unreadAlbum;
    }

    public final void setUnreadChallenge(boolean unreadChallenge) {
        this.mUnreadChallenge = unreadChallenge;
    }

    public final void setUnreadChatMessage(boolean unreadChatMessage) {
        this.mUnreadChatMessage = unreadChatMessage;
    }

    public final void setUnreadChecklist(boolean unreadChecklist) {
        this.mUnreadChecklist = unreadChecklist;
    }

    public final void setUnreadDocument(boolean unreadDocument) {
        this.mUnreadDocument = unreadDocument;
    }

    public final void setUnreadEvent(boolean unreadEvent) {
        this.mUnreadEvent = unreadEvent;
    }

    public final void setUnreadMessage(boolean unreadMessage) {
        this.mUnreadMessage = unreadMessage;
    }

    public final void setUnreadPoll(boolean unreadPoll) {
        this.mUnreadPoll = unreadPoll;
    }

    public void setUsesCovidHealthCheck(String usesCovidHealthCheck) {
        this.usesCovidHealthCheck = usesCovidHealthCheck;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Read back by getCurrencyDictionary under the "currency" key.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * Read back by getCurrencyDictionary under the "currency_symbol" key.
     */
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
