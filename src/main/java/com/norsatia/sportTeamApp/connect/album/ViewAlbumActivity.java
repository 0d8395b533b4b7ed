/*
 * Shows one album's photos and lets the user add photos by camera or gallery, and lets album
 * owners and team owners or admins rename or delete the album. onFirstResume reads the album from
 * the intent and either opens the add menu for a new album or asks the presenter for the album's
 * media, which returns through showPhotoList into updateUI. Both add paths resize each image to
 * 1080, reject it if its bitmap allocation exceeds the size limit stored in shared preferences,
 * and hand maps to uploadImagsToServer, which shows them as pending rows and starts the upload off
 * the main thread. NotificationCenter events feed back upload progress, finished names and album
 * refreshes, coordinated through the shared photos, uploadingImages and uploadedNames lists and
 * the fetching and updatingList flags.
 */
package com.norsatia.sportTeamApp.connect.album;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.BitmapCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.connect.adapter.PhotoListAdapter;
import com.norsatia.sportTeamApp.connect.album.photoBrowser.PhotoBrowserActivity;
import com.norsatia.sportTeamApp.connect.contract.AlbumContract;
import com.norsatia.sportTeamApp.connect.presenter.AlbumPresenter;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.imageSelector.utils.ImageSelectorUtils;
import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;
import com.norsatia.sportTeamApp.util.BitmapUtil;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.TopPopup;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the album view for AlbumPresenter and as a NotificationCenter observer; the three
 * observers added in onCreate are removed in onDestroy.
 */
