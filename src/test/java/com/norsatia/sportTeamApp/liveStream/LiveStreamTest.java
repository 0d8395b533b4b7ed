/*
 * Drives LiveStreamPresenter.saveStreamUrl for a seeded game and checks both the view callback and
 * the row the server stores. The anonymous view writes "saved" on success or the message text
 * otherwise into a one-slot array, and its other callbacks do nothing. Each test waits with
 * TestBackend.idleUntil until that slot fills. Every test builds a fresh presenter and attaches
 * the view before calling it.
 */
package com.norsatia.sportTeamApp.liveStream;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.liveStream.presenter.LiveStreamPresenter;
import com.norsatia.sportTeamApp.liveStream.view.LiveStreamView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saving where a game is streamed. The streaming screen that would hold the presenter is absent
 * from the program (nothing subscribes to the live chat's LiveStreamEvent), so the view here is the
 * presenter's callback interface alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    /**
     * Non-null marks that the presenter has answered; success and message callbacks share this
     * slot, so a later callback overwrites an earlier one.
     */
    private final String[] outcome = new String[1];

    private final LiveStreamView view = new LiveStreamView() {
        @Override
        public void saveStreamUrlSuccess() {
            outcome[0] = "saved";
        }

        @Override
        public void showMessage(String message) {
            outcome[0] = message;
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void goBack() {
        }

        // No dialog is created; the presenter receives null from this callback.
        @Override
        public Dialog showWaitDialog(String message, boolean showHorizontalProgress, Object callbackCancelDialog) {
            return null;
        }
    };

    /**
     * The view is attached before the presenter is returned, so its callbacks have somewhere to
     * report.
     */
    private LiveStreamPresenter presenter() {
        LiveStreamPresenter presenter = new LiveStreamPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void theStreamUrlIsSavedWithTheGame() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The game row carries only a team and a name; the test then reads the id from this same
        // map after insert, so the store's insert adds the new id to it.
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("team_id", team.get("id"));
        game.put("name", "Final");
        TestData.store().insert("events", game);

        // No argument carries a user id, so the user_id asserted below must come from the
        // signed-in session; the stored row is found by event_id equal to the game's id.
        presenter().saveStreamUrl((String) game.get("id"), "s-1", "rtmp://stream.example.test/live/s-1", "Final", "Game 7");
        TestBackend.idleUntil(() -> outcome[0] != null);

        assertEquals("saved", outcome[0]);
        Map<String, Object> stream = TestData.store().find("event_streams", "event_id", game.get("id"));
        assertEquals("rtmp://stream.example.test/live/s-1", stream.get("stream_url"));
        assertEquals(coach.get("id"), stream.get("user_id"));
    }

    @Test
    public void aStreamForAnUnknownGameShowsTheServersRefusal() {
        TestData.signedInUser("Casey Coach");

        // The id "999" matches no seeded event, so the server refuses and its text reaches
        // showMessage unchanged.
        presenter().saveStreamUrl("999", "s-1", "rtmp://stream.example.test/live/s-1", "Final", "");
        TestBackend.idleUntil(() -> outcome[0] != null);

        assertEquals("Event not found", outcome[0]);
    }
}
