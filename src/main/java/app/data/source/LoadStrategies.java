package app.data.source;

import app.config.AppHelpers;

import io.peltaren.safedriving.application.PeltaRenApplication;

import java.util.Date;

public final class LoadStrategies {
    //region Static properties
    public static final Resolver resolver = new Resolver();
    //endregion

    public static LoadStrategy resolveWithoutCache() {
        return resolver.resolveWithoutCache();
    }

    public static LoadStrategy resolveWithCache(boolean forced, long lastTimeUpdated) {
        return resolver.resolveWithCache(forced, lastTimeUpdated);
    }


    //region Nested classes
    public static final class Resolver {
        /**
         * Ignores any cached copy; only network availability decides between noInternet and
         * doBackEndCall.
         */
        public final LoadStrategy resolveWithoutCache() {
            if (!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
                return LoadStrategy.noInternet;
            }

            return LoadStrategy.doBackEndCall;
        }

        public final LoadStrategy getStrategy() {
            return resolveWithoutCache();
        }

        //region Public methods
        // Data updated less than five minutes ago is loaded from disk unless the call is forced
        public final LoadStrategy resolveWithCache(boolean forced, long lastTimeUpdated) {
            // 300000 ms is five minutes, and an age of exactly five minutes counts as stale. A
            // forced call skips the age check but still returns noInternet when offline.
            if (forced || new Date().getTime() - lastTimeUpdated >= 300000) {
                if (!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
                    return LoadStrategy.noInternet;
                }

                return LoadStrategy.doBackEndCall;
            }

            // A lastTimeUpdated in the future gives a negative age, so it also loads from disk.
            return LoadStrategy.loadFromDisk;
        }

        //endregion

        //region Constructors
        private Resolver() {
        }
        //endregion
    }

    //endregion
}
