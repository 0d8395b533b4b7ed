/*
 * Holds the app's fixed configuration as public static finals: local storage paths, an app id,
 * service keys and the full set of server endpoint URLs. Keys and the server base address come
 * from native methods in native-lib, so the static block that loads the library must run before
 * any field that calls them, and Java runs static initialisers in textual order. Each endpoint is
 * built by plain concatenation in two steps: the base from getServerProductionUrl plus a service
 * prefix gives a *_HOST, then that host plus a method name gives the endpoint. Fields set only
 * from literals are compile-time constants, so reading them does not initialise the class, while
 * reading any other field runs the whole initialiser, including every native call.
 */
package com.norsatia.sportTeamApp.common;

import androidx.annotation.NonNull;

/**
 * Class initialisation runs once per class loader, and any error inside it, such as an
 * UnsatisfiedLinkError from the library load or a native call, surfaces as
 * ExceptionInInitializerError on first use and NoClassDefFoundError on every later use, so all
 * endpoints and keys fail together.
 */
public class Conf {
    /**
     * A leading slash and no trailing one, so code that appends a file name must add its own
     * separator; as a constant variable it is copied into referencing classes at compile time.
     */
    public static final String DB_PATH = "/db";
    public static final String LOG_PATH = "/log";
    /**
     * Concatenating two constants is itself a constant expression, so this is fixed at compile
     * time as "/log/crash.log"; a change to LOG_PATH reaches classes that use this field only once
     * they are recompiled.
     */
    public static final String LOG_CRASH_FILE = LOG_PATH + "/crash.log";

    // keys and server urls below are read from this native library, so it has to be loaded first
    static {
        // On Android the name maps to libnative-lib.so in the app's native library directory; if
        // it is absent or cannot be linked, the UnsatisfiedLinkError aborts the class
        // initialisation described above.
        System.loadLibrary("native-lib");
    }

    /**
     * A literal, so reading it elsewhere neither loads native-lib nor triggers the native calls
     * below.
     */
    public static final String APP_ID = "1";
    /**
     * The first field that calls into native code; moving this declaration, or any other
     * native-initialised field, above the static block would run the call before the library is
     * loaded and fail initialisation.
     */
    public static final String API_KEY = getServerKey();
    /**
     * Fields in this class take the production variants of each getter; pointing them at another
     * environment means changing which native getter is called here, in the host fields and in the
     * AdMob and Giphy fields.
     */
    public static final String INTERCOM_API_KEY = getIntercomProductionKey();
    public static final String INTERCOM_APP_ID = getIntercomProductionAppId();
    /**
     * Concatenation inserts no separator, so with a base B this holds B + "app_api/" and LOGIN_URL
     * becomes B + "app_api/login"; a null base would be turned into the text "null" rather than
     * throwing. Each of the 22 host fields calls getServerProductionUrl again, so the hosts share
     * one base only if the native call returns the same value every time.
     */
    public static final String HOST = getServerProductionUrl() + "app_api/";
    public static final String MESSAGE_HOST = getServerProductionUrl() + "messages_api/";
    public static final String CHALLENGE_HOST = getServerProductionUrl() + "challenges_api/";
    public static final String ADS_HOST = getServerProductionUrl() + "ads_api/";
    public static final String UTILITY_HOST = getServerProductionUrl() + "utility_api/";
    public static final String CHECKLIST_HOST = getServerProductionUrl() + "checklists_api/";
    public static final String PLAYER_HOST = getServerProductionUrl() + "players_api/";
    public static final String WAIVER_HOST = getServerProductionUrl() + "waiver_api/";
    public static final String EVENT_HOST = getServerProductionUrl() + "event_api/";
    public static final String TEAM_HOST = getServerProductionUrl() + "team_api/";
    public static final String DASHBOARD_HOST = getServerProductionUrl() + "dashboard_api/";
    public static final String NOTIFICATION_HOST = getServerProductionUrl() + "notifications_api/";
    public static final String CHAT_HOST = getServerProductionUrl() + "chat_api/";
    public static final String DOCUMENT_HOST = getServerProductionUrl() + "documents_api/";
    public static final String FUNDRAISER_HOST = getServerProductionUrl() + "fundraiser_api/";
    public static final String PHOTO_HOST = getServerProductionUrl() + "photos_api/";
    public static final String NORSATIA_OFFERS_HOST = getServerProductionUrl() + "norsatia_offers_api/";
    public static final String ASSOCIATION_SECTION_HOST = getServerProductionUrl() + "association_section_api/";
    public static final String SHARE_HOST = getServerProductionUrl() + "share_api/";
    public static final String POLLS_HOST = getServerProductionUrl() + "polls_api/";
    public static final String REFERRALS_HOST = getServerProductionUrl() + "referrals_api/";
    public static final String FLIP_GIVE_API_HOST = getServerProductionUrl() + "flip_give_api/";
    /**
     * Endpoint fields name their host by simple name, so Java's rule against illegal forward
     * references makes the compiler reject any endpoint declared above the host it uses.
     */
    public static final String REFRESH_ACCESS_CODE_URL = HOST + "refreshAccessCode";
    public static final String SIGNUP_URL = HOST + "createUser";
    public static final String LOGIN_URL = HOST + "login";
    public static final String FORGOT_PASSWORD_URL = HOST + "forgotPassword";
    /**
     * Blocks in this file are not grouped by host: this one uses the utility host while its
     * neighbours use HOST, so check the host on each line before relying on the surrounding block.
     */
    public static final String CLEAR_USER_NOTIFICATION_URL = UTILITY_HOST + "clearUserNotifications";
    public static final String DELETE_USER_URL = HOST + "deleteUser";
    public static final String SPORT_URL = HOST + "getSports";
    public static final String COUNTRY_URL = HOST + "getCountries";
    public static final String STATE_URL = HOST + "getStates";
    public static final String TIMEZONE_URL = HOST + "getTimeZones";
    /**
     * Holds a full endpoint URL even without the _URL suffix, as do LIKE_FILE, UNLIKE_FILE, the
     * poll constants and CHECK_BANKING_CONNECTED, so the suffix is no reliable marker of a URL.
     */
    public static final String SAVE_TEAM_THREAD_ID = HOST + "setThreadId";

