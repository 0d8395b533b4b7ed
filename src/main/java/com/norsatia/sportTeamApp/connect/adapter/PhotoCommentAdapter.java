/*
 * Shows photo comments as one text per row, with the owner's full name in bold followed by the
 * comment, and lets a deletable comment be removed with a long press. The long press opens a
 * confirmation dialog through BaseActivity, and choosing the first button posts a delete request.
 * A reply whose status is "OK" drops that comment from the shared items list, rebinds all rows and
 * tells the listener through onItemsUpdated. A tap forwards the view and row position to the same
 * listener, and refreshDatas swaps in a new list and decides whether later binds play a scale-in
 * animation.
 */
package com.norsatia.sportTeamApp.connect.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.MediaCommentBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.http.HttpManager.FailCallback;
import com.norsatia.sportTeamApp.http.HttpManager.SuccessCallback;
import com.norsatia.sportTeamApp.login.model.UserModel;
import com.norsatia.sportTeamApp.login.model.UserModelImpl;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.DialogMaker.DialogCallBack;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoCommentAdapter extends Adapter {
    /**
     * Raw list holding MediaCommentBean objects, shared with the delete callback, which removes
     * from it. getItemCount reads its size, so it must not be null when the RecyclerView asks for
     * a count.
     */
    protected List items;
    protected Context context;
    private int layoutResID;
    protected LayoutInflater layoutInflater;
    /**
     * May be null; taps then go nowhere, and a successful delete only writes a debug log.
     */
    OnItemClickListener mOnItemClickListener = null;
    /**
     * False until refreshDatas passes true; after that every bind animates its row.
     */
    private boolean showAnimation = false;
    private int width, height;
    /**
     * Animation length in milliseconds, public so callers can change it before binding.
     */
    public int animationDuration = 500;
    private UserModel mUserModel;

    public PhotoCommentAdapter(final Context context, List<MediaCommentBean> objects, int layoutResID, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.items = objects;
        this.layoutResID = layoutResID;
        layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = mOnItemClickListener;
        this.mUserModel = new UserModelImpl();
    }

    /**
     * Scales the row from nothing to full size on both axes around its own centre (pivot 0.5, 0.5
     * relative to itself). The position argument does not change the effect.
     */
    protected void animateItem(View view, int position) {
        ScaleAnimation anim = new ScaleAnimation(0.00f, 1.00f, 0.00f, 1.00f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(animationDuration);
        view.startAnimation(anim);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        if (showAnimation)
            animateItem(holder.itemView, pos);

        // Every holder comes from onCreateViewHolder below, which only creates
        // PhotoCommentViewHolder, so the cast holds.
        final PhotoCommentViewHolder tempHolder = (PhotoCommentViewHolder) holder;
        final MediaCommentBean bean = (MediaCommentBean) items.get(pos);
        // The length covers the whole full name, so the bold span ends just before the separating
        // space. For name "A B" and comment "hi", the text is "A B hi" and indices 0 to 2 are
        // bold.
        int firstNameLength = bean.getOwnerFullName().length();
        String firstNamePlusComment = bean.getOwnerFullName() + " " + bean.getComment();
        SpannableString spannable = new SpannableString(firstNamePlusComment);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, firstNameLength, 0); // set bold
        tempHolder.commentRmtv.setText(spannable);
        holder.itemView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Comments the bean marks as not deletable ignore the long press.
                if (!bean.isCanDelete()) {
                    return false;
                }
                // The confirmation dialog needs BaseActivity's showAlertDialog, so with any other
                // context the long press does nothing.
                if (context instanceof BaseActivity) {
                    final BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.showAlertDialog(null, context.getString(R.string.albums_delete_comment_confirmation), new String[]{context.getString(R.string.common_delete), context.getString(R.string.common_cancel)}, new DialogCallBack() {
                        @Override
                        public void onButtonClicked(Dialog dialog, int index, Object tag) {
                            // Index 0 is the first button in the array, the delete label; any
                            // other button sends nothing.
                            if (index == 0) {
                                // Parameters go as a flat array of alternating names and values:
                                // API key, stored user id, the photo's album file id and the
                                // comment id.
                                HttpManager.getInstance().asyncPost(Conf.DELETE_ALBUM_PHOTO_COMMENT_URL, false, false, new SuccessCallback() {
                                    @Override
                                    public Observable<String> onSuccess(@Nullable String result, boolean cacheUsed) {
                                        try {
                                            // A null or empty body, or a status other than "OK",
                                            // leaves the list unchanged; of these failures, only a
                                            // parse error is logged.
                                            if (result != null && result.length() > 0) {
                                                JSONObject rootJson = new JSONObject(result);
                                                if (rootJson.has("status") && rootJson.getString("status").equals("OK")) {
                                                    if (items != null) {
                                                        // Removes the bean captured at bind time rather than
                                                        // the item at pos, so the right comment goes even if
                                                        // positions have shifted. notifyDataSetChanged then
                                                        // rebinds every row with fresh positions.
                                                        items.remove(bean);
                                                    }
                                                    notifyDataSetChanged();
                                                    if (mOnItemClickListener != null) {
                                                        mOnItemClickListener.onItemsUpdated();
                                                    } else{
                                                        Log.d("Deleting Comment", "Listener is null");
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            Log.e("parse message list", e.toString());
                                            e.printStackTrace();
                                        }
                                        // The callback yields no follow-up Observable.
                                        return null;
                                    }
                                }, new FailCallback() {
                                    @Override
                                    public void onFail(@NonNull String errorText, boolean cacheUsed) {
                                        Log.e("onFail", "result=" + errorText);
                                    }
                                }, new String[]{"api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "album_file_id", bean.getAlbumFileId(), "album_file_comment_id", bean.getId()});

                            }
                        }

                        @Override
                        public void onCancelDialog(Dialog dialog, Object tag) {

                        }
                    }, true, true, 1);
                }
                // Returns false in every case, including when the dialog was shown, so the long
                // press is reported as not consumed.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the position at bind time. List changes in this class are followed by
                // notifyDataSetChanged, which rebinds every row with its current position.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent to get its layout params, but with attachToRoot false, since
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent, false);
        return new PhotoCommentViewHolder(view);
    }

    /**
     * Keeps the given list reference instead of copying it, so removals after a delete act on the
     * caller's list.
     */
    public void refreshDatas(List<MediaCommentBean> datas, boolean showAnimation) {
        this.showAnimation = showAnimation;
        this.items = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PhotoCommentViewHolder extends ViewHolder {
        public ReadMoreTextView commentRmtv;

        public PhotoCommentViewHolder(View v) {
            super(v);
            commentRmtv = (ReadMoreTextView) v.findViewById(R.id.rmtv_comment);
        }
    }

    /**
     * onItemClick receives taps with the row position, and onItemsUpdated is called after a
     * successful delete.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        public void onItemsUpdated();
    }

}
