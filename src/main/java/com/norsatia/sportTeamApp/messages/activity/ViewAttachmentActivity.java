/*
 * Reads the message and attachment passed in the intent, labels the screen and chooses image or
 * document mode from the attachment type. The file is looked up under the document folder; a
 * non-empty copy is shown at once, otherwise download streams it in on the HTTP client's thread
 * and posts progress and the final updateUI back to the UI thread. The settings icon opens a popup
 * built from menuItems. Its tap either saves the image, or records openAction for
 * onStoragePermissionGranted to open or share the file.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.AttachmentType;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.photoview.PhotoView;
import com.norsatia.sportTeamApp.view.TopPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Full-screen viewer of one message attachment. The file is downloaded once into the document
 * folder, with its progress on the ring; images show in a PhotoView, other files in a WebView,
 * and the top popup opens, shares or saves the file.
 */
public class ViewAttachmentActivity extends BaseActivity {

    @BindView(R.id.rlyt_background)
    RelativeLayout backgroundRl;
    @BindView(R.id.rlyt_top)
    RelativeLayout topRl;
    @BindView(R.id.rlyt_bottom)
    RelativeLayout bottomRl;
    @BindView(R.id.iv_player)
    ImageView profileIV;
    @BindView(R.id.iv_close)
    ImageView closeIv;
    @BindView(R.id.iv_setting)
    ImageView settingIv;
    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.tv_file_name)
    TextView fileNameTv;
    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.llyt_webview)
    LinearLayout webviewLy;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.donut_progress)
    DonutProgress progressBar;

    private MessageBean message;
    private AttachementBean attachment;
    private File file;
    /**
     * Set once from the attachment type; decides the colours, which viewer stays visible, the
     * second menu item and how updateUI draws the file.
     */
    private boolean isImage;
    /**
     * Read by onStoragePermissionGranted, so it is set before attendToOpenFile runs: 0 for the
     * first menu item, 1 for the share item.
     */
    private int openAction;
    /**
     * Rebuilt on every settings tap; the item listener dismisses the latest one.
     */
    private TopPopup topPopup;
    /**
     * Filled once in onFirstResume: position 0 is always the open item and position 1 the save or
     * share item, which is what the item listener's checks rely on.
     */
    private final ArrayList<String> menuItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_attachment;
    }

    @Override
    protected void onFirstResume() {
        // Both extras must be present: attachment is dereferenced on the next line and message a
        // few lines below.
        message = (MessageBean) getIntent().getSerializableExtra("messageBean");
        attachment = (AttachementBean) getIntent().getSerializableExtra("attachementBean");
        isImage = attachment.getFileType() == AttachmentType.Image;

        fileNameTv.setText(attachment.getName());
        dateTv.setText(message.getDate());
        if (message.getAuthor() != null) {
            DownloadImageManager.getInstance().setImage(message.getAuthor(), "UserIcon_" + message.getAuthor().getId(), profileIV);
        }
        if (isImage) {
            backgroundRl.setBackgroundColor(Color.BLACK);
            fileNameTv.setTextColor(Color.WHITE);
            dateTv.setTextColor(Color.WHITE);
            webviewLy.setVisibility(View.GONE);
            menuItems.add(getString(R.string.common_open_in_dots));
            menuItems.add(getString(R.string.common_save_image));
        } else {
            photoView.setVisibility(View.GONE);
            menuItems.add(getString(R.string.common_open_in_dots));
            menuItems.add(getString(R.string.common_share_file));
        }

        // The attachment id keeps two attachments of the same name apart.
        file = new File(Global.getInstance().getDocumentPath(), attachment.getId() + "_" + attachment.getName());
        // An empty file counts as absent, so a zero-length leftover is downloaded again.
        if (file.exists() && file.length() > 0) {
            updateUI();
        } else {
            download();
        }
    }

    /**
     * Streams the file's URL into the target file and moves the ring as bytes arrive; the screen is
     * filled once the whole file is there.
     */
    private void download() {
        // The ring is reset to 0 each time a download starts.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        Request request = new Request.Builder().url(attachment.getFileUrl()).build();
        HttpManager.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Runs on the client's background thread, and onResponse also calls it for error
                // statuses and copy failures, so the UI work is posted.
                Log.e(TAG, "download " + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        showAlertDialog(null, getString(R.string.email_attachment_download_failed), new String[]{getString(R.string.common_ok)}, true, true, null);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Any non-2xx status is reported like a network failure and nothing is written
                    // to disk.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length; then the total > 0 check
                // fails and the ring stays at 0 until the file is complete.
                long total = response.body().contentLength();
                long done = 0;
                // Bytes go to a sibling ".part" file; only the rename after a full copy creates
                // the name that onFirstResume and the menu check, so an interrupted copy is never
                // taken as finished.
                File part = new File(file.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (total > 0) {
                            // Computed in long before the cast, so large files cannot overflow:
                            // 4096 of 16384 bytes gives 409600 / 16384 = 25.
                            final int progress = (int) (done * 100 / total);
                            // A value is captured per chunk because the loop keeps changing done.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // The partial file is removed; the return still runs the finally block, which
                    // closes the response.
                    part.delete();
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                part.renameTo(file);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been closed during the download; updateUI is then
                        // skipped, but the finished file stays on disk for the next visit.
                        if (!isFinishing()) {
                            updateUI();
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the ring and draws the file; reached straight from onFirstResume when the file is on
     * disk, otherwise after a download.
     */
    private void updateUI() {
        progressBar.setVisibility(View.GONE);
        if (isImage) {
            Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(file);
            // If the file does not decode as a bitmap, the photo view stays empty.
            if (bitmap != null) {
                // Images of at least half the screen are fitted to it; smaller ones keep their size.
                if (bitmap.getWidth() >= LocalApplication.getInstance().screenWidth * 0.5
                        || bitmap.getHeight() >= LocalApplication.getInstance().screenHeight * 0.5) {
                    // Example: on a 1080 by 1920 screen the limits are 540 and 960, so an 800 by
                    // 300 image takes this branch and a 400 by 400 one the CENTER branch.
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    photoView.setScaleType(ImageView.ScaleType.CENTER);
                }
                photoView.setImageBitmap(bitmap);
            }
        } else {
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            // File access is turned on because the document is loaded from a file URI.
            webview.getSettings().setAllowFileAccess(true);
            // A plain WebViewClient makes links load inside this WebView instead of being handed
            // to another app.
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl(android.net.Uri.fromFile(file).toString());
        }
    }

    /**
     * Guesses the type from the name's extension and falls back to the wildcard type when the
     * extension is unknown.
     */
    private String mimeType() {
        String type = URLConnection.guessContentTypeFromName(attachment.getName());
        return type == null ? "*/*" : type;
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            topPopup.dismiss();
            // Nothing to open or save until the download has finished.
            if (!file.exists()) {
                return;
            }
            // The second item differs by mode: images go straight to saving, which uses no
            // openAction, while other files take the share path with openAction 1.
            if (position == 0) {
                openAction = 0;
                attendToOpenFile();
            } else if (isImage) {
                saveImageAfterPermission();
            } else {
                openAction = 1;
                attendToOpenFile();
            }
        }
    };

    @OnClick({R.id.iv_close, R.id.iv_setting, R.id.photoView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                goBack();
                break;
            case R.id.iv_setting:
                // A fresh popup sized to the screen is made on each tap from the same menuItems.
                topPopup = new TopPopup(this, LocalApplication.getInstance().screenWidth, LocalApplication.getInstance().screenHeight, onItemClickListener, menuItems, 4);
                topPopup.show(settingIv);
                break;
            case R.id.photoView:
                // A tap on the image shows or hides the bars.
                int visibility = topRl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                topRl.setVisibility(visibility);
                bottomRl.setVisibility(visibility);
                break;
        }
    }

    @Override
    protected void onStoragePermissionGranted() {
        // Uses the openAction recorded by the last menu tap and the type from mimeType.
        openOrShareFile(file, attachment.getName(), mimeType(), openAction);
    }

    @Override
    protected void saveImageAfterPermission() {
        // Saves only when the file decodes as a bitmap; otherwise nothing happens and no message
        // is shown.
        if (DownloadImageManager.getInstance().getBitmap(file) != null) {
            saveToGallery(file, attachment.getName(), topRl);
        }
    }
}
