/*
 * Shows the sponsors passed in the intent as a single-choice radio list. On confirm, it posts the
 * chosen sponsor's code through the default EventBus and closes. Each radio button's listener
 * writes its list position into selectSponsorIndex, and the confirm button uses that index to read
 * from sponsorList, so the list must not change between building the radio group and confirming.
 */
package com.norsatia.sportTeamApp.sponsorCode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.SponsorBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the sponsor of a new team from a passed-in list. The pick is posted as a
 * SponsorEvent, which makes the team screen save the team with that code.
 */
public class SelectSponsorCodeActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIv;
    TextView titleTv;

    LayoutInflater inflater;
    LinearLayout contentLayout;

    private List<SponsorBean> sponsorList = new ArrayList<>();
    /**
     * -1 means nothing chosen; the pick is refused until a radio item sets it.
     */
    private int selectSponsorIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.find_sponsor_code_activity;
    }

    @Override
    protected void onFirstResume() {
        // This screen has no generated view binding, so its views are looked up here.
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.llyt_content);
        backIv.setOnClickListener(this);
        findViewById(R.id.bt_use_sponsor).setOnClickListener(this);

        inflater = getLayoutInflater();
        titleTv.setText(R.string.common_please_select_a_sponsor);

        // Expects a serializable list under "sponsorList".
        sponsorList = (List<SponsorBean>) getIntent().getSerializableExtra("sponsorList");
        addSponsor();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.bt_use_sponsor:
                // Confirming before any radio item was tapped shows the prompt and keeps the
                // screen open.
                if (selectSponsorIndex < 0) {
                    showMessage(getString(R.string.common_please_select_a_sponsor));
                } else {
                    // The code comes from the list entry at the stored position. For example,
                    // tapping the second item stores 1 and posts sponsorList.get(1).getCode().
                    EventBus.getDefault().post(new SponsorEvent(sponsorList.get(selectSponsorIndex).getCode()));
                    finish();
                }
                break;
        }
    }

    public void showMessage(String message) {
        showAlertDialog(null, message,
                new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    private void addSponsor() {
        // All radio buttons go into one RadioGroup, which keeps at most one of them checked. It is
        // inflated without attaching, so it is added to contentLayout explicitly after the loop.
        RadioGroup sponsorRadioGroup = (RadioGroup) inflater.inflate(
                R.layout.single_choice_parent_layout, contentLayout, false);

        for (int i = 0; i < sponsorList.size(); i++) {
            RadioButton item = (RadioButton) inflater.inflate(
                    R.layout.single_choice_item_layout, sponsorRadioGroup, false);
            item.setText(sponsorList.get(i).getName());
            item.setOnClickListener(new RadioItemOnClickListener(i));
            // A single sponsor is selected at once, so the user only has to confirm.
            if (sponsorList.size() == 1) {
                // performClick runs the item's listener, so with one sponsor selectSponsorIndex
                // becomes 0 without a tap.
                item.performClick();
            }

            sponsorRadioGroup.addView(item);
        }

        contentLayout.addView(sponsorRadioGroup);
    }

    /**
     * Captures each item's position when the list is built, so a click reports which entry of
     * sponsorList it stands for.
     */
    class RadioItemOnClickListener implements View.OnClickListener {
        private int sponsorIndex;

        public RadioItemOnClickListener(int sponsorIndex) {
            this.sponsorIndex = sponsorIndex;
        }

        @Override
        public void onClick(View v) {
            selectSponsorIndex = this.sponsorIndex;
        }
    }
}
