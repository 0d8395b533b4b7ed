/*
 * Runs a live-game chat screen that puts a sport-specific score board above the message list, with
 * banner and interstitial ads and a notification bell. onCreate finds the views, loads ad data and
 * reads the intent extras. initWithIntent then reads a ThreadResult to pick and configure one
 * score-board controller, switch between live and archived layouts, and request the thread's
 * notification setting; onNewIntent repeats this for a new intent. EventBus handlers refresh the
 * board and icons when the current thread changes, and send score or live-stream messages into the
 * chat. Ad settings pass from shared preferences through getAdData and getAdSetting into loadAds,
 * which must run before showInterstitialAd can find a loaded ad.
 */
package com.ralberia.chatsdk.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.Utils.Utils;
import com.ralberia.chatsdk.activities.abstracted.ChatSDKAbstractChatActivity;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.ThreadResult;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.event.ChatClosedEvent;
import com.ralberia.chatsdk.event.InterstitialOpenedEvent;
import com.ralberia.chatsdk.event.LiveStreamEvent;
import com.ralberia.chatsdk.event.LiveStreamMessageEvent;
import com.ralberia.chatsdk.event.ReadThreadNotificationSettingEvent;
import com.ralberia.chatsdk.event.SendScoreMessageEvent;
import com.ralberia.chatsdk.event.SwitchTeamEvent;
import com.ralberia.chatsdk.event.ThreadEvent;
import com.ralberia.chatsdk.event.ThreadNotificationSettingEvent;
import com.ralberia.chatsdk.network.BDefines;
import com.ralberia.chatsdk.network.events.NotificationEvent;
import com.ralberia.chatsdk.view.liveScore.BaseScoreBoardController;
import com.ralberia.chatsdk.view.liveScore.BaseballStyleScoreBoardController;
import com.ralberia.chatsdk.view.liveScore.BasketballStyleScoreBoardController;
import com.ralberia.chatsdk.view.liveScore.SoccerStyleScoreBoardController;
import com.ralberia.chatsdk.view.liveScore.VolleyballStyleScoreBoardController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.delegation.DelegateManager;
import com.norsatia.listener.OnThreadNotificationSettingListener;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the score-board callback so the active controller can post period and score messages
 * through this activity. It also implements the notification-setting listener so the bell icon
 * follows the setting reported for currentThreadId.
 */
public class ChatSDKLiveScoreChatActivity extends ChatSDKAbstractChatActivity implements BaseScoreBoardController.OnScoreBoardChangeListner, OnThreadNotificationSettingListener {

    private static final String TAG = "ChatSDKLiveScoreChatActivity";
    /**
     * DEBUG is a true compile-time constant, so every `if (DEBUG)` log call in this class runs.
     */
    private static final boolean DEBUG = true;

    /**
     * eventName starts empty and is replaced from the ThreadResult; eventName, titleStr, bodyStr
     * and eventId are all forwarded in the LiveStreamEvent posted when the stream icon is tapped.
     */
    private String eventName = "", bodyStr, titleStr, eventId;
    private TextView titleTv;
    private ImageView settingIv, streamIv;
    private FrameLayout scoreBoardFl;
    LinearLayout bannerLayout;
    /**
     * scoreBoardStype decides which controller class initWithIntent builds; intervalLable is
     * passed only to the controllers whose branch calls setIntervalLable.
     */
    private String scoreBoardStype, intervalLable;

    private List<String> periods;
    /**
     * completed switches the screen to its archived layout and hides the bell. mISCurrentOn keeps
     * the last notification status received for currentThreadId, and setSettingIv reads it to
     * choose the bell image.
     */
    private boolean completed, teamLiveStreamEnable, mISCurrentOn;
    /**
     * currentThreadId is the id that ThreadUpdated, shouldSendScoreMessage and
     * onThreadNotificationSettingChange compare incoming events against; embedUrl is forwarded
     * with LiveStreamEvent.
     */
    private String currentThreadId, embedUrl;

    /**
     * Holds the single active controller; its timer is stopped before each replacement in
     * initWithIntent and again in onDestroy.
     */
    private BaseScoreBoardController scoreBoardController;

    /**
     * First parsed from the "ad_setting" extra, then replaced in loadAds by
     * getAdSetting(chatType), which can be null.
     */
    private JSONObject adSetting = null;

