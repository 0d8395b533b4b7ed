/*
 * Checks three refusals in the chat screens: a blank message is not sent, a group of several
 * without a name is not created, and a league chat takes no more members than the remote config
 * allows. setUp gives each test a new store with a signed-in user who owns a team of three, and
 * signs her chat account in. Screens are started through the shared support object, so that
 * tearDown can destroy them. Assertions read both the app's store tables and the chat database
 * paths.
 */
package com.norsatia.sportTeamApp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.chat.newchat.view.NewChatActivity;
import com.norsatia.sportTeamApp.chat.newchat.view.NewSeasonChatActivity;
import com.ralberia.chatsdk.activities.ChatSDKChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.AssociationSectionApi;
import backend.Store;
import backend.TeamApi;

/** The rules the chat jobs rest on: what is not sent, not created, not allowed. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private ChatTestSupport chat;
    private Map<String, Object> ann;
    private Map<String, Object> team;
    private Store store;

    @Before
    public void setUp() {
        // Created first because its constructor resets the chat database, the chat accounts and
        // the remote config; signedInUser then replaces the store, so the team and members made
        // after it are the only ones.
        chat = new ChatTestSupport();
        ann = ChatTestSupport.signedInUser("Ann Lee");
        team = TestData.teamOf(ann, "Lions");
        store = TestData.store();
        TestData.member(team, TestData.user("Bea Ray"), TeamApi.PLAYER);
        TestData.member(team, TestData.user("Cal Fox"), TeamApi.PLAYER);
        // Made after the members exist; creating the account also signs it in as the chat user.
        ChatTestSupport.chatAccount(ann);
    }

    @After
    public void tearDown() {
        chat.finish();
    }

    private ChatListActivity chatList() {
        ChatListActivity list = chat.start(ChatListActivity.class,
                new Intent().putExtra("teamBean", ChatTestSupport.teamBean(team, ann)));
        // At least one row, the team chat, means the list has loaded.
        TestBackend.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.lv_chat)).getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void aBlankMessageIsNotSent() {
        ChatListActivity list = chatList();
        ChatTestSupport.row(list.findViewById(R.id.lv_chat), 0).performClick();
        ChatSDKChatActivity teamChat = chat.startNext(list, ChatSDKChatActivity.class);
        // The thread id is read from the teams table, not from the screen, so the check can go
        // straight to the chat database.
        String thread = String.valueOf(store.find("teams", "id", team.get("id")).get("thread_id"));

        ((EditText) teamChat.findViewById(com.ralberia.chatsdk.R.id.chat_sdk_et_message_to_send)).setText("   ");
        // Sent first with spaces only; the second send is the only one that should reach the
        // thread.
        ChatTestSupport.click(teamChat, com.ralberia.chatsdk.R.id.chat_sdk_btn_send);
        ((EditText) teamChat.findViewById(com.ralberia.chatsdk.R.id.chat_sdk_et_message_to_send)).setText("Warm-up at 5");
        ChatTestSupport.click(teamChat, com.ralberia.chatsdk.R.id.chat_sdk_btn_send);

        TestBackend.idleUntil(() -> FirebaseDatabase.valueAt("chat/threads/" + thread + "/messages") != null);
        Map<?, ?> messages = (Map<?, ?>) FirebaseDatabase.valueAt("chat/threads/" + thread + "/messages");
        // Exactly one message means the blank one was dropped rather than stored empty.
        assertEquals(1, messages.size());
        assertEquals("Warm-up at 5", ((Map<?, ?>) messages.values().iterator().next()).get("payload"));
    }

    @Test
    public void aGroupChatOfSeveralNeedsAName() {
        ChatListActivity list = chatList();
        ChatTestSupport.click(list, R.id.tv_save);
        NewChatActivity newChat = chat.startNext(list, NewChatActivity.class);
        RecyclerView players = newChat.findViewById(R.id.recycleView_player);
        // With three team members the list settles at two rows; both are checked to make a group
        // of several.
        TestBackend.idleUntilAnswered(() -> players.getAdapter().getItemCount() == 2);
        ChatTestSupport.click(ChatTestSupport.row(players, 0).findViewById(R.id.cb_select));
        ChatTestSupport.click(ChatTestSupport.row(players, 1).findViewById(R.id.cb_select));
        ChatTestSupport.click(newChat, R.id.tv_save);
        // Choosing more than one member brings up the name field instead of creating the chat at
        // once.
        assertEquals(View.VISIBLE, newChat.findViewById(R.id.llyt_edit_group).getVisibility());

        ChatTestSupport.click(newChat, R.id.tv_create);

        assertTrue(ChatTestSupport.dialogShows("Please enter a group name."));
        // No custom group chat row means nothing was stored after the refusal.
        assertNull(store.find("group_chats", "type", "custom"));
    }

    @Test
    public void aLeagueChatKeepsToTheMemberLimitOfTheRemoteConfig() {
        // The value is a JSON string holding the limit under the same key, here 2, which the
        // dialog below repeats.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>(Map.of(
                "max_group_chat_members", "{\"max_group_chat_members\":\"2\"}")));
        Map<String, Object> season = AssociationSectionApi.newSeason(store,
                AssociationSectionApi.newAssociation(store, "City Youth Soccer"), "Spring", "1", "2025-04-01", "2025-06-30");
        // The team is entered in a division of a new season of a new association, so the chat list
        // offers season chats.
        AssociationSectionApi.enter(store, team, AssociationSectionApi.newDivision(store, season, "U12", true));

        ChatListActivity list = chatList();
        // The header appears only once the list knows of the season.
        TestBackend.idleUntil(() -> list.findViewById(R.id.rlyt_header).getVisibility() == View.VISIBLE);
        ChatTestSupport.click(list, R.id.bt_season_chat);
        assertEquals(View.VISIBLE, list.findViewById(R.id.season_empty_state_view).getVisibility());
        ChatTestSupport.click(list, R.id.tv_save);
        NewSeasonChatActivity newChat = chat.startNext(list, NewSeasonChatActivity.class);
        RecyclerView rows = newChat.findViewById(R.id.recycleView_player);
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Spring - CYS", ChatTestSupport.text(newChat.getWindow().getDecorView(), R.id.tv_season_name));
        // Tapping the team name expands the single team row into four rows.
        ChatTestSupport.click(ChatTestSupport.row(rows, 0).findViewById(R.id.rlyt_team_name));
        assertEquals(4, rows.getAdapter().getItemCount());
        // The second of these taps goes past the limit, and that refusal is what the dialog below
        // reports.
        ChatTestSupport.click(ChatTestSupport.row(rows, 2).findViewById(R.id.cb_select));
        ChatTestSupport.click(ChatTestSupport.row(rows, 3).findViewById(R.id.cb_select));

        // the third member is refused as it is checked; the chat is made with the two
        assertTrue(ChatTestSupport.dialogShows("A group chat can have at most 2 members."));
        // The OK text itself may not take clicks, so tap() climbs to the parent that does.
        ChatTestSupport.tap(ChatTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), newChat.getString(R.string.common_ok)));
        assertTrue(newChat.findViewById(R.id.tv_save).isShown());
        ChatTestSupport.click(newChat, R.id.tv_save);

        // A season chat takes no name step, so the name field stays hidden after save.
        assertEquals(View.GONE, newChat.findViewById(R.id.llyt_edit_group).getVisibility());
        TestBackend.idleUntil(() -> store.find("group_chats", "type", "season") != null);
        // Two member rows show the refused member was not added.
        assertEquals(2, store.filter("group_chat_members", "group_chat_id", store.find("group_chats", "type", "season").get("id")).size());
    }
}
