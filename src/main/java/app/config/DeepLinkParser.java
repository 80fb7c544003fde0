/*
 * Reads a sign-in deep link. parseSignInUri takes a token plus optional appType, siteType,
 * expiresAt and vehicleType query parameters from the Uri. It writes the recognized values into
 * O7Settings for the given context and returns them bundled as FastTrackSignInData. A missing
 * token or an expiry in the past returns null before any setting is changed, so a rejected link
 * leaves the settings untouched. Unknown app or site types are skipped without failing the parse,
 * and the vehicle type falls back to Car.
 */
package app.config;

import android.content.Context;
import android.net.Uri;

import io.peltaren.safedriving.models.FastTrackSignInData;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7AppType;
import io.peltaren.sdk.android.enumeration.O7SiteType;
import io.peltaren.sdk.android.enumeration.O7VehicleType;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

/**
 * The type Deep link parser.
 */
public final class DeepLinkParser {

    /**
     * The Companion.
     */
    public static final Companion companion = new Companion(null);

    /**
     * The type Companion.
     */
    public static final class Companion {

        private Companion() {

        }

        public /*synthetic*/ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Maps a site name to an O7SiteType and stores it. Null, or any name other than the three
         * matched strings, changes nothing. The switch dispatches on the string hash, and each
         * case still calls equals because a different string can share that hash.
         */
        private void applySiteType(Context context, String str) {
            if (str == null) {
                return;
            }
            switch (str.hashCode()) {
                case -1897523141:
                    if (str.equals("staging")) {
                        O7Settings.Companion.setSiteType(context, O7SiteType.staging);
                        return;
                    }
                    return;
                case 1559690845:
                    if (str.equals("develop")) {
                        O7Settings.Companion.setSiteType(context, O7SiteType.develop);
                        return;
                    }
                    return;
                case 1753018553:
                    if (str.equals("production")) {
                        O7Settings.Companion.setSiteType(context, O7SiteType.production);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        /**
         * Parse sign in uri fast track sign in data.
         *
         * @param context the context
         * @param uri     the uri
         * @return the fast track sign in data
         */
        public final FastTrackSignInData parseSignInUri(Context context, Uri uri) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // The uri may be null, so every parameter read is null-guarded. With a null uri the
            // token is null and the method returns null here.
            String token = uri != null ? uri.getQueryParameter("token") : null;
            if (AppHelpers.isNullOrEmpty(token)) {
                return null;
            }
            String appType = uri != null ? uri.getQueryParameter("appType") : null;
            String expiresAtString = uri != null ? uri.getQueryParameter("expiresAt") : null;
            String siteType = uri != null ? uri.getQueryParameter("siteType") : null;
            // expiresAt is read as epoch milliseconds. A non-numeric value such as "soon" becomes
            // null, which skips the expiry check and stores null in the result.
            Long expiresAt = expiresAtString != null ? kotlin.text.StringsKt.toLongOrNull(expiresAtString) : null;
            if (expiresAt != null && new Date(expiresAt.longValue()).before(new Date())) {
                return null;
            }
            if (!AppHelpers.isNullOrEmpty(appType)) {
                try {
                    // valueOf needs the exact enum constant name. The raw appType string is still
                    // put into the result even when it was rejected here.
                    O7Settings.Companion.setApplicationType(context, O7AppType.valueOf(String.valueOf(appType)));
                } catch (IllegalArgumentException e) {
                    // an unknown application type is ignored
                }
            }
            if (!AppHelpers.isNullOrEmpty(siteType)) {
                applySiteType(context, siteType);
            }
            // Starts at Car's value. A missing parameter reaches throwNpe, and a non-integer such
            // as "truck" makes parseInt throw. Both are caught, so the default is kept and still
            // written to the settings.
            int vehicleType = O7VehicleType.Car.getValue();
            try {
                String vehicleTypeParam = uri != null ? uri.getQueryParameter("vehicleType") : null;
                if (vehicleTypeParam != null) {
                    Intrinsics.checkExpressionValueIsNotNull(vehicleTypeParam, "uri?.getQueryParameter(\"vehicleType\")!!");
                    vehicleType = Integer.parseInt(vehicleTypeParam);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception e) {
                // a missing or malformed vehicle type keeps the default
            }
            O7Settings.Companion.setVehicleType(context, vehicleType);
            return new FastTrackSignInData(token, appType, expiresAt, vehicleType);
        }
    }
}
