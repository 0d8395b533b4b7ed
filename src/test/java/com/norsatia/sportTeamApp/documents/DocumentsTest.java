/*
 * Both tests use DocumentListActivity, backed by the store's "documents" table. The first test
 * starts from an empty list and presses add, which opens an ACTION_OPEN_DOCUMENT picker. It feeds
 * the picked file back, enters a description in the upload dialog and sends it. It then checks the
 * listed name, the stored filename and the Base64 content, and deletes the document through the
 * row's dialog and a confirmation. The second test seeds a stored document and registers a
 * text/plain viewer. It downloads the document from the row's dialog and checks that the VIEW
 * intent carries the file-provider URI of the copy in Downloads.
 */
package com.norsatia.sportTeamApp.documents;

import static com.norsatia.sportTeamApp.CommUi.click;
import static com.norsatia.sportTeamApp.CommUi.intent;
import static com.norsatia.sportTeamApp.CommUi.row;
import static com.norsatia.sportTeamApp.CommUi.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.sportTeamApp.CommFiles;
import com.norsatia.sportTeamApp.CommUi;
import com.norsatia.sportTeamApp.MoneyScreens;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.TestBackend;
import com.norsatia.sportTeamApp.TestData;
import com.norsatia.sportTeamApp.documents.view.DocumentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** A team admin uploads a document, sees it listed, and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void aDocumentUploadedIsListedAndDeleted() {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        DocumentListActivity documents = start(DocumentListActivity.class,
                intent(DocumentListActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        // The empty-state view shows only after the first load has finished with no documents.
        TestBackend.idleUntil(() -> documents.findViewById(R.id.empty_state_view).isShown());

        click(documents, R.id.tv_add);
        // This takes the picker intent off the queue, and receiveResult below answers that same
        // intent.
        ShadowActivity.IntentForResult picker = shadowOf(documents).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // In UTF-8 this is 34 bytes, the same size the second test stores as "34 B".
        byte[] rules = "Arrive 30 minutes before the game.".getBytes(StandardCharsets.UTF_8);
        // The result's data is the picked file's Uri, as a document picker returns it.
        shadowOf(documents).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(CommFiles.file("rules.txt", rules)));
        // The upload dialog appears once the picked file comes back.
        Dialog upload = CommUi.dialog();
        ((EditText) upload.findViewById(R.id.description_et)).setText("Team rules");
        upload.findViewById(R.id.action_button).performClick();

        RecyclerView list = documents.findViewById(R.id.lv_document);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row shows the description typed in the dialog, not the file's name.
        assertEquals("Team rules", ((TextView) row(list, 0).findViewById(R.id.tv_file_name)).getText().toString());
        Map<String, Object> stored = TestData.store().table("documents").get(0);
        assertEquals("rules.txt", stored.get("filename"));
        // The MIME decoder skips line breaks in Base64 text, which the basic decoder would reject.
        assertEquals("Arrive 30 minutes before the game.", new String(Base64.getMimeDecoder().decode((String) stored.get("binary")), StandardCharsets.UTF_8));

        // Tapping the row opens the per-document action dialog.
        row(list, 0).performClick();
        CommUi.dialog().findViewById(R.id.llyt_button_delete).performClick();
        ((AlertDialog) CommUi.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // The store is checked as well as the list, so the server-side delete is covered and not
        // just the screen.
        assertEquals(0, TestData.store().table("documents").size());
    }

    @Test
    public void aDocumentDownloadedOpensInAViewerAsContent() throws Exception {
        Map<String, Object> coach = TestData.signedInUser("Casey Coach");
        Map<String, Object> team = TestData.teamOf(coach, "Blue Jays");
        String rules = "Arrive 30 minutes before the game.";
        // as on a device, the Downloads folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Map.of accepts at most ten pairs, and this call uses exactly ten. It returns an
        // immutable map, so the LinkedHashMap copy gives the store a map it can change.
        TestData.store().insert("documents", new LinkedHashMap<>(Map.of("team_id", team.get("id"), "user_id", coach.get("id"),
                "filename", "rules.txt", "description", "Team rules", "filetype", "text/plain", "file_extension", "txt",
                "filesize_formatted", "34 B", "permissions", "all_team_members", "created", "2024-01-01 00:00:00",
                "binary", Base64.getEncoder().encodeToString(rules.getBytes(StandardCharsets.UTF_8)))));
        DocumentListActivity documents = start(DocumentListActivity.class,
                intent(DocumentListActivity.class).putExtra("teamBean", CommUi.teamBean(team, coach)));
        // a viewer app for text files
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        // Registering an activity and a VIEW filter for text/plain makes a view intent for the
        // downloaded file resolve in the shadow package manager.
        shadowOf(documents.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
        views.addDataType("text/plain");
        shadowOf(documents.getPackageManager()).addIntentFilterForActivity(viewer, views);
        RecyclerView list = documents.findViewById(R.id.lv_document);
        // The list must have loaded the seeded document before its row can be tapped.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).performClick();
        CommUi.dialog().findViewById(R.id.llyt_button_download).performClick();
        // The download finishes on other threads, so the test lets the clock run until something
        // has been started.
        MoneyScreens.idleClockUntil(() -> shadowOf(documents).peekNextStartedActivity() != null);
        Uri opened = shadowOf(documents).getNextStartedActivity().getData();
        // the downloaded file, at the app's file provider's content:// address
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "rules.txt");
        // Equal content Uris mean the app used the file provider with this authority on the file
        // in Downloads.
        assertEquals(FileProvider.getUriForFile(documents, "com.norsatia.sportTeamApp", downloaded), opened);
    }
}
