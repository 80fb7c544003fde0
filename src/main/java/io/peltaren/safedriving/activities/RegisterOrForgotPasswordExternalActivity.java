/*
 * Opens the URL from the "url" intent extra in a WebView under a title-less toolbar. onCreate
 * binds the views and sets up the toolbar, whose up arrow goes through onBackPressed for the exit
 * animation. It loads the page only when the extra is non-empty; otherwise the WebView stays blank
 * and the progress bar keeps showing. The progress bar is hidden once the loaded page's content
 * first becomes visible.
 */
package io.peltaren.safedriving.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.AppHelpers;
import app.config.ViewUtils;

import io.peltaren.safedriving.R;

public class RegisterOrForgotPasswordExternalActivity extends GeneralForceLocaleActivity {

    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is dropped before the layout is set, so the layout alone paints
        // the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_register_or_forgot_password_external);
        ButterKnife.bind(this);
        setupToolbar();
        String url = getIntent().getStringExtra("url");
        if (!AppHelpers.isNullOrEmpty(url))
            loadPage(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so the toolbar never shows a title.
        toolbar.setTitle("");
    }

    /**
     * Override / Implementation
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.exit_out);
    }

    /*----------------------------------------------------- PRIVATE/PROTECTED METHODS ---------------------------------------------------------*/

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ViewUtils.styleToolbar(this, toolbar, getSupportActionBar(), true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void loadPage(String url) {
        // Passing true also removes cached files on disk, so the page is fetched fresh.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // The client is attached after loadUrl is called; its onPageCommitVisible callback hides
        // the spinner when the new page's content is about to be drawn.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
