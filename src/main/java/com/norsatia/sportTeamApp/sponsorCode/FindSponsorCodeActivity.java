/*
 * Screen that lets the user pick one sponsor from the list in the "sponsorList" extra and hands
 * that sponsor's code back to the caller. Each sponsor becomes a radio button whose click records
 * its index. The use button returns the chosen code as the "sponsor_code" result extra with
 * RESULT_OK and closes the screen, or shows a prompt if nothing has been picked.
 */
package com.norsatia.sportTeamApp.sponsorCode;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.SponsorBean;

import java.util.ArrayList;
import java.util.List;

public class FindSponsorCodeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;

    LayoutInflater inflater;
    @BindView(R.id.llyt_content)
    LinearLayout contentLayout;


    private List<SponsorBean> sponsorList = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected; only RadioItemOnClickListener changes it.
     */
    private int selectSponsorIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.find_sponsor_code_activity;
    }

    @Override
    protected void onFirstResume() {
        inflater = getLayoutInflater();

        // addSponsor iterates this list right away, so the caller must supply the extra as a
        // serializable list of SponsorBean.
        sponsorList = (List<SponsorBean>) getIntent().getSerializableExtra("sponsorList");
        addSponsor();
    }

    @OnClick({R.id.iv_back, R.id.bt_use_sponsor})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_back :
                goBack();
                break;
            case R.id.bt_use_sponsor :
                // For example, with no row tapped the index stays -1 and the user is asked to
                // choose; after tapping the second row it is 1, and that sponsor's code is
                // returned.
                if (selectSponsorIndex < 0) {
                    showMessage(getString(R.string.common_please_select_a_sponsor));
                } else {
                    Log.e("debug", "Select Code");

                    Intent intent = new Intent();
                    intent.putExtra("sponsor_code", sponsorList.get(selectSponsorIndex).getCode());
                    setResult(RESULT_OK, intent);

                    finish();
                }
                break;

        }
    }

    public void showMessage(String message) {
        showAlertDialog(null, message,
                new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    private void addSponsor(){
        RadioGroup doublerCoinRadioGroup = (RadioGroup) inflater.inflate(
                R.layout.single_choice_parent_layout, contentLayout, false);

        for (int i = 0; i < sponsorList.size(); i ++) {
            String title = sponsorList.get(i).getName();

            RadioButton item = (RadioButton) inflater.inflate(
                    R.layout.single_choice_item_layout, doublerCoinRadioGroup, false);
            item.setText(title);
            item.setOnClickListener(new RadioItemOnClickListener(i));
            // A single sponsor is preselected by clicking it, so selectSponsorIndex becomes 0 and
            // the use button works immediately.
            if (sponsorList.size() == 1) {
                item.performClick();
            }

            doublerCoinRadioGroup.addView(item);
        }

        contentLayout.addView(doublerCoinRadioGroup);
    }

    /**
     * Stores its row index into selectSponsorIndex on click, so the last row tapped wins.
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
