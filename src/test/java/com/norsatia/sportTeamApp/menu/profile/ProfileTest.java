/*
 * Opens UserProfileActivity with the userId extra, as the menu does, and drives its edit, photo,
 * notification-clearing and account-deletion paths against the server's store. click idles the
 * main looper after each tap, so dialogs and started intents exist before the next step.
 * Assertions read the store's maps directly, since the server updates those same maps. Dialog
 * buttons are pressed by index, with index 1 confirming.
 */
package com.norsatia.sportTeamApp.menu.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.yalantis.ucrop.UCropActivity;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.Screens;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.signup.activity.GetStartedActivity;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Map;

import backend.Store;
import backend.TeamApi;

/** The signed-in user's profile screen: edit, delete the account, clear notifications. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The profile screen as the menu opens it, once the server's profile is shown. */
    private static UserProfileActivity openProfile(Map<String, Object> user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra("userId", (String) user.get("id"));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        EditText email = profile.findViewById(R.id.et_email);
        // Waiting for this user's own stored email means a form left empty, or filled with other
        // data, keeps the test waiting.
        TestBackend.idleUntil(() -> email.getText().toString().equals(user.get("email")));
        return profile;
    }

    private static void click(UserProfileActivity profile, int id) {
        profile.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String awaitDialog() {
        TestBackend.idleUntil(() -> Screens.dialogMessage() != null);
        return Screens.dialogMessage();
    }

    @Test
    public void anEditedProfileIsSeenAgainAfterReopening() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        UserProfileActivity profile = openProfile(user);
        ((EditText) profile.findViewById(R.id.et_first_name)).setText("Robyn");
        ((EditText) profile.findViewById(R.id.et_phone)).setText("4165550123");
        ((EditText) profile.findViewById(R.id.et_city)).setText("Halifax");
        click(profile, R.id.tv_save);
        // The screen finishes only after the save, so waiting on isFinishing ensures the server
        // has applied the update before full_name is read.
        TestBackend.idleUntil(profile::isFinishing);
        // The server rebuilds full_name from the edited first name and the unchanged last name.
        assertEquals("Robyn Hale", user.get("full_name"));

        UserProfileActivity again = openProfile(user);
        assertEquals("Robyn", ((EditText) again.findViewById(R.id.et_first_name)).getText().toString());
        assertEquals("Halifax", ((EditText) again.findViewById(R.id.et_city)).getText().toString());
        // The field must match the phone the server stored, compared against the store rather than
        // against the typed digits.
        assertEquals(user.get("phone"), ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void aPhotoFromTheGalleryBecomesTheProfilePhoto() throws Exception {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        UserProfileActivity profile = openProfile(user);
        click(profile, R.id.iv_player_image);
        // Tapping the photo opens a dialog whose list offers the picture sources.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listItems);
        choices.getAdapter().getView(2, null, choices).performClick(); // header, take photo, gallery
        Intent pick = Screens.awaitStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 120 by 80 PNG is written so the crop screen has a decodable image to load.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file as the pick result makes the profile start the crop screen next.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = Screens.awaitStarted();
        // The crop screen runs on its own intent, and its result code and intent are handed back
        // to the profile as if it had returned.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // String.valueOf turns a missing imageUrl into "null", so the wait continues until the
        // uploaded file name containing "_user_" is stored.
        TestBackend.idleUntil(() -> String.valueOf(user.get("imageUrl")).contains("_user_"));
    }

    @Test
    public void clearingNotificationsZeroesEveryTeamBadge() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        Map<String, Object> team = TestData.teamOf(user, "Harbour Hawks");
        // Badge counts are set on the membership row directly, giving 4 and 2 to be cleared.
        Map<String, Object> member = TeamApi.memberOf(TestData.store(), team.get("id"), user.get("id"));
        member.put("chat_notifications", 4);
        member.put("poll_notifications", 2);
        UserProfileActivity profile = openProfile(user);
        click(profile, R.id.clear_notifications_btn);
        Screens.clickDialogButton(1);
        // The success message appears only after the server has answered, so the counters are read
        // after it.
        assertEquals(profile.getString(R.string.common_notifications_clears), awaitDialog());
        // Both counters go from 4 and 2 to the integer 0.
        assertEquals(0, member.get("chat_notifications"));
        assertEquals(0, member.get("poll_notifications"));
    }

    @Test
    public void deletingTheAccountNeedsItsPasswordAndEndsTheSession() {
        Map<String, Object> user = TestData.signedInUser("Robin Hale");
        // The delete button opens DeleteAccountActivity, which Screens.open picks up from the
        // started intent.
        click(openProfile(user), R.id.delete_account_btn);
        DeleteAccountActivity delete = Screens.open(DeleteAccountActivity.class);
        ((EditText) delete.findViewById(R.id.et_password)).setText("not-my-password");
        delete.findViewById(R.id.bt_delete_account).performClick();
        Screens.clickDialogButton(1);
        // A wrong password is refused with the server's message, and the account stays, letting
        // the same screen be used again.
        assertEquals("The password you entered is incorrect", awaitDialog());

        ((EditText) delete.findViewById(R.id.et_password)).setText(TestData.PASSWORD);
        ((EditText) delete.findViewById(R.id.et_reason)).setText("Season is over");
        // Pending main-thread work from the first attempt runs before the second press.
        shadowOf(Looper.getMainLooper()).idle();
        delete.findViewById(R.id.bt_delete_account).performClick();
        Screens.clickDialogButton(1);
        // A successful deletion starts GetStartedActivity; the confirmation dialog is read only
        // after that screen is open.
        GetStartedActivity start = Screens.open(GetStartedActivity.class);
        assertEquals(delete.getString(R.string.delete_account_deleted), awaitDialog());
        Store store = TestData.store();
        // The user row is gone, the reason is kept as the first deleted_users row, and the stored
        // user id is empty.
        assertNull(store.find("users", "id", user.get("id")));
        assertEquals("Season is over", store.table("deleted_users").get(0).get("reason_for_leaving"));
        assertEquals("", SharedPreferencesUtil.getInstance().getString("user_id"));
    }
}
