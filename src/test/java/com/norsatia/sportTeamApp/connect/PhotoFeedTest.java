/*
 * Two tests drive AllAlbumActivity's feed of one album holding one captioned photo. The first test
 * likes the photo and waits for the store's like row and the "Liked by 1 person" label. It then
 * comments through the popup window and checks that the comment is stored against the photo and
 * listed. The second test opens the photo's cover in a dialog's TouchImageView and zooms to 3x. It
 * then sends a two-finger sequence in which the first finger lifts, and checks that the image
 * matrix is unchanged. touch builds the multi-pointer MotionEvents these gestures need.
 */
package com.norsatia.sportTeamApp.connect;

import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.common.TouchImageView;
import com.norsatia.sportTeamApp.connect.album.AllAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

/** A photo of the team's feed liked and commented on, the counts kept by the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFeedTest {

    @Test
    public void aLikeAndACommentAreCountedAndShown() throws IOException {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> album = CommUi.album(team, coach, "Finals");
        Map<String, Object> photo = CommUi.photo(album, coach, "Great save");

        AllAlbumActivity photos = start(AllAlbumActivity.class,
                intent(AllAlbumActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        RecyclerView feed = photos.findViewById(R.id.rv_photos);
        // The feed loads asynchronously, so the test reads row 0 only once the single photo has
        // arrived.
        TestBackend.idleUntil(() -> feed.getAdapter().getItemCount() == 1);
        assertEquals("Great save", ((TextView) row(feed, 0).findViewById(R.id.tv_caption)).getText().toString());

        row(feed, 0).findViewById(R.id.iv_like).performClick();
        TestBackend.idleUntil(() -> TestData.store().table("album_file_likes").size() == 1);
        // The label is checked after the like row exists in the store, so the count shown is the
        // one the server kept.
        TestBackend.idleUntil(() -> "Liked by 1 person".equals(((TextView) row(feed, 0).findViewById(R.id.tv_like_count)).getText().toString()));

        row(feed, 0).findViewById(R.id.iv_comment).performClick();
        // The comment view opens as a PopupWindow. The application shadow returns the most recent
        // one, and that is the comment view here.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) comments.findViewById(R.id.edt_comment)).setText("What a stop!");
        comments.findViewById(R.id.iv_send_comment).performClick();

        TestBackend.idleUntil(() -> TestData.store().table("album_file_comments").size() == 1);
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The expected text is the commenter's name followed by the comment, as the row shows
        // them.
        assertEquals("Casey Coach What a stop!", CommUi.textOf(row(list, 0)));
        // The stored comment must point at this photo's id, not just at any photo.
        assertEquals(photo.get("id"), TestData.store().table("album_file_comments").get(0).get("album_file_id"));
    }

    @Test
    public void aZoomedPhotoDoesNotJumpWhenTheFirstOfTwoFingersLifts() throws IOException {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        CommUi.photo(CommUi.album(team, coach, "Finals"), coach, "Great save");
        AllAlbumActivity photos = start(AllAlbumActivity.class,
                intent(AllAlbumActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        RecyclerView feed = photos.findViewById(R.id.rv_photos);
        TestBackend.idleUntil(() -> feed.getAdapter().getItemCount() == 1);
        View cover = row(feed, 0).findViewById(R.id.iv_cover);
        assertTrue(cover.isShown());
        cover.performClick();
        // Tapping the cover shows the enlarged photo in a dialog.
        TouchImageView large = CommUi.dialog().findViewById(R.id.iv_large_image);
        // setZoom is called only once a drawable exists and the view has been laid out with a
        // nonzero width.
        TestBackend.idleUntil(() -> large.getDrawable() != null && large.getWidth() > 0);
        large.setZoom(3f);
        // The matrix is copied, so the later comparison is against its values at this moment.
        Matrix before = new Matrix(large.getImageMatrix());

        // two fingers down, the first lifts, the second keeps still
        large.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100, 100));
        // The pointer index 1 is shifted into the action's index bits, so the second pointer (id 1
        // at 160,160) is the one going down.
        large.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 100, 160, 160));
        // With no index bits set, this POINTER_UP lifts index 0, which is pointer id 0 at 100,100.
        large.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 100, 100, 160, 160));
        // Only pointer id 1 remains, and it stays at 160,160. Any change in the matrix would be a
        // jump.
        large.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 160, 160));
        // Matrix equality compares the nine values, not identity.
        assertEquals(before, large.getImageMatrix());
    }

    /** A touch of the pointers firstId, firstId + 1... at the given x, y pairs. */
    private static MotionEvent touch(int action, int firstId, float... xy) {
        // Each x,y pair makes one pointer. With an odd-length xy, the last value is dropped.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids run upward from firstId. For example, touch(MOVE, 1, 160, 160) gives a single
            // pointer with id 1.
            ids[i].id = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The arguments are the down and event times (both 0), the pointer arrays, meta and button
        // state 0, precision 1 on both axes, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
