/*
 * Exercises the team e-mail flow from start to finish: composing from the inbox, choosing
 * recipients in a dialog, attaching a picked file, sending, then opening the message and its
 * attachment. The backend keeps the sent mail in "emails" and its file in "email_attachments". The
 * inbox row and the viewer are checked against what was typed. A second case sends with no
 * recipient and expects the form to refuse it before anything reaches the store. Steps that depend
 * on the server are awaited with TestBackend.idleUntil.
 */
package com.norsatia.sportTeamApp.emails;

import static com.norsatia.sportTeamApp.CommUi.click;
import static com.norsatia.sportTeamApp.CommUi.idle;
import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.next;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static com.norsatia.sportTeamApp.CommUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommFiles;
import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.emails.activity.AllEmailsActivity;
import com.norsatia.sportTeamApp.emails.activity.NewEmailActivity;
import com.norsatia.sportTeamApp.emails.activity.ViewEmailActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.messages.activity.ViewAttachmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The team e-mail, from the Connect tab's e-mail screen. */
@RunWith(RobolectricTestRunner.class)
public class TeamEmailTest {

    @Test
    public void anEmailComposedToEveryoneShowsInTheInboxAndOpens() throws Exception {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        TestData.player(team, "Pat Player", "pat@example.test");
        TeamBean teamBean = CommUi.teamBean(team, coach);

        AllEmailsActivity inbox = start(AllEmailsActivity.class, intent(AllEmailsActivity.class).putExtra("teamBean", teamBean));
        click(inbox, R.id.tv_save);
        NewEmailActivity compose = next(inbox, NewEmailActivity.class);
        click(compose, R.id.et_recipient);
        // The recipient dialog only appears after the member list loads, so the test waits until
        // the current dialog is an AlertDialog instead of reading it at once.
        TestBackend.idleUntil(() -> CommUi.dialog() instanceof AlertDialog);
        AlertDialog picker = (AlertDialog) CommUi.dialog();
        ListView rows = picker.getListView();
        // performItemClick needs a row view, so one is built from the adapter for position 0; the
        // first entry is checked before the positive button accepts the choice.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) compose.findViewById(R.id.et_subject)).setText("Practice moved");
        ((EditText) compose.findViewById(R.id.et_message)).setText("We meet at the north field.");
        click(compose, R.id.tv_add_attachment);
        Intent filePicker = shadowOf(compose).getNextStartedActivityForResult().intent;
        shadowOf(compose).receiveResult(filePicker, Activity.RESULT_OK,
                new Intent().setData(CommFiles.file("field-map.pdf", "%PDF-1.4 north field".getBytes(StandardCharsets.UTF_8))));
        LinearLayout attachments = compose.findViewById(R.id.llyt_attachments);
        // The attachment row is added once the picked file has been read, so sending waits until
        // exactly one child is in the attachments layout.
        TestBackend.idleUntil(() -> attachments.getChildCount() == 1);
        click(compose, R.id.tv_save);
        // The compose screen finishing is what marks the send as complete; the stored row is read
        // only after that.
        TestBackend.idleUntil(compose::isFinishing);

        Map<String, Object> stored = TestData.store().table("emails").get(0);
        assertEquals("Practice moved", stored.get("subject"));
        RecyclerView list = inbox.findViewById(R.id.rv_inbox);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The inbox row is matched on the sender's name, taken from all of the row's text through
        // CommUi.textOf.
        assertTrue(CommUi.textOf(row(list, 0)).contains("Casey Coach"));

        row(list, 0).performClick();
        ViewEmailActivity email = next(inbox, ViewEmailActivity.class);
        // The viewer fills its fields after loading the message, so a non-empty subject signals
        // that the load is done.
        TestBackend.idleUntil(() -> text(email, R.id.tv_subject).length() > 0);
        assertEquals("Practice moved", text(email, R.id.tv_subject));
        assertEquals("We meet at the north field.", text(email, R.id.tv_message));

        LinearLayout files = email.findViewById(R.id.llyt_attachments);
        assertEquals("field-map.pdf", CommUi.textOf(files.getChildAt(0)));
        files.getChildAt(0).performClick();
        ViewAttachmentActivity attachment = next(email, ViewAttachmentActivity.class);
        // The downloaded file is expected under the app's document path, named by the stored
        // attachment id, an underscore and the original name; for example, id 1 gives
        // "1_field-map.pdf".
        File downloaded = new File(Global.getInstance().getDocumentPath(),
                TestData.store().table("email_attachments").get(0).get("id") + "_field-map.pdf");
        TestBackend.idleUntil(downloaded::exists);
        assertEquals("%PDF-1.4 north field", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
        // A final idle() runs work still queued after the download check.
        idle();
    }

    @Test
    public void anEmailWithoutRecipientsIsNotSent() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        NewEmailActivity compose = start(NewEmailActivity.class,
                intent(NewEmailActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        ((EditText) compose.findViewById(R.id.et_subject)).setText("Practice moved");
        click(compose, R.id.tv_save);

        // The refusal shows as an alert with the "select a recipient" string, and the empty
        // "emails" table shows that nothing was sent to the store.
        assertEquals(compose.getString(R.string.common_please_select_a_recipient), CommUi.alertText());
        assertTrue(TestData.store().table("emails").isEmpty());
    }
}
