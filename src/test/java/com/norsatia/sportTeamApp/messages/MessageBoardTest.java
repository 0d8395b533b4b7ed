/*
 * Robolectric tests of a message-board thread. Posts are inserted into the store's board_messages
 * table, then the thread screen is started with a post's id and a team bean and driven through the
 * CommUi helpers. A reply is a row whose parent_message_id names the post; the list shows the post
 * first and its replies after it. Each test waits with TestBackend.idleUntil for the list to reach
 * the expected count before acting on it.
 */
package com.norsatia.sportTeamApp.messages;

import static com.norsatia.sportTeamApp.CommUi.click;
import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.next;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.messages.activity.AddMessageActivity;
import com.norsatia.sportTeamApp.messages.activity.ViewMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A post of the team's message board opened by its id (the extras the screen reads; nothing
 * in the app opens it) and answered from its reply screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {

    @Test
    public void aPostIsShownAndItsReplyJoinsTheThread() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        // Inserted with parent_message_id "0", so it opens as the head of its own thread.
        Map<String, Object> post = post(team, coach, "Bus times", "The bus leaves at 8.");

        ViewMessageActivity thread = start(ViewMessageActivity.class, intent(ViewMessageActivity.class)
                .putExtra("messageId", (String) post.get("id")).putExtra("teamBean", CommUi.teamBean(team, coach)));
        RecyclerView messages = thread.findViewById(R.id.lv_messages);
        // Only the post, with no replies yet, so exactly one row.
        TestBackend.idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("Bus times", ((TextView) row(messages, 0).findViewById(R.id.tv_subject)).getText().toString());

        click(thread, R.id.iv_reply);
        AddMessageActivity reply = next(thread, AddMessageActivity.class);
        ((EditText) reply.findViewById(R.id.et_reply)).setText("We will be there.");
        click(reply, R.id.tv_save);
        // The reply screen finishes once the reply is saved; the thread is checked only after
        // that.
        TestBackend.idleUntil(reply::isFinishing);

        TestBackend.idleUntil(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("We will be there.", ((TextView) row(messages, 1).findViewById(R.id.tv_message)).getText().toString());
        // Saving a reply raises the stored post's replies field from "0" to "1".
        assertEquals("1", TestData.store().find("board_messages", "id", post.get("id")).get("replies"));
    }

    @Test
    public void aQuicklyDeletedReplyLeavesNoDeletingDialog() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        Map<String, Object> post = post(team, coach, "Bus times", "The bus leaves at 8.");
        // The second post becomes a reply after insertion, by setting parent_message_id on the row
        // insert returned to the first post's id.
        post(team, coach, "Bus times", "Or at 9.").put("parent_message_id", post.get("id"));

        ViewMessageActivity thread = start(ViewMessageActivity.class, intent(ViewMessageActivity.class)
                .putExtra("messageId", (String) post.get("id")).putExtra("teamBean", CommUi.teamBean(team, coach)));
        RecyclerView messages = thread.findViewById(R.id.lv_messages);
        TestBackend.idleUntil(() -> messages.getAdapter().getItemCount() == 2);
        // Index 1 is the reply; its trash icon must be shown for the click to stand for a real
        // tap.
        View trash = row(messages, 1).findViewById(R.id.iv_trash);
        assertTrue(trash.isShown());
        trash.performClick();
        // Presses the alert's second button; the list then drops from two rows to one.
        CommUi.alertButton(1);
        TestBackend.idleUntil(() -> messages.getAdapter().getItemCount() == 1);

        // Advancing the main looper's clock by one second runs delayed work, so a dialog shown
        // late would still be caught by the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(CommUi.dialog());
    }

    /** A post on the team's board, as the board stand-in keeps it. */
    private static Map<String, Object> post(Map<String, Object> team, Map<String, Object> author, String subject, String text) {
        Map<String, Object> post = new LinkedHashMap<>();
        // Field names and values in pairs, read two at a time below; the length must stay even or
        // the last name has no value at index i + 1.
        Object[] fields = {"team_id", team.get("id"), "user_id", author.get("id"), "subject", subject, "message", text,
                "pinned", "0", "created", "2024-05-01 10:00:00", "last_updated", "2024-05-01 10:00:00",
                "attachment_count", "0", "norsatia_message", "0", "replies", "0", "split_from_message_id", "0",
                "parent_message_id", "0", "association_id", "0", "read", "1", "starred", "0"};
        for (int i = 0; i < fields.length; i += 2) {
            post.put((String) fields[i], fields[i + 1]);
        }
        // insert returns the stored row, which carries the id the thread screen is opened with.
        return TestData.store().insert("board_messages", post);
    }
}