    public static final String ADD_PLAYER_URL = PLAYER_HOST + "addPlayer";
    public static final String GET_PLAYER_URL = PLAYER_HOST + "getPlayer";
    public static final String EDIT_PLAYER_URL = PLAYER_HOST + "editPlayer";
    public static final String ADD_SUGGESTED_CONTACT_URL = PLAYER_HOST + "addSuggestedContact";
    public static final String RELATIONSHIP_URL = HOST + "getRelationships";
    public static final String NEW_CONTACT_URL = HOST + "addContact";
    public static final String EDIT_CONTACT_URL = HOST + "editContact";
    public static final String ADD_TEMPORARY_PLAYER_URL = PLAYER_HOST + "addTemporaryPlayer";
    public static final String DELETE_CONTACT_URL = HOST + "deleteContact";
    public static final String ADD_FAN_URL = HOST + "addFan";
    /**
     * Holds the same URL as ADD_FAN_URL, HOST + "addFan"; the two are separate constants, so
     * editing one leaves the other unchanged.
     */
    public static final String INVITE_FAN_URL = HOST + "addFan";
    public static final String DELETE_FAN_URL = HOST + "deleteFan";
    public static final String SEND_INVITE_URL = HOST + "sendInvite";
    public static final String DELETE_PLAYER_URL = PLAYER_HOST + "deletePlayer";
    public static final String RESET_PASSWORD_URL = HOST + "changePassword";
    public static final String GET_USER_URL = HOST + "getUser";
    public static final String GET_CHAT_USER_URL = HOST + "getChatUser";
    public static final String EDIT_USER_URL = HOST + "editUser";
    public static final String IMAGE_UPLOAD_URL = HOST + "imageUpload";

    public static final String EVENT_URL = EVENT_HOST + "getAllEvents";
    public static final String SET_GLOBAL_AVAILABILITY_URL = EVENT_HOST + "setGlobalAvailability";
    public static final String SET_AVAILABILITY_URL = EVENT_HOST + "setEventAvailability";
    public static final String VIEW_EVENT_URL = EVENT_HOST + "viewEvent";
    public static final String CREAT_DEVICE_URL = HOST + "createUserDevice";
    public static final String EDIT_DEVICE_URL = HOST + "editUserDevice";
    public static final String AD_URL = HOST + "getAds";
    public static final String GET_PLAYER_CHECKIN_DETAILS_URL = EVENT_HOST + "getPlayerCheckinDetails";
    public static final String SET_PLAYER_CHECKIN_URL = EVENT_HOST + "setPlayerCheckin";
    public static final String GET_NON_TEAM_EVENT_DETAILS_URL = EVENT_HOST + "getNonTeamEventDetails";

