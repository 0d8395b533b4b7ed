/*
 * Builds one league in the backend store for the association tests and offers helpers to open it.
 * The constructor signs a coach in and creates that coach's team and two rival teams owned by new
 * users. It then builds an association with an earlier season holding only the coach's team, and a
 * current season whose one division holds all three teams. That division has three scored games
 * and one unscored. openFromDashboardCard turns the backend's organization card into the app's
 * dashboard card and taps it to capture the intent, which start then launches.
 */
package com.norsatia.sportTeamApp.association;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.OrganizationCard;
import com.norsatia.sportTeamApp.bean.OrganizationCardBean;
import com.norsatia.sportTeamApp.util.DashboardCardUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.AssociationSectionApi;
import backend.Store;
import backend.TeamApi;

/**
 * A league in the stand-in: the signed-in coach's team (Blue Jays) and two rivals in one division
 * of one season, with three played games and one to come. Standings from these results: Green Sox
 * 3 points (1-0-1), Blue Jays 2 (1-1-0), Red Wings 1 (0-1-1). The coach's team also played the
 * season before (Fall 2024), alone in its division.
 */
final class League {
    final Map<String, Object> coach;
    final Map<String, Object> team;
    final Map<String, Object> association;
    final Map<String, Object> season;
    final Map<String, Object> fall;
    final Map<String, Object> division;
    final Map<String, Object> redWings;
    final Map<String, Object> greenSox;

    League() {
        // the device creates Picasso's content provider at start; Robolectric leaves it to the test
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norsatia.sportTeamApp.com.squareup.picasso");
        // signedInUser resets the backend, so it must run before any other row is written here;
        // rows made earlier would be lost.
        coach = TestData.signedInUser("Casey Coach");
        team = TestData.teamOf(coach, "Blue Jays");
        Store store = TestData.store();
        redWings = TeamApi.newTeam(store, TestData.user("Riley Red"), "Red Wings", "adult");
        greenSox = TeamApi.newTeam(store, TestData.user("Gale Green"), "Green Sox", "adult");
        association = AssociationSectionApi.newAssociation(store, "Metro League");
        fall = AssociationSectionApi.newSeason(store, association, "Fall 2024", "1", "2024-09-01", "2024-12-01");
        // The earlier season's division gets only the coach's team, so its standings have a single
        // row.
        AssociationSectionApi.enter(store, team, AssociationSectionApi.newDivision(store, fall, "U11 B", true));
        season = AssociationSectionApi.newSeason(store, association, "Spring 2025", "1", "2025-03-01", "2025-06-30");
        division = AssociationSectionApi.newDivision(store, season, "U12 A", true);
        // The array is raw, so the loop variable is unchecked; each of the three teams is entered
        // into the current division.
        for (Map<String, Object> t : new Map[]{team, redWings, greenSox}) {
            AssociationSectionApi.enter(store, t, division);
        }
        // The first-named team's score comes first: the coach's team wins 3-1, the two rivals draw
        // 2-2, and the second rival beats the coach's team 4-0. With 2 points a win and 1 a draw,
        // that gives 3, 2 and 1 points.
        AssociationSectionApi.recordResult(AssociationSectionApi.newGame(store, division, team, redWings, "2025-03-08 10:00:00"), 3, 1);
        AssociationSectionApi.recordResult(AssociationSectionApi.newGame(store, division, greenSox, redWings, "2025-03-15 10:00:00"), 2, 2);
        AssociationSectionApi.recordResult(AssociationSectionApi.newGame(store, division, greenSox, team, "2025-03-22 10:00:00"), 4, 0);
        // The fourth game has no result, so it counts in no team's record and stays a game to
        // come.
        AssociationSectionApi.newGame(store, division, redWings, team, "2025-06-07 10:00:00");
    }

    /** The dashboard's organization card for the coach's team, tapped: the intent it starts. */
    Intent openFromDashboardCard(Activity host) {
        try {
            // The card data follows the path of a reply: the backend's card object becomes JSON
            // through Gson and is parsed by the app's DashboardCardUtil, and the first card parsed
            // is the one tapped.
            JSONObject data = new JSONObject(new Gson().toJson(AssociationSectionApi.organizationsCard(TestData.store(), team.get("id"))));
            OrganizationCardBean bean = new DashboardCardUtil().processOrganizationCard(data).get(0);
            OrganizationCard card = new OrganizationCard(host);
            card.refreshView(bean, 150, 10);
            card.getRootView().findViewById(R.id.card_content).performClick();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric records started activities instead of launching them, so the tap's intent is
        // read back from the host's shadow; it is null if the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Builds the activity from the given intent and runs it through create, start and resume with
     * setup().
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
