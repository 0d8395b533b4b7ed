/*
 * Shows a swipeable full-screen pager of album photos followed by chat upload images, with a top
 * bar showing "n of total" and a caption bar. Tapping a page slides both bars away or back
 * together. onFirstResume reads the two lists and the start page from the launching Intent, builds
 * PhotoPagerAdapter and keeps currentPosition in step with the selected page. The settings button
 * opens a TopPopup whose row index picks share, copy link, save, open in browser or delete for the
 * item at currentPosition. Pages load from a local file through DownloadImageManager when one
 * exists, otherwise through Glide, and downloaded non-GIF bitmaps are written back to that file;
 * deletion goes through AlbumPresenter.
 */
package com.norsatia.sportTeamApp.connect.album.photoBrowser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.connect.contract.AlbumContract;
import com.norsatia.sportTeamApp.connect.presenter.AlbumPresenter;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.photoview.PhotoView;
import com.norsatia.sportTeamApp.util.GarbageCollectionUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.PhotoBrowserViewPage;
import com.norsatia.sportTeamApp.view.TopPopup;
import com.norsatia.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 相册浏览Activity
 */
public class PhotoBrowserActivity extends BaseActivity implements AlbumContract.View {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_caption)
    TextView captionTv;
    @BindView(R.id.vp_photo)
    PhotoBrowserViewPage photoVp;
    @BindView(R.id.rlyt_caption)
    RelativeLayout captionRl;
    @BindView(R.id.rlyt_top)
    RelativeLayout topRl;
    @BindView(R.id.iv_setting)
    ImageView settingIv;

    /**
     * Album photos (MediaBean) shown first in the pager; replaced in onFirstResume by the Intent's
     * "photoList" extra, or by an empty list when that extra is absent.
     */
    List mediaList = new ArrayList();
    /**
     * Chat images as maps read through the "file" and "url" keys; their pages come after every
     * mediaList page.
     */
    List uploadImages = new ArrayList();
    /**
     * Index of the visible page; -1 means not yet set, so onFirstResume takes the Intent's
     * "position" then, while a value restored from saved state is kept.
     */
    int currentPosition = -1;
    /**
     * Whether the top and caption bars are on screen; flipped on each page tap just before
     * updateUI animates them.
     */
    boolean controlsVisible = true;
    /**
     * Sum of both list sizes, used only as the total in the "n of total" title.
     */
    int totalCount;
    /**
     * Picks whether popup actions read from uploadImages or mediaList, and whether the delete row
     * can appear.
     */
    boolean fromChat = false;
    private TopPopup topPopup;
    private AlbumContract.Presenter mPresenter;

    /**
     * Handles a popup row; the position follows the order built in getItemsName: 0 share, 1 copy
     * link, 2 save, 3 view in browser, 4 delete.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i(TAG, "position = " + position);
            // The popup is closed before the chosen action runs.
            topPopup.dismiss();
            String url;
            if (fromChat) {
                // In chat mode currentPosition indexes uploadImages directly, with no offset for
                // mediaList.
                HashMap<String, String> uploadImage = (HashMap<String, String>) uploadImages.get(currentPosition);
                url = uploadImage.get("url");
            } else {
                MediaBean media = (MediaBean) mediaList.get(currentPosition);
                url = media.getImageUrl();
            }
            switch (position) {
                case 0:
                    shareImageAfterPermission();
                    break;
                case 1:
                    Global.getInstance().setClipboard(PhotoBrowserActivity.this, url);
                    break;
                case 2:
                    saveImageAfterPermission();
                    break;
                case 3:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    break;
                case 4:
                    // dialogDismissed blocks a second delete request while one is pending;
                    // showMessage and saveSuccess set it back to false.
                    if (!dialogDismissed) {
                        MediaBean media = (MediaBean) mediaList.get(currentPosition);
                        dialogDismissed = true;
                        mPresenter.deletePhoto(media.getAlbumId(), media.getId());
                    }
                    break;
            }
        }
    };

    public interface BrowserListener {
        /**
         * Callback for response to a single touch which enables
         * showing and hiding the control of the photo browser
         */
        void itemPressed(int position);
    }

    /**
     * Builds the names of the popup menu items.
     *
     * @return The ArrayList of items names.
     */
    private ArrayList<String> getItemsName() {
        // The order of these names defines the indices handled in onItemClickListener, so both
        // must change together.
        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.common_open_in_dots));
        names.add(getString(R.string.common_copy_link));
        names.add(getString(R.string.common_save_image));
        names.add(getString(R.string.common_view_in_browser));
        // Delete is added last and only for album photos whose bean allows it, which keeps it at
        // index 4.
        if (!fromChat) {
            MediaBean mediaBean = (MediaBean) mediaList.get(currentPosition);
            if (mediaBean.isCanDelete()) {
                names.add(getString(R.string.common_delete));
            }
        }
        return names;
    }

    /**
     * 设置照片描述和Txt
     */
    private void setCurrentPhoto() {
        // The title uses a 1-based index: currentPosition 0 with 5 items gives 1 and 5 to the
        // format string.
        titleTv.setText(getString(R.string.common_xd_of_xd, (currentPosition + 1), totalCount));
        // Upload-image pages sit at or past mediaList.size() and carry no caption, so the caption
        // bar is hidden for them.
        if (currentPosition >= mediaList.size()) {
            captionRl.setVisibility(View.GONE);
        } else {
            MediaBean media = (MediaBean) mediaList.get(currentPosition);
            if (StringUtil.isEmpty(media.getCaption())) {
                captionRl.setVisibility(View.GONE);
            } else {
                captionRl.setVisibility(View.VISIBLE);
                captionTv.setText(media.getCaption());
            }
        }
    }

    @Override
    protected void onFirstResume() {
        // Either extra may be absent; nulls are replaced by empty lists below so the size and
        // indexing code can run.
        mediaList = (List) getIntent().getSerializableExtra("photoList");
        uploadImages = (List) getIntent().getSerializableExtra("uploadImages");
        // Keeps a position restored by onRestoreInstanceState instead of resetting to the Intent's
        // starting page.
        if (currentPosition < 0) {
            // The Intent must carry a "position" Integer; unboxing a missing extra throws
            // NullPointerException.
            currentPosition = (Integer) getIntent().getSerializableExtra("position");
        }
        fromChat = getIntent().getExtras().getBoolean("fromChat");
        if (mediaList == null) {
            mediaList = new ArrayList();
        }
        if (uploadImages == null) {
            uploadImages = new ArrayList();
        }
        // Matches PhotoPagerAdapter.getCount, so the title total agrees with the number of pages.
        totalCount = mediaList.size() + uploadImages.size();
        photoVp.setAdapter(new PhotoPagerAdapter(mediaList, uploadImages, new BrowserListener() {
            @Override
            public void itemPressed(int position) {
                Log.i(TAG, "single touch");
                controlsVisible = !controlsVisible;
                updateUI();
            }
        }));
        Log.i(TAG, "initViews currentPosition = " + currentPosition);
        // Keeps three pages on each side of the current one alive, so nearby pages are not rebuilt
        // and reloaded on short swipes.
        photoVp.setOffscreenPageLimit(3);
        // This jump happens before the page listener is added, so onPageSelected does not fire for
        // it and setCurrentPhoto is called directly instead.
        photoVp.setCurrentItem(currentPosition, true);
        setCurrentPhoto();
        photoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("onPageSelected", "position = " + position);
                currentPosition = position;
                setCurrentPhoto();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 更新UI位置及动画
     */
    private void updateUI() {
        // Offsets are in pixels: the top bar moves between 0 and -200, the caption bar between 0
        // and 1000; hiding animates from 0 to the offset, showing animates from the offset back to
        // 0.
        float top_da_to_y = controlsVisible ? 0 : -1 * 200f;
        float top_da_from_y = controlsVisible ? -1 * 200f : 0;

        float bottom_da_to_y = controlsVisible ? 0 : 1000f;
        float bottom_da_from_y = controlsVisible ? 1000f : 0;

        Animation animTop = new TranslateAnimation(0, 0, top_da_from_y, top_da_to_y);
        animTop.setDuration(300);
        // With fill-after the bar stays drawn at the end offset after the 300 ms run; its layout
        // position does not change.
        animTop.setFillAfter(true);
        topRl.startAnimation(animTop);

        Animation animBottom = new TranslateAnimation(0, 0, bottom_da_from_y, bottom_da_to_y);
        animBottom.setDuration(300);
        animBottom.setFillAfter(true);
        captionRl.startAnimation(animBottom);
    }

    /**
     * Adapter for the image view pager
     */
    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Pages 0 to photoList.size()-1 show these photos; every later page shows an entry of
         * uploadImages.
         */
        private List<MediaBean> photoList;
        private List<HashMap<String, String>> uploadImages;
        private BrowserListener mListener;

        public PhotoPagerAdapter(List<MediaBean> photos, List<HashMap<String, String>> uploadImages, BrowserListener listener) {
            this.photoList = photos;
            this.uploadImages = uploadImages;
            this.mListener = listener;
        }

        @Override
        public int getCount() {
            return photoList.size() + uploadImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            Log.i("instantiateItem", "position = " + position);
            final PhotoView photoView = new PhotoView(container.getContext());
            if (position >= photoList.size()) {
                int uploadPosition = position - photoList.size();
                HashMap<String, String> uploadImage = uploadImages.get(uploadPosition);
                String filePath = uploadImage.get("file");
                final File file = new File(filePath);
                // An existing local file is shown at once; otherwise the entry's "url" is
                // downloaded below.
                if (file.exists()) {
                    Log.i(TAG, "image is not null, path: " + file.getAbsolutePath());
                    Bitmap image = DownloadImageManager.getInstance().getBitmap(file);
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Paths containing ".gif" go through Glide so the animation plays; other files
                    // are shown as the bitmap read above.
                    if (file.getAbsolutePath().contains(".gif")) {
                        // Glide's disk and memory caches are both skipped; loop count -1 makes the
                        // GIF repeat forever.
                        Glide.with(container.getContext()).load(file.getAbsolutePath())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        if (resource instanceof GifDrawable) {
                                            GifDrawable gifDrawable = ((GifDrawable) resource);
                                            gifDrawable.setLoopCount(-1);
                                            gifDrawable.start();
                                        }
                                        photoView.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    } else {
                        photoView.setImageBitmap(image);
                    }
                } else {
                    String url = uploadImage.get("url");
                    Log.d(TAG, "Download image url is " + url);
                    // With an empty URL no request is made and the page stays blank.
                    if (!StringUtil.isEmpty(url)) {
                        Glide.with(container.getContext()).load(url)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        final boolean isGif = resource instanceof GifDrawable;
                                        // Static images are written to the entry's "file" path so
                                        // later opens, share and save find them locally; GIFs are
                                        // only shown.
                                        if (!isGif) {
                                            Bitmap image = ((BitmapDrawable) resource).getBitmap();
                                            DownloadImageManager.getInstance().saveImage(file, image);
                                        }
                                        if (photoView != null) {
                                            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            if (isGif) {
                                                GifDrawable gifDrawable = ((GifDrawable) resource);
                                                gifDrawable.setLoopCount(-1);
                                                gifDrawable.start();
                                            }
                                            photoView.setImageDrawable(resource);
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                }
            } else {
                MediaBean bean = photoList.get(position);
                // Local path derived from the photo's id and name; share and save read the same
                // path.
                final File file = Global.getInstance().getAlumFile(bean.getId(), bean.getName());
                Bitmap image = DownloadImageManager.getInstance().getBitmap(file);
                // A readable cached bitmap is shown directly, with no network request.
                if (image != null) {
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    photoView.setImageBitmap(image);
                } else {
                    Log.i("download image", bean.getImageUrl());
                    Glide.with(container.getContext()).load(bean.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    final boolean isGif = resource instanceof GifDrawable;
                                    // Non-GIF downloads are saved to the cache file so the next
                                    // visit takes the local branch above.
                                    if (!isGif) {
                                        Bitmap image = ((BitmapDrawable) resource).getBitmap();
                                        DownloadImageManager.getInstance().saveImage(file, image);
                                    }
                                    if (photoView != null) {
                                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        if (isGif) {
                                            GifDrawable gifDrawable = ((GifDrawable) resource);
                                            gifDrawable.setLoopCount(-1);
                                            gifDrawable.start();
                                        }
                                        photoView.setImageDrawable(resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            }
            // The page fills the pager in both dimensions.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Taps are passed to the activity's BrowserListener with this page's position.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.itemPressed(position);
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView returned by instantiateItem; isViewFromObject works because
            // that view is itself the page key.
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Created here, used for deletion, and released in onDestroy.
        mPresenter = new AlbumPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_browser;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter, popup and listener references once the presenter has been told to
        // stop.
        mPresenter.onDestroy();
        mPresenter = null;
        topPopup = null;
        onItemClickListener = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
        // Saved so a recreated activity reopens on the same page instead of the Intent's starting
        // one.
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState");
        currentPosition = savedInstanceState.getInt("currentPosition");
    }

    @OnClick({R.id.iv_back, R.id.iv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                // On upload-image pages the menu opens only in chat mode; album pages always get
                // it.
                if (currentPosition >= mediaList.size()) {
                    if (fromChat) {
                        // The popup is rebuilt on each press so the delete row reflects the photo
                        // now shown.
                        setPopup(2);
                        topPopup.show(settingIv);
                    }

                } else {
                    setPopup(2);
                    topPopup.show(settingIv);
                }
                break;
            case R.id.iv_back:
                goBack();
                // Leaving the browser is followed by a forced collection of the decoded bitmaps.
                new GarbageCollectionUtil().forceGC();
                break;
        }

    }

    @Override
    public void addAlbumToList(AlbumBean alumBean) {

    }

    @Override
    public void setPhotoCaptionSuccess(String caption, String photoId) {

    }

    @Override
    public void renameSuccess(String newName, String albumId) {

    }

    @Override
    public void deleteSuccess(String phtoId) {

    }

    @Override
    public void saveSuccess(String albumId) {

    }

    @Override
    public void showAlbumList(List<AlbumBean> albumList, PlanBean captionBean) {

    }

    @Override
    public void showPhotoList(List<MediaBean> photo, TeamBean selectItem, String text, boolean isStoryUser, boolean needAddItem) {

    }

    @Override
    public void uploadSuccess(ArrayList<String> fileIdList, ArrayList<String> permissionDenyList) {

    }

    @Override
    public void uploadVideoSuccess() {

    }

    @Override
    public void showMessage(String msg) {
        // Clears the delete guard so another attempt can be made, then shows the message with a
        // single OK button.
        dialogDismissed = false;
        showAlertDialog(null, msg,
                new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void saveSuccess() {
        // Clears the delete guard, closes the browser and posts ALBUM_UPDATE so listeners can
        // refresh the album.
        dialogDismissed = false;
        goBack();
        new GarbageCollectionUtil().forceGC();
        NotificationCenter.singelton().postNotification(null,
                NotificationCenter.NotificationID.ALBUM_UPDATE, null);
    }

    /**
     * Builds a screen-sized TopPopup with the current row names and the shared click listener;
     * every call here passes type 2.
     */
    private void setPopup(int type) {
        topPopup = new TopPopup(this, LocalApplication.getInstance().screenWidth,
                LocalApplication.getInstance().screenHeight, onItemClickListener,
                getItemsName(), type);
    }

    @Override
    protected void shareImageAfterPermission() {
        // Shares only when a bitmap can be read from the local file; if the image has not been
        // stored yet nothing happens.
        if (fromChat) {
            HashMap<String, String> uploadImage = (HashMap<String, String>) uploadImages.get(currentPosition);
            String filePath = uploadImage.get("file");
            File file = new File(filePath);
            Bitmap image = DownloadImageManager.getInstance().getBitmap(file);
            if (image != null) {
                // Chat images get a name from the current time in yyyyMMdd_HHmmss form plus
                // ".jpg".
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                Date now = new Date();
                String fileName = format.format(now);
                fileName += ".jpg";
                shareImage(image, fileName);
            }
        } else {
            // Album photos are shared from their cache file under the photo's own name.
            MediaBean bean = (MediaBean) mediaList.get(currentPosition);
            final File file = Global.getInstance().getAlumFile(bean.getId(), bean.getName());
            Bitmap image = DownloadImageManager.getInstance().getBitmap(file);
            if (image != null) {
                shareImage(image, bean.getName());
            }
        }
    }

    @Override
    protected void saveImageAfterPermission() {
        // Same lookup as sharing, but the file itself is saved; the bitmap read only checks that
        // the file decodes.
        if (fromChat) {
            HashMap<String, String> uploadImage = (HashMap<String, String>) uploadImages.get(currentPosition);
            String filePath = uploadImage.get("file");
            File file = new File(filePath);
            Bitmap image = DownloadImageManager.getInstance().getBitmap(file);
            if (image != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                Date now = new Date();
                String fileName = format.format(now);
                // The extension follows the source path, so a ".gif" file keeps its animation in
                // the gallery.
                if (file.getAbsolutePath().contains(".gif")) {
                    fileName += ".gif";
                } else {
                    fileName += ".jpg";
                }
                saveToGallery(file, fileName, titleTv);
            }
        } else {
            MediaBean bean = (MediaBean) mediaList.get(currentPosition);
            final File file = Global.getInstance().getAlumFile(bean.getId(), bean.getName());
            Bitmap image = DownloadImageManager.getInstance().getBitmap(file);
            if (image != null) {
                // Album photos are saved under their own name; titleTv is passed to saveToGallery
                // with the file.
                saveToGallery(file, bean.getName(), titleTv);
            }
        }
    }
}
