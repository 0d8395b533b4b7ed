/*
 * Drives a custom group chat's settings screens. Each test builds a team of three, the members'
 * chat accounts and a group chat owned by the team's first member through the backend. It then
 * opens the chat list with a teamBean for the viewing user, followed by the group chat's row, its
 * settings and the screens they start. The owner renames the chat, removes a member and deletes
 * it; a plain member sees no delete option and leaves, after which a notice is posted to the
 * thread. Each change is checked on the screens still open, in the store tables and in the chat
 * database.
 */
package com.norsatia.sportTeamApp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.chat.chatsettings.view.ChatSettingsActivity;
import com.norsatia.sportTeamApp.chat.editchatname.view.EditGroupNameActivity;
import com.norsatia.sportTeamApp.chat.managemembers.view.ManageMembersActivity;
import com.ralberia.chatsdk.activities.GroupChatSDKChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.ChatApiGroups;
import backend.Store;
import backend.TeamApi;

/** A group chat's settings, opened from its chat: rename it, remove a member, delete it; leave it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatSettingsTest {
    private ChatTestSupport chat;

    @Before
    public void setUp() {
        // Made before any user, so its resets come first.
        chat = new ChatTestSupport();
    }

    @After
    public void tearDown() {
        chat.finish();
    }

    @Test
    public void theOwnerRenamesTheChatAndRemovesAMember() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Map<String, Object> bea = TestData.user("Bea Ray");
        Map<String, Object> cal = TestData.user("Cal Fox");
        Store store = TestData.store();
        List<Map<String, Object>> members = new ArrayList<>();
        // The owner's membership row already exists from teamOf; the other two are made and listed
        // with it.
        members.add(TeamApi.memberOf(store, team.get("id"), ann.get("id")));
        members.add(TestData.member(team, bea, TeamApi.PLAYER));
        members.add(TestData.member(team, cal, TeamApi.PLAYER));
        String calUid = ChatTestSupport.chatAccount(cal);
        ChatTestSupport.chatAccount(bea);
        // The owner's account is made last, so she is the signed-in chat user when the screens
        // open.
        ChatTestSupport.chatAccount(ann);
        // The chat is owned by the first user and holds all three memberships; its thread id is
        // kept to read the chat database below.
        Map<String, Object> groupChat = ChatApiGroups.newGroupChat(store, new HashMap<>(Map.of("type", "custom",
                "team_id", team.get("id"), "season_id", "0")), ann, "Weekend crew", members);
        String thread = (String) groupChat.get("thread_id");

        ChatListActivity list = chat.start(ChatListActivity.class,
                new Intent().putExtra("teamBean", ChatTestSupport.teamBean(team, ann)));
        RecyclerView chats = list.findViewById(R.id.lv_chat);
        // Two rows are the team chat and the group chat, with the group chat at position 1.
        TestBackend.idleUntil(() -> chats.getAdapter().getItemCount() == 2);
        ChatTestSupport.row(chats, 1).performClick();
        GroupChatSDKChatActivity groupChatScreen = chat.startNext(list, GroupChatSDKChatActivity.class);
        ChatTestSupport.click(groupChatScreen, com.ralberia.chatsdk.R.id.iv_setting);
        ChatSettingsActivity settings = chat.startNext(groupChatScreen, ChatSettingsActivity.class);
        RecyclerView shownMembers = settings.findViewById(R.id.rv_members);
        // Three member rows show that the settings screen has loaded the group.
        TestBackend.idleUntil(() -> shownMembers.getAdapter().getItemCount() == 3);

        ChatTestSupport.click(settings, R.id.tv_edit_name);
        EditGroupNameActivity rename = chat.startNext(settings, EditGroupNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_name)).setText("Saturday crew");
        ChatTestSupport.click(rename, R.id.tv_save);
        // The rename screen finishes after the save; the new name must then show on the two
        // screens still open, in the store row and in the thread's details.
        TestBackend.idleUntil(rename::isFinishing);
        assertEquals("Saturday crew", ChatTestSupport.text(settings.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Saturday crew", ChatTestSupport.text(groupChatScreen.getWindow().getDecorView(), com.ralberia.chatsdk.R.id.tv_title));
        assertEquals("Saturday crew", store.find("group_chats", "thread_id", thread).get("name"));
        assertEquals("Saturday crew", FirebaseDatabase.valueAt("chat/threads/" + thread + "/details/name"));

        ChatTestSupport.click(settings, R.id.tv_manage_members);
        ManageMembersActivity manage = chat.startNext(settings, ManageMembersActivity.class);
        RecyclerView contacts = manage.findViewById(R.id.recycleView_player);
        TestBackend.idleUntilAnswered(() -> contacts.getAdapter().getItemCount() == 3);
        // The member to remove is at position 1 or 2 depending on list order; the text of row 1
        // decides which.
        int calRow = ChatTestSupport.text(ChatTestSupport.row(contacts, 1), R.id.tv_user).equals("Cal Fox") ? 1 : 2;
        // Clicking the checkbox of a current member unselects them, so saving removes them.
        ChatTestSupport.click(ChatTestSupport.row(contacts, calRow).findViewById(R.id.cb_select));
        ChatTestSupport.click(manage, R.id.tv_save);
        // Waits for both the manage screen to close and the settings list to drop to two rows.
        TestBackend.idleUntil(() -> manage.isFinishing() && shownMembers.getAdapter().getItemCount() == 2);

        assertEquals(2, store.filter("group_chat_members", "group_chat_id", groupChat.get("id")).size());
        // The removed member's entry under the thread's users must be gone from the chat database.
        assertNull(FirebaseDatabase.valueAt("chat/threads/" + thread + "/users/" + calUid));
        for (int i = 0; i < 2; i++) {
            assertFalse("Cal Fox".equals(ChatTestSupport.text(ChatTestSupport.row(shownMembers, i), R.id.tv_user)));
        }
        // The other player stays a member.
        assertTrue(store.find("group_chat_members", "user_id", bea.get("id")) != null);

        ChatTestSupport.click(settings, R.id.tv_delete_chat);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting closes the chat and its settings and leaves the list with the team chat only;
        // the store row and the whole thread are gone.
        TestBackend.idleUntil(() -> groupChatScreen.isFinishing() && settings.isFinishing()
                && chats.getAdapter().getItemCount() == 1);
        assertNull(store.find("group_chats", "thread_id", thread));
        assertNull(FirebaseDatabase.valueAt("chat/threads/" + thread));
    }

    @Test
    public void aMemberLeavesTheChatAndItsMembersAreTold() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        Map<String, Object> team = TestData.teamOf(ann, "Lions");
        Map<String, Object> bea = TestData.user("Bea Ray");
        Store store = TestData.store();
        List<Map<String, Object>> members = new ArrayList<>();
        members.add(TeamApi.memberOf(store, team.get("id"), ann.get("id")));
        members.add(TestData.member(team, bea, TeamApi.PLAYER));
        members.add(TestData.member(team, TestData.user("Cal Fox"), TeamApi.PLAYER));
        // Both accounts exist for the thread. The viewer's account is made last and then signed in
        // to the app as well, so the screens open for a member who does not own the chat.
        ChatTestSupport.chatAccount(ann);
        String beaUid = ChatTestSupport.chatAccount(bea);
        ChatTestSupport.signIn(bea);
        Map<String, Object> groupChat = ChatApiGroups.newGroupChat(store, new HashMap<>(Map.of("type", "custom",
                "team_id", team.get("id"), "season_id", "0")), ann, "Weekend crew", members);
        String thread = (String) groupChat.get("thread_id");

        ChatListActivity list = chat.start(ChatListActivity.class,
                new Intent().putExtra("teamBean", ChatTestSupport.teamBean(team, bea)));
        RecyclerView chats = list.findViewById(R.id.lv_chat);
        TestBackend.idleUntil(() -> chats.getAdapter().getItemCount() == 2);
        ChatTestSupport.row(chats, 1).performClick();
        GroupChatSDKChatActivity groupChatScreen = chat.startNext(list, GroupChatSDKChatActivity.class);
        ChatTestSupport.click(groupChatScreen, com.ralberia.chatsdk.R.id.iv_setting);
        ChatSettingsActivity settings = chat.startNext(groupChatScreen, ChatSettingsActivity.class);
        // A member who does not own the chat gets no delete option.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.tv_delete_chat).getVisibility());

        // Leaving asks for confirmation; the positive button below confirms it.
        ChatTestSupport.click(settings, R.id.tv_leave_chat);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Leaving closes the chat and its settings, leaving the list with the team chat only.
        TestBackend.idleUntil(() -> groupChatScreen.isFinishing() && settings.isFinishing()
                && chats.getAdapter().getItemCount() == 1);
        assertNull(store.find("group_chat_members", "user_id", bea.get("id")));
        assertNull(FirebaseDatabase.valueAt("chat/threads/" + thread + "/users/" + beaUid));
        Map<?, ?> messages = (Map<?, ?>) FirebaseDatabase.valueAt("chat/threads/" + thread + "/messages");
        // The first message read from the thread is the notice naming who left, posted for the
        // members still in it.
        assertEquals("Bea Ray left the group.", ((Map<?, ?>) messages.values().iterator().next()).get("payload"));
    }
}
