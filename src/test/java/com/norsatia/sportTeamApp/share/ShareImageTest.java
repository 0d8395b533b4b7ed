/*
 * Runs one photo through the album feed's share flow, twice. It seeds a coach, a team, an album
 * and a photo, opens the feed, taps the row's share icon and then the dialog's share button. It
 * checks that a chooser was started and that a share_media row points at this photo with a branded
 * image. Only after pickApp fires the chooser's pending broadcast does a shares row appear. A
 * second share from a fresh dialog must then add exactly one more row.
 */
package com.norsatia.sportTeamApp.share;

import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;
import com.norsatia.sportTeamApp.service.ShareBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

/** A branded image made from a photo of the feed, shared, and the share recorded. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    @Test
    public void aBrandedImageIsMadeFromTheChosenPhotoAndShared() throws Exception {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> photo = CommUi.photo(CommUi.album(team, coach, "Finals"), coach, "Champions");
        AllAlbumActivity photos = start(AllAlbumActivity.class,
                intent(AllAlbumActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        RecyclerView feed = photos.findViewById(R.id.rv_photos);
        // The feed fills in from the test backend after the activity starts, so waiting for
        // exactly one row ensures that row(feed, 0) is the seeded photo before anything is tapped.
        TestBackend.idleUntil(() -> feed.getAdapter().getItemCount() == 1);

        assertTrue(row(feed, 0).findViewById(R.id.share_iv).isShown());
        row(feed, 0).findViewById(R.id.share_iv).performClick();
        Dialog share = CommUi.dialog();
        CommUi.waitFor(() -> share.findViewById(R.id.button_view).isShown());
        share.findViewById(R.id.share_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // just below still receives this chooser.
        CommUi.waitFor(() -> shadowOf(photos).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and that inner intent must
        // hold a non-null stream URI to the image.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        // Row 0 of share_media is taken as the media this share produced, and it must name the
        // photo's model and id.
        Map<String, Object> media = TestData.store().table("share_media").get(0);
        assertEquals("AlbumFile", media.get("model"));
        assertEquals(photo.get("id"), media.get("model_id"));
        // The stored url is read back as an image so its pixels can be checked; getRGB returns
        // ARGB, so masking with 0xFFFFFF drops the alpha before comparing the colour.
        BufferedImage branded = ImageIO.read(new URL((String) media.get("url")));
        assertEquals(1080, branded.getWidth());
        // the team's band across the foot of the image, in the team's colour
        assertEquals(0x3ea9f3, branded.getRGB(10, 1070) & 0xFFFFFF);

        // The shares row is written only when the broadcast arrives, which is why the test waits
        // for it after pickApp and not after the click.
        pickApp();
        TestBackend.idleUntil(() -> TestData.store().table("shares").size() == 1);
        // share_url on the shares row must equal the media url, tying the recorded share back to
        // the generated image.
        assertEquals(media.get("url"), TestData.store().table("shares").get(0).get("share_url"));

        // a second share, from a new dialog, is one more row: the first dialog, closed, records it no more
        assertTrue(row(feed, 0).findViewById(R.id.share_iv).isShown());
        row(feed, 0).findViewById(R.id.share_iv).performClick();
        Dialog again = CommUi.dialog();
        // again != share makes sure a new dialog was built rather than the first one being found
        // again.
        CommUi.waitFor(() -> again != share && again.findViewById(R.id.button_view).isShown());
        again.findViewById(R.id.share_btn).performClick();
        // This uses the consuming getNextStartedActivity, so the second chooser is taken off the
        // queue while waiting.
        CommUi.waitFor(() -> shadowOf(photos).getNextStartedActivity() != null);
        pickApp();
        // Waiting for at least two rows, settling, and then requiring exactly two catches a third
        // row from a first dialog that still reacts to the broadcast.
        TestBackend.idleUntil(() -> TestData.store().table("shares").size() >= 2);
        CommUi.settle();
        assertEquals(2, TestData.store().table("shares").size());
    }

    /** The user picks an app in the chooser: the system sends the share's pending broadcast. */
    private static void pickApp() throws PendingIntent.CanceledException {
        // FLAG_NO_CREATE returns only a pending intent the app already registered with this
        // request code and receiver intent; otherwise getBroadcast returns null and send fails, so
        // the request code here must match the app's.
        PendingIntent picked = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 100,
                new Intent(RuntimeEnvironment.getApplication(), ShareBroadcastReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        picked.send();
    }
}
