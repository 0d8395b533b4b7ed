/*
 * Shows a team's chats in two tabs, team chats and season chats, each with its own RecyclerView,
 * ChatListAdapter and swipe-to-refresh container. Loading and taps go to ChatListPresenter, which
 * answers through showChatList, showMessage and openChat. Tab switches, presenter results and
 * unread-count changes all end in updateUI, which sets the visible tab, the empty state and the
 * unread red dots, and may then open a prompt asking a user with an initials icon to add a photo.
 * That prompt runs a permission check, then a gallery or camera launcher, then a UCrop square
 * crop, then a profile image upload; cameraImagePath and incompleteProfileDialog carry state
 * between these steps. The mIsRequestData flag keeps onResume and unread callbacks from starting a
 * chat-list load while one is pending, and loadAds reads a server ad setting to set up a banner
 * and an interstitial shown when leaving.
 */
package com.norsatia.sportTeamApp.chat.chatlist.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.DataChangeEvent;
import com.ralberia.chatsdk.dao.BThread;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.AssociationSeasonBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GroupChatBean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.chat.chatlist.ChatListChangeEvent;
import com.norsatia.sportTeamApp.chat.chatlist.adapter.ChatListAdapter;
import com.norsatia.sportTeamApp.chat.chatlist.presenter.ChatListPresenter;
import com.norsatia.sportTeamApp.chat.newchat.view.NewChatActivity;
import com.norsatia.sportTeamApp.chat.newchat.view.NewSeasonChatActivity;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.login.model.OnUserListener;
import com.norsatia.sportTeamApp.login.model.UserListenerNotifier;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.menu.profile.UserProfileActivity;
import com.norsatia.sportTeamApp.util.ChatManager;
import com.norsatia.sportTeamApp.util.ChatUtil;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.ToastMaker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the MVP view the presenter drives and as a ChatManager unread listener. It registers
 * with ChatManager and the EventBus in onCreate and unregisters from both in onDestroy, so these
 * two methods must stay paired.
 */
