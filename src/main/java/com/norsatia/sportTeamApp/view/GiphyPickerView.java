/*
 * Shows a two-column grid of trending GIFs that the user can switch to search results, and hands a
 * tapped image to the current chat activity for confirmation and sending. initView wires
 * everything: it loads trending results through GiphyModelImpl, watches the search field, and
 * installs adapter callbacks for paging and taps. The flag mShowTrending decides which of the
 * view's two lists the grid, paging and taps use. GiphyModelImpl keeps static caches of fetched
 * results that every instance shares, and the view copies them into its own lists. A tap only acts
 * once onBind has downloaded the image into the cache directory, because the send path reads that
 * file.
 */
package com.norsatia.sportTeamApp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralberia.chatsdk.activities.abstracted.ChatSDKAbstractChatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.GsonHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.GiphyBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GiphyPickerView extends FrameLayout {

    private final String TAG = GiphyPickerView.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private EditText mSearchEt;
    /**
     * Message view that replaces the grid when the keyword is empty or a search finds nothing.
     */
    private TextView mTextView;
    /**
     * The single adapter for both modes; switching modes swaps its data with refreshDatas instead
     * of replacing the adapter.
     */
    private @NonNull
    GiphyListAdapter mAdapter;
    private GiphyModelImpl mModel;
    /**
     * Keeps binds near the end of the list from starting more than one page request at a time;
     * onNext and onError both clear it.
     */
    private boolean mIsRequestingNextPage;
    /**
     * True while the grid shows trending results; paging, tap lookup and the bind listener all use
     * it to pick between the two lists below.
     */
    private boolean mShowTrending;
    /**
     * The view's own copy of the trending list. Adapter positions index into it, and each model
     * emission replaces its contents.
     */
    private @NonNull List<GiphyBean> mTrendingGiphyBeans = new ArrayList<>();
    /**
     * The view's own copy of the results for the current search text, filled the same way from the
     * model's per-keyword cache.
     */
    private @NonNull List<GiphyBean> mSearchGiphyBeans = new ArrayList<>();
    /**
     * Column width in pixels, set once the grid has been measured; while it is 0, onBind leaves
     * item sizes to the layout.
     */
    private int mItemWidth = 0;
    /**
     * Called only after the user confirms sending in the chat activity, not on the tap itself.
     */
    private @Nullable OnItemClick mOnItemClick;

    public void setOnItemClick(@Nullable OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Tells the host that a picked image was confirmed for sending.
     */
    public interface OnItemClick {
        void onItemClick();
    }

    /**
     * Every constructor builds the same content through initView, so inflation or XML use gives
     * the same view.
     */
    public GiphyPickerView(Context context) {
        super(context);
        initView(context);
    }

    public GiphyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiphyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public GiphyPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Builds the view and its listeners and starts the first trending load. The listeners share
     * the fields above, so mShowTrending has to be set before any bind or tap can happen.
     */
    private void initView(final Context context) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied; addView then gives it FrameLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.giphy_picker_view, null);
        addView(view);

        mSearchEt = view.findViewById(R.id.edit_text_search);
        mRecyclerView = view.findViewById(R.id.recycleView_images);
        mTextView = view.findViewById(R.id.text_view);

        // Width is only known after layout, so this runs as a posted task. The 4 matches the
        // spacing given to the item decoration, split over two columns: a 1080 px grid gives (1080
        // - 4) / 2 = 538.
        mRecyclerView.post(() -> {
            int mRecyclerViewWidth = mRecyclerView.getWidth();

            mItemWidth = (mRecyclerViewWidth - 4) / 2;
        });

        StaggeredGridLayoutManager sgLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(sgLayoutManager);

        // The adapter starts empty; results arrive later and are pushed in with refreshDatas.
        mAdapter = new GiphyListAdapter(new ArrayList<>(), getContext(), R.layout.image_item);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 4, true));

        // Paging trigger: binding one of the last two items of the active list asks for the next
        // page. With 16 items, binding position 14 or 15 meets size - 2 = 14 and calls
        // requestNextPage, whose flag drops the repeat.
        mAdapter.setOnItemBindListener(position -> {
            if (mShowTrending) {
                if (position >= mTrendingGiphyBeans.size() - 2) {
                    requestNextPage();
                }
            } else {

                if (position >= mSearchGiphyBeans.size() - 2) {
                    requestNextPage();
                }
            }
        });
        // A tap finds the bean in the active list, checking bounds because the adapter data and
        // the list can briefly differ.
        mAdapter.setOnItemClickListener((view1, position) -> {
            hideSoftKeyboard();

            Bean bean = null;
            if (mShowTrending) {

                if (position < mTrendingGiphyBeans.size()) {
                    bean = mTrendingGiphyBeans.get(position);
                }
            } else {
                if (position < mSearchGiphyBeans.size()) {
                    bean = mSearchGiphyBeans.get(position);
                }
            }

            if (bean != null) {

                String filename;
                // Must build the same file name as onBind, or the tap would never find the cached
                // file. Any ".gif" in the URL, even inside the query, selects the .gif name.
                if (bean.getImageUrl().contains(".gif")) {
                    filename = bean.getId() + ".gif";
                } else {
                    filename = bean.getId() + ".jpg";
                }

                File file = getGiphyCacheFile(filename);
                // If the download has not finished and the file is not cached yet, the tap does
                // nothing.
                if (file != null && file.exists()) {

                    // Only a chat activity of this type can take the image; in any other activity
                    // the tap is ignored.
                    Activity activity = LocalApplication.getInstance().getCurrentActivity();
                    if (activity instanceof ChatSDKAbstractChatActivity) {
                        ChatSDKAbstractChatActivity abstractChatActivity = (ChatSDKAbstractChatActivity) activity;

                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();

                        // Trims the URL for the analytics event: longer than 100 characters cuts
                        // it to 99, and any query string is then dropped. A 120-character URL with
                        // "?" at index 60 ends as its first 60 characters.
                        String url = bean.getImageUrl();
                        if (url.length() > 100) {
                            url = url.substring(0, Math.min(url.length(), 99));
                        }
                        if (url.indexOf("?") >= 0) {
                            url = url.substring(0, url.indexOf("?"));
                        }
                        bundle.putString("source", "external");
                        bundle.putString("url", url);
                        // Recorded as empty when the field has no text, as in trending mode.
                        String search_string = "";
                        if (mSearchEt != null && mSearchEt.getEditableText() != null) {
                            search_string = mSearchEt.getEditableText().toString();
                        }
                        bundle.putString("search_string", search_string);
                        mFirebaseAnalytics.logEvent("chat_gif_choose", bundle);

                        // Passes the cached file and the full URL; the activity shows its
                        // confirmation and calls back only if the user sends.
                        abstractChatActivity.showImageMessageFromPasteboard(file, true, bean.getImageUrl(),
                                new ChatSDKAbstractChatActivity.ConfirmSendImageInterface() {
                                    @Override
                                    public void onConfirmedSend(boolean fromExternal, String url) {

                                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                        Bundle bundle = new Bundle();

                                        // Same trimming as for the choose event, applied to the
                                        // URL the activity reports back.
                                        String url2 = url;
                                        if (url2.length() > 100) {
                                            url2 = url2.substring(0, Math.min(url2.length(), 99));
                                        }
                                        if (url2.indexOf("?") >= 0) {
                                            url2 = url2.substring(0, url2.indexOf("?"));
                                        }
                                        // The activity tells whether the sent image came from
                                        // outside, and the event records that as external or
                                        // local.
                                        bundle.putString("source", fromExternal ? "external" : "local");
                                        bundle.putString("url", url2);
                                        mFirebaseAnalytics.logEvent("chat_gif_send", bundle);

                                        if (mOnItemClick != null) {
                                            mOnItemClick.onItemClick();
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // default show trending gifs
        mShowTrending = true;
        // Starts the first trending load. The model's cached list is emitted at once if another
        // instance already fetched it.
        mModel = new GiphyModelImpl();
        mModel.retrieveTrendingGiphyBeans().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<GiphyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@Nullable List<GiphyBean> giphyBeans) {
                        // The model's list is the shared static object, so its contents are copied
                        // into this view's list instead of keeping that reference.
                        if (giphyBeans != null) {
                            mTrendingGiphyBeans.clear();
                            mTrendingGiphyBeans.addAll(giphyBeans);
                            mAdapter.refreshDatas(mTrendingGiphyBeans);
                        }
                    }

                    // A failed first load leaves the trending list empty; nothing here tries
                    // again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Searches only for a key event whose code is KEYCODE_SEARCH; editor actions that come
        // with a null event do nothing here. Typed text is searched anyway through the text
        // watcher below. Returning false leaves the action to default handling.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                        search();
                    }
                }

                return false;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Emptying the field goes back to trending at once, without delay; any other text goes
            // through the delayed check in checkText.
            @Override
            public void afterTextChanged(Editable s) {
                String text = mSearchEt.getEditableText().toString();
                if (StringUtil.isEmpty(text)) {
                    mTextView.setVisibility(View.GONE);
                    mShowTrending = true;
                    mAdapter.refreshDatas(mTrendingGiphyBeans);
                } else {
                    checkText(text);
                }
            }
        });

        // Touching the grid closes the keyboard; returning false lets the grid still scroll and
        // take taps.
        mRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });

        // Posted so it runs after the view is attached and the field has a window token to hide
        // the keyboard with.
        mSearchEt.post(new Runnable() {
            @UiThread
            @Override
            public void run() {
                hideSoftKeyboard();
            }
        });
    }

    /**
     * Returns a file in the cache directory for a bare file name, or null when the name has a
     * directory part. "x/y.gif" has the name "y.gif", so it is rejected, and every result stays
     * directly inside the cache directory.
     */
    @Nullable
    private static File getGiphyCacheFile(@NonNull String filename) {
        if (!filename.equals(new File(filename).getName())) {
            return null;
        }
        return new File(Global.getInstance().getGiphyCachePath(), filename);
    }

    /**
     * Writes the GIF's encoded bytes to the cache file. A read-only copy of the buffer has its own
     * position, so rewinding and reading it leaves the drawable's buffer as it was.
     */
    private void saveGifData(@NonNull File file, @NonNull ByteBuffer buffer) {
        ByteBuffer data = buffer.asReadOnlyBuffer();
        data.rewind();
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            FileChannel channel = out.getChannel();
            // FileChannel.write may write only part of the remaining bytes, so it loops until the
            // buffer is empty.
            while (data.hasRemaining()) {
                channel.write(data);
            }
        } catch (IOException e) {
            Log.e(TAG, "save gif failed: " + e.toString());
            // A failed write deletes the partial file, so the exists() checks in onBind and in the
            // tap do not take a truncated image.
            file.delete();
        }
    }

    /**
     * Delays a search by 500 ms after each edit and runs it only if the field still holds the same
     * text. Typing "ca" then "cat" quickly schedules two checks; the "ca" check sees "cat" and
     * skips, and only "cat" is searched.
     */
    private void checkText(@NonNull final String text) {

        // search only if the text is still the same after 500 ms
        HandlerHelper.runOnUiThread(new Runnable() {
            @UiThread
            @Override
            public final void run() {
                // The comparison ignores case, so a case-only edit such as "Cat" to "cat" lets
                // both checks search; the second finds the keyword already cached.
                if (text.equalsIgnoreCase(mSearchEt.getEditableText().toString())) {
                    search();
                }
            }
        }, true, 500);
    }

    /**
     * Inner adapter that sizes each cell, loads its image from the cache file or the network, and
     * fills the cache. It reads mItemWidth and calls saveGifData on the enclosing view.
     */
    public class GiphyListAdapter extends BaseRecycleAdapter<GiphyBean> {

        private final String TAG = GiphyListAdapter.class.getSimpleName();
        /**
         * Set by initView to drive paging; called on every bind.
         */
        private OnItemBindListener mOnItemBindListener;

        public GiphyListAdapter(List<GiphyBean> items, Context context, int layoutId) {
            super(items, context, layoutId);
        }

        /**
         * Binds one cell. A fresh token stored in the view's tag marks the latest bind, so Glide
         * results that arrive after the holder was reused for another position are not shown.
         */
        @Override
        public void onBind(@NonNull final BaseHolder baseHolder, final @Nullable GiphyBean giphyBean, final int position) {
            final ImageView imageView = (ImageView) baseHolder.getView(R.id.image_view);
            final Object loadToken = new Object();
            imageView.setTag(R.id.image_view, loadToken);
            // Keeps the image's aspect ratio at the column width. With mItemWidth 538 and a 356 x
            // 200 image, the ratio is about 1.511 and the height becomes (int) 302.2 = 302.
            if (mItemWidth > 0) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = mItemWidth;

                double ratio = (double) mItemWidth / giphyBean.getImageWidth();
                layoutParams.height = (int) (ratio * giphyBean.getImageHeight());

                imageView.setLayoutParams(layoutParams);
            }

            // Beans without an image URL get no load, and the cell keeps whatever it showed
            // before.
            if (giphyBean != null && !StringUtil.isEmpty(giphyBean.getImageUrl())) {

                String filename;
                if (giphyBean.getImageUrl().contains(".gif")) {
                    filename = giphyBean.getId() + ".gif";
                } else {
                    filename = giphyBean.getId() + ".jpg";
                }

                final File file = getGiphyCacheFile(filename);
                // A cached file is decoded from disk each time. Glide's disk and memory caches are
                // turned off, so the cache directory is the only cache.
                if (file != null && file.exists()) {
                    Log.d(TAG, "Local image file for " + giphyBean.getId() + " is " + file.getAbsolutePath());

                    Glide.with(GiphyPickerView.this.getContext().getApplicationContext()).
                            load(file.getAbsolutePath()).
                            diskCacheStrategy(DiskCacheStrategy.NONE).
                            skipMemoryCache(true).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable drawable,
                                                    @Nullable final Transition<? super Drawable> transition) {

                            // Drops the result if the holder has been bound again since this load
                            // began.
                            if (imageView.getTag(R.id.image_view) != loadToken) {
                                return;
                            }

                            // Animated results are set to loop forever and started before they are
                            // shown.
                            if (drawable instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) drawable;
                                gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                                gifDrawable.start();
                            }

                            imageView.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {

                        }
                    });
                } else {

                    // Shows a placeholder while the network load runs.
                    imageView.setImageResource(R.mipmap.photo_large);

                    Log.d(TAG, "Download image for = " + giphyBean.getId() + ", url is " + giphyBean.getImageUrl());
                    Glide.with(GiphyPickerView.this.getContext().getApplicationContext()).
                            load(giphyBean.getImageUrl()).
                            diskCacheStrategy(DiskCacheStrategy.NONE).
                            skipMemoryCache(true).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable drawable,
                                                    @Nullable final Transition<? super Drawable> transition) {

                            // The file is written before the token check, so a download still
                            // fills the cache even when the cell has moved on.
                            if (drawable instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) drawable;
                                gifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                                gifDrawable.start();

                                if (file != null) {
                                    // GIFs are saved as their encoded bytes, so the cached file
                                    // stays animated.
                                    saveGifData(file, gifDrawable.getBuffer());
                                }
                            } else if (file != null) {
                                // Any other image is written from its bitmap through
                                // DownloadImageManager into the .jpg-named file.
                                DownloadImageManager.getInstance().saveImage(file, ((BitmapDrawable) drawable).getBitmap());
                            }

                            // Only the latest bind for this view displays the result.
                            if (imageView.getTag(R.id.image_view) == loadToken) {
                                imageView.setImageDrawable(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {

                        }
                    });
                }
            }

            // Runs on every bind, after the load has started, so scrolling near the end triggers
            // the next page.
            if (mOnItemBindListener != null) {
                mOnItemBindListener.onItemBind(position);
            }
        }

        public void setOnItemBindListener(OnItemBindListener onItemBindListener) {
            this.mOnItemBindListener = onItemBindListener;
        }
    }

    /**
     * Reports each bound adapter position; the view uses it to decide when to page.
     */
    public interface OnItemBindListener {
        void onItemBind(int position);
    }

    /**
     * Loads one more page for the active mode; the flag lets only one request run at a time. When
     * the model has nothing more to fetch, the request ends as well and the flag is cleared either
     * way, because onNext and onError both reset it.
     */
    private void requestNextPage() {
        if (!mIsRequestingNextPage) {
            mIsRequestingNextPage = true;
            if (mShowTrending) {
                mModel.retrieveNextTrendingGiphyBeans().
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<List<GiphyBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(@Nullable List<GiphyBean> giphyBeans) {
                                mIsRequestingNextPage = false;

                                if (giphyBeans != null) {
                                    // The model appends to its static list and emits the whole
                                    // list, so the view's copy is refilled from it.
                                    mTrendingGiphyBeans.clear();
                                    mTrendingGiphyBeans.addAll(giphyBeans);
                                    mAdapter.refreshDatas(mTrendingGiphyBeans);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mIsRequestingNextPage = false;
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                // The current field text picks which cached search list gets the next page.
                mModel.retrieveNextSearchGiphyInfos(mSearchEt.getEditableText().toString()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Observer<List<GiphyBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(@Nullable List<GiphyBean> giphyBeans) {
                                mIsRequestingNextPage = false;

                                // Reads the result back from the model's cache by the text in the
                                // field now, not by the emitted list. If the text changed while
                                // loading, the grid shows the cache for the new text, or stays as
                                // it is if that text has no entry.
                                List<GiphyBean> searchGiphyBeans = mModel.getGiphyBeansForText(mSearchEt.getEditableText().toString());
                                if (searchGiphyBeans != null) {
                                    mSearchGiphyBeans.clear();
                                    mSearchGiphyBeans.addAll(searchGiphyBeans);
                                    mAdapter.refreshDatas(mSearchGiphyBeans);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mIsRequestingNextPage = false;
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Runs a search for the field's text, or shows a prompt when the field is empty.
     */
    private void search() {
        if (StringUtil.isEmpty(mSearchEt.getEditableText().toString())) {
            hideSoftKeyboard();

            // With no keyword, the prompt replaces the grid for 3 seconds. The delayed task then
            // brings back the grid in trending mode and preloads the no-results text that a later
            // empty search shows.
            mTextView.setText(R.string.giphy_please_enter_the_keyword);
            mTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            HandlerHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTextView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTextView.setText(R.string.giphy_no_gifs_match_search_text);
                    mShowTrending = true;
                }
            }, true, 3000);
        } else {
            // Search mode starts before results arrive, so paging and taps already use the search
            // list.
            mShowTrending = false;
            mModel.retrieveSearchGiphyInfos(mSearchEt.getEditableText().toString()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<List<GiphyBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@Nullable List<GiphyBean> giphyBeans) {
                            // As in requestNextPage, the result is read from the model's cache by
                            // the current text; no cache entry for it leaves the grid unchanged.
                            List<GiphyBean> searchGiphyBeans = mModel.getGiphyBeansForText(mSearchEt.getEditableText().toString());
                            if (searchGiphyBeans != null) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mSearchGiphyBeans.clear();
                                mSearchGiphyBeans.addAll(searchGiphyBeans);
                                mAdapter.refreshDatas(mSearchGiphyBeans);
                                // A new result set always starts at the top.
                                mRecyclerView.smoothScrollToPosition(0);

                                // An empty result hides the grid and shows the message view with
                                // the text it holds, which the empty-keyword path sets to the
                                // no-results string.
                                if (mSearchGiphyBeans.size() == 0) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    mTextView.setVisibility(View.VISIBLE);
                                } else {
                                    mTextView.setVisibility(View.GONE);
                                }
                            }
                        }

                        // A failed search leaves the grid and message as they were.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Removes focus from the search field before hiding the keyboard. A missing input service is
     * skipped, and exceptions from hiding are swallowed, so callers may call this at any time.
     */
    public final void hideSoftKeyboard() {
        mSearchEt.clearFocus();
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                IBinder windowToken = mSearchEt.getWindowToken();
                imm.hideSoftInputFromWindow(windowToken, 0);
            } catch (Exception e) {

            }
        }
    }

    /**
     * reset GiphyPickerView: clear the searched list and show the trending list
     */
    public final void resetGiphyPickerView() {
        // Only the view's copy of the search results is cleared; the model's static cache keeps
        // them, and the field text and message view are not touched.
        mSearchGiphyBeans.clear();
        mShowTrending = true;
        mAdapter.refreshDatas(mTrendingGiphyBeans);
    }

    /**
     * Prepares the picker to be shown again: empty field, keyboard closed, message hidden,
     * trending list in the grid.
     */
    public final void showGiphyPickerView() {
        // Setting the text runs the text watcher, which already switches to trending for empty
        // text; the lines after set the same state again.
        mSearchEt.setText("");
        hideSoftKeyboard();
        mTextView.setVisibility(View.GONE);

        mShowTrending = true;
        mAdapter.refreshDatas(mTrendingGiphyBeans);
    }

    /**
     * Fetches and caches result pages. Each method returns an Observable that, when subscribed,
     * either emits from the static caches or issues one async GET through HttpManager and parses
     * the "data" array into beans. The static fields are shared by all instances and last as long
     * as the class stays loaded. None of these Observables signal completion.
     */
    private static class GiphyModelImpl {

        private final String TAG = GiphyModelImpl.class.getSimpleName();

        /**
         * Null until the first trending page parses; next-page calls then append to it in place.
         */
        private static List<GiphyBean> mTrendingGiphyBeans = null;

        /**
         * Maps the exact search text to all pages fetched for it. Keys are case-sensitive, so
         * "Cat" and "cat" are fetched and cached separately.
         */
        private static Map<String, List<GiphyBean>> mSearchGiphyBeans = new HashMap<String, List<GiphyBean>>();

        /**
         * Null when the keyword was never fetched or its fetch did not parse.
         */
        private List<GiphyBean> getGiphyBeansForText(@NonNull final String keyword) {
            return mSearchGiphyBeans.get(keyword);
        }

        /**
         * Emits the cached trending list or fetches its first page of 16.
         */
        @CheckResult
        @Nullable
        @AnyThread
        public final Observable<List<GiphyBean>> retrieveTrendingGiphyBeans() {
            return Observable.create(new ObservableOnSubscribe<List<GiphyBean>>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<List<GiphyBean>> e) throws Exception {
                    if (mTrendingGiphyBeans == null) {
                        Log.d(TAG, "retrieveTrendingGiphyBeans");

                        StringBuilder urlBuilder = new StringBuilder();

                        // The trending request carries the configured API key and a limit of 16.
                        urlBuilder.append("http://api.giphy.com/v1/gifs/trending?");
                        urlBuilder.append("api_key=").append(Conf.GiphyAPI);
                        urlBuilder.append("&limit=").append(16);

                        String url = urlBuilder.toString();

                        HttpManager.getInstance().customAsyncGet(url, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e1) {
                                e1.printStackTrace();
                                e.onError(e1);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // A non-success status closes the response and reports an
                                // IOException with the code to the observer.
                                if (!response.isSuccessful()) {
                                    response.close();
                                    e.onError(new IOException("Unexpected code " + response.code()));
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    // An empty body emits nothing. A parse failure is caught below
                                    // and only logged, and no item or error reaches the observer.
                                    String data = response.body().string();
                                    if (data != null) {
                                        try {
                                            if (data.length() > 0) {
                                                JsonObject dataJson = new JsonParser().parse(data).getAsJsonObject();

                                                // get list
                                                JsonArray dataJsonArray = dataJson.getAsJsonArray("data");
                                                List<GiphyBean> beans = new ArrayList<GiphyBean>(dataJsonArray.size());

                                                for (int i = 0; i < dataJsonArray.size(); i++) {
                                                    JsonObject itemJson = dataJsonArray.get(i).getAsJsonObject();

                                                    GiphyBean bean = new GiphyBean();
                                                    // Id and title go through the safe getter. URL and
                                                    // size come only from images.fixed_height; without
                                                    // it the bean has no URL, and onBind loads nothing
                                                    // for it.
                                                    bean.setId(GsonHelper.getAsStringSafe(itemJson, "id"));
                                                    bean.setName(GsonHelper.getAsStringSafe(itemJson, "title"));

                                                    // go into images
                                                    if (itemJson.has("images")) {

                                                        JsonObject imagesJsonObject = itemJson.getAsJsonObject("images");

                                                        // fixed_height
                                                        if (imagesJsonObject.has("fixed_height")) {
                                                            JsonObject fixedheightJsonObject = imagesJsonObject.getAsJsonObject("fixed_height");

                                                            bean.setImageUrl(fixedheightJsonObject.get("url").getAsString());
                                                            bean.setImageWidth(fixedheightJsonObject.get("width").getAsInt());
                                                            bean.setImageHeight(fixedheightJsonObject.get("height").getAsInt());
                                                        }
                                                    }

                                                    // import_datetime
                                                    bean.setTimeStamp(itemJson.get("import_datetime").getAsString());

                                                    // add in list
                                                    beans.add(bean);
                                                }

                                                // Stored before it is emitted, so later next-page
                                                // calls and other instances use it.
                                                mTrendingGiphyBeans = beans;

                                                e.onNext(mTrendingGiphyBeans);
                                            }
                                        } catch (RuntimeException exception) {
                                            Log.e("parse giphy list ", exception.toString());
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        Log.d(TAG, "TrendingGiphyBeans already exist");

                        // The cached static list itself is emitted; subscribers copy its contents
                        // instead of keeping it.
                        e.onNext(mTrendingGiphyBeans);
                    }
                }
            });
        }

        /**
         * Emits the cached list for the exact keyword, or fetches its first page of 16.
         */
        @CheckResult
        @Nullable
        @AnyThread
        public final Observable<List<GiphyBean>> retrieveSearchGiphyInfos(@NonNull final String keyword) {
            return Observable.create(new ObservableOnSubscribe<List<GiphyBean>>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<List<GiphyBean>> e) throws Exception {
                    if (!mSearchGiphyBeans.containsKey(keyword)) {
                        Log.d(TAG, "retrieveSearchGiphyInfos");

                        StringBuilder urlBuilder = new StringBuilder();

                        urlBuilder.append("http://api.giphy.com/v1/gifs/search?");
                        // The keyword is URL-encoded as UTF-8, so "funny cat" goes out as
                        // q=funny+cat.
                        urlBuilder.append("q=").append(URLEncoder.encode(keyword, "UTF-8"));
                        urlBuilder.append("&api_key=").append(Conf.GiphyAPI);
                        urlBuilder.append("&limit=").append(16);

                        String url = urlBuilder.toString();

                        HttpManager.getInstance().customAsyncGet(url, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e2) {
                                e2.printStackTrace();
                                e.onError(e2);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                if (!response.isSuccessful()) {
                                    response.close();
                                    e.onError(new IOException("Unexpected code " + response.code()));
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    String data = response.body().string();
                                    if (data != null) {
                                        try {
                                            if (data.length() > 0) {
                                                JsonObject dataJson = new JsonParser().parse(data).getAsJsonObject();

                                                // get list
                                                JsonArray dataJsonArray = dataJson.getAsJsonArray("data");
                                                List<GiphyBean> beans = new ArrayList<GiphyBean>(dataJsonArray.size());

                                                for (int i = 0; i < dataJsonArray.size(); i++) {
                                                    JsonObject itemJson = dataJsonArray.get(i).getAsJsonObject();

                                                    GiphyBean bean = new GiphyBean();
                                                    bean.setId(GsonHelper.getAsStringSafe(itemJson, "id"));
                                                    bean.setName(GsonHelper.getAsStringSafe(itemJson, "title"));

                                                    // go into images
                                                    if (itemJson.has("images")) {

                                                        JsonObject imagesJsonObject = itemJson.getAsJsonObject("images");

                                                        // fixed_height
                                                        if (imagesJsonObject.has("fixed_height")) {
                                                            JsonObject fixedheightJsonObject = imagesJsonObject.getAsJsonObject("fixed_height");

                                                            bean.setImageUrl(fixedheightJsonObject.get("url").getAsString());
                                                            bean.setImageWidth(fixedheightJsonObject.get("width").getAsInt());
                                                            bean.setImageHeight(fixedheightJsonObject.get("height").getAsInt());
                                                        }
                                                    }

                                                    // import_datetime
                                                    bean.setTimeStamp(itemJson.get("import_datetime").getAsString());

                                                    // add in list
                                                    beans.add(bean);
                                                }

                                                // Cached under the keyword before it is emitted; the
                                                // view reads it back through getGiphyBeansForText.
                                                mSearchGiphyBeans.put(keyword, beans);

                                                e.onNext(beans);
                                            }
                                        } catch (RuntimeException exception) {
                                            Log.e("parse giphy list ", exception.toString());
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        Log.d(TAG, "SearchGiphyBeans already exist");

                        e.onNext(mSearchGiphyBeans.get(keyword));
                    }
                }
            });
        }

        /**
         * Appends one page to the trending cache, using its current size as the offset, while it
         * has between 1 and 199 items. From 16 items it asks for offset 16 and grows to 32; at 192
         * it fetches once more to 208 and then stops.
         */
        @CheckResult
        @Nullable
        @AnyThread
        public final Observable<List<GiphyBean>> retrieveNextTrendingGiphyBeans() {
            return Observable.create(new ObservableOnSubscribe<List<GiphyBean>>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<List<GiphyBean>> e) throws Exception {
                    if (mTrendingGiphyBeans != null && mTrendingGiphyBeans.size() > 0 && mTrendingGiphyBeans.size() < 200) {
                        Log.d(TAG, "retrieveNextTrendingGiphyBeans");

                        int offset = mTrendingGiphyBeans.size();

                        StringBuilder urlBuilder = new StringBuilder();

                        urlBuilder.append("http://api.giphy.com/v1/gifs/trending?");
                        urlBuilder.append("api_key=").append(Conf.GiphyAPI);
                        urlBuilder.append("&limit=").append(16);
                        urlBuilder.append("&offset=").append(offset);

                        String url = urlBuilder.toString();

                        HttpManager.getInstance().customAsyncGet(url, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e1) {
                                e1.printStackTrace();
                                e.onError(e1);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (!response.isSuccessful()) {
                                    response.close();
                                    e.onError(new IOException("Unexpected code " + response.code()));
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    String data = response.body().string();
                                    if (data != null) {
                                        try {
                                            if (data.length() > 0) {
                                                JsonObject dataJson = new JsonParser().parse(data).getAsJsonObject();

                                                // get list
                                                JsonArray dataJsonArray = dataJson.getAsJsonArray("data");
                                                List<GiphyBean> beans = new ArrayList<GiphyBean>(dataJsonArray.size());

                                                for (int i = 0; i < dataJsonArray.size(); i++) {
                                                    JsonObject itemJson = dataJsonArray.get(i).getAsJsonObject();

                                                    GiphyBean bean = new GiphyBean();
                                                    bean.setId(GsonHelper.getAsStringSafe(itemJson, "id"));
                                                    bean.setName(GsonHelper.getAsStringSafe(itemJson, "title"));

                                                    // go into images
                                                    if (itemJson.has("images")) {

                                                        JsonObject imagesJsonObject = itemJson.getAsJsonObject("images");

                                                        // fixed_height
                                                        if (imagesJsonObject.has("fixed_height")) {
                                                            JsonObject fixedheightJsonObject = imagesJsonObject.getAsJsonObject("fixed_height");

                                                            bean.setImageUrl(fixedheightJsonObject.get("url").getAsString());
                                                            bean.setImageWidth(fixedheightJsonObject.get("width").getAsInt());
                                                            bean.setImageHeight(fixedheightJsonObject.get("height").getAsInt());
                                                        }
                                                    }

                                                    // import_datetime
                                                    bean.setTimeStamp(itemJson.get("import_datetime").getAsString());

                                                    // add in list
                                                    beans.add(bean);
                                                }

                                                // Appends to the shared static list in place and
                                                // emits it whole; each view replaces its copy from
                                                // it.
                                                mTrendingGiphyBeans.addAll(beans);

                                                e.onNext(mTrendingGiphyBeans);
                                            }
                                        } catch (RuntimeException exception) {
                                            Log.e("parse giphy list ", exception.toString());
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Also reached when the cap of 200 is hit; the null passed on ends the
                        // request without changing the view's list.
                        Log.d(TAG, "TrendingGiphyBeans is null");
                        e.onNext(null);
                    }
                }
            });
        }

        /**
         * Appends one page to the cached list for the keyword, using its size as the offset, while
         * it has fewer than 50 items. Pages of 16 go 16, 32, 48, then one last fetch to 64, after
         * which the cap stops it.
         */
        @CheckResult
        @Nullable
        @AnyThread
        public final Observable<List<GiphyBean>> retrieveNextSearchGiphyInfos(@NonNull final String keyword) {
            return Observable.create(new ObservableOnSubscribe<List<GiphyBean>>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<List<GiphyBean>> e) throws Exception {
                    List<GiphyBean> giphyBeans = mSearchGiphyBeans.get(keyword);
                    if (giphyBeans != null && giphyBeans.size() != 0) {

                        if (giphyBeans.size() < 50) {
                            Log.d(TAG, "retrieveNextSearchGiphyInfos");

                            StringBuilder urlBuilder = new StringBuilder();

                            urlBuilder.append("http://api.giphy.com/v1/gifs/search?");
                            urlBuilder.append("q=").append(URLEncoder.encode(keyword, "UTF-8"));
                            urlBuilder.append("&api_key=").append(Conf.GiphyAPI);
                            urlBuilder.append("&limit=").append(16);
                            urlBuilder.append("&offset=").append(giphyBeans.size());

                            String url = urlBuilder.toString();

                            HttpManager.getInstance().customAsyncGet(url, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e2) {
                                    e2.printStackTrace();
                                    e.onError(e2);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    if (!response.isSuccessful()) {
                                        response.close();
                                        e.onError(new IOException("Unexpected code " + response.code()));
                                        return;
                                    }
                                    if (response.isSuccessful()) {
                                        String data = response.body().string();
                                        if (data != null) {
                                            try {
                                                if (data.length() > 0) {
                                                    JsonObject dataJson = new JsonParser().parse(data).getAsJsonObject();

                                                    // get list
                                                    JsonArray dataJsonArray = dataJson.getAsJsonArray("data");
                                                    List<GiphyBean> beans = new ArrayList<GiphyBean>(dataJsonArray.size());

                                                    for (int i = 0; i < dataJsonArray.size(); i++) {
                                                        JsonObject itemJson = dataJsonArray.get(i).getAsJsonObject();

                                                        GiphyBean bean = new GiphyBean();
                                                        bean.setId(GsonHelper.getAsStringSafe(itemJson, "id"));
                                                        bean.setName(GsonHelper.getAsStringSafe(itemJson, "title"));

                                                        // go into images
                                                        if (itemJson.has("images")) {

                                                            JsonObject imagesJsonObject = itemJson.getAsJsonObject("images");

                                                            // fixed_height
                                                            if (imagesJsonObject.has("fixed_height")) {
                                                                JsonObject fixedheightJsonObject = imagesJsonObject.getAsJsonObject("fixed_height");

                                                                bean.setImageUrl(fixedheightJsonObject.get("url").getAsString());
                                                                bean.setImageWidth(fixedheightJsonObject.get("width").getAsInt());
                                                                bean.setImageHeight(fixedheightJsonObject.get("height").getAsInt());
                                                            }
                                                        }

                                                        // import_datetime
                                                        bean.setTimeStamp(itemJson.get("import_datetime").getAsString());

                                                        // add in list
                                                        beans.add(bean);
                                                    }

                                                    // Appends into the list stored in the map, so
                                                    // getGiphyBeansForText sees the new page without
                                                    // another put.
                                                    giphyBeans.addAll(beans);

                                                    e.onNext(giphyBeans);
                                                }
                                            } catch (RuntimeException exception) {
                                                Log.e("parse giphy list ", exception.toString());
                                                exception.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // The cap is reached; the null passed on ends the request and leaves
                            // the view's list as it is.
                            Log.d(TAG, "SearchGiphyBeans has more than 50 items");
                            e.onNext(null);
                        }
                    } else {
                        // The keyword has no cached first page, or it was empty, so there is
                        // nothing to continue from.
                        Log.d(TAG, "SearchGiphyBeans is null");
                        e.onNext(null);
                    }
                }
            });
        }
    }
}
