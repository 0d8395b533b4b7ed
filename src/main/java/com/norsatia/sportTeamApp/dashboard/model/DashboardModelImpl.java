/*
 * Loads the dashboard for the signed-in user and wraps a few chat and team-card calls.
 * getDashboardData chains requests inside one Observable. The team response yields the team list
 * and the current team, which drive a team-user request and a dashboard request. The dashboard
 * response is parsed into cards, quicklinks, ad flags and game day data and emitted as a
 * DashboardResult, possibly several times per response. mFinalTeamList carries the team list into
 * those results. Parse errors and failed dashboard requests emit empty results, and onComplete is
 * never called on that Observable.
 */
package com.norsatia.sportTeamApp.dashboard.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BMessageDao;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BThreadDao;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.DashboardBean;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GameDayBean;
import com.norsatia.sportTeamApp.bean.LeagueRegistrationBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamUserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.DashboardCardUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.GameDayJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.RegistrationJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.util.StringUtil;

import de.greenrobot.dao.query.QueryBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardModelImpl  {
    /**
     * Holds the team list from getDashboardData: teams first, then league registrations. It is
     * null until a team response yields a non-empty list. Results in the dashboard branch read
     * this field at the moment each one is built, so they get whatever list it holds then, not a
     * local copy.
     */
    @Nullable
    List<Bean> mFinalTeamList;

    /**
     * Turns on message listening for the thread through BThreadWrapper.messagesOn. It does this
     * only when the chat SDK has a current user, messagesAlreadyLoaded is true and threadId is
     * non-empty; otherwise it does nothing. The TeamBean argument is not read. getDashboardData
     * passes the dashboard callback's second argument as messagesAlreadyLoaded, so a callback that
     * receives false there attaches nothing.
     */
    final void addMessageListenerToTeamChat(@Nullable String threadId, boolean messagesAlreadyLoaded, @Nullable TeamBean TeamBean) {
        if (BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel() != null && messagesAlreadyLoaded
                && !StringUtil.isEmpty(threadId)) {
            new BThreadWrapper(threadId).messagesOn();
        }
    }

    /**
     * Queries the local chat database, newest first, for messages whose ThreadDaoId equals
     * threadID. getTeamChatMessage resolves a thread's entity id to thread.getId() before calling,
     * so threadID is the local row id. Rows without a date or a sender are skipped.
     */
    public static List<BMessage> getMessagesForThreadForEntityID(Long threadID, int number) {

        QueryBuilder<BMessage> qb = DaoCore.daoSession.queryBuilder(BMessage.class);

        qb.where(BMessageDao.Properties.ThreadDaoId.eq(threadID));
        // Leaves out messages whose text is exactly this marker string.
        qb.where(BMessageDao.Properties.Text.notEq("message_deleted"));

        qb.where(BMessageDao.Properties.Date.isNotNull());
        qb.where(BMessageDao.Properties.Sender.isNotNull());

        // Sorting newest first means that with a limit of 1 the single row returned is the most
        // recent message.
        qb.orderDesc(BMessageDao.Properties.Date);


        // -1 returns every match; any other value is handed to limit as is.
        if (number != -1)
            qb.limit(number);

        List<BMessage> messages = qb.list();

        return  messages;

    }

    /**
     * Posts the API key, the team id and the stored user id to the dismiss-hide-team-card
     * endpoint, and reports the outcome through the listener. A null or empty response body
     * produces no listener call at all.
     */
    public void dismissHideTeamCard(String stringId, OnDashboardListener onDashboardListener) {

        HttpManager.getInstance().asyncPost(Conf.DISMISS_HIDE_TEAM_CARD_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean resultFromServer) {
                try {
                    if (result != null && result.length() > 0) {
                        // The parsed object is not read. Parsing only confirms the body is valid
                        // JSON before success is reported, and a parse error goes to onFailure
                        // with the exception text.
                        JSONObject jsonObject = new JSONObject(result);
                        onDashboardListener.onSaveSuccess();
                    }
                } catch (JSONException e) {
                    onDashboardListener.onFailure(e.toString());

                } return null;

            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean resultFromServer) {
                Log.e("onFail", "result=" + result);
                // Only the no-data message reaches the listener. Any other failure text is logged
                // and the listener is never called.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    onDashboardListener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "team_id", stringId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

    }

    /**
     * Returns a cold Observable that, on subscription, finds the local thread whose entity id is
     * threadId, emits its newest message and then completes. The lookup runs on whatever thread
     * subscribes. If no thread or no message is found, nothing is emitted and the Observable never
     * completes, so subscribers should not wait on onComplete.
     */
    public Observable<BMessage> getTeamChatMessage(final String threadId) {
        Log.i("getTeamChatMessage", "threadId = " + threadId);
        return Observable.create(new ObservableOnSubscribe<BMessage>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BMessage> emitter) throws Exception {
                BThread thread = DaoCore.fetchEntityWithProperty(BThread.class, BThreadDao.Properties.EntityID, threadId);
                if (thread != null) {
                    // thread.getId() is the local row id that getMessagesForThreadForEntityID
                    // filters on; the limit of 1 fetches only the newest message.
                    List<BMessage> messageList = DashboardModelImpl.getMessagesForThreadForEntityID(thread.getId(), 1);
                    if (messageList != null && messageList.size() > 0) {
                        emitter.onNext(messageList.get(0));
                        emitter.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Follows the same pattern as dismissHideTeamCard, against the organization invite endpoint.
     * Success is reported only if a non-empty body parses as JSON. onFailure is called on a parse
     * error or on the no-data failure text. An empty body or any other failure produces no
     * listener call.
     */
    public void inviteYourOrganization(String stringId, OnDashboardListener onDashboardListener) {
        HttpManager.getInstance().asyncPost(Conf.INVITE_YOUR_ORGANIZATION_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean resultFromServer) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        onDashboardListener.onSaveSuccess();
                    }
                } catch (JSONException e) {
                    onDashboardListener.onFailure(e.toString());

                } return null;

            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean resultFromServer) {
                Log.e("onFail", "result=" + result);
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    onDashboardListener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "team_id", stringId, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

    }

    /**
     * Returns a cold Observable; no request is sent until something subscribes. stringId is the
     * preferred team, and requestId is copied into every result so results of different loads can
     * be told apart. multipleTeams, messagesAlreadyLoaded and refresh go only to the team request.
     * The dashboard request's first and fourth flags start from fromCache and hasCalendarEvents,
     * and hasFundraisers is its second flag.
     */
    public Observable<DashboardResult> getDashboardData(String stringId, int requestId, boolean multipleTeams, boolean messagesAlreadyLoaded, boolean refresh, boolean fromCache, boolean hasFundraisers, boolean hasCalendarEvents) {
        return Observable.create(new ObservableOnSubscribe<DashboardResult>() {
            public void subscribe(@NonNull final ObservableEmitter<DashboardResult> emitter){

                // These flags are created per subscription, so two subscriptions never share them.
                // messagesAlreadyLoadedAtomic and fromCacheAtomic record whether the team callback
                // and the dashboard callback have already run once. The two flags passed on to
                // later requests are adjusted on repeat runs.
                final AtomicBoolean multipleTeamsAtomic = new AtomicBoolean(fromCache);
                final AtomicBoolean messagesAlreadyLoadedAtomic = new AtomicBoolean(false);
                final AtomicBoolean refreshAtomic = new AtomicBoolean(hasCalendarEvents);
                final AtomicBoolean fromCacheAtomic = new AtomicBoolean(false);
                // The team request sends only the API key and the stored user id. stringId is not
                // sent; the current team is chosen from the response.
                HttpManager.getInstance().asyncPost(Conf.TEAM_URL,
                        multipleTeams,
                messagesAlreadyLoaded,
                        null,
                        refresh, new HttpManager.SuccessCallback() {
            // The second parameter shadows the method's fromCache argument. Every result built in
            // this callback and its nested callbacks, except the one for a failed dashboard
            // request, records this value as isRemoteData.
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                // Ad flags are compared with this number as text, so only the string "1" enables
                // ads for a team.
                int NUM_COUNT = 1;
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject responseObject = new JSONObject(result);
                        String teamId = "";
                        String threadId = "";

                            // hidden_team_count arrives as a string and is parsed to an int.
                            // Global stores it together with the length of the Teams array, and
                            // that length also counts rows that TeamJsonUtils fails to parse.
                            int hiddenTeamCount = Integer.parseInt(responseObject.getJSONObject("payload").getString("hidden_team_count"));
                            JSONArray jsonArray = responseObject.getJSONObject("payload").getJSONArray("Teams");

                            int teamsCount = jsonArray.length();
                            Global.getInstance().setUserHiddenTeams(hiddenTeamCount);
                            Global.getInstance().setUserTeamsCount(teamsCount);

                            TeamBean selectedTeam = null;
                            List<Bean> myTeamList = new ArrayList<Bean>();
                            // Only teams that parse are added; null beans are skipped. A team
                            // whose id matches stringId, ignoring case, becomes the selected team,
                            // and if several match, the last one wins.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final TeamBean TeamBean = TeamJsonUtils.initFromJsonObject(jsonArray.getJSONObject(i));
                                boolean status = false;
                                int QuantityUnread = 0;
                                if (TeamBean != null) {
                                    // A count above zero sets the unread flag, and the count
                                    // itself is stored as the team's chat notification number. For
                                    // example, 3 unread messages gives a flag of true and a count
                                    // of 3.
                                    status = ChatManager.getInstance().getUnreadChatMessages(TeamBean) > 0;
                                    QuantityUnread =ChatManager.getInstance().getUnreadChatMessages(TeamBean);
                                    TeamBean.setUnreadChatMessage(status);
                                    TeamBean.setChatNotifications(QuantityUnread);
                                    myTeamList.add(TeamBean);

                                    //set default team as current team or set first team as the current team
                                    if (!StringUtil.isEmpty(stringId) && stringId.equalsIgnoreCase(TeamBean.getId())) {

                                        teamId =  stringId;
                                        threadId = TeamBean.getThreadId();
                                        if (TeamBean.getPartnerBen() != null) {
                                            boolean loyaltyActive = TeamBean.getPartnerBen().getLoyaltyProgramStatus().equalsIgnoreCase("active");
                                            String partnerName = TeamBean.getPartnerBen().getName();
                                        }
                                        selectedTeam = TeamBean;
                                    }
                                }





                            }
                            // This branch runs when no team matched stringId. The first list entry
                            // becomes the current team; at this point it is always a TeamBean,
                            // because registrations are added later. selectedTeam stays null here,
                            // which addMessageListenerToTeamChat does not mind since it ignores
                            // that argument. Global's team list is updated only on this path.
                            if (StringUtil.isEmpty(teamId) && myTeamList.size() > 0) {

                                Global.getInstance().setTeamList(myTeamList);
                                if (myTeamList.get(0) instanceof TeamBean) {
                                    final TeamBean TeamBean = (TeamBean) myTeamList.get(0);
                                    teamId =TeamBean.getId();
                                    threadId = TeamBean.getThreadId();
                                }
                            }
                            // League registrations are appended after all teams, so teams come
                            // first in the list and registrations after them. Each registration's
                            // logo is requested through DownloadImageManager under the key
                            // "LeagueIcon_" plus the association id.
                            if (responseObject.getJSONObject("payload").has("association_registrations")) {
                                JSONArray jsonArrayAssociationInviteUsers = responseObject.getJSONObject("payload").getJSONArray("association_registrations");
                                for (int ii = 0; ii < jsonArrayAssociationInviteUsers.length(); ii++) {
                                    final LeagueRegistrationBean leagueRegistrationBean = RegistrationJsonUtils.initFromJsonObject(jsonArrayAssociationInviteUsers.getJSONObject(ii));
                                    if (leagueRegistrationBean != null) {
                                        myTeamList.add(leagueRegistrationBean);
                                        DownloadImageManager.getInstance().setLeagueIconImage(leagueRegistrationBean.getAssociationLogoUrl(), "LeagueIcon_" + leagueRegistrationBean.getAssociationId(), null, leagueRegistrationBean.getAssociationLogoTimestamp());
                                    }
                                }
                            }

                        // Starts a team-user request for the list entry matching the current team
                        // id. The request is not awaited, so its bean is attached, whenever it
                        // arrives, to the same TeamBean object held by the list in emitted
                        // results. Registration entries are skipped before the cast to TeamBean.
                        for (int ii = 0; ii < myTeamList.size(); ii++) {
                            if (!(myTeamList.get(ii) instanceof LeagueRegistrationBean)) {

                                final TeamBean TeamBean = (TeamBean) myTeamList.get(ii);

                                if(TeamBean.getId().equalsIgnoreCase(teamId)) {
                                    final int position = ii;
                                    HttpManager.getInstance().asyncPost(Conf.GET_TEAM_USER_URL, new HttpManager.SuccessCallback() {
                                        public Observable<String> onSuccess(@Nullable String result, boolean resultFromServer) {
                                            try {
                                                if (result != null && result.length() > 0) {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    // Missing notification counts default to 0. Every
                                                    // other TeamUser field is required: a missing one
                                                    // throws JSONException, which is only printed, and
                                                    // the team is left without a team-user bean.
                                                    if(jsonObject.getJSONObject("payload").has("TeamUser")) {
                                                        JSONObject jsonTeamUserObject = jsonObject.getJSONObject("payload").getJSONObject("TeamUser");
                                                        TeamUserBean teamUserBean = new TeamUserBean();
                                                        teamUserBean.setId(jsonTeamUserObject.getString("id"));
                                                        teamUserBean.setName(jsonTeamUserObject.getString("user_name"));
                                                        teamUserBean.setTeamId(jsonTeamUserObject.getString("team_id"));
                                                        teamUserBean.setUserId(jsonTeamUserObject.getString("user_id"));
                                                        teamUserBean.setPermissionGroupId(jsonTeamUserObject.getString("permission_group_id"));
                                                        teamUserBean.setPermissionGroup(jsonTeamUserObject.getString("permission_group"));
                                                        teamUserBean.setCreated(jsonTeamUserObject.getString("created"));
                                                        teamUserBean.setModified(jsonTeamUserObject.getString("modified"));
                                                        teamUserBean.setJoined(jsonTeamUserObject.getString("joined"));
                                                        teamUserBean.setToken(jsonTeamUserObject.getString("token"));
                                                        teamUserBean.setChatNotifications(jsonTeamUserObject.has("chat_notifications")? jsonTeamUserObject.getInt("chat_notifications") : 0);
                                                        teamUserBean.setEmailNotifications(jsonTeamUserObject.has("email_notifications")? jsonTeamUserObject.getInt("email_notifications") : 0);
                                                        teamUserBean.setPhotoNotifications(jsonTeamUserObject.has("photo_notifications")? jsonTeamUserObject.getInt("photo_notifications") : 0);
                                                        teamUserBean.setDocumentNotifications(jsonTeamUserObject.has("document_notifications")? jsonTeamUserObject.getInt("document_notifications") : 0);
                                                        teamUserBean.setPollNotifications(jsonTeamUserObject.has("poll_notifications")? jsonTeamUserObject.getInt("poll_notifications") : 0);
                                                        teamUserBean.setChecklistNotifications(jsonTeamUserObject.has("checklist_notifications")? jsonTeamUserObject.getInt("checklist_notifications") : 0);
                                                        teamUserBean.setEventNotifications(jsonTeamUserObject.has("event_notifications")? jsonTeamUserObject.getInt("event_notifications") : 0);
                                                        teamUserBean.setChallengeNotifications(jsonTeamUserObject.has("challenge_notifications")? jsonTeamUserObject.getInt("challenge_notifications") : 0);
                                                        TeamBean.setTeamUserBean(teamUserBean);
                                                        // Writes the same object back at the index captured
                                                        // before the request started. The list is not
                                                        // resized after this loop, so the index still points
                                                        // at this team.
                                                        myTeamList.set(position, TeamBean);

                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } return null;

                                        }
                                    }, new HttpManager.FailCallback() {
                                        @Override
                                        public void onFail(@NonNull String result, boolean resultFromServer) {
                                            Log.e("onFail", "result=" + result);
                                        }
                                    }, "api_key", Conf.API_KEY, "team_id", TeamBean.getId(), "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

                                }
                            }
                        }


                            // The dashboard is requested only when there is at least one team, a
                            // chosen team id, that team's thread id and a stored user id.
                            // Otherwise a non-empty list is emitted without dashboard data, for
                            // example a list holding only league registrations with teamsCount 0.
                            // An empty list gives an empty result.
                            if (teamsCount > 0 && !StringUtil.isEmpty(teamId) && !StringUtil.isEmpty(threadId)&& !StringUtil.isEmpty(SharedPreferencesUtil.getInstance().getString("user_id"))) {

                                mFinalTeamList = myTeamList;

                                // On the first run this is skipped, because
                                // messagesAlreadyLoadedAtomic starts false and is set right after.
                                // If this callback runs again in the same subscription while
                                // multipleTeamsAtomic is true, refresh is turned off for the next
                                // dashboard request. multipleTeamsAtomic stays true either way.
                                if (multipleTeamsAtomic.get() && messagesAlreadyLoadedAtomic.get()) {
                                    multipleTeamsAtomic.set(true);
                                    refreshAtomic.set(false);
                                }

                                messagesAlreadyLoadedAtomic.set(true);

                                // Copies made for the dashboard callback, which applies the same
                                // repeat-run rule to them and passes them on to the period-list
                                // request.
                                final AtomicBoolean multipleTeamsAtomicInner = new AtomicBoolean(multipleTeamsAtomic.get());
                                final AtomicBoolean refreshAtomicInner = new AtomicBoolean(refreshAtomic.get());

                                final String selectedTeamId = teamId;
                                final String selectedThreadId = threadId;
                                final TeamBean selectedTeamBean = selectedTeam;

                                // The arguments after the URL are HttpManager flags and the team
                                // id. The trailing key-value pairs are the request parameters,
                                // including the device language and the app launch count and
                                // device id read from shared preferences.
                                HttpManager.getInstance().asyncPost(Conf.GET_TEAM_DASHBOARD_URL,
                                        multipleTeamsAtomic.get(),
                                        hasFundraisers,
                                        teamId,
                                        refreshAtomic.get(), new HttpManager.SuccessCallback() {
                                    public Observable<String> onSuccess(@Nullable String result, boolean resultFromServer) {
                                        // If the chat SDK has a current user, chat listening is
                                        // attached right away. Otherwise the call is handed to
                                        // HandlerHelper.runOnUiThread with true and 5000L.
                                        // addMessageListenerToTeamChat checks for a current user
                                        // again when it runs, so nothing is attached if there is
                                        // still none.
                                        if (BNetworkManager.sharedManager().getNetworkAdapter().currentUserModel() != null) {
                                            addMessageListenerToTeamChat(selectedThreadId,resultFromServer,selectedTeamBean);
                                        } else {
                                            final String threadIDInner = selectedThreadId;
                                            final boolean fromCacheInner = resultFromServer;
                                            final TeamBean selectedTeamInner = selectedTeamBean;
                                            HandlerHelper.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    addMessageListenerToTeamChat(threadIDInner,fromCacheInner,selectedTeamInner);
                                                }
                                            },true,5000L);
                                        }
                                        // This is the same repeat-run rule as in the team
                                        // callback. The first run sees fromCacheAtomic false and
                                        // leaves both flags alone. A later run with
                                        // multipleTeamsAtomicInner true turns refresh off for the
                                        // period-list request.
                                        if (multipleTeamsAtomicInner.get() && fromCacheAtomic.get()) {
                                            multipleTeamsAtomicInner.set(true);
                                            refreshAtomicInner.set(false);
                                        }

                                        fromCacheAtomic.set(true);
                                        try {
                                            if (result != null && result.length() > 0) {
                                                JSONObject responseObject = new JSONObject(result);
                                                final DashboardBean dashBoardBean = new DashboardBean();

                                                // Only the first object of the payload array is
                                                // read. An empty array or a missing key throws
                                                // JSONException, which leads to the empty result in
                                                // the catch below.
                                                JSONObject dashboardPayload = responseObject.getJSONArray("payload").getJSONObject(0);
                                                // Each modal flag is true only when its key exists
                                                // and its value is the integer 1.
                                                final boolean showInvitationModal = dashboardPayload.has("show_invitation_modal") && dashboardPayload.getInt("show_invitation_modal") == 1;
                                                final boolean showImageUploadModal = dashboardPayload.has("show_upload_image_modal") && dashboardPayload.getInt("show_upload_image_modal") == 1;
                                                // Ad visibility is stored per team in Global; for
                                                // example, ads_enabled "0" stores false. One
                                                // ADS_REMOVED notification is then posted after the
                                                // loop, whatever the flags were.
                                                if (dashboardPayload.has("TeamAds")) {
                                                    JSONArray jsonArray = dashboardPayload.getJSONArray("TeamAds");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject obj = jsonArray.getJSONObject(i);
                                                        String teamId = obj.getString("team_id");
                                                        Boolean bSeeAds = obj.getString("ads_enabled").equalsIgnoreCase(NUM_COUNT + "");
                                                        Global.getInstance().setShowTeamAds(teamId, bSeeAds);
                                                    }
                                                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ADS_REMOVED, null);
                                                }
                                                if (dashboardPayload.has("connected_to_players")) {
                                                    JSONArray jsonArrayPlayers = dashboardPayload.getJSONArray("connected_to_players");
                                                    dashBoardBean.getConnectedPlayers().addAll(PlayerJsonUtils.initFromJsonArray(jsonArrayPlayers));
                                                }
                                                // The key list is cleared and then refilled in
                                                // server order.
                                                if (dashboardPayload.has("quicklinks")) {
                                                    JSONArray jsonArray = dashboardPayload.getJSONArray("quicklinks");
                                                    List<String> mQuicklinkKeys = dashBoardBean.getQuicklinkKeys();
                                                    mQuicklinkKeys.clear();
                                                    for (int i = 0; i < jsonArray.length(); ++i) {
                                                        mQuicklinkKeys.add(jsonArray.getString(i));
                                                    }
                                                }
                                                // Each quicklinks_dictionary entry must have key,
                                                // title, last_updated and display. If one is
                                                // missing, JSONException drops the whole dashboard
                                                // parse into the empty result. utms and source
                                                // default to empty strings.
                                                if (dashboardPayload.has("quicklinks_dictionary")) {
                                                    JSONArray jsonArray = dashboardPayload.getJSONArray("quicklinks_dictionary");
                                                    List<Quicklink> quicklinkDicts = dashBoardBean.getQuicklinkDicts();
                                                    quicklinkDicts.clear();
                                                    for (int i = 0; i < jsonArray.length(); ++i) {

                                                        JSONObject o = jsonArray.getJSONObject(i);
                                                        String key = o.getString("key");
                                                        String title = o.getString("title");
                                                        long lastUpdated = 0L;

                                                        // An empty-string last_updated keeps 0. Any other
                                                        // value is read as seconds and converted to
                                                        // milliseconds; for example, 1500 becomes 1500000.
                                                        if (!(o.get("last_updated") instanceof String) || !((String) o.get("last_updated")).isEmpty()) {
                                                            lastUpdated = o.getLong("last_updated") * 1000L;
                                                        }
                                                        int display = o.getInt("display");
                                                        Quicklink quicklink = new Quicklink(key, title);
                                                        quicklink.setLastUpdated(lastUpdated);
                                                        quicklink.setDisplay(display == 1);
                                                        quicklink.setUtms( o.has("utms") ? o.getString("utms") : "");
                                                        quicklink.setSource( o.has("source") ? o.getString("source") : "");
                                                        quicklinkDicts.add(quicklink);
                                                    }
                                                    dashBoardBean.setQuicklinkDicts(quicklinkDicts);
                                                }

                                                boolean bVersionSet = false;
                                                // current_release is used only when it is a JSON
                                                // object. A missing, null or non-object value leaves
                                                // bVersionSet false and the defaults below are
                                                // written, so both preferences are overwritten on
                                                // every parse that reaches this point.
                                                if (dashboardPayload.has("current_release") && !dashboardPayload.isNull("current_release") && dashboardPayload.get("current_release") instanceof JSONObject) {
                                                    JSONObject jsonVersionObject = dashboardPayload.getJSONObject("current_release");
                                                    int version;

                                                    // A missing or null api_version is stored as 0, and
                                                    // a missing or null request_review_locations as
                                                    // "none". These are the same values used when
                                                    // current_release is absent.
                                                    if (!jsonVersionObject.has("api_version") || jsonVersionObject.isNull("api_version")) {
                                                        version = 0;
                                                    } else {
                                                        version = jsonVersionObject.getInt("api_version");
                                                    }
                                                    SharedPreferencesUtil.getInstance().putInt("requestReviewLocationsAPI", version);
                                                    String strLocations;
                                                    if (!jsonVersionObject.has("request_review_locations") || jsonVersionObject.isNull("request_review_locations")) {
                                                        strLocations = "none";
                                                    } else {
                                                        strLocations = jsonVersionObject.getString("request_review_locations");
                                                    }
                                                    SharedPreferencesUtil.getInstance().putString("requestReviewLocations", strLocations);
                                                    bVersionSet = true;
                                                }
                                                if (!bVersionSet) {
                                                    SharedPreferencesUtil.getInstance().putInt("requestReviewLocationsAPI", 0);
                                                    SharedPreferencesUtil.getInstance().putString("requestReviewLocations", "none");
                                                }

                                                // Each card goes through
                                                // DashboardCardUtil.processDashboardCard, and null
                                                // results are dropped. The data of a card whose type
                                                // is next_event, ignoring case, becomes the next
                                                // event; if several exist, the last one wins.
                                                final List<HashMap<String,Object>> cards = new ArrayList<>();

                                                final EventBean nextEventBeanInner;
                                                {
                                                    EventBean eventBean = null;
                                                    if (dashboardPayload.has("cards")) {
                                                        final JSONArray jsonArray = dashboardPayload.getJSONArray("cards");
                                                        final DashboardCardUtil dashboardCardUtil = new DashboardCardUtil();
                                                        for (int i = 0; i < jsonArray.length(); ++i) {
                                                            HashMap<String,Object> jsonItem = dashboardCardUtil.processDashboardCard(jsonArray.getJSONObject(i));
                                                            if(jsonItem != null) {
                                                                if (jsonItem.get("type").toString().equalsIgnoreCase("next_event")) {

                                                                    eventBean = (EventBean) jsonItem.get("data");

                                                                }
                                                                cards.add(jsonItem);
                                                            }
                                                        }
                                                        Log.e("Testing", jsonArray.toString());
                                                    }
                                                    nextEventBeanInner = eventBean;
                                                }
                                                GameDayBean gameBeanInner = null;
                                                // gameday may be an array, in which case its first
                                                // object is used if the array is non-empty, or a
                                                // single object. Anything else, or an empty array,
                                                // leaves gameDayBeanInner null.
                                                if (dashboardPayload.has("gameday")) {
                                                    JSONObject gameDayJson = null;
                                                    Object currentGameDayToken = dashboardPayload.get("gameday");
                                                    if (currentGameDayToken instanceof JSONArray) {
                                                        if (((JSONArray) currentGameDayToken).length() > 0) {
                                                            gameDayJson = ((JSONArray) currentGameDayToken).getJSONObject(0);
                                                        }
                                                    } else if (currentGameDayToken instanceof JSONObject) {
                                                        gameDayJson = (JSONObject) currentGameDayToken;
                                                    }

                                                    if (gameDayJson != null) {
                                                        gameBeanInner = new GameDayJsonUtils().initFromJsonObject(gameDayJson);
                                                    }
                                                }
                                                final GameDayBean gameDayBeanInner = gameBeanInner;
                                                // Cards are set before either emission path, so
                                                // every result from this parse shares the same
                                                // DashboardBean object.
                                                dashBoardBean.setDashboardCards(cards);
                                                // A next event that has a thread delays the result
                                                // until the period list for that thread arrives. One
                                                // result is emitted for each ThreadResult, and if
                                                // the list fails a result with no thread result is
                                                // emitted.
                                                if (nextEventBeanInner != null && nextEventBeanInner.getId() != null && !nextEventBeanInner.getThreadId().isEmpty()) {
                                                    // The period list is subscribed on the io scheduler
                                                    // and observed on the main thread, so these results
                                                    // reach the outer emitter from the main thread. The
                                                    // period list's completion does nothing, so the
                                                    // outer emitter stays open.
                                                    ChatUtil.getPeriodList(nextEventBeanInner.getThreadId(), multipleTeamsAtomicInner.get(), true, refreshAtomicInner.get())
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<ThreadResult>() {
                                                                public void onComplete() {

                                                                }

                                                                public void onError(Throwable throwable) {
                                                                    DashboardResult dashboardResult = new DashboardResult(mFinalTeamList, selectedTeamId, dashBoardBean, hiddenTeamCount, null, requestId, fromCache, gameDayBeanInner, teamsCount, showInvitationModal, showImageUploadModal);
                                                                    emitter.onNext(dashboardResult);
                                                                }

                                                                public void onNext(ThreadResult threadResult) {
                                                                    DashboardResult dashboardResult = new DashboardResult(mFinalTeamList, selectedTeamId, dashBoardBean, hiddenTeamCount, threadResult, requestId, fromCache, gameDayBeanInner, teamsCount, showInvitationModal, showImageUploadModal);
                                                                    emitter.onNext(dashboardResult);

                                                                }

                                                                public void onSubscribe(Disposable disposable) {

                                                                }
                                                            });
                                                } else {
                                                    // When there is no next event with a thread, one
                                                    // result is emitted right away with a null
                                                    // ThreadResult.
                                                    DashboardResult dashboardResult = new DashboardResult(mFinalTeamList, selectedTeamId, dashBoardBean, hiddenTeamCount, null, requestId, fromCache, gameDayBeanInner, teamsCount, showInvitationModal, showImageUploadModal);
                                                    emitter.onNext(dashboardResult);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            Log.e("parse dashboard detail ", emitter.toString());
                                            e.printStackTrace();
                                            // A dashboard parse error emits an empty result: an
                                            // empty list and team id, zero counts, and no
                                            // dashboard, game day or thread result. Only requestId
                                            // and the remote flag are kept.
                                            emitter.onNext(new DashboardResult(new ArrayList(), "", null, 0, null, requestId, fromCache, null, 0, false, false));
                                        } return null;

                                    }
                                }, new HttpManager.FailCallback() {
                                    // A failed dashboard request also becomes an empty result, but
                                    // its remote flag comes from this callback's own second
                                    // argument rather than the team callback's.
                                    public void onFail(@NonNull String result, boolean resultFromServer) {
                                        Log.e("onFail", "result=" + result);
                                        emitter.onNext(new DashboardResult(new ArrayList(), "", null, 0, null, requestId, resultFromServer, null, 0, false, false));
                                    }
                                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", teamId,
                                        "platform", "android",
                                        "language", Locale.getDefault().getLanguage(),
                                        "app_opens", Integer.toString(SharedPreferencesUtil.getInstance().getInt("appLaunchCount", 0)),
                                        "device_id", SharedPreferencesUtil.getInstance().getString("device_id"),
                                        "include_association_fundraisers", "1"
                                );

                            } else if (myTeamList.size() > 0) {
                                // Teams or registrations exist but the dashboard cannot be
                                // requested. The list is kept in mFinalTeamList and emitted with
                                // an empty team id and no dashboard data.
                                mFinalTeamList = myTeamList;
                                DashboardResult dashboardResult = new DashboardResult(mFinalTeamList, "", null, hiddenTeamCount, null, requestId, fromCache, null, teamsCount, false, false);
                                emitter.onNext(dashboardResult);
                            } else {
                                DashboardResult adResult = new DashboardResult(new ArrayList(), "", null, hiddenTeamCount, null, requestId, fromCache, null, teamsCount, false, false);
                                emitter.onNext(adResult);
                            }
                        }
                } catch (
            JSONException e)

                {
                    // A malformed team response emits an empty result with zero hidden and team
                    // counts. Global may already hold the counts stored before the failing step.
                    Log.e("parse team json", emitter.toString());
                    e.printStackTrace();
                    emitter.onNext(new DashboardResult(new ArrayList(), "", null, 0, null, requestId, fromCache, null, 0, false, false));
                }

                return null;
                }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail (@NonNull String result,boolean resultFromServer){
                        Log.e("onFail", "result=" + result);
                        // Only the no-data message becomes an empty result. Any other failure of
                        // the team request reaches the subscriber as an error.
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {

                            DashboardResult adResult = new DashboardResult(new ArrayList(), "", null, 0, null, requestId, resultFromServer, null, 0, false, false);
                            emitter.onNext(adResult);
                        } else {
                            emitter.onError(new Throwable(result));
                        }
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

            }
            });
        }


    /**
     * Holds one dashboard load emitted by getDashboardData. All fields are final and set once in
     * the constructor. The team list is the caller's list object itself, not a copy.
     */
    public final class DashboardResult implements Serializable {
        @Nullable
        private final DashboardBean mDashboardBean;
        @Nullable
        private final GameDayBean mGameDayBean;
        /**
         * Never null at any call site shown: each passes either a new empty list or the team list
         * that was built.
         */
        @NonNull
        private final List<Bean> mTeamList;
        private final int mHiddenTeamCount;
        /**
         * An empty string, not null, when no team was chosen or the load failed.
         */
        @Nullable
        private final String mTeamId;
        /**
         * Null unless the next event has a chat thread and its period list emitted this
         * ThreadResult.
         */
        @Nullable
        private final ThreadResult mThreadResult;
        /**
         * The requestId passed to getDashboardData, unchanged.
         */
        private final int mRequestId;
        /**
         * Length of the Teams array in the team response, counting rows that failed to parse; 0 on
         * errors.
         */
        private final int mTeamCount;
        /**
         * Set from the constructor's fromCache argument, which carries the second argument of the
         * HttpManager success or failure callback that produced this result.
         */
        private final boolean mIsRemoteData;
        private final boolean mShowInvitationModal;
        private final boolean mShowImageUploadModal;

        @Nullable
        public final DashboardBean getDashboardBean() {
            return this.mDashboardBean;
        }

        @Nullable
        public GameDayBean getGameDayBean() {
            return mGameDayBean;
        }

        public final int getHiddenTeamCount() {
            return this.mHiddenTeamCount;
        }

        public final int getRequestId() {
            return this.mRequestId;
        }

        public final int getTeamCount() {
            return this.mTeamCount;
        }

        @Nullable
        public final String getTeamId() {
            return this.mTeamId;
        }

        @NonNull
        public final List<Bean> getTeamList() {
            return this.mTeamList;
        }

        @Nullable
        public final ThreadResult getThreadResult() {
            return this.mThreadResult;
        }

        public final boolean isRemoteData() {
            return this.mIsRemoteData;
        }

        public final boolean isShowImageUploadModal() {
            return this.mShowImageUploadModal;
        }

        public final boolean isShowInvitationModal() {
            return this.mShowInvitationModal;
        }

        /**
         * requestId comes before fromCache and gameBean in the parameter order, and TeamList is a
         * raw List, so element types are not checked here.
         */
        DashboardResult(List TeamList, String TeamId, DashboardBean dashboardBean, int hiddenTeamCount, ThreadResult threadResult, int requestId, boolean fromCache, GameDayBean gameBean, int teamCount, boolean showInvitationModal, boolean showImageUploadModal) {

            this.mTeamList = TeamList;
            this.mTeamId = TeamId;
            this.mDashboardBean = dashboardBean;
            this.mHiddenTeamCount = hiddenTeamCount;
            this.mThreadResult = threadResult;
            this.mRequestId = requestId;
            this.mIsRemoteData = fromCache;
            this.mGameDayBean = gameBean;
            this.mTeamCount = teamCount;
            this.mShowInvitationModal = showInvitationModal;
            this.mShowImageUploadModal = showImageUploadModal;

        }
    }
    }
