/*
 * Receives the recipient list and shows it with header, group and user row layouts. Group ticks
 * arrive as RecipientEvent on the default EventBus, and each one is applied to every row before
 * the list is redrawn. The activity is subscribed from onCreate to onDestroy, and events are
 * handled on the main thread. applyGroup changes the same RecipientBean objects that the adapter
 * displays and that Save returns.
 */
package com.norsatia.sportTeamApp.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.RecipientBean;
import com.norsatia.sportTeamApp.messages.adapter.RecipientEvent;
import com.norsatia.sportTeamApp.messages.adapter.SelectRecipientAdapter;
import com.norsatia.util.DisplayUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks the recipients of a new message from the list under "recipientList": group rows and
 * player rows. Ticking a group (everyone, all players, all non-players) locks the rows it covers.
 * Save hands the list back under the same key; back leaves the caller's selection as it was.
 */
public class SelectRecipientActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;

    private SelectRecipientAdapter adapter;
    /**
     * Replaced by the intent's list when one is present; otherwise it stays empty and Save returns
     * an empty list.
     */
    List<RecipientBean> recipients = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_recipient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.common_recipients);
        saveTv.setText(R.string.common_done);
        // This is an unchecked cast, so the caller must put a list of RecipientBean under this
        // key.
        List<RecipientBean> list = (List<RecipientBean>) getIntent().getSerializableExtra("recipientList");
        if (list != null) {
            recipients = list;
        }
        // A ticked group from an earlier visit locks its rows again.
        for (RecipientBean bean : recipients) {
            if (bean.getItemType() == SelectRecipientAdapter.GROUP && bean.isSelected()) {
                applyGroup(bean.getType(), true);
            }
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // One column with a 1dp gap between rows, converted to pixels for this screen.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(1, DisplayUtil.dip2px(this, 1), false));
        // The three layouts are given in header, group, user order.
        adapter = new SelectRecipientAdapter(recipients, this, new int[]{
                R.layout.select_recipient_header_item, R.layout.select_recipient_group_item, R.layout.select_recipient_user_item});
        recycleView.setAdapter(adapter);
    }

    /**
     * Type 0 is everyone, 1 all players, 2 all non-players; each row learns whether that group is
     * ticked, and the adapter clears and locks the rows it covers.
     */
    private void applyGroup(int type, boolean selected) {
        // Every row is updated, including headers and other group rows; a type outside 0 to 2
        // changes nothing.
        for (RecipientBean bean : recipients) {
            switch (type) {
                case 0:
                    bean.setEveryoneSelected(selected);
                    break;
                case 1:
                    bean.setAllPlayerSelected(selected);
                    break;
                case 2:
                    bean.setAllNonPlayerSelected(selected);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecipientEvent(RecipientEvent event) {
        // The flag is taken from the event, so unticking a group clears that same flag on every
        // row.
        applyGroup(event.getType(), event.isSelected());
        // Posted, so the rows are rebound after the checkbox that fired the event has settled.
        recycleView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                Intent data = new Intent();
                // The whole list goes back, group and player rows alike, with their selection
                // flags.
                data.putExtra("recipientList", (Serializable) recipients);
                setResult(Activity.RESULT_OK, data);
                goBack();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate; without it the finished activity would stay subscribed
        // and keep receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
