/*
 * Routes an incoming deep link, then always hands over to the sign-in screen. onCreate checks that
 * the link data contains the expected host string and passes it to handleDeepLink, which takes the
 * last path segment as a command. "reset" clears the run time site configuration, "show" reports
 * the current one, and anything else is read as a base64 payload carrying a site type and URL.
 * Every outcome is reported by posting a sticky ModelP event rather than by showing anything here,
 * and a change is refused while a user is signed in.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import butterknife.BindString;
import butterknife.ButterKnife;

import app.sdk.model.ModelP;
import app.config.AppHelpers;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.util.RunTimeConfiguration;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles site configuration deep links (reset, show or a base64 encoded
 * configuration), then opens the sign-in screen.
 */
public class BlankActivity extends PortraitBaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(BlankActivity.class);

    /**
     * Filled by ButterKnife.bind in onCreate; all four strings must be bound before handleDeepLink
     * builds a message from them.
     */
    @BindString(R.string.error_cannot_use_until_sign_in)
    String errorCannotUseUntilSignIn;

    @BindString(R.string.site_config_reset_success)
    String siteConfigResetSuccess;

    @BindString(R.string.site_used)
    String siteUsed;

    @BindString(R.string.no_site_configuration_exists)
    String noSiteConfigurationExists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            try {
                final String encodedData = intent.getDataString();
                if (!AppHelpers.isNullOrEmpty(encodedData) && encodedData.contains("apps.company.example")) {
                    handleDeepLink(encodedData);
                }
            } catch (Exception e) {
                // Also catches the IllegalArgumentException thrown for a malformed base64 command,
                // so a bad link is only logged and the activity still moves on to sign-in.
                logger.error(e.toString(), e);
            }
        }
        // Runs whether or not a link was handled; finish() removes this activity so that going
        // back does not return to it.
        final Intent loginRegisterIntent = new Intent(getBaseContext(), SignInActivity.class);
        startActivity(loginRegisterIntent);
        finish();
    }

    private void handleDeepLink(final String deeplinkData) {
        if (AppHelpers.isNullOrEmpty(deeplinkData)) return;
        // String.split drops trailing empty strings, so ".../reset/" still yields "reset" as the
        // last segment, and a string made only of slashes yields an empty array, which the length
        // check catches.
        final String[] dataSegments = deeplinkData.split("/");
        if (dataSegments.length == 0) return;
        final String commandExtracted = dataSegments[dataSegments.length - 1];
        if (AppHelpers.isNullOrEmpty(commandExtracted))
            return;
        switch (commandExtracted) {
            case "reset":
                if (O7SDK.Companion.getInstance(this).isSignedIn()) {
                    // EventBus keeps sticky posts, so the last one still reaches a subscriber that
                    // registers after this activity has finished.
                    EventBus.getDefault().postSticky(new ModelP(true, errorCannotUseUntilSignIn));
                } else {
                    RunTimeConfiguration.resetRunTimeConfiguration(this);
                    EventBus.getDefault().postSticky(new ModelP(
                            false,
                            siteConfigResetSuccess));
                }
                break;
            case "show":
                final boolean isSignedIn = O7SDK.Companion.getInstance(this).isSignedIn();
                if (RunTimeConfiguration.isRunTimeConfigurationSet(this)) {
                    EventBus.getDefault().postSticky(new ModelP(
                            isSignedIn,
                            RunTimeConfiguration.getSiteType(this) + ' ' + siteUsed));
                } else {
                    EventBus.getDefault().postSticky(new ModelP(isSignedIn, noSiteConfigurationExists));
                }
                break;
            default:
                // A signed-in user cannot change the run time configuration
                if (O7SDK.Companion.getInstance(this).isSignedIn()) {
                    EventBus.getDefault().postSticky(new ModelP(true, errorCannotUseUntilSignIn));
                    return;
                }
                // the parameter is base64 encoded
                final byte[] commandData = Base64.decode(commandExtracted, 0);
                try {
                    final String utf8EncodedString = new String(commandData, "UTF-8");
                    final String[] encodedItems = utf8EncodedString.split("&");
                    if (encodedItems.length == 2) {
                        final String[] siteTypeKeys = encodedItems[0].split("=");
                        // Takes the text after the last "=", so "type=A" gives "A"; an item with
                        // no "=" is used whole.
                        final String siteType = siteTypeKeys[siteTypeKeys.length - 1];
                        final String[] siteUrlKeys = encodedItems[1].split("=");
                        final String siteUrl = siteUrlKeys[siteUrlKeys.length - 1];
                        RunTimeConfiguration.setRunTimeConfiguration(this, siteType, siteUrl);
                        EventBus.getDefault().postSticky(new ModelP(
                                false,
                                siteType + ' ' + siteUsed));
                    }
                } catch (UnsupportedEncodingException e) {
                    logger.error(e.toString(), e);
                }
        }
    }


}
