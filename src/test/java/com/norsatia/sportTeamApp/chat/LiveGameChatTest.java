/*
 * Checks the live game chat and its score board under Robolectric. openLiveChat seeds a soccer
 * team, a one-member Firebase thread and a live game event in the Store, then opens the chat
 * through ChatUtil as the schedule screens do. It stores the thread id in a field the tests read
 * afterwards, so it must run first in each test. One test enters a score and follows it to the
 * board, the thread's meta and its messages, then writes the other side's score straight to
 * Firebase as another phone would. The other test toggles notifications with the bell.
 */
package com.norsatia.sportTeamApp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.ralberia.chatsdk.R;
import com.ralberia.chatsdk.activities.ChatSDKLiveScoreChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.ChatThreads;
import backend.Store;
import backend.TeamApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** A game's live chat with its score board; a score entered shows on the board and reaches the others. */
@RunWith(RobolectricTestRunner.class)
public class LiveGameChatTest {
    private ChatTestSupport chat;
    /**
     * Set by openLiveChat and used by the tests to build Firebase paths; null until that helper
     * runs.
     */
    private String thread;

    @Before
    public void setUp() {
        chat = new ChatTestSupport();
    }

    @After
    public void tearDown() {
        chat.finish();
    }

    /** Ann's team game (soccer) and its chat, opened as the schedule screens open it. */
    private ChatSDKLiveScoreChatActivity openLiveChat() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Store store = TestData.store();
        // The team takes the Store's Soccer sport by id and by type name.
        Map<String, Object> soccer = store.find("sports", "name", "Soccer");
        team.put("sport_id", soccer.get("id"));
        team.put("sport_type", "Soccer");
        ChatTestSupport.chatAccount(ann);
        ChatTestSupport.teamBean(team, ann);
        // the game and its chat, as the schedule's server keeps them
        List<Map<String, Object>> members = new ArrayList<>();
        members.add(ann);
        // Only the signed-in user is a member of the game's thread.
        thread = ChatThreads.create("Lions vs Hawks", ann, members);
        // The event links the game to the thread through thread_id and is marked live; its id and
        // title match the EventBean built below.
        Map<String, Object> game = new HashMap<>(Map.of("id", "71", "team_id", team.get("id"), "event_type", "1",
                "title", "Lions vs Hawks", "start", "2099-05-01 18:00:00", "end", "2099-05-01 19:30:00", "thread_id", thread, "live", 1));
        store.insert("events", game);

        // what the schedule screens do for the event's live chat button
        EventBean event = new EventBean();
        event.setId("71");
        event.setName("Lions vs Hawks");
        event.setThreadId(thread);
        Activity schedule = chat.start(Activity.class, new Intent());
        // The first openLiveGameChat resolves the event's thread and hands it to the callback. Its
        // period list is fetched on the io scheduler and delivered on the main thread, where the
        // chat is started from the schedule activity.
        ChatUtil.openLiveGameChat(event, found -> ChatUtil.getPeriodList(found.getEntityID(), true, true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> ChatUtil.openLiveGameChat(schedule, 1, found, result, true, 1000)));
        // startNext picks up the chat that this chain starts from the plain schedule activity.
        return chat.startNext(schedule, ChatSDKLiveScoreChatActivity.class);
    }

    @Test
    public void aScoreEnteredShowsOnTheBoardAndInTheChat() {
        ChatSDKLiveScoreChatActivity live = openLiveChat();
        // The board is the first child of its frame; the home score starts at 0.
        View board = ((FrameLayout) live.findViewById(R.id.fl_score_board)).getChildAt(0);
        assertEquals("0", ChatTestSupport.text(board, R.id.tv_eidt_us));

        assertTrue(board.findViewById(R.id.rlyt_score_board_period).isShown());
        // The period row is clicked first, then the home side opens its picker, which must be
        // visible before a value is set.
        ChatTestSupport.click(board.findViewById(R.id.rlyt_score_board_period));
        ChatTestSupport.click(board.findViewById(R.id.llyt_us));
        View usPicker = board.findViewById(R.id.fl_us_score_picker);
        assertEquals(View.VISIBLE, usPicker.getVisibility());
        ((NumberPicker) usPicker.findViewById(R.id.score_picker)).setValue(1);
        ChatTestSupport.click(usPicker.findViewById(R.id.tv_set_score));

        // The board shows the new score at once, while the Firebase meta is written
        // asynchronously, hence the wait.
        assertEquals("1", ChatTestSupport.text(board, R.id.tv_eidt_us));
        TestBackend.idleUntil(() -> "1".equals(FirebaseDatabase.valueAt("chat/threads/" + thread + "/details/meta/team-us")));
        Map<?, ?> messages = (Map<?, ?>) FirebaseDatabase.valueAt("chat/threads/" + thread + "/messages");
        // The first message of the thread is taken as the score message; its payload must name the
        // period.
        Map<?, ?> scoreMessage = (Map<?, ?>) messages.values().iterator().next();
        assertEquals(3L, scoreMessage.get("type"));
        assertTrue(String.valueOf(scoreMessage.get("payload")).contains("1st Half"));

        // the other side's score, set on another phone, reaches this board
        FirebaseDatabase.getInstance().getReference("chat/threads/" + thread + "/details/meta/team-them").setValue("2");
        TestBackend.idleUntil(() -> "2".equals(ChatTestSupport.text(board, R.id.tv_eidt_them)));
    }

    /** The bell of the live chat turns the user's notifications of the thread off and on. */
    @Test
    public void theBellTurnsTheGamesNotificationsOffAndOn() {
        ChatSDKLiveScoreChatActivity live = openLiveChat();
        ImageView bell = live.findViewById(R.id.iv_setting);
        // The uid comes from FirebaseAuth because openLiveChat does not return the account id.
        String annUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The bell's state is read from the resource its drawable was made from. Each click swaps
        // it and writes the user's notification flag for the thread: 0 when off, 1 when back on.
        TestBackend.idleUntil(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.bell_white);

        ChatTestSupport.click(bell);
        TestBackend.idleUntil(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.bell_off_white);
        assertEquals("0", FirebaseDatabase.valueAt("chat/threads/" + thread + "/users/" + annUid + "/notification"));

        ChatTestSupport.click(bell);
        TestBackend.idleUntil(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.bell_white);
        assertEquals("1", FirebaseDatabase.valueAt("chat/threads/" + thread + "/users/" + annUid + "/notification"));
    }
}