    //album urls
    public static final String CREATE_ALBUM_URL = PHOTO_HOST + "createAlbum";
    public static final String RENAME_ALBUM_URL = PHOTO_HOST + "editAlbum";
    public static final String DELETE_ALBUM_URL = PHOTO_HOST + "deleteAlbum";
    public static final String GET_ALBUM_LIST_URL = PHOTO_HOST + "getAlbums";
    public static final String ADD_PHOTO_URL = PHOTO_HOST + "addPhoto";
    public static final String DELETE_PHOTO_URL = PHOTO_HOST + "deletePhoto";
    public static final String GET_ALBUM_PHOTO_URL = PHOTO_HOST + "getPhotos";
    public static final String GET_ALBUM_PHOTO_DETAILS_URL = PHOTO_HOST + "getAlbumFileDetails";
    public static final String LIKE_FILE = PHOTO_HOST + "likeAlbumFile";
    public static final String UNLIKE_FILE = PHOTO_HOST + "unlikeAlbumFile";
    public static final String SET_PHOTO_CAPTION_URL = PHOTO_HOST + "setAlbumFileCaption";
    public static final String SET_PUBLIC_PHOTO_URL = PHOTO_HOST + "setPublicAlbumFile";
    public static final String DELETE_ALBUM_PHOTO_COMMENT_URL = PHOTO_HOST + "deleteAlbumFileComment";
    public static final String ADD_ALBUM_PHOTO_COMMENT_URL = PHOTO_HOST + "addAlbumFileComment";
    public static final String ADD_VIDEO_URL = PHOTO_HOST + "addVideo";
    public static final String INCREMENT_VIEW_COUNT_URL = PHOTO_HOST + "incrementViewCount";
    public static final String MAKE_PHOTEO_ALBUM_COVER_URL = PHOTO_HOST + "makePhotoAlbumCover";

    public static final String SEND_EMAIL_URL = HOST + "sendMoreInfo";
    public static final String GET_EVENT_TYPES_URL = HOST + "getEventTypes";
    public static final String GET_HOME_AWAY_URL = HOST + "getHomeAway";
    public static final String GET_OPPONENT_LIST_URL = HOST + "getAllOpponents";
    public static final String GET_LOCATION_LIST_URL = HOST + "getLocationList";
    public static final String ADD_OPPONENT_URL = HOST + "addOpponent";
    public static final String ADD_LOCATION_URL = HOST + "addLocation";
    public static final String ADD_EVENT_URL = EVENT_HOST + "addEvent";
    public static final String EDIT_EVENT_URL = EVENT_HOST + "editEvent";
    public static final String DELETE_EVENT_URL = EVENT_HOST + "deleteEvent";

    /**
     * These HOST message endpoints are separate URLs from the MESSAGE_HOST set further down, for
     * example B + "app_api/getMessage" against B + "messages_api/get".
     */
    public static final String GET_MESSAGES_URL = HOST + "getMessages";
    public static final String GET_MESSAGE_URL = HOST + "getMessage";
    public static final String DELETE_MESSAGE_URL = HOST + "deleteMessage";
    public static final String ADD_MESSAGE_URL = HOST + "addMessage";
    public static final String REPLEY_MESSAGE_URL = HOST + "messageReply";

    public static final String LOG_ACTIVITY_URL = ADS_HOST + "logAdActivity";
    public static final String NOTIFICATION_SETTING_URL = NOTIFICATION_HOST + "getNotificationPreferences";
    public static final String CHANGE_SETTING_URL = NOTIFICATION_HOST + "setNotificationPreferences";
    public static final String CHAT_NOTIFICATION_SETTING_URL = HOST + "getChatPreferences";
    public static final String GET_TEAM_BY_THREAD_URL = HOST + "getTeamByThreadId";
    public static final String GET_RECIPIENT_URL = HOST + "getRecipients";
    public static final String APP_DETAIL_URL = HOST + "getAppDetails";

    public static final String UPDATE_SCORE_URL = EVENT_HOST + "updateScore";
    public static final String GLOBAL_AVAILABILITY_NOTE_URL = EVENT_HOST + "updateGlobalNote";
    public static final String AVAILABILITY_NOTE_URL = EVENT_HOST + "setAvailabilityNote";
    public static final String PREDEFINED_ASSIGNMENTS_URL = EVENT_HOST + "getPredifinedAssignments";
    public static final String ADD_ASSIGNMENTS_URL = EVENT_HOST + "addAssignment";
    public static final String EDI_ASSIGNMENTS_URL = EVENT_HOST + "editAssignment";
    public static final String DELETE_ASSIGNMENTS_URL = EVENT_HOST + "deleteAssignment";
    public static final String GET_MATCHUP_DATA_URL = EVENT_HOST + "getMatchupData";

