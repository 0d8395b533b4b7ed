/*
 * Helpers the schedule tests share. They start activities and end them after the test. They build
 * the team and event beans the same way the screens get them, through the backend entry, JSON and
 * the app's parsers. They read visible texts and drive taps, dialogs and selection lists. Every
 * activity started through open is kept in OPEN until closeAll tears it down. Every tap or press
 * idles the main looper, so posted work has run before the next step.
 */
package com.norsatia.sportTeamApp.schedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.util.JsonUtils.EventJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import android.app.Activity;
import android.content.Intent;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.EventApi;
import backend.TeamApi;

/** What the schedule tests share: the beans the app's screens pass on, and reading and picking on screen. */
final class Schedule {
    private Schedule() {
    }

    /**
     * Static and shared by every test, in start order; closeAll empties it.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts the screen with the intent its starter sends, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, as a
        // real start would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * Ends the screens a test started, so that none of them stays an observer of the app's
     * notification center or event bus (process-wide singletons) into the next test.
     */
    static void closeAll() {
        // Walks backwards, so the last screen opened is torn down first, as a back stack would
        // unwind.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        // Cleared so the next test starts with no controllers from this one.
        OPEN.clear();
    }

    /** The team as the app's team list hands it to the schedule screens, for the user. */
    static TeamBean teamBean(Map<String, Object> team, Map<String, Object> user) {
        // The member row gives the user's place on the team, which teamEntry folds into the entry.
        Map<String, Object> member = TeamApi.memberOf(TestData.store(), team.get("id"), user.get("id"));
        // The entry goes through JSON and the app's own parser, so the bean holds what a server
        // reply would give the screens.
        return TeamJsonUtils.initFromJsonObject(json(TeamApi.teamEntry(TestData.store(), team, member)));
    }

    /** The event as the schedule list hands it to the event screens, for the user. */
    static EventBean eventBean(Map<String, Object> event, Map<String, Object> user) {
        return new EventJsonUtils().initFromJsonObject(json(EventApi.entry(TestData.store(), event, user.get("id"))));
    }

    /**
     * serializeNulls keeps null fields as JSON nulls instead of dropping their keys. A
     * JSONException is rethrown unchecked, so callers need no throws clause.
     */
    static JSONObject json(Object value) {
        try {
            return new JSONObject(new GsonBuilder().serializeNulls().create().toJson(value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the view shows (views that are not gone or invisible, and their children). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditText extend TextView, so their texts are collected too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, so the list keeps the on-screen order of the views.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the view out on a phone-sized screen, so a list makes its rows. */
    static <T extends View> T laidOut(T view) {
        // Width is exactly 1080 and height at most 4000. A RecyclerView makes only the rows that
        // fit, so a long list still yields just its first rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted, such as a started dialog or load, before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the latest dialog (the app's alerts show their message there). */
    static List<String> dialogTexts() {
        // Idles first, so a dialog posted by the previous step is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the button of the latest dialog that shows the text. */
    static void tapDialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            // The error lists the dialog's texts, so a failure shows what the dialog held.
            throw new AssertionError("no button " + text + " in " + dialogTexts());
        }
        tap(button);
    }

    private static View find(View view, String text) {
        // contentEquals compares the exact text, and the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the selection list to open with a row that shows the text, and taps that row. */
    static void pick(String text) {
        // Waits until the list has such a row, then looks the row up again, since the checked
        // result is not kept.
        TestBackend.idleUntil(() -> row(text) != null);
        row(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null or dismissed dialog counts as having no list.
        ListView list = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.listItems);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // The adapter builds each row afresh from a null convertView, so rows not laid out on
            // screen are found too.
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Presses the button (DialogInterface.BUTTON_POSITIVE...) of the latest alert or picker dialog. */
    static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // DatePickerDialog and TimePickerDialog extend the framework AlertDialog; other alerts
        // here are the androidx kind.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
