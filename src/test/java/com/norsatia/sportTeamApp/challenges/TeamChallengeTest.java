/*
 * Takes a coach through a challenge's life across several screens. Robolectric only records the
 * activities a screen starts, so each one is started by hand with the Intent the previous screen
 * launched. A library template becomes a stored challenge, and RESULT_OK is returned to the
 * screens that asked for results so the list reloads. A player's result is then marked complete,
 * and a push handed to the messaging service yields a notification whose Intent reopens the
 * challenge. The private helpers lay views out at a fixed 1080 by 1920 so RecyclerViews bind rows,
 * then find rows by name or by child index and read their text views.
 */
package com.norsatia.sportTeamApp.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.challenges.activity.AllChallengeTemplatesActivity;
import com.norsatia.sportTeamApp.challenges.activity.AllChallengesActivity;
import com.norsatia.sportTeamApp.challenges.activity.EditChallengeActivity;
import com.norsatia.sportTeamApp.challenges.activity.ViewChallengeActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.squareup.picasso.PicassoProvider;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A challenge made from the library (reached from the dashboard quick link), a player's result
 * recorded, and the challenge opened from its push with that result ranked first.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamChallengeTest {
    @Test
    public void aChallengeFromTheLibraryRecordsAndRanksAPlayersResult() {
        // PicassoProvider holds the Context that Picasso's shared instance is built from. It is
        // registered before any screen starts so that image loading on these screens has it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norsatia.sportTeamApp.com.squareup.picasso");
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Alex Athlete", "alex@example.test");
        // Of the two players, only this one's row is used later, so its map is kept for its id.
        Map<String, Object> pat = TestData.player(team, "Pat Player", "pat@example.test");

        // the team's challenges, opened from its dashboard quick link
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> link = new HashMap<>();
        link.put("destination", "challenges");
        link.put("teamBean", teamBean());
        Global.getInstance().openAppPage(host, link);
        AllChallengesActivity list = start(AllChallengesActivity.class, shadowOf(host).getNextStartedActivity());
        // The empty-state view turning visible shows the list has loaded with no challenges yet.
        TestBackend.idleUntil(() -> shown(list.findViewById(R.id.empty_state_view)));

        // add from the library: the general "Sprint ladder" template, five days
        list.findViewById(R.id.iv_save).performClick();
        // Position 1 in the dialog's list is the library choice, which starts the template screen
        // for a result.
        firstListView(ShadowDialog.getLatestDialog()).performItemClick(null, 1, 1);
        Intent libraryIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AllChallengeTemplatesActivity library = start(AllChallengeTemplatesActivity.class, libraryIntent);
        RecyclerView templates = library.findViewById(R.id.rv_list);
        // Both templates must be loaded before one is looked up by its title.
        TestBackend.idleUntil(() -> templates.getAdapter().getItemCount() == 2);
        View sprint = row(templates, "Sprint ladder");
        sprint.performClick();
        Intent editIntent = shadowOf(library).getNextStartedActivityForResult().intent;
        EditChallengeActivity edit = start(EditChallengeActivity.class, editIntent);
        assertEquals("Sprint ladder", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_recurrences)).setText("5");
        edit.findViewById(R.id.tv_save).performClick();
        // The edit screen finishes once the save has gone through, so the stored row can be read
        // after this.
        TestBackend.idleUntil(edit::isFinishing);
        Map<String, Object> stored = TestData.store().find("team_challenges", "title", "Sprint ladder");
        assertEquals("5", stored.get("recurrences"));
        assertEquals("3", stored.get("template_id"));
        // Results are not delivered by themselves here. Returning RESULT_OK to the library closes
        // it, as asserted, and returning it to the list makes the list reload with the one new
        // challenge.
        shadowOf(library).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertTrue(library.isFinishing());
        shadowOf(list).receiveResult(libraryIntent, Activity.RESULT_OK, null);
        RecyclerView challenges = list.findViewById(R.id.rv_in_progress);
        TestBackend.idleUntil(() -> challenges.getAdapter().getItemCount() == 1);

        // the coach records Pat's result in the challenge's results
        row(challenges, "Sprint ladder").performClick();
        Intent viewIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        ViewChallengeActivity view = start(ViewChallengeActivity.class, viewIntent);
        view.findViewById(R.id.bt_results).performClick();
        // A one-slot array lets the lambda keep the list it found, since a lambda can only capture
        // effectively final locals.
        RecyclerView[] results = new RecyclerView[1];
        // The results list lives in a pager page that exists only after layout, so players() may
        // return null until then.
        TestBackend.idleUntil(() -> (results[0] = players(view)) != null && results[0].getAdapter().getItemCount() == 2);
        // Before any result is recorded, the first player made is listed at child 0 and the kept
        // player at child 1.
        assertEquals("Alex Athlete", name(row(results[0], 0)));
        // Tapping the indicator on row 1 records that player's result; its description changes to
        // a completion text once the result is stored.
        row(results[0], 1).findViewById(R.id.iv_indicator).performClick();
        TestBackend.idleUntil(() -> text(row(results[0], 1), R.id.tv_description).startsWith("Completed on "));
        Map<String, Object> result = TestData.store().find("challenge_players", "player_id", pat.get("id"));
        assertEquals("completed", result.get("status"));

        // opened again from the push about it, the results rank Pat first
        Bundle push = new Bundle();
        push.putString("type", "challenge");
        push.putString("type_id", String.valueOf(stored.get("id")));
        push.putString("team_id", String.valueOf(team.get("id")));
        push.putString("title", "Blue Jays");
        push.putString("message", "Pat completed Sprint ladder");
        // The service is created through Robolectric and handed the message directly. It posts a
        // notification rather than opening a screen, so the loop below reads the Intent from that
        // notification.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        Intent opened = null;
        // If several notifications carry a content intent, the last one wins; the saved intent is
        // the Intent that the PendingIntent would start.
        for (Notification notification : shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notification.contentIntent != null) {
                opened = shadowOf(notification.contentIntent).getSavedIntent();
            }
        }
        ViewChallengeActivity again = start(ViewChallengeActivity.class, opened);
        again.findViewById(R.id.bt_results).performClick();
        TestBackend.idleUntil(() -> (results[0] = players(again)) != null && results[0].getAdapter().getItemCount() == 2);
        // With the result recorded, the reopened challenge ranks that player above the one listed
        // first before.
        assertEquals("Pat Player", name(row(results[0], 0)));
        assertEquals("Sprint ladder", text(again.getWindow().getDecorView(), R.id.tv_challenge_title));
    }

    /**
     * Loads the signed-in user's teams through the app's own team model and returns the first one,
     * waiting on the backend until the callback has filled the slot. Callers make their team
     * before calling; the challenge form test uses it as well.
     */
    static TeamBean teamBean() {
        TeamBean[] team = new TeamBean[1];
        new TeamModelImpl().loadTeamLists(false, false, new OnTeamListListener() {
            @Override
            public void onSuccess(List<Bean> teams, HashMap<String, List<PlayerBean>> rosters, int hidden) {
                team[0] = (TeamBean) teams.get(0);
            }
        });
        TestBackend.idleUntil(() -> team[0] != null);
        return team[0];
    }

    /**
     * Lays out the whole window first, because the pager builds its pages only on layout. The list
     * is then looked up inside the pager, which gives null while its page is not built yet.
     */
    private static RecyclerView players(Activity view) {
        View pager = view.findViewById(R.id.vp_team_challenge_players);
        layout(view);
        return pager.findViewById(R.id.rv_players);
    }

    private static ListView firstListView(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), ListView.class);
    }

    /**
     * Searches depth-first, children in order and the root itself included, returning the first
     * view of the type or null when none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Compares each laid-out row's tv_name exactly. Only rows that fit in 1080 by 1920 are
     * searched, and a missing row fails the test with its name.
     */
    private static View row(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(name(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Child index equals adapter position only while the list is at its top, which holds here
     * because nothing scrolls these lists.
     */
    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.getChildAt(position);
    }

    /**
     * Accepts an Activity, using its decor view, or a View. Exact 1080 by 1920 specs give every
     * list a real size, so its rows get bound.
     */
    private static void layout(Object viewOrActivity) {
        View view = viewOrActivity instanceof Activity ? ((Activity) viewOrActivity).getWindow().getDecorView() : (View) viewOrActivity;
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String name(View row) {
        return text(row, R.id.tv_name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * setup() runs create, start and resume, so the returned screen is visible and has begun
     * loading.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
