/*
 * Shows a rewards web page inside a WebView, passing a token in the page URL. onCreate creates the
 * model; onFirstResume then configures the WebView, reads team, user, source and tracking values
 * from the Intent, logs the open, and either reuses cached tokens from Global or asks the model
 * for new ones. Both paths end in updateUI, which picks the identified or anonymous token by
 * stored consent and loads the page. The page talks back through JavaScriptInterface, asking for
 * the token or for a link to open in an external browser. Model or main-frame load errors show a
 * dialog that closes the screen.
 */
package com.norsatia.sportTeamApp.FlipGive.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.FlipGive.model.FlipGiveCallbacks;
import com.norsatia.sportTeamApp.FlipGive.model.FlipGiveModelImpl;
import com.norsatia.sportTeamApp.FlipGive.model.OnFlipGiveListener;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.NotificationCenter;

public class FlipGiveWebViewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_save)
    TextView saveTv;
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Page to load. It is replaced by an Intent link only when that link passes isFlipGiveLink,
     * and its host is the reference for every later link check.
     */
    private String base_url = "https://cloud.flipgive.com/";
    /**
     * Set when the main frame fails to load and cleared when the next page finishes.
     */
    private boolean isError = false;
    private int previousScrollY = 0;
    @BindView(R.id.rlyt_top)
    RelativeLayout topRlyt;
    private boolean isWebViewAtTop = true;
    FlipGiveModelImpl model;

    private String teamId;
    private String userId;
    private String source;
    private String utms;

    /**
     * Identified token, anonymous token and consent flag; the consent flag decides which of the
     * two tokens goes into the URL.
     */
    private String token;
    private String anonymousToken;
    private boolean flipGiveConsent;
    /**
     * True when the Intent marks the screen as opened from a deep link, which forces new tokens to
     * be requested.
     */
    private boolean fromDeepLink = false;

    @Override
    protected void onFirstResume() {
        titleTv.setText("Clubhouse Rewards");
        saveTv.setVisibility(View.INVISIBLE);
        webView.getSettings().setSupportZoom(false);
        // JavaScript must stay enabled for the page to reach flipgiveAppInterface, which is
        // registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);

        webView.addJavascriptInterface(new JavaScriptInterface(), "flipgiveAppInterface");
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // This first client only restores the top bar after each page; updateUI later replaces it
        // with one that also dismisses the wait dialog and reports errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                isWebViewAtTop = true;
                topRlyt.setVisibility(View.VISIBLE);
            }
        });

        fromDeepLink = getIntent().getBooleanExtra("fromDeepLink", false);
        teamId = getIntent().getStringExtra("teamId");
        userId = getIntent().getStringExtra("userId");
        source = getIntent().getStringExtra("source");
        utms = getIntent().getStringExtra("utms");
        String webLink = getIntent().getStringExtra("webLink");
        // Only a nonempty https link to the same host as base_url, without user info, may replace
        // the default page.
        if (webLink != null && !webLink.isEmpty() && isFlipGiveLink(webLink)) {
            base_url = webLink;
        }

        // The wait dialog stays up until a page finishes loading or a main-frame error arrives.
        showWaitDialog(getString(R.string.common_refreshing), true, 1, false);

        logFlipGiveOpen();

        // Cached tokens are keyed by team id followed by user id, the anonymous one with an
        // anonymous_ prefix; team 7 and user 42 give the keys 742 and anonymous_742.
        token = Global.getInstance().getFlipGiveToken(teamId+userId);
        anonymousToken = Global.getInstance().getFlipGiveToken("anonymous_"+teamId+userId);
        flipGiveConsent = Global.getInstance().getFlipGiveConsent();

        // New tokens are requested if either cached token is missing or empty, if consent is off,
        // or if the screen came from a deep link; otherwise the page loads at once with the cached
        // tokens.
        if(token == null || anonymousToken == null || token.isEmpty() || anonymousToken.isEmpty() || !flipGiveConsent || fromDeepLink) {
            model.generateIdentifiedToken(teamId, userId, new OnFlipGiveListener() {
                @Override
                public void onFailure(String error) {
                    FlipGiveCallbacks.reportFailure(this, error);

                    showErrorMessage(error);
                }

                @Override
                public void onFailureException(String error) {
                    FlipGiveCallbacks.reportFailureException(this, error);

                    showErrorMessage(error);
                }

                @Override
                public void onSuccess() {
                    FlipGiveCallbacks.reportSuccess(this);
                }

                @Override
                public void onSuccess(String data) {
                    FlipGiveCallbacks.reportSuccessData(this, data);

                    // A single-token success sets the identified token and clears the anonymous
                    // one. updateUI then reads consent again from Global, so the false set here is
                    // replaced before it is used.
                    token = data;
                    anonymousToken = "";
                    flipGiveConsent = false;

                    updateUI();
                }

                @Override
                public void onSuccess(String data, String anonymousToken, int consent) {
                    FlipGiveCallbacks.reportSuccessData(this, data);

                    token = data;
                    FlipGiveWebViewActivity.this.anonymousToken = anonymousToken;
                    // Consent arrives as an int, and only 1 counts as given.
                    flipGiveConsent = consent == 1;

                    updateUI();
                }
            });
        } else {
            updateUI();
        }
    }

    /**
     * Passes only https links with no user info whose host matches base_url's host, ignoring case;
     * an http link or a different host returns false.
     */
    private boolean isFlipGiveLink(String link) {
        Uri defaultUri = Uri.parse(base_url);
        Uri uri = Uri.parse(link);
        return "https".equalsIgnoreCase(uri.getScheme())
                && uri.getUserInfo() == null
                && uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(defaultUri.getHost());
    }

    @Override
    public void onBackPressed() {
        // System back walks the page history first and leaves the screen only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(final View view) {
        hideSoftKeyboard();

        switch (view.getId()) {
            case R.id.iv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Leaving by the toolbar button also posts FLIP_GIVE_WEBVIEW_CLOSED, which
                    // system back does not do.
                    goBack();
                    NotificationCenter.singelton().postNotification(null,
                            NotificationCenter.NotificationID.FLIP_GIVE_WEBVIEW_CLOSED, null);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model must exist before onFirstResume uses it; onDestroy drops it again.
        model = new FlipGiveModelImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flip_give_webview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        model = null;
    }

    public void showErrorMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Confirming any error dialog closes the screen.
                goBack();
            }
        });
        builder.show();
    }

    public void updateUI() {

        // Consent is read again from Global here, overriding any value a callback set.
        flipGiveConsent = Global.getInstance().getFlipGiveConsent();
        String url = flipGiveConsent ? (base_url+"?token="+token+"&"+utms) : (base_url+"?token="+anonymousToken+"&"+utms);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Every finished page dismisses the wait dialog, whether or not an error was seen.
                dismissDialog();

                if (!isError) {
                    return;
                }

                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Failures of subresources such as images or scripts are ignored; only a
                // main-frame failure shows the error dialog.
                if (!request.isForMainFrame()) {
                    return;
                }

                isError = true;
                dismissDialog();
                showErrorMessage(error.toString());
            }
        });
    }

    /**
     * Reports the screen opening with the team, user, source and tracking values. Outcomes only go
     * to FlipGiveCallbacks, so a failure never blocks the page.
     */
    public void logFlipGiveOpen() {
        model.logFlipGiveOpen(teamId, userId, source, utms, new OnFlipGiveListener() {
            @Override
            public void onFailure(String error) {
                FlipGiveCallbacks.reportFailure(this, error);

            }

            @Override
            public void onFailureException(String error) {
                FlipGiveCallbacks.reportFailureException(this, error);
            }

            @Override
            public void onSuccess() {
                FlipGiveCallbacks.reportSuccess(this);
            }

            @Override
            public void onSuccess(String data) {
                FlipGiveCallbacks.reportSuccessData(this, data);
            }

            @Override
            public void onSuccess(String identified, String anonymous, int consent) {
                FlipGiveCallbacks.reportSuccessTokens(this, identified, anonymous, consent);
            }
        });
    }

    /**
     * Exposed to page JavaScript as flipgiveAppInterface. postMessage runs on a WebView background
     * thread, which is why WebView work is posted to the UI thread.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            // On USER_DATA_REQUIRED the current identified token is pushed into the page, and
            // consent is recorded as 1 for the user.
            if (message.equalsIgnoreCase("USER_DATA_REQUIRED")) {
                System.out.println("Received message from JavaScript: " + message);

                String javascript = String.format("javascript:window.updateToken('%s')", token);
                webView.post(new Runnable() {
                    public void run() {
                        String currentUrl = webView.getUrl();
                        // The token is injected only while the page shown still passes
                        // isFlipGiveLink, checked on the UI thread when the task runs.
                        if (currentUrl != null && isFlipGiveLink(currentUrl)) {
                            webView.loadUrl(javascript);
                        }
                    }
                });

                model.logFlipGiveConsent(userId, "1", new OnFlipGiveListener() {
                    @Override
                    public void onFailure(String error) {
                        FlipGiveCallbacks.reportFailure(this, error);

                        showErrorMessage(error);
                    }

                    @Override
                    public void onFailureException(String error) {
                        FlipGiveCallbacks.reportFailureException(this, error);

                        showErrorMessage(error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        FlipGiveCallbacks.reportSuccessData(this, data);
                    }

                    @Override
                    public void onSuccess(String identified, String anonymous, int consent) {
                        FlipGiveCallbacks.reportSuccessTokens(this, identified, anonymous, consent);
                    }

                    @Override
                    public void onSuccess() {
                        FlipGiveCallbacks.reportSuccess(this);
                        // Once consent is logged, the local flag is refreshed from Global.
                        flipGiveConsent = Global.getInstance().getFlipGiveConsent();
                    }
                });
            }

            // A message containing OPEN_IN_BROWSER:: has every copy of that marker removed, and
            // the rest is parsed as a URL. Only http or https URLs are handed to an external
            // viewer; others are dropped.
            if (message.contains("OPEN_IN_BROWSER::")) {
                String urlString = message.replace("OPEN_IN_BROWSER::", "");

                // Create an Intent with the ACTION_VIEW action and the URL
                Uri uri = Uri.parse(urlString);
                String scheme = uri.getScheme();
                if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }

    }
}
