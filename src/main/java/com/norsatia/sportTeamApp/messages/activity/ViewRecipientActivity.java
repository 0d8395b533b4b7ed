/*
 * Lists the recipients handed in as the "recipientList" extra in a single-column RecyclerView,
 * with a recipients title and the save button hidden. All setup happens in onFirstResume, and the
 * back icon closes the screen.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.messages.adapter.ViewRecipientAdapter;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ViewRecipientActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;


    private ViewRecipientAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    List recipients = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycle_view;
    }


    @Override
    protected void onFirstResume() {

        titleTv.setText(R.string.common_recipients);
        saveTv.setVisibility(View.GONE);

        // Unchecked cast of the extra; a missing extra yields null, which replaces the initial
        // empty list and is what the adapter receives.
        recipients = (List) getIntent().getSerializableExtra("recipientList");

        mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        // One column with 1 dp between rows and no outer edge spacing, the same layout as the
        // message list.
        int spanCount = 1;
        int spacing = DisplayUtil.dip2px(this, 1);
        boolean includeEdge = false;
        GridSpacingItemDecoration divider = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
        recycleView.addItemDecoration(divider);
        OverScrollDecoratorHelper.setUpOverScroll(recycleView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Each recipient is shown with the item_user row layout.
        adapter = new ViewRecipientAdapter(recipients, this, R.layout.item_user);
        recycleView.setAdapter(adapter);


    }

    /**
     * Only the back icon is handled here.
     */
    @OnClick({R.id.iv_back})
    public void onClick(final View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                goBack();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }







}