    public static final String GET_PARTNER_URL = HOST + "getPartners";
    public static final String UPDATE_USER_THREAD_URL = HOST + "updateUserThreads";
    public static final String GET_NOTIFICATION_SETTING_URL = HOST + "getFirebaseNotificationSetting";
    public static final String GET_SPORT_DETAIL_URL = HOST + "getSportDetails";
    public static final String GET_SPONSOR_URL = HOST + "getSponsors";
    public static final String GET_GLOBAL_SETTING_URL = HOST + "getGlobalSettings";
    public static final String SAVE_STREAM_URL = HOST + "addEventStream";
    public static final String GET_PROGRAMS_URL = HOST + "getPrograms";
    public static final String JOINT_PROGRAMS_URL = HOST + "joinProgram";
    public static final String TEAM_PROGRAMS_URL = HOST + "getTeamPrograms";
    public static final String TEAM_PROGRAM_DETAILS_URL = HOST + "getTeamProgramDetails";
    public static final String EDIT_TEAM_PROGRAM_URL = HOST + "editTeamProgram";
    public static final String GET_TEAM_DASHBOARD_URL = DASHBOARD_HOST + "getTeamDashboard";
    public static final String ADD_CRASH_LOG_URL = HOST + "logCrash";
    public static final String SEND_FEEDBACK_URL = HOST + "sendFeedback";
    public static final String GET_TEAM_TYPE_URL = HOST + "getTeamTypes";

    public static final String GET_COPY_PLAYERS_URL = PLAYER_HOST + "getCopyPlayers";
    public static final String SAVE_COPY_PLAYERS_URL = PLAYER_HOST + "copyPlayers";
    public static final String SAVE_SCORING_URL = HOST + "saveScoringSummary";
    public static final String GET_SCORING_URL = HOST + "getEventSummary";
    public static final String GET_GOAL_TYPE_URL = HOST + "getGoalTypes";
    public static final String DELETE_GAME_SHEET_URL = HOST + "deleteGamesheet";
    public static final String UPLOAD_GAME_SHEET_URL = HOST + "uploadGamesheet";
    public static final String DELETE_GOAL_URL = HOST + "deleteGoal";
    public static final String GENERATE_JOIN_CODE_URL = HOST + "generateJoinCode";
    public static final String GET_LOCATION_URL = HOST + "getLocationFromIP";
    public static final String GET_TEAM_STATS_URL = HOST + "getTeamStats";
    public static final String GET_FUNDRAISING_MAIN_URL = HOST + "getOfferMain";
    public static final String GET_OFFER_DETAILS_URL = HOST + "getOfferDetails";
    public static final String INVITE_A_BUSINESS_OFFER_URL = HOST + "inviteABusinessOffer";
    public static final String GET_OFFER_BREAKDOWN_URL = HOST + "getAllOutstandingOffersForTeam";

    //polls
    public static final String GET_POLLS = POLLS_HOST + "getPolls";
    public static final String GET_POLL = POLLS_HOST + "getPoll";
    public static final String ADD_POLL = POLLS_HOST + "addPoll";
    public static final String SUBMIT_VOTE = POLLS_HOST + "submitVote";
    public static final String ADD_POLL_OPTION = POLLS_HOST + "addPollOption";
    public static final String DELETE_POLL = POLLS_HOST + "deletePoll";

    public static final String SUBMIT_SCORE_URL = HOST + "submitScore";
    public static final String UPDATE_GAME_RESULT_URL = EVENT_HOST + "updateGameResults";
    public static final String GET_SCORE_DATA_URL = EVENT_HOST + "getScoreData";
    /**
     * Targets the event host's getLocations, unlike GET_LOCATION_URL on HOST (getLocationFromIP)
     * and GET_LOCATION_LIST_URL on HOST (getLocationList): three distinct URLs with near-identical
     * names.
     */
    public static final String GET_LOCATIONS_URL = EVENT_HOST + "getLocations";
    public static final String GET_LINEUP_URL = HOST + "getLineup";
    public static final String GET_EDIT_LINEUP_URL = HOST + "getEditLineup";
    public static final String SET_LINEUP_URL = HOST + "setLineup";
    public static final String ADD_POSITION_URL = HOST + "addPosition";
    public static final String SEND_AVAILABILITY_MESSAGE_URL = HOST + "sendAvailabilityMessage";
    public static final String GET_GEO_FENCE_URL = HOST + "getGeofenceData";

