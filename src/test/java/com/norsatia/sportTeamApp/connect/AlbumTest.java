/*
 * Covers photo albums: creating one from the photos screen and uploading a gallery image into it,
 * sharing two images from another app into a chosen album, and refusing a blank album name. Each
 * test seeds a coach and team through TestData and starts the screen with the team in the
 * "teamBean" extra. It then checks both the screen and the rows that TestData.store() holds.
 * Activities launched for a result are started by hand from their recorded intents, and their
 * results are delivered back with receiveResult, because the test runner does neither on its own.
 */
package com.norsatia.sportTeamApp.connect;

import static com.norsatia.sportTeamApp.CommUi.click;
import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.next;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommFiles;
import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.activity.AlbumShareTarget;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.connect.album.ViewAlbumActivity;
import com.norsatia.sportTeamApp.imageSelector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Map;


/** An album made from the photos screen, and a photo from the gallery uploaded into it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void anAlbumCreatedHoldsAnUploadedPhoto() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        AllAlbumActivity photos = start(AllAlbumActivity.class,
                intent(AllAlbumActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        // The message view shows once the empty album list has loaded, so the add menu is used
        // only after the first load.
        TestBackend.idleUntil(() -> photos.findViewById(R.id.llyt_message_view).isShown());

        click(photos, R.id.iv_add);
        // Entry 0 of the add popup leads to the name dialog here; on the album screen, entry 1
        // later leads to the image picker.
        CommUi.popupPick(0);
        Dialog name = CommUi.dialog();
        ((EditText) name.findViewById(R.id.et_confirm)).setText("Spring tournament");
        name.findViewById(R.id.bt_confirm).performClick();
        TestBackend.idleUntil(() -> shadowOf(photos).peekNextStartedActivity() != null);
        ViewAlbumActivity album = next(photos, ViewAlbumActivity.class);
        // The album row exists by the time the album screen has started, before any photo is
        // added.
        assertEquals("Spring tournament", TestData.store().table("albums").get(0).get("name"));

        CommUi.popupPick(1);
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        // The selector is started from the album's recorded request, passed through
        // CommUi.parceled, so it receives the extras the album put there.
        ImageSelectorActivity selector = start(ImageSelectorActivity.class, CommUi.parceled(pick.intent));
        Intent gallery = shadowOf(selector).getNextStartedActivityForResult().intent;
        // The selector hands off to the system content picker, which the test answers with the URI
        // of a generated 640 by 480 JPEG.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(selector).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(CommFiles.file("goal.jpg", CommFiles.jpeg(640, 480))));
        TestBackend.idleUntil(selector::isFinishing);
        // The selector's result goes back to the album under the album's own request intent, and
        // the upload is awaited right after it.
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, CommUi.parceled(shadowOf(selector).getResultIntent()));

        TestBackend.idleUntil(() -> TestData.store().table("album_files").size() == 1);
        Map<String, Object> photo = TestData.store().table("album_files").get(0);
        // The uploaded file points at the album just created, and a positive filesize shows that
        // image bytes reached the store.
        assertEquals(TestData.store().table("albums").get(0).get("id"), photo.get("album_id"));
        assertTrue(((Number) photo.get("filesize")).intValue() > 0);
        RecyclerView list = album.findViewById(R.id.rv_album);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.isShown());
    }

    @Test
    public void imagesSharedFromAnotherAppLandInTheChosenAlbum() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // Two albums give the spinner a choice; before saving, index 1 is asserted to be "Finals",
        // so the order is checked rather than assumed.
        CommUi.album(team, coach, "Practice");
        Map<String, Object> finals = CommUi.album(team, coach, "Finals");
        ArrayList<Uri> shared = new ArrayList<>();
        shared.add(CommFiles.file("cup.jpg", CommFiles.jpeg(800, 600)));
        shared.add(CommFiles.file("team.jpg", CommFiles.jpeg(600, 800)));

        // The intent is shaped as another app's ACTION_SEND_MULTIPLE share, with both image URIs
        // in EXTRA_STREAM, and is started straight on the share target.
        AlbumShareTarget target = start(AlbumShareTarget.class, new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setClass(RuntimeEnvironment.getApplication(), AlbumShareTarget.class)
                .setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared));
        Spinner albums = target.findViewById(R.id.sp_team_album_id);
        TestBackend.idleUntil(() -> albums.getAdapter().getCount() == 2);
        CommUi.settle();
        // One content row is expected for each shared image, two here, once the album list and
        // previews have settled.
        assertEquals(2, ((ViewGroup) target.findViewById(R.id.layout_shared_content)).getChildCount());
        albums.setSelection(1);
        // a spinner tells of its new selection when it is next laid out
        albums.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        albums.layout(0, 0, 1080, albums.getMeasuredHeight());
        // Idling runs what the layout pass posted, after which the selection is read back.
        CommUi.idle();
        assertEquals("Finals", albums.getSelectedItem().toString());
        ((EditText) ((ViewGroup) target.findViewById(R.id.layout_shared_content)).getChildAt(0).findViewById(R.id.et_caption)).setText("We won");
        click(target, R.id.tv_save);

        TestBackend.idleUntil(target::isFinishing);
        // Both files land in the chosen album and not in "Practice". The caption is found on
        // cup.jpg, so content row 0 belongs to the first shared URI. The other file is checked for
        // its "android_share" source.
        assertEquals(2, TestData.store().filter("album_files", "album_id", finals.get("id")).size());
        assertEquals("We won", TestData.store().find("album_files", "filename", "cup.jpg").get("caption"));
        assertEquals("android_share", TestData.store().find("album_files", "filename", "team.jpg").get("source"));
    }

    @Test
    public void anAlbumWithoutANameIsNotCreated() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        AllAlbumActivity photos = start(AllAlbumActivity.class,
                intent(AllAlbumActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        TestBackend.idleUntil(() -> photos.findViewById(R.id.llyt_message_view).isShown());
        click(photos, R.id.iv_add);
        CommUi.popupPick(0);
        Dialog name = CommUi.dialog();
        ((EditText) name.findViewById(R.id.et_confirm)).setText("   ");
        name.findViewById(R.id.bt_confirm).performClick();

        // The refusal shows the please-enter-the-name alert, and no album row is written.
        assertEquals(photos.getString(R.string.constants_please_enter_the_name), CommUi.alertText());
        assertTrue(TestData.store().table("albums").isEmpty());
    }
}
