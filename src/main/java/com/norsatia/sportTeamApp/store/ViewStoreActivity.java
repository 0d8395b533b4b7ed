package com.norsatia.sportTeamApp.store;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.base.MvpActivity;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.store.presenter.RequestStorePresenter;
import com.norsatia.sportTeamApp.store.view.RequestStoreView;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.StringUtil;

/**
 * Team store page. A store URL passed in ("storeUrL") is shown in the web view; without one the
 * screen offers the form that asks for a store to be set up for the team ("teamId").
 */
public class ViewStoreActivity extends MvpActivity<RequestStoreView, RequestStorePresenter>
        implements RequestStoreView, View.OnClickListener {

    TextView titleTv;
    WebView storeWv;
    LinearLayout requestStoreLlyt;
    EditText organizationEt;
    EditText nameEt;
    EditText emailEt;
    EditText messageEt;

    private String teamId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_store;
    }

    @Override
    public RequestStorePresenter createPresenter() {
        return new RequestStorePresenter(this);
    }

    @Override
    protected void onFirstResume() {
        // This screen has no generated view binding, so its views are looked up here.
        titleTv = findViewById(R.id.tv_title);
        storeWv = findViewById(R.id.wv_store);
        requestStoreLlyt = findViewById(R.id.llyt_request_store);
        organizationEt = findViewById(R.id.et_organization);
        nameEt = findViewById(R.id.et_name);
        emailEt = findViewById(R.id.et_email);
        messageEt = findViewById(R.id.et_message);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_send_request).setOnClickListener(this);

        titleTv.setText(R.string.common_team_store);

        String storeUrl = getIntent().getStringExtra("storeUrL");
        teamId = getIntent().getStringExtra("teamId");

        if (StringUtil.isNotEmptyString(storeUrl)) {
            requestStoreLlyt.setVisibility(View.GONE);
            storeWv.setVisibility(View.VISIBLE);
            storeWv.getSettings().setJavaScriptEnabled(true);
            // Pages of the store open inside this view rather than in a browser.
            storeWv.setWebViewClient(new WebViewClient());
            storeWv.loadUrl(storeUrl);
        } else {
            storeWv.setVisibility(View.GONE);
            requestStoreLlyt.setVisibility(View.VISIBLE);
            // The sender's name and e-mail are filled in from the user's profile.
            getPresenter().getUser();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideSoftKeyboard();
                goBack();
                break;
            case R.id.bt_send_request:
                hideSoftKeyboard();
                showSaveDialog(getString(R.string.common_saving), true, 1);
                getPresenter().sendRequest(teamId,
                        organizationEt.getText().toString().trim(),
                        nameEt.getText().toString().trim(),
                        emailEt.getText().toString().trim(),
                        messageEt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showUser(UserBean user) {
        nameEt.setText(user.getName());
        emailEt.setText(user.getEmail());
    }

    /**
     * Tells the user the request went out, then leaves the screen once the alert is closed.
     */
    @Override
    public void requestSuccess() {
        dismissDialog();
        showAlertDialog(null, getString(R.string.store_request_sent),
                new String[]{getString(R.string.common_ok)}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int which, Object data) {
                        goBack();
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {

                    }
                }, true, true, 1);
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }
}
