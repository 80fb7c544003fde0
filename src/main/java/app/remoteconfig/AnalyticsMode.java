package app.remoteconfig;

/**
 * How much goes to Firebase Analytics: nothing, or everything (collection and logged events).
 */
public enum AnalyticsMode {
    none,
    full
}
