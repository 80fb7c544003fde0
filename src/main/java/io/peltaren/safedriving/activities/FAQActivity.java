/*
 * Shows the FAQ as server-supplied HTML in a WebView. onCreate picks one of two toolbars based on
 * sign-in state. It then requests the page through O7UserApi or, when offline, hides the spinner
 * and shows a snackbar. Both SDK callbacks feed showContent, which renders the HTML on status 200
 * and otherwise reveals a tap-to-retry text. Tapping that text resets the spinner and repeats the
 * request. A synchronous SdkException leaves the same retry state. onResume logs a screen_view
 * analytics event each time.
 */
package io.peltaren.safedriving.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import app.remoteconfig.AnalyticsLogger;
import app.config.AppHelpers;
import app.config.ViewUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7ServiceResponse;
import io.peltaren.sdk.android.restapi.O7UserApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FAQActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(FAQActivity.class);

    //Binding
    @BindView(R.id.lightToolbar)
    androidx.appcompat.widget.Toolbar lightToolbar;
    @BindView(R.id.lightToolbarTitle)
    TextView lightToolbarTitle;
    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Bound to the noTransactionsTextView id and used here as the retry control.
     */
    @BindView(R.id.noTransactionsTextView)
    TextView tapToRetryTextView;
    @BindView(R.id.rootRelativeLayout)
    RelativeLayout rootRelativeLayout;

    //Binding strings
    @BindString(R.string.no_internet_connection_message)
    String noInternetConnectionMessage;
    @BindString(R.string.faq)
    String helpTitle;

    /*---------------------------------------------------- LIFECYCLE ----------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);

        configureToolbar();
        // Offline, no request is made and the retry text is not made visible here, so only the
        // snackbar tells the user what happened.
        if (AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance().getApplicationContext())) {
            loadFaq();
        } else {
            progressBar.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(rootRelativeLayout, noInternetConnectionMessage, 3000);
            ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
            snackbar.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so each return to this screen counts as another view.
        Bundle params = new Bundle();
        params.putString("screen_name", "FAQs");
        AnalyticsLogger.logEvent(this, "screen_view", params);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Override / Implementation
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.exit_out);
    }

    /**
     * Binding listeners
     */
    @OnClick(R.id.noTransactionsTextView)
    void onTapToRetryTextViewClicked() {
        // Shows the spinner and hides the retry text before reloading, matching a fresh load; a
        // failed load reverses them again.
        tapToRetryTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadFaq();
    }

    /*---------------------------------------------------- PRIVATE/PROTECTED METHODS ----------------------------------------------------*/

    private void loadFaq() {
        try {
            // The success path reads the HTML from the response data; the failure path forwards
            // only the error's status code, with no HTML.
            O7UserApi.Companion.getInstance().getFaq(this, new OnServerResponded<O7ServiceResponse, O7Error>() {
                @Override
                public void onSuccess(O7ServiceResponse result) {
                    showContent(result.getStatusCode(), result.getO7Data().getResponse());
                }

                @Override
                public void onFailure(O7Error error) {
                    showContent(error.getStatusCode(), null);
                }
            });
        } catch (SdkException e) {
            // The exception is only logged at debug level; the user sees the retry text with the
            // spinner hidden.
            logger.debug(e.toString(), e);
            tapToRetryTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void configureToolbar() {
        // Signed-in users get the light toolbar with its own title view and the action-bar title
        // hidden; others get the standard toolbar titled helpTitle. Both send up navigation
        // through onBackPressed, so the exit animation applies.
        if (O7SDK.Companion.getInstance(this).isSignedIn()) {
            toolbar.setVisibility(View.GONE);
            lightToolbar.setVisibility(View.VISIBLE);
            lightToolbarTitle.setVisibility(View.VISIBLE);
            setSupportActionBar(lightToolbar);
            ViewUtils.styleHighlightToolbar(this, lightToolbar, getSupportActionBar(), true);
            lightToolbar.setNavigationOnClickListener(v -> onBackPressed());
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        } else {
            toolbar.setVisibility(View.VISIBLE);
            lightToolbar.setVisibility(View.GONE);
            lightToolbarTitle.setVisibility(View.GONE);
            setSupportActionBar(toolbar);
            ViewUtils.styleToolbar(this, toolbar, getSupportActionBar(), true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            toolbar.setTitle(helpTitle);
        }
    }

    /**
     * JavaScript and default caching are set on the WebView before the HTML string is loaded
     * directly instead of from a URL, declared as text/html in UTF-8.
     */
    private void loadHtml(String faqPage) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String html = faqPage;
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    /**
     * Status 200 is the only success value. For example, a failure callback with 503 shows the
     * retry text, hides the spinner and leaves the WebView as it was.
     */
    public void showContent(int status, String data) {
        if (status == 200) {
            loadHtml(data);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            tapToRetryTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
