/*
 * Binds an album's photos and videos to a RecyclerView, with uploads that are still in progress
 * shown ahead of the fetched media. Each row gets like, comment, share, options and full-screen
 * actions. Binding reads the shared uploadImages and dataList fields, and the two refreshDatas
 * methods replace those fields and then notify. Likes, comment details, new comments and fan
 * visibility are sent through HttpManager.asyncPost, and each JSON reply is merged into the
 * MediaBean before the views are updated. The comments popup stores its adapter in the
 * commentAdapter field so a posted comment can refresh it, and dismissing the popup clears that
 * field. Edit, cover, delete and save choices go to the OnItemClickListener given to the
 * constructor.
 */
package com.norsatia.sportTeamApp.connect.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.MediaCommentBean;
import com.norsatia.sportTeamApp.bean.PlanBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.common.TouchImageView;
import com.norsatia.sportTeamApp.connect.model.AlbumListenerNotifier;
import com.norsatia.sportTeamApp.connect.model.AlbumModelImpl;
import com.norsatia.sportTeamApp.connect.model.OnAlbumListener;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.JsonUtils.MediaJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for an album's photo grid. Positions 0 to uploadImages.size()-1 show uploads still in
 * progress, and the rest map onto dataList offset by that count. For example, with 2 uploads and 5
 * media beans there are 7 rows, and position 3 shows dataList.get(1). The context must be a
 * BaseActivity (the photos screen or an album's), which hosts the popups and dialogs.
 */
public class PhotoListAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns this for a row whose dataList entry is null. onCreateViewHolder then
     * builds a LoadingItemViewHolder, which onBindViewHolder returns from without binding
     * anything.
     */
    private final int VIEW_TYPE_LOADING_ITEM = -1;
    private final int VIEW_TYPE_DATALIST_ITEM = 1;
    /**
     * Returned for positions below uploadImages.size(). onBindViewHolder draws these rows from the
     * local file and the progress text.
     */
    private final int VIEW_TYPE_UPLOADLIST_ITEM = 2;
    /**
     * Fallback for a position past both lists. onCreateViewHolder still gives it a
     * PhotoItemViewHolder, because only the loading type is handled differently.
     */
    private final int VIEW_TYPE_UNKNOWN_ITEM = 0;
    /**
     * Built from the constructor's context. onCreateViewHolder takes its inflater from the parent,
     * and showFilePopup gets its own from the system service, so neither uses this field.
     */
    protected LayoutInflater layoutInflater;
    /**
     * photoOptionsClicked clears and rebuilds this list each time the menu opens. The selection
     * callback reads it back by selectPosition, so it has to stay unchanged between showing the
     * menu and handling the choice.
     */
    List optionBeans = new ArrayList<>();
    /**
     * Each element is a HashMap with the string keys "file", a local path, and "progress", integer
     * text that the binder compares with 100. Either refreshDatas replaces the whole list.
     */
    ArrayList uploadImages = new ArrayList();
    /**
     * Starts at the fan level. Only the owner or admin levels add the fan-visibility entry to the
     * options menu, and setViewerType changes the value.
     */
    int teamUserType = ContactBean.TEAM_USER_FAN;
    /**
     * Read when the share button is tapped, so it must be set with setTeamBean before any share
     * tap can happen.
     */
    protected TeamBean teamBean;
    /**
     * Adapter of the comments popup that is currently open, or null when none is open.
     * showFilePopup sets it, the popup's dismiss listener clears it, and sendAlbumFileComment
     * refreshes it after a post. In onBindViewHolder a local variable with the same name hides
     * this field.
     */
    PhotoCommentAdapter commentAdapter = null;
    /**
     * One layout resource is inflated for every view type, loading rows included.
     */
    private int layoutResID;
    /**
     * Screen width taken once from the application instance when the adapter is created.
     */
    private int width;
    // 声明Context对象及上下文环境资源包 以及 布局资源ID
    protected Context context;
    /**
     * Fetched media, where a null entry marks a loading row. getItemCount and getItemViewType
     * treat a null list as empty.
     */
    protected List dataList;

    // 为添加项的点击事件声明对应的接口及方法
    public interface OnItemClickListener {
        /**
         * Part of the listener contract, which the constructor stores in mOnItemClickListener.
         */
        void onItemClick(View view, int position);

        /**
         * Called from the options menu with a null view, after the edit entry is chosen and the
         * bean's edit permission is checked again.
         */
        void onItemEditClick(View view, MediaBean bean);

        /**
         * Called with a null view after the delete entry is chosen and isCanDelete is checked
         * again at that moment.
         */
        void onItemDeleteClick(View view, MediaBean bean);

        /**
         * Called with a null view for the download entry. The menu offers that entry only for
         * photos, and this path checks no permission.
         */
        void onItemSaveClick(View view, MediaBean bean);

        /**
         * Called with a null view after the set-as-cover entry is chosen and isCanMakeCoverImage
         * still holds.
         */
        void onItemSetAsCoverClick(View view, MediaBean bean);
    }

    // 声明这个接口对象
    OnItemClickListener mOnItemClickListener;

    /**
     * The context is kept for dialogs, popups, string lookups and casts to Activity and
     * BaseActivity, so it must be an activity. dataList is stored as the same reference, not
     * copied, so the caller's later changes to it show after a notify.
     */
    public PhotoListAdapter(Context context, List<MediaBean> dataList,
                            int layoutResID, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.layoutResID = layoutResID;
        this.layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
        // Cached at construction, so it keeps the screen width from the time the adapter was
        // created.
        this.width = LocalApplication.getInstance().screenWidth;
    }

    /**
     * Asks the server to flip the photo's fan visibility. is_public is sent as "1" when the bean
     * is not public and "0" when it is, so a public photo sends "0". The bean's flag changes only
     * when the reply carries isPublic, so the local state follows the server's answer and not the
     * request.
     */
    final void setAlbumFilePublic(final MediaBean bean) {
        HttpManager.getInstance().asyncPost(Conf.SET_PUBLIC_PHOTO_URL, false, false,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cache) {

                        try {
                            JSONObject json;
                            if (result != null
                                    && result.length() > 0) {
                                json = new JSONObject(result);
                                if (json.has("isPublic")) {
                                    // An isPublic of 1 marks the photo public, and any other
                                    // integer marks it hidden. A reply without the key leaves the
                                    // bean unchanged.
                                    bean.setPublic(json.getInt("isPublic") == 1);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, so the bean keeps its earlier
                            // visibility.
                            Log.e("parse message list", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean cache) {
                        // A failed request is only logged, and the bean's flag stays as it was.
                        Log.e("onFail", "result=" + result);
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "album_file_id", bean.getId(),
                "is_public", !bean.isPublic() ? "1" : "0");
    }

    /**
     * Splits positions the same way getItemCount counts them. With 2 uploads and 3 beans, where
     * dataList.get(1) is null, positions 0 and 1 are upload rows, 2 and 4 are data rows, 3 is a
     * loading row, and 5 or more is unknown.
     */
    @Override
    public int getItemViewType(int position) {
        // A null list counts as size 0 here, so both size sums below stay valid when either list
        // is missing.
        int upLoadSize = uploadImages == null ? 0 : uploadImages.size();
        int dataLoadSize = dataList == null ? 0 : dataList.size();
        // Upload rows come first, which is why dataList is indexed at position minus upLoadSize
        // below.
        if (uploadImages != null && position < upLoadSize) {
            return VIEW_TYPE_UPLOADLIST_ITEM;
        } else if (dataList != null && position < upLoadSize + dataLoadSize) {
            if (dataList.get(position - upLoadSize) != null) {
                return VIEW_TYPE_DATALIST_ITEM;
            }
        }
        // Reached for a data position only when its entry was null, because non-null entries
        // already returned the data type.
        if (dataList != null && position < upLoadSize + dataLoadSize) {
            if (dataList.get(position - upLoadSize) == null) {
                return VIEW_TYPE_LOADING_ITEM;
            }
        }
        return VIEW_TYPE_UNKNOWN_ITEM;
    }

    /**
     * Fetches the photo's likes and comments, merges them into the bean through MediaJsonUtils,
     * and then opens the comments popup anchored at view through openCommentView.
     */
    public void loadFileComments(final MediaBean bean,
                                 final View view,
                                 final PopupWindow popup,
                                 final boolean show,
                                 PhotoCommentAdapter adapter) {
        // Sends the same api_key, user_id and album_file_id fields as the likes-list request in
        // onBindViewHolder, so both fill the bean in the same way.
        HttpManager.getInstance().asyncPost(Conf.GET_ALBUM_PHOTO_DETAILS_URL, false, true,
                bean.getId(),
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean cache) {

                        try {
                            JSONObject json;
                            if (result != null && result.length() > 0) {
                                json = new JSONObject(result);
                                if (json.has("payload")) {
                                    // payload is read as an object only. Any other JSON type skips
                                    // both merges, but the popup still opens below.
                                    Object payload = json.get("payload");

                                    if (payload instanceof JSONObject
                                            && json.getJSONObject("payload").has("Like")) {
                                        MediaJsonUtils jsonUtils = new MediaJsonUtils();
                                        // Likes are merged before the popup opens, so the popup
                                        // and any later row rebind see the server's latest likes.
                                        jsonUtils.loadLikes(bean, json.getJSONObject("payload").getJSONObject("Like"));
                                    }
                                    if (payload instanceof JSONObject
                                            && json.getJSONObject("payload").has("Comment")) {
                                        MediaJsonUtils jsonUtils = new MediaJsonUtils();
                                        jsonUtils.loadComments(bean, json.getJSONObject("payload").getJSONObject("Comment"));
                                    }
                                }
                                // The popup opens whenever the reply is non-empty and parses, even
                                // without a payload. A null or empty reply, or malformed JSON,
                                // opens nothing.
                                openCommentView(bean, view);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean cache) {
                        // A failed request only logs the result, so the tap that started it has no
                        // visible effect.
                        Log.e("onFail", "result=" + result);
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "album_file_id", bean.getId());
    }

    /**
     * Resets the parts that recycled holders share, then binds either an upload row or a media
     * row. Loading rows are left as they were inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured for the options menu and the like prompt, which cast it to BaseActivity and
        // Activity.
        final Context activityContext = context;

        // Loading rows have no data to bind, and casting them to PhotoItemViewHolder below would
        // fail.
        if (holder instanceof LoadingItemViewHolder) {
            return;
        }
        PhotoItemViewHolder viewHolder = (PhotoItemViewHolder) holder;
        // Opacity, clipping, the progress ring and the play icon are reset first, because a
        // recycled holder may still carry an upload row's dimmed cover or a video's play button.
        viewHolder.coverIv.setAlpha(1.0f);
        viewHolder.coverIv.setClipToOutline(true);
        DonutProgress dProgressBar = viewHolder.progressBar;
        dProgressBar.setVisibility(View.GONE);
        ImageView playImageView = viewHolder.playButton;
        playImageView.setVisibility(View.GONE);
        // Upload rows show the placeholder and the uploading caption until the local file can be
        // decoded.
        if (position < uploadImages.size()) {
            viewHolder.coverIv.setImageResource(R.mipmap.photo_large);
            viewHolder.captionTv.setVisibility(View.VISIBLE);
            viewHolder.captionTv.setText(R.string.common_uploading);
            HashMap<String, String> item = (HashMap<String, String>) uploadImages.get(position);
            // progress must be integer text, and anything else throws NumberFormatException here.
            // Below 100 the cover is dimmed to 0.3 and the ring shows the value, so "45" shows 45
            // over a faded image. At 100 the ring stays hidden, but the caption still reads
            // uploading.
            int progress = Integer.parseInt(item.get("progress"));
            Log.i("image for uploadImages", item.get("file"));
            if (progress < 100) {
                viewHolder.coverIv.setAlpha(0.3F);
                dProgressBar.setVisibility(View.VISIBLE);
                dProgressBar.setProgress(progress);
            }
            viewHolder.coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Previews the file being uploaded from local storage. If DownloadImageManager returns
            // null, the placeholder set above stays.
            File mediaFile = new File(item.get("file"));
            Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(mediaFile);
            if (bitmap != null) {
                viewHolder.coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.coverIv.setImageBitmap(bitmap);
            }
        } else if (position < uploadImages.size() + dataList.size()
                && holder instanceof PhotoItemViewHolder) {
            // Converts the adapter position to a dataList index. With 2 uploads, position 3 reads
            // dataList.get(1).
            final int currentPosition = position - uploadImages.size();
            final MediaBean bean = (MediaBean) dataList.get(currentPosition);
            playImageView.setVisibility(View.GONE);
            viewHolder.shareIv.setVisibility(View.VISIBLE);
            // A video shows the play button and hides share. A photo keeps share visible and the
            // play button hidden.
            if (bean.isVideo()) {
                playImageView.setVisibility(View.VISIBLE);
                viewHolder.shareIv.setVisibility(View.GONE);
            }
            // The owner header, with name, relative date and avatar, is shown only when the bean
            // has an owner, and is hidden otherwise so a recycled row shows no stale owner.
            Bean owner = bean.getOwner();
            if (bean.getOwner() != null) {
                viewHolder.ownerTv.setText(owner.getName());
                viewHolder.createdTv.setText(DateUtil.formatCommentDate(bean.getTimeStamp()));
                String ownerID = owner.getId();
                if (owner.getImageUrl() != null && owner.getImageUrl().length() > 0) {
                    // The avatar is resized to 128 by 128, centre-cropped and run through
                    // RoundedTransformation. The default icon below goes through the same chain so
                    // both look alike.
                    Picasso.get()
                            .load(owner.getImageUrl())
                            .transform(new RoundedTransformation(64, 0))
                            .resize(128, 128).centerCrop()
                            .into(viewHolder.profileIv);

                } else {
                    Picasso.get()
                            .load(R.drawable.profile_default_icon)
                            .transform(new RoundedTransformation(64, 0))
                            .resize(128, 128).centerCrop()
                            .into(viewHolder.profileIv);
                }
                viewHolder.ownerInfoFl.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ownerInfoFl.setVisibility(View.GONE);
            }
            // An empty or null caption hides the caption view and does not leave a blank line.
            if (bean.getCaption() != null && bean.getCaption().length() > 0) {
                viewHolder.captionTv.setVisibility(View.VISIBLE);
                viewHolder.captionTv.setText(bean.getCaption());
            } else {
                viewHolder.captionTv.setVisibility(View.GONE);
            }
            // The liked-by text is empty for zero likes, the singular string for exactly one like
            // and the plural string for more. So 1 like gives the person form and 4 likes give the
            // people form.
            String likedByString = "";
            if (bean.getLikes() != null && bean.getLikes().size() > 0) {
                likedByString = context.getString(R.string.common_liked_by_xd_people, bean.getLikes().size());
                if (bean.getLikes().size() == 1) {
                    likedByString = context.getString(R.string.common_liked_by_xd_person, bean.getLikes().size());
                }
            }
            viewHolder.likeCountTv.setText(likedByString);
            // The bean is stored in the tag so the click handler reads it back from the view and
            // stops if the tag is null.
            viewHolder.likeCountTv.setTag(bean);
            // Tapping the like count first fetches fresh likes and comments, and only then opens
            // the list of people who liked the photo.
            viewHolder.likeCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MediaBean tagBean = (MediaBean) v.getTag();
                    if (tagBean == null) {
                        return;
                    }
                    // Load the Comments and Likes first
                    HttpManager.getInstance().asyncPost(Conf.GET_ALBUM_PHOTO_DETAILS_URL, false, true,
                            tagBean.getId(),
                            new HttpManager.SuccessCallback() {
                                @Override
                                public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean cache) {

                                    try {
                                        JSONObject json;
                                        if (result != null && result.length() > 0) {
                                            json = new JSONObject(result);
                                            if (json.has("payload")) {
                                                Object payload = json.get("payload");

                                                if (payload instanceof JSONObject
                                                        && json.getJSONObject("payload").has("Like")) {
                                                    MediaJsonUtils jsonUtils = new MediaJsonUtils();
                                                    jsonUtils.loadLikes(tagBean, json.getJSONObject("payload").getJSONObject("Like"));
                                                }
                                                if (payload instanceof JSONObject
                                                        && json.getJSONObject("payload").has("Comment")) {
                                                    MediaJsonUtils jsonUtils = new MediaJsonUtils();
                                                    jsonUtils.loadComments(tagBean, json.getJSONObject("payload").getJSONObject("Comment"));
                                                }
                                            }
                                            // Opened only after a non-empty reply has parsed, so
                                            // the list shows the merged likes.
                                            openLikeView(tagBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            },
                            new HttpManager.FailCallback() {
                                @Override
                                public void onFail(@NonNull String result, boolean cache) {
                                    // Failures are only logged, and no likes dialog appears.
                                    Log.e("onFail", "result=" + result);
                                    if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                                    }
                                }
                            },
                            "api_key", Conf.API_KEY,
                            "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                            "album_file_id", tagBean.getId());
                }
            });

            // Initialize the comments RecyclerView
            List<MediaCommentBean> beans = new ArrayList<>();
            // Just display the last 3 comments
            beans.addAll(bean.getComments().subList(
                                    Math.max(bean.getComments().size() - 3, 0), bean.getComments().size()));
            // The preview list is a copy of the last three comments. With 5 comments the sublist
            // covers indices 2 to 4, and with 2 comments it covers 0 to 1 because the start is
            // clamped at 0. getComments must not return null here.
            final PhotoCommentAdapter commentAdapter = new PhotoCommentAdapter(context,
                    beans,
                    R.layout.photo_comment_item,
                    new PhotoCommentAdapter.OnItemClickListener() {
                        @Override
                        public void onItemsUpdated() {
                            Log.d("onItemsUpdated", "Clicked on Comment index: ");
                        }

                        @Override
                        public void onItemClick(View view, int index) {
                            Log.d("Comment Click", "Clicked on Comment index: " + index);
                        }
                    });
            // Every bind attaches a fresh preview adapter, so the row always reflects the bean's
            // comments at bind time.
            viewHolder.commentsRv.setAdapter(commentAdapter);

            viewHolder.commentIv.setVisibility(View.VISIBLE);
            viewHolder.commentIv.setTag(bean);

            // The icon is filled and tinted blue when the current user has commented, and outlined
            // and grey otherwise. The tint uses SRC_IN so only the icon's shape takes the colour.
            viewHolder.commentIv.setImageResource(
                    bean.hasUserCommented(SharedPreferencesUtil.getInstance().getString("user_id"))
                            ? R.drawable.ic_message_circle_filled
                            : R.drawable.ic_message_circle);
            viewHolder.commentIv.setColorFilter(
                    ContextCompat.getColor(context,
                            bean.hasUserCommented(SharedPreferencesUtil.getInstance().getString("user_id"))
                                    ? R.color.norsatia_blue : R.color.norsatia_dark_grey),
                    PorterDuff.Mode.SRC_IN);

            // A comment tap reloads the details from the server before the popup opens, and does
            // not use the comments already held in the bean.
            viewHolder.commentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFileComments(bean, v, null, true, commentAdapter);
                }
            });

            // The view-all link appears only when the server total is above the three previewed
            // comments, so a total of 4 shows it with the count 4. It relies on getTotalComments
            // and not on the size of the loaded list.
            if (bean.getTotalComments() <= 3) {
                viewHolder.viewAllCommentsTv.setVisibility(View.GONE);
            } else {
                viewHolder.viewAllCommentsTv.setVisibility(View.VISIBLE);
                viewHolder.viewAllCommentsTv.setText(context.getString(R.string.view_all_xd_comments,
                        bean.getTotalComments()));
                // The link opens the same popup path as the comment icon.
                viewHolder.viewAllCommentsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFileComments(bean, v, null, true, commentAdapter);
                    }
                });
            }
            // The share modal receives the team, the user, the template action and the AlbumFile
            // model id. teamBean must already be set.
            viewHolder.shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("team_id", PhotoListAdapter.this.teamBean.getId());
                    data.put("user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
                    data.put("template_action", "Photo");
                    data.put("model", "AlbumFile");
                    data.put("model_id", bean.getId());
                    Global.getInstance().showShareModal(PhotoListAdapter.this.context, data);
                }
            });
            // A cached thumbnail file in the album store is preferred. Without one, the row shows
            // the placeholder and loads the full image URL with Picasso.
            String name = "thumb.png";
            File mediaFile = Global.getInstance().getAlumFile(bean.getId(), name);
            Log.i("image for media image", "" + mediaFile);
            Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(mediaFile);
            if (bitmap != null) {
                viewHolder.coverIv.setImageBitmap(bitmap);
            } else {
                Log.i("coverIv", "current = " + position + " for " + bean.getThumbUrl() + " is " + viewHolder.coverIv);
                // The placeholder is set first so a recycled holder does not show the previous
                // photo while Picasso loads.
                viewHolder.coverIv.setImageResource(R.mipmap.photo_large);
                Picasso.get().load(bean.getImageUrl()).into(viewHolder.coverIv);
            }
            // The options button opens a menu built for this bean's permissions and the viewer's
            // role.
            viewHolder.moreIv.setTag(bean);
            viewHolder.moreIv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoOptionsClicked(activityContext, bean);
                        }
                    }
            );
            // The heart is filled and tinted red when the current user likes the photo, and
            // outlined and grey otherwise.
            viewHolder.likeIv.setTag(bean);
            viewHolder.likeIv.setImageResource(bean.doesUserLike(SharedPreferencesUtil.getInstance().getString("user_id"))
                    ? R.drawable.ic_heart_filled
                    : R.drawable.ic_heart);
            viewHolder.likeIv.setColorFilter(ContextCompat.getColor(context,
                    bean.doesUserLike(SharedPreferencesUtil.getInstance().getString("user_id"))
                            ? R.color.norsatia_red : R.color.norsatia_dark_grey),
                    PorterDuff.Mode.SRC_IN);
            // The like-count row is visible only when the bean has at least one like.
            viewHolder.likeCountLayout.setVisibility((bean.getLikes() != null
                    && bean.getLikes().size() > 0) ? View.VISIBLE : View.GONE);
            // Updates the view before the request, using the expected count, and then redraws it
            // from the server's reply. The bean itself is not changed until that reply is merged.
            viewHolder.likeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MediaBean tag = (MediaBean) v.getTag();
                    if (tag == null) {
                        return;
                    }
                    // likeDelta is -1 when removing a like and +1 when adding one. With 3 likes,
                    // an unlike previews 2 and the plural text. With 0 likes, a like previews 1
                    // and the singular text.
                    int likeDelta;
                    boolean doesUserLike = tag.doesUserLike(SharedPreferencesUtil.getInstance().getString("user_id"));
                    if (doesUserLike) {
                        likeDelta = -1;
                    } else {
                        likeDelta = 1;
                    }
                    String likedByString = "";
                    if (tag.getLikes() != null && tag.getLikes().size() + likeDelta > 0) {
                        likedByString = context.getString(R.string.common_liked_by_xd_people, tag.getLikes().size() + likeDelta);
                        if (tag.getLikes().size() + likeDelta == 1) {
                            likedByString = context.getString(R.string.common_liked_by_xd_person, tag.getLikes().size() + likeDelta);
                        }
                    }
                    // The app-review prompt is considered only for a new like, and the context
                    // must be an Activity.
                    if (!doesUserLike) {
                        Global.promptForAppReview((Activity) activityContext, "photo_like");
                    }
                    ((ImageView) v).setImageResource(!doesUserLike ? R.drawable.ic_heart_filled : R.drawable.ic_heart);
                    viewHolder.likeCountTv.setText(likedByString);
                    viewHolder.likeIv.setColorFilter(
                            ContextCompat.getColor(PhotoListAdapter.this.context,
                                    !doesUserLike ? R.color.norsatia_red : R.color.norsatia_dark_grey),
                            PorterDuff.Mode.SRC_IN);
                    viewHolder.likeCountLayout.setVisibility((tag.getLikes() != null
                            && tag.getLikes().size() + likeDelta > 0) ? View.VISIBLE : View.GONE);
                    // Chosen from the bean, which the optimistic step did not change, so a photo
                    // the user already likes gets the unlike endpoint.
                    String likeURL = tag.doesUserLike(SharedPreferencesUtil.getInstance().getString("user_id"))
                            ? Conf.UNLIKE_FILE : Conf.LIKE_FILE;
                    // Captured before the reply is merged into the bean, so it still records
                    // whether this tap added a like.
                    final boolean isNewLike = !tag.doesUserLike(SharedPreferencesUtil.getInstance().getString("user_id"));
                    HttpManager.getInstance().asyncPost(likeURL, false, false,
                            new HttpManager.SuccessCallback() {
                                @Override
                                public Observable<String> onSuccess(@Nullable String result, boolean cache) {

                                    try {
                                        JSONObject json;
                                        if (result != null
                                                && result.length() > 0) {
                                            json = new JSONObject(result);
                                            if (json.has("payload")
                                                    && json.get("payload") instanceof JSONObject
                                                    && json.getJSONObject("payload").has("Like")) {
                                                MediaJsonUtils jsonUtils = new MediaJsonUtils();
                                                // The server's like list replaces what the bean
                                                // held, and everything below is redrawn from it.
                                                jsonUtils.loadLikes(tag, json.getJSONObject("payload").getJSONObject("Like"));
                                            }
                                            // Recomputed from the merged bean, so the row now
                                            // shows the server's state and not the optimistic
                                            // guess.
                                            boolean doesUserLike = tag.doesUserLike(SharedPreferencesUtil.getInstance().getString("user_id"));
                                            String likedByString = "";
                                            if (tag.getLikes() != null && tag.getLikes().size() > 0) {
                                                likedByString = context.getString(R.string.common_liked_by_xd_people, tag.getLikes().size());
                                                if (tag.getLikes().size() == 1) {
                                                    likedByString = context.getString(R.string.common_liked_by_xd_person, tag.getLikes().size());
                                                }
                                            }
                                            viewHolder.likeCountTv.setText(likedByString);
                                            viewHolder.likeIv.setColorFilter(
                                                    ContextCompat.getColor(PhotoListAdapter.this.context,
                                                            doesUserLike ? R.color.norsatia_red : R.color.norsatia_dark_grey),
                                                    PorterDuff.Mode.SRC_IN);
                                            viewHolder.likeCountLayout.setVisibility((tag.getLikes() != null
                                                    && tag.getLikes().size() > 0) ? View.VISIBLE : View.GONE);
                                            ((ImageView) v).setImageResource(doesUserLike ? R.drawable.ic_heart_filled : R.drawable.ic_heart_o);
                                            viewHolder.likeIv.setColorFilter(
                                                    ContextCompat.getColor(PhotoListAdapter.this.context,
                                                            !doesUserLike ? R.color.norsatia_dark_grey : R.color.norsatia_red),
                                                    PorterDuff.Mode.SRC_IN);
                                            // The liked-photo notification is posted only for a
                                            // like that this tap added, and only after a non-empty
                                            // reply.
                                            if (isNewLike) {
                                                NotificationCenter.singelton().
                                                        postNotification(null, NotificationCenter.NotificationID.PHOTO_LIKED_REVIEW, null);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.e("parse message list", e.toString());
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            },
                            new HttpManager.FailCallback() {
                                @Override
                                public void onFail(@NonNull String result, boolean cache) {
                                    // On failure the optimistic view stays until the row is next
                                    // bound from the unchanged bean.
                                    Log.e("onFail", "result=" + result);
                                }
                            },
                            "api_key", Conf.API_KEY,
                            "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                            "album_file_id", tag.getId());
                }
            });
            // A cover tap counts a view and opens the photo full-screen, or the video in a player.
            viewHolder.coverIv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLargeImage(bean, v);
                        }
                    }
            );
        }

    }

    /**
     * The loading type gets a LoadingItemViewHolder, and every other type, unknown included, gets
     * a PhotoItemViewHolder. Both inflate layoutResID, so that layout must contain the views each
     * holder looks up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取RecyclerView当前条目的上下文环境 用于获取布局生成器
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == VIEW_TYPE_LOADING_ITEM ) {
            view = inflater.inflate(layoutResID, parent, false);
            return new LoadingItemViewHolder(view);
        } else {
            view = inflater.inflate(layoutResID, parent, false);
            return new PhotoItemViewHolder(view);
        }
    }

    /**
     * Records a view with the server first, for photos and videos alike. It then either hands a
     * video to an external player or shows the photo in a full-screen, zoomable dialog.
     */
    public void openLargeImage(final MediaBean bean, View v) {
        AlbumModelImpl albumModel = new AlbumModelImpl();
        // Each callback is forwarded to AlbumListenerNotifier with this listener as the source, so
        // any registered album listeners receive the result of the view-count call.
        albumModel.incrementViewCount(bean.getId(), new OnAlbumListener() {
            @Override
            public void onSuccess() {
                AlbumListenerNotifier.notifySuccess(this);
            }

            @Override
            public void onFailure(String message) {
                AlbumListenerNotifier.notifyFailure(this, message);
            }

            @Override
            public void onFailureException(String errorMessage) {
                AlbumListenerNotifier.notifyFailureException(this, errorMessage);
            }

            @Override
            public void onAddAlbumSuccess(AlbumBean bean) {
                AlbumListenerNotifier.notifyAddAlbumSuccess(this, bean);
            }

            @Override
            public void onRenameAlbumSuccess(String albumID, String newTitle) {
                AlbumListenerNotifier.notifyRenameAlbumSuccess(this, albumID, newTitle);
            }

            @Override
            public void onSetPhotoCaptionSuccess(String photoID, String newCaption) {
                AlbumListenerNotifier.notifySetPhotoCaptionSuccess(this, photoID, newCaption);
            }

            @Override
            public void onUploadVideoSuccess() {
                AlbumListenerNotifier.notifyUploadVideoSuccess(this);
            }

            @Override
            public void onDeleteAlbumSuccess(String albumID) {
                AlbumListenerNotifier.notifyDeleteAlbumSuccess(this, albumID);
            }

            @Override
            public void onAlbumListSuccess(List albumList, PlanBean planBean) {
                AlbumListenerNotifier.notifyAlbumListSuccess(this, albumList, planBean);
            }

            @Override
            public void onPhotoListSuccess(List files, TeamBean team, String albumName, boolean append, boolean getPlanUsage) {
                AlbumListenerNotifier.notifyPhotoListSuccess(this, files, team, albumName, append, getPlanUsage);
            }

            @Override
            public void onUploadSuccess(ArrayList resultList, ArrayList errorList) {
                AlbumListenerNotifier.notifyUploadSuccess(this, resultList, errorList);
            }

        });
        // Videos return here, after the view-count request has started, so no image dialog is
        // built for them.
        if (bean.isVideo()) {
            playVideoClicked(bean);
            return;
        }

        // A title-less full-screen theme lets the preview fill the display, and setCancelable lets
        // Back close it.
        final Dialog dialog = new Dialog(v.getContext(), android.R.style.Theme_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.image_preview_notitle);

        final TouchImageView largeImage = (TouchImageView) dialog.findViewById(R.id.iv_large_image);
        // A confirmed single tap closes the preview. Double taps return false, so the view's own
        // zoom handling still runs.
        largeImage.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dialog.dismiss();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

        });
        Picasso.get()
                .load(bean.getImageUrl())
                .into(largeImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Changing the zoom and then restoring it once the bitmap has arrived
                        // makes the view apply scale 1.0 again to the loaded image.
                        largeImage.setZoom(0.99f);
                        largeImage.setZoom(1.0f);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        dialog.show();
        // Gives the preview a black-transparent backdrop.
        dialog.getWindow().setBackgroundDrawableResource(R.color.blackTransparent);
    }

    /**
     * Builds the entries the viewer may use, in the order edit, set as cover, visibility,
     * download, delete, and shows them in the activity's selection dialog. An owner viewing a
     * public photo that is not the cover, and that allows edit, cover and delete, sees all five
     * entries, with the visibility label reading hidden from fans.
     */
    public void photoOptionsClicked(Context v, final MediaBean bean) {
        // The shared list is cleared so entries from the previous photo do not remain.
        optionBeans.clear();

        if (bean.isCanEdit()) {
            Bean bean2 = new Bean();
            bean2.setId("edit");
            bean2.setName(context.getString(R.string.common_edit_photo_caption));
            optionBeans.add(bean2);
        }

        // Offered only for a photo that may become the cover and is not the cover yet. Videos
        // never get it.
        if (bean.isCanMakeCoverImage() && !bean.isCoverImage() && !bean.isVideo()) {
            Bean beanCover = new Bean();
            beanCover.setId("setAsCover");
            beanCover.setName(context.getString(R.string.common_set_as_cover));
            optionBeans.add(beanCover);
        }
        // The label names the action that choosing it performs, so a public photo offers hiding it
        // from fans and a hidden one offers making it visible.
        if (teamUserType == ContactBean.TEAM_USER_OWNER
                || teamUserType == ContactBean.TEAM_USER_ADMIN) {
            Bean bean4 = new Bean();
            bean4.setId("public");
            if (bean.isPublic()) {
                bean4.setName(context.getString(R.string.common_hidden_from_fans));
            } else {
                bean4.setName(context.getString(R.string.common_visible_to_fans));
            }
            optionBeans.add(bean4);
        }

        // The download entry is always built, but it is added only for photos.
        Bean bean3 = new Bean();
        bean3.setId("download");
        bean3.setName(context.getString(R.string.common_download_photo));
        if (!bean.isVideo()) {
            optionBeans.add(bean3);
        }
        if (bean.isCanDelete()) {
            Bean bean5 = new Bean();
            bean5.setId("delete");
            bean5.setName(context.getString(R.string.common_delete_photo));
            optionBeans.add(bean5);
        }
        // v must be a BaseActivity, because its selectionDialog hosts the list.
        SelectionAdapterInstance.showList(v,
                ((BaseActivity) v).selectionDialog,
                22, optionBeans, new SelectionAdapterInstance.ListListener() {
                    @Override
                    public void selectItem(int selectCode, String selectPlace, int selectPosition) {
                        // Maps the chosen row back to its entry by position and dispatches on the
                        // entry's id, so each id string must match the ones set above.
                        Bean option = (Bean) optionBeans.get(selectPosition);
                        Log.e("testing", selectPlace);
                        switch (option.getId()) {
                            case "download":
                                if (mOnItemClickListener == null) {
                                    return;
                                }
                                mOnItemClickListener.onItemSaveClick(null, bean);
                                break;
                            case "setAsCover":
                                // Permissions are checked again when the choice is made. A failed
                                // check exits the switch with break, while a missing listener
                                // returns from the callback.
                                if (!bean.isCanMakeCoverImage()) {
                                    break;
                                }
                                if (mOnItemClickListener == null) {
                                    return;
                                }
                                mOnItemClickListener.onItemSetAsCoverClick(null, bean);
                                break;
                            case "delete":
                                if (!bean.isCanDelete()) {
                                    break;
                                }
                                if (mOnItemClickListener == null) {
                                    return;
                                }
                                mOnItemClickListener.onItemDeleteClick(null, bean);
                                break;
                            case "edit":
                                if (!bean.isCanEdit()) {
                                    break;
                                }
                                if (mOnItemClickListener == null) {
                                    return;
                                }
                                mOnItemClickListener.onItemEditClick(null, bean);
                                break;
                            case "public":
                                // The role is checked again, and the user confirms before the
                                // request. The message depends on whether the photo is public now,
                                // and both Yes buttons call setAlbumFilePublic, which sends the
                                // opposite of the current flag.
                                if (teamUserType == ContactBean.TEAM_USER_OWNER
                                        || teamUserType == ContactBean.TEAM_USER_ADMIN) {
                                    if (!bean.isPublic()) {
                                        AlertDialog.Builder builder =
                                                new AlertDialog.Builder(PhotoListAdapter.this.context);
                                        builder.setMessage(PhotoListAdapter.this.context.getString(R.string.albums_confirm_add_public_photo));
                                        builder.setPositiveButton(PhotoListAdapter.this.context.getString(R.string.common_yes),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        setAlbumFilePublic(bean);
                                                    }
                                                });
                                        builder.setNegativeButton(PhotoListAdapter.this.context.getString(R.string.common_no), null);
                                        builder.show();
                                    } else {
                                        AlertDialog.Builder builder =
                                                new AlertDialog.Builder(PhotoListAdapter.this.context);
                                        builder.setMessage(PhotoListAdapter.this.context.getString(R.string.albums_confirm_remove_public_photo));
                                        builder.setPositiveButton(PhotoListAdapter.this.context.getString(R.string.common_yes),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        setAlbumFilePublic(bean);
                                                    }
                                                });
                                        builder.setNegativeButton(PhotoListAdapter.this.context.getString(R.string.common_no), null);
                                        builder.show();
                                    }
                                }
                                break;

                        }
                    }
                });
    }

    /**
     * Replaces both lists by reference and redraws every row. Both arguments must be non-null
     * because their sizes are logged before use.
     */
    public void refreshDatas(List<MediaBean> dataList, ArrayList<HashMap<String, String>> upLoadList) {
        Log.i("refreshDatas 1", "dataList size " + dataList.size() + ", uploadImages size " + upLoadList.size());
        PhotoListAdapter.this.notifyDataSetChanged();
        this.dataList = dataList;
        uploadImages = upLoadList;
        PhotoListAdapter.this.notifyDataSetChanged();
    }

    /**
     * Posts a comment for the photo and merges the comments returned in the reply into the bean.
     */
    public void sendAlbumFileComment(final MediaBean bean,
                                     final PopupWindow pw,
                                     String message) {

        HttpManager.getInstance().asyncPost(Conf.ADD_ALBUM_PHOTO_COMMENT_URL, false, true,
                bean.getId(),
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@androidx.annotation.Nullable String result, boolean cache) {

                        try {
                            JSONObject json;
                            if (result != null && result.length() > 0) {
                                json = new JSONObject(result);
                                // Comments are merged only when the payload is an object with a
                                // Comment key. Otherwise the bean keeps its earlier list.
                                if (json.has("payload")
                                        && json.get("payload") instanceof JSONObject
                                        && json.getJSONObject("payload").has("Comment")) {
                                    MediaJsonUtils jsonUtils = new MediaJsonUtils();
                                    jsonUtils.loadComments(bean, json.getJSONObject("payload").getJSONObject("Comment"));
                                }
                                // The popup list is refreshed only when a popup was passed in and
                                // the commentAdapter field is still set, that is, while the popup
                                // has not been dismissed.
                                if(null!=pw && null!=commentAdapter){
                                    commentAdapter.refreshDatas(bean.getComments(), false);
                                }
                                notifyItemChanged(dataList.indexOf(bean));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean cache) {
                        // A failed post is only logged. The input was already cleared when the
                        // comment was sent.
                        Log.e("onFail", "result=" + result);
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "album_file_id", bean.getId(),
                "comment", message);
    }

    /**
     * Builds a comments popup for the bean, with its comment list, an empty-state message, a
     * header and an input that posts through sendAlbumFileComment. The popup's adapter is kept in
     * the commentAdapter field while the popup is open.
     */
    public void showFilePopup(final MediaBean bean,
                              View view,
                              boolean showComments,
                              PhotoCommentAdapter commentsAdapter) {
        // Inflate the comments popup layout
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the layout becomes the popup's content view.
        View layout = layoutInflater.inflate(R.layout.dialog_photo_comments, null, false);
        final RecyclerView listView = (RecyclerView) layout.findViewById(R.id.rv_comments);
        final TextView headerTv = (TextView) layout.findViewById(R.id.tv_header);
        final Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The popup is created at the display's full width and 50 pixels short of its full height.
        // Its height is switched to wrap content before it is shown.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        final TextView emptyView = (TextView) layout.findViewById(R.id.empty_view);

        // Creating the adapter and configuring the RecyclerView
        commentAdapter = new PhotoCommentAdapter(context,
                bean.getComments(),
                R.layout.photo_comment_item,
                new PhotoCommentAdapter.OnItemClickListener() {
                    // When the popup list reports a change such as a deletion, the row's preview
                    // adapter passed in as commentsAdapter is asked to redraw. openCommentView
                    // passes null, so in that case only a log line is written.
                    @Override
                    public void onItemsUpdated() {
                        Log.d("Comment onItemsUpdated", "Deleted Comment: ");
                        if (null != commentsAdapter) {
                            Log.d("Comment onItemsUpdated", "notifying Dataset change: ");
                            commentsAdapter.notifyDataSetChanged();
                        } else {
                            Log.d("Comment onItemsUpdated", "photoCommentAdapter is null: ");
                        }

                    }

                    @Override
                    public void onItemClick(View view, int index) {
                        Log.d("Comment Click in Popup", "Clicked on Comment index: " + index);
                    }
                });

        // Attach the adapter and show the Comments
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The popup lists the bean's own comment list directly and does not use the three-item
        // copy that the row preview uses.
        listView.setAdapter(commentAdapter);

        // Switches between the list and the be-first-to-comment text whenever the adapter
        // announces a full change. Zero comments hide the list and show the prompt.
        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                super.onChanged();
                if (commentAdapter.getItemCount() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setText(R.string.photos_be_first_to_comment);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        };
        commentAdapter.registerAdapterDataObserver(observer);
        // Called once by hand so the first state is correct before the adapter announces any
        // change.
        observer.onChanged();

        // The header uses the caption when it is non-empty and the file name otherwise.
        headerTv.setText((bean.getCaption() != null && bean.getCaption().length() > 0) ? bean.getCaption() : bean.getName());

        final EditText commentEdit = (EditText) layout.findViewById(R.id.edt_comment);
        ImageView sendIv = (ImageView) layout.findViewById(R.id.iv_send_comment);
        // The popup is focusable so the comment field can take the keyboard.
        final PopupWindow window = new PopupWindow(layout, width, height - 50, true);
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared right after sending, before the server replies.
                sendAlbumFileComment(bean, window, commentEdit.getText().toString());
                commentEdit.setText("");
            }
        });
        // Makes the popup work with the soft keyboard while the comment field is in use.
        window.setInputMethodMode(window.INPUT_METHOD_NEEDED);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(R.style.PopupAnimation);
        // Shown against the bottom of the anchor's window, with a vertical offset of 100 pixels.
        window.showAtLocation(view, Gravity.BOTTOM, 0, 100);
        // Dismissing unregisters the observer and clears the field, so a later reply to
        // sendAlbumFileComment does not refresh a closed popup.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != observer
                        && null != commentAdapter) {
                    commentAdapter.unregisterAdapterDataObserver(observer);
                }
                commentAdapter = null;
            }
        });
        // Show some Comments
        if (showComments) {
            // Runs only when showComments is true. openCommentView passes false because
            // loadFileComments has already filled the bean.
            emptyView.setText(R.string.photos_loading_comments);
            loadFileComments(bean, view, window, false, commentsAdapter);
        }
    }

    /**
     * Sends the same request and handles the reply in the same way as the one-argument overload,
     * including the flipped is_public value.
     */
    private void setAlbumFilePublic(final MediaBean bean, final ImageView view) {
        HttpManager.getInstance().asyncPost(Conf.SET_PUBLIC_PHOTO_URL, false, false,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cache) {

                        try {
                            JSONObject json;
                            if (result != null
                                    && result.length() > 0) {
                                json = new JSONObject(result);
                                if (json.has("isPublic")) {
                                    bean.setPublic(json.getInt("isPublic") == 1);
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("parse message list", e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean cache) {
                        Log.e("onFail", "result=" + result);
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "album_file_id", bean.getId(),
                "is_public", !bean.isPublic() ? "1" : "0");
    }

    /**
     * Replaces the upload list and redraws one position, for example after a progress change.
     * Upload rows occupy positions 0 to size-1, so an upload's index in that list is also its
     * adapter position.
     */
    public void refreshDatas(ArrayList<HashMap<String, String>> uploadItems, int index) {
        // dataList must be non-null here because its size is logged.
        Log.i("refreshDatas 2", "dataList size " + dataList.size() + ", uploadImages size " + uploadItems.size());
        uploadImages = uploadItems;
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        // Each list counts as zero when null. With 2 uploads and 5 beans there are 7 rows.
        return (dataList == null ? 0 : dataList.size()) + (uploadImages == null ? 0 : uploadImages.size());
    }


    /**
     * Must be called before any share tap, because the share handler reads the team id.
     */
    public void setTeamBean(TeamBean teamBean) {
        this.teamBean = teamBean;
    }

    /**
     * Takes a ContactBean team-user constant. It is read when the options menu is built and again
     * when the visibility entry is chosen.
     */
    public void setViewerType(int teamUserType) {
        this.teamUserType = teamUserType;
    }

    /**
     * Looks up each child view once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    class PhotoItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout ownerInfoFl;
        public ImageView profileIv;
        public TextView ownerTv, createdTv;
        public TextView captionTv, likeCountTv;
        public ImageView coverIv;
        public ImageView likeIv;
        public ImageView commentIv;
        public ImageView shareIv;
        public ImageView likeCountIv;
        public DonutProgress progressBar;
        public RecyclerView commentsRv;
        public ImageView moreIv;
        public LinearLayout likeCountLayout;
        public TextView viewAllCommentsTv;
        public RelativeLayout photoImage;
        public ImageView playButton;

        public PhotoItemViewHolder(View itemView) {
            super(itemView);
            ownerInfoFl = (FrameLayout) itemView.findViewById(R.id.fl_owner_info);
            profileIv = (ImageView) itemView.findViewById(R.id.iv_owner_profile);
            ownerTv = (TextView) itemView.findViewById(R.id.tv_owner_name);
            createdTv = (TextView) itemView.findViewById(R.id.tv_created);
            captionTv = (TextView) itemView.findViewById(R.id.tv_caption);
            coverIv = (ImageView) itemView.findViewById(R.id.iv_cover);
            likeIv = (ImageView) itemView.findViewById(R.id.iv_like);
            commentIv = (ImageView) itemView.findViewById(R.id.iv_comment);
            shareIv = (ImageView) itemView.findViewById(R.id.share_iv);
            likeCountIv = (ImageView) itemView.findViewById(R.id.iv_likecount);
            likeCountTv = (TextView) itemView.findViewById(R.id.tv_like_count);
            progressBar = (DonutProgress) itemView.findViewById(R.id.donut_progress);
            commentsRv = (RecyclerView) itemView.findViewById(R.id.rv_comments);
            moreIv = (ImageView) itemView.findViewById(R.id.iv_more);
            likeCountLayout = (LinearLayout) itemView.findViewById(R.id.like_count_layout);
            // Each row's comment preview gets its own vertical layout manager here.
            // onBindViewHolder attaches a new adapter on every bind.
            commentsRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            viewAllCommentsTv = (TextView) itemView.findViewById(R.id.tv_view_all_comments);
            photoImage = itemView.findViewById(R.id.photo_image_layout);
            playButton = itemView.findViewById(R.id.play_button_view);
        }
    }

    /**
     * The comments, just loaded into the photo, open in the comments popup over the list.
     */
    private void openCommentView(MediaBean bean, View anchor) {
        // Passes false because the comments are already loaded, and null because no row preview
        // adapter is linked to this popup.
        showFilePopup(bean, anchor, false, null);
    }

    /**
     * The people who like the photo, just loaded into it.
     */
    private void openLikeView(MediaBean bean) {
        // Lists the likers in a plain dialog with an OK button. The adapter's callbacks do
        // nothing, so rows do not react to taps.
        RecyclerView likesRv = new RecyclerView(context);
        likesRv.setLayoutManager(new LinearLayoutManager(context));
        likesRv.setAdapter(new PhotoLikesAdapter(context, bean.getLikes(), R.layout.photo_like_item, new PhotoLikesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }

            @Override
            public void onItemsUpdated() {
            }
        }));
        new AlertDialog.Builder(context)
                .setTitle(R.string.photos_likes)
                .setView(likesRv)
                .setPositiveButton(R.string.common_ok, null)
                .show();
    }

    /**
     * Hands the video URL to any app that handles video MIME types. When none resolves, it shows
     * an alert through BaseActivity, since startActivity would otherwise throw
     * ActivityNotFoundException.
     */
    private void playVideoClicked(MediaBean bean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(bean.getVideoUrl()), "video/*");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ((BaseActivity) context).showAlertDialog(null, context.getString(R.string.photos_no_video_player),
                    new String[]{context.getString(R.string.common_ok)}, true, true, null);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Holder for rows whose dataList entry is null. It only keeps the spinner, and
     * onBindViewHolder does not touch it.
     */
    class LoadingItemViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingItemViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }


}
