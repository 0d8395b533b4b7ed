/*
 * Checks that a registration row already in the store appears on the new-user page under its
 * association name. Tapping its tile opens ViewRegistrationActivity, which shows the season name
 * and loads the more_info HTML into a web view. The row is inserted before the page is built so
 * that the page's first load picks it up.
 */
package com.norsatia.sportTeamApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.team.activity.ViewRegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A pending league registration opened from the new-user page. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Test
    public void aPendingRegistrationShowsItsDetails() {
        Map<String, Object> parent = TestData.signedInUser("Pat Parent");
        Map<String, Object> registration = new HashMap<>();
        // Keys and values alternate in one array and are read in pairs by the loop below; an odd
        // length would throw ArrayIndexOutOfBoundsException on the last key.
        Object[] fields = {"user_id", parent.get("id"), "hidden", "0", "participant_name", "Sam Junior",
                "participant_id", "9", "registration_created_date", "2024-03-01", "registration_id", "R-77",
                "association_id", "5", "association_name", "Lakeshore Minor Soccer", "association_logo_url", "",
                "association_logo_timestamp", "", "association_website", "", "season_id", "3",
                "season_name", "Spring 2024", "more_info", "<p>Teams are formed in April.</p>"};
        for (int i = 0; i < fields.length; i += 2) {
            registration.put((String) fields[i], fields[i + 1]);
        }
        TestData.store().insert("registrations", registration);

        NewUserActivity newUser = Robolectric.buildActivity(NewUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUserActivity.class)).setup().get();
        View root = newUser.getWindow().getDecorView();
        // Waits until the loaded page shows the association name somewhere under the window's
        // root.
        TestBackend.idleUntil(() -> Ui.find(root, "Lakeshore Minor Soccer") != null);
        View tile = Ui.find(root, "Lakeshore Minor Soccer");
        // The matched text sits inside the tile, so the loop climbs through parents until it
        // reaches the view that has a click listener.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();

        // Ui.next returns the activity that the page started, which here is the registration view.
        ViewRegistrationActivity view = (ViewRegistrationActivity) Ui.next(newUser);
        assertEquals("Spring 2024", ((TextView) view.findViewById(R.id.season_name_tv)).getText().toString());
        WebView message = view.findViewById(R.id.wv_message);
        // The more_info HTML reaches the web view through loadDataWithBaseURL, and the check reads
        // the last data passed to it.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("Teams are formed in April."));
    }
}