public final class ChatListActivity extends MvpActivity<ChatListView, ChatListPresenter> implements ChatListView, ChatManager.OnUnreadValueChangeListener {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_save)
    ImageView mSaveTv;

    //New chat list
    @BindView(R.id.rlyt_header)
    RelativeLayout headerRlyt;
    @BindView(R.id.bt_team_chat)
    Button teamChatBtn;
    @BindView(R.id.bt_season_chat)
    Button seasonChatBtn;
    @BindView(R.id.team_swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.season_swipe_container)
    SwipeRefreshLayout mSeasonSwipeRefreshLayout;
    @BindView(R.id.lv_chat)
    RecyclerView mChatRecylerView;
    @BindView(R.id.lv_season_chat)
    RecyclerView mSeasonChatRecylerView;
    @BindView(R.id.season_empty_state_view)
    LinearLayout seasonEmptyState;
    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;



    /**
     * Built anew by each showIncompleteUserProfileModal call. The permission and upload paths call
     * dismiss on it, so they need the prompt to have been created before they run.
     */
    Dialog incompleteProfileDialog;
    /**
     * All four launchers are registered in onCreate. The gallery and camera launchers take an
     * Intent; the two permission launchers take a String array of permission names.
     */
    ActivityResultLauncher galleryLauncher;
    ActivityResultLauncher cameraLauncher;
    ActivityResultLauncher galleryPermissionLauncher;
    ActivityResultLauncher cameraPermissionLauncher;
    /**
     * Set by createImageFile just before the camera is launched, and read back in the
     * cameraLauncher callback to find the photo the camera wrote.
     */
    String cameraImagePath;
    /**
     * One request code serves both the new team chat screen and the new season chat screen;
     * onActivityResult only acts on crop results.
     */
    private final int CREATE_CHAT_GROUP = 0;
    // 0 = team chats tab, 1 = season chats tab
    int chatTabIndex = 0;
    /**
     * Request codes handed to ChatUtil when it opens a team chat activity or a group chat
     * activity.
     */
    private final int TEAM_CHAT = 1;
    private final int GROUP_CHAT = 2;
    private final int SEASON_CHAT = 3;
    /**
     * Created in onFirstResume with an empty list, so every path that calls refreshDatas on it
     * depends on that setup having run.
     */
    @NonNull
    private ChatListAdapter mAdapter;
    /**
     * Season-tab twin of mAdapter; it is refreshed only when the presenter delivers a non-null
     * season list.
     */
    @NonNull
    private ChatListAdapter mSeasonAdapter;
    //Ad mmob
    private InterstitialAd mInterstitialAd = null;
    /**
     * Set by loadAds from Global.showInterstitialAd. The back icon and the system back button both
     * check it before trying to show the interstitial.
     */
    private boolean showInterstitial = false;
    /**
     * Same value as the platform's Activity.RESULT_OK. It is compared with result codes from UCrop
     * and from the activity result launchers.
     */
    public static final int RESULT_OK = -1;

    /**
     * Read from the teamBean extra in onFirstResume. Its id, admin flag and owner flag feed
     * loading, the create icon and the red dots, so those paths must run after it is set.
     */
    private TeamBean mTeamBean;
    /**
     * True only after the presenter sends a non-null season list. It controls whether the tab
     * header is shown and whether onUnreadValueChange re-binds the season adapter.
     */
    boolean hasSeasonChats = false;
    /**
     * Set once an upload succeeds in this activity instance. After that,
     * shouldShowIncompleteUserProfileModal returns at once.
     */
    boolean profileImageSaved = false;
    /**
     * True while the photo prompt is up, because updateUI calls
     * shouldShowIncompleteUserProfileModal on every redraw and would otherwise open another copy.
     * The close, gallery, camera and upload paths clear it.
     */
    boolean profileModalShown = false;

    /**
     * Set before getChatList and cleared by showChatList or showMessage. onResume and
     * onUnreadValueChange start a load only while it is false; the swipe and event paths set it
     * and load regardless.
     */
    private boolean mIsRequestData = false;

    /**
     * Cached results from the presenter, so onUnreadValueChange can re-bind the adapters without a
     * new request. seasonChatList becomes null when a result has no season chats.
     */
    List teamChatList = new ArrayList<GroupChatBean>();
    List seasonChatList = new ArrayList<GroupChatBean>();

    /**
     * Makes an empty JPEG file for the camera to fill. Its path is kept in cameraImagePath so the
     * camera result callback can find it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String fileName = "photo_capture_";

        // createTempFile puts a unique random part between the prefix and the suffix, giving a
        // name such as photo_capture_ plus digits plus .jpg. Two captures therefore never
        // overwrite each other, and IOException is raised when the file cannot be created.
        File imageFile = File.createTempFile(
                fileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        cameraImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Opens the current user's own profile; the user id is read from shared preferences, not from
     * Global's user bean.
     */
    private void goToProfile() {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // CLEAR_TOP closes any activities above an existing profile screen in this task instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userId", SharedPreferencesUtil.getInstance().getString("user_id"));
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }


    /**
     * Receives the UCrop result, because cropImage starts UCrop from this activity. A successful
     * crop is uploaded, and UCrop.RESULT_ERROR is logged and shown to the user; any other result
     * with RESULT_OK and a different request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The 6709 request code is accepted alongside UCrop.REQUEST_CROP and takes the same
            // upload path.
            if (requestCode == UCrop.REQUEST_CROP || requestCode == 6709) {
                processCroppedImage();
            }
        }

        // This check is not tied to a request code, since UCrop.RESULT_ERROR is a result code of
        // its own. getError reads the Throwable that UCrop put in the result Intent.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.e(TAG, cropError.getMessage());
            this.showMessage(cropError.getMessage());
        }
    }

    /**
     * By this point UCrop has written the crop to UserIcon_<user id>.png in the cache image
     * directory, the same destination both launcher callbacks pass in. The existence check only
     * logs, and the upload runs whether or not the file is found.
     */
    private void processCroppedImage() {
        // Example: a user with id 42 gets UserIcon_42.png. Each new crop therefore replaces the
        // previous file for that user.
        String fileName = "UserIcon_" + Global.getInstance().getUserBean().getId() + ".png";
        // Create an image file name
        File imageFile = new File(Global.getInstance().getCacheImagePath(), fileName);
        String path = imageFile.getAbsolutePath();
        if(imageFile.exists()) {
            Log.i(TAG, path + " exit");
        }
        // The upload call receives only the user id and not this path or File.
        saveUserProfileImage();
    }

    /**
     * On API 23 and above the gallery opens only once storage permission (image access on API 33
     * and above) is granted; otherwise galleryPermissionLauncher asks first and its callback
     * continues the flow.
     */
    public void checkGalleryPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Chooses a single permission name so that the check and the request use the same
            // string. On API 34 only READ_MEDIA_IMAGES is checked; on API 28 only
            // WRITE_EXTERNAL_STORAGE.
            String galleryPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // When the permission is already granted, the gallery opens and the prompt closes at
            // once. Otherwise galleryPermissionLauncher's callback repeats these two steps after a
            // grant.
            if (checkSelfPermission(galleryPermission) == PackageManager.PERMISSION_GRANTED) {
                Log.i("permission", "granted");
                uploadUserImageFromGallery();
                incompleteProfileDialog.dismiss();
            } else {
                Log.e("permission", "not granted, ask permission");
                galleryPermissionLauncher.launch(new String[]{galleryPermission});
            }
        } else {
            Log.i("Build.VERSION.SDK_INT", "<23");
            uploadUserImageFromGallery();
            incompleteProfileDialog.dismiss();
        }
    }

    /**
     * Splits the work into three API bands. From API 33 it needs READ_MEDIA_IMAGES and CAMERA;
     * from 23 to 32 it needs both storage permissions and CAMERA; below 23 it opens the camera
     * directly.
     */
    public void checkCameraPermissions(){
        // From API 33 a granted check goes to openCamera with 302, and a denied one goes through
        // ActivityCompat.requestPermissions with request code 209 instead of
        // cameraPermissionLauncher, so that launcher's callback is not involved in this band.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                openCamera(302);
            } else {
                ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, 209);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 to 32 all three permissions must already be granted; if any one is
            // missing, all three are requested together through cameraPermissionLauncher.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                Log.i("permission", "granted");
                uploadUserImageFromCamera();
                incompleteProfileDialog.dismiss();
            } else {
                Log.e("permission", "not granted, ask permission");
                cameraPermissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        } else {
            Log.i("Build.VERSION.SDK_INT", "<23");
            uploadUserImageFromCamera();
            incompleteProfileDialog.dismiss();
        }
    }

    /**
     * Logs the analytics event first. Then, if some app handles image capture, it creates a temp
     * file and passes that file's FileProvider URI as EXTRA_OUTPUT, so the full-size photo is
     * written there; cameraLauncher's callback crops it. When no app resolves or the file cannot
     * be created, nothing is launched.
     */
    public void uploadUserImageFromCamera() {
        // Saving result the Firebase
        Bundle image_item = new Bundle();
        image_item.putString("type", "camera");
        image_item.putString("team_id", Global.getInstance().selectTeam);
        image_item.putString("player_id", Global.getInstance().getUserBean().getId());
        image_item.putString("source", "team_roster_page");
        image_item.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("upload_player_image_action", image_item);
        profileModalShown = false;

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed activity answers ACTION_IMAGE_CAPTURE.
        // Launching without this check would throw ActivityNotFoundException.
        if (imageCaptureIntent.resolveActivity(getPackageManager()) != null) {
            File photoToLocate = null;
            // Create the File where the photo should go
            try {
                photoToLocate = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e("openCamera", ex.toString());
            }

            // Continue only if the File was successfully created
            if (photoToLocate != null) {

                // The authority must match a FileProvider declared for this app, and its paths
                // must cover the external Pictures directory; otherwise getUriForFile throws
                // IllegalArgumentException. A content URI is used because other apps cannot be
                // given a file URI.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.norsatia.sportTeamApp",
                        photoToLocate);

                // With EXTRA_OUTPUT set, the camera app writes to the file and does not return a
                // thumbnail in the result Intent, which is why the callback reads cameraImagePath.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                cameraLauncher.launch(imageCaptureIntent);
            }
        }
    }

    /**
     * Same analytics event as the camera path but with type gallery. The picker hands the chosen
     * image's content URI back to galleryLauncher's callback in the result Intent's data.
     */
    public void uploadUserImageFromGallery() {
        // Saving result the Firebase
        Bundle image_item = new Bundle();
        image_item.putString("type", "gallery");
        image_item.putString("team_id", Global.getInstance().selectTeam);
        image_item.putString("player_id", Global.getInstance().getUserBean().getId());
        image_item.putString("source", "team_roster_page");
        image_item.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("upload_player_image_action", image_item);
        profileModalShown = false;

        // ACTION_PICK on the external images collection limits the picker to images stored on the
        // device.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(intent);
    }

    /**
     * Records a dismissal in the user_image_request preference map, which
     * shouldShowIncompleteUserProfileModal reads back. Values are stored as strings, so counts and
     * times go through parseInt and String.valueOf. Example: a stored dismiss_count of "1" becomes
     * "2", and last_notified becomes the current time.
     */
    public void closeRequestImageModal() {
        // Saving result the Firebase
        Bundle image_item = new Bundle();
        image_item.putString("type", "remind_me_later");
        image_item.putString("team_id", Global.getInstance().selectTeam);
        image_item.putString("source", "group_chat_page");
        image_item.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("upload_user_image_action", image_item);

        Map<String, Object> userImageRequestMap = SharedPreferencesUtil.getInstance().getMap("user_image_request");
        // Unix time in seconds cast to int; shouldShowIncompleteUserProfileModal uses the same
        // unit and cast, so its time differences line up with what is stored here.
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);

        // An empty map means no record has been made yet. It is seeded with dismiss_count "0"
        // rather than "1", so a first-ever dismissal leaves the count at 0.
        if (userImageRequestMap.size() > 0 ) {
            int dismissCount = Integer.parseInt((String) userImageRequestMap.get("dismiss_count")) + 1;
            userImageRequestMap.put("last_notified", String.valueOf(currentTimestamp));
            userImageRequestMap.put("dismiss_count", String.valueOf(dismissCount));
            SharedPreferencesUtil.getInstance().putMap("user_image_request", userImageRequestMap);
        } else {
            userImageRequestMap.put("last_notified", String.valueOf(currentTimestamp));
            userImageRequestMap.put("dismiss_count", "0");
            SharedPreferencesUtil.getInstance().putMap("user_image_request", userImageRequestMap);
        }
        profileModalShown = false;
    }

    /**
     * Builds a new dialog on each call. setCancelable(false) stops the back key and outside taps
     * from closing it, so only its buttons do. The close button, close icon and remind-later
     * button record a dismissal; gallery and camera start the permission checks; profile opens the
     * profile screen.
     */
    public void showIncompleteUserProfileModal() {
        // Saving impression to the Firebase.
        Bundle image_item = new Bundle();
        image_item.putString("type", "upload_user_photo_modal_opened");
        image_item.putString("team_id", Global.getInstance().selectTeam);
        image_item.putString("source", "group_chat_page");
        image_item.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("upload_user_photo_modal_opened", image_item);

        Bean userBean = Global.getInstance().getUserBean();

        // The dialog is sized and styled by the incomplete_user_profile_modal layout; every view
        // looked up below comes from that layout.
        incompleteProfileDialog = new Dialog(this);
        incompleteProfileDialog.setContentView(R.layout.incomplete_user_profile_modal);
        incompleteProfileDialog.setCancelable(false);
        incompleteProfileDialog.setTitle("");
        // A transparent window background removes the default dialog frame, so only the layout's
        // own background is drawn.
        incompleteProfileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView closeButton = incompleteProfileDialog.findViewById(R.id.iv_close);
        Button closeIconButton = incompleteProfileDialog.findViewById(R.id.btn_close);
        TextView remindLaterButton = incompleteProfileDialog.findViewById(R.id.remind_later_button);
        TextView galleryButton = incompleteProfileDialog.findViewById(R.id.gallery_button);
        TextView cameraButton = incompleteProfileDialog.findViewById(R.id.camera_button);
        TextView profileButton = incompleteProfileDialog.findViewById(R.id.profile_button);
        TextView userNamePromt = incompleteProfileDialog.findViewById(R.id.tv_user_name);
        ImageView userImage = incompleteProfileDialog.findViewById(R.id.user_image_iv);

        // Picasso loads the user's current image asynchronously, so the dialog can appear before
        // the picture is filled in.
        Picasso.get().load(userBean.getImageUrl()).into(userImage);
        userNamePromt.setText(userBean.getName());

        // if button is clicked, close the custom dialog
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRequestImageModal();
                incompleteProfileDialog.dismiss();
            }
        });

        closeIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRequestImageModal();
                incompleteProfileDialog.dismiss();
            }
        });

        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRequestImageModal();
                incompleteProfileDialog.dismiss();
            }
        });
        // The remind-later button keeps its listener, but the button is hidden, so on this screen
        // the prompt is closed through the close button or the close icon.
        remindLaterButton.setVisibility(View.GONE);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkGalleryPermissions may already have dismissed the dialog; calling dismiss
                // on a dialog that is already dismissed does nothing.
                checkGalleryPermissions();
                incompleteProfileDialog.dismiss();
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermissions();
                incompleteProfileDialog.dismiss();
            }
        });

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile();
                incompleteProfileDialog.dismiss();
            }
        });

        // Set before show so that a later updateUI, which runs after every data load, does not
        // open a second prompt over this one.
        profileModalShown = true;
        incompleteProfileDialog.show();

    }

    /**
     * Only users whose avatar is an initials icon are prompted. With no stored record, it seeds
     * the record and shows the prompt at once; with a record, it shows the prompt only when both
     * the time condition and the count condition below hold.
     */
    public void shouldShowIncompleteUserProfileModal() {
        // These early exits matter because updateUI calls this method on every redraw. Without
        // them the prompt would reappear after a saved upload or stack while one is already open.
        if (profileImageSaved == true || profileModalShown == true ) {
            return;
        }

        UserBean userBean = Global.getInstance().getUserBean();

        if (userBean == null) {
            return;
        }

        Map<String, Object> userImageRequestMap = SharedPreferencesUtil.getInstance().getMap("user_image_request");
        int currentTimestamp = (int) (System.currentTimeMillis() / 1000);
        boolean showModalCondition;

        // A user with a real photo never changes the stored record, so the prompt stays off for
        // them.
        if (userBean.isInitialsIcon()) {
            if (userImageRequestMap.size() > 0) {
                int displayCount = Integer.parseInt((String)userImageRequestMap.get("dismiss_count"));
                // Seconds elapsed since the prompt was last shown or dismissed. Both values are
                // Unix seconds written by this class.
                int lastNotified = currentTimestamp - Integer.parseInt((String)userImageRequestMap.get("last_notified"));

                // 604800 seconds is seven days. Example: last_notified 1000000, now 1700000 and
                // dismiss_count 3 give 700000 > 604800 and 3 < 4, so the prompt shows; with
                // dismiss_count 4 it never shows again. last_notified is moved to now before
                // showing, so the next prompt waits another week.
                showModalCondition = (lastNotified > 604800 && displayCount < 4);
                if (showModalCondition == true) {
                    userImageRequestMap.put("last_notified", String.valueOf(currentTimestamp));
                    SharedPreferencesUtil.getInstance().putMap("user_image_request", userImageRequestMap);
                    showIncompleteUserProfileModal();
                }
            } else {
                userImageRequestMap.put("last_notified", String.valueOf(currentTimestamp));
                userImageRequestMap.put("dismiss_count", "0");
                SharedPreferencesUtil.getInstance().putMap("user_image_request", userImageRequestMap);
                showIncompleteUserProfileModal();
            }
        }
    }

    /**
     * Shows a loading dialog and starts the upload for the current user's id. Every callback is
     * forwarded to UserListenerNotifier, but only onSaveSuccess sets profileImageSaved and closes
     * the loading dialog.
     */
    protected void saveUserProfileImage() {
        showWaitDialog(getString(R.string.common_loading), true, 1);
        UserModelImpl mUserModel = new UserModelImpl();
        Bean userBean = Global.getInstance().getUserBean();

        profileModalShown = false;
        // The listener is an anonymous class, so inside it this refers to the OnUserListener and
        // not to the activity.
        mUserModel.saveProfileImage(userBean.getId(), new OnUserListener(){
            @Override
            public void onSaveSuccess() {
                // UserListenerNotifier receives the listener itself, which lets it pass the result
                // on to whatever else it notifies.
                UserListenerNotifier.notifySaveSuccess(this);
                // From here on, shouldShowIncompleteUserProfileModal returns at once for the rest
                // of this activity instance.
                profileImageSaved = true;
                dismissDialog();
            }

            @Override
            public void onSuccess(UserBean thisUserBean) {
                UserListenerNotifier.notifyUserSuccess(this, thisUserBean);
            }
            @Override
            public void onSuccess() {
                UserListenerNotifier.notifySuccess(this);
            }
            @Override
            public void onFailure(String errorMessage) {
                UserListenerNotifier.notifyFailure(this, errorMessage);
            }
            @Override
            public void onFailureException(String exception) {
                UserListenerNotifier.notifyFailureException(this, exception);
            }
            @Override
            public void onGetPartnerSuccess(PartnerBean thisPartnerBean){
                UserListenerNotifier.notifyPartnerSuccess(this, thisPartnerBean);
            }

            @Override
            public void onSignInFailure(String errorMessage) {
                UserListenerNotifier.notifySignInFailure(this, errorMessage);
            }
        });
    }

    /**
     * Handles the two tab buttons, the back icon and the create icon (tv_save). A tab switch bolds
     * and underlines the chosen button, resets the other, stores the tab in chatTabIndex and
     * redraws through setVisibleView.
     */
    @OnClick({R.id.bt_team_chat, R.id.bt_season_chat, R.id.iv_back, R.id.tv_save})
    @UiThread
    public void onClick(View view){
        hideSoftKeyboard();
        switch (view.getId()){
            default:
                break;
            case R.id.iv_back:
                // goBack runs in both branches. showInterstitialAd shows nothing unless an ad has
                // loaded and Global.shouldShowInterstitial returns true.
                if (showInterstitial != false) {
                    showInterstitialAd();
                    goBack();
                } else {
                    goBack();
                }
                break;
            case R.id.bt_team_chat:
                teamChatBtn.setTypeface(Typeface.DEFAULT_BOLD);
                teamChatBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                seasonChatBtn.setTypeface(Typeface.DEFAULT);
                seasonChatBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                chatTabIndex = 0;
                setVisibleView();
                break;
            case R.id.bt_season_chat:
                teamChatBtn.setTypeface(Typeface.DEFAULT);
                teamChatBtn.setBackgroundResource(R.drawable.button_bottom_border_clear);
                seasonChatBtn.setTypeface(Typeface.DEFAULT_BOLD);
                seasonChatBtn.setBackgroundResource(R.drawable.button_bottom_border_blue);
                chatTabIndex = 1;
                setVisibleView();
                break;
            case R.id.tv_save:
                // The create icon opens the new-chat screen for the active tab. On tab 1,
                // createSeasonGroupChat refuses users who are not admins or owners.
                switch (chatTabIndex){
                    default:
                        break;
                    case 0:
                        createTeamGroupChat();
                        break;
                    case 1:
                        createSeasonGroupChat();
                        break;
                }
                break;
        }
    }


    /**
     * Public entry point that the tab buttons use to redraw; all of the work is done in updateUI.
     */
    public void setVisibleView(){
        updateUI();
    }

    /**
     * Applies chatTabIndex to the views, then draws the unread dots, may show the photo prompt,
     * and closes any wait dialog. Tab 0 always shows the team list and the create icon; tab 1
     * shows either the season list or the empty state.
     */
    private void updateUI(){
        switch (chatTabIndex){
            default:
                break;
            case 0:
                mSaveTv.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                seasonEmptyState.setVisibility(View.GONE);
                mSeasonSwipeRefreshLayout.setVisibility(View.GONE);
                break;
            case 1:
                // The create icon on the season tab is only for team admins or owners. INVISIBLE
                // keeps its space in the header, so the title does not shift between tabs.
                if (mTeamBean.isTeamAdmin() || mTeamBean.getTeamOwner()){
                    mSaveTv.setVisibility(View.VISIBLE);
                } else {
                    mSaveTv.setVisibility(View.INVISIBLE);
                }

                mSwipeRefreshLayout.setVisibility(View.GONE);
                // An empty season list is replaced by the animated empty state, which
                // setEmptyState rebuilds each time this branch runs.
                if (seasonChatList.isEmpty()) {
                    seasonEmptyState.setVisibility(View.VISIBLE);
                    mSeasonSwipeRefreshLayout.setVisibility(View.GONE);
                    setEmptyState();
                } else {
                    seasonEmptyState.setVisibility(View.GONE);
                    mSeasonSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

        /** Chat tabs for Teams and Associations **/
        boolean unreadGroupChat = ChatManager.getInstance().getUnreadGroupChatMessage(mTeamBean.getId());
        boolean unreadTeamChat = ChatManager.getInstance().getUnreadTeamChatMessage(mTeamBean.getId());
        boolean unreadSeasonChat = false;
        // The tab header and its dots appear only when the team has season chats. The team tab
        // gets a red dot if ChatManager reports unread team or group messages for this team; the
        // season tab gets one if any season has unread messages for this team's user.
        if (hasSeasonChats) {
            headerRlyt.setVisibility(View.VISIBLE);
            if (mTeamBean.getAssociationSeasons() != null  && mTeamBean.getAssociationSeasons().size() > 0) {
                // The loop stops at the first season with unread messages. Example: for seasons A,
                // B and C with unread messages only in B, it checks A, then B, and breaks without
                // checking C.
                for (int i = 0; i < mTeamBean.getAssociationSeasons().size(); i++){
                    AssociationSeasonBean associationSeasonBean = (AssociationSeasonBean) mTeamBean.getAssociationSeasons().get(i);
                    unreadSeasonChat = ChatManager.getInstance().getUnreadGroupChatMessageBySeason(associationSeasonBean.getId(), mTeamBean.getTeamUserBean().getId());
                    if (unreadSeasonChat) {
                        break;
                    }
                }
            }
            if (unreadSeasonChat) {
                Drawable chatImg = getDrawable(R.drawable.red_dot);
                seasonChatBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, chatImg, null);
            } else {
                seasonChatBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (unreadGroupChat || unreadTeamChat) {
                Drawable chatImg = getDrawable(R.drawable.red_dot);
                teamChatBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, chatImg, null);
            } else {
                teamChatBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            headerRlyt.setVisibility(View.GONE);
        }
        // Runs on every redraw; the guards inside that method keep the prompt from being repeated.
        shouldShowIncompleteUserProfileModal();
        // Closes the wait dialog opened by the action that led here, such as the first load,
        // refreshData or opening a chat.
        dismissDialog();
    }

    /**
     * Fills the shared empty-state views for season chats. Both Lottie animations are loaded from
     * bundled asset files and played, the texts are set, the card button starts season chat
     * creation, and the refresh link reloads the data. setOnClickListener replaces any earlier
     * listener, so calling this on each redraw does not stack handlers.
     */
    public void setEmptyState() {
        LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.lottie_backgroup);
        animationView.setAnimation("challenges_background.json");
        LottieAnimationView iconAnimationView = (LottieAnimationView) findViewById(R.id.lottie_icon);
        iconAnimationView.setAnimation("challenges_icon.json");

        TextView emptyStateTitle = (TextView) findViewById(R.id.empty_state_title);
        TextView emptyStateMessage = (TextView) findViewById(R.id.empty_state_message);
        TextView emptyStateButtonText = (TextView) findViewById(R.id.empty_state_button_text);

        CardView emptyStateButton = (CardView) findViewById(R.id.empty_state_button);
        TextView refreshTextView = (TextView) findViewById(R.id.empty_state_refresh);

        emptyStateTitle.setText(R.string.season_chat_empty_state_title);
        emptyStateMessage.setText(R.string.season_chat_empty_state_message);
        emptyStateButtonText.setText(R.string.season_chat_empty_state_button);

        // This button calls createSeasonGroupChat directly, so that method's own admin or owner
        // check is what stops other members here.
        emptyStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSeasonGroupChat();
            }
        });

        // The reload goes through refreshData, and updateUI closes the wait dialog once
        // showChatList delivers the result.
        refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog(getString(R.string.common_loading), true, 1);
                refreshData();
            }
        });
        // playAnimation restarts both animations each time the empty state is drawn again.
        animationView.playAnimation();
        iconAnimationView.playAnimation();
    }

    /**
     * Any member may start a team chat. The team bean goes to NewChatActivity as an extra, and the
     * new chat comes back through the reload paths, not through onActivityResult.
     */
    public void createTeamGroupChat(){
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("teamBean", mTeamBean);
        startActivityForResult(intent, CREATE_CHAT_GROUP);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
    }

    /**
     * The role check is repeated here because the empty-state button reaches this method without
     * going through updateUI's hiding of the create icon.
     */
    public void createSeasonGroupChat(){
        if (!mTeamBean.isTeamAdmin() && !mTeamBean.getTeamOwner()) {
            showMessage(getString(R.string.season_chat_team_admin_only_warning));
        } else {
            Intent intent = new Intent(this, NewSeasonChatActivity.class);
            intent.putExtra("teamBean", mTeamBean);
            startActivityForResult(intent, CREATE_CHAT_GROUP);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
        }
    }


    /**
     * Presenter-driven toggles for the create icon. The next updateUI sets the icon again
     * according to the tab and the user's role.
     */
    @Override
    public void hideCreateChat(){
        mSaveTv.setVisibility(View.GONE);
    }
    @Override
    public void showCreateChat(){
        mSaveTv.setVisibility(View.VISIBLE);
    }
    /**
     * The presenter is given this activity as its view, and it calls back through the ChatListView
     * methods below.
     */
    @Override
    public ChatListPresenter createPresenter() {
        return new ChatListPresenter(this);
    }
    @Override
    protected final int getLayoutId() {
        return R.layout.activity_chat_list;
    }
    /**
     * Does the screen setup. It reads the team from the intent, sets up both lists with one-column
     * spacing and click routing, starts the first chat and player loads, logs analytics and the
     * Intercom event, updates the chat badge and loads ads. The header, season list and empty
     * state start hidden until showChatList reports season chats.
     */
    @Override
    protected final void onFirstResume() {
        // Every later use of mTeamBean depends on this read. A missing teamBean extra leaves it
        // null, and the getId call a few lines below would then throw.
        mTeamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        //set recyler view group by context type
        mTitleTv.setText(R.string.common_chat);
        seasonEmptyState.setVisibility(View.GONE);
        headerRlyt.setVisibility(View.GONE);
        mSeasonSwipeRefreshLayout.setVisibility(View.GONE);
        LinearLayoutManager teamChatLayoutManager = new LinearLayoutManager(this);
        mChatRecylerView.setLayoutManager(teamChatLayoutManager);

        LinearLayoutManager seasonChatLayoutManager = new LinearLayoutManager(this);
        mSeasonChatRecylerView.setLayoutManager(seasonChatLayoutManager);

        // One dp converted to pixels, used as the gap in a one-column grid so that rows are
        // separated by a thin line of space.
        int mItemOffset = DisplayUtil.dip2px(this, 1);
        mChatRecylerView.addItemDecoration(new GridSpacingItemDecoration(1,mItemOffset,false));
        mSeasonChatRecylerView.addItemDecoration(new GridSpacingItemDecoration(1,mItemOffset,false));

        // Both adapters start with empty lists and the same row layout; showChatList fills them
        // later.
        mAdapter = new ChatListAdapter(new ArrayList<>(),this, R.layout.chat_list_item);
        mChatRecylerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener(){
            @UiThread
            @Override
            public final void onItemClick(@NonNull View itemView, int position){
                // The team list and the season list report taps through separate presenter
                // methods, so each position indexes its own list.
                getPresenter().onItemClick(position);
            }
        });

        mSeasonAdapter = new ChatListAdapter(new ArrayList<>(),this, R.layout.chat_list_item);
        mSeasonChatRecylerView.setAdapter(mSeasonAdapter);
        mSeasonAdapter.setOnItemClickListener(new OnItemClickListener(){
            @UiThread
            @Override
            public final void onItemClick(@NonNull View itemView, int position){
                getPresenter().onSeasonItemClick(position);
            }
        });


        // The first load runs only if no load is already marked as pending, and it shows a wait
        // dialog that updateUI closes.
        if (!mIsRequestData){
            mIsRequestData = true;
            showWaitDialog(getString(R.string.common_loading), true, 1);
            getPresenter().getChatList(mTeamBean.getId(), false, true, true);
        }

        // Both swipe containers trigger the same reload of team and season chats.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so that onUnreadValueChange does not start a
                // duplicate request. The spinner is stopped at once rather than when the data
                // arrives.
                mIsRequestData = true;
                getPresenter().getChatList(mTeamBean.getId(), false, true, true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mSeasonSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRequestData = true;
                getPresenter().getChatList(mTeamBean.getId(), false, true, true);
                mSeasonSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The player list is requested together with the chats, outside the mIsRequestData guard.
        getPresenter().getPlayerList(mTeamBean.getId(),true, true);
        HashMap<String, String> intercomMap = new HashMap<>();
        intercomMap.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewChatPage", intercomMap);

        NotificationUtil notificationUtil = new NotificationUtil();
        notificationUtil.updateNotificationBadgeCount(mTeamBean.getId(), "chat_notifications");

        loadAds();

        Bundle image_item = new Bundle();
        image_item.putString("type", "ViewChatListPage");
        image_item.putString("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
        firebaseAnalytics.logEvent("ViewChatListPage", image_item);

        // Long-pressing the title shows a toast with Global's count of active chat subscriptions.
        mTitleTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastMaker.showShortToast(Integer.toString(Global.getInstance().activeChatSubscriptions) + " Active Chat Subscriptions");
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    /**
     * Reads the chat_list ad setting. When it is null, the banner is hidden and the method returns
     * before any ad, interstitial included, is set up. Each ad type picks a source, ad_mob by
     * default or ad_manager, and a unit id. Example: banner_ad "1", banner_ad_source "ad_manager",
     * no banner_ad_manager_unit_id and banner_ad_unit_id "X" give an AdMob AdView with unit X.
     */
    public void loadAds() {
        JSONObject chatListSettings = Global.getInstance().getAdSetting("chat_list");
        String bannerAdSource = "ad_mob";
        String interstitialAdSource = "ad_mob";

        Boolean bannerAd = false;
        String bannerAdUnitId = Conf.AdUnitId;
        String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000000";

        if (chatListSettings == null) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }

        AdManagerAdRequest.Builder bannerRequestBuilder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder interstitialRequestBuilder = new AdManagerAdRequest.Builder();
        try {
            if (chatListSettings.has("banner_ad")) {
                // Only the string "1" enables the banner. Any other value, or a missing key,
                // leaves bannerAd false.
                bannerAd = chatListSettings.getString("banner_ad").equalsIgnoreCase("1") ? true : false;
            }
            // An empty source string counts as unset, so the ad_mob default stays.
            if (chatListSettings.has("banner_ad_source") && !chatListSettings.getString("banner_ad_source").isEmpty()) {
                bannerAdSource = chatListSettings.getString("banner_ad_source");
            }
            if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                if (chatListSettings.has("banner_ad_manager_unit_id") && !chatListSettings.getString("banner_ad_manager_unit_id").isEmpty()) {
                    // With ad_manager chosen, the unit id is taken from the Ad Manager key. If
                    // that key is empty or missing, the source switches back to ad_mob so that the
                    // request type matches the unit id.
                    bannerAdUnitId = chatListSettings.getString("banner_ad_manager_unit_id");
                } else {
                    // Without an Ad Manager unit id the banner falls back to AdMob
                    bannerAdSource = "ad_mob";
                    if (chatListSettings.has("banner_ad_unit_id") && !chatListSettings.getString("banner_ad_unit_id").isEmpty()) {
                        bannerAdUnitId = chatListSettings.getString("banner_ad_unit_id");
                    }
                }
            } else {
                if (chatListSettings.has("banner_ad_unit_id") && !chatListSettings.getString("banner_ad_unit_id").isEmpty()) {
                    bannerAdUnitId = chatListSettings.getString("banner_ad_unit_id");
                }
            }
            // The interstitial source and unit id are resolved the same way as the banner's, using
            // the interstitial keys.
            if (chatListSettings.has("interstitial_ad_source") && !chatListSettings.getString("interstitial_ad_source").isEmpty()) {
                interstitialAdSource = chatListSettings.getString("interstitial_ad_source");
            }
            if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                if (chatListSettings.has("interstitial_ad_manager_unit_id") && !chatListSettings.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    interstitialAdUnitId = chatListSettings.getString("interstitial_ad_manager_unit_id");
                } else {
                    // Without an Ad Manager unit id the interstitial falls back to AdMob
                    interstitialAdSource = "ad_mob";
                    if (chatListSettings.has("interstitial_ad_unit_id") && !chatListSettings.getString("interstitial_ad_unit_id").isEmpty()) {
                        interstitialAdUnitId = chatListSettings.getString("interstitial_ad_unit_id");
                    }
                }
            } else {
                if (chatListSettings.has("interstitial_ad_unit_id") && !chatListSettings.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitialAdUnitId = chatListSettings.getString("interstitial_ad_unit_id");
                }
            }


        } catch (JSONException ignore) {
            // Values parsed before the error are kept. The bannerAd check below sets the final
            // visibility either way.
            mBannerLayout.setVisibility(View.GONE);
        }

        if (bannerAd == false) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            // Removes the banner from any earlier loadAds call, so calling it again does not stack
            // ads in the container.
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);

            // Global chooses the banner size for this activity, and it is applied to either kind
            // of view below.
            AdSize adSize = Global.getInstance().getAdSize(this);

            AdRequest request = null;
            BaseAdView adView = null;

            // Banner Ad
            if (bannerAdSource.equalsIgnoreCase("ad_manager")) {
                // Only the Ad Manager banner sends the user's advertising metadata as custom
                // targeting. A value with a comma becomes a list, so "a,b" is sent as [a, b] while
                // "a" stays a single value; the AdMob path sends a plain request.
                if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                    Map<String, String> metadata = Global.getInstance().getUserAdvertisingMetadata();
                    for (String key : metadata.keySet()) {
                        String value = metadata.get(key);
                        if (value.indexOf(",") != -1) {
                            List<String> customTargetingList = Arrays.asList(value.split(","));
                            bannerRequestBuilder.addCustomTargeting(key, customTargetingList);
                        } else {
                            bannerRequestBuilder.addCustomTargeting(key, Objects.requireNonNull(metadata.get(key)));
                        }
                    }
                }
                // AdManagerAdView and AdView both extend BaseAdView, so the size, unit id, layout
                // and listener code below works for either.
                adView = new AdManagerAdView(this);
                request = bannerRequestBuilder.build();
            } else {
                adView = new AdView(this);
                request = new AdRequest.Builder().build();
            }

            // The size and unit id must be set before loadAd; the Mobile Ads SDK rejects a load on
            // a banner without them.
            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerAdUnitId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(layoutParams);
            mBannerLayout.addView(adView);
            // A final copy of the view so the listener can hide this particular banner when
            // loading fails.
            BaseAdView finalAdView = adView;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Only the failed banner view is hidden, while mBannerLayout stays visible.
                    finalAdView.setVisibility(View.GONE);
                }
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    super.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }
            });
            // The load is asynchronous. Its outcome arrives in the listener above, and only a
            // failure changes what is on screen.
            adView.loadAd(request);
        }

        // Interstitial Ad
        showInterstitial = Global.getInstance().showInterstitialAd(chatListSettings);
        // Global decides this from the same settings object, independently of whether the banner
        // is on.
        if (showInterstitial == true) {
            if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                Map<String, String> metadata = Global.getInstance().getUserAdvertisingMetadata();
                for (String key : metadata.keySet()) {
                    String value = metadata.get(key);
                    if (value.indexOf(",") != -1) {
                        List<String> customTargetingList = Arrays.asList(value.split(","));
                        interstitialRequestBuilder.addCustomTargeting(key, customTargetingList);
                    } else {
                        interstitialRequestBuilder.addCustomTargeting(key, Objects.requireNonNull(metadata.get(key)));
                    }
                }
            }

            // Both sources use this Ad Manager request with targeting; the two branches differ
            // only in whether the callbacks call super.
            AdManagerAdRequest request2 = interstitialRequestBuilder.build();
            if (interstitialAdSource.equalsIgnoreCase("ad_manager")) {
                InterstitialAd.load(this, interstitialAdUnitId, request2,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                super.onAdFailedToLoad(loadAdError);
                                android.util.Log.i(TAG, loadAdError.getMessage());
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // The loaded ad is kept until showInterstitialAd uses it. A failed
                                // load leaves it null, so showing is skipped.
                                mInterstitialAd = interstitialAd;
                                android.util.Log.i(TAG, "onAdLoaded");
                            }
                        });
            } else {
                InterstitialAd.load(this, interstitialAdUnitId, request2,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                android.util.Log.i(TAG, loadAdError.getMessage());
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                android.util.Log.i(TAG, "onAdLoaded");
                            }
                        });
            }
        }
    }

    /**
     * Registers with the EventBus and ChatManager and creates the four result launchers. The
     * launchers have to be created here, because registerForActivityResult throws if it is called
     * once the activity has reached STARTED.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering makes onChatListChanged and threadMessageUpdate receive events, and
        // onDestroy must undo this.
        EventBus.getDefault().register(this);
        ChatManager.getInstance().addUnreadValueChangeListener(this);
        // Gallery result: a picked image's content URI is cropped into the fixed cache file. A
        // cancelled pick or a result without data does nothing.
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // There are no request codes
                            Intent data = result.getData();
                            if (data != null) {
                                Uri sourceUri = data.getData();
                                String fileName = "UserIcon_" + Global.getInstance().getUserBean().getId() + ".png";
                                // Create an image file name
                                File imageFile = new File(Global.getInstance().getCacheImagePath(), fileName);
                                // Uri.fromFile always gives a file URI, so in practice only a
                                // missing sourceUri can stop the crop.
                                Uri destinationUri = Uri.fromFile(imageFile);
                                Log.e("test", "testing");
                                if (sourceUri != null && destinationUri != null) {
                                    cropImage(sourceUri, destinationUri);
                                }
                            }
                        }
                    }
                }
        );

        // Camera result: the photo is already in the file that createImageFile made, so the result
        // Intent's data is not used and the file's URI goes to UCrop.
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // There are no request codes
                            Intent data = result.getData();
                            // cameraImagePath was set in createImageFile just before launch, which
                            // is why the temp file must be created before cameraLauncher runs.
                            File imgFile = new File(cameraImagePath);
                            Uri sourceUri = Uri.fromFile(imgFile);

                            String fileName = "UserIcon_" + Global.getInstance().getUserBean().getId() + ".png";
                            // Create an image file name
                            File imageFile = new File(Global.getInstance().getCacheImagePath(), fileName);
                            Uri destinationUri = Uri.fromFile(imageFile);

                            if (sourceUri != null && destinationUri != null) {
                                cropImage(sourceUri, destinationUri);
                            }
                        }
                    }
                }
        );

        // Gallery permission result: the gallery opens only when the single requested permission
        // came back granted.
        galleryPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        Log.e("activityResultLauncher", result.toString());
                        Boolean isAllRequestedPermissionsGranted = true;
                        // ANDs every entry in the result map, so one denied permission stops the
                        // flow. An empty map leaves the flag true.
                        for (Boolean permissionIsGranted : result.values()) {
                            isAllRequestedPermissionsGranted = isAllRequestedPermissionsGranted && permissionIsGranted;
                        }
                        if (isAllRequestedPermissionsGranted) {
                            uploadUserImageFromGallery();
                            incompleteProfileDialog.dismiss();
                        }
                    }
                }
        );

        // Camera permission result for API 23 to 32: all three permissions have to come back
        // granted before the camera flow restarts.
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        Log.e("activityResultLauncher", result.toString());
                        Boolean isAllRequestedPermissionsGranted = true;
                        // Same AND fold as the gallery callback. For example, storage granted but
                        // CAMERA denied gives false, and the camera is not opened.
                        for (Boolean permissionIsGranted : result.values()) {
                            isAllRequestedPermissionsGranted = isAllRequestedPermissionsGranted && permissionIsGranted;
                        }
                        if (isAllRequestedPermissionsGranted) {
                            uploadUserImageFromCamera();
                            incompleteProfileDialog.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * Starts UCrop for a square crop at most 800 by 800 pixels. start(this) makes UCrop answer
     * with UCrop.REQUEST_CROP in onActivityResult, where processCroppedImage uploads the file.
     */
    private void cropImage(Uri sourceUri, Uri destinationUri) {
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1) // set ratio to square
                .withMaxResultSize(800, 800) // optional: limit the max result size
                .start(this);
    }

    /**
     * Both listeners are removed before super. Otherwise the EventBus and ChatManager would keep
     * calling into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ChatManager.getInstance().removeUnreadValueChangeListener(this);
        super.onDestroy();
    }

    /**
     * Reloads on each return to the screen unless a load is pending. It passes true first and
     * false last, the reverse of the refresh calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsRequestData) {
            mIsRequestData = true;
            getPresenter().getChatList(mTeamBean.getId(), true, true, false);
        }
    }

    /**
     * Tries the interstitial and then finishes either way. If no ad is ready, the back press
     * simply closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (showInterstitial != false) {
            showInterstitialAd();
        }
        super.onBackPressed();
    }

    /**
     * Reload used by the empty state's refresh link. The wait dialog closes in updateUI once
     * showChatList runs.
     */
    public void refreshData() {
        showWaitDialog(getString(R.string.common_loading), true, 1);
        getPresenter().getChatList(mTeamBean.getId(),false, true, true);
    }

    /**
     * Delivered on the main thread. It reloads the lists, asks ChatManager for its chats, and
     * opens the event's chat at once when the event carries one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onChatListChanged(@NonNull ChatListChangeEvent event){
        mIsRequestData = true;
        dismissDialog();
        getPresenter().getChatList(mTeamBean.getId(),false, true, true);
        // ChatManager is refreshed as well, so the unread data behind the red dots follows the
        // changed chat list.
        ChatManager.getInstance().getChats();
        if (event.getGroupChatBean() != null){
            openChat(event.getGroupChatBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void threadMessageUpdate(DataChangeEvent event) {

    }
    /**
     * Used for presenter errors as well as local warnings. Clearing the flag lets onResume or an
     * unread change start a new load after a failed one.
     */
    @UiThread
    @Override
    public final void showMessage(@Nonnull String message){
        mIsRequestData = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)},
                true, true, null);
    }
    /**
     * A null season list means the team has no season chats: the header is hidden and the view is
     * forced back to the team tab. A non-null list, even an empty one, shows the header so that
     * the season tab can show its empty state.
     */
    @UiThread
    @Override
    public void showChatList(@NonNull List<GroupChatBean> groupChatBeanList, List<GroupChatBean> seasonChatBeanList){
        teamChatList = groupChatBeanList;
        seasonChatList = seasonChatBeanList;
        mAdapter.refreshDatas(groupChatBeanList);
        mIsRequestData = false;
        // Forcing chatTabIndex to 0 comes before updateUI, so the redraw never takes the season
        // branch without a season list.
        if (seasonChatBeanList == null) {
            hasSeasonChats = false;
            chatTabIndex = 0;
            updateUI();
        } else {
            hasSeasonChats = true;
            mSeasonAdapter.refreshDatas(seasonChatBeanList);
            updateUI();
        }
    }
    /**
     * Team-only result: season data and the tab header are cleared and the team list is redrawn.
     */
    @UiThread
    @Override
    public void showChatList(@NonNull List<GroupChatBean> groupChatBeanList){
        mIsRequestData = false;
        teamChatList = groupChatBeanList;
        seasonChatList = null;
        hasSeasonChats = false;
        mAdapter.refreshDatas(groupChatBeanList);
        updateUI();
    }
    /**
     * Both kinds of chat first run ChatUtil.checkFirebaseLogin on an io thread and open the chat
     * on the main thread in onComplete. onNext results and errors are ignored, so only completion
     * leads to a chat.
     */
    @UiThread
    @Override
    public void openChat(@NonNull GroupChatBean groupChatBean){
        // A team chat opens only when the team has chat enabled; otherwise the tap does nothing
        // and no wait dialog appears.
        if (groupChatBean.isTeamChat()) {
            if (mTeamBean.isChatEnabled()) {
                showWaitDialog(getString(R.string.common_loading), true, 1);
                // observeOn the main thread lets onComplete start the team chat lookup from the UI
                // thread.
                ChatUtil.checkFirebaseLogin().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onNext(String result) {
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                            @Override
                            public void onComplete() {
                                openTeamChat(groupChatBean);
                            }
                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        });
            }
        } else {
            showWaitDialog(getString(R.string.common_loading), true, 1);
            ChatUtil.checkFirebaseLogin().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onNext(String result) {
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onComplete() {
                            // Open the group chat
                            openGroupChat(groupChatBean);
                        }
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * Shows the cached interstitial. An InterstitialAd can be shown only once, so the reference is
     * dropped when it appears and Global records a timestamp that shouldShowInterstitial can check
     * later.
     */
    public void showInterstitialAd() {
        // Nothing happens if no ad has loaded or Global says not to show one now.
        if (mInterstitialAd != null && Global.getInstance().shouldShowInterstitial()) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    android.util.Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    android.util.Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Global.getInstance().setTimestampForInterstitial();
                    // Clearing the ad makes later back presses skip it until loadAds loads a new
                    // one.
                    mInterstitialAd = null;
                    android.util.Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        }
    }

    /**
     * Asks ChatUtil for the thread behind this group chat, then opens it with the chat's own name
     * as the title.
     */
    private void openGroupChat(GroupChatBean groupChatBean) {
        ChatUtil.openGroupChat(groupChatBean, new ChatUtil.ThreadListener() {
            @Override
            public void foundThread(BThread thread) {
                // The UI work is posted to the main looper, so it runs there whatever thread calls
                // foundThread. This closes the wait dialog opened in openChat.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissDialog();
                    // Open the group chat activity
                    ChatUtil.openGroupChatActivity(ChatListActivity.this, GROUP_CHAT, thread, groupChatBean.getName());
                });
            }
        });
    }

    /**
     * Finds the thread by the team, not by groupChatBean, and uses the team name as the title.
     */
    private void openTeamChat(GroupChatBean groupChatBean) {
        ChatUtil.openTeamChat(mTeamBean, new ChatUtil.ThreadListener() {
            @Override
            public void foundThread(BThread thread) {
                // Posted to the main looper for the same reason as in openGroupChat, before the
                // team chat activity is started.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissDialog();
                    // Open the team chat activity
                    ChatUtil.openTeamChatActivity(ChatListActivity.this, TEAM_CHAT, thread, mTeamBean.getName());
                });
            }
        });
    }

    /**
     * ChatManager may call this from any thread, so the work is posted to the main looper. It
     * re-binds both adapters with the cached lists so that the rows redraw, redraws the tabs and
     * dots, and starts a new load only if none is pending.
     */
    @Override
    public void onUnreadValueChange() {
        // This code will run on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdapter.refreshDatas(teamChatList);
                if (hasSeasonChats) {
                    mSeasonAdapter.refreshDatas(seasonChatList);
                }
                updateUI();
                // Without this guard, every unread change during a load would start another
                // request.
                if (!mIsRequestData) {
                    mIsRequestData = true;
                    getPresenter().getChatList(mTeamBean.getId(), true, true, false);
                }
            }
        });
    }
}
