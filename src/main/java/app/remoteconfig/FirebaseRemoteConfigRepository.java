/*
 * Loads remote configuration from Firebase Remote Config and exposes three values as LiveData: a
 * localized learn-more link, a manual-recording setting, and a list of extra menu items filtered
 * by site type. The constructor sets the fetch interval and XML defaults, then starts
 * fetchAndActivate. On success, it calls the three fetch methods, which parse JSON strings with
 * Gson and set the LiveData. The fetch methods can also be called directly and read whatever
 * values are currently active. Each of them catches and logs any exception instead of throwing.
 */
package app.remoteconfig;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.LocaleManager;
import app.config.UserPrefs;

import app.core.validation.AppFormatter;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.ExtraMenuItem;
import io.peltaren.safedriving.models.LogsInfo;
import io.peltaren.safedriving.models.ManualRecording;
import io.peltaren.safedriving.models.MenuItem;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7SiteType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.StringCompanionObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FirebaseRemoteConfigRepository {

    private final Logger logger = LoggerFactory.getLogger(FirebaseRemoteConfigRepository.class);

    private final FirebaseRemoteConfig remoteConfig;
    private final long cacheExpirationMillis;
    private final FirebaseRemoteConfigSettings settings;

    private MutableLiveData<String> learnMoreLink;
    private MutableLiveData<ManualRecording> manualRecording;
    private MutableLiveData<List<ExtraMenuItem>> extraMenuItems;

    public FirebaseRemoteConfigRepository() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // 43200000 ms is 12 hours. The settings lambda divides it by 1000 to give a 43200-second
        // minimum fetch interval.
        cacheExpirationMillis = 43200000L;
        settings = RemoteConfigKt.remoteConfigSettings(builder -> {
            builder.setMinimumFetchIntervalInSeconds(this.cacheExpirationMillis / 1000L);
            return Unit.INSTANCE;
        });

        // The LiveData objects exist before the fetch starts, so callers can observe them while
        // fetchAndActivate is still pending.
        learnMoreLink = new MutableLiveData<>();
        manualRecording = new MutableLiveData<>();
        extraMenuItems = new MutableLiveData<>();

        // Settings and defaults are submitted before the fetch, so getString falls back to the XML
        // defaults for keys that have not been fetched yet.
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    logger.debug("Remote Config received successfully");

                    // Each fetch method returns the same object it updates, so these assignments
                    // keep existing observers attached.
                    learnMoreLink = fetchLearnMoreLink();
                    manualRecording = fetchManualRecording();
                    extraMenuItems = fetchExtraMenuItems();
                } else {
                    logger.debug("Remote Config failed");
                }
            });
    }

    private <T> List<T> parseList(String value, Class<T> clazz) {

        // Builds the runtime type List of clazz so that Gson creates clazz elements rather than
        // generic maps. An empty string yields null.
        TypeToken<?> parameterized = TypeToken.getParameterized(List.class, clazz);
        Type type = parameterized.getType();
        return new Gson().fromJson(value, type);
    }

    /**
     * setValue must run on the main thread. The task completion listener and the view model's
     * switchMap both call it there.
     */
    public final MutableLiveData<ManualRecording> fetchManualRecording() {

        try {
            String value = remoteConfig.getString("manualRecording");
            // If Gson returns null, null is published as the value.
            manualRecording.setValue(new Gson().fromJson(value, ManualRecording.class));
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }

        return manualRecording;
    }

    public final MutableLiveData<String> fetchLearnMoreLink() {

        try {
            String value = remoteConfig.getString("logsInfo");
            LogsInfo logsInfo = new Gson().fromJson(value, LogsInfo.class);

            // Only the five listed tags select a localized link, and any other tag goes straight
            // to the default fallback. An empty or null localized link is skipped. For example,
            // tag es with an empty es link ends up with the default link.
            switch (LocaleManager.getSpanishLocaleTag()) {
                case "en":
                    if (!AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, logsInfo.getLinks().getEn())) {
                        learnMoreLink.setValue(logsInfo.getLinks().getEn());
                    }
                    break;

                case "es":
                    if (!AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, logsInfo.getLinks().getEs())) {
                        learnMoreLink.setValue(logsInfo.getLinks().getEs());
                    }
                    break;

                case "el":
                    if (!AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, logsInfo.getLinks().getEl())) {
                        learnMoreLink.setValue(logsInfo.getLinks().getEl());
                    }
                    break;

                case "pt":
                    if (!AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, logsInfo.getLinks().getPt())) {
                        learnMoreLink.setValue(logsInfo.getLinks().getPt());
                    }
                    break;

                case "ar":
                    if (!AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, logsInfo.getLinks().getAr())) {
                        learnMoreLink.setValue(logsInfo.getLinks().getAr());
                    }
                    break;

                default:
                    break;
            }

            // Fall back to the default link when no localized one is available
            if (AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, learnMoreLink.getValue())
                    && !AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, logsInfo.getLinks().getDefault())) {
                learnMoreLink.setValue(logsInfo.getLinks().getDefault());
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }

        return learnMoreLink;
    }

    public final MutableLiveData<List<ExtraMenuItem>> fetchExtraMenuItems() {

        try {
            String value = remoteConfig.getString("extraMenuItems");
            List<MenuItem> items = parseList(value, MenuItem.class);

            ArrayList<ExtraMenuItem> menuItemsForList = new ArrayList<>();

            if (items != null) {
                // Each item carries per-environment flags, and only items flagged for the current
                // site type are kept.
                O7SiteType siteType = O7Settings.Companion.getSiteType(PeltaRenApplication.getInstance());
                List<MenuItem> filteredItems = new ArrayList<>();
                switch (siteType) {
                    case production:
                        for (MenuItem menuItem : items) {
                            if (menuItem.getEnv().getProduction()) {
                                filteredItems.add(menuItem);
                            }
                        }
                        break;

                    case staging:
                        for (MenuItem menuItem : items) {
                            if (menuItem.getEnv().getStaging()) {
                                filteredItems.add(menuItem);
                            }
                        }
                        break;

                    case develop:
                        for (MenuItem menuItem : items) {
                            if (menuItem.getEnv().getDevelop()) {
                                filteredItems.add(menuItem);
                            }
                        }
                        break;

                    default:
                        // Reached only for a site type outside the three cases. The catch logs it,
                        // and the menu LiveData is not updated.
                        throw new NoWhenBranchMatchedException();
                }

                for (MenuItem menuItem : filteredItems) {
                    menuItemsForList.add(new ExtraMenuItem(menuItem.getName(), menuItem.getUrl()));
                }

                // The filtered list is saved to preferences only when parsing produced a list.
                UserPrefs.setExtraMenuItems(PeltaRenApplication.getInstance(), menuItemsForList);
            }

            // When the JSON parses to null, an empty list is still published and preferences are
            // left untouched.
            extraMenuItems.setValue(menuItemsForList);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }

        return extraMenuItems;
    }
}
