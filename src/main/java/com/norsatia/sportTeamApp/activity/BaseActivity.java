/*
 * Gives every screen a common layer for lifecycle, dialogs, images, files, contacts and
 * permissions. onCreate restores any pending camera state, sets and binds the layout and builds
 * the selection sheet; the first onResume then hands off to onFirstResume, so views are bound by
 * the time subclasses set them up. Camera, gallery and contact requests come back through
 * onActivityResult, which sends images to uCrop and then to onImageCropped. Permission grants
 * re-enter openCamera, selectFromContact or onStoragePermissionGranted. All dialog helpers share
 * currentDialog, so only one alert, wait or save dialog is tracked at a time.
 */
package com.norsatia.sportTeamApp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norsatia.NotificationConstant;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.NewUser.activity.NewUserActivity;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.util.BitmapUtil;
import com.norsatia.sportTeamApp.util.ContactUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId and binds it with
 * ButterKnife; onFirstResume runs on the first onResume (by default it calls initViews). It keeps
 * one current dialog (wait, save or alert, from DialogMaker) and the bottom-sheet selectionDialog,
 * and offers the image (camera, gallery, square crop into getCacheFileName), contact, file and
 * permission helpers. Back goes through goBack; a screen opened from a notification as the root of
 * its task starts the app (MainActivity) on the way out.
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogMaker.DialogCallBack {

    /**
     * Authority passed to FileProvider.getUriForFile for camera, share and open URIs. It must
     * match a FileProvider declared for the app, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER = "com.norsatia.sportTeamApp";
    /**
     * Activity result codes 7001-7004 and permission codes 7010-7013 must stay distinct from each
     * other and from UCrop.REQUEST_CROP, because the result handlers tell requests apart by code
     * alone.
     */
    private static final int REQUEST_CAMERA_PHOTO = 7001;
    private static final int REQUEST_GALLERY = 7002;
    private static final int REQUEST_RECT_PHOTO = 7003;
    private static final int REQUEST_CONTACT = 7004;
    private static final int PERMISSION_STORAGE = 7010;
    private static final int PERMISSION_CAMERA = 7011;
    private static final int PERMISSION_CONTACTS = 7012;
    private static final int PERMISSION_WRITE = 7013;
    /**
     * Push permission answers come back under this code, and onRequestPermissionsResult has no
     * branch for it.
     */
    private static final int PERMISSION_PUSH = 101;

    /**
     * Simple name of the concrete subclass, e.g. MainActivity, used as the log tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Dialog currentDialog;
    public Dialog selectionDialog;
    protected FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the same instance as firebaseAnalytics; onCreate sets both.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;
    // In-flight guards of the subclasses' own requests.
    protected boolean dialogDismissed;
    protected boolean creatingTeam;
    protected boolean saving;
    protected boolean joinInProgress;
    protected boolean saveInProgress;
    // Crops picked images to a square of at most 800 x 800; false gives a free crop.
    protected boolean cropForAvatar = true;
    // Cleared by VersionUpdateHelper once the app version has been checked.
    protected boolean checkUpgrade = true;
    /**
     * Makes onFirstResume run once per instance; a recreated activity starts with true again.
     */
    private boolean firstResume = true;
    /**
     * Photo file handed to the camera app. It is kept across recreation through
     * onSaveInstanceState so that onActivityResult can still find it.
     */
    private File cameraFile;
    /**
     * Request code of the camera capture in flight, or -1 for none. -1 never matches a result,
     * because a negative request code gets no result.
     */
    private int cameraRequestCode = -1;
    /**
     * Request code parked while the camera permission is being asked, so a grant can resume the
     * same capture.
     */
    private int pendingCameraRequest;

    protected abstract int getLayoutId();

    /**
     * Runs once, on the first onResume, after the layout is bound. An override that doesn't call
     * super skips initViews.
     */
    protected void onFirstResume() {
        initViews();
    }

    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera state written by onSaveInstanceState, so a photo taken while the
        // activity was recreated still reaches onActivityResult.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
            cameraRequestCode = savedInstanceState.getInt("cameraRequestCode", -1);
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics = firebaseAnalytics;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupSelectionDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            onFirstResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
        outState.putInt("cameraRequestCode", cameraRequestCode);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void goBack() {
        // A screen opened from a notification as the only activity of its task would otherwise
        // close the app. Starting MainActivity first keeps the user in the app.
        if (getIntent().getBooleanExtra(NotificationConstant.EXTRA_FROM_NOTIFICATION, false) && isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        // Comes after finish so that the slide-out animation applies to this closing.
        overridePendingTransition(R.anim.stay, R.anim.out_to_bottom);
    }

    private void setupSelectionDialog() {
        selectionDialog = new BottomSheetDialog(this);
        // The no-title feature has to be requested before setContentView.
        selectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectionDialog.setContentView(R.layout.multi_section_dialog);
        selectionDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        selectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectionDialog.setCanceledOnTouchOutside(true);
        selectionDialog.setCancelable(true);
        View bottomSheet = selectionDialog.getWindow().getDecorView().findViewById(R.id.design_bottom_sheet);
        // Not hideable, so the sheet can't be dragged down into a hidden state; it closes by
        // cancel or by a touch outside.
        BottomSheetBehavior.from(bottomSheet).setHideable(false);
        LinearLayout layout = selectionDialog.findViewById(R.id.rlyt_dialog);
        // Touches that reach the container itself, rather than being handled by a child, close the
        // dialogs and are consumed by returning true.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.listItems) {
                    dismissDialog();
                }
                return true;
            }
        });
    }

    // ---- dialogs

    /**
     * Safe from any thread: the dialogs are dismissed on the main looper.
     */
    public void dismissDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when dismissDialog was called, so a dialog
                // shown in between is also closed.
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
     * Replaces the current dialog on the main looper; returns the dialog shown before this call.
     */
    public Dialog showAlertDialog(final String title, final String msg, final String[] buttonListStr, final DialogMaker.DialogCallBack dialogCallBack,
                                  final boolean showCancel, final boolean canTouch, final Object tag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The old dialog is closed first, so only the new one is left in currentDialog.
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                // A dialog can't be shown on the window of a finishing or destroyed activity. In
                // that case nothing is shown and currentDialog still points at the dismissed
                // dialog.
                if (!isFinishing() && !isDestroyed()) {
                    currentDialog = DialogMaker.showCommonAlertDialog(BaseActivity.this, title, msg, buttonListStr, dialogCallBack, showCancel, canTouch, tag);
                }
            }
        });
        return currentDialog;
    }

    /**
     * The buttons report to this activity's onButtonClicked.
     */
    public Dialog showAlertDialog(String title, String msg, String[] buttonListStr, boolean showCancel, boolean canTouch, Object tag) {
        return showAlertDialog(title, msg, buttonListStr, this, showCancel, canTouch, tag);
    }

    public Dialog showSaveDialog(String msg, boolean showCancel, Object tag) {
        // Unlike showAlertDialog, this runs on the caller's thread and never replaces a dialog
        // that is showing. If one is up, that dialog is returned and msg is dropped.
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = DialogMaker.showCommonSaveDialog(this, msg, this, showCancel, tag);
        }
        return currentDialog;
    }

    public Dialog showWaitDialog(String msg, boolean showCancel, Object tag) {
        // Same rule as showSaveDialog: a dialog already showing wins, and this message is dropped.
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = DialogMaker.showCommonWaitDialog(this, msg, this, showCancel, tag);
        }
        return currentDialog;
    }

    /**
     * With dismiss, the wait dialog closes by itself after one second.
     */
    public Dialog showWaitDialog(String msg, boolean showCancel, Object tag, boolean dismiss) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = DialogMaker.showCommonWaitDialog(this, msg, this, showCancel, tag);
            if (dismiss) {
                // The Handler binds to the calling thread's looper, so the call must come from a
                // looper thread such as the main one. After 1000 ms, dismissDialog closes whatever
                // dialogs are showing at that moment, the selection sheet included.
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message message) {
                        dismissDialog();
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 1000);
            }
        }
        return currentDialog;
    }

    /**
     * Default for dialogs shown with this activity as the callback. It receives the pressed
     * button's index and the tag passed when the dialog was shown.
     */
    @Override
    public void onButtonClicked(Dialog dialog, int index, Object tag) {
    }

    @Override
    public void onCancelDialog(Dialog dialog, Object tag) {
    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view; with nothing focused, the keyboard is left
        // as it is.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean checkDemoMode() {
        return false;
    }

    // ---- start pages and version check

    public void showNewUserPage() {
        startClearingTask(NewUserActivity.class);
    }

    public void showHomePage() {
        startClearingTask(HomeActivity.class);
    }

    private void startClearingTask(Class<?> page) {
        Intent intent = new Intent(this, page);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back on the new
        // page leaves the app instead of returning here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * MainActivity overrides this to learn that the version check is done.
     */
    public void setCheckUpgrade(boolean checkUpgrade) {
        this.checkUpgrade = checkUpgrade;
    }

    /**
     * A dialog that cannot be cancelled: in maintenance mode its button closes the screen,
     * otherwise it opens the store page (pref "store_url") and stays up.
     */
    public void showForceUpgradeMessage(String message, String subject, final boolean maintenance) {
        // Maintenance shows an OK button; otherwise an update button is shown.
        String button = getString(maintenance ? R.string.common_ok : R.string.common_update);
        // An empty subject becomes a null title.
        showAlertDialog(StringUtil.isEmpty(subject) ? null : subject, message, new String[]{button}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int index, Object tag) {
                if (maintenance) {
                    finish();
                } else {
                    // store_url is read when the button is clicked, so the latest stored value is
                    // used.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferencesUtil.getInstance().getString("store_url"))));
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
            }
        }, false, false, null);
    }

    /**
     * Asks for storage write access where the platform still needs it (below Android 10), before
     * an APK is downloaded.
     */
    public void checkWritePermission() {
        if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back under PERMISSION_WRITE, which onRequestPermissionsResult does
            // not act on.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE);
        }
    }

    public void requestPushNotificationPermissions() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 on; below that, nothing is
        // asked.
        if (Build.VERSION.SDK_INT >= 33) {
            // Asks when the permission is not granted, or when the system says a rationale should
            // be shown.
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_PUSH);
            }
        }
    }

    // ---- images

    /**
     * Offers camera, gallery and (except for type 3, the gamesheet) clearing the image. A picked
     * image is cropped into getCacheFileName() in the cache image folder, then onImageCropped runs.
     */
    public void changeImage(int type) {
        // The options carry the codes 0, 1 and 2. selectItem receives the chosen id and maps 0 to
        // the camera, 1 to the gallery and any other id to clearImage.
        List<Bean> options = new ArrayList<>();
        options.add(new Bean("0", getString(R.string.common_take_photo)));
        options.add(new Bean("1", getString(R.string.common_select_from_gallery)));
        if (type != 3) {
            options.add(new Bean("2", getString(R.string.common_clear)));
        }
        SelectionAdapterInstance.showList(this, selectionDialog, 6, options, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int tag, String name, int id) {
                if (id == 0) {
                    openCamera(REQUEST_CAMERA_PHOTO);
                } else if (id == 1) {
                    // The picked image's content Uri comes back under REQUEST_GALLERY and is
                    // cropped in onActivityResult.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                } else {
                    clearImage();
                }
            }
        });
    }

    /**
     * Takes a photo into a cache file; its result (under requestCode) is cropped like a picked
     * image.
     */
    public void openCamera(int requestCode) {
        // Without camera permission, the request code is parked in pendingCameraRequest and a
        // grant calls this method again with it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingCameraRequest = requestCode;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take the picture, the method returns without starting anything or touching
        // the camera state.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        // The millisecond timestamp gives each capture its own file in the cache image folder.
        cameraFile = new File(Global.getInstance().getCacheImagePath(), "Camera_" + System.currentTimeMillis() + ".jpg");
        // Recorded so that onActivityResult recognises this code as a camera capture.
        cameraRequestCode = requestCode;
        // The camera app writes into the cache file through a FileProvider content Uri, which is
        // why the write grant below is needed.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, FILE_PROVIDER, cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Takes a photo that is not cropped; it goes to rotateRectImage with its EXIF rotation.
     */
    public void takeRectPhoto() {
        openCamera(REQUEST_RECT_PHOTO);
    }

    private void cropImage(Uri source) {
        // Every crop writes to the same file, getCacheFileName() in the cache image folder,
        // replacing the previous result.
        Uri destination = Uri.fromFile(new File(Global.getInstance().getCacheImagePath(), getCacheFileName()));
        UCrop crop = UCrop.of(source, destination);
        if (cropForAvatar) {
            // Square 1:1 crop with output capped at 800 x 800 pixels; when cropForAvatar is false,
            // any ratio and size is allowed.
            crop = crop.withAspectRatio(1, 1).withMaxResultSize(800, 800);
        }
        // uCrop reports back under UCrop.REQUEST_CROP, which onActivityResult handles.
        crop.start(this);
    }

    /**
     * The file (in the cache image folder) a cropped image is written to; by default the signed-in
     * user's icon.
     */
    protected String getCacheFileName() {
        // For user_id 42 this gives UserIcon_42.png. A subclass overrides it to crop into a
        // different file.
        return "UserIcon_" + SharedPreferencesUtil.getInstance().getString("user_id") + ".png";
    }

    protected void onImageCropped() {
    }

    public void clearImage() {
    }

    /**
     * Receives REQUEST_RECT_PHOTO results with the EXIF orientation read by BitmapUtil and the
     * photo's path; the body is empty here.
     */
    protected void rotateRectImage(int orientation, String path) {
    }

    // ---- files, gallery and sharing

    /**
     * Copies the image into the device's picture collection and tells the user on a snackbar
     * anchored at view.
     */
    public void saveToGallery(File file, String fileName, View view) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // The MIME type comes from the file extension, e.g. photo.jpg gives image/jpeg; an unknown
        // extension gives null.
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(fileName));
        // The gallery entry is created first; the bytes are copied into it below.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            if (uri == null) {
                // A failed insert takes the same error path as a failed copy: a log line plus an
                // alert.
                throw new IOException("no gallery entry for " + fileName);
            }
            // Both streams are closed when the block ends, including on failure.
            try (InputStream in = new FileInputStream(file); OutputStream out = getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                int count;
                // Copies in 8 KB chunks until read returns -1 at the end of the file.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
            // Shown only after the whole file has been copied.
            Snackbar.make(view, R.string.common_saved_to_gallery, Snackbar.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e(TAG, "saveToGallery " + e);
            showAlertDialog(null, getString(R.string.common_could_not_save_image), new String[]{getString(R.string.common_ok)}, true, true, null);
        }
    }

    public void shareImage(Bitmap bitmap, String fileName) {
        File file = new File(Global.getInstance().getCacheImagePath(), fileName);
        // The bitmap is written to a cache file first, because the receiving app reads it through
        // a FileProvider Uri.
        DownloadImageManager.getInstance().saveImage(file, bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FILE_PROVIDER, file));
        // The read grant lets the chosen app open the cache file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Runs onStoragePermissionGranted once storage access is there (at once from Android 10 on).
     */
    public void attendToOpenFile() {
        // From API 29 on, storage access is not asked and the hook runs at once. Below that, the
        // grant arrives in onRequestPermissionsResult under PERMISSION_STORAGE.
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        }
    }

    /**
     * action 0 opens the file in a viewer app, 1 shares it through the chooser.
     */
    public void openOrShareFile(File file, String fileName, String mimeType, int action) {
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER, file);
        String type = StringUtil.isEmpty(mimeType) ? "*/*" : mimeType;
        // Any action other than 0 shares the file.
        if (action == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If no app handles the type, an alert is shown instead of calling startActivity,
            // which would throw.
            if (intent.resolveActivity(getPackageManager()) == null) {
                showAlertDialog(null, getString(R.string.documents_could_not_open_file_message), new String[]{getString(R.string.common_ok)}, true, true, null);
            } else {
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // fileName is used both as the subject extra and as the chooser title.
            startActivity(Intent.createChooser(intent, fileName));
        }
    }

    protected void onStoragePermissionGranted() {
    }

    protected void saveImageAfterPermission() {
    }

    protected void shareImageAfterPermission() {
    }

    // ---- contacts

    /**
     * Lets the user pick a contact; its name, email and phone come back through onContactSelected.
     */
    public void selectFromContact() {
        // Without READ_CONTACTS, the permission is asked first, and a grant calls this method
        // again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_CONTACTS);
            return;
        }
        // The picked contact comes back under REQUEST_CONTACT and is parsed by ContactUtil.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
    }

    protected void onContactSelected(HashMap contactMap) {
    }

    // ---- results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any request are dropped here, so the hooks run only on
        // success.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Tested before cameraRequestCode, which holds this same code after takeRectPhoto, so rect
        // photos go to rotateRectImage and are not cropped.
        if (requestCode == REQUEST_RECT_PHOTO) {
            rotateRectImage(BitmapUtil.getImageOrientation(cameraFile.getAbsolutePath()), cameraFile.getAbsolutePath());
        } else if (requestCode == cameraRequestCode) {
            // Reset so that a later result with this code is not read as a camera capture.
            cameraRequestCode = -1;
            cropImage(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // Gallery results need a data Uri; a result without one is ignored.
            cropImage(data.getData());
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The crop has finished, and the image is in getCacheFileName() in the cache image
            // folder.
            onImageCropped();
        } else if (requestCode == REQUEST_CONTACT && data != null) {
            onContactSelected(ContactUtil.parseContact(data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request here asks for a single permission, so only the first result is read. An
        // empty array, as from an interrupted request, or a denial does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == PERMISSION_STORAGE) {
            onStoragePermissionGranted();
        } else if (requestCode == PERMISSION_CAMERA) {
            // Retries the capture that was waiting for the permission, with its original request
            // code.
            openCamera(pendingCameraRequest);
        } else if (requestCode == PERMISSION_CONTACTS) {
            selectFromContact();
        }
    }
}
