/*
 * Robolectric tests for polls. One test creates a poll from the polls list, votes on it, and
 * checks the stored options and results and the vote labels. The other checks that a poll with a
 * single option is refused. CommUi starts screens and follows their Intents. pressButton and find
 * tap a dialog button chosen by its label text, since the date dialog's buttons are reached only
 * through its window.
 */
package com.norsatia.sportTeamApp.polls;

import static com.norsatia.sportTeamApp.CommUi.click;
import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.next;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.polls.activity.AddPollActivity;
import com.norsatia.sportTeamApp.polls.activity.AllPollsActivity;
import com.norsatia.sportTeamApp.polls.activity.ViewPollActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.TeamApi;

/** A poll created from the polls screen, voted on and its result counted. */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    /**
     * A poll with two options gets one vote, and the vote is counted on the chosen option only.
     */
    @Test
    public void aPollCreatedAndVotedCountsTheVote() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // This gives the signed-in coach a player row on the team, linked by user id, before any
        // screen opens.
        TeamApi.addPlayer(TestData.store(), team.get("id"), "Casey Coach", "casey@example.test", coach.get("id"), true);
        TeamBean teamBean = CommUi.teamBean(team, coach);

        // The polls list needs the team passed as the "teamBean" extra.
        AllPollsActivity polls = start(AllPollsActivity.class, intent(AllPollsActivity.class).putExtra("teamBean", teamBean));
        click(polls, R.id.iv_save);
        AddPollActivity add = next(polls, AddPollActivity.class);
        ((EditText) add.findViewById(R.id.et_question)).setText("Snacks after the game?");
        // The new poll form already has at least two empty option rows, since rows 0 and 1 are
        // filled without adding any.
        RecyclerView options = add.findViewById(R.id.lv_options);
        ((EditText) row(options, 0).findViewById(R.id.et_poll_option)).setText("Pizza");
        ((EditText) row(options, 1).findViewById(R.id.et_poll_option)).setText("Tacos");
        // Tapping the close date opens a date dialog. Pressing OK accepts the date it shows, which
        // a save needs.
        click(add, R.id.et_close_date);
        pressButton(CommUi.dialog(), add.getString(R.string.common_ok));
        click(add, R.id.tv_save);
        TestBackend.idleUntil(add::isFinishing);
        // Exactly two poll_options rows are stored, one for each filled option.
        assertEquals(2, TestData.store().table("poll_options").size());

        RecyclerView list = polls.findViewById(R.id.rv_polls);
        // The still-open polls list reloads and shows the one new poll.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        ViewPollActivity poll = next(polls, ViewPollActivity.class);
        RecyclerView choices = poll.findViewById(R.id.lv_options);
        TestBackend.idleUntil(() -> choices.getAdapter().getItemCount() == 2);
        ((CheckBox) row(choices, 1).findViewById(R.id.cb_select)).setChecked(true);
        click(poll, R.id.tv_save);

        // The vote is stored as one poll_results row.
        TestBackend.idleUntil(() -> TestData.store().table("poll_results").size() == 1);
        // The count label carries a word after the number, as the "0 votes" check below shows, so
        // only its start is compared.
        TestBackend.idleUntil(() -> ((TextView) row(choices, 1).findViewById(R.id.votes_tv)).getText().toString().startsWith("1"));
        assertEquals("Tacos", ((TextView) row(choices, 1).findViewById(R.id.vote_option_tv)).getText().toString());
        assertEquals("0 votes", ((TextView) row(choices, 0).findViewById(R.id.votes_tv)).getText().toString());
    }

    /**
     * Taps the button whose text is the label, then idles so the click's effects run. The button
     * must also be shown and given a height, so a button that exists but is not laid out fails
     * here rather than being clicked unseen.
     */
    static void pressButton(Dialog dialog, String label) {
        View button = find(dialog.getWindow().getDecorView(), label);
        assertTrue(label + " is not on screen", button.isShown() && button.getHeight() > 0);
        button.performClick();
        CommUi.idle();
    }

    /**
     * Depth-first search of the view tree that returns the first Button, in child order, whose
     * text equals the label. It returns null when none matches, and pressButton then fails on the
     * null.
     */
    private static View find(View view, String label) {
        // Only Buttons match, so a TextView with the same text is passed over. contentEquals
        // compares the label with the button's CharSequence directly.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The question and the close date are filled in, but only one option.
     */
    @Test
    public void aPollWithFewerThanTwoOptionsIsNotSaved() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        AddPollActivity add = start(AddPollActivity.class, intent(AddPollActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        ((EditText) add.findViewById(R.id.et_question)).setText("Snacks after the game?");
        ((EditText) row(add.findViewById(R.id.lv_options), 0).findViewById(R.id.et_poll_option)).setText("Pizza");
        click(add, R.id.et_close_date);
        pressButton(CommUi.dialog(), add.getString(R.string.common_ok));
        click(add, R.id.tv_save);

        // The refusal is checked right after the click, with no wait, as the alert text given by
        // the "add two options" string.
        assertEquals(add.getString(R.string.please_add_2_options_tip), CommUi.alertText());
        // The table stays empty, so nothing of the poll was stored.
        assertTrue(TestData.store().table("polls").isEmpty());
    }
}
