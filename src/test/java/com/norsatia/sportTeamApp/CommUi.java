/*
 * Test helpers that build a screen's input, start activities through Robolectric and drive them by
 * running the main looper. start() clears process-wide caches before building an activity, and
 * next() follows the intent a screen launched into a new activity. click, text and the dialog
 * helpers idle the looper before and after acting, so queued work is done when they read or tap.
 * album() and photo() insert rows into TestData.store() in the shape the photo screens read.
 */
package com.norsatia.sportTeamApp;

import java.util.LinkedHashMap;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.File;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.TeamApi;

/** Driving the team e-mail, polls, documents, checklists and photo screens in tests. */
public final class CommUi {
    private CommUi() {
    }

    /** The team as the app's team list hands it to a screen ("teamBean" extra). */
    public static TeamBean teamBean(Map<String, Object> team, Map<String, Object> user) {
        // The user's membership row is folded into the team entry, which is then parsed by the
        // app's own JSON reader, so the bean matches what the team list would build.
        Map<String, Object> entry = TeamApi.teamEntry(TestData.store(), team, TeamApi.memberOf(TestData.store(), team.get("id"), user.get("id")));
        return (TeamBean) TeamJsonUtils.initFromJsonObject(new JSONObject(entry));
    }

    public static Intent intent(Class<? extends Activity> screen) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The platform creates the content providers the manifest declares when first asked for
        // them; Picasso's sets up its context in that way.
        org.robolectric.shadows.ShadowContentResolver.getProvider(android.net.Uri.parse("content://com.norsatia.sportTeamApp.com.squareup.picasso"));
        // FileProvider keeps the folders it resolved in a static cache; each test has new folders.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // setup() takes the activity through create, start, resume and visible; the idle
        // afterwards runs the work those steps posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the activity started last, started with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Idles first so an activity started from a posted runnable has already been recorded.
        idle();
        // getNextStartedActivity removes the intent from the queue, so a later call sees the one
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent goes through a parcel first, so the new screen gets its extras as Android
        // would deliver them rather than the same object instances the first screen put in.
        return start(screen, parceled(intent));
    }

    /** A copy of the intent as another activity receives it: its extras written out and read back. */
    public static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // After writing, the position is rewound to 0 so createFromParcel reads from the
            // start.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading fails.
            parcel.recycle();
        }
    }

    /**
     * Like TestBackend.idleUntil, but lets the clock run too, so delayed work on the app's own
     * threads comes due (Picasso hands its results over in timed batches).
     */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        // The limit is ten seconds of wall time, while the looper's clock advances 50 ms on each
        // round regardless.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // idleFor advances the looper clock and runs what comes due; the short real sleep
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's outstanding replies arrive (a screen may load the same list twice). */
    public static void settle() {
        // Runs for a fixed 400 ms of wall time, idling about every 20 ms, so it always takes that
        // long even when nothing is outstanding.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        // Idle before, so earlier posts are done, and after, so the click's handlers have run
        // before the caller checks anything.
        idle();
        clicksEnabled();
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * ButterKnife takes one tap at a time, app-wide, until the main looper runs again; a test that
     * ends right after a tap leaves the next test's first tap swallowed.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the object argument is null; a missing field ends in
            // IllegalStateException.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity activity, int id) {
        idle();
        // A view that isn't found gives NullPointerException, and one that is not a TextView gives
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a showing one is returned.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the common alert on screen (DialogMaker shows a lone message as its title), or null. */
    public static String alertText() {
        Dialog dialog = dialog();
        if (dialog == null) {
            return null;
        }
        TextView content = dialog.findViewById(R.id.dialog_content_tv);
        TextView title = dialog.findViewById(R.id.dialog_title_tv);
        // Content wins when it has text; otherwise the title is returned, e.g. a message-only
        // alert yields its title text.
        if (content != null && content.getText().length() > 0) {
            return content.getText().toString();
        }
        return title == null ? null : title.getText().toString();
    }

    /** Taps button index of the common alert on screen. */
    public static void alertButton(int index) {
        // With no dialog showing, dialog() returns null and this line throws NullPointerException.
        ViewGroup buttons = dialog().findViewById(R.id.btn_layout);
        int found = 0;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Only TextView children count toward the index, and found++ runs only when the
            // instanceof test passes, so index 1 taps the second TextView whatever sits between
            // them.
            if (buttons.getChildAt(i) instanceof TextView && found++ == index) {
                buttons.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + index);
    }

    /** Taps the row showing this text in a selection dialog (SelectionAdapterInstance). */
    public static void pick(Dialog dialog, String text) {
        idle();
        ListView list = dialog.findViewById(R.id.listItems);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row bound to item i; the tap has
            // effect only if the adapter gives the row its own click listener.
            View row = adapter.getView(i, null, list);
            if (text.equals(textOf(row))) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps row position of the menu popup on screen (TopPopup). */
    public static void popupPick(int position) {
        idle();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = findList(popup.getContentView());
        // Goes to the list's OnItemClickListener with a newly built row, and the position doubles
        // as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Depth-first search in which the first ListView found wins; null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Lays the list out and returns the row view at position. */
    public static View row(RecyclerView list, int position) {
        idle();
        // Measured and laid out at a fixed 1080x1920 so the recycler binds the rows that fit; a
        // position past the fitting rows has no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Returns the first non-empty text in a depth-first walk, but a TextView passed in directly
     * returns its own text even when it is empty.
     */
    public static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }

    /** An album of the team, as the photos stand-in keeps it. */
    public static Map<String, Object> album(Map<String, Object> team, Map<String, Object> owner, String name) {
        Map<String, Object> album = new java.util.LinkedHashMap<>();
        album.put("team_id", team.get("id"));
        album.put("name", name);
        album.put("owner_id", owner.get("id"));
        album.put("user_id", owner.get("id"));
        // The cover id is "0"; the row that insert returns is the one photo() reads "id" and
        // "team_id" from.
        album.put("cover_image_id", "0");
        album.put("created", "2024-05-01 10:00:00");
        album.put("modified", "2024-05-01 10:00:00");
        return TestData.store().insert("albums", album);
    }

    /** A photo in the album, as the photos stand-in keeps an upload. */
    public static Map<String, Object> photo(Map<String, Object> album, Map<String, Object> owner, String caption) throws IOException {
        // Every call overwrites the same cache file save.jpg, so all photos share one image and
        // their URLs point to it.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "save.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(CommFiles.jpeg(320, 240));
        }
        Map<String, Object> photo = new LinkedHashMap<>();
        // Alternating key and value pairs; the size fields match the 320x240 JPEG written above.
        Object[] fields = {"album_id", album.get("id"), "team_id", album.get("team_id"), "owner_id", owner.get("id"),
                "filename", "save.jpg", "caption", caption, "media_type", "image", "file_type", "image/jpeg",
                "filesize", file.length(), "orientation", "1", "height", 240, "width", 320, "duration", 0,
                "is_public", 0, "view_count", 0, "source", "android", "file_url", file.toURI().toString(),
                "thumb_url", file.toURI().toString(), "created", "2024-05-01 10:00:00", "modified", "2024-05-01 10:00:00"};
        // Steps by two, with fields[i] as the key and fields[i + 1] as its value.
        for (int i = 0; i < fields.length; i += 2) {
            photo.put((String) fields[i], fields[i + 1]);
        }
        return TestData.store().insert("album_files", photo);
    }
}
