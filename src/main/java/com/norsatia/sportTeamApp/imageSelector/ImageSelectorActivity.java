/*
 * Started by ImageSelectorUtils.openPhoto, onCreate opens the system's document picker for images,
 * allowing several unless single mode was asked for. The launcher's callback cancels when nothing
 * came back. Otherwise copyPicked gathers the picked URIs, trims them to the allowed count and
 * copies each into Global's cache image folder on a worker thread. The list of copy paths is then
 * returned under SELECT_RESULT and the activity finishes.
 */
package com.norsatia.sportTeamApp.imageSelector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.imageSelector.utils.ImageSelectorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pick on to the system's image picker and answers with the paths of local copies of
 * the picked images, which the caller may resize in place. It shows nothing of its own.
 */
public class ImageSelectorActivity extends AppCompatActivity {

    public static final String KEY_IS_SINGLE = "is_single";
    public static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    private static final String TAG = "ImageSelectorActivity";

    /**
     * Registered as a field initializer, which is before the activity starts, as the Activity
     * Result API requires.
     */
    private final ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Backing out of the picker gives the caller RESULT_CANCELED with no data.
                    if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        return;
                    }
                    copyPicked(result.getData());
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // KEY_IS_SINGLE defaults to false, so a missing extra allows several images.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(KEY_IS_SINGLE, false));
            pickerLauncher.launch(intent);
        }
    }

    /**
     * Copies off the main thread; the picked order is kept, and images past the allowed count are
     * left out.
     */
    private void copyPicked(final Intent data) {
        final List<Uri> uris = new ArrayList<>();
        // With several picks the URIs come in ClipData; a single pick may come only in getData.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Example: not single, a max of 3 and five picks keep the first three; without the max
        // extra nothing is trimmed.
        int max = getIntent().getBooleanExtra(KEY_IS_SINGLE, false) ? 1 : getIntent().getIntExtra(KEY_MAX_SELECT_COUNT, Integer.MAX_VALUE);
        while (uris.size() > max) {
            uris.remove(uris.size() - 1);
        }
        // Reading from the content resolver and writing files is kept off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    File file = copy(uri);
                    // A failed copy is left out, so the result may hold fewer paths than picks, or
                    // none, and is still RESULT_OK.
                    if (file != null) {
                        paths.add(file.getAbsolutePath());
                    }
                }
                // setResult and finish run back on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, paths);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private File copy(Uri uri) {
        String name = null;
        // The provider's display name gives the copy a readable name; a provider that throws only
        // loses the name.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "name of " + uri + ": " + e);
        }
        if (name == null) {
            // Without a name, the URI's last segment is used, or image.jpg.
            name = uri.getLastPathSegment() == null ? "image.jpg" : uri.getLastPathSegment();
        }
        // The time keeps a picked file from overwriting an earlier copy of the same name.
        File file = new File(Global.getInstance().getCacheImagePath(), System.currentTimeMillis() + "_" + new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            // read gives -1 at the end; the loop copies until then.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "copy of " + uri + ": " + e);
            // The partly written copy is removed so no broken image is left in the cache.
            file.delete();
            return null;
        }
    }
}
