/*
 * Checks under Robolectric that group chats can be made from the chat screens. Each test seeds
 * users, a team and chat accounts through TestData and ChatTestSupport, then walks the screens by
 * clicks. Afterwards it checks both the Store rows and the Firebase thread the new chat is written
 * to. Activities opened by a click are fetched with startNext from the activity that launched
 * them, so the order of startNext calls follows the screen flow. The ChatTestSupport made before
 * each test starts and chains these activities and is finished after it.
 */
package com.norsatia.sportTeamApp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.chat.newchat.view.NewChatActivity;
import com.norsatia.sportTeamApp.chat.newchat.view.NewSeasonChatActivity;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.ralberia.chatsdk.activities.GroupChatSDKChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.AssociationSectionApi;
import backend.Store;
import backend.TeamApi;

/** A custom group chat made from the chat list (reached from the Connect tab), listed and opened; a season chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * One instance per test, made in setUp and finished in tearDown; every activity of a test is
     * started through it.
     */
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
    public void aGroupChatIsCreatedWithTheChosenMembersAndOpened() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Map<String, Object> bea = TestData.user("Bea Ray");
        Map<String, Object> cal = TestData.user("Cal Fox");
        TestData.member(team, bea, TeamApi.PLAYER);
        TestData.member(team, cal, TeamApi.PLAYER);
        // The chat account ids are kept for the membership check against the Firebase thread's
        // users at the end.
        String beaUid = ChatTestSupport.chatAccount(bea);
        String annUid = ChatTestSupport.chatAccount(ann);
        Store store = TestData.store();

        // the Connect tab's Chat tile
        HomeActivity home = chat.start(HomeActivity.class, new Intent());
        // Switching to the Connect tab fills the tile list. The Chat tile is found by its
        // localized text, so the wait repeats the lookup until the tile exists before it is
        // tapped.
        ChatTestSupport.click(home, R.id.llyt_tab_connect);
        RecyclerView tiles = home.findViewById(R.id.lv_team_player);
        TestBackend.idleUntil(() -> ChatTestSupport.withText(tiles, home.getString(R.string.common_chat)) != null);
        ChatTestSupport.tap(ChatTestSupport.withText(tiles, home.getString(R.string.common_chat)));
        ChatListActivity list = chat.startNext(home, ChatListActivity.class);
        RecyclerView chats = list.findViewById(R.id.lv_chat);
        // The team's own chat is the single row before anything is created; the end of the test
        // expects two.
        TestBackend.idleUntil(() -> chats.getAdapter().getItemCount() == 1);
        ChatTestSupport.click(list, R.id.tv_save);

        // startNext takes the screen launched from the chat list; its player list holds the two
        // players added above, hence the count of 2.
        NewChatActivity newChat = chat.startNext(list, NewChatActivity.class);
        RecyclerView players = newChat.findViewById(R.id.recycleView_player);
        TestBackend.idleUntilAnswered(() -> players.getAdapter().getItemCount() == 2);
        // Ticking both rows picks the two players; with the signed-in creator this gives the three
        // member rows checked below.
        ChatTestSupport.click(ChatTestSupport.row(players, 0).findViewById(R.id.cb_select));
        ChatTestSupport.click(ChatTestSupport.row(players, 1).findViewById(R.id.cb_select));
        // The name field is filled only after tv_save, and tv_create then makes the chat from the
        // ticked players and that name.
        ChatTestSupport.click(newChat, R.id.tv_save);
        ((EditText) newChat.findViewById(R.id.et_name)).setText("Weekend crew");
        ChatTestSupport.click(newChat, R.id.tv_create);

        // the new chat opens from the list, which now shows it beside the team chat
        GroupChatSDKChatActivity groupChat = chat.startNext(list, GroupChatSDKChatActivity.class);
        assertTrue(newChat.isFinishing());
        assertEquals("Weekend crew", ChatTestSupport.text(groupChat.getWindow().getDecorView(), com.ralberia.chatsdk.R.id.tv_title));
        // The list grows to 2 rows: row 0 stays the team chat and row 1 is the new chat.
        TestBackend.idleUntil(() -> chats.getAdapter().getItemCount() == 2);
        assertEquals("Weekend crew", ChatTestSupport.text(ChatTestSupport.row(chats, 1), R.id.tv_chat_name));

        // The stored group is looked up by its name; two picked players plus the creator make 3
        // member rows.
        Map<String, Object> stored = store.find("group_chats", "name", "Weekend crew");
        assertEquals("custom", stored.get("type"));
        assertEquals(3, store.filter("group_chat_members", "group_chat_id", stored.get("id")).size());
        // The thread id links the Store row to the Firebase thread, whose details and users must
        // carry the same name and both accounts.
        String thread = (String) stored.get("thread_id");
        assertEquals("Weekend crew", FirebaseDatabase.valueAt("chat/threads/" + thread + "/details/name"));
        Map<?, ?> members = (Map<?, ?>) FirebaseDatabase.valueAt("chat/threads/" + thread + "/users");
        assertTrue(members.containsKey(annUid) && members.containsKey(beaUid));
        // Guards against the new chat being listed more than once.
        assertFalse(chats.getAdapter().getItemCount() > 2);
    }

    /** A season chat across the teams of a league season, made from the chat list's league tab. */
    @Test
    public void aSeasonChatIsCreatedWithMembersOfTheSeasonsTeams() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Store store = TestData.store();
        TestData.member(team, TestData.user("Bea Ray"), TeamApi.PLAYER);
        TestData.member(team, TestData.user("Cal Fox"), TeamApi.PLAYER);
        ChatTestSupport.chatAccount(ann);
        // A season of a new association with one division; entering the team in that division is
        // what lets the season-chat screen list it.
        Map<String, Object> season = AssociationSectionApi.newSeason(store,
                AssociationSectionApi.newAssociation(store, "City Youth Soccer"), "Spring", "1", "2025-04-01", "2025-06-30");
        AssociationSectionApi.enter(store, team, AssociationSectionApi.newDivision(store, season, "U12", true));

        // Opened directly with a team bean extra instead of through the home screen.
        ChatListActivity list = chat.start(ChatListActivity.class,
                new Intent().putExtra("teamBean", ChatTestSupport.teamBean(team, ann)));
        // The header becoming visible is taken as the end of loading; only then are the season tab
        // and tv_save clicked.
        TestBackend.idleUntil(() -> list.findViewById(R.id.rlyt_header).getVisibility() == View.VISIBLE);
        ChatTestSupport.click(list, R.id.bt_season_chat);
        ChatTestSupport.click(list, R.id.tv_save);
        NewSeasonChatActivity newChat = chat.startNext(list, NewSeasonChatActivity.class);
        RecyclerView rows = newChat.findViewById(R.id.recycleView_player);
        // Before expansion the list holds only the team's row. Clicking its name at row 0 adds the
        // rows at 2 and 3, whose boxes are then ticked.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        ChatTestSupport.click(ChatTestSupport.row(rows, 0).findViewById(R.id.rlyt_team_name));
        ChatTestSupport.click(ChatTestSupport.row(rows, 2).findViewById(R.id.cb_select));
        ChatTestSupport.click(ChatTestSupport.row(rows, 3).findViewById(R.id.cb_select));
        ChatTestSupport.click(newChat, R.id.tv_save);
        ((EditText) newChat.findViewById(R.id.et_name)).setText("Spring crew");
        ChatTestSupport.click(newChat, R.id.tv_create);

        GroupChatSDKChatActivity groupChat = chat.startNext(list, GroupChatSDKChatActivity.class);
        assertEquals("Spring crew", ChatTestSupport.text(groupChat.getWindow().getDecorView(), com.ralberia.chatsdk.R.id.tv_title));
        // The stored chat is typed season and tied to the season's id; two ticked rows plus the
        // creator give 3 members.
        Map<String, Object> stored = store.find("group_chats", "name", "Spring crew");
        assertEquals("season", stored.get("type"));
        assertEquals(season.get("id"), stored.get("season_id"));
        assertEquals(3, store.filter("group_chat_members", "group_chat_id", stored.get("id")).size());
        // The season list may have no adapter yet, so the wait checks for null before counting.
        RecyclerView seasonChats = list.findViewById(R.id.lv_season_chat);
        TestBackend.idleUntil(() -> seasonChats.getAdapter() != null && seasonChats.getAdapter().getItemCount() == 1);
    }
}
