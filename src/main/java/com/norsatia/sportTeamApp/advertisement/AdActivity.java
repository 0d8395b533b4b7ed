/*
 * Shows one advertisement that arrives in the launching intent as a serialized AdBean, and lets
 * the user save it, share it or open its link. onFirstResume uses a cached image file when its
 * stored timestamp matches the ad and otherwise loads the remote image URL. It also hides the
 * save, share and visit buttons that the ad does not allow. Saving reads the cached file on disk,
 * while sharing encodes whatever bitmap adIv currently shows, so the two can differ. adBean is set
 * in onFirstResume, and every click handler depends on it.
 */
package com.norsatia.sportTeamApp.advertisement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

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
import com.norsatia.sportTeamApp.bean.AdBean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;

public class AdActivity extends BaseActivity {

    /**
     * Screen width minus 30dp, converted to pixels by DisplayUtil; it relies on LocalApplication
     * having filled screenWidth during its onCreate.
     */
    private int width;
    private String fullFileName;

    @BindView(R.id.bt_save_photo)
    Button saveBtn;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.bt_visit)
    Button visitBtn;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_ad)
    ImageView adIv;
    @BindView(R.id.bt_share)
    Button shareBtn;
    /**
     * Read from the "adBean" intent extra in onFirstResume; the click handlers and
     * saveImageAfterPermission dereference it, so the activity has to be launched with that extra.
     */
    AdBean adBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_ad;
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText("");
        saveTv.setVisibility(View.GONE);
        adBean = (AdBean) getIntent().getSerializableExtra("adBean");
        String fileName;
        width = LocalApplication.getInstance().screenWidth - DisplayUtil.dip2px(this, 30.0F);
        Log.i("width", " = " + width);
        // The cache name comes from the popup image URL, not the displayed image URL: id 42 with a
        // popup URL containing ".gif" gives "BannerPopup_42.gif", and any other URL gives
        // "BannerPopup_42.jpg". saveImageAfterPermission repeats the same rule, so the two have to
        // change together.
        if (adBean.getPopupImageUrl().contains(".gif")) {
            fileName = "BannerPopup_" + adBean.getId() + ".gif";
        } else {
            fileName = "BannerPopup_" + adBean.getId() + ".jpg";
        }
        File localFile = new File(Global.getInstance().getCacheImagePath(), fileName);
        // The cached copy is used only when the file exists and the value stored in shared
        // preferences under the file name equals the ad's timestamp, ignoring case; a changed
        // timestamp falls through to a fresh download.
        if(SharedPreferencesUtil.getInstance().getString(fileName).equalsIgnoreCase(adBean.getTimeStamp()) && localFile.exists()) {
            Log.d(TAG, "Local image file for " + adBean.getId() + " is " + localFile.getAbsolutePath());
            // Glide's disk and memory caches are both bypassed, so each opening decodes the file
            // again and the file on disk is the only cache.
            Glide.with(getApplicationContext())
                    .load(localFile.getAbsolutePath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Glide does not start an animated GIF delivered to a CustomTarget, so
                            // the GIF is set to loop forever (-1) and started by hand before it is
                            // shown.
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable)resource).setLoopCount(-1);
                                ((GifDrawable)resource).start();
                            }
                            adIv.setImageDrawable(resource);
                        }

                        // Nothing is released here; the drawable stays in adIv after Glide clears
                        // the request.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            Log.d(TAG, "Download image for = " + adBean.getId() + ", url is " + adBean.getImageUrl());
            // This loads getImageUrl, whereas getPopupImageUrl only drives the file extension;
            // nothing on this path writes the cache file that the save button reads.
            Glide.with(getApplicationContext())
                    .load(adBean.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new CustomTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable)resource).setLoopCount(-1);
                                ((GifDrawable)resource).start();
                            }
                            adIv.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        // Each button is only ever hidden here and never made visible, so whatever the layout sets
        // is the default.
        Boolean allowSave = adBean.getAllowSave();
        Boolean allowSharing = adBean.getAllowSharing();
        String popupVisitUrl = adBean.getPopupVisitUrl();
        if (!allowSave) {
            saveBtn.setVisibility(View.GONE);
        }
        if (!allowSharing) {
            shareBtn.setVisibility(View.GONE);
        }
        // An empty or null visit URL hides the visit button; the image tap in onClick checks the
        // same condition itself.
        if (TextUtils.isEmpty(popupVisitUrl)) {
            visitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by AdActivity_ViewBinding. iv_ad shares this handler and opens the link only when the
     * ad has a visit URL, so tapping an ad without a link does nothing.
     */
    @OnClick({R.id.bt_save_photo, R.id.bt_share, R.id.iv_back, R.id.bt_visit, R.id.iv_ad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save_photo:
                saveImageAfterPermission();
                break;
            case R.id.bt_share:
                shareImage2();
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.bt_visit:
                openVisitUrl();
                break;
            case R.id.iv_ad:
                if (!TextUtils.isEmpty(adBean.getPopupVisitUrl())) {
                    openVisitUrl();
                }
                break;
        }
    }

    @Override
    protected final void saveImageAfterPermission() {
        Drawable drawable = adIv.getDrawable();
        if (drawable != null) {
            String fileName;
            if (adBean.getPopupImageUrl().contains(".gif")) {
                fileName = "BannerPopup_" + adBean.getId() + ".gif";
            } else {
                fileName = "BannerPopup_" + adBean.getId() + ".jpg";
            }
            File gifFile = new File(Global.getInstance().getCacheImagePath(), fileName);
            if (gifFile.exists()) {
                saveToGallery(gifFile, fileName, titleTv);
            }
        } else {
            String[] items = new String[]{getString(R.string.common_ok)};
            showAlertDialog(null, getString(R.string.common_image_is_still_loading), items, true, true, null);
        }
    }

    /**
     * The PNG goes to a fixed name in the external cache directory, so each share overwrites the
     * previous one, and since PNG is lossless the quality value of 100 has no effect. A null
     * bitmap, which getBitmapFromView returns for a GIF or an image not yet loaded, shows the
     * no-image dialog instead.
     */
    protected void shareImage2() {
        Bitmap bitmap = getBitmapFromView(adIv);
        if (bitmap != null) {
            try {
                File file = new File(this.getExternalCacheDir(), "promotion.png");
                FileOutputStream fOut = null;
                fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                file.setReadable(true, false);
                // The FileProvider URI together with FLAG_GRANT_READ_URI_PERMISSION lets the
                // chosen app read the file. The authority string has to match a provider declared
                // for the app, or getUriForFile throws, and the catch below only prints that
                // exception.
                Uri uri = FileProvider.getUriForFile(this, "com.norsatia.sportTeamApp", file);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                this.startActivity(Intent.createChooser(intent, getString(R.string.common_share_promotion)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String[] items = new String[]{getString(R.string.common_ok)};
            showAlertDialog(null, getString(R.string.common_no_image_found), items, true, true, null);
        }
    }

    protected void openVisitUrl() {
        // Uri.parse does no validation; whichever app handles ACTION_VIEW for the resulting URI is
        // launched.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adBean.getPopupVisitUrl()));
        startActivity(intent);
    }

    private Bitmap getBitmapFromView(View view) {
        Drawable drawable = adIv.getDrawable();
        // Not loaded yet, or not a still image (e.g. an animated GIF)
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap returnedBitmap = ((BitmapDrawable)drawable).getBitmap();
        return returnedBitmap;
    }

}
