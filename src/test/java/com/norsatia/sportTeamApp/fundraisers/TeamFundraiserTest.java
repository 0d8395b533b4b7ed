/*
 * Covers a donation fundraiser from start to launch: pressing "Donations" on the team's fundraiser
 * list, filling the creation form, and launching it. The fundraiser must then be stored as
 * published and appear on the list. A second case opens the creation form directly and checks that
 * a goal which is not a number is refused. MoneyScreens helpers press buttons by their text in
 * layouts and dialogs, and awaitNext returns the activity a screen started next. Results are
 * checked on screen and in the store's "fundraisers" table.
 */
package com.norsatia.sportTeamApp.fundraisers;

import static com.norsatia.sportTeamApp.MoneyScreens.awaitNext;
import static com.norsatia.sportTeamApp.MoneyScreens.click;
import static com.norsatia.sportTeamApp.MoneyScreens.findText;
import static com.norsatia.sportTeamApp.MoneyScreens.press;
import static com.norsatia.sportTeamApp.MoneyScreens.pressInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.activity.CreateDontationFundraiserActivity;
import com.norsatia.sportTeamApp.fundraisers.activity.FundraiserLaunchedActivity;
import com.norsatia.sportTeamApp.fundraisers.activity.LaunchFundraiserActivity;
import com.norsatia.sportTeamApp.fundraisers.activity.TeamFundraiserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A team's fundraisers, from the Connect tile's screen to a launched donation fundraiser. */
@RunWith(RobolectricTestRunner.class)
public class TeamFundraiserTest {

    @Test
    public void aDonationFundraiserCreatedAndLaunchedShowsOnTheTeam() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        TeamBean teamBean = MoneyScreens.teamBean(team, coach);

        TeamFundraiserActivity list = Robolectric.buildActivity(TeamFundraiserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamFundraiserActivity.class).putExtra("teamBean", teamBean)).setup().get();
        // The list is filled from the server, so the "Donations" entry is awaited before it is
        // pressed.
        TestBackend.idleUntil(() -> findText(list.findViewById(R.id.fundraisers_llyt), "Donations") != null);
        press(list.findViewById(R.id.fundraisers_llyt), "Donations");
        // Pressing the entry raises a dialog whose "Get started" button leads to the creation
        // form.
        pressInDialog("Get started");

        CreateDontationFundraiserActivity create = awaitNext(list, CreateDontationFundraiserActivity.class);
        ((EditText) create.findViewById(R.id.et_fundraiser_description)).setText("New jerseys for the season");
        click(create, R.id.et_open_date);
        // Each date field opens a picker, and "Ok" accepts the date it already shows, so both
        // dates are filled without choosing values.
        pressInDialog("Ok");
        click(create, R.id.et_close_date);
        pressInDialog("Ok");
        ((EditText) create.findViewById(R.id.et_fundraiser_target)).setText("500");
        click(create, R.id.btn_continue);

        LaunchFundraiserActivity launch = awaitNext(create, LaunchFundraiserActivity.class);
        // The launch screen shows the name "Team donations", not the description typed on the
        // form.
        assertEquals("Team donations", MoneyScreens.text(launch, R.id.tv_fundraiser_name));
        click(launch, R.id.btn_launch);
        assertNotNull(awaitNext(launch, FundraiserLaunchedActivity.class));

        Map<String, Object> stored = TestData.store().find("fundraisers", "team_id", team.get("id"));
        assertEquals("published", stored.get("status"));
        // The goal typed as "500" is stored with two decimals, as "500.00".
        assertEquals("500.00", stored.get("team_goal"));
        // Back on the first screen, the launched fundraiser must show under its name once the list
        // reloads.
        TestBackend.idleUntil(() -> findText(list.findViewById(R.id.fundraisers_llyt), "Team donations") != null);
    }

    @Test
    public void aGoalThatIsNotANumberIsRefusedByTheForm() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        // These extras, a page of "accept" with the fundraiser name plus an empty
        // connectStripeDict map, let the creation form open without going through the list and its
        // dialog.
        HashMap<String, Object> pageData = new HashMap<>();
        pageData.put("page", "accept");
        pageData.put("fundraiser_name", "Team donations");
        CreateDontationFundraiserActivity create = Robolectric.buildActivity(CreateDontationFundraiserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateDontationFundraiserActivity.class)
                        .putExtra("teamBean", MoneyScreens.teamBean(team, coach)).putExtra("pageData", pageData)
                        .putExtra("connectStripeDict", new HashMap<String, Object>())).setup().get();
        ((EditText) create.findViewById(R.id.et_fundraiser_description)).setText("New jerseys for the season");
        click(create, R.id.et_open_date);
        pressInDialog("Ok");
        click(create, R.id.et_close_date);
        pressInDialog("Ok");
        ((EditText) create.findViewById(R.id.et_fundraiser_target)).setText(".");
        // Before submitting, the per-member goal label already shows 0 for the unparseable target,
        // with "$" as the currency sign.
        assertEquals(create.getString(R.string.xs_xd_per_team_member, "$", 0f), MoneyScreens.text(create, R.id.player_goal_label));

        click(create, R.id.btn_continue);
        // Continuing raises a dialog with the target error, and nothing is written to
        // "fundraisers".
        assertNotNull(MoneyScreens.dialogWith(create.getString(R.string.fundraiser_target_error)));
        assertTrue(TestData.store().table("fundraisers").isEmpty());
    }
}
