/*
 * Covers entering a game's score through EditScoreActivity against the in-memory test store. The
 * first test opens the event detail and the score editor on one intent holding the event and team
 * beans. It uploads a gamesheet from a gallery pick, saves 3 to 1, and checks the stored result,
 * the team's record and the detail screen's score line. The second test starts from a league game
 * whose score row already exists with include 0. It saves that row again after a yes in the
 * confirm dialog and checks that it now counts in the record.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.score.EditScoreActivity;
import com.norsatia.sportTeamApp.team.Ui;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.EventApi;
import backend.TeamApi;

/** A game's result entered on the score screen (after a gamesheet's upload) is stored, counts in the record and shows on the event. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    /**
     * JUnit runs this after each test, whatever its outcome.
     */
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void aResultSavedShowsOnTheEvent() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The opponent is inserted straight into the store and linked to the event below, so the
        // game has a named opponent.
        Map<String, Object> hawks = TestData.store().insert("opponents", new LinkedHashMap<>(Map.of("team_id", team.get("id"), "name", "Hawks")));
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2024-03-04 18:00:00", 60);
        event.put("opponent_id", hawks.get("id"));

        // One intent carries both beans and opens both screens, so the detail and the editor show
        // the same event.
        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        // Before any score is saved, the detail's score area shows the "set score" text.
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.score_view_rlyt)).contains(detail.getString(R.string.common_set_score)));

        EditScoreActivity score = Schedule.open(EditScoreActivity.class, intent);
        // The editor is treated as ready once our score field holds "0", its value when no score
        // is stored.
        TestBackend.idleUntil(() -> "0".equals(((EditText) score.findViewById(R.id.et_our_scrore)).getText().toString()));
        // a gamesheet uploaded first (Save still saves after it); the app then fetches it through
        // FileDownloader's service, which the host binds only when handed the service's binder
        Application app = RuntimeEnvironment.getApplication();
        // This registers the binder of a freshly created SeparateProcessService as the answer to
        // bindService for that component, so the app's bind gets a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        // The add-gamesheet row must be visible before the tap, or tapping it would prove nothing.
        assertTrue(score.findViewById(R.id.rlyt_add_gamesheet).isShown());
        Schedule.tap(score.findViewById(R.id.rlyt_add_gamesheet));
        // This picks the gallery entry of the chooser by its label; Ui.pickFromGallery then
        // answers the gallery request.
        Schedule.pick(score.getString(R.string.common_select_from_gallery));
        Ui.pickFromGallery(score);
        // The view-gamesheet row appears once the upload is done, and exactly one gamesheets row
        // must exist by then.
        TestBackend.idleUntil(() -> score.findViewById(R.id.rlyt_view_gamesheet).isShown());
        assertEquals(1, TestData.store().table("gamesheets").size());
        ((EditText) score.findViewById(R.id.et_our_scrore)).setText("3");
        ((EditText) score.findViewById(R.id.et_their_score)).setText("1");
        // Finishing the activity marks the end of the save, so the stored values are checked only
        // after it.
        Schedule.tap(score.findViewById(R.id.tv_save));
        TestBackend.idleUntil(score::isFinishing);

        Map<String, Object> stored = TestData.store().find("game_scores", "event_id", event.get("id"));
        // 3 for us against 1 for them is stored as "win".
        assertEquals("win", stored.get("result"));
        // The single counted win gives the team a record of "1-0-0".
        assertEquals("1-0-0", TestData.store().find("teams", "id", team.get("id")).get("record"));
        // The detail activity opened first updates itself without being reopened, and shows "WIN 3
        // - 1".
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.score_view_rlyt)).toString().contains("WIN 3 - 1"));
    }

    @Test
    public void aLeagueGamesScoreSavedAgainCountsInTheRecord() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // The opponent here is a full team, made by TeamApi, so that League.game can pair two
        // teams.
        Map<String, Object> hawks = TeamApi.newTeam(TestData.store(), TestData.user("Harper Hawk"), "Hawks", "adult");
        League.game(team, hawks, "2024-03-04 18:00:00");
        // League.game creates the event, and the test finds it by the team's id.
        Map<String, Object> event = TestData.store().find("events", "team_id", team.get("id"));
        Map<String, Object> stored = EventApi.score(TestData.store(), event.get("id"));
        // With include set to 0 the stored win does not count, so the record can reach "1-0-0"
        // only through this save.
        stored.putAll(Map.of("us", "3", "them", "1", "result", "win", "include", 0));

        EditScoreActivity score = Schedule.open(EditScoreActivity.class, new Intent()
                .putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach)));
        // The editor has loaded the stored score once our field shows "3".
        TestBackend.idleUntil(() -> "3".equals(((EditText) score.findViewById(R.id.et_our_scrore)).getText().toString()));
        assertTrue(score.findViewById(R.id.tv_save).isShown());
        Schedule.tap(score.findViewById(R.id.tv_save));
        // Save asks for confirmation first; without the yes the activity would not finish.
        Schedule.tapDialogButton(score.getString(R.string.common_yes));
        TestBackend.idleUntil(score::isFinishing);

        // stored is the same row the editor saved, so include now reads 1.
        assertEquals(1, stored.get("include"));
        assertEquals("1-0-0", TestData.store().find("teams", "id", team.get("id")).get("record"));
    }
}