    public static final String TRANSFER_UNALLOCATED_TO_TEAM_URL = HOST + "transferUnallocatedToTeam";
    public static final String GET_OFFER_TRANSFER_DETAILS_URL = HOST + "getOfferTransferDetails";

    public static final String GET_GROUP_CHATS_URL = CHAT_HOST + "getGroupChats";
    public static final String GET_TEAM_CONTACTS_URL = CHAT_HOST + "getTeamContacts";
    public static final String CREATE_GROUP_CHAT_URL = CHAT_HOST + "createGroupChat";
    public static final String GET_CHAT_MEMBERS_URL = CHAT_HOST + "getGroupChatMembers";
    public static final String RENAME_GROUP_URL = CHAT_HOST + "renameGroupChat";
    public static final String LEAVE_GROUP_URL = CHAT_HOST + "leaveGroupChat";
    public static final String DELETE_GROUP_URL = CHAT_HOST + "deleteGroupChat";
    public static final String EDIT_GROUP_CHAT_MEMBERS_URL = CHAT_HOST + "editGroupChatMembers";
    public static final String GET_SEASON_CONTACTS_URL = CHAT_HOST + "getSeasonContacts";
    public static final String CREATE_EVENT_GROUP_CHAT_URL = CHAT_HOST + "createEventGroupChat";
    /**
     * Same method segment as GET_TEAM_BY_THREAD_URL, but on the chat host instead of HOST, so the
     * two constants hold different URLs.
     */
    public static final String GET_TEAM_BY_THREAD_ID_URL = CHAT_HOST + "getTeamByThreadId";

    /**
     * The short segments "getAll", "get", "delete" and "add" recur under the challenge host, so
     * only the host tells them apart: MESSAGE_GET_URL is B + "messages_api/get" while
     * CHALLENGE_GET_URL is B + "challenges_api/get".
     */
    public static final String MESSAGE_GET_ALL_URL = MESSAGE_HOST + "getAll";
    public static final String MESSAGE_GET_URL = MESSAGE_HOST + "get";
    public static final String MESSAGE_DELETE_URL = MESSAGE_HOST + "delete";
    public static final String MESSAGE_ADD_URL = MESSAGE_HOST + "add";
    public static final String MESSAGE_REPLY_URL = MESSAGE_HOST + "reply";
    public static final String MESSAGE_RECIPIENTS_URL = MESSAGE_HOST + "getTeamRecipients";
    public static final String MESSAGE_SET_STARRED_URL = MESSAGE_HOST + "setStarred";
    public static final String UPLOAD_ATTACHMENT_URL = MESSAGE_HOST + "uploadAttachment";
    public static final String DELETE_ATTACHMENT_URL = MESSAGE_HOST + "deleteAttachment";

    public static final String CHALLENGE_GET_ALL_URL = CHALLENGE_HOST + "getAll";
    public static final String CHALLENGE_GET_URL = CHALLENGE_HOST + "get";
    public static final String CHALLENGE_CLOSE_URL = CHALLENGE_HOST + "closeChallenge";
    public static final String CHALLENGE_DELETE_URL = CHALLENGE_HOST + "delete";
    public static final String CHALLENGE_ADD_URL = CHALLENGE_HOST + "add";
    public static final String CHALLENGE_EDIT_URL = CHALLENGE_HOST + "edit";
    public static final String CHALLENGE_GET_BADGES_URL = CHALLENGE_HOST + "getBadges";
    public static final String CHALLENGE_SET_PLAYER_STATUS_URL = CHALLENGE_HOST + "setPlayerChallengeStatus";
    public static final String CHALLENGE_SET_ALL_USER_PLAYER_STATUS_URL = CHALLENGE_HOST + "setAllUserPlayersChallengeStatus";
    public static final String CHALLENGE_TOGGLE_URL = CHALLENGE_HOST + "toggleTeamChallenges";
    public static final String CHALLENGE_GET_ALL_TEMPLATES_URL = CHALLENGE_HOST + "getChallengeTemplates";

