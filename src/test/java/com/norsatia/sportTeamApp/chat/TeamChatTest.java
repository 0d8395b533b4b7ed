/*
 * Checks the team chat end to end under Robolectric. Each test seeds a team of two with chat
 * accounts and a Firebase thread, reaches the chat list, opens the team chat and sends something.
 * It then waits for the push row in the Store and reads the thread's messages from Firebase. The
 * first test also writes a reply straight into the thread and checks the open chat's adapter. The
 * second returns a picked file to the photo button and checks the image message.
 */
package com.norsatia.sportTeamApp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.ralberia.chatsdk.activities.ChatSDKChatActivity;
import com.ralberia.chatsdk.adapter.ChatSDKMessagesListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.ChatThreads;
import backend.Store;
import backend.TeamApi;

/** The team chat, from the dashboard through the chat list; a message goes to the team mate and back. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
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
    public void aMessageReachesTheTeamMateAndTheReplyComesBack() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Map<String, Object> bea = TestData.user("Bea Ray");
        TestData.member(team, bea, TeamApi.PLAYER);
        String beaUid = ChatTestSupport.chatAccount(bea);
        ChatTestSupport.chatAccount(ann);
        Store store = TestData.store();

        // the team's chat, as the server keeps it for the team and its members, and its logo
        team.put("thread_id", ChatThreads.create("Lions", ann, List.of(ann, bea)));
        team.put("imageUrl", "https://images.sportteam.invalid/team/" + team.get("id") + ".png");

        // the dashboard's Chat quicklink
        HomeActivity home = chat.start(HomeActivity.class, new Intent());
        RecyclerView quicklinks = home.findViewById(R.id.rv_quicklinks);
        // Waiting for Add player makes sure the quicklinks have loaded; Chat is scrolled into view
        // before the tap.
        TestBackend.idleUntil(() -> ChatTestSupport.withText(quicklinks, "Add player") != null);
        ChatTestSupport.tap(ChatTestSupport.scrollTo(quicklinks, "Chat"));
        ChatListActivity list = chat.startNext(home, ChatListActivity.class);
        RecyclerView chats = list.findViewById(R.id.lv_chat);
        TestBackend.idleUntil(() -> chats.getAdapter().getItemCount() == 1);
        // The single row carries the team's name.
        assertEquals("Lions", ChatTestSupport.text(ChatTestSupport.row(chats, 0), R.id.tv_chat_name));
        ChatTestSupport.row(chats, 0).performClick();

        ChatSDKChatActivity teamChat = chat.startNext(list, ChatSDKChatActivity.class);
        String thread = String.valueOf(team.get("thread_id"));
        ((EditText) teamChat.findViewById(com.ralberia.chatsdk.R.id.chat_sdk_et_message_to_send)).setText("Game at six");
        teamChat.findViewById(com.ralberia.chatsdk.R.id.chat_sdk_btn_send).performClick();

        // Bea's side: the message in the thread, counted unread, and pushed to her
        TestBackend.idleUntil(() -> !store.table("pushes").isEmpty());
        Map<?, ?> messages = (Map<?, ?>) FirebaseDatabase.valueAt("chat/threads/" + thread + "/messages");
        // The thread was created without messages, so the first value is the one just sent.
        Map<?, ?> sent = (Map<?, ?>) messages.values().iterator().next();
        assertEquals("Game at six", sent.get("payload"));
        // Firebase returns whole numbers as Long, hence 1L: one unread message for the team mate.
        assertEquals(1L, FirebaseDatabase.valueAt("chat/threads/" + thread + "/users/" + beaUid + "/unread-chat-message"));
        assertEquals(bea.get("id"), store.table("pushes").get(0).get("user_id"));
        // The push text is the sender's name, a colon and the message.
        assertEquals("Ann Lee: Game at six", store.table("pushes").get(0).get("message"));

        // Bea answers from her phone; Ann's open chat shows it under Bea's name
        Map<String, Object> reply = new HashMap<>();
        reply.put("payload", "See you there");
        reply.put("type", 0);
        reply.put("date", ServerValue.TIMESTAMP);
        reply.put("user-firebase-id", beaUid);
        // push() gives the reply a new key, and its server timestamp places it after the sent
        // message.
        FirebaseDatabase.getInstance().getReference("chat/threads/" + thread + "/messages").push().setValue(reply);
        ListView shown = teamChat.findViewById(com.ralberia.chatsdk.R.id.chat_sdk_list_messages);
        // The sender's name is checked in the same wait, so the assertions below run only once row
        // 1 names the team mate.
        TestBackend.idleUntil(() -> shown.getAdapter().getCount() == 2
                && "Bea Ray".equals(((ChatSDKMessagesListAdapter) shown.getAdapter()).getItem(1).senderName));
        List<String> texts = List.of(((ChatSDKMessagesListAdapter) shown.getAdapter()).getItem(0).text,
                ((ChatSDKMessagesListAdapter) shown.getAdapter()).getItem(1).text);
        assertEquals(List.of("Game at six", "See you there"), texts);
        // Row 0 is the signed-in user's own message.
        assertTrue(((ChatSDKMessagesListAdapter) shown.getAdapter()).getItem(0).mine);
    }

    /** A photo picked from the phone goes to the thread as an image message, pushed as such. */
    @Test
    public void aPickedPhotoIsSentAsAnImage() throws Exception {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Map<String, Object> bea = TestData.user("Bea Ray");
        TestData.member(team, bea, TeamApi.PLAYER);
        ChatTestSupport.chatAccount(bea);
        ChatTestSupport.chatAccount(ann);
        Store store = TestData.store();
        String thread = ChatThreads.create("Lions", ann, List.of(ann, bea));
        team.put("thread_id", thread);
        ChatListActivity list = chat.start(ChatListActivity.class,
                new Intent().putExtra("teamBean", ChatTestSupport.teamBean(team, ann)));
        RecyclerView chats = list.findViewById(R.id.lv_chat);
        TestBackend.idleUntil(() -> chats.getAdapter().getItemCount() == 1);
        ChatTestSupport.row(chats, 0).performClick();
        ChatSDKChatActivity teamChat = chat.startNext(list, ChatSDKChatActivity.class);

        ChatTestSupport.click(teamChat, com.ralberia.chatsdk.R.id.chat_sdk_btn_photo);
        // The photo button starts a GET_CONTENT pick for a result, which the test answers itself.
        Intent pick = shadowOf(teamChat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 2 by 2 PNG is written with javax.imageio into the cache dir, since the test runs on
        // the JVM.
        File photo = new File(teamChat.getCacheDir(), "photo.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // Handing back its file Uri and idling the main looper brings up the confirm dialog, whose
        // positive button sends the photo.
        shadowOf(teamChat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestBackend.idleUntil(() -> !store.table("pushes").isEmpty());
        Map<?, ?> messages = (Map<?, ?>) FirebaseDatabase.valueAt("chat/threads/" + thread + "/messages");
        Map<?, ?> sent = (Map<?, ?>) messages.values().iterator().next();
        // The message type must be 2, and its payload a Uri to a file of the same length as the
        // picked photo.
        assertEquals(2, ((Number) sent.get("type")).intValue());
        assertTrue(new File(Uri.parse(String.valueOf(sent.get("payload"))).getPath()).length() == photo.length());
        // An image is pushed as the sender's name followed by [Image] instead of text.
        assertEquals("Ann Lee: [Image]", store.table("pushes").get(0).get("message"));
    }
}
