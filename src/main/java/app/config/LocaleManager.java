/*
 * Decides which Locale the app runs in and applies it. The permitted locales, the default locale
 * and the single-locale override come from RuntimeParamsLoader, which rereads params.json on each
 * call, and the user's choice comes from UserPrefs. getAppLocale combines these and falls back to
 * resolveLocale, which matches the device language. The chosen Locale is kept in the static locale
 * field that applyLocale, applyLocaleOverride and the getter share, so a resolution must have run
 * before applyLocaleOverride has any effect. The remaining helpers map locale codes to display
 * strings.
 */
package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.PeltaRenLocale;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;

import java.util.Locale;

public final class LocaleManager {
    public static final LocaleResolver resolver = new LocaleResolver();
    private static String portugueseLocaleTag = "pt_BR";
    private static String spanishLocaleTag = "es_419";
    /**
     * Shared current app locale; it stays null until resolveLocale or applyLocale sets it, and
     * every later resolution overwrites it.
     */
    private static Locale locale;

    public static final Locale getLocale() {
        return locale;
    }

    public static final void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static final String getPortugueseLocaleTag() {
        return portugueseLocaleTag;
    }

    public static final String getSpanishLocaleTag() {
        return spanishLocaleTag;
    }

    public static final class LocaleResolver {

        // Uses the device language if it is permitted, otherwise the configured default locale.
        public final Locale resolveLocale(Context context, Locale deviceLocale) {
            // Every branch stores its result in the shared locale field as well as returning it,
            // so calling this changes state and does not only query it.
            PeltaRenRuntimeParams runtimeParams = RuntimeParamsLoader.loadRuntimeParams(context);
            if (runtimeParams != null && runtimeParams.getPeltaRenLocale() != null) {
                PeltaRenLocale peltaRenLocale = runtimeParams.getPeltaRenLocale();
                if (peltaRenLocale != null && peltaRenLocale.getPermittedLocales() != null) {
                    boolean isEmpty;
                    if (peltaRenLocale.getPermittedLocales().length != 0) {
                        isEmpty = false;
                    } else {
                        isEmpty = true;
                    }

                    if (!isEmpty) {
                        String[] permittedLocales = peltaRenLocale.getPermittedLocales();
                        // Only the device locale's language is compared, exactly, with each entry:
                        // a Brazilian Portuguese device gives "pt", which does not equal "pt_BR",
                        // so with permitted ["en", "pt_BR"] it falls through to the default
                        // locale.
                        String language = deviceLocale.getLanguage();
                        int count = permittedLocales.length;

                        boolean found = false;
                        for(int index = 0; index < count; ++index) {
                            String permitted = permittedLocales[index];
                            if (language.equals(permitted)) {
                                LocaleManager.setLocale(new Locale(permitted));
                                found = true;
                                break;
                            }
                        }

                        // With no match the configured default is used; a match has already stored
                        // a non-null locale, so the null test does not trigger in that case.
                        if (!found || LocaleManager.getLocale() == null) {
                            LocaleManager.setLocale(new Locale(peltaRenLocale.getDefaultLocale()));
                        }

                        return LocaleManager.getLocale();
                    }
                }
            }

            // Reached when the params carry no locale block, no permitted list or an empty one,
            // and the device locale is then used unchanged.
            LocaleManager.setLocale(deviceLocale);
            return LocaleManager.getLocale();
        }

        /**
         * Codes are the params tags, which equal Locale.toString() of the locales getAppLocale
         * builds, so Locale("es", "419") prints "es_419"; null and any unlisted code show English.
         */
        public final String getLanguageDisplayName(Context context, String code) {
            if (code == null) {
                return context.getString(R.string.language_en);
            }
            switch (code)
            {
                case "en":
                    return context.getString(R.string.language_en);
                case "es_419":
                    return context.getString(R.string.language_es);
                case "pt_BR":
                    return context.getString(R.string.language_pt);
                case "ar":
                    return context.getString(R.string.language_ar);
                case "el":
                    return context.getString(R.string.language_el);
                default:
                    return context.getString(R.string.language_en);
            }
        }

        public final String getCurrentLanguageDisplayName(Context context) {
            // Resolves from the application context and the JVM default locale, not from the
            // passed context, which is used only to load the string.
            Locale appLocale = getAppLocale(PeltaRenApplication.getInstance().getApplicationContext(), Locale.getDefault());
            String localeCode = appLocale != null ? appLocale.toString() : null;
            return getLanguageDisplayName(context, localeCode);
        }

        public final String getCurrentLanguageCode() {
            // Returns only the language part, so Brazilian Portuguese gives "pt" and Latin
            // American Spanish gives "es".
            return getAppLocale(PeltaRenApplication.getInstance().getApplicationContext(), Locale.getDefault()).getLanguage();
        }

