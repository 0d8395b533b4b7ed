/*
 * Receives images shared from other apps through a single or multiple image send, shows one
 * preview card with a caption field per image, and lets the user pick a team and one of its albums
 * before uploading. onCreate restores the last used team and album ids, wires both spinners and
 * the buttons, requests the team list and builds the previews. Picking a team requests that team's
 * albums, and each list's success callback restores the saved choice or falls back to the first
 * entry. Saving locks the inputs and starts a worker thread that downscales each image into the
 * disk cache, reads its EXIF rotation and hands one map per photo to AlbumPresenter.
 * PHOTO_UPLOADED notifications, observed only while resumed, remove the matching previews and
 * close the screen once no tracked uploads remain.
 */
package com.norsatia.sportTeamApp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.connect.presenter.AlbumPresenter;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.BitmapUtil;
import com.norsatia.sportTeamApp.util.FileUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.AlbumJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumShareTarget extends AppCompatActivity implements NotificationCenter.Notifiable, DialogMaker.DialogCallBack {
    /**
     * The one wait or alert dialog on screen; the wait and save helpers reuse it while it is
     * showing, and the alert helpers dismiss it before replacing it.
     */
    protected Dialog currentDialog;
    LinearLayout contentLayout;
    TextView saveButton;
    ImageButton refreshButton;
    Spinner teamSpinner;
    Spinner albumSpinner;
    public BottomSheetDialog selectionDialog;
    final String logTag = "Album Share Target";
    protected boolean dialogPending = false;
    /**
     * Pixel caps on the longer side: previews go through BitmapUtil.resize when either side
     * exceeds 600, and uploaded bitmaps when either side exceeds 1200.
     */
    final int maxPreviewSize = 600;
    final int maxUploadSize = 1200;
    TeamBean selectedTeam = null;
    AlbumBean selectedAlbum = null;
    /**
     * Ids saved by the last successful upload, matched case-insensitively by the list callbacks to
     * restore the spinner positions.
     */
    String savedTeamId = null;
    String savedAlbumId = null;
    /**
     * Shared image URIs in intent order; previews and the upload queue both iterate this list.
     */
    ArrayList selectedUris = new ArrayList();
    /**
     * Preview card per URI; the uploader reads captions from it and onNotification removes cards
     * through it.
     */
    Map previewViews = new HashMap();
    /**
     * Upload name (the URI's last path segment) to URI, filled by the worker thread and drained by
     * PHOTO_UPLOADED; two URIs with the same last segment share one key.
     */
    Map uploadingUris = new HashMap();
    ArrayList teamList = new ArrayList();
    ArrayList albumList = new ArrayList();
    ArrayAdapter teamAdapter = null;
    ArrayAdapter albumAdapter = null;

    /**
     * Decodes the full image, then downsizes it; for example, a 4000x3000 image exceeds 600 and is
     * resized, while a 500x400 one is shown as is. Any decode failure returns null, and no card is
     * registered for that URI.
     */
    View createMediaPreview(Uri u) {
        // Show shared images on screen
        Bitmap b = null;
        CardView card;
        try {
            b = MediaStore.Images.Media.getBitmap(this.getContentResolver(), u);

            if( b.getHeight() > maxPreviewSize || b.getWidth() > maxPreviewSize ) {
                b = BitmapUtil.resize(b, maxPreviewSize);
            }
        } catch(Exception ex) {
            return null;
        }

        // Inflated without a parent; addPreviews attaches it to contentLayout.
        card = (CardView)LayoutInflater.from(this).inflate
                (R.layout.card_share_media_preview, null, false);

        ImageView iv = card.findViewById (R.id.iv_preview);
        iv.setImageBitmap(b);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Keyed by URI so the upload thread can find the caption and a later notification can
        // remove the card.
        previewViews.put(u, card);

        return card;
    }

    /**
     * Only sends the request when logged in; the success callback dismisses the wait dialog opened
     * by the team listener, refills albumAdapter and selects the saved album or index 0.
     */
    void loadAlbums(TeamBean team) {
        if(SharedPreferencesUtil.getInstance().isLogin()) {

            String userId = SharedPreferencesUtil.getInstance().getString("user_id");
            String teamId = team.getId();
            HttpManager.getInstance().asyncPost(Conf.GET_ALBUM_LIST_URL, false, false, teamId, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String result, boolean isOldData) {
                    dismissDialog();
                    try {
                        // Cleared first, so an empty response or a parse error leaves no albums
                        // from the previously chosen team.
                        albumAdapter.clear();
                        int selectId = 0;
                        if (result != null && result.length() > 0) {
                            JSONObject teamJsonObj = new JSONObject(result);
                            JSONArray albumJsonArray = teamJsonObj.getJSONObject("payload").getJSONArray("Albums");

                            int albumCount = albumJsonArray.length();
                            if (albumCount > 0) {
                                List<AlbumBean> allAlbumList = new AlbumJsonUtils().initFromJsonArray(albumJsonArray);
                                for (int i = 0; i < allAlbumList.size(); i++) {
                                    // The loop does not stop on a match, so with duplicate ids the
                                    // last matching index wins.
                                    if (!savedAlbumId.isEmpty() && allAlbumList.get(i).getId().equalsIgnoreCase(savedAlbumId)) {
                                        selectId = i;
                                    }
                                }
                                albumAdapter.addAll(allAlbumList);
                            } else {
                                // The team has zero albums: the adapter stays empty and the user
                                // is told to pick another team.
                                showAlertDialog(null, getString(R.string.common_this_team_has_no_albums_please_select_another), new String[]{getString(R.string.common_ok)}, true, true, null);
                            }
                        }

                        albumAdapter.notifyDataSetChanged();
                        // With an empty adapter getItem(0) throws IndexOutOfBoundsException, which
                        // the empty catch absorbs, so selectedAlbum keeps the null set by the team
                        // listener and the save step will prompt.
                        selectedAlbum = (AlbumBean) albumAdapter.getItem(selectId);
                        albumSpinner.setSelection(selectId);
                    } catch (Exception e) {
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String result, boolean isOldData) {
                    dismissDialog();
                    com.norsatia.common.utilities.Log.e("onFail", "result=" + result);
                }
            }, "api_key", Conf.API_KEY, "user_id", userId, "team_id", teamId, "include_virtual_albums", "0");
        } else {
            Log.d(logTag, "A getTeams request is already made, please wait for result");
        }
    }

    /**
     * Posts to the main looper so HTTP callbacks and the upload thread can call it; closes both
     * currentDialog and selectionDialog if either is showing.
     */
    public void dismissDialog() {
        dialogPending = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }

                if (selectionDialog != null && selectionDialog.isShowing()) {
                    selectionDialog.dismiss();
                }
            }
        });
    }

    /**
     * Appends cards in list order; a URI whose preview failed stays in selectedUris and is still
     * tried at upload with an empty caption.
     */
    void addPreviews(List uriList) {
        for(Uri u : (List<Uri>)uriList) {
            View v = createMediaPreview(u);
            if (v != null) {
                contentLayout.addView(v);
            }
        }
    }

    /**
     * Returns false with a prompt when no team or album is chosen; otherwise shows a wait dialog,
     * starts the worker thread and returns true at once, before any photo is processed.
     */
    boolean uploadSharedPhotos() {
        if ((selectedAlbum == null) || (selectedTeam == null)) {
            showAlertDialog(null, getString(R.string.common_please_select_a_team_and_album_to_share_to), new String[]{getString(R.string.common_ok)}, true, true, null);
            return false;
        }

        showWaitDialog(getString(R.string.common_loading), true, 1);

        (new Thread(new Runnable() {
            public void run() {
                // One map per photo with the keys file, name, caption, orientation, progress and
                // source.
                ArrayList uploadQueue = new ArrayList();

                for (Uri u: (ArrayList<Uri>)selectedUris) {
                    try {
                        String path = u.getPath();
                        // Only the name part of the last path segment is kept, so a segment
                        // "Pictures/IMG_1.jpg" becomes "IMG_1.jpg" inside the cache directory.
                        String resize_path = FileUtil.getDiskCacheDir(AlbumShareTarget.this)+ "/" + new File(String.valueOf(u.getLastPathSegment())).getName();
                        File resized = new File(resize_path);
                        File resizedParent = resized.getParentFile();
                        // The canonical parent must be the cache directory itself; a name such as
                        // ".." resolves outside it, throws here and the outer catch skips that
                        // URI.
                        if (resizedParent == null || !resizedParent.getCanonicalFile().equals(resized.getCanonicalFile().getParentFile())) {
                            throw new IOException("Invalid file name: " + u.getLastPathSegment());
                        }
                        Bitmap b = null;

                        // Decoded again from the source, independently of the smaller preview
                        // bitmap.
                        b = MediaStore.Images.Media.getBitmap(AlbumShareTarget.this.getContentResolver(), u);

                        // For example, 3000x2000 exceeds 1200 and is resized, while 1000x800 is
                        // written at its own size.
                        if( b.getHeight() > maxUploadSize || b.getWidth() > maxUploadSize ) {
                            b = BitmapUtil.resize(b, maxUploadSize);
                        }

                        // Written as JPEG at quality 95; a write failure is only logged and the
                        // entry is still queued with this path.
                        try{
                            FileOutputStream fos = new FileOutputStream(resized);
                            try{
                                b.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                            }finally {
                                fos.close();
                            }

                        } catch (FileNotFoundException e){
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // 1 equals ExifInterface.ORIENTATION_NORMAL, the value sent when no
                        // rotation applies.
                        int orientation = 1;
                        try{
                            // EXIF is read from the source URI's stream, not the resized file: compress()
                            // writes no EXIF, so the rotation must come from the source.
                            final ExifInterface exifInterface;
                            InputStream exifStream = AlbumShareTarget.this.getContentResolver().openInputStream(u);
                            try {
                                exifInterface = new ExifInterface(exifStream);
                            } finally {
                                exifStream.close();
                            }
                            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            // Only the three rotations pass through; flips, transposes and
                            // undefined values all collapse to 1.
                            switch(orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    orientation = ExifInterface.ORIENTATION_ROTATE_90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    orientation = ExifInterface.ORIENTATION_ROTATE_180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    orientation = ExifInterface.ORIENTATION_ROTATE_270;
                                    break;
                                default:
                                    orientation = 1;
                            }
                        }catch (Throwable e){
                            e.printStackTrace();
                            orientation = 1;
                        }

                        Log.i(logTag, "orientation = "+orientation);

                        Map<String, String> f = new HashMap<String, String>();
                        f.put("file", resize_path);

                        // This raw last segment, not the file name used for the cache path, is the
                        // key that PHOTO_UPLOADED info is looked up by.
                        String fileName = u.getLastPathSegment();
                        f.put("name", fileName);
                        uploadingUris.put(fileName, u);

                        CardView v = (CardView)previewViews.get(u);
                        // Stays empty when the URI has no preview card or the card has no caption
                        // field.
                        String caption = "";
                        if (v != null) {
                            EditText et = v.findViewById(R.id.et_caption);
                            if (et != null) {
                                caption = et.getText().toString();
                            }
                        }

                        f.put("caption", caption);
                        f.put("orientation", ""+orientation);
                        f.put("progress", "0");
                        f.put("source", "android_share");

                        uploadQueue.add(f);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The queue may be empty if every URI failed above; it is still passed on when an
                // album is set.
                AlbumPresenter albumPresenter = new AlbumPresenter(null);
                Log.i(logTag, "before upload image, " + uploadQueue.size() + " image to upload");
                // The selection is persisted and the upload started only while an album is still
                // set; the wait dialog is dismissed in both cases. These ids become savedTeamId
                // and savedAlbumId on the next launch.
                if (AlbumShareTarget.this.selectedAlbum != null) {
                    String selectedTeamId = AlbumShareTarget.this.selectedTeam.getId();
                    String selectedAlbumId = AlbumShareTarget.this.selectedAlbum.getId();
                    SharedPreferencesUtil.getInstance().putString("AlbumShareTargetSelectedTeamId", selectedTeamId);
                    SharedPreferencesUtil.getInstance().putString("AlbumShareTargetSelectedAlbumId", selectedAlbumId);

                    albumPresenter.uploadPhotos(uploadQueue, AlbumShareTarget.this.selectedAlbum.getId(), true);
                }

                AlbumShareTarget.this.dismissDialog();
            }
        })).start();

        return true;
    }

    /**
     * Passes isRefresh and its negation as the two asyncPost flags; the success callback refills
     * teamAdapter and selects the saved team or index 0.
     */
    void loadTeams(boolean isRefresh) {
        if (SharedPreferencesUtil.getInstance().isLogin()) {
            // Unlike loadAlbums, a logged-out call does nothing at all.
            HttpManager.getInstance().asyncPost(Conf.TEAM_URL, !isRefresh, isRefresh, new HttpManager.SuccessCallback() {
                @Override
                public Observable<String> onSuccess(@Nullable String result, boolean isOldData) {
                    dismissDialog();
                    try {
                        teamAdapter.clear();
                        int selectId = 0;
                        if (result != null && result.length() > 0) {
                            JSONObject teamJsonObj = new JSONObject(result);
                            JSONArray teamArray = teamJsonObj.getJSONObject("payload").getJSONArray("Teams");

                            for (int i = 0; i < teamArray.length(); i++) {
                                Bean team = TeamJsonUtils.initFromJsonObject(teamArray.getJSONObject(i));
                                teamAdapter.add(team);
                                // Index i matches the adapter position because every parsed team
                                // is added in array order.
                                if (!savedTeamId.isEmpty() && team.getId().equalsIgnoreCase(savedTeamId)) {
                                    selectId = i;
                                }
                            }
                        }

                        teamAdapter.notifyDataSetChanged();
                        // An empty list makes getItem(0) throw into the empty catch, leaving
                        // selectedTeam as it was. Setting a position lets the team listener load
                        // that team's albums.
                        selectedTeam = (TeamBean) teamAdapter.getItem(selectId);
                        teamSpinner.setSelection(selectId);
                    } catch (Exception e) {
                    }
                    return null;
                }
            }, new HttpManager.FailCallback() {
                @Override
                public void onFail(@NonNull String result, boolean isOldData) {
                    dismissDialog();
                    Log.e("onFail", "result=" + result);
                }
            }, new String[]{"api_key",Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged-out users are turned away before any layout is built.
        if(!SharedPreferencesUtil.getInstance().isLogin()) {
            Toast.makeText(this, "Please Login First", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        savedTeamId = SharedPreferencesUtil.getInstance().getString("AlbumShareTargetSelectedTeamId");
        savedAlbumId = SharedPreferencesUtil.getInstance().getString("AlbumShareTargetSelectedAlbumId");

        setContentView(R.layout.activity_album_share_target);
        // Touches outside the window do not finish the activity.
        this.setFinishOnTouchOutside(false);
        contentLayout = findViewById(R.id.layout_shared_content);
        teamSpinner = findViewById(R.id.sp_team_id);
        teamAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, teamList);
        teamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamSpinner.setAdapter(teamAdapter);
        // A new team clears the album choice and shows a wait dialog that loadAlbums' callbacks
        // dismiss.
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedTeam = (TeamBean) teamAdapter.getItem(pos);
                if (null == selectedTeam) return;
                showWaitDialog(getString(R.string.common_loading), true, 1);
                selectedAlbum = null;
                loadAlbums(selectedTeam);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The request is asynchronous; its callbacks use albumAdapter and albumSpinner, which are
        // set up just below.
        loadTeams(false);

        albumSpinner = findViewById(R.id.sp_team_album_id);
        albumAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, albumList);
        albumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        albumSpinner.setAdapter(albumAdapter);

        albumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Only records the choice; the upload reads it when Save is pressed.
                AlbumShareTarget.this.selectedAlbum = (AlbumBean) AlbumShareTarget.this.albumAdapter.getItem(pos);
                AlbumBean albumBean = AlbumShareTarget.this.selectedAlbum;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        refreshButton = findViewById(R.id.btnRefresh);
        // Reloads teams with the refresh flag set, under a wait dialog.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showWaitDialog(getString(R.string.common_loading), true, 1);
                loadTeams(true);
            }
        });

        saveButton = findViewById(R.id.tv_save);
        // Locks the button, both spinners and every caption first, so the selection and captions
        // cannot change while the worker thread reads them.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveButton.setEnabled(false);
                teamSpinner.setEnabled(false);
                albumSpinner.setEnabled(false);
                for (Uri u: (ArrayList<Uri>)selectedUris) {
                    CardView v = (CardView)previewViews.get(u);

                    if (v == null) {
                        continue;
                    }

                    EditText et = (EditText)v.findViewById(R.id.et_caption);
                    if (et == null) continue;
                    et.setEnabled(false);
                    // TYPE_NULL stops the soft keyboard from editing the caption.
                    et.setInputType(InputType.TYPE_NULL);
                }

                uploadSharedPhotos();
            }
        });

        // All per-share state is reset before the intent is read.
        contentLayout.removeAllViews();
        selectedUris.clear();
        previewViews.clear();
        uploadingUris.clear();

        Intent i = getIntent();
        String action = i.getAction();
        String type = i.getType();

        // A single send carries one URI in EXTRA_STREAM and a multiple send a list; a non-image
        // type under either action leaves selectedUris empty and the screen stays open without
        // previews.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri u = (Uri)i.getParcelableExtra(Intent.EXTRA_STREAM);
                selectedUris.add(u);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                ArrayList<Uri> ul = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                selectedUris.addAll(ul);
            }
        } else {
            this.finish();
            Toast.makeText(this, "No Images Found", Toast.LENGTH_LONG).show();
            return;
        }

        addPreviews(selectedUris);
    }

    /**
     * Maps the uploaded name back to its URI, drops it from both maps and detaches the card from
     * its parent.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch(notification.getId()) {
            case PHOTO_UPLOADED: {
                String name = (String)notification.getInfo();
                Uri u = (Uri)uploadingUris.get(name);
                uploadingUris.remove(name);
                CardView v = (CardView)previewViews.get(u);
                previewViews.remove(u);
                // A name from another upload, or a URI without a preview, yields null here and
                // removes nothing.
                ViewGroup vp = v == null ? null : (ViewGroup)v.getParent();
                if (vp != null) vp.removeView(v);
                break;
            }
        }

        // Checked after every notification, including unknown names, so the screen closes once no
        // tracked upload remains.
        if (uploadingUris.size() == 0) {
            Toast.makeText(this, "Photos Uploaded", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The observer is registered only between onResume and onPause.
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.PHOTO_UPLOADED, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.PHOTO_UPLOADED, this);
    }


    public void teamClicked() {
    }
    public void albumClicked() {
    }

    /**
     * Show common alert dialog
     */
    public Dialog showAlertDialog(final String title, final String msg, final String[] buttonListStr, final DialogMaker.DialogCallBack dialogCallBack, final boolean showCancel, final boolean canTouch, final Object tag) {
        // Posted to the main looper so any thread may call it; the returned value is read before
        // the post runs, so it is the dialog current at call time, not the new one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (currentDialog != null && currentDialog.isShowing())
                    currentDialog.dismiss();

                // No dialog is created once the activity is finishing or destroyed.
                if (!AlbumShareTarget.this.isFinishing() && !AlbumShareTarget.this.isDestroyed()) {
                    currentDialog = DialogMaker.showCommonAlertDialog(AlbumShareTarget.this, title, msg, buttonListStr, dialogCallBack, showCancel, canTouch, tag);
                }
            }
        });
        return currentDialog;
    }

    /**
     * Show common save dialog
     */
    public Dialog showSaveDialog(String msg, boolean showCancel, Object tag) {
        // Creates a dialog only when none is showing; otherwise the existing one is returned
        // untouched.
        if (currentDialog == null || !currentDialog.isShowing())
            currentDialog = DialogMaker.showCommonSaveDialog(this, msg, this, showCancel, tag);
        return currentDialog;
    }

    /**
     * Show common wait dialog
     */
    public Dialog showWaitDialog(String msg, boolean showCancel, Object tag) {
        if (currentDialog == null || !currentDialog.isShowing())
            currentDialog = DialogMaker.showCommonWaitDialog(this, msg, this, showCancel, tag);
        return currentDialog;
    }

    /**
     * Same as the overload above, but this activity is the callback and the finishing check is
     * skipped.
     */
    public Dialog showAlertDialog(final String title, final String msg, final String[] buttonListStr, final boolean showCancel, final boolean canTouch, final Object tag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            public void run() {
                if (currentDialog != null && currentDialog.isShowing())
                    currentDialog.dismiss();
                currentDialog = DialogMaker.showCommonAlertDialog(AlbumShareTarget.this, title, msg, buttonListStr, AlbumShareTarget.this, showCancel, canTouch, tag);
            }
        });
        return currentDialog;
    }

    /**
     * With dismiss set, a newly created dialog is closed one second later by a Handler on the
     * calling thread's looper; nothing is scheduled when an existing dialog is reused.
     */
    public Dialog showWaitDialog(String msg, boolean showCancel, Object tag, boolean dismiss) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = DialogMaker.showCommonWaitDialog(this, msg, this, showCancel, tag);
            if (dismiss) {
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        dismissDialog();
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 1000);
            }
        }
        return currentDialog;
    }

    /**
     * Dialog events are ignored here.
     */
    @Override
    public void onCancelDialog(Dialog dialog, Object o) {
    }

    @Override
    public void onButtonClicked(Dialog dialog, int i, Object o) {
    }
}