    public static final String CHECKLIST_GET_ALL_URL = CHECKLIST_HOST + "getChecklists";
    public static final String CHECKLIST_GET_URL = CHECKLIST_HOST + "getChecklist";
    public static final String CHECKLIST_CREATE_URL = CHECKLIST_HOST + "createChecklist";
    public static final String CHECKLIST_EDIT_URL = CHECKLIST_HOST + "editChecklist";
    public static final String CHECKLIST_DELETE_URL = CHECKLIST_HOST + "deleteChecklist";
    /**
     * Shares its "addPlayer" segment with ADD_PLAYER_URL, but that one sits on the player host, so
     * the URLs differ.
     */
    public static final String CHECKLIST_ADD_PLAYER_URL = CHECKLIST_HOST + "addPlayer";
    public static final String CHECKLIST_DELETE_PLAYER_URL = CHECKLIST_HOST + "deletePlayer";
    public static final String CHECKLIST_CHANGE_PLAYER_STATUS_URL = CHECKLIST_HOST + "changePlayerStatus";
    public static final String CHECKLIST_GET_ALL_PLAYERS_URL = CHECKLIST_HOST + "getAllPlayers";
    public static final String CHECKLIST_GET_PLAYERS_URL = CHECKLIST_HOST + "getPlayers";
    public static final String CHECKLIST_GET_AVAILABLE_PLAYERS_URL = CHECKLIST_HOST + "getAvailablePlayers";
    public static final String CHECKLIST_GET_TYPES_URL = CHECKLIST_HOST + "getChecklistTypes";
    public static final String SEND_CHECKLIST_REMINDER_URL = CHECKLIST_HOST + "sendReminder";
    public static final String REQUEST_CHECKLIST_PAYOUT_URL = CHECKLIST_HOST + "requestPayout";
    public static final String CANCEL_CHECKLIST_PAYOUT_URL = CHECKLIST_HOST + "cancelPayoutRequest";
    public static final String CHECK_BANKING_CONNECTED = CHECKLIST_HOST + "checkBankingConnected";

    public static final String FIND_USER_URL = HOST + "findUser";
    /**
     * Same "getAds" segment as AD_URL, which is built on HOST, so these two constants hold
     * different URLs.
     */
    public static final String TEAM_ADS_URL = ADS_HOST + "getAds";

    public static final String GET_SPLASH_PARTNER_URL = ADS_HOST + "getSplashPartner";
    public static final String LOG_SPLASH_ACTIVITY_URL = ADS_HOST + "logSplashView";
    public static final String LOG_USER_REMOVE_ADS_URL = ADS_HOST + "logUserRemoveAds";
    public static final String GET_POI_LOCATION_URL = UTILITY_HOST + "getPOILocation";

    public static final String GET_TEAM_EVENT_WAIVER_URL = WAIVER_HOST + "getTeamEventWaiver";
    public static final String SAVE_EVENT_WAIVER_URL = WAIVER_HOST + "saveEventWaiver";

    public static final String GET_DOCUMENTS_URL = DOCUMENT_HOST + "getDocuments";
    public static final String GET_DOCUMENT_DETAIL_URL = DOCUMENT_HOST + "getDocument";
    public static final String ADD_DOCUMENT_URL = DOCUMENT_HOST + "addDocument";
    public static final String DELETE_DOCUMENT_URL = DOCUMENT_HOST + "deleteDocument";
    public static final String EDIT_DOCUMENT_URL = DOCUMENT_HOST + "editDocument";

    public static final String VALIDATE_JOIN_CODE_URL = TEAM_HOST + "validateJoinCode";
    public static final String JOIN_TEAM_URL = TEAM_HOST + "joinTeam";
    public static final String GET_TEAM_DATA_URL = TEAM_HOST + "getTeamData";
    public static final String JOIN_YOUTH_TEAM_URL = TEAM_HOST + "joinYouthTeam";
    public static final String GET_TEAM_USER_URL = TEAM_HOST + "getTeamUser";
    public static final String ADD_TEAM_URL = TEAM_HOST + "addTeam";
    public static final String CREATE_TEAM_URL = TEAM_HOST + "createTeam";
    /**
     * Constant names and path segments differ here: this calls "editTeam", and LEAVE_TEAM_URL
     * calls "removeTeam", so search by segment when matching a server method.
     */
    public static final String SAVE_TEAM_URL = TEAM_HOST + "editTeam";
    public static final String DELETE_TEAM_URL = TEAM_HOST + "deleteTeam";
    public static final String LEAVE_TEAM_URL = TEAM_HOST + "removeTeam";
    public static final String TEAM_URL = TEAM_HOST + "getTeams";
    public static final String GET_ROASTER_URL = TEAM_HOST + "getRoster";
    public static final String ADD_SPONSOR_CODE_URL = TEAM_HOST + "addSponsorCode";
    public static final String TEAM_STORE_URL = TEAM_HOST + "getTeamStores";
    public static final String EDIT_STORE_URL = TEAM_HOST + "editTeamStore";
    public static final String REQUEST_STORE_URL = TEAM_HOST + "requestTeamStore";
    public static final String MANAGE_TEAM_URL = TEAM_HOST + "getManageTeams";
    public static final String SAVE_TEAM_SETTING_URL = TEAM_HOST + "toggleTeamStatus";
    public static final String GET_TEAM_GUIDE_CONTENT_URL = TEAM_HOST + "getTeamGuideContent";
    public static final String UPDATE_TEAM_BRANDING_URL = TEAM_HOST + "updateTeamBranding";

