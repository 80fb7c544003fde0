/*
 * Lets the user pick one of the permitted locales from the runtime params and store it as the app
 * language. populateLanguages inflates one radio-style row per locale, marks the row whose code
 * equals the resolved current locale, and records its position as both initialIndex and
 * selectedIndex. Row clicks move the checked icon and update selectedIndex, and the change button
 * is enabled only while the selection differs from the starting one. Confirming saves the locale,
 * returns RESULT_OK and posts a LanguageChangedEvent; leaving any other way returns
 * RESULT_CANCELED.
 */
package io.peltaren.safedriving.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.common.events.LanguageChangedEvent;
import app.config.LocaleManager;
import app.config.RuntimeParamsLoader;
import app.config.UserPrefs;
import app.config.ViewUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ChangeLanguageActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.languagesInflatedLinearLayout) LinearLayout languagesInflatedLinearLayout;
    @BindView(R.id.changeLanguageButton) Button changeLanguageButton;

    /**
     * Icon of the currently checked row, swapped back to the unchecked image when another row is
     * clicked.
     */
    private ImageView selectedImageView;
    /**
     * Both stay -1 when no permitted locale matches the current one; then any click enables the
     * button, since every row index differs from -1.
     */
    private int selectedIndex = -1;
    private int initialIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        ButterKnife.bind(this);
        // Set first so that back or toolbar navigation reports a cancel; only finishWithLocale
        // replaces it.
        setResult(RESULT_CANCELED);
        populateLanguages();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.exit_out);
    }

    private void finishWithLocale(String locale) {
        setResult(RESULT_OK);
        UserPrefs.setLanguage(this, locale);
        finish();
        // finish() only schedules the close, so the event is still posted; it is not sticky, so
        // only subscribers registered at this moment receive it.
        EventBus.getDefault().post(new LanguageChangedEvent());
    }

    private void setChangeButtonEnabled(boolean isEnabled) {
        changeLanguageButton.setEnabled(isEnabled);
        // Disabling also clears clickable and focusable, so the button ignores taps until a
        // different row is chosen.
        changeLanguageButton.setClickable(isEnabled);
        changeLanguageButton.setFocusable(isEnabled);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ViewUtils.styleHighlightToolbar(this, toolbar, getSupportActionBar(), true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void populateLanguages() {
        setupToolbar();

        final String[] items = RuntimeParamsLoader.loadRuntimeParams(PeltaRenApplication.getInstance().getApplicationContext()).getPeltaRenLocale().getPermittedLocales();
        final String sysLocale = LocaleManager.resolver
                .resolveLocale(PeltaRenApplication.getInstance().getApplicationContext(), Locale.getDefault())
                .toString();

        //  remove the view if you are refreshing
        languagesInflatedLinearLayout.removeAllViews();

        for (int i = 0; i < items.length; i++) {
            final String localeCode = items[i];

            View v = LayoutInflater.from(this).inflate(R.layout.cell_select_language, languagesInflatedLinearLayout, false);

            // Each row gets full width, a fixed height from profile_change_language_row_height and
            // a top margin of R.dimen.margin.
            ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.profile_change_language_row_height));

            if (p instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) p).setMargins(
                        0,
                        getResources().getDimensionPixelSize(R.dimen.margin),
                        0,
                        0);
            }
            v.setLayoutParams(p);


            // find the image view
            final ImageView imageView = v.findViewById(R.id.imageView);
            // remember the row index
            imageView.setTag(i);

            // Exact string match against the resolved locale's string form; a permitted code
            // spelled any other way is never preselected.
            if (sysLocale.equals(localeCode)) {
                imageView.setImageResource(R.drawable.ic_checked_radio);
                imageView.setColorFilter(ContextCompat.getColor(this, R.color.highlight));
                selectedImageView = imageView;
                selectedIndex = i;
                initialIndex = i;
            }

            v.setOnClickListener(v1 -> {
                //  if there was a selected imageview
                if (selectedImageView != null) {
                    selectedImageView.setImageResource(R.drawable.ic_check_radio);
                    selectedImageView.setColorFilter(ContextCompat.getColor(this, R.color.highlight));
                }
                // the newly selected row
                selectedImageView = v1.findViewById(R.id.imageView);
                // The tag stored when the row was built gives its index; for example with items
                // en, fr, de and fr current, initialIndex is 1, clicking de makes selectedIndex 2
                // and enables the button, and clicking fr again disables it.
                selectedIndex = (int) selectedImageView.getTag();
                imageView.setImageResource(R.drawable.ic_checked_radio);
                imageView.setColorFilter(ContextCompat.getColor(this, R.color.highlight));
                // set change button enabled
                setChangeButtonEnabled(selectedIndex != initialIndex);
            });
            TextView languageTextView = v.findViewById(R.id.languageTextView);
            languageTextView.setText(
                    LocaleManager.resolver
                            .getLanguageDisplayName(PeltaRenApplication.getInstance().getApplicationContext(), localeCode));
            // add view
            languagesInflatedLinearLayout.addView(v);
        }

        changeLanguageButton.setOnClickListener(v -> {
            // Guards against the -1 start value, so the button does nothing before a row is
            // chosen.
            if (selectedIndex >= 0 && selectedIndex < items.length) {
                finishWithLocale(items[selectedIndex]);
            }
        });

        // default to disabled
        setChangeButtonEnabled(false);
    }
}
