/*
 * Shows one web page inside the app. onFirstResume reads the title and address through the
 * overridable pageTitle and pageUrl hooks. It then either loads the page behind a wait dialog that
 * closes when loading finishes, or shows the message view. Subclasses change only those hooks.
 * Back walks the page's own history before leaving the screen.
 */
package com.norsatia.sportTeamApp.dashboard;

import android.view.View;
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

/**
 * Opens a page inside the app ("url" extra) under the given "title"; Global.openAppPage sends
 * dashboard features of destination "open_url" here.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.llyt_message_view)
    LinearLayout messageView;

    @Override
    protected int getLayoutId() {
        // The same page frame as the group booking screen.
        return R.layout.activity_group_booking;
    }

    /** The title over the page. */
    protected String pageTitle() {
        // Returns null when the extra is absent, and the title view then shows no text.
        return getIntent().getStringExtra("title");
    }

    /** The page to show; without one a message shows instead. */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(pageTitle());
        // The layout's save action has no handler in this screen, so it is hidden.
        saveTv.setVisibility(View.GONE);
        String url = pageUrl();

        if (StringUtil.isNotEmptyString(url)) {
            messageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The dialog stays up until onPageFinished below dismisses it.
            showWaitDialog(getString(R.string.common_loading), true, 1);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String loadedUrl) {
                    super.onPageFinished(view, loadedUrl);
                    // onPageFinished can run again for each later page loaded in this view, so
                    // dismissDialog may be called when no dialog is showing.
                    dismissDialog();
                }
            });
            webView.loadUrl(url);
        } else {
            messageView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        hideSoftKeyboard();
        if (v.getId() == R.id.iv_back) {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back steps through the pages opened inside the view first. Only from the first
        // page does it leave the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