    public static final String GET_USER_TEAM_COUNTS_URL = UTILITY_HOST + "getUserTeamCounts";
    public static final String LOG_AD_CONVERSION_URL = UTILITY_HOST + "logAdConversion";
    public static final String LOG_CAMPAIGN_INFO_URL = UTILITY_HOST + "logCampaignInfo";

    /**
     * The androidx annotation is a build-time lint hint only; nothing here checks the native
     * result, so a null from getAdMobProductionKey would still be stored.
     */
    @NonNull
    public static final String AdmobAppId = getAdMobProductionKey();
    @NonNull
    public static final String AdUnitId = getAdUnitProductionKey();
    public static final String CLEAR_IMAGE_URL = HOST + "clearImage";

    public static final String SEND_CHAT_PUSH_NOTIFICATION_URL = NOTIFICATION_HOST + "sendChatPushNotification";
    public static final String UPDATE_NOTIFICATION_BADGE_COUNT_URL = NOTIFICATION_HOST + "updateNotificationBadgeCount";
    public static final String SEND_CHAT_REACTION_PUSH_NOTIFICATION_URL = NOTIFICATION_HOST + "sendChatReactionPushNotification";
    public static final String UPDATE_CHAT_NOTIFICATION_BADGE_URL = NOTIFICATION_HOST + "updateChatNotificationBadge";

    public static final String REQUEST_TO_REMOVE_AD_URL = ADS_HOST + "requestToRemoveAds";
    public static final String GET_NORSATIA_MODULES_URL = ADS_HOST + "getNorsatiaModules";
    public static final String CHECK_FOR_NORSATIA_MODULES_URL = ADS_HOST + "checkForNorsatiaModules";

    /**
     * Uses the same "sendMoreInfo" segment as SEND_EMAIL_URL, but on the fundraiser host rather
     * than HOST.
     */
    public static final String FUNDRAISER_MORE_INFO_URL = FUNDRAISER_HOST + "sendMoreInfo";
    public static final String GET_PLAYER_FUNDRAISER_DETAILS_URL = FUNDRAISER_HOST + "getPlayerFundraiserDetails";
    public static final String GET_TEAM_FUNDRAISERS_URL = FUNDRAISER_HOST + "getTeamFundraisers";
    public static final String GET_ASSOCIATION_FUNDRAISER_DETAILS_URL = FUNDRAISER_HOST + "getAssociationFundraiserDetails";
    public static final String CREATE_FUNDRAISER_URL = FUNDRAISER_HOST + "createFundraiser";
    public static final String LAUNCH_FUNDRAISER_URL = FUNDRAISER_HOST + "launchFundraiser";