public class ViewAlbumActivity extends BaseActivity
        implements AlbumContract.View, NotificationCenter.Notifiable {

    /**
     * Created in onCreate and set to null in onDestroy; onNotification rebuilds it if an
     * ALBUM_UPDATE arrives while it is null.
     */
    private AlbumContract.Presenter mPresenter;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_setting)
    ImageView settingIv;
    @BindView(R.id.tv_message)
    TextView messageTv;
    @BindView(R.id.bt_more_info)
    Button moreInfoBt;
    @BindView(R.id.rv_album)
    RecyclerView albumRv;
    @BindView(R.id.llyt_message_view)
    LinearLayout messageView;
    @BindView(R.id.tv_new_save)
    ImageView newSaveTv;
    @BindView(R.id.tv_save)
    ImageView saveTv;
    /**
     * Read from the "albumBean" intent extra in onFirstResume; its id is passed to every presenter
     * call here.
     */
    private AlbumBean albumBean;
    private TeamBean teamBean;
    /**
     * True when the "newAlbum" extra asks for an album that was just created; it skips the initial
     * media fetch and opens the add menu at once.
     */
    private boolean newAlbum = false;
    private RecyclerView.LayoutManager mLayoutManager;
    private PhotoListAdapter adapter;
    /**
     * True while a media fetch started here is outstanding; updateUI clears it, and ALBUM_UPDATE
     * does not start a fetch while it is set.
     */
    boolean fetching = false;
    /**
     * Set only for the span of showPhotoList, so progress threads stop touching the lists while
     * they are being replaced.
     */
    boolean updatingList = false;
    /**
     * Raw list of the album's MediaBean items, replaced as a whole by showPhotoList and shown
     * before the pending uploads in the adapter.
     */
    ArrayList photos = new ArrayList();
    /**
     * Pending uploads, each a HashMap with "file", "name", "orientation" and "progress" keys;
     * progress updates write straight into these maps.
     */
    ArrayList uploadingImages = new ArrayList();
    /**
     * Names reported as uploaded but not yet reconciled; updateUI drops matching pending rows and
     * then starts a fresh list.
     */
    ArrayList uploadedNames = new ArrayList();

    private final int PHOTO_BROWSER = 0;
    private final int REQUEST_CODE = 305;
    /**
     * 0 selects the add menu (take photo, gallery) and 1 the settings menu (rename, delete); it
     * must be set before setPopup, which reads it through getItemsName.
     */
    private int menuSelection = 0;

    /**
     * Opens the add menu, anchored to whichever of the two add buttons updateUI or onFirstResume
     * left visible.
     */
    private void addPhoto() {
        menuSelection = 0;
        setPopup(2);
        // newAlbum is tested first; on the new-album path showPhotoList has not run yet, so
        // teamBean is only read when newAlbum is false.
        if (newAlbum || teamBean.getTeamOwner() || teamBean.isTeamAdmin()) {
            topPopup.show(saveTv);
        } else {
            topPopup.show(newSaveTv);
        }
    }

    /**
     * Asks the user to type a confirmation word before deleting; the presenter reports the result
     * through deleteSuccess, which closes the screen.
     */
    private void deleteAlbum() {
        final Dialog dialog = new Dialog(this, R.style.DialogNoTitleStyleTranslucentBg);
        View view = getLayoutInflater().inflate(R.layout.dialog_edittext_common_layout, null);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        final EditText confirmEt = view.findViewById(R.id.et_confirm);
        Button confirmBt = view.findViewById(R.id.bt_confirm);
        Button cancelBt = view.findViewById(R.id.bt_cancel);
        titleTv.setText(R.string.photos_delete_album);
        contentTv.setText(R.string.photos_delete_album_confirm_message);

        confirmBt.setText(R.string.common_delete);
        confirmEt.setHint("");
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The typed text is trimmed and compared ignoring case, so " delete " is accepted
                // while any other text only shows the confirmation tip.
                if (confirmEt.getText().toString().trim().equalsIgnoreCase("DELETE")) {
                    dismissDialog();
                    mPresenter.deleteAlbum(albumBean.getId());
                    // The "deleting" dialog is shown 500 ms later through a Handler, after
                    // dismissDialog has cleared any earlier dialog; returning false lets the
                    // Handler continue to its own empty handleMessage.
                    Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            showSaveDialog(getString(R.string.common_deleting), true, 1);
                            return false;
                        }
                    });
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    showAlertDialog(null, Constants.DELETE_CONFIRM_CHECK_TIP, new String[]{getString(R.string.common_ok)}, true, true, null);
                }
            }
        });

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width stored on the application minus 150 pixels, so a 1080-pixel
        // screen gives a 930-pixel dialog.
        lp.width = LocalApplication.getInstance().screenWidth - 150;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Builds the two popup labels for the current menuSelection; their order must match the
     * positions handled in onItemClickListener.
     */
    private ArrayList<String> getItemsName() {
        ArrayList<String> namesList = new ArrayList<String>();
        if (menuSelection == 0) {
            // add
            namesList.add(getString(R.string.common_take_photo));
            namesList.add(getString(R.string.common_select_from_gallery));
        } else {
            namesList.add(getString(R.string.photos_rename_album));
            namesList.add(getString(R.string.photos_delete_album));
        }
        return namesList;
    }

    /**
     * Reuses the confirmation dialog layout with the message hidden and the input turned into a
     * name field; success returns through renameSuccess.
     */
    private void renameAlbum() {
        final Dialog dialog = new Dialog(this, R.style.DialogNoTitleStyleTranslucentBg);
        View view = getLayoutInflater().inflate(R.layout.dialog_edittext_common_layout, null);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        final EditText nameEt = view.findViewById(R.id.et_confirm);
        Button confirmBt = view.findViewById(R.id.bt_confirm);
        Button cancelBt = view.findViewById(R.id.bt_cancel);
        titleTv.setText(R.string.photos_rename_album);
        contentTv.setVisibility(View.GONE);
        confirmBt.setText(R.string.common_save);
        nameEt.setHint(getString(R.string.albums_album_name));
        nameEt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (StringUtil.isEmpty(nameEt.getText().toString())) {
                    showAlertDialog(null, Constants.NAME_CHECK_TIP, new String[]{getString(R.string.common_ok)}, true, true, null);
                } else {
                    // The name sent to the presenter is trimmed, while the empty check above runs
                    // on the raw text.
                    mPresenter.renameAlbum(albumBean.getId(), nameEt.getText().toString().trim());
                }
            }
        });

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LocalApplication.getInstance().screenWidth - 150;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    private TopPopup topPopup;

    /**
     * A new TopPopup is built on each call so its labels follow the current menuSelection.
     */
    private void setPopup(int type) {

        topPopup = new TopPopup(ViewAlbumActivity.this, LocalApplication.getInstance().screenWidth, LocalApplication.getInstance().screenHeight, onItemClickListener, getItemsName(), type, 0.5D);
    }

    /**
     * Position 0 or 1 maps to the first or second label from getItemsName for the same
     * menuSelection value.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            topPopup.dismiss();
            if (menuSelection == 0) {
                // add
                switch (position) {
                    case 0:
                        takeRectPhoto();
                        break;
                    case 1:
                        // Gallery picks come back through onActivityResult under REQUEST_CODE.
                        ImageSelectorUtils.openPhoto(ViewAlbumActivity.this, REQUEST_CODE, false, 9);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        renameAlbum();
                        break;
                    case 1:
                        deleteAlbum();
                        break;
                }
            }
        }
    };

    /**
     * Applies freshly fetched data to the screen: reconciles pending uploads with finished names,
     * shows either the list or the empty message, and sets which controls are visible for the
     * user's role.
     */
    private void updateUI() {
        titleTv.setText(albumBean.getName());
        // Iterates over a copy because removing from uploadingImages while indexing it would shift
        // later items and skip some of them.
        ArrayList purged = new ArrayList(uploadingImages);
        for (int i = 0; i < purged.size(); i++) {
            String name = (String) ((HashMap) purged.get(i)).get("name");
            if (uploadedNames.contains(name)) {
                uploadingImages.remove(purged.get(i));
            }
        }

        Log.i(TAG, "uploadImages size " + uploadingImages.size());

        // Clearing fetching lets the next ALBUM_UPDATE start a fetch, and the fresh uploadedNames
        // list means names already used here are not matched twice.
        fetching = false; // fetch new image complete.
        uploadedNames = new ArrayList();
        // With no photos the empty message is shown even if uploads are pending;
        // uploadImagsToServer switches the list back on when new uploads start.
        if (photos.size() > 0) {
            messageView.setVisibility(View.GONE);
            albumRv.setVisibility(View.VISIBLE);
            adapter.refreshDatas(photos, uploadingImages);
        } else {
            messageView.setVisibility(View.VISIBLE);
            albumRv.setVisibility(View.GONE);
        }
        // Album owners and team owners or admins get the settings icon and the saveTv add button;
        // everyone else gets only newSaveTv.
        if (albumBean.isOwner() || teamBean.getTeamOwner() || teamBean.isTeamAdmin()) {
            settingIv.setVisibility(View.VISIBLE);
            saveTv.setVisibility(View.VISIBLE);
            newSaveTv.setVisibility(View.GONE);
        } else {
            settingIv.setVisibility(View.GONE);
            saveTv.setVisibility(View.GONE);
            newSaveTv.setVisibility(View.VISIBLE);
        }
        dismissDialog();
    }

    /**
     * Adds the images as pending rows, refreshes the list and starts the upload on a new thread;
     * overwrite is false for the camera path and true for gallery picks.
     */
    private void uploadImagsToServer(ArrayList<HashMap<String, String>> imgList, boolean overwrite) {
        uploadingImages.addAll(imgList);
        messageView.setVisibility(View.GONE);
        albumRv.setVisibility(View.VISIBLE);
        // The adapter is normally created in onFirstResume, so the three-column grid with 1 dp
        // spacing is only built here when that has not happened.
        if (adapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            mLayoutManager = layoutManager;
            albumRv.setLayoutManager(layoutManager);
            int spacingInPixels = DisplayUtil.dip2px(this, 1);
            albumRv.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
            adapter = new PhotoListAdapter(this, photos, R.layout.photo_item, new PhotoListAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(ViewAlbumActivity.this, PhotoBrowserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("photoList", photos);
                    intent.putExtra("uploadImages", uploadingImages);
                    intent.putExtra("position", position);
                    intent.putExtra("fromChat", false);
                    startActivityForResult(intent, PHOTO_BROWSER);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
                }

                @Override
                public void onItemDeleteClick(View view, MediaBean mediaBean) {

                }

                @Override
                public void onItemSetAsCoverClick(View view, MediaBean mediaBean) {

                }

                @Override
                public void onItemEditClick(View view, MediaBean mediaBean) {

                }

                @Override
                public void onItemSaveClick(View view, MediaBean mediaBean) {

                }
            });
            albumRv.setAdapter(adapter);
        } else {
            Log.i(TAG, "adapter != null");
        }
        adapter.refreshDatas(photos, uploadingImages);
        albumRv.smoothScrollToPosition(photos.size() + uploadingImages.size());

        // The presenter call runs off the main thread; results arrive through uploadSuccess, and
        // progress arrives through UPLOAD_PROGRESS and PHOTO_UPLOADED notifications.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "before upload image, " + imgList.size() + " image to upload");
                // Reloads the album from the intent if the field is still null when the thread
                // runs.
                if (albumBean == null) {
                    albumBean = (AlbumBean) getIntent().getSerializableExtra("albumBean");
                }
                mPresenter.uploadPhotos(imgList, albumBean.getId(), overwrite);
            }
        });
        thread.start();
    }

    /**
     * Reads the launch extras, builds the first list adapter and decides between the new-album and
     * existing-album start.
     */
    @Override
    protected void onFirstResume() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            newAlbum = bundle.getBoolean("newAlbum");
            // When opened from a notification, the pending push notification is dismissed.
            boolean showDialog = bundle.getBoolean("EXTRA_FROM_NOTIFICATION", false);
            if (showDialog) {
                MyFirebaseMessagingService.notificationDismiss();
            }
        }
        Log.i(TAG, "newAlbum = " + newAlbum);
        albumBean = (AlbumBean) getIntent().getSerializableExtra("albumBean");
        if (albumBean.getName() != null) {
            titleTv.setText(albumBean.getName());
        }
        messageTv.setText(R.string.photos_empty_state_add_photos_instructions);
        // Starts as a vertical list; uploadImagsToServer only switches to a grid if it has to
        // create the adapter itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAlbumActivity.this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager = layoutManager;
        albumRv.setLayoutManager(layoutManager);
        adapter = new PhotoListAdapter(ViewAlbumActivity.this, photos, R.layout.photo_item, new PhotoListAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ViewAlbumActivity.this, PhotoBrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("photoList", photos);
                intent.putExtra("uploadImages", uploadingImages);
                intent.putExtra("position", position);
                intent.putExtra("fromChat", false);
                startActivityForResult(intent, PHOTO_BROWSER);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
            }

            @Override
            public void onItemDeleteClick(View view, MediaBean mediaBean) {
            }

            @Override
            public void onItemSetAsCoverClick(View view, MediaBean mediaBean) {
            }

            @Override
            public void onItemEditClick(View view, MediaBean mediaBean) {
            }

            @Override
            public void onItemSaveClick(View view, MediaBean mediaBean) {
            }

        });
        albumRv.setAdapter(adapter);
        moreInfoBt.setVisibility(View.GONE);
        if (newAlbum) {
            messageView.setVisibility(View.VISIBLE);
            albumRv.setVisibility(View.GONE);
            settingIv.setVisibility(View.VISIBLE);
            saveTv.setVisibility(View.VISIBLE);
            newSaveTv.setVisibility(View.GONE);
            // Posting defers the popup until saveTv has been laid out, so the popup has a real
            // anchor position.
            saveTv.post(new Runnable() {
                @Override
                public void run() {
                        addPhoto();
                }
            });
        } else {
            settingIv.setVisibility(View.GONE);
            saveTv.setVisibility(View.GONE);
            newSaveTv.setVisibility(View.VISIBLE);
            settingIv.setVisibility(View.GONE);
            // The wait dialog stays up until updateUI calls dismissDialog after showPhotoList.
            showWaitDialog(getString(R.string.common_loading), true, 1);
            mPresenter.getAlbumMedia(albumBean.getId(), "0", true, true);
        }
    }

    /**
     * Handles a camera photo given as an orientation and a file path: resizes it, checks its size,
     * writes it back to the same file and uploads it without overwrite.
     */
    @Override
    protected void rotateRectImage(int orientation, String res) {
        Log.i(TAG, "orientation = " + orientation + ", path = " + res);
        final ArrayList<HashMap<String, String>> imgList = new ArrayList<>();
        final File file = new File(res);
        Log.i(TAG, "file short name = " + file.getName());
        // The limit comes from shared preferences and defaults to 4,000,000 bytes, compared
        // against the bitmap's allocation size rather than the JPEG file length.
        int maxSize = SharedPreferencesUtil.getInstance().getInt("max_file_size_photo", 4 * 1000000);
        Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(file);
        Log.i(TAG, "Before Resize " + "width: " + bitmap.getWidth() + " " + "height: " + bitmap.getHeight());
        bitmap = BitmapUtil.resize(bitmap, 1080);
        long byteCount = BitmapCompat.getAllocationByteCount(bitmap);
        double mb = byteCount * 1.0 / 1000 / 1000;
        Log.i(TAG, "resize to 1080 file size " + (mb) + " MB");
        Log.i(TAG, "After Resize " + "width: " + bitmap.getWidth() + " " + "height: " + bitmap.getHeight());
        String errorMsg = "";
        boolean goodToGo = true;
        // For example, a resized bitmap taking 6,220,800 bytes exceeds the 4,000,000 default, and
        // maxSizeMB is 4 by integer division, so the message reads "<name> is larger than 4 MB."
        if (byteCount > maxSize) {
            goodToGo = false;
            int maxSizeMB = maxSize / 1000 / 1000;
            errorMsg = file.getName() + " is larger than " + maxSizeMB + " MB.";
        }
        // Rewrites the source file with the resized bitmap at JPEG quality 100; try-with-resources
        // closes the stream on every path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap();
        map.put("file", res);
        map.put("name", file.getName());
        map.put("orientation", orientation + "");
        map.put("progress", "0");
        imgList.add(map);

        // An oversize photo only shows the alert and returns, so it never reaches the upload and
        // the forced GC below is skipped.
        if (goodToGo == false) {
            showAlertDialog(null, errorMsg, new String[]{getString(R.string.common_ok)}, true, true, null);
            return;
        } else {
            uploadImagsToServer(imgList, false);
        }
        GarbageCollectionUtil gcUtil = new GarbageCollectionUtil();
        gcUtil.forceGC();
    }

    /**
     * Handles gallery results under REQUEST_CODE, resizing and checking each picked file on a
     * worker thread before the upload is started back on the UI thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && data != null) {
            int maxSize = SharedPreferencesUtil.getInstance().getInt("max_file_size_photo", 4 * 1000000);
            int maxSizeMB = maxSize / 1000 / 1000;
            Thread thread = new Thread(new Runnable() {
                // data list
                ArrayList<String> errorList = new ArrayList<>();
                ArrayList<HashMap<String, String>> imgList = new ArrayList<>();

                @Override
                public void run() {

                    boolean goodToGo = true;
                    // "select_result" carries the picked file paths, processed in order.
                    ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                    for (int i = 0; i < resultList.size(); i++) {
                        String res = resultList.get(i);
                        File file = new File(res);
                        String shortName = file.getName();
                        Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(file);
                        Log.i(TAG, "Before Resize " + "width: " + bitmap.getWidth() + " " + "height: " + bitmap.getHeight());
                        bitmap = BitmapUtil.resize(bitmap, 1080);
                        long byteCount = BitmapCompat.getAllocationByteCount(bitmap);
                        double mb = byteCount * 1.0 / 1000 / 1000;
                        Log.i(TAG, "resize to 1080 file size " + mb + "MB");
                        Log.i(TAG, "After Resize " + "width: " + bitmap.getWidth() + " " + "height: " + bitmap.getHeight());
                        // The loop stops at the first oversize image, and only that one message is
                        // kept for the alert.
                        if (byteCount > maxSize) {
                            goodToGo = false;
                            errorList.add(shortName + " is larger than " + maxSizeMB + " MB.");
                            break;
                        }
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Only the three rotation cases replace the default "1", which is the
                        // numeric value of ExifInterface.ORIENTATION_NORMAL; any other tag value
                        // or a read failure keeps "1".
                        String orientation = "1";
                        Log.i(TAG, "path = " + res);
                        try {
                            ExifInterface ei = new ExifInterface(res);
                            int orientationExif = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            switch (orientationExif) {

                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    orientation = ExifInterface.ORIENTATION_ROTATE_90 + "";
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    orientation = ExifInterface.ORIENTATION_ROTATE_180 + "";
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    orientation = ExifInterface.ORIENTATION_ROTATE_270 + "";
                                    break;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        Log.i(TAG, "orientation = " + orientation);

                        HashMap<String, String> map = new HashMap();
                        map.put("file", res);
                        map.put("name", shortName);
                        map.put("orientation", orientation);
                        map.put("progress", "0");

                        imgList.add(map);
                    }
                    if (goodToGo == false) {
                        // The alert has to be shown from the UI thread, since this code runs on
                        // the worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAlertDialog(null, errorList.get(0), new String[]{getString(R.string.common_ok)}, true, true, null);

                            }
                        });
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImagsToServer(imgList, true);
                            GarbageCollectionUtil gcUtil = new GarbageCollectionUtil();
                            gcUtil.forceGC();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Back leaves the screen and forces a GC; either add button opens the add menu; the settings
     * icon opens the rename and delete menu.
     */
    @OnClick({
            R.id.iv_back,
            R.id.iv_setting,
            R.id.tv_new_save,
            R.id.tv_save
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                GarbageCollectionUtil gcUtil = new GarbageCollectionUtil();
                gcUtil.forceGC();
                break;
            case R.id.tv_new_save:
            case R.id.tv_save:
                addPhoto();
                break;
            case R.id.iv_setting:
                menuSelection = 1;
                setPopup(2);
                topPopup.show(settingIv);
                break;
        }
    }

    /**
     * The presenter is created before the observers are added, so any notification handled here
     * has a presenter to use.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        mPresenter = new AlbumPresenter(this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.ALBUM_UPDATE, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.UPLOAD_PROGRESS, this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.PHOTO_UPLOADED, this);
    }

    /**
     * The presenter is released and all three observers removed before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.ALBUM_UPDATE, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.UPLOAD_PROGRESS, this);
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.PHOTO_UPLOADED, this);
        super.onDestroy();
    }

    /**
     * ALBUM_UPDATE refetches the album media, UPLOAD_PROGRESS updates one pending row's progress,
     * and PHOTO_UPLOADED records a finished file name for updateUI.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case ALBUM_UPDATE:
                if (mPresenter == null) {
                    mPresenter = new AlbumPresenter(this);
                }
                // Skips the request while a fetch is outstanding, so repeated update broadcasts
                // cause one fetch until updateUI clears the flag.
                if (fetching != true) {
                    fetching = true;
                    showSaveDialog(getString(R.string.common_loading), true, 1);
                    mPresenter.getAlbumMedia(albumBean.getId(), "0", false, true);
                }
                break;
            case UPLOAD_PROGRESS:
                HashMap progressInfo = (HashMap) notification.getInfo();
                // The matching search runs on a new thread, and only the adapter refresh is sent
                // back to the UI thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap progressInfo = (HashMap) notification.getInfo();
                        ArrayList<Integer> indexes = new ArrayList<>();
                        for (int i = 0; i < uploadingImages.size(); i++) {
                            if (updatingList) {
                                break;
                            }
                            String name = (String) ((HashMap) uploadingImages.get(i)).get("name");
                            // Matches the progress name case-insensitively against each pending
                            // upload and stops at the first match.
                            if (name.equalsIgnoreCase((String) progressInfo.get("name"))) {
                                HashMap<String, String> temp = (HashMap<String, String>) uploadingImages.get(i);
                                temp.put("progress", (String) progressInfo.get("progress"));
                                // Pending rows follow the photos in the adapter, so with 10 photos
                                // the second pending upload (i = 1) is row 11.
                                int index = i + photos.size();
                                Log.i(TAG, (String) progressInfo.get("name") + " has new progress " + (String) progressInfo.get("progress") + " its index is " + index);
                                indexes.add(index);
                                break;
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the refresh if showPhotoList started replacing the lists
                                // after the search finished.
                                if (indexes.size() > 0 && updatingList == false) {
                                    adapter.refreshDatas(uploadingImages, indexes.get(0));
                                }
                            }
                        });

                    }
                });
                thread.start();
                break;
            case PHOTO_UPLOADED:
                String imgName = (String) notification.getInfo();
                // Keeps each name once, so a repeated notification adds nothing.
                if (uploadedNames.contains(imgName) == false) {
                    uploadedNames.add(imgName);
                }
                break;
        }
    }

    /**
     * Called after a delete: closes the screen and tells other observers the albums changed.
     */
    @Override
    public void saveSuccess() {
        // go back
        dismissDialog();
        // The observer is removed first so the ALBUM_UPDATE posted below does not start a fetch
        // for this album here.
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.ALBUM_UPDATE, this);
        goBack();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ALBUM_UPDATE, null);
    }

    @Override
    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void showAlbumList(List<AlbumBean> albumList, PlanBean planBean) {

    }

    /**
     * Receives the fetched media from the presenter, stores the list and team, updates the album
     * fields, and redraws through updateUI.
     */
    @Override
    public void showPhotoList(List<MediaBean> photoList, TeamBean teamBean, String ownerDomain, boolean reachPlanLimit, boolean reachQuotaLimit) {
        updatingList = true;
        // The cast needs the presenter to pass an ArrayList; any other List type would throw a
        // ClassCastException.
        photos = (ArrayList) photoList;
        this.teamBean = teamBean;
        // The rows' share button names the team.
        adapter.setTeamBean(teamBean);
        albumBean.setName(ownerDomain);
        albumBean.setOwner(reachPlanLimit);
        updateUI();
        updatingList = false;
    }

    @Override
    public void uploadVideoSuccess() {

    }

    /**
     * Shows the first upload error, if any, and when at least one image was uploaded records the
     * names and refetches the album.
     */
    @Override
    public void uploadSuccess(ArrayList<String> imgNames, ArrayList<String> errorList) {
        if (errorList.size() > 0) {
            showAlertDialog(null, errorList.get(0), new String[]{getString(R.string.common_ok)}, true, true, null);
        }

        for (int i = 0; i < imgNames.size(); i++) {
            Log.i(TAG, imgNames.get(i) + " upload Success");
        }

        Log.i(TAG, "all images upload Success");
        if (imgNames.size() > 0) {
            uploadedNames.addAll(imgNames);
            // fetching is set before the request, so an ALBUM_UPDATE arriving while it is pending,
            // such as the one posted below, does not start a second fetch.
            fetching = true;
            mPresenter.getAlbumMedia(albumBean.getId(), "0", false, true);
            GarbageCollectionUtil gcUtil = new GarbageCollectionUtil();
            gcUtil.forceGC();
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ALBUM_UPDATE, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_album;
    }

    @Override
    public void addAlbumToList(AlbumBean albumBean) {

    }

    /**
     * A rename keeps the screen open and only updates the title through saveSuccess(String).
     */
    @Override
    public void renameSuccess(String oldName, String newName) {
        saveSuccess(newName);
    }

    @Override
    public void setPhotoCaptionSuccess(String photoUid, String newCaption) {

    }

    /**
     * Shows the new name in the title and broadcasts ALBUM_UPDATE; this activity still observes
     * that event, so it also refetches unless a fetch is already running.
     */
    @Override
    public void saveSuccess(String newName) {
        titleTv.setText(newName);
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ALBUM_UPDATE, null);
    }

    /**
     * Delete success reuses saveSuccess(), which leaves the screen.
     */
    @Override
    public void deleteSuccess(String albumID) {
        saveSuccess();
    }


}