    /**
     * Maps a chat type to a JSONObject of ad flags and unit ids; getAdData fills it from shared
     * preferences and getAdSetting copies entries out of it.
     */
    private final Map<String, Object> adSettingDict = new HashMap<>();
    /**
     * Maps a team id to whether ads are allowed for that team; showTeamAds is its only reader
     * here.
     */
    public final Map<String, Boolean> teamHasAdsEnabled = new HashMap<>();

    /**
     * Set by loadAds; the back arrow and onBackPressed try to show an interstitial only while this
     * is true.
     */
    private boolean showInterstitial = false;

    /**
     * Holds an interstitial from the moment its asynchronous load succeeds until it is shown or a
     * load fails; it is cleared once shown, so one loaded ad appears at most once.
     */
    private InterstitialAd mInterstitialAd = null;

    /**
     * Non-null only when the activity was started with the "notificationExtra" extra; goBack reads
     * its teamId and currentTab.
     */
    private HashMap<String, String> notificationExtra = null;
    private String previousThreadId = "";

    /**
     * The default "0" counts as no team in showTeamAds, which strips the ad flags unless a real
     * team id replaces it. chatType is the key looked up in adSettingDict, not the chat type sent
     * with messages.
     */
    String teamId = "0";
    String chatType = "event_chat";
    /**
     * True only when the "filter_level" extra equals 1002. It suppresses the scorer flag and is
     * ORed into the completed flag given to the controller.
     */
    private boolean isFan = false;
    /**
     * The order of steps matters. getAdData fills the ad maps before loadAds reads them.
     * scoreBoardFl must be found before initWithIntent adds a controller view to it.
     * initWithIntent runs before loadAds, so showTeamAds sees the ThreadResult's teamId and not
     * the extra's.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the subscribers stay active
        // for the activity's whole life, including while it is stopped.
        EventBus.getDefault().register(this);
        if (DEBUG) Log.i(TAG, "onCreate");
        setContentView(R.layout.chat_sdk_activity_live_score_chat);
        chatHelper.checkIfWantToShare(getIntent());

        // The layout supplies its own title row with back, stream and bell icons, so the platform
        // action bar is hidden.
        getActionBar().hide();

        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so the
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_primary));


        titleTv = (TextView) findViewById(R.id.tv_title);
        streamIv = (ImageView) findViewById(R.id.iv_stream);
        settingIv = (ImageView) findViewById(R.id.iv_setting);
        bannerLayout = (LinearLayout) findViewById(R.id.llyt_banner);
        // Must precede loadAds, which reads adSettingDict and teamHasAdsEnabled through
        // getAdSetting and showTeamAds.
        getAdData();
        if(getIntent().hasExtra("teamId")) {
            // teamId is overwritten again in initWithIntent from the ThreadResult, so the value
            // set here lasts only until then.
            teamId = getIntent().getStringExtra("teamId");
        }
        if(getIntent().hasExtra("chat_type")) {
            chatType = getIntent().getStringExtra("chat_type");
        }
        if(getIntent().hasExtra("ad_setting")) {
            try {
                // A malformed extra is swallowed and leaves adSetting null.
                adSetting = new JSONObject(getIntent().getStringExtra("ad_setting"));
            } catch (JSONException e) {
            }
        }
        if( getIntent().hasExtra("notificationExtra") ) {
            // The map must contain a "teamId" key; without it the toString call on the next line
            // throws.
            notificationExtra = (HashMap<String, String>) getIntent().getSerializableExtra("notificationExtra");
            teamId = notificationExtra.get("teamId").toString();
            // Announces the notification's team to other EventBus subscribers; this class has no
            // subscriber for SwitchTeamEvent.
            EventBus.getDefault().post(new SwitchTeamEvent(notificationExtra.get("teamId").toString()));
        }
        initViews();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is only triggered here; goBack finishes the activity right
                // after, whether or not an ad was loaded.
                if(showInterstitial) {
                    showInterstitialAd();
                }
                goBack();
            }
        });

        // Must be found before initWithIntent, which adds the chosen controller's view to this
        // frame.
        scoreBoardFl = (FrameLayout) findViewById(R.id.fl_score_board);
        initWithIntent();

        loadAds();
        streamIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current thread together with the event fields, and the activity as
                // context, to whichever subscriber handles live streams.
                EventBus.getDefault().post(new LiveStreamEvent(thread, completed, titleStr, bodyStr,eventId, ChatSDKLiveScoreChatActivity.this, embedUrl, eventName, true));
            }
        });

        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests a change; the new status comes back through
                // onThreadNotificationSettingChange, which updates mISCurrentOn and the icon.
                EventBus.getDefault().post(new ThreadNotificationSettingEvent(currentThreadId, mISCurrentOn));
            }
        });

        // This value, not the chatType field, is the chat type passed with every
        // sendMessageWithText call in this class.
        chatConfig.setChatType("live_game_chat");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is stored first so that initWithIntent reads its extras. loadAds is not
        // called again, so the ad setup from creation stays in place.
        super.onNewIntent(intent);

        this.setIntent(intent);
        this.initWithIntent();
    }

    /**
     * Requires a ThreadResult under "threadResult"; if it is absent, result is null and the first
     * getter throws. The method can run more than once because onNewIntent calls it. Each run
     * overwrites the display fields, rebuilds the score board, sets up the live or archived layout
     * and re-requests the notification status.
     */
    private void initWithIntent() {
        ThreadResult result = (ThreadResult) getIntent().getSerializableExtra("threadResult");
        eventName = result.getEventName();
        periods = result.getPeriodList();
        ArrayList<String> periodsId = result.getPeriodIds();
        scoreBoardStype = result.getScoreBoardStyle();
        intervalLable = result.getIntervalLable();
        completed = result.isCompleted();
        titleStr = result.getTitle();
        bodyStr = result.getBody();
        eventId = result.getEventId();
        teamLiveStreamEnable = result.isTeamLiveStreamEnable();
        embedUrl = result.getEmbedUrl();
        teamId = String.valueOf(result.getTeamId());


        // An activity opened from a notification posts NotificationEvent to other subscribers.
        if (getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION",false))
        {
            EventBus.getDefault().post(new NotificationEvent());
        }

        boolean showScorer = false;
        setFilterLevel(1000);
        // The extra defaults to 1000, so a missing extra never sets isFan; the scorer is shown
        // only when the result allows it and the user is not a fan.
        int filterLevel = getIntent().getIntExtra("filter_level", 1000);
        isFan = filterLevel == 1002;
        if(result.isShowScorer() && !isFan){
            showScorer = true;
        }

        // Falls back to the inherited thread's entity id, so the thread must be non-null when the
        // extra is missing.
        currentThreadId = getIntent().getStringExtra("Thread_Entity_ID");
        if (currentThreadId == null)
            currentThreadId = thread.getEntityID();
        setCurrentThreadId(currentThreadId);

        titleTv.setText(eventName);

        // The style string is compared case-insensitively, and it must be non-null. "none" hides
        // the board and shows the plain title. "baseball", "volleyball" and "basketball" pick
        // their own controllers. Any other value, for example "Hockey", falls through to the
        // soccer controller.
        if(scoreBoardStype.equalsIgnoreCase("none")){
            // Each branch first clears the frame and stops the old controller's timer, so a
            // replaced board leaves no timer running.
            scoreBoardFl.removeAllViews();
            if(scoreBoardController != null)
                scoreBoardController.stopTimer();
            scoreBoardController = null;
            scoreBoardFl.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
        }

        else if (scoreBoardStype.equalsIgnoreCase("baseball")) {
            scoreBoardFl.removeAllViews();
            if(scoreBoardController != null)
                scoreBoardController.stopTimer();
            scoreBoardController = null;
            scoreBoardFl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            // Baseball gets no event id, period ids or scorer flag, unlike the basketball and
            // soccer branches.
            BaseballStyleScoreBoardController controller  = new BaseballStyleScoreBoardController(this);
            scoreBoardController = controller;
            scoreBoardFl.addView(controller.getRootView());
            scoreBoardController.setListner(this);
            scoreBoardController.setIntervalLable(intervalLable);
            scoreBoardController.setPeriods(periods);
            // Fans get true here even during a live game.
            scoreBoardController.setCompleted(completed || isFan);
            // With no thread yet, the board stays unfilled until ThreadUpdated delivers one.
            if (thread != null) {
                scoreBoardController.refreshView(thread);
            }
        } else if (scoreBoardStype.equalsIgnoreCase("volleyball")){
            scoreBoardFl.removeAllViews();
            if(scoreBoardController != null)
                scoreBoardController.stopTimer();
            scoreBoardController = null;
            scoreBoardFl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            // Volleyball receives the event id and scorer flag but no periods, period ids or
            // interval label.
            VolleyballStyleScoreBoardController controller = new VolleyballStyleScoreBoardController(this);
            scoreBoardController = controller;
            scoreBoardFl.addView(controller.getRootView());
            scoreBoardController.setListner(this);
            scoreBoardController.setEventId(eventId);
            scoreBoardController.setCompleted(completed || isFan);
            scoreBoardController.setShowScorer(showScorer);
            if (thread != null) {
                scoreBoardController.refreshView(thread);
            }
        }
        else if (scoreBoardStype.equalsIgnoreCase("basketball")){
            scoreBoardFl.removeAllViews();
            if(scoreBoardController != null)
                scoreBoardController.stopTimer();
            scoreBoardController = null;
            scoreBoardFl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            // Basketball and the soccer fallback receive the full set of settings: interval label,
            // event id, periods, period ids, completed and scorer flag.
            BasketballStyleScoreBoardController controller = new BasketballStyleScoreBoardController(this);
            scoreBoardController = controller;
            scoreBoardFl.addView(controller.getRootView());
            scoreBoardController.setListner(this);
            scoreBoardController.setIntervalLable(intervalLable);
            scoreBoardController.setEventId(eventId);
            scoreBoardController.setPeriods(periods);
            scoreBoardController.setPeriodIds(periodsId);
            scoreBoardController.setCompleted(completed || isFan);
            scoreBoardController.setShowScorer(showScorer);
            if (thread != null) {
                scoreBoardController.refreshView(thread);
            }
        } else{
            scoreBoardFl.removeAllViews();
            if(scoreBoardController != null)
                scoreBoardController.stopTimer();
            scoreBoardController = null;
            scoreBoardFl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.GONE);
            SoccerStyleScoreBoardController controller  = new SoccerStyleScoreBoardController(this);
            scoreBoardController = controller;
            scoreBoardFl.addView(controller.getRootView());
            scoreBoardController.setListner(this);
            scoreBoardController.setIntervalLable(intervalLable);
            scoreBoardController.setEventId(eventId);
            scoreBoardController.setPeriods(periods);
            scoreBoardController.setPeriodIds(periodsId);
            scoreBoardController.setCompleted(completed || isFan);
            scoreBoardController.setShowScorer(showScorer);
            if (thread != null) {
                scoreBoardController.refreshView(thread);
            }
        }

        // This handler uses the looper of the calling thread, so it fires on the UI thread after
        // 2000 ms. It reads the thread field at that moment, which may already be a newer object
        // set by ThreadUpdated, renames it to eventName and stores it through DaoCore.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {// Need to update the thread name upon init.
                thread.setName(eventName);
                DaoCore.updateEntity(thread);
                return false;
            }
        }).sendEmptyMessageDelayed(0, 2000);

        // An archived chat hides the message box and shows the archived label; a live chat shows
        // the box and records the thread id in previousThreadId.
        if(completed){
            findViewById(R.id.chat_sdk_message_box).setVisibility(View.GONE);
            findViewById(R.id.tv_archived).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.chat_sdk_message_box).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_archived).setVisibility(View.GONE);
            previousThreadId = thread.getEntityID();
        }

        // These run after completed, thread and teamLiveStreamEnable are set, because both icon
        // methods read them.
        setStreamIv();
        setSettingIv();
        // Runs on every initWithIntent, so the bell reflects the setting of whichever thread is
        // now current.
        getGameNotificationSetting();

        // Scroll the list to the bottom after a short delay.
        chatHelper.getListView().post(new Runnable() {
            public void run() {
                HandlerHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatHelper.scrollListTo(-1, false);
                    }
                },true, 1000);
            }
        });
    }

    /**
     * By this point currentThreadId already holds the new id. Removing before adding keeps a
     * single listener registration when initWithIntent runs again for the same thread. The read
     * event then asks for the current status, which arrives through
     * onThreadNotificationSettingChange.
     */
    private void getGameNotificationSetting() {
        DelegateManager delegateManager = DelegateManager.getInstance();
        if(!StringUtil.isEmpty(currentThreadId)){
            delegateManager.removeOnThreadNotificationSettingListener(currentThreadId,this);
        }
        DelegateManager.getInstance().addOnThreadNotificationSettingListener(currentThreadId,this,false);
        EventBus.getDefault().post(new ReadThreadNotificationSettingEvent(currentThreadId));
    }

    @UiThread
    private void setSettingIv() {
        // The height, right alignment and 10dp right margin are set on every call. The width
        // depends on completed: INVISIBLE alone would still reserve the slot, so an archived chat
        // also gets width 0dp. setLayoutParams at the end applies the changed params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingIv.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(this, 45);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, DisplayUtil.dip2px(this, 10), 0);

        if(completed) {
            settingIv.setVisibility(View.INVISIBLE);
            layoutParams.width = DisplayUtil.dip2px(this, 0);
        }else{
            settingIv.setVisibility(View.VISIBLE);
            if(mISCurrentOn) {
                settingIv.setImageResource(R.drawable.bell_white);
            } else {
                settingIv.setImageResource(R.drawable.bell_off_white);
            }
            layoutParams.width = DisplayUtil.dip2px(this, 45);
        }
        settingIv.setLayoutParams(layoutParams);
    }

    /**
     * Nothing changes unless both the app-wide "live_streaming_enable" preference and the team
     * flag are true. A video URL counts only if it is non-null, not the literal text "null" and
     * not blank.
     */
    private void setStreamIv() {
        boolean isStreamingEnabled = getSharedPreferences(BDefines.SP_NAME, MODE_PRIVATE).getBoolean("live_streaming_enable", false);
        if (isStreamingEnabled && teamLiveStreamEnable) {
            String videoUrl = thread.getMetaVideoUrl();
            String video_State = thread.getMetaState();
            // Clears any earlier pulse so a thread that stopped streaming does not keep blinking.
            streamIv.clearAnimation();
            // An archived game shows the live icon only when a recording URL exists and otherwise
            // hides the icon; a live game always shows it.
            if (completed) {
                if (videoUrl != null && !videoUrl.equalsIgnoreCase("null") && videoUrl.trim().length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.live);
                    streamIv.setImageBitmap(bitmap);
                    streamIv.setVisibility(View.VISIBLE);
                } else {
                    streamIv.setVisibility(View.INVISIBLE);
                }
            } else {
                streamIv.setVisibility(View.VISIBLE);
                if (videoUrl != null && !videoUrl.equalsIgnoreCase("null") && videoUrl.trim().length() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.live_ready);
                    streamIv.setImageBitmap(bitmap);
                    if (video_State != null && video_State.equalsIgnoreCase("streaming")) {
                        // Fades alpha from 1.0 to 0.2 over 3000 ms, then reverses forever, so one
                        // full pulse lasts 6 seconds.
                        Animation anim = new AlphaAnimation(1.0f, 0.2f);
                        anim.setDuration(3000);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(Animation.INFINITE);
                        anim.setRepeatMode(Animation.REVERSE);
                        streamIv.startAnimation(anim);
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.live);
                    streamIv.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Handling updates from the server - when we got the updated thread from the server.
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ThreadUpdated(ThreadEvent event) {
        // Only updates for currentThreadId count. The board is refreshed from the event's thread,
        // which then replaces the field so the icon methods read fresh metadata.
        if(DEBUG) Log.i(TAG, "ThreadUpdated when thread meta data is updated");

        BThread thread = event.getThread();
        if(thread.getEntityID().equalsIgnoreCase(currentThreadId)){
            if(scoreBoardController != null) {
                scoreBoardController.refreshView(thread);
            }
            this.thread = thread;
            setStreamIv();
            setSettingIv();
        }
    }


    public void getAdData()
    {
        // Both strings default to empty, and the JSONObject constructor throws on an empty string.
        // The catch then leaves the maps as they are. If the first string fails to parse, the
        // second is never read. Values in adSettingDict are stored as raw objects, and
        // getAdSetting casts each one to JSONObject.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("norsatia",MODE_PRIVATE);
        String teamStatus = sharedPreferences.getString("teamHasAdsEnabled","");
        String adSettings = sharedPreferences.getString("adSettingDict","");

        try {
            JSONObject j1 = new JSONObject(teamStatus);
            Iterator<String> iter1 = j1.keys();
            while (iter1.hasNext()) {
                String key1 = iter1.next();
                teamHasAdsEnabled.put(key1,j1.getBoolean(key1));
            }

            JSONObject j2 = new JSONObject(adSettings);
            Iterator<String> iter2 = j2.keys();
            while (iter2.hasNext()) {
                String key2 = iter2.next();
                adSettingDict.put(key2,j2.get(key2));
            }
            Log.e("Testing","");
        } catch (JSONException e) {

        }
    }

    /**
     * Returns null when chatType has no entry. Otherwise it builds a new object with each value
     * converted by getString, so the edits below never touch adSettingDict. When showTeamAds is
     * false, any banner, inline or interstitial flag equal to "1" becomes "0". For example,
     * {"banner_ad":"1","interstitial_ad":"1"} with teamId "0" comes back with both flags "0".
     */
    public JSONObject getAdSetting(String chatType)
    {
        JSONObject tempAdSetting = null;
        if(adSettingDict.containsKey(chatType)) {
            JSONObject temp = (JSONObject) adSettingDict.get(chatType);
            tempAdSetting = new JSONObject();
            try {
                Iterator<String> iter = temp.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    tempAdSetting.put(key,temp.getString(key));
                }
            } catch (JSONException e) {

            }
        }

        if(tempAdSetting != null) {
            if (!showTeamAds()) {
                try {

                    if (tempAdSetting.has("banner_ad") && tempAdSetting.getString("banner_ad").equalsIgnoreCase("1")) {
                        tempAdSetting.put("banner_ad", "0");
                    }

                    if (tempAdSetting.has("inline_ad") && tempAdSetting.getString("inline_ad").equalsIgnoreCase("1")) {
                        tempAdSetting.put("inline_ad", "0");
                    }

                    if (tempAdSetting.has("interstitial_ad") && tempAdSetting.getString("interstitial_ad").equalsIgnoreCase("1")) {
                        tempAdSetting.put("interstitial_ad", "0");
                    }
                } catch (JSONException e) {
                    Log.e("testing","testing");
                }
            }
        }

        return tempAdSetting;
    }

    /**
     * Returns null when the stored string is missing or not valid JSON, because the empty default
     * throws in the JSONObject constructor. Each value is read as a string, and loadAds later
     * splits values on commas.
     */
    public Map<String,String> getUserAdvertisingMetadata()
    {
        Map<String,String> userAdvertisingMetadata = new HashMap<>();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("norsatia",MODE_PRIVATE);
        String adSettings = sharedPreferences.getString("userAdvertisingMetadata","");

        try {
            JSONObject j2 = new JSONObject(adSettings);
            Iterator<String> iter2 = j2.keys();
            while (iter2.hasNext()) {
                String key2 = iter2.next();
                userAdvertisingMetadata.put(key2,j2.getString(key2));
            }

        } catch (JSONException e) {
            userAdvertisingMetadata = null;
        }

        return userAdvertisingMetadata;
    }

    @Override
    protected void onDestroy() {
        if (DEBUG) Log.i(TAG, "onDestroy");

        // Unregisters from EventBus, stops the board's timer and removes the notification listener
        // for currentThreadId before the superclass teardown.
        EventBus.getDefault().unregister(this);
        if(scoreBoardController != null)
            scoreBoardController.stopTimer();
        DelegateManager delegateManager = DelegateManager.getInstance();
        delegateManager.removeOnThreadNotificationSettingListener(currentThreadId,this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void sendPeriodMessage(String text) {

        // Called by the score-board controller. It differs from sendScoreMessage only in the type
        // value passed (4 here, 3 there); both use chatConfig's chat type.
        chatHelper.sendMessageWithText(text, false, 4, chatConfig.getChatType());

    }

    @Override
    public void sendScoreMessage(String text) {
        chatHelper.sendMessageWithText(text, false, 3, chatConfig.getChatType());
    }

    public void goBack() {
        // A notification launch reports its team and tab in ChatClosedEvent; notificationExtra
        // must then hold both "teamId" and "currentTab".
        if( notificationExtra != null) {
            EventBus.getDefault().post(new ChatClosedEvent(notificationExtra.get("teamId").toString(), notificationExtra.get("currentTab").toString()));
        }
        finish();
        return;
    }

    @Override
    @UiThread
    public final void onThreadNotificationSettingChange(@NonNull String threadId, boolean currentStatus) {
        // Statuses for other threads are ignored, since the listener registry is keyed by thread
        // id.
        if(threadId.equals(currentThreadId)){
            mISCurrentOn = currentStatus;
            setSettingIv();
        }
    }

    /**
     * Reads the filtered ad settings for chatType and returns at once when they are null.
     * Otherwise it sets up an optional banner and starts loading an optional interstitial. Each
     * source defaults to "ad_mob". When a source is "ad_manager", its own unit id is used if
     * present. If only the plain unit id exists, the source switches back to "ad_mob" and uses
     * that id. For example, "banner_ad_manager_unit_id": "" with "banner_ad_unit_id": "x" gives
     * source "ad_mob" and id "x". With no id at all, that ad is skipped.
     */
    public void loadAds()
    {
        adSetting = getAdSetting(chatType);
        if(adSetting == null)
        {
            return;
        }

        Boolean bannerAdFlag = false;
        AdManagerAdRequest.Builder managerBannerBuilder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialAdBuilder = new AdManagerAdRequest.Builder();

        String bannerSource = "ad_mob";
        String interstitialSource = "ad_mob";
        String bannerAdUnitId = null;
        String interstitialAdUnitId = null;

        try
        {
            if(adSetting.has("banner_ad")) {
                bannerAdFlag = adSetting.getString("banner_ad").equalsIgnoreCase("1");
            }

            if(adSetting.has("banner_ad_source") && !adSetting.getString("banner_ad_source").isEmpty()) {
                bannerSource = adSetting.getString("banner_ad_source");
            }

            if(adSetting.has("interstitial_ad_source") && !adSetting.getString("interstitial_ad_source").isEmpty()) {
                interstitialSource = adSetting.getString("interstitial_ad_source");
            }

            if( bannerSource.equalsIgnoreCase("ad_manager") ) {
                if(adSetting.has("banner_ad_manager_unit_id") && !adSetting.getString("banner_ad_manager_unit_id").isEmpty()) {
                    bannerAdUnitId = adSetting.getString("banner_ad_manager_unit_id");
                }
                else if(adSetting.has("banner_ad_unit_id") && !adSetting.getString("banner_ad_unit_id").isEmpty()) {
                    bannerSource = "ad_mob";
                    bannerAdUnitId = adSetting.getString("banner_ad_unit_id");
                }
            }
            else {
                if(adSetting.has("banner_ad_unit_id") && !adSetting.getString("banner_ad_unit_id").isEmpty()) {
                    bannerAdUnitId = adSetting.getString("banner_ad_unit_id");
                }
            }

            if( interstitialSource.equalsIgnoreCase("ad_manager") ){
                if(adSetting.has("interstitial_ad_manager_unit_id") && !adSetting.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    interstitialAdUnitId = adSetting.getString("interstitial_ad_manager_unit_id");
                }
                else if(adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialSource = "ad_mob";
                    interstitialAdUnitId = adSetting.getString("interstitial_ad_unit_id");
                }
            }
            else {
                if(adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialAdUnitId = adSetting.getString("interstitial_ad_unit_id");
                }
            }
        } catch (JSONException e) {
            // A JSON error hides the banner here, but the method carries on with whatever values
            // were parsed before the error.
            bannerLayout.setVisibility(View.GONE);
        }

        // The banner needs both the flag "1" and a resolved unit id; getAdSetting may already have
        // turned the flag to "0" for teams without ads.
        if (!bannerAdFlag || bannerAdUnitId == null) {
            bannerLayout.setVisibility(View.GONE);
        }
        else {
            // Earlier banner views are removed first, so repeated calls do not stack banners.
            bannerLayout.removeAllViews();
            bannerLayout.setVisibility(View.VISIBLE);
            AdSize adSize = getAdSize();

            BaseAdView bannerAdView;
            AdRequest bannerAdRequest;
            if( bannerSource.equalsIgnoreCase("ad_manager") ){
                if( getUserAdvertisingMetadata() != null) {
                    Map<String,String> metaData = getUserAdvertisingMetadata();
                    for (String key : metaData.keySet()) {
                        String value = metaData.get(key);
                        if (value.indexOf(",") != -1) {
                            // A value that contains a comma becomes a list of targeting values, so
                            // "a,b" targets ["a","b"], while "a" is added as a single value.
                            managerBannerBuilder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                        } else {
                            managerBannerBuilder.addCustomTargeting(key, metaData.get(key));
                        }
                    }
                }
                bannerAdView = new AdManagerAdView(ChatSDKLiveScoreChatActivity.this);
                bannerAdRequest = managerBannerBuilder.build();
            }
            else {
                bannerAdView = new AdView(ChatSDKLiveScoreChatActivity.this);
                bannerAdRequest = new AdRequest.Builder().build();
            }

            bannerAdView.setAdSize(adSize);
            bannerAdView.setAdUnitId(bannerAdUnitId);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            bannerAdView.setLayoutParams(layoutParams);
            bannerLayout.addView(bannerAdView);

            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Only the ad view is hidden on failure; bannerLayout itself stays visible.
                    bannerAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });

            bannerAdView.loadAd(bannerAdRequest);

        }

        Utils utils =  new Utils();
        // Whether to show an interstitial is decided by Utils from the settings, separately from
        // whether a unit id was resolved.
        showInterstitial = utils.showInterstitialAd(adSetting);

        if (showInterstitial && interstitialAdUnitId != null) {
            if( interstitialSource.equalsIgnoreCase("ad_manager") ){
                if( getUserAdvertisingMetadata() != null) {
                    Map<String,String> metaData = getUserAdvertisingMetadata();
                    for (String key : metaData.keySet()) {
                        String value = metaData.get(key);
                        if (value.indexOf(",") != -1) {
                            interstitialAdBuilder.addCustomTargeting(key, Arrays.asList(value.split(",")));
                        } else {
                            interstitialAdBuilder.addCustomTargeting(key, metaData.get(key));
                        }
                    }
                }
                // Loading is asynchronous. mInterstitialAd is set only when onAdLoaded fires, so a
                // back press before then shows nothing.
                InterstitialAd.load(ChatSDKLiveScoreChatActivity.this, interstitialAdUnitId, interstitialAdBuilder.build(),new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.i(TAG, loadAdError.getMessage());
                                mInterstitialAd = null;
                            }
                        });
            }
            else {
                // The plain "ad_mob" path uses the same builder without any custom targeting.
                InterstitialAd.load(ChatSDKLiveScoreChatActivity.this, interstitialAdUnitId, interstitialAdBuilder.build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i(TAG, loadAdError.getMessage());
                                mInterstitialAd = null;
                            }
                        });
            }

        }
    }

    public void showInterstitialAd()
    {
        // Does nothing when no ad has loaded or the loaded ad was already shown. The callback is
        // attached just before show so that showing can be detected.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {

                    // The event carries the show time as whole seconds since the epoch; for
                    // example, 5000 ms becomes 5.
                    int currentTimeUTC = (int)(System.currentTimeMillis() / (long) 1000);
                    EventBus.getDefault().post(new InterstitialOpenedEvent(currentTimeUTC));
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }

            });

            mInterstitialAd.show(ChatSDKLiveScoreChatActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs right after the show attempt, whether or not an ad was
        // shown.
        if(showInterstitial) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    /**
     * Sends the score message to the chat when it belongs to the current thread.
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void shouldSendScoreMessage(@NonNull SendScoreMessageEvent event)
    {
        if(DEBUG)Log.i(TAG, "shouldSendScoreMessage");

        // Thread ids are compared case-insensitively, so messages for other chats are dropped.
        if(event.getThreadId().equalsIgnoreCase(currentThreadId)) {
            chatHelper.sendMessageWithText(event.getMessage(), false,  0, chatConfig.getChatType());
        }
    }

    /**
     * Returns false for a null, empty or "0" team id, when the map is empty, or when the team has
     * no entry. Otherwise it returns the stored flag. For example, teamId "12" with {"12":true}
     * returns true, while teamId "7" with the same map returns false.
     */
    public Boolean showTeamAds(){
        if(teamId == null)
            return false;
        else if( "".equalsIgnoreCase(teamId) || ( "0".equalsIgnoreCase(teamId) ||teamId.isEmpty() ) ) {
            return false;
        }

        if(teamHasAdsEnabled.isEmpty()){
            return false;
        } else if(!teamHasAdsEnabled.containsKey(teamId)){
            return false;
        } else {
            return teamHasAdsEnabled.get(teamId);
        }
    }


    /**
     * Sends the live stream message to the chat after a delay.
     * @param event the event carrying the message text
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void LiveStreamMessage(@NonNull LiveStreamMessageEvent event){
        // The handler is created on the main thread, where this subscriber runs. The message is
        // sent 30000 ms (30 seconds) after the event arrives. The event's thread is not compared
        // with currentThreadId before sending.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "LiveStreamMessage need to send out a message to chat");
                String message = event.getMessage();
                chatHelper.sendMessageWithText(message, false, 0, chatConfig.getChatType());
            }
        }, 30000);
    }
}
