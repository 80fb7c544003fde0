/*
 * Shows the user's consents as checkbox rows, lets them accept mandatory and optional ones, and
 * either stores the choices locally (Next) or sends them to the server (Save). onCreate reads the
 * sign-in state and the intent flags. loadConsents then picks the Realm cache or the server, and
 * every route ends in showConsents, which switches between the loading, error and content layouts
 * and builds one cell per consent. The consents list is the shared state: the cells edit its items
 * in place and the buttons read it. originalAcceptedStates is a snapshot taken after loading, so
 * signed-in users can save only a real change.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import app.analytics.AnalyticsEvents;
import app.remoteconfig.AnalyticsLogger;
import app.config.AppHelpers;
import app.config.RuntimeParamsLoader;
import app.config.LocaleManager;
import app.config.RealmMapper;
import app.config.UserPrefs;
import app.config.ViewUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.models.ConsentLabelRealm;
import io.peltaren.safedriving.models.ConsentRealm;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAndActivityIntroActivity;
import io.peltaren.safedriving.realm.ConsentRealmDao;
import io.peltaren.safedriving.realm.RealmCleaner;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7AppType;
import io.peltaren.sdk.android.model.O7Consent;
import io.peltaren.sdk.android.model.O7ConsentLabel;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.restapi.O7UserApi;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsentsActivity extends GeneralForceLocaleActivity {

    private static final Logger logger = LoggerFactory.getLogger(ConsentsActivity.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lightToolbar)
    Toolbar lightToolbar;
    @BindView(R.id.lightToolbarTitleTextView)
    TextView lightToolbarTitleTextView;
    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.mandatoryConsentsInflatedLayout)
    LinearLayout mandatoryConsentsInflatedLayout;
    @BindView(R.id.nonMandatoryConsentsLayout)
    RelativeLayout nonMandatoryConsentsLayout;
    @BindView(R.id.nonMandatoryConsentsInflatedLayout)
    LinearLayout nonMandatoryConsentsInflatedLayout;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.saveLayout)
    RelativeLayout saveLayout;
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.saveProgressBar)
    ProgressBar saveProgressBar;

    @BindColor(R.color.highlight)
    int colorPrimary1;
    @BindColor(R.color.widgets)
    int colorPrimary3;
    @BindColor(R.color.secondary2)
    int colorSecondary3;

    @BindString(R.string.terms_and_consents)
    String termsAndConsents;
    @BindString(R.string.no_internet_connection_message)
    String noInternetConnectionMessage;
    @BindString(R.string.try_again_later)
    String errorGeneral;

    /**
     * Read once in onCreate. It decides Save versus Next, cached loading, locked mandatory
     * checkboxes, Back behaviour and the analytics event in onResume.
     */
    private boolean signedIn;
    /**
     * Taken from the intent extra. When true, consents are fetched for the other of the two app
     * types (individual or fleet), and Next switches the global app type before leaving.
     */
    private boolean changeAppType;
    private PeltaRenRuntimeParams runtimeParams;
    /**
     * Starts empty. It is replaced by the server list on success or appended to from Realm, and
     * the checkbox listeners write accepted flags straight into its items.
     */
    private ArrayList<O7Consent> consents = new ArrayList<>();
    /**
     * Holds the accepted flags by index as they were after loading. It stays null until
     * snapshotAcceptedStates runs, and while null hasChangedConsents reports no change.
     */
    private ArrayList<Boolean> originalAcceptedStates;

    /**
     * Comes from the intent. When true, the toolbar is left untouched, Back does nothing and
     * onPause keeps the Realm data.
     */
    private boolean fromNonAllMandatoryFieldsChecked;

    /**
     * Set by Next so that onPause does not clear Realm for a signed-out user who is moving on to
     * the next screen.
     */
    private boolean nextClicked;

    /**
     * False while a save request is in flight. During that time, checkbox changes are not written
     * to the model, Save taps are ignored and the signed-out Back path is blocked.
     */
    private boolean saveEnabled = true;

    /**
     * Switches to the light toolbar with a back arrow only for signed-in users, or for signed-out
     * users when hasMultipleAppTypes holds, and never when opened with
     * fromNonAllMandatoryFieldsChecked. In every other case the default toolbar stays as the
     * layout defines it.
     */
    private void configureToolbar(boolean signedIn) {
        if (fromNonAllMandatoryFieldsChecked || (!signedIn && !hasMultipleAppTypes())) {
            return;
        }
        lightToolbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        lightToolbarTitleTextView.setVisibility(View.VISIBLE);
        ViewUtils.styleHighlightToolbar(this, lightToolbar, getSupportActionBar(), true);
        lightToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The title text is set only for signed-in users or an app type change; a signed-out user
        // with multiple app types gets the light toolbar without it.
        if (signedIn || changeAppType) {
            TextView tv = (TextView) toolbar.findViewById(R.id.toolbarTitleTextView);
            tv.setText(termsAndConsents);
            lightToolbarTitleTextView.setText(termsAndConsents);
        }
    }

    /**
     * A null or empty list leads to the error layout; anything else shows content, which also
     * rebuilds every cell from the field, not from this parameter.
     */
    private void showConsents(ArrayList<O7Consent> consents) {
        if (consents == null || consents.size() <= 0) {
            showErrorLayout();
            return;
        }
        showContent();
    }

    private void loadConsents() {
        // Compares now with the last server load stored in UserPrefs. 24 * 60 * 60 * 1000 =
        // 86,400,000 ms is one day, so a load made 23 hours ago still counts as fresh.
        long now = new Date().getTime();
        long updatedTime = UserPrefs.getConsentsLastUpdate(this);
        // Signed in users use the cached consents when offline or when they were updated less than a day ago.
        if (signedIn &&
                (!AppHelpers.isNetworkConnected(ConsentsActivity.this) ||
                (now - updatedTime < 24 * 60 * 60 * 1000))) {
            try (Realm realm = Realm.getDefaultInstance()) {
                RealmResults<ConsentRealm> consentRealms = ConsentRealmDao.findAllOrdered(realm);
                // If the cache is empty, the server is tried even when offline; that path shows
                // the no-internet snackbar and, with an empty list, the error layout.
                if (consentRealms != null && consentRealms.size() > 0) {
                    loadConsentsFromRealm(consentRealms);
                } else {
                    fetchConsentsFromServer();
                }
            }
        } else {
            // Signed-out users, and signed-in users who are online with a stale cache, always ask
            // the server first.
            fetchConsentsFromServer();
        }
    }

    /**
     * Requests consents from the server and falls back to the Realm copy when the request fails.
     * When offline it makes no request and shows whatever consents already holds.
     */
    private void fetchConsentsFromServer() {
        if (!AppHelpers.isNetworkConnected(ConsentsActivity.this)) {
            showNoInternetSnackbar();
            showConsents(consents);
            return;
        }
        // Records whether the switch below happened, so the catch block toggles the app type back
        // only if it was actually changed before the exception.
        boolean appTypeChanged = false;
        try {
            showLoading();
            // Request the consents with the other application type.
            if (changeAppType) {
                // Flips the global application type so that the following getConsents call is made
                // as the other type. getOtherAppType reads the current value, so each call toggles
                // between individual and fleet.
                O7Settings.Companion.setApplicationType(PeltaRenApplication.getInstance(), getOtherAppType());
                appTypeChanged = true;
            }
            // The result arrives through the callback, and both branches end in showConsents, so
            // the loading layout is replaced either way.
            O7UserApi.Companion.getInstance().getConsents(this, new OnServerResponded<List<O7Consent>, O7Error>() {
                @Override
                public void onFailure(O7Error data) {
                    // On a server error the saved Realm copy is used. If Realm is empty too,
                    // showConsents gets the unchanged list and, when that is empty, shows the
                    // error layout.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        RealmResults<ConsentRealm> consentRealms = ConsentRealmDao.findAllOrdered(realm);
                        if (consentRealms != null && consentRealms.size() > 0) {
                            loadConsentsFromRealm(consentRealms);
                            snapshotAcceptedStates();
                        }
                    }
                    showConsents(consents);
                }

                @Override
                public void onSuccess(List<O7Consent> data) {
                    // The returned list replaces the earlier contents rather than being appended
                    // to them.
                    consents = (ArrayList<O7Consent>) data;
                    if (consents != null && consents.size() > 0) {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // Only a non-empty answer is written to Realm and snapshotted, so an
                            // empty response leaves the stored copy and the previous snapshot as
                            // they were.
                            ConsentRealmDao.saveConsents(realm, RealmMapper.toConsentRealms(data));
                        }
                        snapshotAcceptedStates();
                    }
                    // The timestamp is stored even for an empty response, which starts a new
                    // one-day cache window for signed-in users.
                    UserPrefs.setConsentsLastUpdate(ConsentsActivity.this, new Date().getTime());
                    showConsents(consents);
                }
            });
            // Switch the application type back shortly after the request was sent.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The flag is read again when the task runs. Because getOtherAppType sees the
                // switched value, this second toggle returns the app type to what it was before
                // the request.
                if (changeAppType) {
                    O7Settings.Companion.setApplicationType(PeltaRenApplication.getInstance(), getOtherAppType());
                }
            }, 100);
        } catch (SdkException se) {
            logger.error(se.toString(), se);
            // The delayed restore was never posted when an exception got here, so the toggle is
            // undone directly, and only if it already happened.
            if (appTypeChanged) {
                O7Settings.Companion.setApplicationType(PeltaRenApplication.getInstance(), getOtherAppType());
            }
            showErrorLayout();
        }
    }

    /**
     * Turns each cached ConsentRealm and its labels into an O7Consent, keeping the Realm order,
     * and appends it to the existing consents list. It then snapshots and shows the list. A
     * consent with no stored labels keeps the label list a new O7Consent starts with.
     */
    private void loadConsentsFromRealm(@NonNull RealmResults<ConsentRealm> consentRealms) {
        for (ConsentRealm consentRealm : consentRealms) {
            O7Consent consent = new O7Consent();
            consent.setName(consentRealm.getName());
            consent.setAccepted(consentRealm.isAccepted());
            consent.setMandatory(consentRealm.isMandatory());

            ArrayList<O7ConsentLabel> labels = new ArrayList<>();
            if (consentRealm.getConsentLabels() != null && consentRealm.getConsentLabels().size() > 0) {
                for (ConsentLabelRealm labelRealm : consentRealm.getConsentLabels()) {
                    O7ConsentLabel label = new O7ConsentLabel();
                    label.setDescription(labelRealm.getDescription());
                    label.setLanguage(labelRealm.getLanguage());
                    label.setLink(labelRealm.getLink());
                    label.setTitle(labelRealm.getTitle());
                    labels.add(label);
                }
                consent.setO7ConsentLabels(labels);
            }
            consents.add(consent);
        }
        snapshotAcceptedStates();
        showConsents(consents);
    }

    /**
     * Sends a map built from the current, edited consents to the server. Every exit (failure
     * callback, success callback, SdkException) restores the Save state; only success writes the
     * returned list to Realm.
     */
    private void saveConsents() {
        try {
            // Blocks checkbox writes and further Save taps until one of the three exits below sets
            // this back to true.
            saveEnabled = false;
            saveProgressBar.setVisibility(View.VISIBLE);
            OnServerResponded<List<O7Consent>, O7Error> responded = new OnServerResponded<List<O7Consent>, O7Error>() {
                @Override
                public void onFailure(O7Error data) {
                    saveEnabled = true;
                    saveProgressBar.setVisibility(View.GONE);
                    showGeneralErrorSnackbar();
                }

                @Override
                public void onSuccess(List<O7Consent> data) {
                    saveEnabled = true;
                    saveProgressBar.setVisibility(View.GONE);
                    if (data != null && data.size() > 0) {
                        RealmList<ConsentRealm> consentRealms = RealmMapper.toConsentRealms(data);
                        try (Realm realm = Realm.getDefaultInstance()) {
                            ConsentRealmDao.saveConsents(realm, consentRealms);
                        }
                    }
                    // Finishes only while the window is still shown, so nothing is closed when the
                    // response arrives after the screen stopped being displayed.
                    if (getWindow().getDecorView().getRootView().isShown()) {
                        finish();
                    }
                }
            };
            O7UserApi.Companion.getInstance()
                    .updateConsents(this, ConsentRealmDao.toAcceptedMapFromModels(consents), responded);
        } catch (SdkException se) {
            logger.error(se.toString(), se);
            saveEnabled = true;
            saveProgressBar.setVisibility(View.GONE);
            showGeneralErrorSnackbar();
        }
    }

    /**
     * Save needs at least one flag that differs from the snapshot and every mandatory consent
     * accepted; Next needs only the mandatory ones. For example, unticking an optional consent and
     * then ticking it again makes Save disabled again.
     */
    private void updateButtonsEnabled(boolean signedIn) {
        if (signedIn) {
            saveButton.setEnabled(hasChangedConsents() && allMandatoryAccepted());
        } else {
            nextButton.setEnabled(allMandatoryAccepted());
        }
    }

    /**
     * Rebuilds the mandatory list from scratch. Each cell is given its index in consents rather
     * than its position in this layout, so the analytics index points into the data list.
     */
    private void inflateMandatoryConsents() {
        if (consents == null || consents.size() <= 0) {
            mandatoryConsentsInflatedLayout.setVisibility(View.GONE);
            return;
        }
        mandatoryConsentsInflatedLayout.setVisibility(View.VISIBLE);
        mandatoryConsentsInflatedLayout.removeAllViews();
        for (int i = 0; i < consents.size(); i++) {
            O7Consent consent = consents.get(i);
            if (consent == null || !consent.isMandatory()) {
                continue;
            }
            addConsentCell(mandatoryConsentsInflatedLayout, consent, true, i);
        }
    }

    private void inflateNonMandatoryConsents() {
        if (consents == null || consents.size() <= 0) {
            nonMandatoryConsentsLayout.setVisibility(View.GONE);
            return;
        }
        // The optional section is hidden when every consent is mandatory; the loop below then adds
        // nothing.
        nonMandatoryConsentsLayout.setVisibility(hasNonMandatoryConsents() ? View.VISIBLE : View.GONE);
        nonMandatoryConsentsInflatedLayout.removeAllViews();
        for (int i = 0; i < consents.size(); i++) {
            O7Consent consent = consents.get(i);
            if (consent == null || consent.isMandatory()) {
                continue;
            }
            addConsentCell(nonMandatoryConsentsInflatedLayout, consent, false, i);
        }
    }

    private void showErrorLayout() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    private void showGeneralErrorSnackbar() {
        // Shown for 3000 ms and styled as an error, like the no-internet snackbar.
        Snackbar snackbar = Snackbar
                .make(scrollView,
                errorGeneral,
                3000);
        ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
        snackbar.show();
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Shows Next for signed-out users or the Save area for signed-in users. It then refreshes the
     * button state and rebuilds both cell lists from consents.
     */
    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        nextButton.setVisibility(!signedIn ? View.VISIBLE : View.GONE);
        saveLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        updateButtonsEnabled(signedIn);
        inflateMandatoryConsents();
        inflateNonMandatoryConsents();
    }

    private void showNoInternetSnackbar() {
        Snackbar snackbar = Snackbar
                .make(scrollView,
                noInternetConnectionMessage,
                3000);
        ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
        snackbar.show();
    }

    /**
     * Returns false for a null or empty list, so Next and Save stay disabled when nothing was
     * loaded. Otherwise it returns true only if no mandatory consent is left unaccepted.
     */
    private boolean allMandatoryAccepted() {
        if (consents == null || consents.size() <= 0) {
            return false;
        }
        for (O7Consent consent : consents) {
            if (consent.isMandatory() && !consent.isAccepted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves the app locale and returns the first label whose language string is contained in
     * the locale string; for example, locale "de_DE" matches a label with language "de". It
     * returns null when no locale resolves or no label matches, and then the cell keeps the
     * layout's title and description.
     */
    private O7ConsentLabel getLabelForLocale(@NonNull O7Consent consent) {
        Locale locale = LocaleManager.resolver.resolveLocale(PeltaRenApplication.getInstance().getApplicationContext(), Locale.getDefault());
        if (locale == null) {
            return null;
        }
        for (O7ConsentLabel label : consent.getO7ConsentLabels()) {
            if (locale.toString().contains(label.getLanguage())) {
                return label;
            }
        }
        return null;
    }

    private O7AppType getOtherAppType() {
        O7AppType appType = O7Settings.Companion.getApplicationType(this);
        // Individual maps to fleet; every other value, including fleet, maps to individual.
        return appType == O7AppType.individual ? O7AppType.fleet: O7AppType.individual;
    }

    private boolean hasLabelLink(O7ConsentLabel label) {
        return label != null && !AppHelpers.isNullOrEmpty(label.getLink());
    }

    private boolean hasNonMandatoryConsents() {
        if (consents != null && consents.size() > 0) {
            for (O7Consent consent : consents) {
                if (!consent.isMandatory()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when more than one vehicle and more than one app type are configured, when connected
     * car is enabled, or when fast-track sign-in data exists. A null runtimeParams counts as
     * false. The result decides whether a signed-out user gets a back arrow and a working Back.
     */
    private boolean hasMultipleAppTypes() {
        if (runtimeParams == null) {
            return false;
        }
        return (runtimeParams.getVehicles().length > 1 && runtimeParams.getAppTypes().size() > 1)
                || runtimeParams.isConnectedCarEnabled()
                || PeltaRenApplication.getInstance().getFastTrackSignInData() != null;
    }

    /**
     * Compares accepted flags index by index with the snapshot; a missing snapshot or a size
     * mismatch reports no change. For example, snapshot [true, false] against current [true, true]
     * returns true at index 1.
     */
    private boolean hasChangedConsents() {
        if (consents != null &&
                consents.size() > 0 &&
                originalAcceptedStates != null &&
                originalAcceptedStates.size() > 0 &&
                consents.size() == originalAcceptedStates.size()) {
            for (int i = 0; i < consents.size(); i++) {
                O7Consent consent = consents.get(i);
                boolean accepted = originalAcceptedStates.get(i);
                if (consent.isAccepted() != accepted) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inflates one cell_consent row for the consent, wires its info icon and its checkbox, and
     * appends it to the container. mandatoryLayout only sets the background colour, and index is
     * the value the info-icon analytics event reports.
     */
    private void addConsentCell(LinearLayout container, O7Consent consent, boolean mandatoryLayout, int index) {
        CheckBox acceptConsentCheckBox;
        TextView titleTextView;
        TextView descriptionTextView;
        ImageView termsImageView;

        View view = getLayoutInflater().inflate(R.layout.cell_consent, null, false);

        if (mandatoryLayout) {
            view.setBackgroundColor(colorPrimary3);
        }

        acceptConsentCheckBox = (AppCompatCheckBox) view.findViewById(R.id.acceptConsentCheckBox);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
        termsImageView = (ImageView) view.findViewById(R.id.termsImageView);

        final O7ConsentLabel label = getLabelForLocale(consent);
        // The info icon appears for a consent named terms (in any case) or for a label with a
        // link. When both apply, the link wins over the terms screen.
        final boolean termsAndConditions = "terms".equalsIgnoreCase(consent.getName());
        final boolean hasLabelLink = hasLabelLink(label);
        termsImageView.setVisibility(termsAndConditions || hasLabelLink ? View.VISIBLE : View.GONE);
        if (hasLabelLink) {
            // Logs the opening with the data index, then opens the label's link in
            // RegisterOrForgotPasswordExternalActivity through the url extra.
            termsImageView.setOnClickListener(view1 -> {
                AnalyticsEvents.Companion.logEvent(
                        ConsentsActivity.this,
                        AnalyticsEvents.Companion.getMandatoryConsentOpened(),
                        AnalyticsEvents.Companion.getIndex(),
                        Integer.toString(index));

                Intent intent = new Intent();
                intent.setClass(PeltaRenApplication.getInstance(), RegisterOrForgotPasswordExternalActivity.class);
                intent.putExtra("url", label.getLink());
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_up, R.anim.stay);
            });
        } else if (termsAndConditions) {
            // Terms without a link open TermsActivity instead, passing changeAppType along.
            termsImageView.setOnClickListener(view1 -> {
                AnalyticsEvents.Companion.logEvent(
                        ConsentsActivity.this,
                        AnalyticsEvents.Companion.getMandatoryConsentOpened(),
                        AnalyticsEvents.Companion.getIndex(),
                        Integer.toString(index));


                Intent intent = new Intent();
                intent.setClass(PeltaRenApplication.getInstance(), TermsActivity.class);
                intent.putExtra("changeAppType", changeAppType);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_up, R.anim.stay);
            });
        }

        if (label != null) {
            titleTextView.setText(label.getTitle());
            if (!AppHelpers.isNullOrEmpty(label.getDescription())) {
                descriptionTextView.setText(label.getDescription());
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }
        }

        // For signed-in users, an accepted mandatory consent is ticked, disabled and tinted, so it
        // cannot be withdrawn here; accepted optional consents are only ticked. For signed-out
        // users the checkbox keeps its layout state whatever the model says.
        if (signedIn && consent.isMandatory() && consent.isAccepted()) {
            acceptConsentCheckBox.setChecked(true);
            acceptConsentCheckBox.setEnabled(false);
            CompoundButtonCompat.setButtonTintList(acceptConsentCheckBox, ColorStateList.valueOf(colorSecondary3));
        } else if (signedIn && consent.isAccepted()) {
            acceptConsentCheckBox.setChecked(true);
        }

        final boolean mandatoryConsent = consent.isMandatory();
        // The new state goes straight into the shared consent object, which is what Next, Save and
        // hasChangedConsents read. Changes made while a save is in flight are not written to the
        // model.
        acceptConsentCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!saveEnabled) {
                return;
            }

            consent.setAccepted(isChecked);

            if (signedIn && isChecked && mandatoryConsent) {
                // Rebuild the mandatory list so accepted mandatory consents are shown locked.
                inflateMandatoryConsents();
            }

            // Re-evaluates Save or Next after every accepted change.
            updateButtonsEnabled(signedIn);
        });

        container.addView(view);
    }

    /**
     * Stores each consent's accepted flag at its index, replacing the old snapshot. A null or
     * empty list leaves the previous snapshot in place.
     */
    private void snapshotAcceptedStates() {
        if (consents == null || consents.size() == 0) {
            return;
        }
        originalAcceptedStates = new ArrayList<>();
        for (int i = 0; i < consents.size(); i++) {
            originalAcceptedStates.add(
                    i,
                    consents.get(i).isAccepted());
        }
    }

    /**
     * Back is blocked entirely when the screen was opened with fromNonAllMandatoryFieldsChecked.
     * Signed-in users and app type changes leave with the exit animation. A signed-out user can
     * leave only when multiple app types exist and no save is in flight; otherwise Back does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (fromNonAllMandatoryFieldsChecked) {
            return;
        }
        if (signedIn || changeAppType) {
            super.onBackPressed();
            overridePendingTransition(R.anim.stay, R.anim.exit_out);
            return;
        }
        if (saveEnabled && hasMultipleAppTypes()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.stay, R.anim.exit_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before configureToolbar and loadConsents touch
        // them, and signedIn, the intent flags and runtimeParams must be set before
        // configureToolbar reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consents);
        ButterKnife.bind(this);

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        signedIn = O7SDK.Companion.getInstance(this).isSignedIn();

        // A missing extra leaves its flag false.
        if (getIntent() != null && getIntent().hasExtra("changeAppType")) {
            changeAppType = getIntent().getBooleanExtra("changeAppType", false);
        }

        if (getIntent() != null && getIntent().hasExtra("fromNonAllMandatoryFieldsChecked")) {
            fromNonAllMandatoryFieldsChecked = getIntent().getBooleanExtra("fromNonAllMandatoryFieldsChecked", false);
        }

        runtimeParams = RuntimeParamsLoader.loadRuntimeParams(this);

        configureToolbar(signedIn);
        loadConsents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.errorLayout)
    void onErrorLayoutClicked() {
        // Retries the whole load, including the cache check, when the error layout is tapped.
        this.loadConsents();
    }

    @OnClick(R.id.nextButton)
    void onNextButtonClicked() {
        // Persists the current choices to Realm before leaving; nextClicked stops onPause from
        // clearing them. With changeAppType the global app type is toggled and Back is called,
        // which leaves unless fromNonAllMandatoryFieldsChecked is set. Otherwise onboarding
        // continues to LocationAndActivityIntroActivity after a consents-accepted event.
        nextClicked = true;
        try (Realm realm = Realm.getDefaultInstance()) {
            ConsentRealmDao.saveConsents(realm, RealmMapper.toConsentRealms(consents));
        }
        if (changeAppType) {
            O7AppType appType = getOtherAppType();
            O7Settings.Companion.setApplicationType(this, appType);
            onBackPressed();
        } else {
            AnalyticsLogger.logEvent(this, AnalyticsEvents.Companion.getConsentsAccepted(), null);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LocationAndActivityIntroActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_in, R.anim.stay);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // RealmCleaner.clearRealm runs when a signed-out user pauses this screen without having
        // pressed Next, unless the screen was opened with fromNonAllMandatoryFieldsChecked.
        if (!signedIn && !fromNonAllMandatoryFieldsChecked && !nextClicked) {
            RealmCleaner.clearRealm();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only signed-in users log the Consent screen event.
        if (signedIn) {
            Bundle params = new Bundle();
            params.putString("screen_name", "Consent");
            AnalyticsLogger.logEvent(this, "Consent", params);
        }
    }

    @OnClick(R.id.saveButton)
    void onSaveButtonClicked() {
        // Connectivity is checked before the in-flight guard, so an offline tap shows the snackbar
        // even while a save is running.
        if (!AppHelpers.isNetworkConnected(this)) {
            showNoInternetSnackbar();
            return;
        }
        if (!saveEnabled) {
            return;
        }
        saveConsents();
    }
}
