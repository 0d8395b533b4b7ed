/*
 * Shows an image file, named by the "fileName" intent extra, in a PhotoView and keeps a wait
 * dialog up until the image can be decoded. On first resume it records the path and tries a load.
 * If the file is missing or decodes to null, the dialog stays up. The activity then waits for
 * EventBus events about a gamesheet file or a large user image, and reloads when the event's
 * absolute path matches the recorded one, ignoring case. It registers with the default bus in
 * onCreate and unregisters in onDestroy.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.event.UserLargeImageFileReady;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.photoview.PhotoView;
import com.norsatia.sportTeamApp.score.GamesheetUpdateEvent;

import io.reactivex.annotations.NonNull;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewImageActivity extends BaseActivity {
    /**
     * Stays null until onFirstResume; incoming events are matched against it.
     */
    private String fileName;

    @BindView(R.id.iv_qr_code)
    PhotoView photoView;

    /**
     * Dismisses the dialog only after a successful decode; a missing file or a null bitmap returns
     * silently, leaving a later event to retry.
     */
    private void loadImage() {
        File downloadedFile = new File(ViewImageActivity.this.fileName);
        if (downloadedFile.exists()) {
            Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(downloadedFile);
            if (bitmap != null) {
                ViewImageActivity.this.dismissDialog();
                ViewImageActivity.this.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewImageActivity.this.photoView.setImageBitmap(bitmap);
            }
        }

    }

    @Override
    protected void onFirstResume() {
        // The cast throws ClassCastException if the extra is not a String.
        ViewImageActivity.this.fileName = (String) getIntent().getSerializableExtra("fileName");
        // With no extra, nothing loads and no dialog is shown.
        if (ViewImageActivity.this.fileName != null) {
            ViewImageActivity.this.showWaitDialog(ViewImageActivity.this.getString(R.string.common_loading), true, 1);
            ViewImageActivity.this.loadImage();
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void gamesheetUpdate(@NonNull GamesheetUpdateEvent event) {
        // While fileName is still null, equalsIgnoreCase returns false, so events that arrive
        // before first resume are ignored.
        if (event.getGamesheetFile().getAbsolutePath().equalsIgnoreCase(ViewImageActivity.this.fileName)) {
            ViewImageActivity.this.loadImage();
        }

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            ViewImageActivity.this.supportFinishAfterTransition();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than on resume means events are delivered as soon as the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event reaches an activity that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void userLargeImageFileReady(@NonNull UserLargeImageFileReady event) {
        if (event.getUserLargeImageFile().getAbsolutePath().equalsIgnoreCase(ViewImageActivity.this.fileName)) {
            ViewImageActivity.this.loadImage();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_qr_code;
    }
}
