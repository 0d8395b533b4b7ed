/*
 * Picks a Facebook destination from an inflated panel that holds the user's avatar, a list of
 * pages, a timeline row and buttons to create, enable or refresh pages. All taps go to one
 * FacebookPickerViewListener, and each is dropped while no listener is set. setFacebookPageBeans
 * keeps a private copy of the pages, which is used to turn a clicked row position back into a
 * bean. The same call switches the panel between the list state and the empty state that offers
 * creating or enabling a page.
 */
package com.norsatia.sportTeamApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.bean.FacebookPageBean;
import com.norsatia.sportTeamApp.bean.FacebookUserBean;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

public class FacebookPickerView extends FrameLayout {
    private final String TAG = FacebookPickerView.class.getSimpleName();
    private ImageView mUserIv;
    private ImageView mRefreshPageIv;
    private TextView mEnablePageTv;
    private TextView mCreatePageTv;
    private RecyclerView mRecyclerView;
    private FacebookPageAdapter mAdapter;
    /**
     * Receives every user action from this view; null means taps do nothing.
     */
    @Nullable
    private FacebookPickerViewListener mFacebookPickerViewListener;
    /**
     * Holds a copy of the list last given to setFacebookPageBeans, so row positions can be
     * resolved without reading the adapter. It starts empty and is replaced, never reassigned.
     */
    @NonNull
    private List<FacebookPageBean> mFacebookPageBeans = new ArrayList<>();

    public FacebookPickerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called by every constructor. Inflating with a null root means the layout_ attributes of the
     * layout's root element are not applied; addView then gives the inflated view this
     * FrameLayout's default layout parameters.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.facebook_picker_view, null);
        addView(view);
        mUserIv = view.findViewById(R.id.iv_user);
        mRefreshPageIv = view.findViewById(R.id.iv_refresh_page);
        mEnablePageTv = view.findViewById(R.id.tv_enable_page);
        mCreatePageTv = view.findViewById(R.id.tv_create_page);
        mRecyclerView = view.findViewById(R.id.recycleView_pages);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, and rows appear only after setFacebookPageBeans
        // calls refreshDatas.
        mAdapter = new FacebookPageAdapter(new ArrayList<FacebookPageBean>(), context, R.layout.item_facebook_page);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @UiThread
            @Override
            public final void onItemClick(@NonNull View view, int position) {
                // Positions at or past the end of the copy are ignored. For example, a click
                // reported at position 3 while only 3 pages are held does nothing.
                if (position < mFacebookPageBeans.size()) {
                    FacebookPageBean facebookPageBean = mFacebookPageBeans.get(position);
                    if (null != mFacebookPickerViewListener) {
                        mFacebookPickerViewListener.didSelectPage(facebookPageBean);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mCreatePageTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFacebookPickerViewListener) {
                    mFacebookPickerViewListener.createPage();
                }
            }
        });
        // The enable-page text and the refresh icon both ask the listener for refreshPage; the
        // listener decides what enabling means.
        mEnablePageTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFacebookPickerViewListener) {
                    mFacebookPickerViewListener.refreshPage();
                }
            }
        });
        mRefreshPageIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFacebookPickerViewListener) {
                    mFacebookPickerViewListener.refreshPage();
                }
            }
        });
        // The timeline row is looked up only to attach its click handler and is not kept as a
        // field.
        View myTimelineRlty = view.findViewById(R.id.rlty_timeline);
        myTimelineRlty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFacebookPickerViewListener) {
                    mFacebookPickerViewListener.didSelecTimeline();
                }
            }
        });
    }

    public FacebookPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FacebookPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FacebookPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * A null list changes nothing: neither the copy, nor the visibility, nor the adapter. A
     * non-empty list shows the page list and the refresh icon and hides both prompts. An empty
     * list does the reverse, offering enable and create instead of an empty list.
     */
    public void setFacebookPageBeans(@Nullable List<FacebookPageBean> facebookPageBeans) {
        if (null != facebookPageBeans) {
            mFacebookPageBeans.clear();
            // The copy is refreshed before the adapter, so clicks on the new rows resolve against
            // the same pages.
            mFacebookPageBeans.addAll(facebookPageBeans);

            if (facebookPageBeans.size() > 0) {
                mRefreshPageIv.setVisibility(VISIBLE);
                mEnablePageTv.setVisibility(GONE);
                mCreatePageTv.setVisibility(GONE);
                mRecyclerView.setVisibility(VISIBLE);
            } else {
                mRefreshPageIv.setVisibility(GONE);
                mEnablePageTv.setVisibility(VISIBLE);
                mCreatePageTv.setVisibility(VISIBLE);
                mRecyclerView.setVisibility(GONE);
            }
            mAdapter.refreshDatas(facebookPageBeans);
        }
    }

    /**
     * The avatar is loaded only when both the bean and its image URL are non-null; otherwise the
     * current image stays. The corner radius is half the image view's width at call time, for
     * example 60 for a 120-pixel view.
     */
    public void setFacebookUserBean(@Nullable FacebookUserBean facebookUserBean) {
        if (null != facebookUserBean && null != facebookUserBean.getImageUrl()) {
            Picasso.get()
                    .load(facebookUserBean.getImageUrl())
                    .transform(new RoundedTransformation(mUserIv.getWidth()/2, 0))
                    .into(mUserIv);
        }
    }

    public void setFacebookPickerViewListener(@Nullable FacebookPickerViewListener facebookPickerViewListener) {
        this.mFacebookPickerViewListener = facebookPickerViewListener;
    }

    /**
     * Callbacks for the picker's taps. The create text calls createPage, the enable text and the
     * refresh icon call refreshPage, a page row calls didSelectPage with the bean at that
     * position, and the timeline row calls didSelecTimeline.
     */
    public interface FacebookPickerViewListener {
        void refreshPage();

        void createPage();

        void didSelectPage(@NonNull FacebookPageBean facebookPageBean);

        void didSelecTimeline();
    }
}
