/*
 * Shows a titled help page: the "helpUrl" intent extra is loaded into a WebView with zoom,
 * JavaScript, file access and DOM storage enabled. When the URL is empty, a message view is shown
 * in place of the WebView. A wait dialog covers the load and is dismissed when the page finishes
 * or an error is received. Back walks the WebView's history before leaving the screen.
 */
package com.norsatia.sportTeamApp.fundraising.activity;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.util.StringUtil;

public class FundraisingInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.llyt_message_view)
    LinearLayout messageView;
    private String helpUrl;
    private String title;
    /**
     * Set in onReceivedError and reset in onPageFinished; nothing else reads it.
     */
    private boolean isError = false;

    @Override
    protected void onFirstResume() {
        title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // The save action is not offered on this screen.
        saveTv.setVisibility(View.GONE);
        helpUrl = getIntent().getStringExtra("helpUrl");

        // Loads the page only when StringUtil accepts helpUrl as non-empty; otherwise the message
        // view takes the WebView's place.
        if (StringUtil.isNotEmptyString(helpUrl)){
            messageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            showWaitDialog(getString(R.string.common_loading),true,1);

            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.setWebViewClient(new WebViewClient());
            //cache mode
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.loadUrl(helpUrl);

            // This client's callbacks are the ones that dismiss the wait dialog started above.
            webView.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The wait dialog is dismissed on every finish, whether or not an error was
                    // received.
                    dismissDialog();
                    if(!isError){
                        return;
                    }
                    isError = false;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // An error flags the load and dismisses the dialog right away, without waiting
                    // for onPageFinished.
                    isError = true;
                    dismissDialog();
                }
            });

        }else {
            messageView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // The soft keyboard is hidden before any navigation so it does not stay open on the
        // previous screen.
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_booking;
    }

    @Override
    public void onBackPressed() {
        // Goes back inside the page history while there is one, and leaves the activity only at
        // its first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
