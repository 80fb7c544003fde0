/*
 * Screen that creates a throwaway account and signs it in, driven by EventBus replies.
 * startTrialSignIn runs from the trial button, or at once when the launching intent sets
 * is_from_signin to true. It shows the loading view and starts a sign-up with random UUID
 * credentials, after which TrialSignInCallback signs in with them. The outcome comes back as false
 * on failure or, via SignInCallback, as a SignInResponseHolder. A 200 response announces the
 * session and moves to SignInActivity after three seconds; any other outcome either closes the
 * screen, when it came from sign-in, or restores the content with an error snackbar.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import api.task.SignUpTask;

import app.config.LocaleManager;
import app.config.ViewUtils;
import app.main.core.model.SessionStartedEvent;
import app.sdk.model.SignInResponseHolder;
import app.main.core.model.SignedInEvent;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class AnonymousTrialActivity extends GeneralForceLocaleActivity {

    //region properties
    @BindView(R.id.rootLayout) RelativeLayout rootLayout;
    @BindView(R.id.mainRelativeLayout) RelativeLayout mainRelativeLayout;
    @BindView(R.id.messageTextView) TextView messageTextView;
    @BindView(R.id.loadingViewRelativeLayout) RelativeLayout loadingViewRelativeLayout;
    @BindString(R.string.error) String errorTitle;
    @BindString(R.string.try_again_later) String errorGeneral;

    /**
     * True only when the launching intent carried is_from_signin set to true; failures then finish
     * the activity instead of showing an error.
     */
    private boolean fromSignIn;
    //endregion

    //region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.fragment_trial_signin);
        ButterKnife.bind(this);

        // Registering here, before any sign-in can start, lets both onEvent handlers receive
        // replies; onDestroy unregisters.
        EventBus.getDefault().register(this);

        Intent intent= getIntent();
        if(Objects.nonNull(intent) && Objects.nonNull(intent.getExtras())) {
            String key= "is_from_signin";
            // The nested assignment stores the extra and, when it is true, starts the sign-in
            // right away; an absent key leaves fromSignIn false.
            if(intent.getExtras().containsKey(key))
                if(fromSignIn= intent.getExtras().getBoolean(key))
                    startTrialSignIn();
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //endregion

    //region listeners
    @OnClick(R.id.messageTextView)
    void onMessageTextViewClicked() {
        Intent intent= new Intent(this, TermsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    @OnClick(R.id.trialButton)
    void onTrialButtonClicked() {
        startTrialSignIn();
    }

    @OnClick(R.id.ubiContractButton)
    void onUbiContractButtonClicked() {
        // Reapplies the device default locale to the application context before leaving for
        // SignInActivity.
        LocaleManager.resolver.applyLocale(this.getApplicationContext(), Locale.getDefault());
        Intent intent= new Intent(this, SignInActivity.class);
        // Clearing the task makes SignInActivity the root, with nothing of this task left behind
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.enter_in, R.anim.stay);
    }
    //endregion

    //region logic

    private void showLoading() {
        this.mainRelativeLayout.setVisibility(View.GONE);
        this.loadingViewRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        this.mainRelativeLayout.setVisibility(View.VISIBLE);
        this.loadingViewRelativeLayout.setVisibility(View.GONE);
    }

    private void startTrialSignIn() {
        // show loading
        showLoading();

        // generate a username
        String username= UUID.randomUUID().toString();
        // generate a password
        String password= UUID.randomUUID().toString();

        try {
            Map<String, String> customProperties= new HashMap<>();
            // The same password is kept by the callback so the sign-in that follows sign-up can
            // use it.
            customProperties.put("password", password);

            // The callback chain reports its outcome back through the EventBus handlers below, not
            // by a return value.
            new SignUpTask(this, username, customProperties, new TrialSignInCallback(this, username, password)).execute();
        }
        catch(Exception ignored) {
        }
    }
    //endregion

    //region Event Bus

    @Subscribe
    public void onEvent(Boolean holder) {
        // Only false is acted on; TrialSignInCallback posts it when sign-up or the start of
        // sign-in fails.
        if(!holder) {

            if(fromSignIn) {
                finish();
            }
            else {
                // show content
                showContent();

                // Show error
                Snackbar snackbar= Snackbar.make(rootLayout, errorGeneral, 3000);
                ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
                snackbar.show();
            }

        }
    }

    @Subscribe
    public void onEvent(SignInResponseHolder holder) {
        // Only status code 200 counts as success; any other code takes the same path as a sign-up
        // failure.
        if(holder.getSignInResponse().getStatusCode() == 200) {

            // The sticky post keeps SignedInEvent on the bus so subscribers that register later
            // still receive it.
            EventBus.getDefault().postSticky(new SignedInEvent());
            EventBus.getDefault().post(new SessionStartedEvent());

            // The switch to SignInActivity waits 3000 ms on the main thread, after both session
            // events have gone out.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> {
                        Intent intent= new Intent(getBaseContext(), SignInActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    },
                    3000);

        }
        else {
            if(fromSignIn) {
                finish();
            }
            else {
                // show content
                showContent();

                // Show error
                Snackbar snackbar= Snackbar.make(rootLayout, errorGeneral, 3000);
                ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
                snackbar.show();
            }

        }
    }

    //endregion
}
