package com.norsatia.sportTeamApp.schedule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.schedule.activity.ViewEventDetailActivity;
import com.norsatia.sportTeamApp.score.EditScoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.EventApi;

/** J38: a game's result entered on the score screen is stored, counts in the record and shows on the event. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    @After
    public void close() {
        Schedule.closeAll();
    }

    @Test
    public void aResultSavedShowsOnTheEvent() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> hawks = TestData.store().insert("opponents", new LinkedHashMap<>(Map.of("team_id", team.get("id"), "name", "Hawks")));
        Map<String, Object> event = EventApi.newEvent(TestData.store(), team.get("id"), "1", "", "2024-03-04 18:00:00", 60);
        event.put("opponent_id", hawks.get("id"));

        Intent intent = new Intent().putExtra("eventBean", Schedule.eventBean(event, coach)).putExtra("teamBean", Schedule.teamBean(team, coach));
        ViewEventDetailActivity detail = Schedule.open(ViewEventDetailActivity.class, intent);
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.score_view_rlyt)).contains(detail.getString(R.string.common_set_score)));

        EditScoreActivity score = Schedule.open(EditScoreActivity.class, intent);
        TestBackend.idleUntil(() -> "0".equals(((EditText) score.findViewById(R.id.et_our_scrore)).getText().toString()));
        ((EditText) score.findViewById(R.id.et_our_scrore)).setText("3");
        ((EditText) score.findViewById(R.id.et_their_score)).setText("1");
        Schedule.tap(score.findViewById(R.id.tv_save));
        TestBackend.idleUntil(score::isFinishing);

        Map<String, Object> stored = TestData.store().find("game_scores", "event_id", event.get("id"));
        assertEquals("win", stored.get("result"));
        assertEquals("1-0-0", TestData.store().find("teams", "id", team.get("id")).get("record"));
        TestBackend.idleUntil(() -> Schedule.texts(detail.findViewById(R.id.score_view_rlyt)).toString().contains("WIN 3 - 1"));
    }
}
