/*
 * Shows a sports team's documents in a list, lets members download and open them, lets team admins
 * upload, edit and delete them, and places banner and interstitial ads on the page. onFirstResume
 * reads the team from the launching intent, builds the list and calls getDocuments, whose listener
 * hands the result to showDocumentList. showDocumentList stores the team's upload limits,
 * permission options and allowed MIME types, which the picker, the result callback and the upload
 * dialog read later, so an upload can only go ahead after a list has arrived. The fields
 * currentDocument and isEditing carry one document from the picker or the admin dialog through
 * showUploadDocumentModal to submitDocument or deleleteDocument. Each successful change reloads
 * the list without the cache.
 */
package com.norsatia.sportTeamApp.documents.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.DocumentsBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.documents.adapter.DocumentListAdapter;
import com.norsatia.sportTeamApp.documents.model.DocumentsModelImpl;
import com.norsatia.sportTeamApp.documents.model.DocumentListenerNotifier;
import com.norsatia.sportTeamApp.documents.model.OnDocumentListener;
import com.norsatia.sportTeamApp.documents.presenter.DocumentListPresenter;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationUtil;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVP screen: the presenter owns the current document list and item-tap handling, while this
 * activity owns dialogs, ads, file picking and model calls for upload, edit and delete.
 */
public final class DocumentListActivity extends MvpActivity<DocumentListView, DocumentListPresenter> implements DocumentListView {

    private static final int PICK_FILE_TO_UPLOAD = 2;

