package com.norsatia.sportTeamApp.store;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.StoreBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.store.presenter.EditStorePresenter;
import com.norsatia.sportTeamApp.store.view.EditStoreView;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the team's store: one of the partner stores offered for the team, or a custom store
 * whose URL is typed in. The team comes in the "teamBean" extra.
 */
public class EditStoreActivity extends MvpActivity<EditStoreView, EditStorePresenter>
        implements EditStoreView, View.OnClickListener {

    TextView titleTv;
    TextView saveTv;
    EditText storeEt;
    EditText storeUrlEt;

    private TeamBean teamBean;
    private List<StoreBean> storeList = new ArrayList<>();
    private StoreBean selectedStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_store;
    }

    @Override
    public EditStorePresenter createPresenter() {
        return new EditStorePresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // This screen has no generated view binding, so its views are looked up here.
        titleTv = findViewById(R.id.tv_title);
        saveTv = findViewById(R.id.tv_save);
        storeEt = findViewById(R.id.et_store);
        storeUrlEt = findViewById(R.id.et_store_url);
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveTv.setOnClickListener(this);
        storeEt.setOnClickListener(this);

        titleTv.setText(R.string.common_team_store);
        saveTv.setText(R.string.common_save);

        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        getPresenter().getTeamStore(teamBean.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftKeyboard();
                goBack();
                break;
            case R.id.et_store:
                if (storeList.size() > 0) {
                    SelectionAdapterInstance.showList(this, selectionDialog, 10, storeList,
                            new SelectionAdapterInstance.ListListener() {
                                @Override
                                public void selectItem(int tag, String name, int id) {
                                    for (StoreBean store : storeList) {
                                        if (store.getId().equals(String.valueOf(id))) {
                                            selectStore(store);
                                            break;
                                        }
                                    }
                                }
                            }, getString(R.string.common_team_store));
                }
                break;
            case R.id.tv_save:
                if (selectedStore == null) {
                    return;
                }
                hideSoftKeyboard();
                showSaveDialog(getString(R.string.common_saving), true, 1);
                getPresenter().saveTeamStoreUrl(teamBean.getId(), selectedStore.getId(), getStoreUrl());
                break;
        }
    }

    /**
     * The custom store (id "0") takes the typed URL; a partner store brings its own.
     */
    private String getStoreUrl() {
        if ("0".equals(selectedStore.getId())) {
            return storeUrlEt.getText().toString().trim();
        }
        return selectedStore.getStoreUrl();
    }

    private void selectStore(StoreBean store) {
        selectedStore = store;
        storeEt.setText(store.getName());
        boolean custom = "0".equals(store.getId());
        storeUrlEt.setVisibility(custom ? View.VISIBLE : View.GONE);
    }

    /**
     * The list starts with the custom store. The team's current URL selects the partner store
     * that has it, or else the custom store with the URL filled in.
     */
    @Override
    public void showStoreList(List<StoreBean> storeList) {
        this.storeList = storeList;
        String currentUrl = teamBean.getStoreUrl();
        StoreBean current = storeList.get(0);
        for (StoreBean store : storeList) {
            if (!"0".equals(store.getId()) && StringUtil.isNotEmptyString(currentUrl)
                    && currentUrl.equalsIgnoreCase(store.getStoreUrl())) {
                current = store;
                break;
            }
        }
        if ("0".equals(current.getId()) && StringUtil.isNotEmptyString(currentUrl)) {
            storeUrlEt.setText(currentUrl);
        }
        selectStore(current);
    }

    /**
     * The team copy takes the new URL and is posted, so screens that show the store pick it up.
     */
    @Override
    public void saveSuccess() {
        dismissDialog();
        teamBean.setStoreUrl(getStoreUrl());
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, teamBean);
        goBack();
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }
}
