/*
 * Helpers shared by the chat tests. A test creates one instance, whose constructor resets the chat
 * database, the chat accounts and the remote config. It then starts screens through that instance
 * so that finish() can end them newest first. The static helpers set up users and their chat
 * accounts, and build the teamBean extra the chat screens expect while registering it as the app's
 * team list. Others drive views: they lay out lists so rows are bound, click and then idle the
 * main looper, and search view trees for text.
 */
package com.norsatia.sportTeamApp.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import backend.TeamApi;

/**
 * What the chat tests share: fresh stand-ins, chat accounts as the app's sign-in leaves them, the
 * team as the app hands it to the chat screens, and the screens a test started (destroyed after
 * it, so that none stays subscribed to the app's event bus).
 */
public final class ChatTestSupport {
    /**
     * Controllers in start order; finish() walks it backwards so a screen is ended before the one
     * that started it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Empties the backend, the chat database, the chat accounts and the remote config's values. */
    public ChatTestSupport() {
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        // An empty defaults map clears any value a previous test set, such as the group chat
        // member limit.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        ChatManager.getInstance().removeEventListeners(true);
    }

    /**
     * The user's chat account (user&lt;id&gt; and the chat password, as ChatUtil registers it),
     * signed in, its uid kept as the user's firebase_uid and its name published, as after the
     * app's sign-in.
     */
    public static String chatAccount(Map<String, Object> user) {
        // The email is built from the user's id, so each user gets a distinct account and a second
        // call for the same user repeats the same email.
        String email = "user" + user.get("id") + Conf.getFirebaseUserSuffix();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, Conf.getFirebasePassword());
        // Creating the account signs it in, and the email check waits for this account rather than
        // one signed in earlier. So the user whose account is made last is the signed-in chat
        // user.
        TestBackend.idleUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null
                && FirebaseAuth.getInstance().getCurrentUser().getEmail().equals(email));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The uid is put into the map passed in, under firebase_uid.
        user.put("firebase_uid", uid);
        FirebaseDatabase.getInstance().getReference("chat/users/" + uid + "/meta/name").setValue(user.get("full_name"));
        return uid;
    }

    /**
     * The team as the app's team list holds it for the user (the "teamBean" extra), the list set
     * as the app sets it once the teams are loaded (which also loads their group chats).
     */
    static TeamBean teamBean(Map<String, Object> team, Map<String, Object> user) {
        Store store = TestData.store();
        // teamEntry takes the user's membership row, so the bean carries that user's place in the
        // team.
        TeamBean bean = TeamJsonUtils.initFromJsonObject(new JSONObject(
                TeamApi.teamEntry(store, team, TeamApi.memberOf(store, team.get("id"), user.get("id")))));
        List<Bean> teams = new ArrayList<>();
        teams.add(bean);
        // Replaces the app's team list with this team alone.
        Global.getInstance().setTeamList(teams);
        return bean;
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Recorded before setup, so a screen whose setup throws is still in the list for finish().
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** Starts the screen the activity started last, with the Intent it gave. */
    <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // peek leaves the Intent in place, so the wait does not consume it; getNextStartedActivity
        // then takes it.
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // When a different screen was started, the test fails naming the class actually started
        // instead of building the wrong one.
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return start(screen, next);
    }

    /** Destroys the screens the test started. */
    void finish() {
        // pause, stop, destroy is the order the lifecycle needs from a resumed screen.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that did not get through its start: nothing of it to end
            }
        }
        started.clear();
    }

    /**
     * A signed-in user (TestData.signedInUser) without a photo, as a new account is (the chat list
     * prompts such a user for one and loads the picture the server gives them).
     */
    static Map<String, Object> signedInUser(String fullName) {
        // Replaces the store first, so this user is the first one in a new store.
        TestData.freshStore();
        Map<String, Object> user = TestData.user(fullName);
        signIn(user);
        return user;
    }

    static void signIn(Map<String, Object> user) {
        TestData.signIn(user);
    }

    /** The row of a list at position, laid out and bound. */
    static View row(RecyclerView list, int position) {
        // A 5000-pixel height lets long lists lay out all their rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Looks the row up by adapter position; a position that was not laid out has no holder and
        // fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and lets the screen handle it (bound clicks take one tap per looper turn). */
    static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the view, or the first of its parents that takes the tap (a row, a quicklink). */
    static void tap(View view) {
        // performClick returns true only when the view has a click listener, so the loop stops at
        // the first view or parent with one.
        while (!view.performClick()) {
            view = (View) view.getParent();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Swipes along the list until a row reading text shows; that row's text view. */
    static View scrollTo(RecyclerView list, String text) {
        // Scrolls one position at a time, idling so the new rows bind, and fails after the last
        // position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View found = withText(list, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no row reads " + text);
    }

    /** The shown text view under root that reads text, or null. */
    static View withText(View root, String text) {
        // Hidden views are skipped, along with everything under a hidden parent, and the text must
        // match exactly.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the latest dialog shows the message. */
    static boolean dialogShows(String message) {
        // Returns false rather than failing when no dialog is up, so callers can assert on it or
        // wait for it.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            return false;
        }
        return contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message);
    }

    static boolean contains(View view, String message) {
        // Matches any text view whose text contains the message, whether shown or not.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(message)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }
}
