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
 * Shows the group (hotel) booking page of a team or an event, given by the "groupBookingUrL"
 * extra, in a WebView. Without a URL it shows a message instead.
 */
public class GroupBookingActivity extends BaseActivity {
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
        return R.layout.activity_group_booking;
    }

    @Override
    protected void onFirstResume() {
        titleTv.setText(R.string.common_book_hotel);
        saveTv.setVisibility(View.GONE);
        String groupBookingUrl = getIntent().getStringExtra("groupBookingUrL");

        if (StringUtil.isNotEmptyString(groupBookingUrl)) {
            messageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            showWaitDialog(getString(R.string.common_loading), true, 1);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // The wait dialog ends when the page has loaded or failed.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissDialog();
                }
            });
            webView.loadUrl(groupBookingUrl);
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
        // Back first walks the booking pages, then leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
