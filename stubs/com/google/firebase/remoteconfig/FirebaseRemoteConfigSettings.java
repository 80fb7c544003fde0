// Stand-in for Firebase Remote Config's settings (firebase-config is not served): what the app builds. Its
// minimum fetch interval only paces fetches from the config server, which the stand-in has none of.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
