/*
 * Shows a full-screen WebView for the link passed in the intent's "link" extra, with a close icon
 * that leaves through the same slide-down exit as back.
 */
package io.peltaren.safedriving.menu.profile.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ViewUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.BaseActivity;

public class FeedBackLearnMoreActivity extends BaseActivity  {

    @BindView(R.id.webView)
    WebView webView;

    private void loadLink(String link) {
        // JavaScript is turned on, and the default cache mode lets the WebView reuse cached
        // content when it has not expired.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(link);
    }

    @Override
    public void onBackPressed() {
        // finish is called directly instead of the default back handling, then the exit transition
        // keeps the screen below still while this one slides down.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @OnClick(R.id.closeImageView)
    void onCloseImageViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_learn_more);
        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.secondary2));
        // Binding must follow setContentView because ButterKnife looks up webView and the close
        // icon in the inflated layout; loadLink below needs webView set.
        ButterKnife.bind(this);

        String link = "";
        // When the extra is absent, link keeps its initial empty value.
        if (getIntent().getExtras() != null && getIntent().hasExtra("link")) {
            link = getIntent().getStringExtra("link");
        }
        loadLink(link);
    }

}
