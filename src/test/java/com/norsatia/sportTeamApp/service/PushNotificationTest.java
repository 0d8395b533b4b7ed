/*
 * Feeds push payloads to MyFirebaseMessagingService and checks the notifications posted to
 * NotificationManager and the intents behind their taps. push builds a RemoteMessage from key and
 * value pairs, awaitNotification waits for a notification by title, and tapIntent reads the intent
 * held by its content PendingIntent. setUp signs in a coach with a team and zeroes the service's
 * static count before each test. Chat tests also sign the coach up for a chat account and create a
 * thread through chatThreadOf. The payload's type, type_id and team_id decide which screen a tap
 * opens.
 */
package com.norsatia.sportTeamApp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.norsatia.sportTeamApp.CommFiles;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.polls.activity.AllPollsActivity;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ralberia.chatsdk.activities.ChatSDKChatActivity;
import com.ralberia.chatsdk.activities.ChatSDKLiveScoreChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.ChatThreads;
import backend.TeamApi;

/** Pushes as the messaging service receives them: the notification each posts and the screen its tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Both are set fresh by setUp for each test.
     */
    private Map<String, Object> coach;
    private Map<String, Object> team;

    @Before
    public void setUp() {
        coach = TestData.signedInUser("Casey Coach");
        team = TestData.teamOf(coach, "Blue Jays");
        // the count of shown pushes lives as long as the process; each test is a new start
        MyFirebaseMessagingService.mCountOfNotifications = 0;
    }

    @Test
    public void anEventPushOpensTheEventOfItsTeam() {
        // campaign_id "9" is what the campaign_logs wait at the end of this test looks for.
        push("type", "event", "type_id", "42", "team_id", (String) team.get("id"), "campaign_id", "9",
                "title", "Game moved", "message", "Now at 7pm");
        Notification notification = awaitNotification("Game moved");

        Intent tap = tapIntent(notification);
        assertEquals(ViewEventDetailActivity.class.getName(), tap.getComponent().getClassName());
        // type_id "42" becomes the event bean's id, and team_id is resolved to the team's bean
        // with its name.
        assertEquals("42", ((Bean) tap.getSerializableExtra("eventBean")).getId());
        assertEquals("Blue Jays", ((Bean) tap.getSerializableExtra("teamBean")).getName());
        assertEquals("Now at 7pm", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The campaign log is checked after waiting, because it can be written after the
        // notification is posted.
        TestBackend.idleUntil(() -> TestData.store().find("campaign_logs", "campaign_id", "9") != null);
    }

    @Test
    public void aTeamChatPushOpensTheTeamsChatThread() {
        String thread = chatThreadOf("Blue Jays");
        // The team's thread_id points at the new thread, so the tap can carry the team's id and
        // name with it.
        team.put("thread_id", thread);

        push("type", "team_chat", "type_id", thread, "team_id", (String) team.get("id"),
                "android-alert-title", "Casey Coach", "message", "Game at six");
        Intent tap = tapIntent(awaitNotification("Casey Coach"));

        assertEquals(ChatSDKChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(thread, tap.getStringExtra("Thread_Entity_ID"));
        assertEquals(team.get("id"), tap.getStringExtra("teamId"));
        assertEquals("Blue Jays", tap.getStringExtra("teamName"));
    }

    /** A game chat's push shows, and its tap opens the game's live chat with its score board. */
    @Test
    public void aLiveGameChatPushOpensTheGamesLiveChatWithItsBoard() {
        // The thread's name is the title the live chat is expected to show.
        String thread = chatThreadOf("Blue Jays vs Hawks");
        // the score the game's live chat keeps from its opening on
        FirebaseDatabase.getInstance().getReference("chat/threads/" + thread + "/details/meta").setValue(new HashMap<>(Map.of("team-us", "0", "team-them", "0",
                "timer", "0", "timer-direction", "down", "timer-state", "paused", "interval", "")));
        // The team is given the Soccer sport before the live game is set up.
        team.put("sport_id", TestData.store().find("sports", "name", "Soccer").get("id"));
        Map<String, Object> hawks = TestData.store().insert("opponents", new HashMap<>(Map.of("team_id", team.get("id"), "name", "Hawks")));
        // The event is inserted with id "71", this thread, live 1 and an opponent, so the game
        // behind the thread can be found.
        TestData.store().insert("events", new HashMap<>(Map.of("id", "71", "team_id", team.get("id"), "event_type", "1",
                "title", "", "opponent_id", hawks.get("id"), "start", "2099-05-01 18:00:00", "end", "2099-05-01 19:30:00",
                "thread_id", thread, "live", 1)));

        push("type", "live_game_chat", "type_id", thread, "team_id", (String) team.get("id"),
                "android-alert-title", "Casey Coach", "message", "We scored");
        Notification notification = awaitNotification("Casey Coach");
        assertEquals("We scored", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        Intent tap = tapIntent(notification);
        assertEquals(ChatSDKLiveScoreChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(thread, tap.getStringExtra("Thread_Entity_ID"));

        // setup() takes the activity through create, start and resume, and finally tears it down
        // even when an assertion fails.
        ActivityController<ChatSDKLiveScoreChatActivity> live = Robolectric.buildActivity(ChatSDKLiveScoreChatActivity.class, tap).setup();
        try {
            FrameLayout board = live.get().findViewById(com.ralberia.chatsdk.R.id.fl_score_board);
            // The board's first child being shown means the score board was built from the
            // thread's meta.
            assertTrue(board.getChildAt(0).isShown());
            assertEquals("Blue Jays vs Hawks", ((TextView) live.get().findViewById(com.ralberia.chatsdk.R.id.tv_title)).getText().toString());
        } finally {
            live.pause().stop().destroy();
        }
    }

    /** A team mate's new photo is pushed with a thumbnail made from the photo the server serves, and kept. */
    @Test
    public void aTeamMatesNewPhotoIsPushedWithItsThumbnail() throws Exception {
        Map<String, Object> bea = TestData.user("Bea Ray");
        // The photo's owner is a player on the team.
        TestData.member(team, bea, TeamApi.PLAYER);
        // A 64 by 48 JPEG is written into the backend's files folder, and the URL below, built
        // from SPORTTEAM_SERVER_URL, serves it.
        Files.write(new File(Backend.filesFolder(), "bea_goal.jpg").toPath(), CommFiles.jpeg(64, 48));
        String url = System.getenv("SPORTTEAM_SERVER_URL") + "files/bea_goal.jpg";
        // The album and file rows both point at that URL, and the photo becomes the album's cover.
        Map<String, Object> album = TestData.store().insert("albums", new HashMap<>(Map.of("team_id", team.get("id"),
                "name", "Spring", "owner_id", bea.get("id"), "created", "2024-05-01 10:00:00", "modified", "2024-05-01 10:00:00")));
        Map<String, Object> photo = TestData.store().insert("album_files", new HashMap<>(Map.of("album_id", album.get("id"),
                "owner_id", bea.get("id"), "filename", "bea_goal.jpg", "caption", "", "media_type", "image",
                "file_url", url, "thumb_url", url, "created", "2024-05-01 10:00:00")));
        album.put("cover_image_id", photo.get("id"));

        // The data field is a JSON string that lists the photo by owner, album and file id.
        push("type", "photo_added", "team_id", (String) team.get("id"), "title", "New photo", "message", "Bea Ray added a photo",
                "data", "{\"photo_count\":1,\"photos\":[{\"owner_id\":\"" + bea.get("id") + "\",\"album_id\":\"" + album.get("id")
                        + "\",\"album_file_id\":\"" + photo.get("id") + "\"}]}");
        Notification notification = awaitNotification("New photo");
        assertEquals("Bea Ray added a photo", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The big-picture extra holds the Bitmap made from the served photo.
        assertTrue(notification.extras.get(NotificationCompat.EXTRA_PICTURE) instanceof Bitmap);
        // The thumbnail is kept in the cache image path under the album's id plus ".png".
        assertTrue(new File(Global.getInstance().getCacheImagePath(), album.get("id") + ".png").exists());
    }

    @Test
    public void aRosterPushWithoutAPlayerOpensTheTeamTab() {
        // The payload has no type_id, so no player is named.
        push("type", "roster", "team_id", (String) team.get("id"), "title", "Roster changed");
        Intent tap = tapIntent(awaitNotification("Roster changed"));

        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // currentTab is already TeamFragment without the tap's activity being started, so handling
        // the push sets it.
        assertEquals("TeamFragment", Global.getInstance().currentTab);
    }

    @Test
    public void aPollPushFindsItsTeamInTheTeamListTheAppCachedWithoutAsking() {
        // A one-element array lets the anonymous listener hand its result out of the callback.
        Object[] loaded = new Object[1];
        new TeamModelImpl().getTeams(false, true, new OnTeamListListener() {
            @Override
            public void onSuccessGetTeams(List<Bean> list) {
                loaded[0] = list;
            }
        });
        // The team list is loaded once before the push, so the app holds a copy of it.
        TestBackend.idleUntil(() -> loaded[0] != null);
        // The rename is made in the store only after that load; the tap bean's old name shows the
        // push used the held list.
        team.put("name", "Renamed on the server");

        push("type", "poll", "type_id", "7", "team_id", (String) team.get("id"), "title", "New poll");
        Intent tap = tapIntent(awaitNotification("New poll"));

        assertEquals(AllPollsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Blue Jays", ((Bean) tap.getSerializableExtra("teamBean")).getName());
    }

    @Test
    public void dismissingTheOnlyPushClearsItsGroupSummaryToo() throws Exception {
        push("type", "event", "type_id", "42", "team_id", (String) team.get("id"), "title", "Game moved");
        Notification notification = awaitNotification("Game moved");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One push posts two notifications: the push itself and its group summary.
        assertEquals(2, shadowOf(manager).size());

        // Sending the delete intent acts like a swipe away, and idling the main looper lets the
        // service react to it.
        notification.deleteIntent.send();
        ShadowLooper.idleMainLooper();

        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aPushOfAnUnknownTypeToASignedOutUserOpensTheStart() {
        // An empty user_id means no user is signed in.
        SharedPreferencesUtil.getInstance().putString("user_id", "");

        // "birthday" is not among the types handled above, so the tap falls back to MainActivity.
        push("type", "birthday", "team_id", (String) team.get("id"), "title", "Hello");
        Intent tap = tapIntent(awaitNotification("Hello"));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent[] next = new Intent[1];
        // The lambda both stores and tests the next started activity, so the wait ends with it
        // already in next[0].
        TestBackend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GetStartedActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The coach's chat account as the app's sign-in leaves it, and a chat thread of the coach's. */
    private String chatThreadOf(String name) {
        // The database and auth instances are reset and chat listeners dropped before signing up,
        // so the coach's new account is the current user.
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        ChatManager.getInstance().removeEventListeners(true);
        String email = "user" + coach.get("id") + Conf.getFirebaseUserSuffix();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, Conf.getFirebasePassword());
        TestBackend.idleUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        // The coach row gets the chat account's uid before the thread is created with the coach as
        // its only member.
        coach.put("firebase_uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        return ChatThreads.create(name, coach, List.of(coach));
    }

    /**
     * Arguments are read as key and value pairs, so push("type", "event") gives a bundle with type
     * set to event; an odd count throws at data[i + 1]. Each call delivers to a freshly created
     * service.
     */
    static void push(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /**
     * Each idle pass scans every posted notification and keeps the last one whose title matches.
     */
    static Notification awaitNotification(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        TestBackend.idleUntil(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(n.extras.getString(NotificationCompat.EXTRA_TITLE))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * For a PendingIntent built from several activity intents, the last intent is the screen shown
     * and the rest are its back stack, so the last one is returned.
     */
    static Intent tapIntent(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
