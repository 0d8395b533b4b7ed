/*
 * Checks that the chat list stays usable after the user's profile photo is set and after it is
 * cleared. The test goes from MainActivity into HomeActivity and keeps that home screen in a field
 * the helpers use. profilePhoto opens the profile from the menu tab and picks a row of the photo
 * menu. chatList opens the chat list from the dashboard and returns the photo prompt if one shows.
 * After each change the test waits for the global user's image url and checks the stored initials
 * flag before opening the list.
 */
package com.norsatia.sportTeamApp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.MainActivity;
import com.norsatia.sportTeamApp.chat.chatlist.view.ChatListActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.menu.profile.UserProfileActivity;
import com.norsatia.sportTeamApp.team.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The chat list after the user's profile photo is set, and after it is removed. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {
    private ChatTestSupport chat;
    /**
     * Set at the start of the test; both helpers read it, so it must be set before they run.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        chat = new ChatTestSupport();
    }

    @After
    public void tearDown() {
        chat.finish();
    }

    /**
     * Asserts the view is shown first, so a hidden control fails the test instead of being clicked
     * unseen.
     */
    private static void tap(View view) {
        assertTrue(view.isShown());
        ChatTestSupport.click(view);
    }

    /** The profile from the menu tab; row is the photo menu's choice (header, take photo, gallery, clear). */
    private UserProfileActivity profilePhoto(int row) {
        tap(home.findViewById(R.id.llyt_tab_menu));
        TestBackend.idleUntil(() -> home.findViewById(R.id.profile_linear_layout).isShown());
        tap(home.findViewById(R.id.profile_linear_layout));
        UserProfileActivity profile = chat.startNext(home, UserProfileActivity.class);
        TestBackend.idleUntilAnswered(() -> profile.findViewById(R.id.iv_player_image).isShown());
        tap(profile.findViewById(R.id.iv_player_image));
        // The photo menu is the latest dialog; its list rows are picked by index.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listItems);
        tap(choices.getChildAt(row));
        return profile;
    }

    /** The dashboard's Chat quicklink, once the list's Loading dialog is gone; the photo prompt, or null. */
    private Dialog chatList() {
        tap(home.findViewById(R.id.llyt_tab_dashboard));
        RecyclerView quicklinks = home.findViewById(R.id.rv_quicklinks);
        // Add player showing is the sign that the quicklinks have loaded; Chat may be off screen,
        // so the list is scrolled to it.
        TestBackend.idleUntil(() -> ChatTestSupport.withText(quicklinks, "Add player") != null);
        ChatTestSupport.tap(ChatTestSupport.scrollTo(quicklinks, "Chat"));
        ChatListActivity list = chat.startNext(home, ChatListActivity.class);
        // Loading is over when no showing dialog holds the localized loading text; only then is
        // the latest dialog inspected.
        TestBackend.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && ChatTestSupport.contains(d.getWindow().getDecorView(), list.getString(R.string.common_loading))));
        Dialog latest = ShadowDialog.getLatestDialog();
        // A showing dialog with a gallery button is the photo prompt; any other dialog gives null.
        return latest.isShowing() && latest.findViewById(R.id.gallery_button) != null ? latest : null;
    }

    @Test
    public void aPhotoSetThenRemovedLeavesTheChatListUsable() {
        Map<String, Object> ann = ChatTestSupport.signedInUser("Ann Lee");
        TestData.teamOf(ann, "Lions");
        ChatTestSupport.chatAccount(ann);
        home = chat.startNext(chat.start(MainActivity.class, new Intent(Intent.ACTION_MAIN)), HomeActivity.class);

        // the photo as the server keeps and serves it, and the app's user with it
        Ui.pickFromGallery(profilePhoto(2));
        // Row 2 is the gallery choice; the wait lasts until the global user's url contains _user_
        // rather than an initials file.
        TestBackend.idleUntil(() -> Global.getInstance().getUserBean().getImageUrl().contains("_user_"));
        assertEquals("0", ann.get("initials_icon"));
        assertNull(chatList());

        // Row 3 clears the photo once the confirm dialog's positive button is tapped.
        profilePhoto(3);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestBackend.idleUntil(() -> Global.getInstance().getUserBean().getImageUrl().contains("/files/initials_"));
        assertEquals("1", ann.get("initials_icon"));
        // After clearing, the list must show the prompt, and its picture must load.
        Dialog prompt = chatList();
        ImageView picture = prompt.findViewById(R.id.user_image_iv);
        TestBackend.idleUntil(() -> picture.getDrawable() != null);
    }
}