        /**
         * Any unlisted code falls back to the English abbreviation.
         */
        public final String getLanguageAbbreviation(Context context, String code) {
            switch (code) {
                case "en":
                    return context.getString(R.string.language_abbreviation_en);
                case "es_419":
                    return context.getString(R.string.language_abbreviation_es);
                case "pt_BR":
                    return context.getString(R.string.language_abbreviation_pt);
                case "ar":
                    return context.getString(R.string.language_abbreviation_ar);
                case "el":
                    return context.getString(R.string.language_abbreviation_el);
                default:
                    return context.getString(R.string.language_abbreviation_en);
            }
        }

        public final void applyLocaleOverride(ContextThemeWrapper wrapper) {
            // Does nothing until a locale has been stored; Android accepts an override
            // configuration only before the wrapper's resources are first used, so this call
            // belongs early in the wrapper's setup.
            if (LocaleManager.getLocale() != null) {
                Configuration configuration = new Configuration();
                configuration.setLocale(LocaleManager.getLocale());
                wrapper.applyOverrideConfiguration(configuration);
            }

        }

        private final String resolvePreferredLanguage(Context context) {
            PeltaRenRuntimeParams runtimeParams = RuntimeParamsLoader.loadRuntimeParams(context);
            String preferredLocale;
            PeltaRenLocale peltaRenLocale = runtimeParams.getPeltaRenLocale();
            String[] permittedLocales = peltaRenLocale.getPermittedLocales();

            // When the params permit exactly one locale, that locale fixes the language whatever
            // the user stored; otherwise the stored preference is used, which may be null or
            // empty.
            if (permittedLocales.length != 0 && permittedLocales.length == 1) {
                preferredLocale = permittedLocales[0];
            }
            else {
                preferredLocale = UserPrefs.getLanguage(context);
            }
            return preferredLocale;
        }

        /**
         * A non-empty preferred language must appear exactly in the permitted list. If it does not, the
         * stored preference is overwritten with "en" and English is returned. "es_419" maps to
         * Locale("es", "419"), "pt_BR" to Locale("pt", "BR"), and any other value to a
         * language-only Locale.
         */
        public final Locale getAppLocale(Context context, Locale deviceLocale) {
            String value = resolvePreferredLanguage(context);
            PeltaRenRuntimeParams runtimeParams = RuntimeParamsLoader.loadRuntimeParams(context);
            PeltaRenLocale peltaRenLocale = runtimeParams.getPeltaRenLocale();
            String[] permittedLocales = peltaRenLocale.getPermittedLocales();
            // A null or empty preference counts as supported, so it goes to device matching rather
            // than to the English fallback.
            boolean isSupported = value == null || value.length() == 0;
            for (String loc : permittedLocales) {
                if (loc.equals(value)) {
                    isSupported = true;
                }
            }

            Locale locale;
            if (isSupported) {
                if (value == null || value.length() == 0) {
                    locale = resolveLocale(context, deviceLocale);
                } else {
                    // For example, a stored "pt_BR" that is in the permitted list yields
                    // Locale("pt", "BR"), and a stored "el" yields Locale("el").
                    locale = LocaleManager.getSpanishLocaleTag().equals(value) ?
                        new Locale("es", "419") :
                        LocaleManager.getPortugueseLocaleTag().equals(value) ?
                            new Locale("pt", "BR") : new Locale(value);
                }
            } else {
                // The preferred language is not permitted: fall back to English and store it
                UserPrefs.setLanguage(context, "en");
                locale = new Locale(Locale.ENGLISH.getLanguage());
            }

            return locale;
        }

        public final Locale getDeviceLocale(Context context) {
            Locale defaultLocale = Locale.getDefault();
            // The JVM default serves as the device locale passed in, and it is also the fallback
            // if the result is null.
            Locale appLocale = getAppLocale(context, defaultLocale);
            if (appLocale == null) {
                appLocale = Locale.getDefault();
            }

            return appLocale;
        }

        public final void applyLocale(Context context, Locale deviceLocale) {
            // Order matters: the shared field is set first, and then the JVM default and the
            // resources configuration are both taken from it, so all three agree.
            setLocale(getAppLocale(context, deviceLocale));
            Locale.setDefault(getLocale());
            Configuration configuration = new Configuration();
            configuration.setLocale(getLocale());
            // Layout direction follows the locale, so "ar" switches the app's resources to
            // right-to-left.
            configuration.setLayoutDirection(getLocale());

            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }

        /**
         * The only instance is LocaleManager.resolver, because this constructor is private.
         */
        private LocaleResolver() {
        }
    }
}
