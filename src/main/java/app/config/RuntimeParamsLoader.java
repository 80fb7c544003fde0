/*
 * Reads params.json from the app's assets and copies each recognized key of its
 * "PeltaRenRuntimeParams" object into a fresh PeltaRenRuntimeParams, converting nested objects and
 * arrays into the model's types. Parsing runs top to bottom inside one try block, so the order of
 * the key checks decides which settings survive a failure. Nothing is cached: each call rereads
 * and reparses the asset, and LocaleManager calls it several times per locale resolution. After
 * the appTypes list is read, the sign-in type is chosen by matching this build's application type
 * against it.
 */
package app.config;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import app.remoteconfig.AnalyticsMode;

import io.peltaren.safedriving.enums.CampaignBrandingType;
import io.peltaren.safedriving.enums.SignInType;
import io.peltaren.safedriving.models.AppTypes;
import io.peltaren.safedriving.models.BadgeScoreLimit;
import io.peltaren.safedriving.models.Contact;
import io.peltaren.safedriving.models.PeltaRenLocale;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;
import io.peltaren.safedriving.models.PasswordConfig;
import io.peltaren.sdk.android.internal.parser.ResponseParser;
import io.peltaren.safedriving.models.RoadAssistantPhones;
import io.peltaren.safedriving.models.FenviVioGlossary;
import io.peltaren.sdk.android.O7Settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds PeltaRenRuntimeParams from the bundled params.json asset. Every key is optional, and an
 * absent key leaves its setter uncalled, so the model's own default stays.
 */
public class RuntimeParamsLoader {
    /**
     * The logger is named after the model class, so load errors are logged under
     * PeltaRenRuntimeParams and not under this loader.
     */
    private static final Logger logger = LoggerFactory.getLogger(PeltaRenRuntimeParams.class);

