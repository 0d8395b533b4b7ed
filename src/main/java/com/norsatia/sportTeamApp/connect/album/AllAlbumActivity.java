package com.norsatia.sportTeamApp.connect.album;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.connect.adapter.PhotoListAdapter;
import com.norsatia.sportTeamApp.connect.album.photoBrowser.PhotoBrowserActivity;
import com.norsatia.sportTeamApp.connect.contract.AlbumContract;
import com.norsatia.sportTeamApp.connect.presenter.AlbumPresenter;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.service.MyFirebaseMessagingService;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.sportTeamApp.view.TopPopup;
import com.norsatia.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The team's photos and videos: the albums in a strip on top and the photo feed of the chosen
 * album below, with likes, comments, captions and the photo options. The add button creates an
 * album or opens the chosen one to upload, rename or delete. A push names the album, and may name
 * a photo whose comments are opened.
 */
public class AllAlbumActivity extends BaseActivity implements AlbumContract.View, NotificationCenter.Notifiable {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_add)
    ImageView addIv;
    @BindView(R.id.rv_albums)
    RecyclerView albumsRv;
    @BindView(R.id.photos_swipe)
    SwipeRefreshLayout photosSwipe;
    @BindView(R.id.rv_photos)
    RecyclerView photosRv;
    @BindView(R.id.llyt_message_view)
    LinearLayout messageView;
    @BindView(R.id.tv_message)
    TextView messageTv;

    private AlbumContract.Presenter mPresenter;
    private TeamBean teamBean;
    private AlbumBean albumBean;
    private String albumFileId;
    private boolean showComments;
    List<AlbumBean> albums = new ArrayList<>();
    ArrayList<MediaBean> photos = new ArrayList<>();
    private BaseRecycleAdapter<AlbumBean> albumAdapter;
    private PhotoListAdapter photoAdapter;
    private TopPopup topPopup;
    private final ArrayList<String> menuItems = new ArrayList<>();

    private final int VIEW_ALBUM = 0;
    private final int PHOTO_BROWSER = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AlbumPresenter(this);
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.ALBUM_UPDATE, this);
    }

    @Override
    protected void onFirstResume() {
        if (getIntent().getBooleanExtra("EXTRA_FROM_NOTIFICATION", false)) {
            MyFirebaseMessagingService.notificationDismiss();
        }
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        albumBean = (AlbumBean) getIntent().getSerializableExtra("albumBean");
        albumFileId = getIntent().getStringExtra("albumFileId");
        showComments = getIntent().getBooleanExtra("showComments", false);
        titleTv.setText(teamBean.getName());
        messageTv.setText(R.string.photos_empty_state_add_photos_instructions);
        // Opening the photos clears the team's photo badge.
        new NotificationUtil().updateNotificationBadgeCount(teamBean.getId(), "photo_notifications", "0");

        albumsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new BaseRecycleAdapter<AlbumBean>(albums, this, R.layout.album_strip_item) {
            @Override
            public void onBind(BaseHolder holder, AlbumBean item, int position) {
                TextView nameTv = holder.getView(R.id.tv_album_name);
                TextView countTv = holder.getView(R.id.tv_file_count);
                ImageView coverIv = holder.getView(R.id.iv_album_cover);
                nameTv.setText(item.getName());
                countTv.setText(item.getFileCount());
                boolean chosen = albumBean != null && item.getId().equals(albumBean.getId());
                holder.itemView.setSelected(chosen);
                nameTv.setTextColor(getResources().getColor(chosen ? R.color.norsatia_blue : R.color.norsatia_dark_grey_text_color));
                coverIv.setImageResource(R.mipmap.photo_large);
                if (item.getCoverMediaBean() != null && !StringUtil.isEmpty(item.getCoverMediaBean().getThumbUrl())) {
                    Picasso.get().load(item.getCoverMediaBean().getThumbUrl()).into(coverIv);
                }
            }
        };
        albumsRv.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chooseAlbum(albums.get(position));
            }
        });

        photosRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        photoAdapter = new PhotoListAdapter(this, photos, R.layout.photo_item, new PhotoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AllAlbumActivity.this, PhotoBrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("photoList", photos);
                intent.putExtra("uploadImages", new ArrayList<HashMap<String, String>>());
                intent.putExtra("position", position);
                intent.putExtra("fromChat", false);
                startActivityForResult(intent, PHOTO_BROWSER);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.stay);
            }

            @Override
            public void onItemEditClick(View view, MediaBean bean) {
                editCaption(bean);
            }

            @Override
            public void onItemDeleteClick(View view, MediaBean bean) {
                deletePhoto(bean);
            }

            @Override
            public void onItemSaveClick(View view, MediaBean bean) {
                savePhoto(bean);
            }

            @Override
            public void onItemSetAsCoverClick(View view, MediaBean bean) {
                setAsCover(bean);
            }
        });
        photoAdapter.setTeamBean(teamBean);
        if (teamBean.getTeamOwner()) {
            photoAdapter.setViewerType(ContactBean.TEAM_USER_OWNER);
        } else if (teamBean.isTeamAdmin()) {
            photoAdapter.setViewerType(ContactBean.TEAM_USER_ADMIN);
        }
        photosRv.setAdapter(photoAdapter);
        photosSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                photosSwipe.setRefreshing(false);
                refreshData();
            }
        });

        showWaitDialog(getString(R.string.common_loading), true, 1);
        mPresenter.getAlbumList(teamBean.getId(), false, true);

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "view_page");
        Global.getInstance().logIntercomEvent("ViewPhotosPage", map);
    }

    public void refreshData() {
        if (mPresenter != null) {
            showWaitDialog(getString(R.string.common_loading), true, 1);
            mPresenter.getAlbumList(teamBean.getId(), false, true);
        }
    }

    private void chooseAlbum(AlbumBean album) {
        albumBean = album;
        albumAdapter.notifyDataSetChanged();
        showWaitDialog(getString(R.string.common_loading), true, 1);
        mPresenter.getAlbumMedia(album.getId(), teamBean.getId(), false, true);
    }

    private void viewAlbum(AlbumBean album, boolean newAlbum) {
        Intent intent = new Intent(this, ViewAlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("albumBean", album);
        intent.putExtra("teamBean", teamBean);
        intent.putExtra("newAlbum", newAlbum);
        startActivityForResult(intent, VIEW_ALBUM);
    }

    // ---- AlbumContract.View

    /**
     * Keeps the chosen album when it is still there; otherwise the first album is shown.
     */
    @Override
    public void showAlbumList(List<AlbumBean> albumList, PlanBean currentPlan) {
        dismissDialog();
        albums = albumList;
        albumAdapter.refreshDatas(albums);
        AlbumBean chosen = null;
        for (AlbumBean album : albums) {
            if (albumBean != null && album.getId().equals(albumBean.getId())) {
                chosen = album;
            }
        }
        if (chosen == null && albums.size() > 0) {
            chosen = albums.get(0);
        }
        if (chosen != null) {
            chooseAlbum(chosen);
        } else {
            albumBean = null;
            photos = new ArrayList<>();
            photoAdapter.refreshDatas(photos, new ArrayList<HashMap<String, String>>());
            messageView.setVisibility(View.VISIBLE);
            photosSwipe.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPhotoList(List<MediaBean> photoList, TeamBean team, String albumName, boolean isUploadAdmin, boolean isRefresh) {
        dismissDialog();
        photos = new ArrayList<>(photoList);
        photoAdapter.refreshDatas(photos, new ArrayList<HashMap<String, String>>());
        if (photos.size() > 0) {
            messageView.setVisibility(View.GONE);
            photosSwipe.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            photosSwipe.setVisibility(View.GONE);
        }
        // The photo a push names is shown once, with its comments when the push was a comment.
        if (albumFileId != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (albumFileId.equals(photos.get(i).getId())) {
                    photosRv.scrollToPosition(i);
                    if (showComments) {
                        photoAdapter.loadFileComments(photos.get(i), photosRv, null, true, null);
                    }
                    break;
                }
            }
            albumFileId = null;
        }
    }

    @Override
    public void addAlbumToList(AlbumBean newAlbum) {
        dismissDialog();
        albums.add(newAlbum);
        albumBean = newAlbum;
        albumAdapter.refreshDatas(albums);
        // A new album goes straight to adding its first photos.
        viewAlbum(newAlbum, true);
    }

    @Override
    public void saveSuccess() {
        dismissDialog();
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ALBUM_UPDATE, null);
    }

    @Override
    public void saveSuccess(String message) {
        dismissDialog();
        refreshData();
    }

    @Override
    public void deleteSuccess(String albumId) {
        dismissDialog();
        refreshData();
    }

    @Override
    public void renameSuccess(String albumId, String name) {
        dismissDialog();
        refreshData();
    }

    @Override
    public void setPhotoCaptionSuccess(String fileId, String caption) {
        dismissDialog();
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getId().equals(fileId)) {
                photos.get(i).setCaption(caption);
                photoAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void uploadSuccess(ArrayList<String> fileIdList, ArrayList<String> permissionDenyList) {
    }

    @Override
    public void uploadVideoSuccess() {
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    // ---- photo options

    private void textDialog(int title, String text, int hint, final TextAction action) {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_edittext_common_layout, null);
        TextView dialogTitleTv = view.findViewById(R.id.dialog_title_tv);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        final EditText textEt = view.findViewById(R.id.et_confirm);
        Button confirmBt = view.findViewById(R.id.bt_confirm);
        Button cancelBt = view.findViewById(R.id.bt_cancel);
        dialogTitleTv.setText(title);
        contentTv.setVisibility(View.GONE);
        textEt.setText(text);
        textEt.setHint(hint);
        confirmBt.setText(R.string.common_save);
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                action.done(textEt.getText().toString().trim());
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private interface TextAction {
        void done(String text);
    }

    private void newAlbum() {
        textDialog(R.string.photos_new_album, "", R.string.albums_album_name, new TextAction() {
            @Override
            public void done(String name) {
                // An album needs a name.
                if (StringUtil.isEmpty(name)) {
                    showAlertDialog(null, Constants.NAME_CHECK_TIP, new String[]{getString(R.string.common_ok)}, true, true, null);
                } else {
                    showSaveDialog(getString(R.string.common_saving), true, 1);
                    mPresenter.addAlbum(teamBean.getId(), name);
                }
            }
        });
    }

    private void editCaption(final MediaBean bean) {
        textDialog(R.string.common_edit_photo_caption, bean.getCaption(), R.string.photos_caption, new TextAction() {
            @Override
            public void done(String caption) {
                showSaveDialog(getString(R.string.common_saving), true, 1);
                mPresenter.setPhotoCaption(bean.getId(), caption);
            }
        });
    }

    private void deletePhoto(final MediaBean bean) {
        showAlertDialog(null, getString(R.string.photos_confirm_delete_photo),
                new String[]{getString(R.string.common_cancel), getString(R.string.common_delete)},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int index, Object tag) {
                        // Index 1 is the Delete button.
                        if (index == 1) {
                            showSaveDialog(getString(R.string.common_deleting), true, 1);
                            mPresenter.deletePhoto(albumBean.getId(), bean.getId());
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                    }
                }, true, true, 1);
    }

    // Held until loaded, since Picasso keeps only a weak reference to a target.
    private Target saveTarget;

    /**
     * Loads the full image and puts it in the device's pictures.
     */
    private void savePhoto(final MediaBean bean) {
        showSaveDialog(getString(R.string.common_saving), true, 1);
        saveTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                dismissDialog();
                String name = StringUtil.isEmpty(bean.getName()) ? bean.getId() + ".jpg" : bean.getName();
                File file = new File(Global.getInstance().getCacheImagePath(), name);
                DownloadImageManager.getInstance().saveImage(file, bitmap);
                saveToGallery(file, name, photosRv);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                showMessage(getString(R.string.common_could_not_save_image));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.get().load(bean.getImageUrl()).into(saveTarget);
    }

    private void setAsCover(final MediaBean bean) {
        showSaveDialog(getString(R.string.common_saving), true, 1);
        HttpManager.getInstance().asyncPost(Conf.MAKE_PHOTEO_ALBUM_COVER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean cache) {
                dismissDialog();
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.ALBUM_UPDATE, null);
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean cache) {
                Log.e("onFail", "result=" + result);
                showMessage(result);
            }
        }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "album_id", bean.getAlbumId(),
                "album_file_id", bean.getId());
    }

    private final AdapterView.OnItemClickListener onMenuClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            topPopup.dismiss();
            if (position == 0) {
                newAlbum();
            } else if (albumBean != null) {
                viewAlbum(albumBean, false);
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_add:
                // New album, and the chosen album's own page for uploads, renaming and deleting.
                menuItems.clear();
                menuItems.add(getString(R.string.photos_new_album));
                if (albumBean != null) {
                    menuItems.add(getString(R.string.photos_open_album));
                }
                topPopup = new TopPopup(this, LocalApplication.getInstance().screenWidth, LocalApplication.getInstance().screenHeight, onMenuClickListener, menuItems, 2, 0.5D);
                topPopup.show(addIv);
                break;
        }
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case ALBUM_UPDATE:
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        mPresenter = null;
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.ALBUM_UPDATE, this);
        super.onDestroy();
    }
}
