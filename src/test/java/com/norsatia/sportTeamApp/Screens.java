/*
 * Reads screens as a user sees them and follows the app from one screen to the next. texts() walks
 * the view tree depth-first, collecting visible, non-blank texts. dialogMessage() and
 * clickDialogButton() read and press the latest app alert. awaitStarted() and open() wait on the
 * application's queue of started activities, skipping permission requests, and build the next
 * activity from its intent.
 */
package com.norsatia.sportTeamApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the screens show, and the screen an action opened, for the tests and the start command. */
public final class Screens {
    private Screens() {
    }

    /** The texts of the shown text views (buttons and fields included), top to bottom. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Texts are trimmed and blank ones left out, so padding spaces never appear in the
            // list.
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The message of the app's alert shown last (DialogMaker: a lone text sits in the title
     * view), or null when none is showing.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ViewGroup buttons = dialog.findViewById(R.id.btn_layout);
        // Alerts carry buttons; a dialog without any is reported as null.
        if (buttons == null || buttons.getChildCount() == 0) {
            return null; // a wait or save dialog
        }
        TextView content = dialog.findViewById(R.id.dialog_content_tv);
        TextView title = dialog.findViewById(R.id.dialog_title_tv);
        // The content view counts only when it is visible and non-empty; otherwise the title holds
        // the message.
        if (content != null && content.getVisibility() == View.VISIBLE && content.getText().length() > 0) {
            return content.getText().toString();
        }
        return title == null ? null : title.getText().toString();
    }

    /** Taps the index-th button of the app's dialog shown last. */
    public static void clickDialogButton(int index) {
        // Waits for a showing alert with buttons; the buttons are tagged with their index, e.g.
        // tag 0 is the first.
        TestBackend.idleUntil(() -> dialogMessage() != null);
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.btn_layout);
        // findViewWithTag compares with equals, so the boxed Integer matches a tag set from the
        // same int.
        buttons.findViewWithTag(Integer.valueOf(index)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the app starts another screen and returns its intent; the system's permission
     * prompts the app asks for on the way are passed over.
     */
    public static Intent awaitStarted() {
        TestBackend.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // Each permission prompt at the front is removed before checking, so the wait ends
            // only on another screen.
            while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            return next != null;
        });
        // Unlike the peek above, this call takes the intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen the app starts, checks it is the expected one and opens it. */
    public static <T extends Activity> T open(Class<T> expected) {
        Intent intent = awaitStarted();
        // The whole intent is the failure message, so an implicit intent with no component shows
        // what was started instead.
        assertNotNull(String.valueOf(intent), intent.getComponent());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