    /**
     * Never returns null. Any exception (asset unreadable, malformed JSON, no
     * "PeltaRenRuntimeParams" object, wrong value type) stops parsing at that key. Fields set before
     * it keep their values and later ones keep their defaults.
     */
    public static PeltaRenRuntimeParams loadRuntimeParams(Context context) {

        PeltaRenRuntimeParams paramsLoaded = new PeltaRenRuntimeParams();

        try {

            String content = ResponseParser.INSTANCE.readAssetText(context, "params.json");
            JSONObject json = new JSONObject(content);
            JSONObject root = json.getJSONObject("PeltaRenRuntimeParams");

            if (root.has("isAnonymousTrial")) paramsLoaded.setAnonymousTrial(root.getBoolean("isAnonymousTrial"));
            if (root.has("register")) paramsLoaded.setRegister(root.getBoolean("register"));
            if (root.has("passwordConfig")) {
                JSONObject jsonItem = root.getJSONObject("passwordConfig");
                // Both minLength and maxLength are required once passwordConfig is present; a
                // missing one throws and ends parsing before any later key is read.
                int minLenght = jsonItem.getInt("minLength");
                int maxLength = jsonItem.getInt("maxLength");

                paramsLoaded.setPasswordConfig( new PasswordConfig(minLenght, maxLength));

            }
            if (root.has("isPeltaRen")) paramsLoaded.setIsPeltaRen((boolean)root.getBoolean("isPeltaRen"));
            if (root.has("feedback")) paramsLoaded.setFeedback((boolean)root.getBoolean("feedback"));
            if (root.has("badges")) paramsLoaded.setBadges((boolean)root.getBoolean("badges"));
            if (root.has("policyRenewal")) paramsLoaded.setPolicyRenewal((boolean)root.getBoolean("policyRenewal"));
            if (root.has("goldWheel")) paramsLoaded.setGoldWheel((boolean)root.getBoolean("goldWheel"));
            if (root.has("isPersonal")) paramsLoaded.setPersonal((boolean)root.getBoolean("isPersonal"));
            if (root.has("glossaryStarRating")) paramsLoaded.setGlossaryStarRating((boolean)root.getBoolean("glossaryStarRating"));
            if (root.has("showMap")) paramsLoaded.setShowMap(root.getBoolean("showMap"));

            if (root.has("mobileUsage")) paramsLoaded.setMobileUsage(root.getBoolean("mobileUsage"));
            if (root.has("safeHours")) paramsLoaded.setSafeHours(root.getBoolean("safeHours"));

            if (root.has("fenviVio")) {
                JSONObject jsonItem = root.getJSONObject("fenviVio");
                FenviVioGlossary fenviVio = new FenviVioGlossary();
                // Each fenviVio sub-key is optional and falls back to the FenviVioGlossary
                // default.
                if (jsonItem.has("goldWheel")) fenviVio.setGoldWheel(jsonItem.getInt("goldWheel"));
                if (jsonItem.has("speeding")) fenviVio.setSpeeding(jsonItem.getInt("speeding"));
                if (jsonItem.has("mobileUse")) fenviVio.setMobileUse(jsonItem.getInt("mobileUse"));
                if (jsonItem.has("braking")) fenviVio.setBraking(jsonItem.getInt("braking"));
                if (jsonItem.has("acceleration")) fenviVio.setAcceleration(jsonItem.getInt("acceleration"));
                if (jsonItem.has("riskyHours")) fenviVio.setRiskyHours(jsonItem.getInt("riskyHours"));

                paramsLoaded.setFenviVio( fenviVio );
            }

            if (root.has("badgeScoreLimit")) {
                JSONObject jsonItem = root.getJSONObject("badgeScoreLimit");
                BadgeScoreLimit badgeScoreLimit = new BadgeScoreLimit();
                // Only mobileUse is read from badgeScoreLimit; other sub-keys are ignored, and the
                // object is set even when it is empty.
                if (jsonItem.has("mobileUse")) badgeScoreLimit.setMobileUse(jsonItem.getInt("mobileUse"));
                paramsLoaded.setBadgeScoreLimit(badgeScoreLimit);
            }

            if (root.has("discounts")) {
                // There are always five slots: a shorter array leaves trailing zeros and a longer
                // one is cut off, so [5, 10] gives [5, 10, 0, 0, 0] and seven values keep only the
                // first five.
                int discounts[] = new int[5];

                JSONArray jsonArray = root.getJSONArray("discounts");

                for (int i = 0; i < Math.min(jsonArray.length(), discounts.length); i++) {
                    discounts[i] = (int)jsonArray.getInt(i);
                }

                paramsLoaded.setDiscounts( discounts );
            }

            if (root.has("locale")) {
                PeltaRenLocale peltaRenLocale = new PeltaRenLocale();
                JSONObject jsonItem = root.getJSONObject("locale");
                // An absent defaultLocale leaves the model default, and resolveLocale falls back
                // to that value when no permitted entry matches.
                if (jsonItem.has("defaultLocale")) peltaRenLocale.setDefaultLocale(jsonItem.getString("defaultLocale"));

                if (jsonItem.has("permittedLocales")) {
                    JSONArray jsonArray = jsonItem.getJSONArray("permittedLocales");
                    int length = jsonArray.length();
                    String[] permittedLocales = new String[length];

                    for (int idx = 0; idx < length; idx++) {
                        // Each entry must be a JSON string; a number or null fails the cast and
                        // ends parsing, which leaves locale and every later key unset.
                        permittedLocales[idx] = (String) jsonArray.get(idx);
                    }

                    peltaRenLocale.setPermittedLocales(permittedLocales);
                }

                // The locale object is set even when both sub-keys are missing, so LocaleManager
                // then sees a PeltaRenLocale whose fields keep their defaults.
                paramsLoaded.setPeltaRenLocale(peltaRenLocale);
            }

            if (root.has("vehicles")) {
                JSONArray jsonArray = root.getJSONArray("vehicles");

                // Vehicle names must be strings, under the same cast rule as permittedLocales.
                String[] vehicles = new String[jsonArray.length()];

                for (int idx = 0; idx < jsonArray.length(); idx++) {
                    vehicles[idx] = (String) jsonArray.get(idx);
                }

                paramsLoaded.setVehicles(vehicles);

            }

            if (root.has("discountBrandingType")) {
                String discountBrandingTypeStr = root.getString("discountBrandingType");
                // The comparison ignores case, so "image" or "IMAGE" gives IMAGE, and any other
                // value, such as "banner", gives TEXT.
                CampaignBrandingType type = "image".equalsIgnoreCase(discountBrandingTypeStr) ? CampaignBrandingType.IMAGE : CampaignBrandingType.TEXT;
                paramsLoaded.setCampaignBrandingType(type);
            }

            if (root.has("contact")) {
                JSONObject jsonItem = root.getJSONObject("contact");
                // A missing phone or email becomes null instead of ending parsing, unlike
                // roadAssistantPhones below.
                String phone = jsonItem.has("phone") ? jsonItem.getString("phone") : null;
                String email = jsonItem.has("email") ? jsonItem.getString("email") : null;

                LatLng latLng = null;
                if (jsonItem.has("latLng")) {
                    JSONArray jsonArray = jsonItem.getJSONArray("latLng");

                    // The array is used only for its length: a LatLng is built only from exactly
                    // two entries, so [38.7, -9.1] gives latitude 38.7 and longitude -9.1, and any
                    // other count leaves latLng null.
                    String[] latLngAux = new String[jsonArray.length()];

                    if (latLngAux.length == 2) {
                        double lat = jsonArray.getDouble(0);
                        double lng = jsonArray.getDouble(1);

                        latLng = new LatLng(lat, lng);
                    }
                }

                String poi = null;

                if (jsonItem.has("poi")) {
                    poi = jsonItem.getString("poi");
                }

                paramsLoaded.setContact(new Contact(phone, email, latLng, poi));
            }

            if (root.has("appTypes")) {

                ArrayList<AppTypes> appTypesList = new ArrayList<>();

                JSONArray jsonArray = root.getJSONArray("appTypes");

                for (int idx = 0; idx < jsonArray.length(); idx++) {
                    // Each array element must be an object; anything else fails the cast and ends
                    // parsing.
                    JSONObject jsonObject = (JSONObject)jsonArray.get(idx);

                    // A missing appType or signIn field becomes an empty string instead of ending
                    // parsing.
                    String appType = "";
                    String signIn = "";

                    if (jsonObject.has("appType")) {
                        appType = jsonObject.getString("appType");
                    }

                    if (jsonObject.has("signIn")) {
                        signIn = jsonObject.getString("signIn");
                    }

                    appTypesList.add(new AppTypes(appType, signIn));
                }

                paramsLoaded.setAppTypes(appTypesList);
            }

            // Take the sign-in type of the entry that matches this application's type
            for (AppTypes appItem : paramsLoaded.getAppTypes()) {

                // The loop runs even without an appTypes key, over whatever list the model holds
                // by default. If several entries match, the last one sets the sign-in type, and if
                // none match, the model's default sign-in type stays.
                String currentAppFlavour = O7Settings.Companion.getApplicationType(context).getName();

                if (appItem.getAppType().equals(currentAppFlavour)) {

                    paramsLoaded.setSignInType(SignInType.Companion.from(appItem.getSignIn()));
                }

            }

            if (root.has("isConnectedCarEnabled")) {
                paramsLoaded.setConnectedCarEnabled(root.getBoolean("isConnectedCarEnabled"));
            }

            if (root.has("hasRoadAssistant")) {
                paramsLoaded.setHasRoadAssistant(root.getBoolean("hasRoadAssistant"));
            }

            if (root.has("roadAssistantPhones")) {
                JSONObject jsonItem = root.getJSONObject("roadAssistantPhones");
                // Both phone numbers are required; a missing key throws and leaves
                // roadAssistantPhones and the analytics mode unset.
                String freeOfCharge = jsonItem.getString("freeOfCharge");
                String fromAbroad = jsonItem.getString("fromAbroad");

                paramsLoaded.setRoadAssistantPhones(new RoadAssistantPhones(freeOfCharge, fromAbroad));
            }

            // Without an analyticsMode key the setter still runs and stores none explicitly.
            AnalyticsMode analyticsMode = AnalyticsMode.none;

            if (root.has("analyticsMode")) {
                String serverAnalyticsModeValue = root.getString("analyticsMode");
                // valueOf needs the exact enum constant name, case included; an unknown value
                // throws and skips setFirebaseConfig, so the model's own default stays instead of
                // none.
                analyticsMode = AnalyticsMode.valueOf(serverAnalyticsModeValue);
            }

            paramsLoaded.setFirebaseConfig(analyticsMode);

        } catch (Exception e) {
            // Only the exception's text is logged, and the partly filled model is still returned
            // below.
            logger.error(e.toString());
        }

        return paramsLoaded;
    }
}
