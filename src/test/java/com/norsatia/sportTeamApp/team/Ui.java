/*
 * Drives the app's Robolectric-built screens in tests: it runs the main looper, reads and taps the
 * app's own alert dialogs, follows started Intents into the next activity, finds rows and views by
 * the text they show, and answers the gallery pick and crop round trip. Most helpers run idle()
 * before reading views or after a click, so work posted to the main looper has taken effect.
 * createTeam chains several helpers (team selector dialog, role screen, team form) and uses
 * TestBackend's waits between steps that depend on server replies.
 */
package com.norsatia.sportTeamApp.team;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.team.addTeam.CreateTeamActivity;
import com.norsatia.sportTeamApp.team.addTeam.StartTeamRoleActivity;

import org.robolectric.Robolectric;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** Reading and answering the app's dialogs in tests. */
public final class Ui {
    private Ui() {
    }

    /**
     * Runs the tasks queued on the main looper now, so that posted work such as a dialog's show
     * has happened before the caller reads the screen.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title and message of the alert on screen (DialogMaker's dialogs), or null. */
    public static String alertText() {
        // Idling first lets a dialog shown by posted work become the latest one before it is read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as no alert, so an old closed alert
        // never matches.
        return dialog == null || !dialog.isShowing() ? null : textOf(dialog);
    }

    private static String textOf(Dialog dialog) {
        TextView title = dialog.findViewById(R.id.dialog_title_tv);
        TextView text = dialog.findViewById(R.id.dialog_content_tv);
        // A missing view gives an empty part: title "Error" with content "Bad" gives "Error Bad",
        // and no title view gives just "Bad".
        return (title == null ? "" : title.getText() + " ") + (text == null ? "" : text.getText());
    }

    /** Waits for an alert whose message holds part; fails with the last message seen. */
    public static void awaitAlert(String part) {
        // Polls for up to 10 seconds of wall-clock time; each pass idles the looper through
        // alertText and then sleeps 10 ms, so replies delivered later still get their turn.
        long end = System.currentTimeMillis() + 10_000;
        String text = null;
        while (System.currentTimeMillis() < end) {
            text = alertText();
            if (text != null && text.contains(part)) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // On timeout, lists every dialog ever shown with its showing flag, for example
        // "false:Error Bad | true:Saved | ", which tells a dismissed alert apart from one that
        // never appeared.
        StringBuilder shown = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown.append(dialog.isShowing()).append(':').append(textOf(dialog)).append(" | ");
        }
        throw new AssertionError("no alert with \"" + part + "\"; last: " + text + "; shown: " + shown);
    }

    /**
     * Opens a team's page the way the dashboard's quick links do (Global.openAppPage) and builds
     * the screen from the Intent it started.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openAppPage(String destination, Map<String, Object> team, Map<String, Object> user) {
        Map<String, Object> action = new HashMap<>();
        action.put("destination", destination);
        action.put("teamBean", TestData.teamBean(team, user));
        // A bare throwaway Activity serves as the Context that starts the page, so Robolectric
        // records the started Intent on it for next().
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Global.getInstance().openAppPage(host, action);
        // The cast is unchecked; a wrong T only fails, with ClassCastException, where the caller
        // uses the result.
        return (T) next(host);
    }

    /** The next screen the activity started, built from the Intent it started it with. */
    public static Activity next(Activity from) {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each started screen
        // can be followed only once; when nothing was started the null Intent makes started()
        // throw.
        return started(shadowOf(from).getNextStartedActivity());
    }