    /**
     * Container that loadAds either fills with one banner view or hides when ads are off or the
     * banner flag is not set.
     */
    @BindView(R.id.llyt_banner)
    LinearLayout mBannerLayout;
    /**
     * Pull-to-refresh wrapper around the list; it is hidden together with the list whenever the
     * empty state is shown.
     */
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Single-column list of documents, set up in onFirstResume with a linear layout manager and
     * 1dp spacing.
     */
    @BindView(R.id.lv_document)
    RecyclerView mDocumentRecylerView;
    /**
     * Created in onFirstResume with an empty list; both showDocumentList overloads replace its
     * contents through refreshDatas.
     */
    @NonNull
    private DocumentListAdapter mAdapter;
    /**
     * Holds a loaded interstitial ad; the load callbacks set it, a load failure or a shown ad sets
     * it back to null, and showInterstitialAd does nothing while it is null.
     */
    private InterstitialAd mInterstitialAd = null;
    /**
     * Set by loadAds from Global's decision for this page's ad setting; the back button and the
     * back arrow only try to show an interstitial when it is true.
     */
    private boolean showInterstitial = false;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_add)
    ImageView mAddTv;

    /**
     * Team read from the "teamBean" intent extra; its id goes into every model and presenter call,
     * and its admin and owner flags decide the add button and which download dialog appears.
     */
    private TeamBean mTeamBean;
    private final int OPEN_FILE = 0;
    /**
     * The pending file type, the request code, downloadedFile and fileName are passed to
     * openOrShareFile when the base class reports that the storage permission was granted.
     */
    String pendingFileType = "";
    int pendingRequestCode;
    /**
     * Set by openFile from the bean's downloaded path, so it holds the last file opened from this
     * screen.
     */
    File downloadedFile;
    private String fileName;

    //Empty State Reference
    @BindView(R.id.empty_state_view)
    LinearLayout emptyState;
    @BindView(R.id.empty_state_title)
    TextView empty_state_title;
    @BindView(R.id.empty_state_message)
    TextView empty_state_message;
    @BindView(R.id.empty_state_button)
    CardView empty_state_button;
    @BindView(R.id.empty_state_button_text)
    TextView empty_state_button_text;
    @BindView(R.id.empty_state_refresh)
    TextView empty_state_refresh;
    @BindView(R.id.lottie_icon)
    LottieAnimationView lottieIcon;
    @BindView(R.id.lottie_backgroup)
    LottieAnimationView lottieBackground;

    // Upload limits and options
    int maxFileCount = 0;
    /**
     * Upload size limit in bytes, compared with the number of bytes read from a picked file; for
     * example 10485760 is shown to the user as "10 MB".
     */
    int maxFileSize = 0;
    ArrayList allowedFileTypes = null;
    /**
     * Maps each permission key (for example "all_team_members") to its display label; the upload
     * dialog lists its entries and submitDocument accepts only its keys.
     */
    HashMap permissionOptions = null;
    /**
     * Document being uploaded, edited or deleted; the picker callback, editDocument and
     * confirmDeleteDocument set it before the dialog or call that reads it.
     */
    DocumentsBean currentDocument = null;
    /**
     * Number of documents in the last full list, compared with maxFileCount before the picker
     * opens; since both start at 0, tapping add before any list arrives shows the max-files
     * message (0 >= 0).
     */
    int fileCount = 0;
    /**
     * True while an existing document is being edited, false for a new upload; it picks the dialog
     * text and the model call in showUploadDocumentModal and submitDocument.
     */
    boolean isEditing = false;

    /**
     * Shared model for delete, edit and upload; getDocuments builds its own instance instead of
     * using this one.
     */
    DocumentsModelImpl documentsModel = new DocumentsModelImpl();


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_document_list;
    }

    /**
     * Runs once when the screen first resumes: it clears the badge, sets the title, builds the
     * list, starts the first load, wires pull-to-refresh, logs a page view and loads ads.
     */
    @Override
    protected final void onFirstResume() {

        // Cast from the serializable extra; every later use of mTeamBean expects the caller to
        // have put this extra.
        mTeamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");

        NotificationUtil notificationUtil = new NotificationUtil();
        // Resets the team's "document_notifications" badge count to "0" because the user is now
        // looking at the documents.
        notificationUtil.updateNotificationBadgeCount(mTeamBean.getId(), "document_notifications", "0");

        mTitleTv.setText(mTeamBean.getName());

        // The add button is only made visible here and only for team admins; non-admins never
        // reach the picker through it.
        if (mTeamBean.isTeamAdmin()) {
            mAddTv.setVisibility(View.VISIBLE);
        }


        setupEmptyState();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mDocumentRecylerView.setLayoutManager(linearLayoutManager);

        int dimension = DisplayUtil.dip2px(this, 1);
        // One column with 1dp spacing between items; the false argument is the decoration's last
        // flag and is passed as given.
        mDocumentRecylerView.addItemDecoration(new GridSpacingItemDecoration(1, dimension, false));

        // The adapter starts empty; the first showDocumentList call fills it.
        this.mAdapter = new DocumentListAdapter(new ArrayList<DocumentsBean>(), this, R.layout.document_list_item);
        this.mDocumentRecylerView.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @UiThread
            public final void onItemClick(@NonNull View view, int position) {
                // The position is passed to the presenter, which resolves it against the list that
                // showDocumentList stored with setDocumentList.
                DocumentListActivity.this.getPresenter().onItemClick(position);
            }
        });

        // The wait dialog opened here is closed by dismissDialog inside showDocumentList once
        // documents arrive.
        showWaitDialog(getString(R.string.common_refreshing), true, 1, false);

        // The first load may be answered from the cache; pull-to-refresh, the empty-state refresh
        // and the reloads after changes all pass false.
        getDocuments(true, true, true);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always skips the cache so the user sees server data.
                getDocuments(false, true, true);
                // The swipe spinner is stopped at once; any progress during the load comes from
                // the showProgress flag passed to the model.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("type", "view_page");
        // Records a "ViewDocumentsPage" event of type "view_page" each time the screen is first
        // resumed.
        Global.getInstance().logIntercomEvent("ViewDocumentsPage", attributes);

        loadAds();

    }

    /**
     * Loads the team's documents through a new model instance; only the full onSuccess and
     * onFailure act on this screen, while the other callbacks are forwarded to
     * DocumentListenerNotifier with the listener itself.
     */
    public void getDocuments(boolean useCache, boolean showProgress, boolean showErrors) {
        String teamId = mTeamBean.getId();
        DocumentsModelImpl documentsModel = new DocumentsModelImpl();
        documentsModel.getDocuments(teamId, useCache, showProgress, showErrors, new OnDocumentListener() {
            @Override
            public void onSuccess() {
                DocumentListenerNotifier.onSuccess(this);
            }

            @Override
            public void onSuccess(@NonNull List<DocumentsBean> documentsBeans, int maxFileCount, int maxFileSize, HashMap<String, String> permissionOptions, ArrayList<String> allowedFileTypes) {
                // Hands the list and the team's upload limits to showDocumentList, which stores
                // them for the picker and the upload dialog.
                showDocumentList(documentsBeans, maxFileCount, maxFileSize, permissionOptions, allowedFileTypes);
            }

            @Override
            public void onDeleteSuccess() {
                DocumentListenerNotifier.onDeleteSuccess(this);
            }

            @Override
            public void onEditSuccess() {
                DocumentListenerNotifier.onEditSuccess(this);
            }

            @Override
            public void onUploadSuccess() {
                DocumentListenerNotifier.onUploadSuccess(this);
            }

            @Override
            public void onUploadFailure() {
                DocumentListenerNotifier.onUploadFailure(this);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }

            @Override
            public void onFailureException(String message) {
                DocumentListenerNotifier.onFailureException(this, message);
            }
        });
    }

    /**
     * Returns a display name for a picked file: for a content URI it reads the DISPLAY_NAME
     * column, otherwise, or when that gives null, it keeps the text after the last '/' of the
     * path, so "/docs/report.pdf" becomes "report.pdf" and a path without '/' is returned whole.
     * The annotation silences the lint check for getColumnIndex returning -1.
     */
    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                // Only the first row is read, since a single content URI describes one file.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The cursor is closed in finally so it is released even when reading the column
                // throws.
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Reads the "document_list" ad setting from Global, resolves the source and unit id for the
     * banner and the interstitial, then loads a banner into mBannerLayout and, when Global allows,
     * an interstitial for later use. With no setting the banner is hidden and no interstitial is
     * loaded.
     */
    public void loadAds() {
        JSONObject adSetting = Global.getInstance().getAdSetting("document_list");
        if (adSetting == null) {
            // ads is not enabled, hide the banner
            mBannerLayout.setVisibility(View.GONE);
            return;
        }

        // Defaults used when the setting leaves a key out or empty: AdMob as source and
        // Conf.AdUnitId as banner unit.
        String banner_ad_source = "ad_mob";
        String bannerId = Conf.AdUnitId;
        Boolean showBanner = false;
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest.Builder builderInterstitial = new AdManagerAdRequest.Builder();
        String interstitial_ad_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        String interstitial_ad_source = "ad_mob";

        try {
            if (adSetting.has("banner_ad")) {
                // The banner is shown only when "banner_ad" equals "1", ignoring case; any other
                // value or a missing key leaves it hidden.
                showBanner = adSetting.getString("banner_ad").equalsIgnoreCase("1");
            }

            if (adSetting.has("banner_ad_source") && !adSetting.getString("banner_ad_source").isEmpty()) {
                banner_ad_source = adSetting.getString("banner_ad_source");
            }

            // An "ad_manager" source needs its own unit id; when "banner_ad_manager_unit_id" is
            // empty the AdMob unit id is used and the source is switched back to AdMob. Example:
            // source "ad_manager", empty manager id, banner_ad_unit_id "X" gives an AdMob banner
            // with unit "X".
            if (banner_ad_source.equalsIgnoreCase("ad_manager")) {
                if (adSetting.has("banner_ad_manager_unit_id") && !adSetting.getString("banner_ad_manager_unit_id").isEmpty()) {
                    bannerId = adSetting.getString("banner_ad_manager_unit_id");
                } else {
                    if (adSetting.has("banner_ad_unit_id") && !adSetting.getString("banner_ad_unit_id").isEmpty()) {
                        bannerId = adSetting.getString("banner_ad_unit_id");
                    }
                    // no Ad Manager unit id, fall back to AdMob
                    banner_ad_source = "ad_mob";
                }
            } else {

                if (adSetting.has("banner_ad_unit_id") && !adSetting.getString("banner_ad_unit_id").isEmpty()) {
                    bannerId = adSetting.getString("banner_ad_unit_id");
                }
            }

            if (adSetting.has("interstitial_ad_source") && !adSetting.getString("interstitial_ad_source").isEmpty()) {
                interstitial_ad_source = adSetting.getString("interstitial_ad_source");
            }

            // Same fallback rule as the banner: without an Ad Manager unit id the interstitial
            // uses the AdMob unit id and the AdMob source.
            if (interstitial_ad_source.equalsIgnoreCase("ad_manager")) {
                if (adSetting.has("interstitial_ad_manager_unit_id") && !adSetting.getString("interstitial_ad_manager_unit_id").isEmpty()) {
                    interstitial_ad_unit_id = adSetting.getString("interstitial_ad_manager_unit_id");
                } else {
                    if (adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                        interstitial_ad_unit_id = adSetting.getString("interstitial_ad_unit_id");
                    }
                    // no Ad Manager unit id, fall back to AdMob
                    interstitial_ad_source = "ad_mob";
                }
            } else {
                if (adSetting.has("interstitial_ad_unit_id") && !adSetting.getString("interstitial_ad_unit_id").isEmpty()) {
                    interstitial_ad_unit_id = adSetting.getString("interstitial_ad_unit_id");
                }
            }
        } catch (JSONException exception) {
            // Json parsing error, hide the banner.
            mBannerLayout.setVisibility(View.GONE);
        }

        // Any previous banner view is removed first so repeated calls leave at most one banner in
        // the container.
        if (!showBanner) {
            // no banner ad, hide the banner
            mBannerLayout.setVisibility(View.GONE);
        } else {
            // load banner ad
            mBannerLayout.removeAllViews();
            mBannerLayout.setVisibility(View.VISIBLE);
            AdSize adSize = Global.getInstance().getAdSize(this);
            BaseAdView adView;
            AdRequest adRequest;

            if (banner_ad_source.equalsIgnoreCase("ad_manager")) {

                // Only Ad Manager banners get custom targeting; each metadata value containing a
                // comma is split into a list, so "a,b" becomes ["a", "b"], and any other value is
                // sent as one string.
                if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                    Map<String, String> userAds = Global.getInstance().getUserAdvertisingMetadata();
                    Iterator<String> myVeryOwnIterator = userAds.keySet().iterator();
                    while (myVeryOwnIterator.hasNext()) {
                        String key = (String) myVeryOwnIterator.next();
                        String value = userAds.get(key);
                        if (value.indexOf(",") != -1) {
                            String[] parts = value.split(",");
                            builder.addCustomTargeting(key, Arrays.asList(parts));
                        } else {
                            builder.addCustomTargeting(key, Objects.requireNonNull(userAds.get(key)));
                        }
                    }
                }

                adView = new AdManagerAdView(this);
                adRequest = builder.build();
            } else {
                // AdMob banners use a plain request without the user's targeting metadata.
                adView = new AdView(this);
                adRequest = new AdRequest.Builder().build();
            }

            // Size and unit id must be set before loadAd is called; the size comes from Global for
            // this activity.
            adView.setAdSize(adSize);
            adView.setAdUnitId(bannerId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
            mBannerLayout.addView(adView);

            // Listen to ad rendering events
            BaseAdView finalAdView = adView;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load hides only the ad view; the banner container stays visible.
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
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }
            });

            // Start loading the ad.
            adView.loadAd(adRequest);
        }

        // show interstitial ad
        showInterstitial = Global.getInstance().showInterstitialAd(adSetting);
        if (showInterstitial) {
            // Interstitial requests always carry the user's targeting metadata, split on commas
            // exactly as for the banner.
            if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                Map<String, String> userAds = Global.getInstance().getUserAdvertisingMetadata();
                Iterator<String> myVeryOwnIterator = userAds.keySet().iterator();
                while (myVeryOwnIterator.hasNext()) {
                    String key = (String) myVeryOwnIterator.next();
                    String value = userAds.get(key);
                    if (value.indexOf(",") != -1) {
                        String[] parts = value.split(",");
                        builderInterstitial.addCustomTargeting(key, Arrays.asList(parts));
                    } else {
                        builderInterstitial.addCustomTargeting(key, Objects.requireNonNull(userAds.get(key)));
                    }
                }
            }
            AdManagerAdRequest adManagerAdRequest = builderInterstitial.build();
            // Both branches load with the same targeted AdManagerAdRequest and unit id; they
            // differ only in calling the superclass callbacks.
            if (interstitial_ad_source.equalsIgnoreCase("ad_manager")) {
                InterstitialAd.load(this, interstitial_ad_unit_id, adManagerAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                super.onAdLoaded(interstitialAd);
                                // Keeping the loaded ad lets showInterstitialAd present it later,
                                // on leaving the screen.
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.i(TAG, loadAdError.getMessage());
                                // Clearing the reference on failure makes showInterstitialAd skip
                                // showing.
                                mInterstitialAd = null;
                            }
                        }
                );
            } else {
                InterstitialAd.load(this, interstitial_ad_unit_id, adManagerAdRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i(TAG, loadAdError.getMessage());
                                mInterstitialAd = null;
                            }
                        }
                );
            }
        }
    }

    /**
     * When interstitials are on, the ad is tried first; the back navigation then runs whether or
     * not an ad was shown.
     */
    @Override
    public void onBackPressed() {
        if (showInterstitial) {
            // show interstitial ad
            showInterstitialAd();
        }

        super.onBackPressed();
    }

    /**
     * Handles the back arrow and the add button; the keyboard is hidden first so it does not stay
     * open over the next screen or picker.
     */
    @OnClick({R.id.iv_back, R.id.tv_add})
    @UiThread
    public void onClick(View v) {
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.iv_back:
                // Both branches end in goBack; the only difference is the interstitial attempt
                // before it.
                if (showInterstitial) {
                    // show interstitial ad
                    showInterstitialAd();
                    goBack();
                } else {
                    goBack();
                }
                break;
            case R.id.tv_add:
                showDocumentPicker();
                break;
        }
    }

    @Override
    @UiThread
    public void openFile(@NonNull DocumentsBean documentsBean) {
        // Closes the saving dialog that downloadDocument opened.
        dismissDialog();

        downloadedFile = documentsBean.getDownloadedPath();

        if (downloadedFile == null) {

            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority string must match the FileProvider declared in the app manifest, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.norsatia.sportTeamApp", downloadedFile);

        if (!StringUtil.isEmpty(documentsBean.getFileType())) {
            intent.setDataAndType(uri, documentsBean.getFileType());
        } else {
            intent.setDataAndType(uri, "*/*");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the read grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);   //checks for available intent

        // Checking for a handler first avoids the exception startActivity throws when no activity
        // matches the intent.
        if (activityList.size() > 0) {
            startActivity(intent);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.documents_could_not_open_file_title));
            alert.setMessage(getString(R.string.documents_could_not_open_file_message));
            alert.setPositiveButton(getString(R.string.common_ok), null);
            alert.show();
        }
    }

    /**
     * Fills the empty-state texts, hides its button and makes the refresh link run an uncached
     * reload with a wait dialog; the animations are only set here and start playing in
     * showEmptyState.
     */
    public void setupEmptyState() {
        empty_state_title.setText(R.string.documents_empty_state_title);
        empty_state_message.setText(R.string.documents_empty_state_message);

        empty_state_button.setVisibility(View.GONE);
        empty_state_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
                getDocuments(false, true, true);
            }
        });

        lottieBackground.setAnimation("polls_background.json");
        lottieIcon.setAnimation("checklists_icon.json");
    }

    /**
     * Admin-only dialog titled with the document's description, showing its formatted size and
     * offering download, edit, delete and cancel; each action runs before the dialog is cancelled.
     */
    public void showAdminDialog(DocumentsBean documentsBean) {

        String title = documentsBean.getFileDescription();
        String message = documentsBean.getFilesizeFormatted() + "\n" + getString(R.string.common_would_you_like_to_download_or_edit_this_document);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_team_admin_document);
        dialog.setTitle("");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout llyt_title = (LinearLayout) dialog.findViewById(R.id.llyt_title);
        LinearLayout llyt_text = (LinearLayout) dialog.findViewById(R.id.llyt_message);
        LinearLayout llyt_button_download = (LinearLayout) dialog.findViewById(R.id.llyt_button_download);
        LinearLayout llyt_button_edit = (LinearLayout) dialog.findViewById(R.id.llyt_button_edit);
        LinearLayout llyt_button_delete = (LinearLayout) dialog.findViewById(R.id.llyt_button_delete);
        LinearLayout llyt_button_cancel = (LinearLayout) dialog.findViewById(R.id.llyt_button_cancel);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_text = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_button_download = (TextView) dialog.findViewById(R.id.tv_button_download);
        TextView tv_button_edit = (TextView) dialog.findViewById(R.id.tv_button_edit);
        TextView tv_button_delete = (TextView) dialog.findViewById(R.id.tv_button_delete);
        TextView tv_button_cancel = (TextView) dialog.findViewById(R.id.tv_button_cancel);
        tv_title.setText(title);
        tv_text.setText(message);
        llyt_button_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDocument(documentsBean);
                dialog.cancel();
            }
        });
        llyt_button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDocument(documentsBean);
                dialog.cancel();
            }
        });
        llyt_button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeleteDocument(documentsBean);
                dialog.cancel();
            }
        });
        llyt_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Asks before deleting. The document is stored in currentDocument because deleleteDocument
     * takes no argument and reads it from there.
     */
    public void confirmDeleteDocument(DocumentsBean documentsBean) {

        currentDocument = documentsBean;

        String message = getString(R.string.common_confirm_delete_document);

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(message)

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setNegativeButton(getString(R.string.common_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleleteDocument();
                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setPositiveButton(getString(R.string.common_cancel), null)
                .create();

        // The buttons only exist once the dialog is shown, so the colour is set in the show
        // listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button2.setTextColor(getColor(R.color.norsatia_red));
            }
        });

        alertDialog.show();
    }

    /**
     * Deletes currentDocument for this team behind a saving dialog; on success the list is
     * reloaded without the cache, and showDocumentList then closes the dialog, while failures
     * close it and show the message.
     */
    public void deleleteDocument() {
        showSaveDialog(getString(R.string.common_saving), true, 1);
        String teamId = mTeamBean.getId();

        documentsModel.deleteDocument(currentDocument, teamId, new OnDocumentListener() {
            @Override
            public void onDeleteSuccess() {
                DocumentListenerNotifier.onEditSuccess(this);
                getDocuments(false, true, true);
            }

            @Override
            public void onEditSuccess() {
                DocumentListenerNotifier.onEditSuccess(this);
            }

            @Override
            public void onSuccess(List<DocumentsBean> documentsBeans, int maxFileCount, int maxFileSize, HashMap<String, String> permissionOptions, ArrayList<String> allowedFileTypes) {
                DocumentListenerNotifier.onSuccess(this, documentsBeans, maxFileCount, maxFileSize, permissionOptions, allowedFileTypes);
            }

            @Override
            public void onUploadSuccess() {
                DocumentListenerNotifier.onUploadSuccess(this);
            }

            @Override
            public void onUploadFailure() {
                DocumentListenerNotifier.onUploadFailure(this);
            }

            @Override
            public void onFailure(String message) {
                DocumentListenerNotifier.onFailure(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onFailureException(String message) {
                DocumentListenerNotifier.onFailureException(this, message);
                dismissDialog();
                showMessage(message);
            }

            @Override
            public void onSuccess() {
                DocumentListenerNotifier.onSuccess(this);
            }

        });
    }

    /**
     * Reuses the upload dialog in edit mode; the description and permission of the given document
     * fill its fields.
     */
    public void editDocument(DocumentsBean documentsBean) {
        isEditing = true;
        currentDocument = documentsBean;
        showUploadDocumentModal();
    }

    /**
     * View callback that only refreshes the adapter and the empty state; unlike the five-argument
     * overload it leaves the presenter's list, the upload limits and fileCount unchanged.
     */
    @Override
    @UiThread
    public final void showDocumentList(@NonNull List<DocumentsBean> documentsBeans) {
        dismissDialog();
        this.mAdapter.refreshDatas(documentsBeans);

        if (documentsBeans.size() > 0) {
            emptyState.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            showEmptyState();
        }
    }

    /**
     * Opens the system document picker limited to the allowed MIME types, unless the team already
     * holds maxFileCount documents; for example with a limit of 20 and 20 documents listed the
     * message is shown and nothing opens. allowedFileTypes must have been set by showDocumentList
     * first.
     */
    public void showDocumentPicker() {

        if (fileCount >= maxFileCount) {
            showMessage(getString(R.string.common_max_files_exceeded, maxFileCount));
            return;
        }

        // A pick always starts a new upload, never an edit.
        isEditing = false;

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimetypes = new String[allowedFileTypes.size()];
        int i = 0;
        for (String fileType : (List<String>) allowedFileTypes) {
            mimetypes[i] = (String) allowedFileTypes.get(i);
            i++;
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        // The result arrives in filePickerLauncher's callback.
        filePickerLauncher.launch(intent);
    }

    public boolean validFileType(String fileType) {
        if (fileType.contains("image")) {
            fileType = "image/*";
        }
        return allowedFileTypes.contains(fileType);
    }

    /**
     * Shown when a document is tapped. On API 23 to 32 without write-storage permission it only
     * requests that permission (code 204) and returns, so the user must tap again after granting;
     * otherwise owners and admins get the admin dialog and other members get a Cancel/OK download
     * prompt.
     */
    @Override
    @UiThread
    public void showDownloadFileDialog(@NonNull DocumentsBean documentsBean) {
        // The storage permission is only requested on API 23 to 32.

        int sdk_version = Build.VERSION.SDK_INT;

        if (sdk_version >= Build.VERSION_CODES.M && sdk_version < Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.e("permission", "not granted, ask permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        204);
                return;
            }
        }

        // Team owners get the admin dialog even when they are not marked as admin.
        if (mTeamBean.getTeamOwner() || mTeamBean.isTeamAdmin()) {
            showAdminDialog(documentsBean);
        } else {
            String title = documentsBean.getFileDescription();
            String message = documentsBean.getFilesizeFormatted() + "\n" + getString(R.string.common_continue_download);

            showAlertDialog(title, message, new String[]{getString(R.string.common_cancel), getString(R.string.common_ok)}, new DialogMaker.DialogCallBack() {
                @Override
                public void onButtonClicked(Dialog dialog, int position, Object tag) {
                    switch (position) {
                        case 0: // Cancel

                            break;
                        // Button positions follow the array order passed to showAlertDialog: 0 is
                        // Cancel, 1 is OK.
                        case 1: // OK

                            downloadDocument(documentsBean);

                            break;
                    }
                }

                @Override
                public void onCancelDialog(Dialog dialog, Object tag) {

                }
            }, true, true, null);

        }
    }

    /**
     * Opens a saving dialog and asks the presenter for the document's details by team and document
     * id, run through HandlerHelper on the UI thread; openFile closes that dialog when it is
     * called.
     */
    public void downloadDocument(DocumentsBean documentsBean) {
        HandlerHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSaveDialog(getString(R.string.common_saving), true, 1);
                getPresenter().getDocumentDetails(documentsBean, mTeamBean.getId(), documentsBean.getId(), true);
            }
        }, true, 500L);

    }

    /**
     * Swaps the list for the empty-state view and starts the animations that setupEmptyState
     * loaded.
     */
    public void showEmptyState() {
        emptyState.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);

        lottieBackground.playAnimation();
        lottieIcon.playAnimation();
    }

    /**
     * Shows the stored interstitial only when one is loaded and Global's timing check allows it.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null && Global.getInstance().shouldShowInterstitial()) {

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                // Recording the time lets Global's timing check space out later interstitials, and
                // clearing the reference means each loaded ad is shown at most once.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Global.getInstance().setTimestampForInterstitial();
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });

            mInterstitialAd.show(this);
        }
    }

    /**
     * Every message on this screen goes through this one-button alert.
     */
    @Override
    @UiThread
    public final void showMessage(@Nonnull String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Called by the base class after the storage permission is granted; it resumes the pending
     * open or share with the stored file, name, type and request code.
     */
    @Override
    protected void onStoragePermissionGranted() {
        openOrShareFile(downloadedFile, fileName, pendingFileType, pendingRequestCode);
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires. It reads the picked file fully into memory, checks its
     * type and size, and then opens the upload dialog for a new DocumentsBean; a cancelled pick is
     * ignored.
     */
    ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        Uri selectedFileUri = data != null ? data.getData() : null;

                        if (selectedFileUri != null) {

                            try {
                                InputStream inputStream = getContentResolver().openInputStream(selectedFileUri);
                                // available() is only an estimate of the stream size; this
                                // estimate is what gets stored as the byte count, while the size
                                // limit is checked against the bytes actually read.
                                int length = inputStream.available();
                                System.out.println("Stream Length: " + String.valueOf(length));
                                ByteArrayOutputStream byteArrayOutputStream
                                        = new ByteArrayOutputStream();
                                int nextByte;
                                // Copies the file one byte at a time into memory; the whole file
                                // is held there until upload.
                                while ((nextByte = inputStream.read()) != -1) {
                                    byteArrayOutputStream.write(nextByte);
                                }

                                ContentResolver cR = getContentResolver();
                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                // The extension is derived from the resolver's MIME type through
                                // MimeTypeMap, for example "application/pdf" gives "pdf".
                                String extension = mime.getExtensionFromMimeType(cR.getType(selectedFileUri));

                                String fileType = cR.getType(selectedFileUri);
                                String fileName = getFileName(selectedFileUri);

                                if (!validFileType(fileType)) {
                                    showMessage(getString(R.string.common_invalid_file_type));
                                } else {
                                    int bytesRead = byteArrayOutputStream.size();
                                    // Integer division of the byte limit gives whole megabytes for
                                    // the message, so 7340031 bytes shows as "6 MB" and 10485760
                                    // as "10 MB".
                                    String fileSize = (maxFileSize / 1024 / 1024) + " MB";
                                    System.out.println("Bytes Read: " + String.valueOf(byteArrayOutputStream.size()));
                                    // A file exactly at the limit is accepted.
                                    if (bytesRead <= maxFileSize) {
                                        // carry on with the upload.

                                        currentDocument = new DocumentsBean();
                                        currentDocument.setByteArrayOutputStream(byteArrayOutputStream);
                                        currentDocument.setFileName(fileName);
                                        currentDocument.setFileExtension(extension);
                                        currentDocument.setFileType(fileType);
                                        currentDocument.setByteCount(length);
                                        currentDocument.setFileDescription("");

                                        // Set again here so the dialog opens in upload mode.
                                        isEditing = false;

                                        showUploadDocumentModal();

                                    } else {
                                        // file size too large
                                        showMessage(getString(R.string.common_max_file_size_exceeded, fileSize));
                                    }
                                }
                            } catch (FileNotFoundException exception) {
                                showMessage(getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
                            } catch (IOException exception) {
                                showMessage(getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
                            }

                        } else {
                            showMessage(getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
                        }
                    }
                }
            });

    /**
     * Builds the upload or edit dialog around currentDocument, which must be set before the call.
     * The dialog can only be closed by its two close controls or by the action button, which
     * stores the trimmed description and calls submitDocument.
     */
    public void showUploadDocumentModal() {


        String dialogText = getString(R.string.common_upload_document);
        String buttonLabel = getString(R.string.common_upload);

        if (isEditing) {
            dialogText = getString(R.string.common_edit_document);
            buttonLabel = getString(R.string.common_save);
        }

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_upload_document);
        dialog.setTitle("");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable by back or outside touch, so a half-filled upload is not dropped by
        // accident.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button btnClose = (Button) dialog.findViewById(R.id.btn_close);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView title_tv = (TextView) dialog.findViewById(R.id.title_tv);
        TextView file_name_tv = (TextView) dialog.findViewById(R.id.file_name_tv);

        title_tv.setText(dialogText);
        file_name_tv.setText(currentDocument.getFileName());

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        TextInputLayout descriptionLayout = (TextInputLayout) dialog.findViewById(R.id.description_wrapper);
        TextInputEditText descriptionEditText = (TextInputEditText) dialog.findViewById(R.id.description_et);

        TextInputLayout viewableByLayout = (TextInputLayout) dialog.findViewById(R.id.viewable_by_wrapper);
        TextInputEditText viewableByEditText = (TextInputEditText) dialog.findViewById(R.id.viewable_by_et);


        Button actionButton = (Button) dialog.findViewById(R.id.action_button);

        actionButton.setText(buttonLabel);



        // In edit mode the field shows the label of the document's current permission; a new
        // upload defaults to "all_team_members" and shows that key's label.
        if (isEditing) {
            viewableByEditText.setText((String) permissionOptions.get(currentDocument.getPermissions()));
            descriptionEditText.setText(currentDocument.getFileDescription());
        } else {
            currentDocument.setPermissions("all_team_members");
            viewableByEditText.setText((String) permissionOptions.get("all_team_members"));
            descriptionEditText.setText("");
        }

        final List<Bean> beans = new ArrayList<Bean>();

        // The selectable options are built from permissionOptions in the map's iteration order,
        // each bean holding the key as id and the label as name.
        Set<HashMap.Entry<String, String>> set = permissionOptions.entrySet();

        for (HashMap.Entry<String, String> permission : set) {
            Bean bean = new Bean();
            bean.setId(permission.getKey());
            bean.setName(permission.getValue());
            beans.add(bean);
        }

        viewableByEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SelectionAdapterInstance shows the options in the inherited selectionDialog; the
                // 27 is passed as given.
                SelectionAdapterInstance.showList(DocumentListActivity.this, selectionDialog, 27, beans, new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int itemPosition, String name, int selectedPosition) {
                        viewableByEditText.setText(name);
                        // The key of the chosen bean, not its label, is what submitDocument checks
                        // and sends.
                        currentDocument.setPermissions(beans.get(selectedPosition).getId());
                        viewableByLayout.setError(null);
                    }
                });

            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description is trimmed before submission, so spaces alone become an empty
                // description.
                currentDocument.setFileDescription(descriptionEditText.getText().toString().trim());
                submitDocument();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Validates the permission, then edits or uploads currentDocument for this team behind a wait
     * dialog depending on isEditing. Success reloads the list without the cache, which closes the
     * dialog through showDocumentList; failures close it and show a message.
     */
    public void submitDocument() {
        // the selected permission must be one of the offered options.
        if (!permissionOptions.containsKey(currentDocument.getPermissions())) {
            showMessage("Please select a valid viewable by.");
            return;
        }
        if (isEditing) {
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);
            documentsModel.editDocument(currentDocument, mTeamBean.getId(), new OnDocumentListener() {
                @Override
                public void onEditSuccess() {
                    DocumentListenerNotifier.onEditSuccess(this);
                    // The uncached reload updates the list and fileCount with the edited document.
                    getDocuments(false, true, true);
                }

                @Override
                public void onSuccess(List documentsBeans, int maxFileCount, int maxFileSize, HashMap permissionOptions, ArrayList allowedFileTypes) {
                    DocumentListenerNotifier.onSuccess(this, documentsBeans, maxFileCount, maxFileSize, permissionOptions, allowedFileTypes);
                }

                @Override
                public void onDeleteSuccess() {
                    DocumentListenerNotifier.onDeleteSuccess(this);
                }

                @Override
                public void onUploadSuccess() {
                    DocumentListenerNotifier.onUploadSuccess(this);
                }

                @Override
                public void onUploadFailure() {
                    DocumentListenerNotifier.onUploadFailure(this);
                }

                @Override
                public void onFailure(String message) {
                    DocumentListenerNotifier.onFailure(this, message);
                    dismissDialog();
                    showMessage(message);
                }

                @Override
                public void onFailureException(String message) {
                    DocumentListenerNotifier.onFailureException(this, message);
                    dismissDialog();
                    showMessage(message);
                }

                @Override
                public void onSuccess() {
                    DocumentListenerNotifier.onSuccess(this);
                }

            });
        } else {
            showWaitDialog(getString(R.string.common_refreshing), true, 1, false);

            documentsModel.uploadDocument(currentDocument, mTeamBean.getId(), new OnDocumentListener() {
                @Override
                public void onUploadSuccess() {
                    DocumentListenerNotifier.onUploadSuccess(this);
                    // The reload raises fileCount, so the next pick is checked against the new
                    // total.
                    getDocuments(false, true, true);
                }

                @Override
                public void onUploadFailure() {
                    DocumentListenerNotifier.onUploadFailure(this);
                    dismissDialog();
                    // An upload failure has no message of its own, so a generic retry text is
                    // shown.
                    showMessage(getString(R.string.common_something_went_wrong_please_stop_and_retry_again));
                }

                @Override
                public void onFailure(String message) {
                    DocumentListenerNotifier.onFailure(this, message);
                    dismissDialog();
                    showMessage(message);
                }

                @Override
                public void onFailureException(String message) {
                    DocumentListenerNotifier.onFailureException(this, message);
                    dismissDialog();
                    showMessage(message);
                }

                @Override
                public void onSuccess() {
                    DocumentListenerNotifier.onSuccess(this);
                }

                @Override
                public void onSuccess(List documentsBeans, int maxFileCount, int maxFileSize, HashMap permissionOptions, ArrayList allowedFileTypes) {
                    DocumentListenerNotifier.onSuccess(this, documentsBeans, maxFileCount, maxFileSize, permissionOptions, allowedFileTypes);
                }

                @Override
                public void onDeleteSuccess() {
                    DocumentListenerNotifier.onDeleteSuccess(this);
                }

                @Override
                public void onEditSuccess() {
                    DocumentListenerNotifier.onEditSuccess(this);
                }

            });
        }
    }

    /**
     * Results for request code 207 are consumed here; every other code, including the 204 storage
     * request, goes to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != 207) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The presenter is bound to this activity as its view.
     */
    @Override
    public DocumentListPresenter createPresenter() {

        return new DocumentListPresenter(this);
    }

    /**
     * Full list callback: it closes the wait dialog, gives the list to the presenter so item taps
     * map to the same positions, refreshes the adapter and stores the limits and options that the
     * picker and the upload dialog read.
     */
    @Override
    public void showDocumentList(@NonNull List<DocumentsBean> documentsBeans, int maxFileCount, int maxFileSize, HashMap<String, String> permissionOptions, ArrayList allowedFileTypes) {

        dismissDialog();

        getPresenter().setDocumentList(documentsBeans);

        this.mAdapter.refreshDatas(documentsBeans);

        this.maxFileCount = maxFileCount;
        this.maxFileSize = maxFileSize;
        this.permissionOptions = permissionOptions;
        this.allowedFileTypes = allowedFileTypes;
        // The count of listed documents is what showDocumentPicker compares with maxFileCount.
        this.fileCount = documentsBeans.size();

        // An empty list shows the empty state instead of an empty scroll area.
        if (documentsBeans.size() > 0) {
            emptyState.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            showEmptyState();
        }
    }
}