    public static final String DISMISS_HIDE_TEAM_CARD_URL = DASHBOARD_HOST + "dismissHideTeamCard";
    public static final String INVITE_YOUR_ORGANIZATION_URL = DASHBOARD_HOST + "inviteYourOrganization";
    public static final String GET_AVAILABLE_OFFERS_URL = NORSATIA_OFFERS_HOST + "getAvailableOffers";
    public static final String GET_OFFER_URL = NORSATIA_OFFERS_HOST + "getOffer";
    public static final String UPDATE_USER_OFFER_LAST_ACCESS_URL = NORSATIA_OFFERS_HOST + "updateUserOfferLastAccess";
    public static final String REDEEM_OFFER_URL = NORSATIA_OFFERS_HOST + "redeemOffer";
    public static final String GET_TEAM_DETAILS_URL = ASSOCIATION_SECTION_HOST + "getTeamDetails";
    /**
     * On the association section host with "getTeamRoster", separate from GET_ROASTER_URL, which
     * is TEAM_HOST + "getRoster".
     */
    public static final String GET_TEAM_ROSTER_URL = ASSOCIATION_SECTION_HOST + "getTeamRoster";
    public static final String GET_ASSOCIATION_SCHEDULE_URL = ASSOCIATION_SECTION_HOST + "getSchedule";
    public static final String GET_ASSOCIATION_SCORE_URL = ASSOCIATION_SECTION_HOST + "getScores";
    public static final String GET_ASSOCIATION_STATS_URL = ASSOCIATION_SECTION_HOST + "getStats";
    public static final String GET_ASSOCIATION_DETAILS_URL = ASSOCIATION_SECTION_HOST + "getOrganizationDetails";
    public static final String GET_ASSOCIATION_TEAMS_URL = ASSOCIATION_SECTION_HOST + "getAssociationTeams";
    public static final String GET_STANDINGS_URL = ASSOCIATION_SECTION_HOST + "getStandings";

    public static final String GET_TEMPLATES_URL = SHARE_HOST + "getTemplatesFromModelAndAction";
    public static final String RECORD_SHARE_URL = SHARE_HOST + "recordShare";
    public static final String GENERATE_SHARE_IMAGE_URL = SHARE_HOST + "generate";

    public static final String GET_REFERRAL_DETAILS_PAGE_URL = REFERRALS_HOST + "getReferralDetailsPage";
    public static final String SEND_LEAGUE_REFERRAL_URL = REFERRALS_HOST + "sendLeagueReferral";

    public static final String GENERATE_IDENTIFIED_TOKEN_URL = FLIP_GIVE_API_HOST + "generateIdentifiedToken";
    public static final String LOG_FLIP_GIVE_OPEN_URL = FLIP_GIVE_API_HOST + "logFlipGiveOpen";
    public static final String LOG_FLIP_GIVE_CONSENT_URL = FLIP_GIVE_API_HOST + "logFlipGiveConsent";

    /**
     * Set from a literal rather than native-lib, so, unlike AdUnitId, it is a compile-time
     * constant that can be read without initialising this class or loading the library.
     */
    @NonNull
    public static final String DefaultNativeAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_AD_UNIT";
    @NonNull
    public static final String DefaultInterstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT";

    /**
     * The last native-initialised field. Methods have no declaration-order rule, so the native
     * getters declared below can be called by initialisers above them; only the static block's
     * position matters.
     */
    @NonNull
    public static final String GiphyAPI = getGiphyProductionKey();

    /**
     * Width and height in pixels of the album photo thumbnail a photo push shows, the same bound as
     * the chat image a push shows.
     */
    public static final int CONNECT_THUMB_SIZE = 256;

    /**
     * Each native binds through JNI to a symbol derived from the package, class and method name,
     * or to one the library registers itself, so renaming any of these needs a matching change in
     * native-lib. A name with no binding throws UnsatisfiedLinkError when first called, not when
     * the library loads.
     */
    public static native String getAdMobDevelopmentKey();

    public static native String getAdMobProductionKey();

    /**
     * Calling any of these getters from another class first initialises this class, so the library
     * load and every field's native call finish before the requested getter runs.
     */
    public static native String getAdUnitDevelopmentKey();

    public static native String getAdUnitProductionKey();

    public static native String getFirebasePassword();

    public static native String getFirebaseUserSuffix();

    public static native String getGiphyDevelopmentKey();

    public static native String getGiphyProductionKey();

    public static native String getGooglePlaceKey();

    /**
     * Development and production getters come in pairs; fields here read only the production pair,
     * through INTERCOM_APP_ID and INTERCOM_API_KEY.
     */
    public static native String getIntercomDevelopmentAppId();

    public static native String getIntercomDevelopmentKey();

    public static native String getIntercomProductionAppId();

    public static native String getIntercomProductionKey();

    /**
     * Called once during initialisation, and its result is kept in API_KEY.
     */
    public static native String getServerKey();

    /**
     * Called once for each of the 22 host fields during initialisation; its result is the prefix
     * of every endpoint URL in this class.
     */
    public static native String getServerProductionUrl();

    /**
     * No field in this class calls it; basing the hosts on it would mean changing each of the 22
     * host initialisers.
     */
    public static native String getServerStagingUrl();
}
