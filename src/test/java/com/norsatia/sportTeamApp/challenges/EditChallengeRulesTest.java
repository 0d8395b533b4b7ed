/*
 * Checks that the challenge form refuses a challenge whose title is only spaces. A signed-in coach
 * with one team opens the add-challenge page through the app's link handler, fills a description
 * and taps save. The form must answer with a dialog, stay open and leave the team_challenges table
 * empty, so the check happens before anything is stored.
 */
package com.norsatia.sportTeamApp.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.challenges.activity.EditChallengeActivity;
import com.norsatia.sportTeamApp.global.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The challenge form's own checks, before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class EditChallengeRulesTest {
    @Test
    public void aChallengeWithoutANameIsRefusedByTheForm() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        TestData.teamOf(coach, "Blue Jays");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> link = new HashMap<>();
        link.put("destination", "add_challenge");
        link.put("teamBean", TeamChallengeTest.teamBean());
        // The link needs a destination and the teamBean, here the first team the app loads for the
        // coach.
        Global.getInstance().openAppPage(host, link);
        EditChallengeActivity form = Robolectric.buildActivity(EditChallengeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.et_title)).setText("   ");
        ((EditText) form.findViewById(R.id.et_description)).setText("Ten laps of the field");
        form.findViewById(R.id.tv_save).performClick();
        // The dialog may appear only after queued work runs, so the wait also needs its title view
        // inflated before the text is read.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv) != null);

        assertEquals("Please enter a name for the challenge.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv)).getText().toString());
        // Still running means the form did not close, as it does after a save goes through.
        assertFalse(form.isFinishing());
        assertTrue(TestData.store().table("team_challenges").isEmpty());
    }
}