    private static Activity started(Intent intent) {
        try {
            // Only explicit Intents work here: the class is loaded from the Intent's component
            // name.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume with this Intent, so its
            // extras reach the new activity as in a real start.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the ListView row showing this text. */
    public static void tapListRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no convertView, so the click is passed this new view
            // and not the one the list shows; the first matching row wins.
            View row = adapter.getView(i, null, list);
            if (contains(row, text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Answers the gallery pick the activity started with a small picture, then runs the crop
     * screen it starts in turn and hands its result back, as Android would.
     */
    public static void pickFromGallery(Activity activity) {
        // Takes the next Intent started for a result, taken to be the gallery pick; receiveResult
        // reuses its request code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // nanoTime keeps file names distinct across calls within the cache directory.
        File picture = new File(activity.getCacheDir(), "gallery_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Answers the pick with RESULT_OK and a file Uri, as a gallery would; the activity then
        // starts the crop screen, which is read next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Whatever result code and data the crop screen set during its setup are handed back to
        // the activity.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    /** Taps the button at index (0 first) of DialogMaker's alert. */
    public static void tapButton(Dialog dialog, int index) {
        // The layout may hold children other than buttons, so index counts Button children only.
        ViewGroup buttons = dialog.findViewById(R.id.btn_layout);
        int seen = 0;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Because of the short-circuit, seen grows only on Buttons: with children [Button,
            // View, Button], index 1 clicks the third child.
            if (buttons.getChildAt(i) instanceof android.widget.Button && seen++ == index) {
                buttons.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + index);
    }

    /** From the team selector of a tab of Home: a coach's new soccer team of this name and type (its picker's row). */
    public static void createTeam(HomeActivity home, String name, String teamType) {
        // This click opens the team selector, which is then the latest dialog.
        home.findViewById(R.id.llyt_team).performClick();
        pick(ShadowDialog.getLatestDialog(), "+ Create a New Team");
        // The casts hold only while the selector's row starts StartTeamRoleActivity and the coach
        // choice starts CreateTeamActivity; any other screen throws ClassCastException.
        StartTeamRoleActivity role = (StartTeamRoleActivity) next(home);
        role.findViewById(R.id.coach_layout).performClick();
        CreateTeamActivity create = (CreateTeamActivity) next(role);
        fillTeam(create, name, teamType);
        // Waits until the form finishes, after its create request has been answered.
        TestBackend.idleUntil(create::isFinishing);
    }

    /** Fills the team form (a soccer team of this name and type) and taps its create button. */
    public static void fillTeam(CreateTeamActivity create, String name, String teamType) {
        EditText city = create.findViewById(R.id.et_city);
        // The form fills in the city on its own; waiting for it ensures the form's start-up work
        // is done before the name is typed.
        TestBackend.idleUntil(() -> city.getText().toString().startsWith("Toronto"));
        ((EditText) create.findViewById(R.id.et_name)).setText(name);
        create.findViewById(R.id.et_sport).performClick();
        // Sport and team type reuse the one selectionDialog, so each click must show it again
        // before pick reads its list.
        TestBackend.idleUntil(() -> create.selectionDialog.isShowing());
        pick(create.selectionDialog, "Soccer");
        create.findViewById(R.id.et_team_type).performClick();
        TestBackend.idleUntil(() -> create.selectionDialog.isShowing());
        pick(create.selectionDialog, teamType);
        create.findViewById(R.id.create_team_btn).performClick();
    }

    /**
     * Taps the row showing this text in the selection list of the dialog (SelectionAdapterInstance),
     * as a user would: once the app's requests are answered (a list from the cache is shown again
     * with the server's) and the list shows it.
     */
    public static void pick(Dialog dialog, String text) {
        // The one-element array carries the row found inside the lambda out to this method,
        // because a lambda can capture only effectively final locals.
        View[] row = new View[1];
        // The row is looked up again on every check, so the row clicked is one from the list
        // currently shown, after the server's list has replaced the cached one.
        TestBackend.idleUntilAnswered(() -> (row[0] = rowOf(dialog, text)) != null);
        // performClick runs the row view's own click listener; the ListView's item listener is not
        // called.
        row[0].performClick();
        idle();
    }

    private static View rowOf(Dialog dialog, String text) {
        ListView list = dialog.findViewById(R.id.listItems);
        ListAdapter adapter = list.getAdapter();
        // A list without an adapter yet gives null, so the caller's wait keeps going.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text.equals(textOf(row))) {
                return row;
            }
        }
        return null;
    }

    /** The list row (a child of the RecyclerView) that shows this text, or null. */
    public static View row(ViewGroup list, String text) {
        idle();
        // The list is measured and laid out at a fixed 1080×4000 px so it creates its child rows;
        // rows that don't fit in that height may not exist as children and then aren't found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts shown under root, for failure messages. */
    public static String texts(View root) {
        // A hidden root (INVISIBLE or GONE) drops its whole subtree, visible children included.
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        // Empty TextViews are skipped; each text is followed by " | ".
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.append(((TextView) root).getText()).append(" | ");
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        idle();
        // Depth-first, parent before children, with exact matching; unlike texts(), visibility is
        // ignored, and idle() runs again at every level of recursion.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String textOf(View view) {
        // findViewById also checks the view itself, so an R.id.item TextView wins over other
        // texts: a row with a header TextView and an item TextView yields the item's text.
        View item = view.findViewById(R.id.item);
        if (item instanceof TextView) {
            return ((TextView) item).getText().toString();
        }
        // Without R.id.item, the first TextView found depth-first gives the text; with no TextView
        // at all the result is null.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
