/*
 * Checks a reaction on a team mate's message. The test seeds a thread owned by the team mate with
 * one message under a fixed key and sets a Remote Config default for reaction pushes. It opens the
 * team chat from the chat list and adds a reaction through the row's reaction strip and the picker
 * dialog. It then checks the reaction in Firebase, the count on the message row and the push row
 * in the Store.
 */
package com.norsatia.sportTeamApp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.ralberia.chatsdk.activities.ChatSDKChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.ChatThreads;
import backend.Store;
import backend.TeamApi;

/** A reaction to a team mate's message, counted and pushed to them. */
@RunWith(RobolectricTestRunner.class)
public class ReactionTest {
    private ChatTestSupport chat;

    @Before
    public void setUp() {
        chat = new ChatTestSupport();
    }

    @After
    public void tearDown() {
        chat.finish();
    }

    @Test
    public void aReactionIsCountedOnTheMessageAndPushedToItsSender() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Map<String, Object> bea = TestData.user("Bea Ray");
        TestData.member(team, bea, TeamApi.PLAYER);
        String beaUid = ChatTestSupport.chatAccount(bea);
        String annUid = ChatTestSupport.chatAccount(ann);
        Store store = TestData.store();
        List<Map<String, Object>> members = new ArrayList<>();
        members.add(bea);
        // The thread is created by the team mate with only them as member, and the team points to
        // it through thread_id.
        String thread = ChatThreads.create("Lions", bea, members);
        team.put("thread_id", thread);
        // The message is stored under the key m1 so the reaction path can be asserted exactly;
        // date takes the server timestamp.
        Map<String, Object> message = new HashMap<>(Map.of("payload", "Who brings the balls?", "type", 0,
                "date", ServerValue.TIMESTAMP, "user-firebase-id", beaUid));
        FirebaseDatabase.getInstance().getReference("chat/threads/" + thread + "/messages/m1").setValue(message);
        // The JSON default sets send_notification to 1, which the push check at the end relies on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>(Map.of("reaction_notification", "{\"send_notification\":\"1\"}")));

        ChatListActivity list = chat.start(ChatListActivity.class,
                new Intent().putExtra("teamBean", ChatTestSupport.teamBean(team, ann)));
        RecyclerView chats = list.findViewById(R.id.lv_chat);
        // The team chat is the only row; clicking it opens the chat activity.
        TestBackend.idleUntil(() -> chats.getAdapter().getItemCount() == 1);
        ChatTestSupport.row(chats, 0).performClick();
        ChatSDKChatActivity teamChat = chat.startNext(list, ChatSDKChatActivity.class);
        ListView shown = teamChat.findViewById(com.ralberia.chatsdk.R.id.chat_sdk_list_messages);
        TestBackend.idleUntil(() -> shown.getAdapter().getCount() == 1);
        // the chat list behind follows the thread
        TestBackend.idleUntil(() -> ChatTestSupport.text(ChatTestSupport.row(chats, 0), R.id.tv_last_message)
                .contains("Who brings the balls?"));

        LinearLayout reactions = reactionsOf(shown);
        // The last child of the reaction strip is clicked to open the picker, whose first item is
        // then chosen.
        ChatTestSupport.click(reactions.getChildAt(reactions.getChildCount() - 1));
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // Waits for both effects: the strip gains the new reaction beside that last child, giving
        // 2 children, and a push row exists.
        TestBackend.idleUntil(() -> reactionsOf(shown).getChildCount() == 2 && !store.table("pushes").isEmpty());
        assertNotNull(FirebaseDatabase.valueAt("chat/threads/" + thread + "/messages/m1/meta/reactions/thumbsup/" + annUid));
        // One reaction by one user gives a count of 1 on the first child.
        assertEquals("1", ChatTestSupport.text(reactionsOf(shown).getChildAt(0), com.ralberia.chatsdk.R.id.text_emoji));
        Map<String, Object> push = store.table("pushes").get(0);
        assertEquals(bea.get("id"), push.get("user_id"));
        assertEquals("chat_reaction", push.get("type"));
        assertTrue(String.valueOf(push.get("message")).contains("Who brings the balls?"));
    }

    /**
     * Builds row 0 afresh from the adapter with no recycled view, so each call reflects the
     * adapter's current data rather than a laid-out screen.
     */
    private static LinearLayout reactionsOf(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return row.findViewById(com.ralberia.chatsdk.R.id.chat_sdk_reactions);
    }
}
